/*
 * Draws a battery bar as a full-width strip along the top edge, with a curved wedge hanging down
 * each side, and hides the share of it that stands for missing charge. Each draw pass rebuilds the
 * remembered path from the current size and offsets. It then cuts the missing-charge band from the
 * right, clips to the bar shape, and fills the left half red and the right half green.
 * batteryLevel is read inside the draw lambda.
 */
package apps.ijp.energy.bar.curved.edition.compose.screens.calibration

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath

/**
 * Energy bar displayed on top.
 */
@Composable
fun EnergyBar(
    modifier: Modifier = Modifier,
    barWidth: Float,
    batteryLevel: () -> Int,
    cornerOffset: Offset,
    supportOffset1: Offset,
    supportOffset2: Offset
) {
    // Remembered so each draw pass resets and refills one Path instead of allocating a new one.
    val pathEnergyBar = remember { Path() }
    Box(
        modifier = modifier
            .fillMaxSize()
            .drawWithContent {

                val realWidth = size.width
                val height = size.height

                // 1) Energy bar curb path.
                pathEnergyBar.reset()
                // Top rectangle
                pathEnergyBar.moveTo(0f, 0f)
                pathEnergyBar.lineTo(realWidth, 0f)
                pathEnergyBar.lineTo(realWidth, barWidth)
                pathEnergyBar.lineTo(0f, barWidth)
                pathEnergyBar.close()
                // Curve LEFT
                pathEnergyBar.moveTo(0f, barWidth)
                pathEnergyBar.lineTo(0f, height)
                // Runs from the bottom-left corner back up to (cornerOffset.x, barWidth), with
                // control points offset below the strip; close() then returns to (0, barWidth) to
                // seal the wedge.
                pathEnergyBar.cubicTo(
                    supportOffset1.x,
                    barWidth + supportOffset1.y,
                    supportOffset2.x,
                    barWidth + supportOffset2.y,
                    cornerOffset.x,
                    barWidth
                )
                pathEnergyBar.close()
                // Curve Right
                pathEnergyBar.moveTo(realWidth, barWidth)
                pathEnergyBar.lineTo(realWidth, height)
                // Mirrors the left curve by measuring every x from realWidth.
                pathEnergyBar.cubicTo(
                    realWidth - supportOffset1.x,
                    barWidth + supportOffset1.y,
                    realWidth - supportOffset2.x,
                    barWidth + supportOffset2.y,
                    realWidth - cornerOffset.x,
                    barWidth
                )
                pathEnergyBar.close()

                // 2) Mask that describe the missing energy.
                val pathMask = Path()
                pathMask.moveTo(realWidth, 0f)
                pathMask.lineTo(realWidth, height)
                // The band runs from realWidth minus the missing share up to realWidth. With level
                // 75 and width 400, it starts at 400 - 25 * 0.01 * 400 = 300. Level 100 gives an
                // empty band, and level 0 covers the full width.
                pathMask.lineTo(realWidth - (100 - batteryLevel()).toFloat() * .01f * realWidth, height)
                pathMask.lineTo(realWidth - (100 - batteryLevel()).toFloat() * .01f * realWidth, 0f)
                pathMask.close()

                // Difference removes the band, and the inner Intersect keeps only the bar shape,
                // so the colours show only on the charged part of the bar.
                clipPath(pathMask, clipOp = ClipOp.Difference) {
                    clipPath(pathEnergyBar, clipOp = ClipOp.Intersect) {
                        drawRect(
                            color = Color.Red,
                            topLeft = Offset.Zero,
                            size = Size(size.width / 2, size.height)
                        )
                        drawRect(
                            color = Color.Green,
                            topLeft = Offset(size.width / 2, 0f),
                            size = Size(size.width / 2, size.height)
                        )
                    }
                }
            }
    )
}
