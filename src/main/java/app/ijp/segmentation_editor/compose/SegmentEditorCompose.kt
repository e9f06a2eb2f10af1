/*
 * Shows a scrolling Compose list of segment editors, each row hosting a
 * RangeBarSliderCustomComponent view. SegmentEditor turns its list-level callbacks into per-row
 * ones. RangeBarSliderCustomCompose builds the view once and, after that, pushes only the current
 * item and the dynamic flag into it.
 */
package app.ijp.segmentation_editor.compose

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import app.ijp.segmentation_editor.custom_view.RangeBarSliderCustomComponent
import app.ijp.segmentation_editor.extras.model.RangeBarArray

@Composable
fun SegmentEditor(
    modifier: Modifier = Modifier,
    segmentList: List<RangeBarArray>,
    fragmentManager: FragmentManager,
    colorHistory: () -> List<Int>,
    onSingleColorChanged: (color: Int, index: Int) -> Unit,
    onSliderUpdate: (index: Int, position: Int, value: Float) -> Unit,
    onSliderMoving: (index: Int, position: Int, value: Float) -> Unit,
    onItemChangeManually: (index: Int, position: Int) -> Unit,
    isDynamicSchemaEnabled: Boolean
) {
    LazyColumn(modifier = modifier) {
        // Items are keyed by their position in the list
        itemsIndexed(segmentList, key = { i, _ -> i }) { i, item ->
            RangeBarSliderCustomCompose(
                supportFragmentManager = fragmentManager,
                rangeBarItem = item,
                onSingleColorChanged = remember(onSingleColorChanged, i) {
                    { color: Int -> onSingleColorChanged(color, i) }
                },
                onSliderStopsAndUpdateValue = remember(onSliderUpdate) {
                    { index: Int, position: Int, value: Float -> onSliderUpdate(index, position, value) }
                },
                index = i,
                onSliderChangeListener = remember(onSliderMoving) {
                    { index: Int, position: Int, value: Float -> onSliderMoving(index, position, value) }
                },
                onTextItemClickListener = remember(onItemChangeManually) {
                    { index: Int, position: Int -> onItemChangeManually(index, position) }
                },
                isDynamicEnabled = isDynamicSchemaEnabled,
                colorHistory = colorHistory
            )
        }

    }

}

@Composable
fun RangeBarSliderCustomCompose(
    supportFragmentManager: FragmentManager,
    rangeBarItem: RangeBarArray,
    colorHistory: () -> List<Int>,
    onSingleColorChanged: (selectedColor: Int) -> Unit,
    onSliderStopsAndUpdateValue: (index: Int, position: Int, value: Float) -> Unit,
    index: Int,
    onSliderChangeListener: (index: Int, position: Int, value: Float) -> Unit,
    onTextItemClickListener: (index: Int, position: Int) -> Unit,
    isDynamicEnabled: Boolean
) {
    AndroidView(
        factory = { context: Context ->
            RangeBarSliderCustomComponent(
                context,
                supportFragmentManager,
                rangeBarItem,
                colorHistory,
                index,
                onSingleColorChanged,
                onSliderStopsAndUpdateValue,
                onSliderChangeListener,
                onTextItemClickListener,
                isDynamicEnabled
            )
        },
        modifier = Modifier.fillMaxWidth(),
        update = {
            it.update(rangeBarItem)
            it.updateIsDynamic(isDynamicEnabled)
        })
}
