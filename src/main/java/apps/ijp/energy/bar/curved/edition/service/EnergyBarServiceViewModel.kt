/*
 * Exposes the repository's settings, range bars and grid data to a service and writes updates back
 * in the background. The three flows are combined into one EngineBarState, which is null whenever
 * the settings list is empty. Most update calls launch on the IO dispatcher in viewModelScope and
 * return at once, while updateLastLogTimeIfRequired suspends until its check and write finish.
 */
package apps.ijp.energy.bar.curved.edition.service

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.ijp.segmentation_editor.extras.model.RangeBarArray

import apps.ijp.energy.bar.curved.edition.db.app_db.EnergyBarMainRepo
import apps.ijp.energy.bar.curved.edition.db.model.GridData
import apps.ijp.energy.bar.curved.edition.db.model.RangeBarLocal
import apps.ijp.energy.bar.curved.edition.db.model.Settings
import apps.ijp.energy.bar.curved.edition.utils.ALLOWED_PREMIUM_DURATION

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class EnergyBarServiceViewModel(
   internal val energyBarMainRepo: EnergyBarMainRepo
) : ViewModel() {
    internal val settings: Flow<List<Settings>> =
        energyBarMainRepo.getSettings()
    private val allRangeBarsFlow: Flow<List<RangeBarLocal>> = energyBarMainRepo.getRangeBarsFlow()
    private val gridData: Flow<List<GridData>> = energyBarMainRepo.getGridData()

    /**
     * Emits whenever any of the three flows emits; each range bar is reduced to its start, end and
     * colour in a RangeBarArray.
     */
    var engineBarState = combine(
        settings,
        allRangeBarsFlow,
        gridData
    ) { settings, rangeBars, grids ->
        if (settings.isNotEmpty())
            // only the first settings entry is used
            EngineBarState(
                settings[0],
                rangeBars.map { rangeBar ->
                    RangeBarArray(
                        rangeBar.seekBarStart,
                        rangeBar.seekBarEnd,
                        rangeBar.segmentColor
                    )
                },
                grids)
        else null
    }

    /**
     * The write may still be pending when this call returns.
     */
    fun updatePluggedOutTime(pluggedOutTime: Long) {
        viewModelScope.launch(Dispatchers.IO) { energyBarMainRepo.updatePluggedOutTime(pluggedOutTime) }
    }

    fun updateExpiryTime(expiryTime: Long) {
        viewModelScope.launch(Dispatchers.IO) { energyBarMainRepo.updateExpiryTime(expiryTime) }
    }

    fun updateExpiryPrompt(prompt: Boolean) {
        viewModelScope.launch(Dispatchers.IO) { energyBarMainRepo.updateExpiryPrompt(prompt) }
    }

    suspend fun updateLastLogTimeIfRequired(): Boolean {
        var lastLogTimeChanged = false
        // Awaiting the job makes the flag set inside it visible to the return; settings.first()
        // takes the current list, and indexing [0] throws if it is empty.
        viewModelScope.async(Dispatchers.IO) {
            val firstSettings = settings.first()[0]
            if (isLastLogTimeExpired(firstSettings.lastLogTime)) {
                lastLogTimeChanged = true
                energyBarMainRepo.updateLastLogTime(System.currentTimeMillis())
            }
        }.await()
        return lastLogTimeChanged
    }

    /**
     * Bundles the first settings row with the mapped segments and grids for one emission.
     */
    data class EngineBarState(
        val settings: Settings,
        val segmentList: List<RangeBarArray>,
        val gridList: List<GridData>
    )
}

/**
 * True once a day (ALLOWED_PREMIUM_DURATION) has passed since lastLogTime, or when none was logged.
 */
fun isLastLogTimeExpired(lastLogTime: Long) =
    lastLogTime == 0L || System.currentTimeMillis() - lastLogTime >= ALLOWED_PREMIUM_DURATION
