package apps.ijp.energy.bar.curved.edition.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One colour of the gradient. seqNumber is its 1-based place in the gradient.
 */
@Entity(tableName = "grid_table")
data class GridData(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    @ColumnInfo(name = "position")
    var seqNumber: Int,
    @ColumnInfo(name = "color")
    var gridColor: Int
)
