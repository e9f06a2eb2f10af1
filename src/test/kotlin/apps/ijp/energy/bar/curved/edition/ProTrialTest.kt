package apps.ijp.energy.bar.curved.edition

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.provider.Settings.Secure
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onParent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import apps.ijp.energy.bar.curved.edition.db.app_db.EnergyBarMainDao
import apps.ijp.energy.bar.curved.edition.db.model.Settings
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.BatteryManager
import android.view.View
import apps.ijp.energy.bar.curved.edition.service.Engine
import apps.ijp.energy.bar.curved.edition.utils.GreyBackground
import apps.ijp.energy.bar.curved.edition.utils.TPService
import billing.purchase.PurchaseHandler
import com.google.firebase.Timestamp
import java.util.Date
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Pro Pack gate of the settings screen: trial start, pro dialog, purchase, rewarded extension, licence lookups. */
@RunWith(RobolectricTestRunner::class)
class ProTrialTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<EBApplication>()
    private val dao = app.applicationDb.getEnergyBarMainDao()
    private val hour = 3_600_000L
    private lateinit var activity: EBSettings

    private fun row() = runBlocking { dao.getSettings().first().first() }

    /** Room writes on its own executors: runs the main looper and frames until the stored row matches. */
    private fun awaitRow(check: (Settings) -> Boolean): Settings {
        repeat(100) {
            settle()
            row().let { if (check(it)) return it.also { repeat(5) { Thread.sleep(20); settle() } } }
            Thread.sleep(20)
        }
        return row().also { assertTrue("row: $it", check(it)) }
    }

    /** The banners and the pro dialog follow Room's change notice, which comes on other threads: runs frames until the check holds. */
    private fun <T> eventually(check: () -> T): T {
        repeat(100) { try { return check() } catch (e: AssertionError) { settle(); Thread.sleep(20) } }
        return check()
    }

    private fun awaitShown(text: String) = eventually { compose.onNodeWithText(text).assertIsDisplayed() }

    private fun settle() {
        shadowOf(Looper.getMainLooper()).idle()
        compose.mainClock.advanceTimeBy(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun launch(vararg extras: String, stored: suspend EnergyBarMainDao.() -> Unit = {}, test: () -> Unit) {
        runBlocking { dao.getSettings().first(); dao.stored() }
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        extras.forEach { intent.putExtra(it, true) }
        compose.mainClock.autoAdvance = false
        ActivityScenario.launch<EBSettings>(intent).use { scenario ->
            scenario.onActivity { activity = it }
            compose.mainClock.advanceTimeBy(2_000)
            repeat(5) { settle() }
            test()
        }
    }

    private fun pickStyle(name: String) {
        // The style field lies below the screen's fold: its menu opens and its item is chosen by their click actions.
        compose.onNodeWithText("Solid").onParent().performSemanticsAction(SemanticsActions.OnClick)
        settle()
        compose.onNodeWithText(name).performSemanticsAction(SemanticsActions.OnClick)
        settle()
    }

    private fun proDialog() = eventually { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } ?: throw AssertionError("no dialog shown") }

    private fun AlertDialog.click(which: Int) {
        getButton(which).performClick()
        settle()
    }

    private fun pickAccount(name: String) {
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals("android.accounts.ChooseTypeAndAccountActivity", picker.intent.component?.className)
        shadowOf(activity).nextStartedActivity // the same start, off the list of plain starts
        activity.activityResultRegistry.dispatchResult(picker.requestCode, Activity.RESULT_OK, Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, name))
        settle()
    }

    @Test
    fun proStyleWithoutTrialStartsTheTrialAndOpensTheProDialogWhoseExtendWithoutAdOpensSupport() = launch {
        val before = System.currentTimeMillis()
        pickStyle("Segments")
        val stored = awaitRow { it.colorStyle == 0 && it.trialPeriodExpiryTimeInMillis > 0 }
        // The short trial: one second from the pick, marked as prompted.
        assertTrue(stored.trialPeriodExpiryTimeInMillis in before + 1_000..System.currentTimeMillis() + 1_000)
        assertTrue(stored.expiryPrompt)
        val dialog = proDialog()
        assertEquals("Pro Pack feature", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("Buy", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        // The ad stand-in had no fill for the load the dialog started: "Extend" leads to the Support page.
        dialog.click(DialogInterface.BUTTON_NEGATIVE)
        compose.onNodeWithText("Support the developer").assertIsDisplayed()
        assertEquals(stored.trialPeriodExpiryTimeInMillis, row().trialPeriodExpiryTimeInMillis)
    }

    @Test
    fun buyAsksForTheAccountAndEndsUnpaid() = launch {
        pickStyle("Gradient")
        proDialog().click(DialogInterface.BUTTON_POSITIVE)
        pickAccount("buyer@example.com")
        val handler = activity.purchaseHandler!!
        assertEquals("buyer@example.com", handler.email)
        // Play billing answers nothing on this host: no purchase sheet, no licence.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(handler.skuFlow.value)
        assertFalse(handler.bigLicenseFlow.value || handler.smallLicenseFlow.value)
    }

    @Test
    fun rewardFromTheProDialogGivesTwoDaysFirstAndOneDayFromNowAfterTheTrialEnded() {
        // A pro style stored without any trial: the first settings row opens the pro dialog.
        RewardedAd.queueForNextLoad(RewardedAd(1, "trial"))
        launch(stored = { updateColorStyle(2) }) {
            awaitShown("Your Pro Pack trial is over")
            proDialog().click(DialogInterface.BUTTON_NEGATIVE)
            val now = System.currentTimeMillis()
            val stored = awaitRow { it.trialPeriodExpiryTimeInMillis > 0 }
            assertTrue(stored.trialPeriodExpiryTimeInMillis - now in 48 * hour - 60_000..48 * hour)
            assertFalse(stored.expiryPrompt)
            awaitShown("Pro Pack trial: 1d 23h left")
        }
        // The trial ended five hours ago: the reward counts one day from now, not from the old expiry.
        RewardedAd.queueForNextLoad(RewardedAd(1, "trial"))
        launch(stored = { updateExpiryTime(System.currentTimeMillis() - 5 * hour) }) {
            proDialog().click(DialogInterface.BUTTON_NEGATIVE)
            val now = System.currentTimeMillis()
            val stored = awaitRow { it.trialPeriodExpiryTimeInMillis > now }
            assertTrue(stored.trialPeriodExpiryTimeInMillis - now in 24 * hour - 60_000..24 * hour)
        }
    }

    @Test
    fun remainingTimeReadsInMinutesUnderAnHourAndAsNoneOncePast() {
        val now = System.currentTimeMillis()
        assertEquals("45 minutes", EBSettings().formatRemaining(now + 45 * 60_000 + 30_000))
        assertEquals("1 minute", EBSettings().formatRemaining(now + 90_000))
        assertEquals("0 days 0 min", EBSettings().formatRemaining(now - 1))
    }

    @Test
    fun licenceCheckCountsOnlyABilledLicenceThatListsThisDevice() = launch {
        val big = "support_dev_big_2_device_models_license"
        val small = "support_dev_small_1_device_model_license"
        val handler = activity.purchaseHandler!!.apply { email = "owner@example.com" }
        val record = FirebaseFirestore.getInstance(FirebaseApp.getInstance())
            .collection(app.packageName.replace('.', '_') + "_users").document("owner@example.com")
        fun check(sku: String, device: String) {
            record.set(mapOf("licenses" to listOf(mapOf("purchaseToken" to "t1", "sku_id" to sku, "devices" to listOf(device)))))
            // The test's own call stands for Play billing reporting the bought licence.
            val billed = Purchase("""{"productId":"$sku","purchaseToken":"t1"}""", "")
            runBlocking { PurchaseHandler.handlePurchases(handler, arrayListOf(billed)) }
            repeat(3) { settle() }
        }
        check(big, Build.DEVICE)
        assertEquals(big, handler.skuFlow.value)
        assertTrue(handler.bigLicenseFlow.value)
        // A big licence of another device: the server refuses to add this one, so the licence is dropped.
        check(big, "other-device")
        assertNull(handler.skuFlow.value)
        assertFalse(handler.bigLicenseFlow.value)
        compose.onNodeWithText("A licence for this device is linked to owner@example.com. Change the email?").assertExists()
        // A one-device licence already used elsewhere: a new licence is needed.
        check(small, "other-device")
        assertNull(handler.skuFlow.value)
        compose.onNodeWithText("New License Required, devices are other-device already added").assertExists()
        compose.onNodeWithText("BUY").assertExists()
    }

    @Test
    fun premiumCardShowsTimeLeftAndItsExtendAddsADay() {
        val expiry = System.currentTimeMillis() + 3 * hour
        launch(stored = { updateColorStyle(0); updateExpiryTime(expiry) }) {
            awaitShown("Pro Pack trial: 2h 59m left")
            RewardedAd.queueForNextLoad(RewardedAd(1, "trial"))
            compose.onNodeWithText("+ Extend").performClick()
            // The ad is still loading when asked for; it is shown as soon as it has loaded.
            assertEquals("The ad is still loading. Please try again in a moment.", ShadowToast.getTextOfLatestToast())
            val stored = awaitRow { it.trialPeriodExpiryTimeInMillis != expiry }
            assertTrue(stored.trialPeriodExpiryTimeInMillis - expiry in -1_000..1_000 + 24 * hour)
            assertTrue(stored.trialPeriodExpiryTimeInMillis - expiry >= 24 * hour - 1_000)
            awaitShown("Pro Pack trial: 1d 2h left")
            // An ad that finished loading before the tap (as the pro dialog starts one) is shown at once, not loaded again.
            RewardedAd.queueForNextLoad(RewardedAd(1, "trial"))
            activity.loadRewardedAd(); settle()
            ShadowToast.reset()
            val extended = row().trialPeriodExpiryTimeInMillis
            compose.onNodeWithText("+ Extend").performClick()
            assertNull(ShadowToast.getTextOfLatestToast())
            awaitRow { it.trialPeriodExpiryTimeInMillis >= extended + 24 * hour - 1_000 }
        }
    }

    @Test
    fun noLicenceOffersAnotherEmailWhoseSubscriberRecordSelectsItsAccount() = launch {
        // The account view model's factory is a process singleton: it holds the first test's application.
        shadowOf(AccountManager.get(activity.accountViewModel.getApplication())).addAccount(Account("member@example.com", "com.google"))
        FirebaseFirestore.getInstance(FirebaseApp.getInstance("centralFirebase")).collection("subscribers").document("s1").set(mapOf(
            "email" to "member@example.com", "sourceApp" to app.packageName,
            "androidIDs" to listOf(Secure.getString(app.contentResolver, Secure.ANDROID_ID))))
        pickStyle("Segments")
        proDialog().click(DialogInterface.BUTTON_POSITIVE)
        pickAccount("buyer@example.com")
        // Play reports no purchase for the picked email, and its licence document does not exist.
        runBlocking { PurchaseHandler.handlePurchases(activity.purchaseHandler!!, ArrayList()) }
        settle()
        compose.onNodeWithText("A licence for this device is linked to buyer@example.com. Change the email?").assertIsDisplayed()
        compose.onNodeWithText("CHANGE EMAIL").performClick()
        settle()
        pickAccount("member@example.com")
        assertEquals("member@example.com", activity.accountViewModel.account?.name)
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun subscriberRecordOfThisDeviceMakesTheSettingsScreenAndTheOverlayPro() {
        val record = FirebaseFirestore.getInstance(FirebaseApp.getInstance("centralFirebase")).collection("subscribers").document("s1")
        Secure.putString(app.contentResolver, Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f")
        val device = mapOf("androidIDs" to listOf("5e1f0a2b3c4d5e6f"), "sourceApp" to app.packageName)
        // The overlay connected as the system connects it restores the purchases as it shows its bars on screen on.
        fun connect() = Robolectric.buildService(Engine::class.java).create().get().also {
            ReflectionHelpers.callInstanceMethod<Unit>(it, "onServiceConnected")
            awaitRow { _ -> it.rootLayout?.childCount == 2 }
            listOf(Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON).forEach { action -> app.sendBroadcast(Intent(action)); settle() }
        }
        record.set(device + ("isLifetime" to true))
        runBlocking { dao.saveCalibrationData(0f, 40f, 30f, 0f, 5f, 10f, 15f, 0f) } // as the calibration screen stores it
        val engine = connect()
        awaitRow { engine.proEnabled }
        launch {
            awaitShown("Pro Pack active")
            pickStyle("Segments")
            assertEquals(0L, awaitRow { it.colorStyle == 0 }.trialPeriodExpiryTimeInMillis)
            assertTrue(ShadowDialog.getShownDialogs().isEmpty())
        }
        // A pro style with no trial left: not prompted the overlay starts no offer, prompted it does not grey out.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100))
        runBlocking { dao.updateExpiryPrompt(true) }
        awaitRow { engine.selectedColorStyle == 0 && engine.cachedFlag == true }
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.none { it.component?.className == TPService::class.java.name })
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        val bar = Bitmap.createBitmap(320, 40, Bitmap.Config.ARGB_8888)
        engine.energyBar!!.apply { measure(exactly(320), exactly(40)); layout(0, 0, 320, 40) }.draw(Canvas(bar))
        assertTrue(IntArray(320) { bar.getPixel(it, 2) }.none { it == GreyBackground.toInt() } && bar.getPixel(10, 2) != 0)
        // A subscription that ended days ago: not pro, and the gate opens the pro dialog as before.
        record.set(device + mapOf("isSubscribed" to true, "expiryDate" to Timestamp(Date(System.currentTimeMillis() - 72 * hour))))
        val ended = connect()
        awaitRow { !engine.proEnabled }
        assertFalse(ended.proEnabled)
        launch {
            awaitShown("Your Pro Pack trial is over")
            proDialog()
        }
    }

    @Test
    fun launchExtrasOpenSupportOrRecheckTheTrial() {
        launch("ldiablaunkli") { compose.onNodeWithText("Support the developer").assertIsDisplayed() }
        // Back from the trial offer with the trial over: the pro style goes back to Solid, with no dialog.
        launch("probrrtrinkli", stored = { updateColorStyle(1); updateExpiryTime(System.currentTimeMillis() - hour) }) {
            assertEquals(-1, awaitRow { it.colorStyle == -1 }.colorStyle)
            assertNull(ShadowDialog.getLatestDialog())
            // The same extra on a running screen re-checks again.
            runBlocking { dao.updateColorStyle(3) }
            awaitRow { it.colorStyle == 3 }
            InstrumentationRegistry.getInstrumentation().runOnMainSync {
                InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, Intent().putExtra("probrrtrinkli", true))
            }
            awaitRow { it.colorStyle == -1 }
        }
    }
}
