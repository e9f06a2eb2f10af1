/*
 * Hosts the app's settings screen, a Compose UI with Home, Share and Support tabs, and ties it to
 * the trial, rewarded-ad and licence logic. onCreate wires the purchase and account-picker
 * launchers. onRemoteConfigReady then builds the premium flow, starts startSync, reads the launch
 * extras and sets the content. startSync mirrors the first settings row into cachedSettings,
 * expiryTime, colorStyle and dynamicColorSelected, which updatePages, checkExpiry and
 * grantExtension read. A watched rewarded ad calls grantExtension, which writes a new trial expiry
 * through mainViewModel, while licence results reach the UI as snackbars posted to dialogMessage.
 */
package apps.ijp.energy.bar.curved.edition

import account.PurchaseHelper
import android.accounts.AccountManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.drawable.toDrawable
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import apps.ijp.energy.bar.curved.edition.compose.EnergyBarScreens
import apps.ijp.energy.bar.curved.edition.compose.IJPTopAppBarLambda
import apps.ijp.energy.bar.curved.edition.compose.logoImage
import apps.ijp.energy.bar.curved.edition.compose.screens.calibration.getScreenRadius
import apps.ijp.energy.bar.curved.edition.compose.screens.home.HomeScreenUi
import apps.ijp.energy.bar.curved.edition.compose.screens.share.ShareScreenUI
import apps.ijp.energy.bar.curved.edition.compose.screens.support.SupportScreenUI
import apps.ijp.energy.bar.curved.edition.service.Engine
import app.billing.subscription.BillingViewModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.firestore.FirebaseFirestore
import app.settings.tasks.InjectedActivity
import apps.ijp.energy.bar.curved.edition.compose.screens.home.components.ExtendPremiumCard
import apps.ijp.energy.bar.curved.edition.compose.screens.home.components.SnackBarMessage
import apps.ijp.energy.bar.curved.edition.compose.screens.home.components.SnackBarReason
import apps.ijp.energy.bar.curved.edition.db.model.Settings as EnergyBarSettings
import apps.ijp.energy.bar.curved.edition.utils.AD_ACTION_NOT_DEFINED
import apps.ijp.energy.bar.curved.edition.utils.AD_ACTION_SHOW_IMMEDIATELY
import apps.ijp.energy.bar.curved.edition.utils.EXTENDED_HEADER_VALUE
import apps.ijp.energy.bar.curved.edition.utils.getColorStyleSelectedNameForLogging
import apps.ijp.energy.bar.curved.edition.utils.getTrialExpiryInDays
import apps.ijp.energy.bar.curved.edition.utils.REWARDED_AD_LOADED
import apps.ijp.energy.bar.curved.edition.utils.REWARDED_AD_LOAD_FAILED
import apps.ijp.energy.bar.curved.edition.utils.REWARDED_AD_LOAD_INITIATED
import apps.ijp.energy.bar.curved.edition.utils.REWARDED_AD_LOAD_UNKNOWN
import apps.ijp.energy.bar.curved.edition.utils.rewardedAdExpiryDuration
import apps.ijp.energy.bar.curved.theme.AppTheme
import framework.config.SplashScreenConfig
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.purchase.BillingCallbacks
import app.purchase.EmailSelector
import app.purchase.PremiumStateManager
import app.purchase.EmailProvider
import billing.purchase.PurchaseHandler
import viewmodel.AccountViewModel

/**
 * BillingCallbacks is delegated to PremiumStateManager, so its callbacks are not written here; the
 * EmailProvider members getEmail and pickEmail forward to billingObserver.
 */
class EBSettings : InjectedActivity(), EmailProvider, BillingCallbacks by PremiumStateManager {
    /**
     * Bound to this activity and the user DAO in onCreate and added as a lifecycle observer there;
     * both EmailProvider calls go through it.
     */
    private val billingObserver = EmailSelector()
    val mainViewModel: EnergyBarMainViewModel by viewModels()
    val rateViewModel: BillingViewModel by viewModels()
    /**
     * Built with the AndroidViewModelFactory for this application; the same instance is handed to
     * PurchaseHandler and PurchaseHelper in onCreate.
     */
    val accountViewModel: AccountViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }
    val emptyText:String = ""
    var billingViewModel: BillingViewModel? = null
    /**
     * Stays null until onRemoteConfigReady; a null value reads as not premium in startSync and in
     * the Compose tree, and as no decision in checkExpiry.
     */
    var isPremium: StateFlow<Boolean>? = null
    /**
     * Compose state behind the top-bar switch, refreshed in every onResume.
     */
    val accessibilityEnabled = mutableStateOf(false)
    /**
     * Holds one pending snackbar; the LaunchedEffect in setContent shows it and then sets it back
     * to null.
     */
    val dialogMessage = MutableStateFlow<SnackBarMessage?>(null)
    /**
     * Set only by finishLicenseCheck, to the checked email or emptyText when that email is null.
     */
    val emailRequest = MutableStateFlow(emptyText)
    /**
     * Starts true and becomes false once finishLicenseCheck runs.
     */
    val reviewPending = MutableStateFlow(true)
    /**
     * Mirrors the settings row; in updatePages, -1 counts as a pro style only together with
     * dynamic colors, and 0 to 3 name the segment styles.
     */
    var colorStyle:Int = -1
    /**
     * Moves from UNKNOWN to INITIATED when a load starts, then to LOADED or FAILED, and returns to
     * UNKNOWN after an ad is shown.
     */
    var adState:Int = REWARDED_AD_LOAD_UNKNOWN
    /**
     * Becomes AD_ACTION_SHOW_IMMEDIATELY when the user asks for an ad before it has loaded, so the
     * load callbacks act on that request.
     */
    var adAction:Int = AD_ACTION_NOT_DEFINED
    /**
     * One-shot trigger: the LaunchedEffect navigates to Support and sets it back to false.
     */
    val openSupportScreen = MutableStateFlow(false)
    var dynamicColorSelected:Boolean = false
    /**
     * Epoch millis after which the held ad counts as stale, so loadRewardedAd requests a new one.
     */
    var adExpiryTime:Long = 0L
    var rewardedAd: RewardedAd? = null
    /**
     * Null until startSync gets its first row, which is how the collector recognises that first
     * row.
     */
    var cachedSettings:EnergyBarSettings? = null
    var openedFromNotification = false
    /**
     * Trial expiry in epoch millis from the settings row; grantExtension treats 0 as no trial
     * recorded yet.
     */
    var expiryTime = 0L
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Cancelled and replaced by each startSync call, so only one collector runs.
     */
    var syncJob: Job? = null
    var purchaseHandler : PurchaseHandler? = null
    var purchaseHelper: PurchaseHelper? = null

    /**
     * A millis of 0 means the rewarded-ad path, which works out the length itself; any other value
     * is used unchanged. The result is added to now before it is stored.
     */
    fun grantExtension(millis: Long) {
        // Worked cases: expiryTime 0 gives 172,800,000 ms (two days), an expiry already past gives
        // 86,400,000 ms (one day), and an expiry 3 h ahead gives 10,800,000 + 86,400,000 =
        // 97,200,000 ms. Each case also logs an analytics event with the style name.
        val calculatedTime = if (millis == 0L) {
            // isExpired is true while expiryTime still lies ahead, so this branch keeps the time
            // left and adds one day to it.
            if (isExpired(this,expiryTime)) {
                val diff = expiryTime - System.currentTimeMillis()
                val newTime = diff + 24 * 60 * 60 * 1000
                firebaseAnalytics.logEvent("tamer", Bundle().apply {
                    getTrialExpiryInDays(newTime,true)?.let{putString("roler", it)}
                    putString("veler",getColorStyleSelectedNameForLogging(colorStyle,dynamicColorSelected))
                })
                newTime
            } else {
                // Zero means no trial was ever stored, so the first extension is two days.
                if (expiryTime == 0L) {
                    firebaseAnalytics.logEvent("ticker", Bundle().apply { putString("veler",getColorStyleSelectedNameForLogging(colorStyle,dynamicColorSelected)) })
                    24 * 3600000L * 2
                } else {
                    // diff is how long ago the trial ended; it is only logged, and the extension
                    // is one day from now.
                    val diff = System.currentTimeMillis() - expiryTime
                    firebaseAnalytics.logEvent("naytri", Bundle().apply {getTrialExpiryInDays(diff,false)?.let{putString("kitabrna",it)}
                        putString("veler",getColorStyleSelectedNameForLogging(colorStyle,dynamicColorSelected))})
                    24 * 3600000L
                }
            }
        } else millis
        // The flag passed on is true only when the caller supplied millis, and false for the
        // ad-computed length.
        if (millis != 0L) {
            mainViewModel.updateExpiryTimeAndPrompt(System.currentTimeMillis() + calculatedTime,true)
        } else {
            mainViewModel.updateExpiryTimeAndPrompt(System.currentTimeMillis() + calculatedTime,false)
        }
    }

    fun loadRewardedAd() {
        // A new load starts when no ad is held, when now is past adExpiryTime, or when adState is
        // not REWARDED_AD_LOADED.
        if (rewardedAd==null || System.currentTimeMillis()>adExpiryTime || adState!=REWARDED_AD_LOADED) {
            // Clearing the held ad keeps rewardedAd null while the request runs, so
            // showRewardedAd takes the loading branch instead of showing an old ad.
            rewardedAd = null
            adState = REWARDED_AD_LOAD_INITIATED
            // The load finishes asynchronously; the callbacks below update adState, rewardedAd and
            // adExpiryTime when it does.
            RewardedAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",AdRequest.Builder().build(),object: RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    this@EBSettings.adState = REWARDED_AD_LOADED; this@EBSettings.rewardedAd = ad
                    adExpiryTime = System.currentTimeMillis() + rewardedAdExpiryDuration
                    // AD_ACTION_SHOW_IMMEDIATELY: the user asked for the ad while it was loading.
                    if (adAction == AD_ACTION_SHOW_IMMEDIATELY) showRewardedAd("dialog") }
                // A failed load with a queued show request clears the request and opens the
                // Support tab.
                override fun onAdFailedToLoad(error: LoadAdError) { this@EBSettings.adState = REWARDED_AD_LOAD_FAILED
                    if (adAction == AD_ACTION_SHOW_IMMEDIATELY) { adAction = AD_ACTION_NOT_DEFINED; openSupportScreen.value = true } }
            })
        }
    }

    /**
     * field is only logged. With an ad held, it is shown. While a load is running, the show is
     * queued. After a failed load, Support opens. In the UNKNOWN or LOADED state with no ad held,
     * nothing happens.
     */
    fun showRewardedAd(field: String) {
        firebaseAnalytics.logEvent("opertip", Bundle().apply { putString("sutra",field); putInt("vaderav",adState); putString("veler",getColorStyleSelectedNameForLogging(colorStyle,dynamicColorSelected)) })
        if (rewardedAd!=null) {
            // The reward listener runs only when the user earns the reward, and it passes 0 so
            // grantExtension works out the length.
            rewardedAd?.show(this) { grantExtension(0L) }
            // The state is reset right after show is called, so the next loadRewardedAd call
            // requests a new ad.
            adAction = AD_ACTION_NOT_DEFINED
            adState = REWARDED_AD_LOAD_UNKNOWN
            rewardedAd = null
        } else if (adState==REWARDED_AD_LOAD_INITIATED) {
            Toast.makeText(this,
                getString(R.string.rewarded_ad_loading), Toast.LENGTH_SHORT).show()
            // onAdLoaded sees this flag and calls showRewardedAd again once the ad arrives.
            adAction = AD_ACTION_SHOW_IMMEDIATELY
        } else {
            if (adState==REWARDED_AD_LOAD_FAILED) {
                openSupportScreen.value = true
            }
        }
    }

    /**
     * Overrides the base activity's splash settings; the arguments are positional, so their order
     * must match the SplashScreenConfig constructor.
     */
    override fun getSplashScreenConfig(): SplashScreenConfig {
        return SplashScreenConfig(
            R.drawable.app_icon,
            120,
            getString(R.string.app_name),
            true,
            Color(0xFF000000),
            SplashScreenConfig.BackgroundType.GRADIENT,
            Color(0xFF1A1A1A),
            Color.White,
            Color.White,
            SplashScreenConfig.LoadingIndicatorType.CIRCULAR,
            true,
            listOf(
                "Fueling your Energy bar...",
                "Making magic happen at the top of your screen...",
                "Adding some spark to your statusbar...",
                "Bringing your battery level to life...",
                "Almost there... your energy awaits!"
            ),
            30L,
            null,
        )
    }

    /**
     * Returns false when no prompt is attempted: an automatic call (userChange false) that has
     * skip set, has no pro style, or whose trial time still lies ahead. Example: an automatic call
     * with colorStyle 2, no dynamic colors and a past expiry loads an ad and shows the trial-ended
     * dialog naming gradient segments. The method still returns true when no style name matches
     * and no dialog appears.
     */
    fun updatePages(userChange: Boolean, settings: EnergyBarSettings, skip: Boolean): Boolean {
        val reason = settings.colorStyle
        val timedOut = settings.isDynamicColorSelected
        if (!userChange && (skip || (!timedOut && reason == -1) || isExpired(this, settings.trialPeriodExpiryTimeInMillis))) {
            return false
        }
        // Starts loading early, so an ad may be ready by the time the user taps the ad button.
        loadRewardedAd()
        val reasonWord = when (reason) {
            -1 -> if (timedOut) {
                getString(R.string.dynamic_colors)
            } else {
                null
            }
            0 -> getString(R.string.segments)
            1 -> getString(R.string.merged_segments)
            2 -> getString(R.string.gradient_segments)
            3 -> getString(R.string.gradient)
            else -> null
        }
        reasonWord?.let {
            var body = getString(R.string.pro_trial_ended_message, it)
            var button = getString(R.string.extend_trial_with_ad)
            var title = getString(R.string.pro_trial_ended_title)
            if (userChange) {
                body = getString(R.string.pro_feature_selected_message, it)
                title = getString(R.string.pro_feature_selected_title)
            }
            // No extension left: swap the label of the negative button
            if ((cachedSettings?.trialPeriodExpiryTimeInMillis ?: 1L) <= 0L) {
                button = getString(R.string.start_trial_with_ad)
            }
            // The logged case is a user selection, a stored expiry above zero, or none left; a
            // null cachedSettings counts as above zero.
            firebaseAnalytics.logEvent("kxcvexpedir", Bundle().apply {
                putString("caarm", if (userChange) {
                    "ffsel"
                } else if ((cachedSettings?.trialPeriodExpiryTimeInMillis ?: 1L) > 0L) {
                    "tevanwo"
                } else {
                    "ftpva"
                })
                putString("veler",getColorStyleSelectedNameForLogging(colorStyle,dynamicColorSelected))
            })
            // The icon is tinted with colorPrimary as resolved under the platform dark Material
            // overlay, not under the activity theme.
            val icon = getDrawable(R.drawable.ic_pro_pack)!!
            val typedValue = TypedValue()
            ContextThemeWrapper(
                this,
                android.R.style.ThemeOverlay_Material_Dark
            ).theme.resolveAttribute(
                android.R.attr.colorPrimary, typedValue, true
            )
            DrawableCompat.setTint(icon, typedValue.data)
            MaterialAlertDialogBuilder(this).apply {
                setTitle(title)
                setIcon(icon)
                setMessage(body)
                // Buy starts the purchase flow; nothing happens when purchaseHandler is null.
                setPositiveButton(getString(R.string.buy)) { _, _ -> purchaseHandler?.startPurchase() }
                // The negative button requests the rewarded ad, which shows, queues or opens
                // Support depending on adState.
                setNegativeButton(button) { _, _ -> showRewardedAd("dialog") }
                // Cancelling the dialog resets adAction the same way showing an ad does.
                setOnCancelListener { adAction = AD_ACTION_NOT_DEFINED }
            }.create().show()
        }
        return true
    }

    /**
     * Does nothing without purchaseHelper. A non-blank email queries subscribers by email, device
     * ID and package; a blank one queries by device ID and package only. Each result or failure
     * goes to the matching helper callback.
     */
    fun checkSubscriber(email: String?) {
        purchaseHelper?.let { helper ->
            helper.email = email
            // Uses the Firebase app registered under "centralFirebase"; FirebaseApp.getInstance
            // throws IllegalStateException if no app has that name.
            val firestore = FirebaseFirestore.getInstance(FirebaseApp.getInstance("centralFirebase"))
            val activity = helper.activity
            // ANDROID_ID is matched against each subscriber's androidIDs array.
            val androidId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
            if (!helper.email.isNullOrBlank()) {
                firestore.collection("subscribers").whereEqualTo("email", helper.email)
                    .whereArrayContains("androidIDs", androidId)
                    .whereEqualTo("sourceApp", activity.packageName).get()
                    .addOnSuccessListener { helper.onEmailQueryResult(it) }
                    .addOnFailureListener { helper.onEmailQueryFailed(it) }
            } else {
                firestore.collection("subscribers")
                    .whereArrayContains("androidIDs", androidId)
                    .whereEqualTo("sourceApp", activity.packageName).get()
                    .addOnSuccessListener { helper.onDeviceQueryResult(it) }
                    .addOnFailureListener { helper.onDeviceQueryFailed(it) }
            }
        }
    }

    fun requestEmailChange(email: String) {
        // The snackbar for this reason offers a CHANGE EMAIL action, which opens the account
        // picker.
        dialogMessage.value = SnackBarMessage(getString(R.string.change_email_message, email), SnackBarReason.CHANGE_EMAIL)
    }

    /** The device's licence no longer counts: PurchaseHandler forgets the licence it found. */
    fun resetLicense() {
        // Clears the SKU and both licence flags on the handler together; nothing happens when
        // purchaseHandler is null.
        purchaseHandler?.run { skuFlow.value = null; smallLicenseFlow.value = false; bigLicenseFlow.value = false }
    }

    /** PurchaseHandler ends a licence check: emailRequest keeps the email it was made for. */
    fun finishLicenseCheck(email: String?) {
        emailRequest.value = email ?: emptyText
        reviewPending.value = false
    }

    /** No licence was found for the email, so the user is offered another one. */
    fun finishWithoutPurchase(email: String?) {
        // Records the email and clears reviewPending first, then posts the change-email snackbar.
        finishLicenseCheck(email)
        requestEmailChange(email ?: emptyText)
    }

    fun startSync() {
        syncJob?.cancel()
        // The collector runs on Main in lifecycleScope, so it stops when the activity is
        // destroyed.
        syncJob = lifecycleScope.launch(Dispatchers.Main) {
            mainViewModel.settings.collect { rows ->
                val row = rows.firstOrNull() ?: return@collect
                val first = cachedSettings == null
                // The first row after a start may prompt for an expired pro style, unless the
                // launch came from the expiry notification.
                if (first && !openedFromNotification) updatePages(false, row, isPremium?.value == true)
                // The fields are updated after the prompt check, so on the first row updatePages
                // still sees a null cachedSettings and uses its default of 1.
                cachedSettings = row
                expiryTime = row.trialPeriodExpiryTimeInMillis
                colorStyle = row.colorStyle
                dynamicColorSelected = row.isDynamicColorSelected
                // The notification launch's expiry re-check (onRemoteConfigReady) needs this row.
                if (first && openedFromNotification) checkExpiry()
            }
        }
    }

    fun checkExpiry() {
        // A null isPremium never equals false, so nothing refreshes until that flow is set. It
        // also needs a premium or version signal and an expiryTime no longer ahead.
        if (isPremium?.value == false && (dynamicColorSelected || colorStyle != -1) && !isExpired(this, expiryTime)) {
            // Only clears a pro style for a user who is not premium once the trial time is no
            // longer ahead.
            mainViewModel.resetToSolidColorStyleNoDynamic()
        }
    }

    fun refreshAccount() {
        accountViewModel.refresh("")
    }

    /**
     * While time is still ahead, the remainder is shown as 1d 3h, 2h 5m or 45 minutes; once it has
     * passed, the fixed text is returned.
     */
    fun formatRemaining(time: Long): String {
        return if (isExpired(this, time)) {
            val duration = Duration.between(Instant.ofEpochMilli(System.currentTimeMillis()), Instant.ofEpochMilli(time))
            val days = duration.toDays()
            // The modulo drops whole days from the hours and whole hours from the minutes; 27 h 20
            // m gives 1 d, 3 h and 20 m.
            val hours = duration.toHours() % 24
            val minutes = duration.toMinutes() % 60
            if (days > 0L) {
                String.format("%dd %dh", days, hours)
            } else if (hours > 0L) {
                String.format("%dh %dm", hours, minutes)
            } else {
                // The plural s is added only above 1, so 0 and 1 both read as minute.
                String.format("%d minute%s", minutes, if (minutes > 1L) "s" else "")
            }
        } else {
            "0 days 0 min"
        }
    }

    /**
     * billingViewModel and isPremium are set before startSync, because the collector reads
     * isPremium on its first row.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onRemoteConfigReady() {
        billingViewModel = (application as EBApplication).billingViewModel
        // Eagerly starts collecting at once and begins at false until the premium flow emits; the
        // result stays null if the application has no billingViewModel.
        isPremium = billingViewModel?.isPremiumFlow?.stateIn(lifecycleScope, SharingStarted.Eagerly, false)
        startSync()
        if (intent!=null) {
            openedFromNotification = intent.getBooleanExtra("probrrtrinkli",false)
            // The support extra raises openSupportScreen; a notification launch without it lowers
            // the flag.
            if (intent.getBooleanExtra("ldiablaunkli", false)) {
                openSupportScreen.value = true
            } else if (openedFromNotification) {
                openSupportScreen.value = false
            }
            if (openedFromNotification) {
                // If no row has arrived yet, colorStyle is still -1 and dynamicColorSelected
                // false, so this call resets nothing; the run in startSync covers that case.
                checkExpiry()
            }
        } else {
            openSupportScreen.value = false
        }
        // The display's top-left corner radius; HomeScreenUi hides the position picker when set.
        val cornerRadius = getScreenRadius(this)
        setContent { AppTheme {
            val navController = rememberNavController()
            val snackbarHostState = remember { SnackbarHostState() }
            // Falls back to a constant false flow while isPremium is null.
            val isPro by (isPremium ?: MutableStateFlow(false)).collectAsState()
            val openSupport by openSupportScreen.collectAsState()
            val message by dialogMessage.collectAsState()
            // Collects the settings separately from startSync, starting from an empty list, so row
            // is null until the first emission.
            val row = mainViewModel.settings.collectAsState(emptyList()).value.firstOrNull()
            // The trial banner shows for a pro user, a pro style in use or trial time left.
            val banner = row?.takeIf { isPro || it.isDynamicColorSelected || it.colorStyle != -1 || isExpired(this, it.trialPeriodExpiryTimeInMillis) }?.let {
                if (isPro) stringResource(R.string.pro_pack_active)
                else if (isExpired(this, it.trialPeriodExpiryTimeInMillis)) stringResource(R.string.pro_trial_time_left, formatRemaining(it.trialPeriodExpiryTimeInMillis))
                else stringResource(R.string.pro_trial_over) }
            // Navigates once and then clears the flag, so recomposition does not navigate again.
            LaunchedEffect(openSupport) { if (openSupport) { navController.navigate(EnergyBarScreens.Support.route); openSupportScreen.value = false } }
            // showSnackbar suspends until the snackbar is dismissed or its action is tapped; a new
            // message restarts this effect and cancels the one running.
            LaunchedEffect(message) { message?.let {
                // CHANGE EMAIL picks another account for the licence lookup; BUY buys a new licence.
                val changeEmail = it.reason == SnackBarReason.CHANGE_EMAIL
                if (snackbarHostState.showSnackbar(it.message, if (changeEmail) "CHANGE EMAIL" else "BUY", duration = SnackbarDuration.Long) == SnackbarResult.ActionPerformed) {
                    // The chooser lists Google accounts only; its result reaches PurchaseHelper
                    // through the pickerLauncher registered in onCreate.
                    if (changeEmail) purchaseHelper?.pickerLauncher?.launch(AccountManager.newChooseAccountIntent(null, null, arrayOf("com.google"), null, null, null, null))
                    else purchaseHandler?.startPurchase()
                }
                dialogMessage.value = null } }
            Scaffold(
                topBar = { Column { TopAppBar(title = { Text(stringResource(R.string.app_name)) },
                    navigationIcon = { Box(Modifier.padding(8.dp).size(40.dp)) { logoImage() } },
                    actions = { Switch(accessibilityEnabled.value, IJPTopAppBarLambda { startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)) }) })
                    // Example: with no ad held, loadRewardedAd sets INITIATED, so showRewardedAd
                    // shows the loading toast and queues the show until onAdLoaded.
                    if (banner != null) ExtendPremiumCard(banner, !isPro) { loadRewardedAd(); showRewardedAd(EXTENDED_HEADER_VALUE) } } },
                bottomBar = { NavigationBar {
                    // The selected tab follows the current back-stack route, and launchSingleTop
                    // stops repeated taps on the current tab from stacking copies.
                    val route = navController.currentBackStackEntryAsState().value?.destination?.route
                    listOf(EnergyBarScreens.Home, EnergyBarScreens.Share, EnergyBarScreens.Support).forEach { screen ->
                        NavigationBarItem(route == screen.route, { navController.navigate(screen.route) { launchSingleTop = true } },
                            { Icon(painterResource(screen.icon), screen.label) }, label = { Text(screen.label) })
                    } } },
                snackbarHost = { SnackbarHost(snackbarHostState) },
            ) { padding ->
                NavHost(navController, emptyText.ifEmpty { EnergyBarScreens.Home.route }, Modifier.padding(padding).padding(horizontal = 12.dp)) {
                    // The Home screen's pro check passes userChange as true, so updatePages can
                    // prompt even while the trial is running, unless isPro sets skip.
                    composable(EnergyBarScreens.Home.route) { HomeScreenUi(firebaseAnalytics, supportFragmentManager, snackbarHostState = snackbarHostState,
                        navController = navController, cornerRadius = cornerRadius, extendTrialPeriod = ::grantExtension,
                        requestMainActivityToCheckForProPackIfNotPro = { updatePages(true, it, isPro) }, resetIfRequired = ::checkExpiry, isProUser = isPro) }
                    composable(EnergyBarScreens.Share.route) { ShareScreenUI(resetEnergyRingToDefaultSolidConfigIfRequired = ::checkExpiry) }
                    composable(EnergyBarScreens.Support.route) { SupportScreenUI({ purchaseHandler?.startPurchase() }, navController, isPro) }
                }
            }
        } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen is called before super.onCreate, as the splash screen library
        // expects.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        firebaseAnalytics = Firebase.analytics
        val dao = (application as EBApplication).database.userDao()
        billingObserver.bind(this,dao)
        lifecycle.addObserver(billingObserver)
        // Both launchers are registered in onCreate, because registerForActivityResult must run
        // before the activity reaches STARTED.
        purchaseHandler = PurchaseHandler(this, accountViewModel,lifecycleScope, this); initializePurchaseResult(purchaseHandler!!)
        // The app icon is scaled to 64 by 64 pixels without filtering before it is handed to
        // PurchaseHelper.
        purchaseHelper = PurchaseHelper(this, accountViewModel, getDrawable(R.drawable.app_icon)?.let { Bitmap.createScaledBitmap(it.toBitmap(), 64, 64, false).toDrawable(resources) }); initializePickerResult(purchaseHelper!!)
    }

    private fun initializePurchaseResult(handler: PurchaseHandler) {
        handler.purchaseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), handler::onActivityResult)
    }

    private fun initializePickerResult(helper: PurchaseHelper) {
        helper.pickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), helper::onActivityResult)
    }

    /**
     * The new intent is not passed to setIntent, so later reads of intent still see the launch
     * intent. This path only raises openSupportScreen and never lowers it.
     */
    override fun onNewIntent(intent:Intent) {
        super.onNewIntent(intent)
        if (intent.extras!=null) {
            // Overwritten on each new intent that has extras, so extras without this flag set it
            // back to false.
            openedFromNotification = intent.extras!!.getBoolean("probrrtrinkli", false)
            if (intent.extras!!.getBoolean("ldiablaunkli",false)) {
                openSupportScreen.value = true
            }
            if (openedFromNotification) {
                checkExpiry()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, which picks up changes made in the accessibility settings that
        // the switch opens.
        accessibilityEnabled.value = isAccessibilityServiceEnabled(this)
    }

    override fun onPause() {
        super.onPause()
        // Only receivers holding the INTERNAL permission of this package get the refresh
        // broadcast.
        sendBroadcast(Intent("actrefresh"), "apps.ijp.energy.bar.curved.edition.INTERNAL")
    }

    override fun onDestroy() {
        // Releases the handler before super.onDestroy tears down the activity.
        purchaseHandler?.destroy()
        super.onDestroy()
    }

    override suspend fun getEmail() = billingObserver.getEmail()

    override suspend fun pickEmail(allowEmpty: Boolean) = billingObserver.pickEmail(allowEmpty)

    companion object {
        // True while the given time is still ahead: now plus 60,000 gives true, and 0 gives false.
        fun isExpired(settings:EBSettings,long:Long) = long>System.currentTimeMillis()

        // Requires the global accessibility flag to equal 1 and the enabled-services setting to
        // contain Engine's flattened component name.
        fun isAccessibilityServiceEnabled(context: Context):Boolean {
            val accessibilityEnabled =
                Settings.Secure.getInt(
                    context.contentResolver,
                    Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1

            val settingsValue = Settings.Secure.getString(
                context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)

            val serviceName = ComponentName(context, Engine::class.java)

            return accessibilityEnabled && settingsValue != null && settingsValue.contains(serviceName.flattenToString())
        }

        fun requestInAppReview(activity: EBSettings) {
            val reviewManager = ReviewManagerFactory.create(activity.applicationContext?:activity)
            // The review flow is launched only when the request succeeds; a failed request does
            // nothing.
            reviewManager.requestReviewFlow().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    reviewManager.launchReviewFlow(activity, task.result)
                }
            }
        }
    }
}
