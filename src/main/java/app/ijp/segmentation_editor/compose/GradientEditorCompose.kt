/*
 * Renders a Compose editor for a gradient's list of colors: a row with two outlined buttons to add
 * one color or several at once, then an adaptive grid of color swatches that can each be recolored
 * or removed. The composable keeps no state of its own. It reads gridData and reports every change
 * through callbacks, as a full list of color ints or as an IntArray, so the caller must rebuild
 * gridData before the screen shows the change. Color pickers are DialogFragments shown on the
 * given FragmentManager, and every editing path is blocked while isDynamicSchemaSelected is true.
 */
package app.ijp.segmentation_editor.compose

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.ijp.colorpickerdialog.ColorDialog
import app.ijp.colorpickerdialog.OnColorChangedListener
import app.ijp.segmentation_editor.R
import app.ijp.segmentation_editor.custom_view.defaultColor
import app.ijp.segmentation_editor.custom_view.multi_color_dialog.MultiColorDialog
import app.ijp.segmentation_editor.extras.model.GridData

/**
 * onSingleColorAdded serves both adding and recoloring; it receives the whole new color list plus
 * the color just picked. getColorHistory may be null and is passed unchanged to each ColorDialog.
 */
@Composable
fun GradientEditor(
    fragmentManager: FragmentManager,
    modifier: Modifier = Modifier,
    gridData: List<GridData>,
    getColorHistory: (() -> List<Int>)?,
    onSingleColorAdded: (List<Int>, Int) -> Unit,
    onMultipleColorAdded: (IntArray) -> Unit,
    onSelectedColorDeleted: (List<Int>) -> Unit,
    isDynamicSchemaSelected: Boolean
) {
    // The context is read once during composition and captured by the click and dialog lambdas
    // below, which run later, for toasts, resource lookups and fragment tags.
    val context = LocalContext.current

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        /**
         * this row displays two menu buttons to perform user actions as follows
         * 1. add single color
         * 2. add multiple colors
         */
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Adds one color. A new color is accepted only while the list has fewer than 10
            // entries, so it tops out at 10: with 9 entries the dialog opens and the result has
            // 10, and with 10 the toast below is shown instead.
            Button(
                elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
                enabled = !isDynamicSchemaSelected,
                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent, contentColor = MaterialTheme.colorScheme.onSurface),
                border = ButtonDefaults.outlinedButtonBorder,
                shape = RoundedCornerShape(6.dp),
                onClick = {

                    if (gridData.size < 10) {

                        // defaultColor is a top-level mutable property imported from custom_view;
                        // it is overwritten here from the backgroundColor resource each time, just
                        // before it seeds the dialog's starting color.
                        defaultColor = ContextCompat.getColor(context, R.color.backgroundColor)
                        ColorDialog.newInstance(defaultColor, getColorHistory, object : OnColorChangedListener {
                            override fun colorChanged(color: Int) {
                                if (color == 0) {
                                    /**
                                     * a color of 0 means no color was picked,
                                     * so notify the user by showing a toast
                                     */
                                    Toast.makeText(context, context.getString(R.string.hex_code_picker), Toast.LENGTH_SHORT).show()
                                } else {
                                    // The new list keeps the current colors in grid order and
                                    // appends the picked one at the end, for example [red, blue]
                                    // plus green gives [red, blue, green], which is passed along
                                    // with green.
                                    val finalData = ArrayList<Int>().apply {
                                        addAll(gridData.map { it.gridColor })
                                        add(color)
                                    }
                                    onSingleColorAdded(finalData, color)
                                }
                            }

                        }).show(fragmentManager, context.getString(R.string.single_tag))

                    } else {
                        // Reached when gridData already holds 10 or more entries.
                        Toast.makeText(context, "you reached maximum allowed grid colors", Toast.LENGTH_SHORT).show()
                    }
                }
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_add),
                    contentDescription = stringResource(id = R.string.single_tag),
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.width(12.dp))
                Text(text = stringResource(id = R.string.single_tag), color = MaterialTheme.colorScheme.onSurface)
            }


            // Adds several colors. No count check happens before the dialog opens; its argument is
            // gridData.size capped at 10, so 4 entries pass 4 and 12 entries pass 10.
            Button(
                elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
                enabled = !isDynamicSchemaSelected,
                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent, contentColor = MaterialTheme.colorScheme.onSurface),
                border = ButtonDefaults.outlinedButtonBorder,
                shape = RoundedCornerShape(6.dp),
                onClick = {
                    MultiColorDialog.newInstance(if (gridData.size < 10) gridData.size else 10) {
                        // The IntArray from the dialog is forwarded as it is, without the existing
                        // grid colors merged in, unlike the single-color path.
                        onMultipleColorAdded(it)
                    }.show(fragmentManager, context.getString(R.string.multi_tag))
                }
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_add),
                    contentDescription = stringResource(id = R.string.multi_tag),
                    tint = MaterialTheme.colorScheme.primary,
                )
                Spacer(Modifier.width(12.dp))
                Text(text = stringResource(id = R.string.multi_tag), color = MaterialTheme.colorScheme.onSurface)
            }

        }

        /**
         * this lazy vertical grid ui will display all added color
         * and will also provide a way for user to perform edit and delete operation
         */
        LazyVerticalGrid(
            columns = GridCells.Adaptive(50.dp),
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 10.dp, max = 600.dp)
                .padding(top = 24.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Each item is keyed by GridData.id, so Compose keeps an item's state tied to the same
            // entry when others are removed or recolored; lazy grids require these keys to be
            // unique. contentType is null for every item, so all swatches count as one type.
            items(
                count = gridData.size,
                key = { i -> gridData[i].id },
                contentType = { null }
            ) { index ->
                val data = gridData[index]
                // Each swatch is 90dp tall and filled with Color(gridColor), reading the int as
                // ARGB. Tapping anywhere outside the bottom strip opens the recolor dialog.
                Box(
                    modifier = Modifier
                        .height(90.dp)
                        .background(color = Color(data.gridColor), shape = RoundedCornerShape(8.dp))
                        .clickable {

                            // The recolor dialog starts from this swatch's current color, not from
                            // defaultColor.
                            if (!isDynamicSchemaSelected) {
                                /**
                                 * 1. check if we are on dynamic schema or not
                                 * 2. if we are then show toast that dynamic schema does not
                                 * allow user to modify color set
                                 * 3. otherwise proceed with modifying color
                                 */

                                /**
                                 * show single color picker dialog to pick modified color by user and
                                 * replace the color of the clicked grid item
                                 */
                                ColorDialog.newInstance(data.gridColor, getColorHistory, object : OnColorChangedListener {
                                    override fun colorChanged(color: Int) {
                                        if (color == 0) {
                                            /**
                                             * a color of 0 means no color was picked,
                                             * so notify the user by showing a toast
                                             */
                                            Toast.makeText(context, context.getString(R.string.hex_code_picker), Toast.LENGTH_SHORT).show()
                                        } else {
                                            // Only the entry whose id matches the tapped one gets
                                            // the new color, so the list keeps its length and
                                            // order. For example, with [A red, B blue], tapping B
                                            // and picking green gives [red, green]. The lambda
                                            // parameter shadows the outer gridData.
                                            val finalModifiedList = gridData.map { gridData ->
                                                if (gridData.id == data.id) {
                                                    color
                                                } else {
                                                    gridData.gridColor
                                                }
                                            }
                                            // This is the same callback as the add button. Here
                                            // the list length stays the same, while an add grows
                                            // it by one.
                                            onSingleColorAdded(finalModifiedList, color)
                                        }
                                    }

                                }).show(fragmentManager, context.getString(R.string.single_tag))
                            } else {
                                /**
                                 * show toast indicating dynamic schema does not allow modifying color set
                                 */
                                Toast.makeText(context, context.getString(R.string.dynamic_color_restrict_color_message), Toast.LENGTH_SHORT).show()
                            }
                        },
                    contentAlignment = Alignment.BottomCenter,
                ) {
                    // The translucent bottom strip has its own clickable. Because it sits inside
                    // the swatch's clickable, a tap on the strip is consumed here and deletes the
                    // color rather than opening the recolor dialog.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(color = Color.White.copy(alpha = 0.7f), shape = RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp))
                            .padding(vertical = 8.dp)
                            .clickable {
                                // The dynamic-schema check comes first, so the minimum-count rule
                                // is only tested when editing is allowed.
                                if (!isDynamicSchemaSelected) {
                                    // The copy is edited so that gridData, which the grid is still
                                    // showing, stays unchanged; the caller gets the result through
                                    // the callback.
                                    val mutableList = gridData.toMutableList()
                                    // At least 3 entries are needed before one is removed, so at
                                    // least 2 always remain: 3 entries drop to 2, while 2 entries
                                    // show the toast and nothing changes.
                                    if (mutableList.size >= 3) {
                                        // remove finds the entry by equals and takes out only the
                                        // first match.
                                        mutableList.remove(data)
                                        // Only the colors of the remaining entries are reported,
                                        // in grid order; the caller has to rebuild the GridData
                                        // entries from them.
                                        onSelectedColorDeleted(
                                            mutableList.map { gridData -> gridData.gridColor }
                                        )
                                    } else {
                                        // Shown when the grid has 2 or fewer entries, matching the
                                        // size check above.
                                        Toast.makeText(context, "Minimum 2 colors required for gradient", Toast.LENGTH_SHORT).show()
                                    }
                                } else {
                                    // The same restriction message as the swatch tap, since delete
                                    // is also blocked under a dynamic schema.
                                    Toast.makeText(context, context.getString(R.string.dynamic_color_restrict_color_message), Toast.LENGTH_SHORT).show()
                                }

                            },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // The X label is the only content of the strip; it is drawn white on the
                        // strip's translucent white background.
                        Text(
                            text = "X",
                            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
                            color = Color.White
                        )
                    }

                }
            }
        }

    }
}
