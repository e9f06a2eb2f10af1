/*
 * Room queries on the single user row with id 1: getUser emits that row as a Flow whenever the
 * table changes, or null if it is absent, and each update rewrites one column of that row.
 */
package app.ijp.billing_library.db

import androidx.room.Dao
import androidx.room.Query
import app.ijp.billing_library.model.User
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {
    @Query("SELECT * FROM user WHERE id = 1")
    fun getUser(): Flow<User?>

    /** Returns the number of rows changed, 1 once the row is seeded. */
    @Query("UPDATE user SET email = :email WHERE id = 1")
    suspend fun updateEmail(email: String): Int

    @Query("UPDATE user SET status = :status WHERE id = 1")
    suspend fun updateStatus(status: String)

    @Query("UPDATE user SET expiryTime = :time WHERE id = 1")
    suspend fun updateExpiryTime(time: Long)
}
