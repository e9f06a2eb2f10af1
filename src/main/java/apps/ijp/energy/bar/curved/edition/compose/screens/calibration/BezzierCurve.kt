/*
 * Shows an editor for one cubic Bezier curve on a full-size Compose canvas, with two end handles
 * and two control points that can be dragged. The four incoming offsets are multiplied by 5 into
 * canvas pixels and kept in local state. A drag does not move a point here. It reports a new
 * canvas position through the matching callback, and the point moves only when the caller passes a
 * changed offset back in, which a LaunchedEffect picks up. Each frame fills the region between the
 * curve and the right and bottom canvas edges, then draws the handles, the helper lines and the
 * curve itself.
 */
package apps.ijp.energy.bar.curved.edition.compose.screens.calibration

import android.graphics.PointF
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import kotlin.math.pow
import kotlin.math.sqrt

@Composable
fun BezzierCurves(
    modifier: Modifier = Modifier,
    secondSupport: Offset,
    firstSupport: Offset,
    cornerOffset: Offset,
    heightOffset: Offset,
    onFirstCurveChange: (Offset) -> Unit,
    onSecondCurveChange: (Offset) -> Unit,
    onSecondHandleChange: (Offset) -> Unit,
    onFirstHandlerChange: (Offset) -> Unit,
    statusBarHeight: Int
) {
    var canvasCenter by remember { mutableStateOf(Offset(0f, 0f)) }
    // Assigned only inside the draw block, so it stays 0 until the first frame. Until then a drag
    // counts as a hit only when it lands exactly on a point's center.
    var radius by remember { mutableFloatStateOf(0f) }

    // Incoming offsets are scaled by 5 to get canvas coordinates
    var firstHandleCenter by remember {
        mutableStateOf(
            Offset(heightOffset.x * 5, heightOffset.y * 5)
        )
    }

    var secondHandleCenter by remember {
        mutableStateOf(

            Offset(cornerOffset.x * 5, cornerOffset.y * 5)

        )
    }
    var secondCurveCenter by remember {
        mutableStateOf(

            Offset(secondSupport.x * 5, secondSupport.y * 5)
        )
    }
    var firstCurveCenter by remember {
        mutableStateOf(

            Offset(firstSupport.x * 5, firstSupport.y * 5)
        )
    }


    var drawingPath by remember { mutableStateOf(Path()) }

    // `remember` takes the scaled offset only on the first composition. Each effect reruns when
    // its key changes and overwrites the local point, so later values from the caller still reach
    // the canvas.
    LaunchedEffect(heightOffset) {
        firstHandleCenter = Offset(
            heightOffset.x * 5, heightOffset.y * 5
        )
    }

    LaunchedEffect(cornerOffset) {
        secondHandleCenter = Offset(
            cornerOffset.x * 5, cornerOffset.y * 5

        )
    }

    LaunchedEffect(secondSupport) {
        secondCurveCenter = Offset(

            secondSupport.x * 5, secondSupport.y * 5
        )
    }

    LaunchedEffect(firstSupport) {
        firstCurveCenter = Offset(

            firstSupport.x * 5, firstSupport.y * 5
        )
    }

    val primaryColor = MaterialTheme.colorScheme.primary
    val secondaryColor = MaterialTheme.colorScheme.secondary
    val tertiaryColor = MaterialTheme.colorScheme.tertiary
    val accentColor = MaterialTheme.colorScheme.onSurface
    val backgroundColor = MaterialTheme.colorScheme.surface


    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .fillMaxWidth()
                .pointerInput(true) {
                    // Hits are tested against the previous pointer position and the point's
                    // current center. If the caller does not feed the position back, the finger
                    // soon leaves the radius and the drag stops affecting the point. When targets
                    // overlap, the first matching branch wins, so the first handle takes priority.
                    detectDragGestures { change, dragAmount ->

                        if (change.position.x < 0f || change.position.y < 0) return@detectDragGestures

                        if (firstHandleCenter.isTouched(change.previousPosition, radius)) {

                            // The first handle moves only vertically: its x is kept and only y
                            // follows the finger. For example, a handle at (100, 400) dragged to
                            // (130, 350) reports (100, 350).
                            onFirstHandlerChange(Offset(firstHandleCenter.x, change.position.y))
                        }
                        else if (secondHandleCenter.isTouched(change.previousPosition, radius)) {

                            // The second handle moves only horizontally: y is kept and x follows
                            // the finger.
                            onSecondHandleChange(Offset(change.position.x, secondHandleCenter.y))
                        }
                        else if (secondCurveCenter.isTouched(change.previousPosition, radius)) {

                            // The control points follow the finger freely in both axes.
                            onSecondCurveChange(Offset(change.position.x, change.position.y))

                        }
                        else if (firstCurveCenter.isTouched(change.previousPosition, radius)) {

                            onFirstCurveChange(change.position)

                        }
                    }
                }

        ) {
            canvasCenter = center


            // Outline runs from the second handle right to the canvas edge, down to the
            // bottom-right corner, left to the first handle's x, up to the first handle, then back
            // along the curve. This closes the shape under and to the right of the curve.
            val path = Path().apply {
                moveTo(secondHandleCenter.x, secondHandleCenter.y)
                lineTo(size.width, secondHandleCenter.y)
                lineTo(size.width, size.height)
                lineTo(firstHandleCenter.x, size.height)
                lineTo(firstHandleCenter.x, firstHandleCenter.y)
                cubicTo(
                    firstCurveCenter.x, firstCurveCenter.y,
                    secondCurveCenter.x, secondCurveCenter.y,
                    secondHandleCenter.x, secondHandleCenter.y
                )
                close()
            }
            drawPath(
                path = path, color = accentColor, style = Fill
            )


            // The same pixel radius draws the circles and sets the touch area, so the hit zone
            // matches the visible circle. For example, 20 dp at density 2.75 gives 55 px.
            radius = 20.dp.toPx()

            drawCircle(
                color = primaryColor,
                radius = radius,
                center = secondCurveCenter
            )

            drawCircle(
                color = primaryColor,
                radius = radius,
                center = firstCurveCenter
            )

            drawCircle(
                color = primaryColor,
                radius = radius,
                center = firstHandleCenter
            )

            drawCircle(
                color = primaryColor,
                radius = radius,
                center = secondHandleCenter
            )
            // Holds only the curve, running from the first handle to the second handle with the
            // same control points as the filled outline. It is used for sampling and for the red
            // stroke.
            drawingPath = Path().apply {
                moveTo(firstHandleCenter.x, firstHandleCenter.y)
                cubicTo(
                    firstCurveCenter.x, firstCurveCenter.y,
                    secondCurveCenter.x, secondCurveCenter.y,
                    secondHandleCenter.x,
                    secondHandleCenter.y
                )
            }
            // These three straight lines join handle, control point, control point and handle into
            // the control polygon.
            drawLine(
                color = tertiaryColor,
                start = firstHandleCenter,
                end = firstCurveCenter,
                strokeWidth = 2f
            )
            drawLine(
                color = tertiaryColor,
                start = firstCurveCenter,
                end = secondCurveCenter,
                strokeWidth = 2f
            )
            drawLine(
                color = tertiaryColor,
                start = secondCurveCenter,
                end = secondHandleCenter,
                strokeWidth = 2f
            )


            // Each helper curve starts at one handle, uses that handle again as its first control,
            // bends toward its own control point and ends on the opposite control point.
            val path1 = Path().apply {
                moveTo(firstHandleCenter.x, firstHandleCenter.y)
                cubicTo(
                    firstHandleCenter.x,
                    firstHandleCenter.y,
                    firstCurveCenter.x, firstCurveCenter.y,

                    secondCurveCenter.x, secondCurveCenter.y,
                )
            }
            val path2 = Path().apply {
                moveTo(secondHandleCenter.x, secondHandleCenter.y)
                cubicTo(
                    secondHandleCenter.x,
                    secondHandleCenter.y,
                    secondCurveCenter.x, secondCurveCenter.y,

                    firstCurveCenter.x, firstCurveCenter.y,
                )
            }


            drawPath(
                path = path2, color = secondaryColor, style = Stroke(
                    width = 2f
                )
            )

            drawPath(
                path = path1, color = secondaryColor, style = Stroke(
                    width = 2f
                )
            )

            // Samples the curve at 1 px steps of arc length.
            val samplePoints = extractPointsFromPath(drawingPath)

            val negativePointsCount = samplePoints.count { point ->
                point.x < firstHandleCenter.x || point.y < secondHandleCenter.y
            }


            // Drawn last, so the curve sits on top of the fill, the circles and the helper lines.
            drawPath(
                path = drawingPath,

                color = Color(color = android.graphics.Color.parseColor("#e74c3c")),
                style = Stroke(5f)
            )

        }
    }
}

private fun Offset.distanceFrom(to: Offset): Float {
    return sqrt(((to.x - x).pow(2)) + ((to.y - y).pow(2)))
}

/**
 * The test is inclusive, so a point exactly `touchArea` away counts as a hit.
 */
private fun Offset.isTouched(touchPoint: Offset, touchArea: Float): Boolean {
    return this.distanceFrom(touchPoint) <= touchArea
}

/**
 * Walks the path by arc length. At each step it cuts the piece from `distance` to `distance +
 * step` and records the center of that piece's bounding box as the sample. For example, a length
 * of 10 with step 1 visits distances 0 through 10 and returns 11 points. `step` must be greater
 * than zero, or `distance` never passes `length` and the loop does not end.
 */
fun extractPointsFromPath(path: Path, step: Float = 1f): List<PointF> {
    val pathMeasure = PathMeasure().apply { setPath(path, false) }
    val length = pathMeasure.length
    val points = mutableListOf<PointF>()

    var distance = 0f
    while (distance <= length) {
        val segmentPath = Path()
        // Each piece goes into a fresh Path, starting with its own moveTo, so its bounds cover
        // only that piece.
        pathMeasure.getSegment(
            distance, distance + step, segmentPath, true
        )
        val segmentBounds = segmentPath.getBounds()


        // For short steps the piece is nearly straight, so its bounding-box center lies close to
        // the curve at the middle of that piece.
        points.add(PointF(segmentBounds.center.x, segmentBounds.center.y))
        distance += step
    }

    return points
}
