package app.ijp.billing_library.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The single row (id 1) of the billing user store: the picked Google account email, the last
 * status and the stored subscription expiry.
 */
@Entity(tableName = "user")
data class User(
    @PrimaryKey val id: Int = 1,
    val email: String = "",
    val status: String = "",
    val expiryTime: Long = 0L,
)
