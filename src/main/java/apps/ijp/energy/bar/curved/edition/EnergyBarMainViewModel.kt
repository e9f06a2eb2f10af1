/*
 * Shows the stored energy bar setup to the UI and sends edits back to storage. Four repository
 * flows (segments, gradient grid, color history and settings) are combined into one color
 * preference state, which is recolored from a primary color when dynamic color is on. Settings and
 * the billing user are combined separately into a home state. Collectors started in init copy both
 * results into StateFlows for as long as viewModelScope lives. Each write method launches its own
 * IO coroutine on the repository, and the UI sees the result only when the affected flow emits
 * again.
 */
package apps.ijp.energy.bar.curved.edition

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ijp.billing_library.db.UserDao
import app.ijp.billing_library.model.User
import app.ijp.segmentation_editor.compose.ColorPreferenceUIState
import app.ijp.segmentation_editor.custom_view.defaultColor
import app.ijp.segmentation_editor.extras.enums.ColorStyleOption
import app.ijp.segmentation_editor.extras.model.RangeBarArray
import app.ijp.segmentation_editor.generateMonochromaticColors
import apps.ijp.energy.bar.curved.edition.db.app_db.EnergyBarMainRepo
import apps.ijp.energy.bar.curved.edition.db.model.ColorHistory
import apps.ijp.energy.bar.curved.edition.db.model.GridData
import apps.ijp.energy.bar.curved.edition.db.model.RangeBarLocal
import apps.ijp.energy.bar.curved.edition.db.model.Settings
import app.settings.tasks.HomeUiState
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EnergyBarMainViewModel @Inject constructor(
    private val energyBarMainRepo: EnergyBarMainRepo,private val userDao: UserDao
) : ViewModel() {

    private val allRangeBarsFlow: Flow<List<RangeBarLocal>> = energyBarMainRepo.getRangeBarsFlow()
    /**
     * Plain copy of the stored segments, rewritten by the third init collector on every emission;
     * unlike segmentList in colorPreferenceState, it is never recolored in dynamic mode.
     */
    var allRangeBars: List<RangeBarArray> = listOf()
    private val gridData: Flow<List<GridData>> = energyBarMainRepo.getGridData()
    private val colorHistory: Flow<List<ColorHistory>> = energyBarMainRepo.getColorHistory()
    val settings: Flow<List<Settings>> = energyBarMainRepo.getSettings()

    private var userFlow: Flow<User?> = userDao.getUser()

    /**
     * Seed for the generated monochromatic colors in dynamic mode. It is a plain field rather than
     * a flow, so a change through updatePrimaryColor takes effect only the next time one of the
     * four combined flows emits.
     */
    private var primaryColor: Int = Color.Green.hashCode()

    /**
     * Placeholder until the first combined emission: zero style and color, empty lists and dynamic
     * off.
     */
    private val _colorPreferenceState: MutableStateFlow<ColorPreferenceUIState> = MutableStateFlow(
        ColorPreferenceUIState(0, 0, listOf(), listOf(), listOf(), false)
    )
    var colorPreferenceState: StateFlow<ColorPreferenceUIState> = _colorPreferenceState.asStateFlow()
    /**
     * Properties initialize in textual order, so this line must stay below the four flow
     * declarations it reads; otherwise combine would receive null flows.
     */
    private val combineAllFlow: Flow<ColorPreferenceUIState> = combineFlows(allRangeBarsFlow, gridData, colorHistory, settings)

    private val _homeUiState: MutableStateFlow<HomeUiState?> = MutableStateFlow(null)
    var homeUiState: StateFlow<HomeUiState?> = _homeUiState.asStateFlow()
    /**
     * Gives null until settings hold at least one row and the user DAO reports a user; only the
     * first settings row is used.
     */
    private var combineHomeUi: Flow<HomeUiState?> = combine(settings, userFlow) { settings, user ->
        if (settings.isNotEmpty() && user != null){
            HomeUiState(settings.first(), user)
        }else {
            null
        }
    }

    private fun combineFlows(
        rangeBarsFlow: Flow<List<RangeBarLocal>>,
        gridDataFlow: Flow<List<GridData>>,
        colorHistoryFlow: Flow<List<ColorHistory>>,
        settingsFlow: Flow<List<Settings>>
    ): Flow<ColorPreferenceUIState> {
        return combine(rangeBarsFlow, gridDataFlow, colorHistoryFlow, settingsFlow) { rangeBars, gridData, colorHistory, settings ->

            val isDynamicColorSelected = settings.isNotEmpty() && settings[0].isDynamicColorSelected

            val updatedRangeBars = if (isDynamicColorSelected) {
                // Generates one color per segment; with three segments, indexes 0 to 2 each take
                // bloomColors[i].
                val bloomColors = generateMonochromaticColors(primaryColor, rangeBars.size)
                rangeBars.mapIndexed { index, rangeBarLocal ->
                    RangeBarArray(
                        rangeBarLocal.seekBarStart,
                        rangeBarLocal.seekBarEnd,
                        try {
                            bloomColors[index]
                        } catch (e: IndexOutOfBoundsException) {
                            // If the generated list is shorter than the segment list, for example
                            // two colors for three segments, the third segment keeps its stored
                            // segmentColor.
                            rangeBarLocal.segmentColor
                        }
                    )
                }
            } else {
                rangeBars.map { RangeBarArray(it.seekBarStart, it.seekBarEnd, it.segmentColor) }
            }

            val updatedGridData = if (isDynamicColorSelected) {
                // In dynamic mode the stored grid rows are ignored. Two fixed gradient stops, (id
                // 0, seq 1) and (id 1, seq 2), replace them, colored with the first two generated
                // colors.
                val gridThemeColors = generateMonochromaticColors(primaryColor, 2)
                listOf(
                    app.ijp.segmentation_editor.extras.model.GridData(0, 1, gridThemeColors[0]),
                    app.ijp.segmentation_editor.extras.model.GridData(1, 2, gridThemeColors[1])
                )
            } else {
                gridData.map {
                    app.ijp.segmentation_editor.extras.model.GridData(it.id, it.seqNumber, it.gridColor)
                }
            }

            // The fallback order is primaryColor in dynamic mode, then solidColor from the first
            // settings row, then defaultColor when there are no settings.
            val solidColor = if (isDynamicColorSelected) primaryColor else settings.takeIf { it.isNotEmpty() }?.get(0)?.solidColor ?: defaultColor

            // With no settings row the style falls back to Solid, in the same way the solid color
            // falls back to defaultColor.
            val colorStyle = if (settings.isNotEmpty()) settings[0].colorStyle else ColorStyleOption.Solid.colorStyle
            ColorPreferenceUIState(
                colorStyle = colorStyle,
                solidColor = solidColor,
                segmentList = updatedRangeBars,
                gradientList = updatedGridData,
                colorHistory = colorHistory.map { it.colorValue },
                isDynamic = isDynamicColorSelected
            )
        }
    }



    init {
        // Collect combined flow and update state
        viewModelScope.launch {
            // combine emits only after every source has emitted at least once, so the state stays
            // at the placeholder until all four flows have produced a value.
            combineAllFlow.collect { uiState ->
                _colorPreferenceState.update {
                    uiState
                }
            }
        }

        viewModelScope.launch {
            // Null results are skipped, so homeUiState keeps its last complete value if the
            // settings become empty or the user goes away.
            combineHomeUi.collect { homeUi ->
                if (homeUi != null) {
                    _homeUiState.update {
                        homeUi
                    }
                }
            }
        }

        // Keep allRangeBars in sync with the stored segments
        viewModelScope.launch {
            energyBarMainRepo.getRangeBarsFlow().collect { items ->
                allRangeBars = items.map {
                    RangeBarArray(
                        it.seekBarStart,
                        it.seekBarEnd,
                        it.segmentColor
                    )
                }
            }
        }

        // Settings are collected here without using the emitted values
        viewModelScope.launch {
            energyBarMainRepo.getSettings().collect { }
        }

    }

    /**
     * Replaces only segmentList, for immediate feedback. The next emission of the combined flow
     * overwrites it with the stored segments, so edits must also be saved through
     * deleteAllAndInsertNewSegmentsData to last.
     */
    fun updateArrayState(list: List<RangeBarArray>, from: String) {
        _colorPreferenceState.let { state ->
            state.update {
                it.copy(
                    segmentList = list
                )
            }
        }
    }

    fun updatePrimaryColor(color: Int) {
        primaryColor = color
    }

    /**
     * Replaces every stored segment with the given list. Separate calls each run in their own IO
     * coroutine, so they are not ordered against each other.
     */
    fun deleteAllAndInsertNewSegmentsData(list: List<RangeBarLocal>) {
        viewModelScope.launch(Dispatchers.IO) {
            energyBarMainRepo.deleteAllAndInsertNewSegmentsData(list)
        }
    }

    /**
     * Returns the Job so a caller can wait for the grid replacement to finish before it relies on
     * the stored grid.
     */
    fun deleteAllAndInsertNewGridData(list: List<GridData>): Job {
       return viewModelScope.launch(Dispatchers.IO) {
            energyBarMainRepo.deleteAllAndInsertNewGridData(list)
        }
    }

    fun insertColorHistory(colorHistory: ColorHistory) {
        viewModelScope.launch(Dispatchers.IO) {
            energyBarMainRepo.insertColor(colorHistory)
        }
    }

    fun deleteOldValues(){
        viewModelScope.launch(Dispatchers.IO) {
            energyBarMainRepo.deleteOldColors()
        }
    }

    fun insertSettings(settings: Settings) {
        viewModelScope.launch(Dispatchers.IO) {
            energyBarMainRepo.insert(settings)
        }
    }

    /**
     * Like the other setting writers below, this is fire-and-forget on Dispatchers.IO. Two quick
     * calls may reach the repository in either order, and the new value appears only through the
     * settings flow.
     */
    fun updateColorStyle(colorStyle: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            energyBarMainRepo.updateColorStyle(colorStyle)
        }
    }

    fun updateBarThickness(thickness: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            energyBarMainRepo.updateBarThickness(thickness)
        }
    }

    /**
     * The curvature is truncated toward zero before it is stored, so 12.7 is saved as 12.
     */
    fun updateBarCornerCurvature(curvature: Float) {
        viewModelScope.launch(Dispatchers.IO) {
            energyBarMainRepo.updateBarCornerCurvature(curvature.toInt())
        }
    }

    fun updateBarBackgroundVisibility(isTransparent: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            energyBarMainRepo.updateBarBackgroundVisibility(isTransparent)
        }
    }


    fun updateBarDirection(direction: String) {
        viewModelScope.launch(Dispatchers.IO) {
            energyBarMainRepo.updateBarDirection(direction)
        }
    }

    /**
     * The animation type is stored through the repository's charging animation update.
     */
    fun updateBarAnimation(animationType: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            energyBarMainRepo.updateChargingAnimation(animationType)
        }
    }

    fun updateAccessibilityFlag(flag: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            energyBarMainRepo.updateAccessibilityFlag(flag)
        }
    }

    fun updateSolidColor(newColor: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            energyBarMainRepo.updateSolidColor(newColor)
        }
    }

    fun updateDynamicColorState(state: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            energyBarMainRepo.updateDynamicState(state)
        }
    }

    fun updateExpiryPrompted(expiryPrompt: Boolean) {
        viewModelScope.launch (Dispatchers.IO) {
            energyBarMainRepo.updateExpiryPrompt(expiryPrompt)
        }
    }

    fun updateExpiryTime(expiryTime: Long) {
            viewModelScope.launch(Dispatchers.IO) {
                energyBarMainRepo.updateExpiryTime(expiryTime)
            }
    }

    /**
     * Writes both expiry fields in one repository call. Calling updateExpiryTime and
     * updateExpiryPrompted separately would run as two independent coroutines.
     */
    fun updateExpiryTimeAndPrompt(expiryTime: Long, expiryPrompted: Boolean) {
        viewModelScope.launch (Dispatchers.IO) {
            energyBarMainRepo.updateExpiryTimeAndPrompt(expiryTime, expiryPrompted)
        }
    }

    fun updateLastInAppReviewRequestTime(requestTime: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            energyBarMainRepo.updateLastInAppReviewRequestTime(requestTime)
        }
    }

    fun updateBarPosition(position: String) {
        viewModelScope.launch(Dispatchers.IO) {
            energyBarMainRepo.updateBarPosition(position)
        }
    }

    /**
     * Resets through a single repository call. The visible color state follows once the settings
     * flow emits the change and the combined flow recomputes.
     */
    fun resetToSolidColorStyleNoDynamic() {
        viewModelScope.launch(Dispatchers.IO) {
            energyBarMainRepo.resetToSolidColorNoDynamic()
        }
    }
}
