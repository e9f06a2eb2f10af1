package apps.ijp.energy.bar.curved.edition.service

import android.view.Gravity

import app.ijp.segmentation_editor.extras.enums.ColorStyleOption

import apps.ijp.energy.bar.curved.edition.utils.ANIMATION_NO_ANIMATION
import apps.ijp.energy.bar.curved.edition.utils.GreyBackground

/**
 * The values the bars' constructors ask for, read from Engine on every call. The kind is the
 * constructor parameter the provider is passed as (see Engine.rebuildBars).
 */
@Suppress("UNCHECKED_CAST")
class BarPropertyProvider<T>(private val engine: Engine, private val kind: Int) : () -> T {
    override fun invoke(): T = with(engine) {
        when (kind) {
            7, 18 -> overlayHeight
            8, 19 -> if (barSettings?.barPosition == "TOP") Gravity.TOP else Gravity.BOTTOM
            9, 21 -> colorStyle()
            11, 22 -> uiState?.segmentList.orEmpty()
            0, 12, 23 -> uiState?.gridList.orEmpty()
            1, 10 -> batteryLevel ?: 0
            13, 24 -> batteryLevel
            2, 14, 20, 25 -> barDirection
            3, 15, 26 -> charging
            4, 27 -> barSettings?.chargingAnimation ?: ANIMATION_NO_ANIMATION
            5, 16, 28 -> solidColor()
            else -> dynamicState()
        }
    } as T
}

/**
 * The same for the parameters of the curved bars that BarPropertyProvider does not serve.
 */
@Suppress("UNCHECKED_CAST")
class CurvedBarPropertyProvider<T>(private val engine: Engine, private val kind: Int) : () -> T {
    override fun invoke(): T = with(engine) {
        when (kind) {
            0, 8 -> overlayHeight
            1 -> charging
            2, 9 -> colorStyle()
            3, 10 -> uiState?.segmentList.orEmpty()
            4 -> uiState?.gridList.orEmpty()
            5 -> barSettings?.transparentBackground ?: true
            6 -> solidColor()
            else -> dynamicState()
        }
    } as T
}

// While greyed out, the bars are drawn in the app's solid grey.
private fun Engine.colorStyle() =
    if (greyedOut) ColorStyleOption.Solid.colorStyle else barSettings?.colorStyle ?: ColorStyleOption.Solid.colorStyle

private fun Engine.solidColor() = when {
    greyedOut -> GreyBackground.toInt()
    barSettings?.isDynamicColorSelected == true -> resolveThemeColor()
    else -> barSettings?.solidColor ?: GreyBackground.toInt()
}

private fun Engine.dynamicState() = !greyedOut && barSettings?.isDynamicColorSelected == true
