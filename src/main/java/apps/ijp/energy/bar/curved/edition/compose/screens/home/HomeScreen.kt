/*
 * Builds the home settings screen for the curved energy bar as a scrolling column of cards. Each
 * card reads its current value from the first Settings row of the view model's settings flow and
 * sends edits straight to the view model's update or replace methods. Which cards appear depends
 * on cornerRadius and on the stored bar position. The color preference card wraps a color style
 * editor module, and its callbacks turn colors into numbered GridData or RangeBarLocal rows and
 * record color history. For non-pro users with no active trial, those callbacks also extend the
 * trial and hand the caller a copied Settings with shouldOpenProPlan set.
 */
package apps.ijp.energy.bar.curved.edition.compose.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavHostController
import app.ijp.segmentation_editor.compose.ColorPreferenceUIState
import app.ijp.segmentation_editor.compose.ColorStyleComposeModule
import app.ijp.segmentation_editor.extras.enums.ColorStyleOption
import app.ijp.segmentation_editor.extras.model.RangeBarArray
import apps.ijp.energy.bar.curved.edition.EnergyBarMainViewModel
import apps.ijp.energy.bar.curved.edition.R
import apps.ijp.energy.bar.curved.edition.compose.BarAnimationCard
import apps.ijp.energy.bar.curved.edition.compose.BarBackgroundCard
import apps.ijp.energy.bar.curved.edition.compose.BarDirectionCard
import apps.ijp.energy.bar.curved.edition.compose.BarPositionOptions
import apps.ijp.energy.bar.curved.edition.compose.BarThicknessCard
import apps.ijp.energy.bar.curved.edition.compose.CardTitle
import apps.ijp.energy.bar.curved.edition.compose.banner_ad.AdmobBanner
import apps.ijp.energy.bar.curved.edition.db.model.ColorHistory
import apps.ijp.energy.bar.curved.edition.db.model.GridData
import apps.ijp.energy.bar.curved.edition.db.model.RangeBarLocal
import apps.ijp.energy.bar.curved.edition.db.model.Settings
import apps.ijp.energy.bar.curved.edition.utils.GreyBackground
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Home screen composable whose cards all read from one Settings snapshot, setting, which is null
 * until the flow emits. Every callback writes through model, and pro gating happens only in the
 * two color callbacks, which use isProUserVar and the trial expiry.
 */
@Composable
fun HomeScreenUi(
    firebaseAnalytics: FirebaseAnalytics,
    fragmentManager: FragmentManager,
    modifier: Modifier = Modifier,
    model: EnergyBarMainViewModel = hiltViewModel(),
    snackbarHostState: SnackbarHostState,
    navController: NavHostController,
    cornerRadius: Int?,
    extendTrialPeriod: (Long) -> Unit,
    requestMainActivityToCheckForProPackIfNotPro: (Settings) -> Unit,
    resetIfRequired: () -> Unit,
    isProUser: Boolean
) {
    // The flow starts as null, so every card falls back to a default value until the first list of
    // settings arrives.
    val settings by model.settings.collectAsState(initial = null)
    val setting = settings?.firstOrNull()
    // initialized is saveable, so it is still true when the screen re-enters composition with
    // saved state restored. This is what lets the effect below tell the first entry from later
    // ones.
    var initialized by rememberSaveable { mutableStateOf(false) }
    // A saveable copy of isProUser. The effect keyed on isProUser overwrites it whenever the
    // parameter changes, so the banner and the color callbacks see the latest value.
    var isProUserVar by rememberSaveable { mutableStateOf(isProUser) }
    LaunchedEffect(isProUser) {
        isProUserVar = isProUser
    }
    val colorPreferenceState by model.colorPreferenceState.collectAsState()
    val primaryColor = MaterialTheme.colorScheme.primary

    // Holds the most recent lifecycle event from the observer below, starting at ON_CREATE.
    var lifecycle by remember { mutableStateOf(Lifecycle.Event.ON_CREATE) }
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keying on lifecycleOwner moves the observer to a new owner if one arrives, and onDispose
    // removes it so the old lifecycle keeps no reference to this composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            lifecycle = event
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    // Runs once per entry into composition. It passes the theme primary color's hashCode to the
    // view model each time.
    LaunchedEffect(key1 = Unit) {
        model.updatePrimaryColor(primaryColor.hashCode())

        // On the first entry the flag is only set. On any later entry with the flag already true,
        // resetIfRequired is called instead.
        if (!initialized) {
            initialized = true
        } else {
            resetIfRequired()
        }
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Values are passed as lambdas, so the card reads setting when it composes, and thickness
        // shows 0 while settings are null.
        BarThicknessCard(
            barThickness = {
                setting?.barThickness ?: 0
            },
            thicknessChanged = {
                model.updateBarThickness(it)
            }
        )

        // The position picker shows only when cornerRadius is null, zero or negative. Any positive
        // value hides it.
        if (cornerRadius == null || cornerRadius <= 0) {
            BarPositionCard(
                barPosition = { setting?.barPosition ?: "TOP" },
                onValueChanged = {
                    model.updateBarPosition(it)
                }
            )
        }
        // These two cards need a loaded setting whose position is exactly "TOP", so they stay
        // hidden while settings are null. The null check also smart-casts setting, which lets the
        // lambda use it without a safe call.
        if (setting?.barPosition == "TOP") {
            CalibrateCard()
            BarBackgroundCard(
                barBackgroundVisibility = { setting.transparentBackground },
                onTransparentBackgroundChange = {
                    model.updateBarBackgroundVisibility(it)
                }
            )
        }
        BarDirectionCard(
            barDirection = {
                setting?.barDirection ?: "Center"
            },
            onBarDirectionChange = {
                model.updateBarDirection(it)
            }
        )
        BarAnimationCard(barAnimation = {
            setting?.chargingAnimation ?: 2
        },
            onBarAnimationChange = {
                model.updateBarAnimation(it)
            })
        // The banner receives the saved pro flag rather than the raw parameter.
        AdmobBanner(
            modifier = Modifier.padding(12.dp),
            bannerID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            isUserPro = isProUserVar
        )
        ColorPreferenceCard(
            fragmentManager = fragmentManager,
            state = colorPreferenceState,
            options = listOf(
                ColorStyleOption.Solid,
                ColorStyleOption.Segment_PRO,
                ColorStyleOption.MergedSegment_PRO,
                ColorStyleOption.GradientSegment_PRO,
                ColorStyleOption.Gradient_PRO
            ),
            onColorStyleChange = { rangeBar ->
                var shouldUpdate = false
                if (!isProUserVar) {
                    // 1. If dynamic color selected
                    // 2. if color style is anything other than solid color
                    if (setting?.isDynamicColorSelected == true || rangeBar.colorStyle != ColorStyleOption.Solid.colorStyle) {
                        // The trial counts as inactive when the expiry is not after now. For
                        // example, with setting null the expiry becomes 0L, 0 > now is false, and
                        // the negation is true, so 1000L is passed to extendTrialPeriod and the
                        // pro plan request is flagged. The style update below is applied whether
                        // or not this branch runs.
                        if (((setting?.trialPeriodExpiryTimeInMillis ?: 0L) > System.currentTimeMillis()).not()) {
                            shouldUpdate = true
                            extendTrialPeriod(1000L)
                        }
                    }
                }
                model.updateColorStyle(rangeBar.colorStyle)
                if (shouldUpdate && setting != null) {
                    // The copy carries the newly chosen style along with shouldOpenProPlan = true,
                    // because the collected setting still holds the old style at this point.
                    val copy =
                        setting.copy(
                            shouldOpenProPlan = true,
                            colorStyle = rangeBar.colorStyle
                        )
                    requestMainActivityToCheckForProPackIfNotPro(copy)
                }
            },
            showPreviewFragment = true,
            onSolidColorChange = {
                model.updateSolidColor(it)
                model.insertColorHistory(ColorHistory(colorValue = it))
            },
            onSingleGradientAdded = { list, color ->
                val gridData = ArrayList<GridData>()
                for (x in list.indices) {
                    // seqNumber is 1-based in list order. For example, [c0, c1] becomes rows with
                    // seqNumber 1 and 2, and these rows replace all stored grid data.
                    gridData.add(GridData(gridColor = list[x], seqNumber = x + 1))
                }
                model.deleteAllAndInsertNewGridData(gridData)
                model.insertColorHistory(ColorHistory(colorValue = color))
            },
            onMultiGradientColorsAdded = {
                val gridData = ArrayList<GridData>()
                for (x in 0 until it.size) {
                    // Same numbering as the single-gradient case, but over an IntArray and without
                    // writing color history.
                    gridData.add(GridData(gridColor = it[x], seqNumber = x + 1))
                }
                model.deleteAllAndInsertNewGridData(gridData)
            },
            onGradientColorDeleted = {
                val gridData = ArrayList<GridData>()
                for (x in it.indices) {
                    // After a deletion, the remaining colors are renumbered from 1, so the stored
                    // sequence has no gaps.
                    gridData.add(GridData(gridColor = it[x], seqNumber = x + 1))
                }
                model.deleteAllAndInsertNewGridData(gridData)

            },
            onSegmentValueChange = { list, color ->
                val rangeBarList = list.map {
                    // Each editor segment is copied field by field into a RangeBarLocal, and the
                    // whole stored segment set is then replaced.
                    RangeBarLocal(seekBarStart = it.start, seekBarEnd = it.end, segmentColor = it.color)
                }
                model.deleteAllAndInsertNewSegmentsData(rangeBarList)
                if (color != null) {
                    // History is written only when the editor reports a color. A null means the
                    // change was not a new color pick.
                    model.insertColorHistory(ColorHistory(colorValue = color))
                }
            },
            onSliderChange = {
                model.updateArrayState(it.toMutableList(), "SliderChange")
            },
            segmentProvider = {
                model.allRangeBars
            },
            onTabSwitch = {
                var shouldUpdate = false
                if (it == 1) {
                    // dynamic color tab
                    if (!isProUserVar) {
                        // Tab 1 is the dynamic color tab. A non-pro user with no active trial
                        // always triggers a trial extension here, whatever the color style.
                        if (((setting?.trialPeriodExpiryTimeInMillis
                                ?: 0L) > System.currentTimeMillis()).not()
                        ) {
                            // trial period for dynamic colors
                            extendTrialPeriod(1000L)
                            // Marks that the caller must be asked to check for the pro pack once
                            // the dynamic state is saved.
                            shouldUpdate = true
                        }
                    }
                } else {
                    // Any other tab index is treated as the style tab.
                    if (!isProUserVar) {
                        // A stored solid style needs no trial. Any other stored style, including a
                        // null setting, goes on to the expiry check.
                        if (setting?.colorStyle == ColorStyleOption.Solid.colorStyle) {
                            // solid color needs no trial
                        } else if (((setting?.trialPeriodExpiryTimeInMillis
                                ?: 0L) > System.currentTimeMillis()).not()
                        ) {
                            // trial period for pro color styles
                            extendTrialPeriod(1000L)
                            // Same expiry rule as on the dynamic tab, but reached only when the
                            // stored style is not solid.
                            shouldUpdate = true
                        }
                    }
                }
                model.updateDynamicColorState(it == 1)
                if (shouldUpdate && setting != null) {
                    // updateDynamicColorState has already run for every tab switch, so the copy
                    // only adds the same dynamic selection and the pro plan flag for the caller.
                    val copy = setting.copy(
                        isDynamicColorSelected = it == 1,
                        shouldOpenProPlan = true
                    )
                    requestMainActivityToCheckForProPackIfNotPro(copy)
                }
            }
        )
    }
}

/**
 * Position picker card. It reads the current position through a lambda and reports each new choice
 * through onValueChanged.
 */
@Composable
fun BarPositionCard(
    modifier: Modifier = Modifier,
    barPosition: () -> String,
    onValueChanged: (String) -> Unit
) {
    Card(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            CardTitle(
                title = stringResource(id = R.string.set_position_card_title),
                icon = R.drawable.ic_bar_position
            )
            // barPosition is invoked here, so the options show the value current at this
            // recomposition.
            BarPositionOptions(barPosition = barPosition(), onValueChanged)
        }
    }
}

/**
 * Card with a button that opens an info dialog, and the dialog's own button leads on to
 * calibration.
 */
@Composable
fun CalibrateCard(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // The dialog flag is built by ShowDialogStateFactory and kept across recompositions. Its value
    // is read and written below.
    val showCalibrationInfoDialog = remember(calculation = ShowDialogStateFactory)
    Card(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            CardTitle(
                title = stringResource(id = R.string.calibrate_card_title),
                icon = R.drawable.line_curve_24
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Button(
                    onClick = ShowCalibrationInfoAction(showCalibrationInfoDialog),
                ) {
                    Text(text = "Increase or Decrease Curve Size")
                }
            }
        }
    }
    // The dialog is composed only while the flag is true. Dismissing it sets the flag back to
    // false.
    if (showCalibrationInfoDialog.value) {
        AlertDialog(onDismissRequest = { showCalibrationInfoDialog.value = false },
            confirmButton = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The action receives both the context and the dialog flag.
                    Button(
                        onClick = OpenCalibrationAction(context, showCalibrationInfoDialog),

                        ) {
                        Text(text = "Open Calibration")
                    }
                }
            },
            text = {
                Text(
                    text = "With this calibration, you may either increase or decrease the height of the curve."
                )
            }, containerColor = Color(GreyBackground)
        )
    }
}

/**
 * Thin wrapper that puts ColorStyleComposeModule under a titled card. Every callback is forwarded
 * unchanged in a new lambda, and segmentProvider is passed through as is.
 */
@Composable
fun ColorPreferenceCard(
    fragmentManager: FragmentManager,
    state: ColorPreferenceUIState,
    options: List<ColorStyleOption>,
    onColorStyleChange: (ColorStyleOption) -> Unit,
    showPreviewFragment: Boolean,
    onSolidColorChange: (Int) -> Unit,
    onSingleGradientAdded: (List<Int>, Int) -> Unit,
    onMultiGradientColorsAdded: (IntArray) -> Unit,
    onGradientColorDeleted: (List<Int>) -> Unit,
    onSegmentValueChange: (List<RangeBarArray>, Int?) -> Unit,
    onSliderChange: (List<RangeBarArray>) -> Unit,
    segmentProvider: () -> List<RangeBarArray>,
    onTabSwitch: (Int) -> Unit
) {


    Card(
        modifier = Modifier
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            CardTitle(
                modifier = Modifier.padding(12.dp),
                title = stringResource(id = R.string.set_color_preference_card_title),
                R.drawable.ic_baseline_format_color_fill_24
            )
            ColorStyleComposeModule(
                fragmentManager = fragmentManager,
                energyBarEditorState = state,
                options = options,
                onColorStyleChange = {
                    onColorStyleChange(it)
                },
                showPreviewFragment = showPreviewFragment,
                onSolidColorChange = {
                    onSolidColorChange(it)
                },
                onSingleGradientAdded = { colors: List<Int>, color: Int ->
                    onSingleGradientAdded(colors, color)
                },
                onMultiGradientColorsAdded = {
                    onMultiGradientColorsAdded(it)
                },
                onGradientColorDeleted = {
                    onGradientColorDeleted(it)
                },
                onSegmentValueChange = { list, color ->
                    onSegmentValueChange(list, color)
                },
                onSliderChange = {
                    onSliderChange(it)
                },
                segmentProvider = segmentProvider,
                onTabSwitch = {
                    onTabSwitch(it)
                }
            )
        }
    }
}
