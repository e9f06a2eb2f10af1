/*
 * Declares the Room data access for four tables: a color history, a grid of colored cells, an
 * ordered list of range bar segments and a settings table. Reads come back as Flow, plus one
 * LiveData, that emit again when their table changes, and most writes are suspend functions. Every
 * settings UPDATE has no WHERE clause, so it changes each row in the settings table. The default
 * methods marked @Transaction run a group of statements as one unit, so a failure part way rolls
 * back the earlier steps.
 */
package apps.ijp.energy.bar.curved.edition.db.app_db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import app.ijp.segmentation_editor.extras.enums.ColorStyleOption

import apps.ijp.energy.bar.curved.edition.db.model.ColorHistory
import apps.ijp.energy.bar.curved.edition.db.model.GridData
import apps.ijp.energy.bar.curved.edition.db.model.RangeBarLocal
import apps.ijp.energy.bar.curved.edition.db.model.Settings

import kotlinx.coroutines.flow.Flow

@Dao
interface EnergyBarMainDao {

    /**
     * Only the 20 newest rows are read, while deleteOldColors keeps up to 50, so with 60 stored
     * colors a prune leaves 50 and this still emits 20.
     */
    @Query("SELECT * FROM color_history_table ORDER BY timestamp DESC Limit 20")
    fun getRecentColors(): Flow<List<ColorHistory>>

    /**
     * Keeps the 50 rows with the latest timestamps and deletes every other row; a table with 50 or
     * fewer rows is left as it is.
     */
    @Query("DELETE FROM color_history_table WHERE id NOT IN (SELECT id FROM color_history_table ORDER BY timestamp DESC LIMIT 50)")
    suspend fun deleteOldColors()

    @Insert
    suspend fun insertColor(colorHistory: ColorHistory)

    @Query("SELECT * FROM grid_table ")
    fun getAllGridData(): Flow<List<GridData>>

    @Insert
    suspend fun insertAllGrid(gridData: List<GridData>)

    /**
     * With IGNORE, a conflicting row is skipped and the returned row id is -1 instead of the call
     * throwing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertGridColor(gridData: GridData): Long

    /**
     * Returns how many grid rows were deleted.
     */
    @Query("DELETE FROM grid_table")
    suspend fun deleteGridData(): Int


    /**
     * If the insert fails, the delete is rolled back as well, so the previous grid stays in place.
     */
    @Transaction
    suspend fun deleteAllAndInsertNewGridData(list: List<GridData>) {
        deleteGridData()
        insertAllGrid(list)
    }

    @Query("DELETE FROM segments_table")
    suspend fun deleteAllRangeBars(): Int

    @Insert
    suspend fun insertAllRangeBars(rangeBarList: List<RangeBarLocal>)

    /**
     * Replaces all segments as one unit, the same way the grid replacement does.
     */
    @Transaction
    suspend fun deleteCurrentTableAndInsertNewSegmentsData(rangeBarList: List<RangeBarLocal>) {
        deleteAllRangeBars()
        insertAllRangeBars(rangeBarList)
    }

    /**
     * Sorting by position gives collectors the segments in their stored order.
     */
    @Query("SELECT * FROM segments_table ORDER BY position ASC")
    fun getAllRangeBarsFlow(): Flow<List<RangeBarLocal>>


    @Query("SELECT * FROM segments_table ORDER BY position ASC")
    fun getAllRangeBarsLiveData(): LiveData<List<RangeBarLocal>>


    /**
     * Returns the number of cells updated, which is 0 when no cell has that position.
     */
    @Query("UPDATE grid_table SET color = :color WHERE position = :position")
    suspend fun updateGridColor(position: Int, color: String): Int

    @Query("UPDATE settings SET colorStyle = :colorStyle")
    suspend fun updateColorStyle(colorStyle: Int)

    /**
     * This one is not a suspend function, so the query runs on the calling thread.
     */
    @Query("UPDATE settings SET SolidColor = :newColor")
    fun updateSolidColor(newColor: Int)

    @Query("UPDATE settings SET isDynamicColorChanged = :state")
    suspend fun updateDynamicColorStateChanged(state: Boolean)

    @Query("UPDATE settings SET barThickness = :thickness")
    suspend fun updateBarThickness(thickness: Int)

    @Query("UPDATE settings SET barPosition = :barPosition")
    suspend fun updateBarPosition(barPosition: String)

    @Query("UPDATE settings SET barDirection = :barDirection")
    suspend fun updateBarDirection(barDirection: String)

    @Query("UPDATE settings SET barBackground = :background")
    suspend fun updateBarBackground(background: Boolean)

    @Query("UPDATE settings SET isAccessibilityServiceEnabled = :flag")
    suspend fun updateAccessibilityFlag(flag: Boolean)

    @Query("UPDATE settings SET chargingAnimation = :animation")
    suspend fun updateChargingAnimation(animation: Int)

    @Query("UPDATE settings SET barCornerCurvature = :curvature")
    suspend fun updateBarCornerCurvature(curvature: Int)

    /**
     * Returns the SQLite row id of the new settings row.
     */
    @Insert
    suspend fun insertSettings(settings: Settings):Long

    /**
     * Emits every settings row as a list, so callers choose which row to read.
     */
    @Query("SELECT * FROM settings")
    fun getSettings(): Flow<List<Settings>>

    @Query("UPDATE settings SET expiryTime = :expiryTime")
    suspend fun updateExpiryTime(expiryTime: Long)

    @Query("UPDATE settings SET isExpiryPrompted = :expiryPrompt")
    suspend fun updateExpiryPrompt(expiryPrompt: Boolean)

    /**
     * The expiry time and the prompt flag change together, so readers never see one without the
     * other.
     */
    @Transaction
    suspend fun updateExpiryPromptAndTime(expiryTime: Long, expiryPrompted: Boolean) {
        updateExpiryTime(expiryTime)
        updateExpiryPrompt(expiryPrompted)
    }
    @Query("UPDATE settings SET lastInAppReviewRequestTimeTime = :requestTime")
    suspend fun updateLastInAppReviewRequestTime(requestTime: Long)


    @Query("UPDATE settings SET pluggedOutTime = :pluggedOutTime")
    suspend fun updatePluggedOutTime(pluggedOutTime: Long)


    @Query("UPDATE settings SET lastLogTime = :logTime")
    suspend fun updateLastLogTime(logTime: Long)

    /**
     * All eight calibration coordinates and the done flag are written in one statement.
     */
    @Query("UPDATE settings SET heightOffsetX = :heightOffsetX, " +
            "heightOffsetY = :heightOffsetY, widthOffsetX = :widthOffsetX, widthOffsetY = :widthOffsetY, " +
            "firstSupportX = :firstSupportX, firstSupportY = :firstSupportY, " +
            "secondSupportX = :secondSupportX, secondSupportY = :secondSupportY, " +
            "isCalibrationDone = :isCalibrationDone")
    /**
     * isCalibrationDone defaults to true, so a save marks calibration complete unless the caller
     * passes false.
     */
    suspend fun saveCalibrationData(
        heightOffsetX: Float, heightOffsetY: Float,
        widthOffsetX: Float, widthOffsetY: Float,
        firstSupportX: Float, firstSupportY: Float,
        secondSupportX: Float, secondSupportY: Float,
        isCalibrationDone: Boolean = true
    )

    /**
     * Switches to the Solid color style and clears the dynamic color flag as one unit.
     */
    @Transaction
    suspend fun resetToSolidColorNoDynamic() {
        val solidColorStyle = ColorStyleOption.Solid.colorStyle

        updateColorStyle(solidColorStyle)
        updateDynamicColorStateChanged(false)
    }


}
