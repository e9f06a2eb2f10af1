package apps.ijp.energy.bar.curved.edition.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One segment of the bar, from seekBarStart to seekBarEnd (percent). The generated position keeps
 * the segments in insertion order.
 */
@Entity(tableName = "segments_table")
data class RangeBarLocal(
    @PrimaryKey(autoGenerate = true)
    var position: Int = 0,
    var seekBarStart: Int,
    var seekBarEnd: Int,
    var segmentColor: Int
)
