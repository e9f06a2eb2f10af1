/*
 * A Hilt-injectable facade over EnergyBarMainDao. Reads hand back whatever the DAO returns,
 * including the segment flow. Writes are suspend functions, so callers await them in a coroutine.
 * updateSolidColor is the one write not marked suspend, so it runs on whichever thread calls it.
 * Most settings writes target the single settings row that AppDb seeds.
 */
package apps.ijp.energy.bar.curved.edition.db.app_db

import apps.ijp.energy.bar.curved.edition.db.model.ColorHistory
import apps.ijp.energy.bar.curved.edition.db.model.GridData
import apps.ijp.energy.bar.curved.edition.db.model.RangeBarLocal
import apps.ijp.energy.bar.curved.edition.db.model.Settings
import javax.inject.Inject

/**
 * Hands every read and write straight to the DAO; only some names differ from the DAO's.
 */
class EnergyBarMainRepo @Inject constructor(private val energyBarMainDao: EnergyBarMainDao) {

    /**
     * Observers get the segments again whenever segments_table changes, which is why the editor
     * can read from it and not reload by hand.
     */
    fun getRangeBarsFlow() = energyBarMainDao.getAllRangeBarsFlow()

    fun getGridData() = energyBarMainDao.getAllGridData()

    fun getColorHistory() = energyBarMainDao.getRecentColors()

    /**
     * AppDb seeds exactly one settings row, and the readers take the first row.
     */
    fun getSettings() = energyBarMainDao.getSettings()

    /**
     * Replaces every segment with list; an empty list would leave the bar with no segments.
     */
    suspend fun deleteAllAndInsertNewSegmentsData(list: List<RangeBarLocal>) =
        energyBarMainDao.deleteCurrentTableAndInsertNewSegmentsData(list)

    /**
     * The seqNumber of each GridData gives its 1-based place in the gradient, so the list should
     * number its colours from 1.
     */
    suspend fun deleteAllAndInsertNewGridData(list: List<GridData>) = energyBarMainDao.deleteAllAndInsertNewGridData(list)

    /**
     * The timestamp defaults to when the ColorHistory object was built, and that value decides its
     * place in the newest-first history.
     */
    suspend fun insertColor(colorHistory: ColorHistory) = energyBarMainDao.insertColor(colorHistory)

    /**
     * Which rows stay is decided by their timestamps, so insertColor then deleteOldColors keeps
     * the history short.
     */
    suspend fun deleteOldColors() = energyBarMainDao.deleteOldColors()

    suspend fun insert(settings: Settings) = energyBarMainDao.insertSettings(settings)

    suspend fun updateColorStyle(colorStyle: Int) = energyBarMainDao.updateColorStyle(colorStyle)

    suspend fun updateBarThickness(thickness: Int) = energyBarMainDao.updateBarThickness(thickness)

    suspend fun updateBarCornerCurvature(curvature: Int) = energyBarMainDao.updateBarCornerCurvature(curvature)

    /**
     * true means a transparent background; the seed stores false.
     */
    suspend fun updateBarBackgroundVisibility(isTransparent: Boolean) = energyBarMainDao.updateBarBackground(isTransparent)

    suspend fun updateBarDirection(direction: String) = energyBarMainDao.updateBarDirection(direction)

    suspend fun updateChargingAnimation(animation: Int) = energyBarMainDao.updateChargingAnimation(animation)

    suspend fun updateAccessibilityFlag(flag: Boolean) = energyBarMainDao.updateAccessibilityFlag(flag)

    /**
     * Not suspend, unlike the other writes here, so it blocks whatever thread calls it until the
     * DAO returns.
     */
    fun updateSolidColor(newColor: Int) = energyBarMainDao.updateSolidColor(newColor)

    suspend fun updateDynamicState(state: Boolean) = energyBarMainDao.updateDynamicColorStateChanged(state)

    suspend fun updateExpiryPrompt(expiryPrompt: Boolean) = energyBarMainDao.updateExpiryPrompt(expiryPrompt)

    suspend fun updateExpiryTime(expiryTime: Long) = energyBarMainDao.updateExpiryTime(expiryTime)

    suspend fun updateExpiryTimeAndPrompt(expiryTime: Long, expiryPrompted: Boolean) =
        energyBarMainDao.updateExpiryPromptAndTime(expiryTime, expiryPrompted)

    suspend fun updateLastInAppReviewRequestTime(requestTime: Long) =
        energyBarMainDao.updateLastInAppReviewRequestTime(requestTime)

    suspend fun updateBarPosition(position: String) = energyBarMainDao.updateBarPosition(position)

    suspend fun resetToSolidColorNoDynamic() = energyBarMainDao.resetToSolidColorNoDynamic()

    /**
     * The seed stores -1 here; EngineReceiver writes the current time when the charger is
     * unplugged.
     */
    suspend fun updatePluggedOutTime(pluggedOutTime: Long) = energyBarMainDao.updatePluggedOutTime(pluggedOutTime)

    suspend fun updateLastLogTime(logTime: Long) = energyBarMainDao.updateLastLogTime(logTime)

    /**
     * All eight values are Floats and go through in this same order, so swapping two arguments
     * compiles without error and stores the wrong offsets.
     */
    suspend fun saveCalibrationData(
        heightOffsetX: Float, heightOffsetY: Float,
        widthOffsetX: Float, widthOffsetY: Float,
        firstSupportX: Float, firstSupportY: Float,
        secondSupportX: Float, secondSupportY: Float
    ) = energyBarMainDao.saveCalibrationData(
        heightOffsetX, heightOffsetY, widthOffsetX, widthOffsetY,
        firstSupportX, firstSupportY, secondSupportX, secondSupportY
    )
}
