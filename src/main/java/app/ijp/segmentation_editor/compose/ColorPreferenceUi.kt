/*
 * Builds the colour-style editor for a segmented bar, with a style picker, two tabs for coloring
 * mode and dynamic mode, an optional preview, and an editor body chosen by the current colour
 * style. Everything shown is read from the ColorPreferenceUIState passed in. The only local UI
 * state is dialog visibility, the segment and bound being typed, and a dynamic flag. Every user
 * change leaves through the callbacks, each wrapped in a forwarder object. For styles other than
 * solid and gradient, a segment editor is shown, and a request to type a bound opens
 * ManualInsertionDialog, whose applied value goes out through onSegmentValueChange. The screen
 * changes only once the caller updates energyBarEditorState in response.
 */
package app.ijp.segmentation_editor.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.fragment.app.FragmentManager

import app.ijp.segmentation_editor.R
import app.ijp.segmentation_editor.extras.enums.ColorStyleOption
import app.ijp.segmentation_editor.extras.model.RangeBarArray
import app.ijp.segmentation_editor.theme.EnergyBarCurvedEditionM3ThemeInsideFragments

@Composable
fun ColorStyleComposeModule(
    fragmentManager: FragmentManager,
    energyBarEditorState: ColorPreferenceUIState,
    options: List<ColorStyleOption>,
    onColorStyleChange: (ColorStyleOption) -> Unit,
    showPreviewFragment: Boolean = true,
    showColorStyleDropdown: Boolean = true,
    onSolidColorChange: (Int) -> Unit,
    onSingleGradientAdded: (List<Int>, Int) -> Unit,
    onMultiGradientColorsAdded: (IntArray) -> Unit,
    onGradientColorDeleted: (List<Int>) -> Unit,
    onSegmentValueChange: (List<RangeBarArray>, Int?) -> Unit,
    onSliderChange: (List<RangeBarArray>) -> Unit,
    segmentProvider: () -> List<RangeBarArray>,
    onTabSwitch: (Int) -> Unit
) {
    EnergyBarCurvedEditionM3ThemeInsideFragments {
        // This decides whether ManualInsertionDialog is in the composition. The holder is handed
        // to the request forwarder and to both dialog actions.
        val isDialogVisible = remember { mutableStateOf(false) }
        // selectedIndex and boundSelector record which segment and which bound the manual dialog
        // edits. ManualInsertionRequestForwarder sets them.
        val selectedIndex = remember { mutableStateOf(0) }
        val boundSelector = remember { mutableStateOf(0) } // 0: start, 1: end

        // remember has no key, so isDynamic is read only on first composition and later changes to
        // the state do not reset this holder. The holder is passed to the effect below and to
        // SliderChangeForwarder.
        val dynamic = remember { mutableStateOf(energyBarEditorState.isDynamic) }
        val context = LocalContext.current

        // This Int comes from hashCode of the theme's primary Color, is recomputed on each
        // recomposition, and is given only to SliderChangeForwarder.
        val primaryColor = MaterialTheme.colorScheme.primary.hashCode()

        // The effect is keyed on isDynamic, so it launches on first composition and is cancelled
        // and relaunched each time the flag flips.
        LaunchedEffect(energyBarEditorState.isDynamic, block = ColorStyleDynamicSync(energyBarEditorState, dynamic))

        // The tab index comes from energyBarEditorState.isDynamic (1 when dynamic, else 0) rather
        // than local state. A tab click therefore moves the highlight only after the caller
        // updates the state.
        Column(modifier = Modifier.fillMaxWidth()) {
            // Style Dropdown
            if (showColorStyleDropdown) {
                // If no option's colorStyle matches the state's, the picker shows Solid. For
                // example, a style left out of options appears as Solid, and onColorStyleChange is
                // not called.
                AutoCompleteTextView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    options = options,
                    selectedOption = options.find { it.colorStyle == energyBarEditorState.colorStyle }
                        ?: ColorStyleOption.Solid,
                    onValueChange = ColorStyleChangeForwarder(onColorStyleChange)
                )
            }
            // Tabs
            ColorTabs(modifier = Modifier.padding(top = 12.dp), selectedIndex = if (energyBarEditorState.isDynamic) 1 else 0, onTabSwitch = TabSwitchForwarder(onTabSwitch))
            // Editor content
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.15f))
                    .padding(
                        start = 16.dp,
                        top = 12.dp,
                        end = 16.dp,
                        bottom = 20.dp
                    ),
            ) {
                // The preview and both editors each get a ColorHistoryProvider built from the same
                // state object.
                if (showPreviewFragment) {
                    // In dynamic mode the preview refuses colour picks.
                    PreviewBarHolder(
                        fragmentManager,
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth(),
                        colorStyle = energyBarEditorState.colorStyle,
                        segmentsList = energyBarEditorState.segmentList,
                        gradientList = energyBarEditorState.gradientList,
                        solidColor = energyBarEditorState.solidColor,
                        onSolidColorChange = SolidColorForwarder(onSolidColorChange),
                        colorHistory = ColorHistoryProvider(energyBarEditorState),
                        isDynamicEnabled = energyBarEditorState.isDynamic,
                    )
                }
                // The editor body is held between 10 and 600 dp tall, so a long segment or
                // gradient list cannot grow past 600 dp.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 10.dp, max = 600.dp)
                ) {
                    // Only the colorStyle values of the Solid and Gradient options are matched.
                    // Every other value falls to the else branch and gets the segment editor.
                    when (energyBarEditorState.colorStyle) {
                        ColorStyleOption.Solid.colorStyle -> {
                            // no-op for solid; preview handles it
                        }

                        ColorStyleOption.Gradient.colorStyle -> {
                            // The editor shows gradientList and sends out adding one colour,
                            // adding several colours and deleting colours through three separate
                            // callbacks.
                            GradientEditor(
                                fragmentManager,
                                gridData = energyBarEditorState.gradientList,
                                getColorHistory = ColorHistoryProvider(energyBarEditorState),
                                onSingleColorAdded = SingleGradientAddedForwarder(onSingleGradientAdded),
                                onMultipleColorAdded = MultiGradientColorsForwarder(onMultiGradientColorsAdded),
                                onSelectedColorDeleted = GradientColorDeletedForwarder(onGradientColorDeleted),
                                isDynamicSchemaSelected = energyBarEditorState.isDynamic
                            )
                        }

                        else -> {
                            // The callbacks read segments through segmentProvider rather than the
                            // segmentList captured here, so they act on the caller's current list.
                            // A released thumb or a typed bound goes through the segment rules; a
                            // moving thumb only updates the shown list (with dynamic shades).
                            SegmentEditor(
                                segmentList = energyBarEditorState.segmentList,
                                fragmentManager = fragmentManager,
                                colorHistory = ColorHistoryProvider(energyBarEditorState),
                                onSingleColorChanged = SegmentValueChangeForwarder(segmentProvider, onSegmentValueChange),
                                onSliderUpdate = SegmentRangeChangeForwarder(segmentProvider, context, onSegmentValueChange),
                                onSliderMoving = SliderChangeForwarder(segmentProvider, primaryColor, onSliderChange, dynamic),
                                onItemChangeManually = ManualInsertionRequestForwarder(isDialogVisible, selectedIndex, boundSelector),
                                isDynamicSchemaEnabled = energyBarEditorState.isDynamic
                            )
                        }
                    }
                }
            }
        }

        if (isDialogVisible.value) {
            // toMutableList makes a new list that holds the same segment objects. This is rebuilt
            // on each recomposition while the dialog shows.
            val updatedSegmentList = energyBarEditorState.segmentList.toMutableList()
            // segmentValue shows the bound named by boundSelector. With selectedIndex 2 and
            // boundSelector 1 it shows segmentList[2].end, and 0 or any other value shows start.
            // selectedIndex must lie within segmentList. The confirm action receives the copied
            // list and both selector holders along with the visibility holder.
            ManualInsertionDialog(
                segmentValue = when (boundSelector.value) { 0 -> updatedSegmentList[selectedIndex.value].start; 1 -> updatedSegmentList[selectedIndex.value].end; else -> updatedSegmentList[selectedIndex.value].start },
                onDismiss = ManualInsertionDismissAction(isDialogVisible),
                onApply = ManualInsertionConfirmAction(updatedSegmentList, context, onSegmentValueChange, selectedIndex, boundSelector, isDialogVisible),
            )
        }
    }
}

/**
 * Draws two tabs on a transparent row, index 0 for coloring mode and 1 for dynamic mode. The tab
 * matching selectedIndex gets a translucent primary background with rounded top corners and
 * primary content colour, while the other uses onSurface. The first tab's click handler is built
 * by ColorTabSelectFirst from onTabSwitch, and the second calls onTabSwitch(1). Neither changes
 * selectedIndex itself.
 */
@Composable
fun ColorTabs(modifier: Modifier, selectedIndex: Int, onTabSwitch: (Int) -> Unit) {
    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier.fillMaxWidth(),
        containerColor = Color.Transparent
    ) {
        // 0: Coloring Mode
        Tab(
            selected = selectedIndex == 0,
            onClick = ColorTabSelectFirst(onTabSwitch),
            modifier = Modifier
                .fillMaxSize()
                .background(
                    if (selectedIndex == 0) MaterialTheme.colorScheme.primary.copy(alpha = 0.15f) else Color.Transparent,
                    RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                )
                .padding(vertical = 12.dp)
                .background(Color.Transparent),
            selectedContentColor = MaterialTheme.colorScheme.primary,
            unselectedContentColor = MaterialTheme.colorScheme.onSurface
        ) { Text(stringResource(id = R.string.coloring_mode)) }

        // 1: Dynamic Mode
        Tab(
            selected = selectedIndex == 1,
            onClick = { onTabSwitch(1) },
            modifier = Modifier
                .fillMaxSize()
                .background(
                    if (selectedIndex == 1) MaterialTheme.colorScheme.primary.copy(alpha = 0.15f) else Color.Transparent,
                    RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                )
                .padding(vertical = 12.dp)
                .background(Color.Transparent),
            selectedContentColor = MaterialTheme.colorScheme.primary,
            unselectedContentColor = MaterialTheme.colorScheme.onSurface
        ) { Text(stringResource(id = R.string.dynamic_mode)) }
    }
}

/**
 * Asks for one whole number to replace a segment bound. The dialog never hides itself: a back
 * press or outside tap calls onDismiss and OK calls onApply, so removing it from composition is
 * left to the caller.
 */
@Composable
fun ManualInsertionDialog(
    segmentValue: Int,
    onDismiss: () -> Unit,
    onApply: (Int) -> Unit,
) {
    // remember has no key, so segmentValue seeds the field only on first composition. A different
    // segmentValue later does not replace text already in the field.
    var valueEntered by remember { mutableStateOf(segmentValue.toString()) }
    Dialog(onDismissRequest = { onDismiss() }) {
        Card {
            OutlinedTextField(
                value = valueEntered,
                onValueChange = { valueEntered = it }
            )
            // Only text that toIntOrNull accepts is applied. "42" calls onApply(42), while "",
            // "4x" or "99999999999" (beyond Int range) do nothing and leave the dialog open.
            TextButton(onClick = { valueEntered.toIntOrNull()?.let { onApply(it) } }) {
                Text(stringResource(id = android.R.string.ok))
            }
        }
    }
}
