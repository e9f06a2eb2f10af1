/*
 * Shows a calibration screen where four draggable points shape a preview energy bar, then saves
 * their geometry through the view model. The points start from built-in defaults and are replaced
 * by saved calibration data, or by the display's top-left corner radius if nothing was saved. The
 * four offset states are shared by three consumers: the hosted bar view, the BezzierCurves handles
 * and the Save action. Drag callbacks write back into the states, which redraws the bar. The
 * states hold screen pixels that include the canvas padding, so each hand-off to the bar or to
 * storage first subtracts that padding.
 */
package apps.ijp.energy.bar.curved.edition.compose.screens.calibration

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display
import android.view.Gravity
import android.view.RoundedCorner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel

import app.ijp.segmentation_editor.extras.enums.ColorStyleOption
import app.ijp.segmentation_editor.extras.model.RangeBarArray

import apps.ijp.energy.bar.curved.edition.EBSettings
import apps.ijp.energy.bar.curved.edition.R
import apps.ijp.energy.bar.curved.edition.bars_canvas.non_curved_impl.EnergyBarNonCurved
import apps.ijp.energy.bar.curved.edition.compose.dpToPx
import apps.ijp.energy.bar.curved.edition.db.model.GridData
import apps.ijp.energy.bar.curved.edition.utils.ACTION_INTENT_CALIBRATION
import apps.ijp.energy.bar.curved.edition.utils.ACTION_IS_CALIBRATING
import apps.ijp.energy.bar.curved.edition.utils.GreyBackground

import kotlin.math.roundToInt

import android.graphics.Color as AndroidColor

/**
 * Offsets are kept in padded pixel space: padding is added when loading or seeding and subtracted
 * when drawing or saving, so the round trip leaves saved values unchanged.
 */
@Composable
fun CalibrationScreen(model: CalibrationViewModel = hiltViewModel()) {
    val configuration = LocalConfiguration.current
    // One twentieth of the screen width after dpToPx, for example 1080 gives 54, used as the
    // horizontal origin of every handle.
    val paddingHorizontalCanvas =
        configuration.screenWidthDp.dp.dpToPx() / 20f
    val paddingVerticalCanvas =
        configuration.screenHeightDp.dp.dpToPx() / 20f
    val ctx = LocalContext.current


    // A null value means nothing has been loaded yet, and the default offsets below stay in place.
    val calibrationState = model.calibrationStateFlow.collectAsState()

    // The overlay is told calibration runs while this screen is shown, since the screen draws its
    // own preview bar.
    DisposableEffect(Unit) {
        sendCalibrationState(ctx, true)
        // This also runs after Save finishes the activity, so the false state is sent on every way
        // of leaving the screen.
        onDispose { sendCalibrationState(ctx, false) }
    }

    // Defaults put the height handle 100 px below the padded origin and the corner handle 100 px
    // to its right; they remain if no saved data and no corner radius are found.
    val heightOffset = remember {
        mutableStateOf(Offset(
            paddingHorizontalCanvas ,
            paddingVerticalCanvas + 100f
        ))
    }
    val cornerOffset = remember {
        mutableStateOf(Offset(paddingHorizontalCanvas + 100f, paddingVerticalCanvas))
    }
    val curveHandlerNearXOffset = remember {
        mutableStateOf(Offset(
            paddingHorizontalCanvas + 30f,  paddingVerticalCanvas +  10f
        )) // bezier two support
    }

    val curveHandlerNearYOffset = remember {
        mutableStateOf(
            Offset(
                paddingHorizontalCanvas,  paddingVerticalCanvas + 20f
            )
        )
    } // bezier one support

    // Reruns whenever the collected state changes, so a late load from the view model still moves
    // the handles.
    LaunchedEffect(calibrationState.value) {
        calibrationState.value?.let {
            if (it.isCalibrated) {
                // Only the y of the saved height point is used, and x is pinned to the left
                // padding; likewise the corner keeps only its x and is pinned to the top padding.
                heightOffset.value = it.curveEndY.copy(
                    x = paddingHorizontalCanvas,
                    y = it.curveEndY.y + paddingVerticalCanvas
                )
                cornerOffset.value =
                    it.curveEndX.copy(
                        x = it.curveEndX.x + paddingHorizontalCanvas,
                        y = paddingVerticalCanvas
                    )
                curveHandlerNearYOffset.value =
                    it.curveHandlerNearY.copy(
                        x = it.curveHandlerNearY.x + paddingHorizontalCanvas,
                        y = it.curveHandlerNearY.y + paddingVerticalCanvas
                    )
                curveHandlerNearXOffset.value =
                    it.curveHandlerNearX.copy(
                        x = it.curveHandlerNearX.x + paddingHorizontalCanvas,
                        y = it.curveHandlerNearX.y + paddingVerticalCanvas
                    )
            } else {
                // A null radius (API below 31 or no rounded corner) leaves the current offsets
                // untouched. With radius 100: height y is 100 + padding, corner x is 125 +
                // padding, and the second support x is 62.5 + padding.
                getScreenRadius(ctx)?.let { radius ->
                    heightOffset.value =
                        Offset(paddingHorizontalCanvas, radius.toFloat() + paddingVerticalCanvas)
                    cornerOffset.value =
                        Offset(
                            radius.toFloat() * 1.25f + paddingHorizontalCanvas,
                            paddingVerticalCanvas
                        )

                    curveHandlerNearXOffset.value =
                        Offset(
                            (radius.toFloat() * 1.25f) / 2 + paddingHorizontalCanvas,
                            paddingVerticalCanvas
                        )

                    curveHandlerNearYOffset.value =
                        Offset(
                            paddingHorizontalCanvas + 15f,
                            paddingVerticalCanvas + 20f
                        )
                }
            }
        }
    }

    // Read once here for BezzierCurves; the black strip below queries it again.
    val statusBarHeight = getStatusBarHeight(ctx)

    Surface(
        color = Color(GreyBackground)
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(
                        pxToDp(
                            getStatusBarHeight(ctx).toFloat()
                        )
                    ),
                color = Color.Black
            ) {

            }

            // The view's height follows the height handle, for example heightOffset.y 300 with
            // padding 100 gives 200 px converted to dp.
            AndroidView(
                modifier = Modifier
                    .height(pxToDp(heightOffset.value.y - paddingVerticalCanvas))
                    .fillMaxWidth(),
                factory = {
                    EnergyBarNonCurved(
                        it,
                        null,
                        { heightOffset.value.y.roundToInt() - paddingVerticalCanvas.roundToInt() },
                        { Gravity.TOP },
                        { ColorStyleOption.Segment.colorStyle },
                        {
                            // Four fixed bands covering 0 to 100 with hard-coded colours, used
                            // only for this preview.
                            mutableListOf(
                                RangeBarArray(0, 33, AndroidColor.parseColor("#e74c3c")),
                                RangeBarArray(34, 64, AndroidColor.parseColor("#f1c40f")),
                                RangeBarArray(65, 85, AndroidColor.parseColor("#3498db")),
                                RangeBarArray(86, 100, AndroidColor.parseColor("#2ecc71"))
                            )
                        },
                        { listOf<GridData>() },
                        { 100 },
                        { "Center" },
                        { false },
                        { true },
                        { AndroidColor.BLUE },
                        { false }
                    ).apply {
                        updateBarWidth(5f)
                    }
                },
                update = { eBar ->
                    eBar.updateWidthAndHeight(
                        cornerOffset.value.x - paddingHorizontalCanvas,
                        heightOffset.value.y - paddingVerticalCanvas
                    )
                    eBar.updateFirstCurveSupport(
                        curveHandlerNearYOffset.value.copy(
                            x = curveHandlerNearYOffset.value.x - paddingHorizontalCanvas,
                            y = curveHandlerNearYOffset.value.y - paddingVerticalCanvas
                        )
                    )
                    eBar.updateSecondCurveSupport(
                        curveHandlerNearXOffset.value.copy(
                            x = curveHandlerNearXOffset.value.x - paddingHorizontalCanvas,
                            y = curveHandlerNearXOffset.value.y - paddingVerticalCanvas
                        )
                    )
                    eBar.invalidate()
                },
            )


            Box(modifier = Modifier.fillMaxSize()) {
                // Each callback stores the reported position divided by 5, for example (500, 250)
                // becomes (100, 50). The first curve callback moves the first support, the second
                // curve callback moves the second support, the second handle moves the corner and
                // the first handler moves the height point.
                BezzierCurves(modifier = Modifier
                    .padding(top = 20.dp)
                    .wrapContentHeight()
                    .fillMaxWidth(),
                    secondSupport = curveHandlerNearXOffset.value,
                    firstSupport = curveHandlerNearYOffset.value,
                    cornerOffset = cornerOffset.value,
                    heightOffset = heightOffset.value,
                    onFirstCurveChange = {
                        curveHandlerNearYOffset.value = it.copy(
                            x = it.x / 5f,
                            y = it.y / 5f
                        )
                    },
                    onSecondCurveChange = {
                        curveHandlerNearXOffset.value = it.copy(
                            x = it.x / 5f,
                            y = it.y / 5f
                        )
                    },
                    onSecondHandleChange = {
                        cornerOffset.value = it.copy(
                            x = it.x / 5f,
                            y = it.y / 5f
                        )
                    },
                    onFirstHandlerChange = {
                        heightOffset.value = it.copy(
                            x = it.x / 5f,
                            y = it.y / 5f
                        )
                    },
                    statusBarHeight = statusBarHeight)
            }

            // Saving comes before navigation, and every value has its padding removed. Height
            // keeps its x and the corner keeps its y unchanged, which matches how loading
            // overrides those coordinates.
            Button(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 20.dp),
                onClick = {
                    model.saveCalibrationData(
                        heightOffset.value.copy(
                            y =heightOffset.value.y - paddingVerticalCanvas
                        ),
                        cornerOffset.value.copy(
                            x=cornerOffset.value.x - paddingHorizontalCanvas
                        ),
                        curveHandlerNearYOffset.value.copy(
                            x = curveHandlerNearYOffset.value.x - paddingHorizontalCanvas,
                            y = curveHandlerNearYOffset.value.y - paddingVerticalCanvas
                        ),
                        curveHandlerNearXOffset.value.copy(
                            x = curveHandlerNearXOffset.value.x - paddingHorizontalCanvas,
                            y = curveHandlerNearXOffset.value.y - paddingVerticalCanvas
                        )
                    )
                    val main = Intent(ctx, EBSettings::class.java)
                    ctx.startActivity(main)
                    (ctx as? Activity)?.finish()
                }
            ) {
                // Row-scoped content showing only the Save label.
                Text(
                    text = "Save",
                )
            }

        }
    }
}

/**
 * Only receivers holding the INTERNAL permission get it.
 */
private fun sendCalibrationState(ctx: Context, isCalibrating: Boolean) = ctx.sendBroadcast(
    Intent(ACTION_INTENT_CALIBRATION).putExtra(ACTION_IS_CALIBRATING, isCalibrating),
    "apps.ijp.energy.bar.curved.edition.INTERNAL"
)

/**
 * Returns the top-left rounded corner radius in pixels of the default display, or null below API
 * 31 or when the display reports no such corner.
 */
fun getScreenRadius(ctx: Context): Int? {
    // Display.getRoundedCorner needs API 31.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return null
    // getSystemService returns an untyped object, so it is cast to DisplayManager. A display
    // context is then built for the default display, so its display property can be queried.
    return ctx.getSystemService(Context.DISPLAY_SERVICE).run {
        ((this as DisplayManager).run {
            ctx.createDisplayContext(this.getDisplay(Display.DEFAULT_DISPLAY))
        }).run {
            // getRoundedCorner yields null when that corner is not rounded, and the safe calls
            // turn a missing display into null as well.
            val topLeft = this.display?.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT)
            this.display?.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT)
            topLeft?.radius
        }
    }
}
/**
 * Returns a height in pixels. getIdentifier returns 0 when the framework has no dimen with that
 * name, which is why the check is for a positive id.
 */
private fun getStatusBarHeight(context: Context): Int {
    val statusBarHeightId =
        Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")

    return if (statusBarHeightId > 0) {
        // Get the status bar height from system resources
        Resources.getSystem().getDimensionPixelSize(statusBarHeightId)
    } else {
        // Fallback
        context.resources.getDimensionPixelSize(R.dimen.default_status_bar_height)
    }
}
/**
 * Divides pixels by the current screen density, for example 96 px at density 2 gives 48 dp. It
 * must be composable because it reads LocalDensity.
 */
@Composable
fun pxToDp(px: Float): Dp {
    val density = LocalDensity.current
    return with(density) { px.toDp() }
}
