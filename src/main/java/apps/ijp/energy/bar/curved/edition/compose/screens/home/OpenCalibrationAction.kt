/*
 * Closes the calibration info dialog, opens the calibration screen, and finishes the current
 * screen.
 */
package apps.ijp.energy.bar.curved.edition.compose.screens.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import apps.ijp.energy.bar.curved.edition.compose.screens.calibration.activity.CalibrationActivity

internal class OpenCalibrationAction(
    private val ctx: Context,
    private val showCalibrationInfoDialog: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        showCalibrationInfoDialog.value = false

        val intent = Intent(ctx, CalibrationActivity::class.java)

        // The new screen is launched before this one is finished, and finishing happens only when
        // ctx is an Activity, so other contexts leave the caller open.
        ctx.startActivity(intent)

        (ctx as? Activity)?.finish()
    }
}
