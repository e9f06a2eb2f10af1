package apps.ijp.energy.bar.curved.edition.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One picked colour. The timestamp orders the history (newest first) and decides which rows
 * deleteOldColors keeps.
 */
@Entity(tableName = "color_history_table")
data class ColorHistory(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var colorValue: Int,
    var timestamp: Long = System.currentTimeMillis()
)
