package apps.ijp.energy.bar.curved.edition.utils

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import apps.ijp.energy.bar.curved.edition.EBApplication
import apps.ijp.energy.bar.curved.edition.EBSettings
import apps.ijp.energy.bar.curved.edition.R
import apps.ijp.energy.bar.curved.edition.service.Engine
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PRActivityTest {
    private val app = ApplicationProvider.getApplicationContext<EBApplication>()
    private val dao = app.applicationDb.getEnergyBarMainDao()
    private val day = 86_400_000L

    @Test
    fun trialOverOffersAdThenSettingsAndExtendsTrialOnReward() {
        // A pro style (segments) with a trial that never started: the overlay starts TPService.
        runBlocking { dao.updateColorStyle(0) }
        val engine = Robolectric.buildService(Engine::class.java).create().get()
        ReflectionHelpers.callInstanceMethod<Unit>(engine, "onServiceConnected")
        val service = nextService()

        // No ad to be had: the offer opens at once.
        val offer = runService(service)!!
        assertEquals(PRActivity::class.java.name, offer.component!!.className)

        // The offer is a bottom sheet in the theme's bottom sheet dialog style.
        assertEquals(R.style.Animation_Material3_BottomSheetDialog, open(offer).window!!.attributes.windowAnimations)
        // "Not now": the settings screen's Support page; "already active": the settings screen re-checks.
        open(offer).findViewById<View>(R.id.not_now).performClick()
        val support = shadowOf(app).nextStartedActivity
        assertEquals(EBSettings::class.java.name, support.component!!.className)
        assertTrue(support.getBooleanExtra(LAUNCH_SDP_DIRECTLY, false) && support.getBooleanExtra(RENEW_PRO_PACK_TRIAL, false))
        open(offer).findViewById<View>(R.id.already_active).performClick()
        val recheck = shadowOf(app).nextStartedActivity
        assertTrue(recheck.getBooleanExtra(RENEW_PRO_PACK_TRIAL, false) && !recheck.hasExtra(LAUNCH_SDP_DIRECTLY))

        // Dismissed: the overlay is asked to grey out if required.
        open(offer).dismiss(); idle()
        assertEquals("tgrrLAYoutayt", shadowOf(app).broadcastIntents.last().action)

        // Watching an ad: two days when no trial was set, else one day (the trial here ended an hour ago).
        for ((expiry, extension) in listOf(0L to 2 * day, System.currentTimeMillis() - 3_600_000L to day)) {
            runBlocking { dao.updateExpiryPromptAndTime(expiry, false) }
            RewardedAd.queueForNextLoad(RewardedAd(1, "day"))
            assertEquals(null, runService(nextService())) // the ad is loaded and kept for the offer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the overlay's next check
            val start = System.currentTimeMillis()
            open(runService(nextService())!!).findViewById<View>(R.id.dialog_ad_button).performClick()
            waitFor { settings().trialPeriodExpiryTimeInMillis != expiry && !settings().expiryPrompt }
            assertTrue(settings().trialPeriodExpiryTimeInMillis - start in extension..extension + 60_000)
        }
    }

    @Test
    fun rewardWithTimeLeftAddsADayAndWithoutAdOpensSupport() {
        val left = System.currentTimeMillis() + 5 * 3_600_000L
        runBlocking { dao.updateExpiryTime(left) }
        val offer = Intent(app, PRActivity::class.java).putExtra(PRO_FEATURE_NAME_PR_EXTRA, "Segments")
        RewardedAd.queueForNextLoad(RewardedAd(1, "day"))
        runService(Intent(app, TPService::class.java))
        open(offer).findViewById<View>(R.id.dialog_ad_button).performClick()
        waitFor { settings().trialPeriodExpiryTimeInMillis != left }
        assertTrue(settings().trialPeriodExpiryTimeInMillis - left in day..day + 60_000)

        // The ad was used up and the next one did not load: the user is sent to the Support page.
        open(offer).findViewById<View>(R.id.dialog_ad_button).performClick()
        assertEquals("No rewarded Ad available, try later!", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(app).nextStartedActivity.getBooleanExtra(LAUNCH_SDP_DIRECTLY, false))
    }

    private fun settings() = runBlocking { dao.getSettings().first()[0] }

    /** The TPService start the overlay asks for next. */
    private fun nextService(): Intent {
        waitFor { shadowOf(app).peekNextStartedService()?.component?.className == TPService::class.java.name }
        return shadowOf(app).nextStartedService.also { while (shadowOf(app).nextStartedService != null) Unit }
    }

    /** Runs TPService with the overlay's intent; returns the activity the overlay then opens, if any. */
    private fun runService(intent: Intent): Intent? {
        while (shadowOf(app).nextStartedActivity != null) Unit
        Robolectric.buildService(TPService::class.java, intent).create().startCommand(0, 1)
        idle()
        return shadowOf(app).nextStartedActivity
    }

    /** Opens the offer screen and returns its bottom sheet once shown. */
    private fun open(intent: Intent): Dialog {
        val shown = ShadowDialog.getLatestDialog()
        Robolectric.buildActivity(PRActivity::class.java, intent).setup()
        waitFor { ShadowDialog.getLatestDialog().let { it !== shown && it?.isShowing == true } }
        return ShadowDialog.getLatestDialog().also { assertTrue(it is BottomSheetDialog) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Room works on its own threads: polls the main looper until [condition] holds (10 s at most). */
    private fun waitFor(condition: () -> Boolean) {
        repeat(1000) { idle(); if (condition()) return; Thread.sleep(10) }
        error("timed out")
    }
}
