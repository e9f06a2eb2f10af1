package app.purchase

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LifecycleCoroutineScope
import app.billing.subscription.BillingViewModel
import app.billing.subscription.LicenseState
import billing.BillingReadyListener
import catalog.SkuCatalog
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.firebase.auth.ktx.auth
import com.google.firebase.functions.ktx.functions
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import metadata.MetadataRepository
import referrer.ReferrerHelper
import util.DateFormatter
import util.ToastUtils
import util.Utils
import java.util.Date
import kotlin.coroutines.resume

/**
 * Listens for Play Billing purchase updates and coordinates purchases with a server-side license.
 * Purchases are cached in `purchases`, which startSync replaces and onPurchasesUpdated appends to,
 * both under `lock`. Non-donation buys go through an eligibility check, email selection and a
 * "purchaseInitiated" cloud call before the billing flow opens. Completed purchases are sent to
 * "acquirePromoLicense", and the refreshed license state is pushed into viewModel. Every billing
 * call goes through the nullable billingClient, so calls are skipped while it is unset.
 */
class PurchaseManager(
    private val context: Context,
    private val viewModel: BillingViewModel,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val emailProvider: EmailProvider,
    private val loadingManager: BillingCallbacks
) : PurchasesUpdatedListener  {

    /**
     * Sent as "feature" in the acquirePromoLicense metadata. It stays "application" until
     * purchaseInApp gets an OK product-details response and stores that SKU here.
     */
    private  var feature: String = "application"
    private  var state: Any = emptyList<Any>()
    /**
     * Set true by canPurchase when a purchase is refused and by restorePurchase for a blocked
     * email. Every button and dismissal of Content sets it back to false. Other code reads it
     * through emailSelectedState.
     */
    private  val emailSelected = MutableStateFlow(false)
    val emailSelectedState: StateFlow<Boolean> = emailSelected.asStateFlow()
    /**
     * Cache of owned purchases, read for the "hasOldSkus" flag and as input to
     * selectLatestPurchase. Until startSync completes it holds only what onPurchasesUpdated has
     * appended.
     */
    private  var purchases = ArrayList<Purchase>()
    private val mutex = Mutex()
    private val purchaseState = MutableStateFlow(PurchaseState.UNKNOWN)
    // 사용자 메시지 생성
    private  val purchaseMessages = listOf(
        "We’ll need your email to complete this purchase and keep it linked to you.",
        "Please choose an email so we can secure your purchase and help restore it if needed.",
        "Your email helps us connect this purchase to you. Just a quick step to continue!",
        "Oops — can’t continue without an email. It helps us save your purchase.",
        "Email is how we make sure your purchase stays safe and tied to your account.",
        "Just one step! Pick an email so we can finish setting up your purchase.",
        "To keep your purchase secure, we need to link it to your email."
    )

    private  val restoreMessages = listOf(
        "To restore your purchase, please choose your email.",
        "We’ll need your email to look up and restore your license.",
        "Almost there! Select your email so we can find your purchase.",
        "Your email helps us check for any previous purchases. Please pick one.",
        "Please select an email — it’s how we reconnect your past purchases.",
        "To verify and restore your license, we need your email.",
        "Restoring your purchase? Just pick your email so we can continue.",
        "We use your email to find your purchase history. Please select one to proceed.",
        "No email selected — we need it to check for any previous licenses."
    )
    private  val retryAttempts = MutableStateFlow<Int>(0)
    private val restoreInProgress = MutableStateFlow<Boolean>(false)
    /**
     * Each use goes through ?., so while this is null, connects, queries, acknowledgements and
     * billing flows are skipped.
     */
    var billingClient: BillingClient? = null
    /**
     * 1000 × 60 × 5 = 300000 ms. isRecentlySynced compares the time since the last sync against
     * this value.
     */
    private val cacheTimeout = 1000L * 60 * 5 // 5 minutes
    /**
     * Counts reconnect attempts in connectBilling and is reset to 0 after an OK setup.
     */
    var retryCount = 0

    // Time in milliseconds for timeout
    private val timeout = 30000L // 30 seconds
    private val retryDelay = 1000L // 1 second

    private val lock = Any()
    /**
     * connectBilling schedules at most this many delayed reconnects between successful setups.
     */
    private val maxRetries = 5
    /**
     * A value of 0 means no sync yet, so isRecentlySynced returns false until startSync or
     * onPurchasesUpdated stamps it.
     */
    var lastSyncTime = 0L
    /**
     * Cleared at the start of launchBillingFlow and set true only just before a non-donation
     * billing flow is launched.
     */
    var purchaseInProgress = false

    /**
     * The purchase list is turned into parallel lists (skuIdList, purchaseTokenList, purchaseType,
     * bundleTypes) sharing one index per purchase. The server call then runs, and the license
     * state is re-read and published. Example: for [lifetime purchase, subscription purchase] the
     * types come out as ["inapp", "subs"].
     */
    private suspend fun acquirePromoLicense(email: String, purchaseList: List<Purchase>) {
        val inAppSkus = SkuCatalog.getInAppSkus()
        val purchaseTypes = purchaseList.map { purchase ->
            val sku = purchase.products[0]
            // Only the first product id of each purchase decides its type. An id is "inapp" if it
            // is in the catalog's in-app list or in ProductIds lifetime/in-app ids, and "subs"
            // otherwise.
            if ((inAppSkus + (ProductIds.lifetimeIds + ProductIds.inAppIds)).contains(sku)) "inapp" else "subs"
        }
        // "fid" uses toString on a nullable uid, so with no signed-in user it carries the text
        // "null".
        val metadata = hashMapOf<String, Any?>(
            "email" to email,
            "androidId" to Utils.androidId(context),
            "fid" to Firebase.auth.currentUser?.uid.toString(),
            "deviceModel" to Build.DEVICE,
            "versionCode" to "16",
            "feature" to feature,
            "referrer" to ReferrerHelper.getReferrer(context),
            "createdAt" to DateFormatter(Date()).format().toString(),
            "timebucket" to BillingHelper.timeBucket()
        )
        val bundleTypes = purchaseList.map { SkuCatalog.bundleType(it.products[0]) }
        val parameters = hashMapOf<String, Any?>(
            "email" to email,
            "androidId" to Utils.androidId(context),
            "deviceModel" to Build.DEVICE,
            "skuIdList" to purchaseList.map { it.products[0] },
            "purchaseTokenList" to purchaseList.map { it.purchaseToken },
            "packageName" to context.packageName,
            "purchaseType" to purchaseTypes,
            "metadata" to metadata,
            "bundleTypes" to bundleTypes
        )
        // The loading indicator is hidden on both the success and failure paths. A failure is
        // reported only as a toast of the exception message.
        try {
            loadingManager.showLoading(context.getString(2131886116))
            Firebase.functions.getHttpsCallable("acquirePromoLicense").call(parameters).await()
            // The metadata is fetched again after the call so the view model reflects whatever
            // license the server has just granted.
            val licenseState = Utils.licenseStateOf(fetchMetadata(true))
            viewModel.updateState(licenseState)
            loadingManager.hide()
        } catch (e: Exception) {
            loadingManager.hide()
            ToastUtils.show(context, e.message.toString())
        }
    }

    /**
     * Registers the purchase attempt with the server before the billing flow opens. It returns the
     * response's "dataAdded" Boolean. The result is false when the response is not a map, the key
     * is missing or not a Boolean, or the call throws. `emailSelected` is sent as "initialEmail"
     * and, when true, also triggers a license-state refresh.
     */
    private suspend fun purchaseInitiated(
        email: String,
        emailSelected: Boolean,
        parameters: HashMap<String, Any>
    ): Boolean {
        // "hasOldSkus" is true when any cached purchase contains any id in ProductIds.oldSkus, so
        // its value depends on how recently `purchases` was synced.
        val request = hashMapOf<String, Any?>(
            "email" to email,
            "androidId" to Utils.androidId(context),
            "metadata" to parameters,
            "initialEmail" to emailSelected,
            "packageName" to context.packageName,
            "deviceModel" to Build.DEVICE,
            "hasOldSkus" to purchases.any { purchase ->
                purchase.products.any { ProductIds.oldSkus.contains(it) }
            }
        )
        return try {
            // setBusy is matched by clearBusy on both the success and exception paths.
            loadingManager.setBusy()
            // Call the Firebase Cloud Function
            val result = Firebase.functions.getHttpsCallable("purchaseInitiated").call(request).await()

            // Extract the "dataAdded" field from the result
            val dataAdded = (result.data as? HashMap<*, *>)?.get("dataAdded") as? Boolean ?: false

            // If initialEmail is true, refresh the license state
            if (emailSelected) {
                viewModel.updateState(Utils.licenseStateOf(fetchMetadata(true)))
            }

            loadingManager.clearBusy()
            // Return the dataAdded value
            dataAdded
        } catch (e: Exception) {
            // Show the error and return false
            loadingManager.clearBusy()
            withContext(Dispatchers.Main) {
                ToastUtils.show(context, e.message.toString())
            }
            false
        }
    }

    /**
     * The dialog has three exits: dismissal, OK and Cancel. Each one only resets emailSelected to
     * false, so observers of emailSelectedState see false after any interaction.
     */
    @Composable
    fun Content(modifier: Modifier = Modifier) {
        AlertDialog(
            onDismissRequest = { emailSelected.value = false },
            confirmButton = {
                TextButton(onClick = { emailSelected.value = false }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { emailSelected.value = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            text = { Text(stringResource(android.R.string.dialog_alert_title)) }
        )
    }

    /**
     * Acts only on an OK result with a non-empty list. The new purchases are appended to the
     * cache, then split by first product id. Donations are acknowledged at once. Any other
     * purchase causes a background license claim built from the whole cache, not just this batch.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingResponseCode.OK && !list.isNullOrEmpty()) {
            // Shares `lock` with startSync so an append and a full replacement of the cache cannot
            // interleave.
            synchronized(lock) {
                purchases.addAll(list)  // Add purchases to the list within a synchronized block
                lastSyncTime = System.currentTimeMillis()  // Update the last sync time
            }

            // Separate purchases into donations and subscriptions
            val donations = mutableListOf<Purchase>()
            val subscriptions = mutableListOf<Purchase>()

            // Classification uses products[0] only. Anything not in ProductIds.donationIds is
            // treated as a subscription, including one-time products.
            list.forEach { entity ->
                if (ProductIds.donationIds.contains(entity.products[0])) {
                    donations.add(entity)
                } else {
                    subscriptions.add(entity)
                }
            }

            // Acknowledge donations
            donations.forEach { acknowledgePurchase(it) }

            // Handle subscriptions
            if (subscriptions.isNotEmpty()) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    // Works on a copy of the cache taken at this point, so later appends or a sync
                    // replacing `purchases` do not change the list being processed.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val latestPurchases = selectLatestPurchase(ArrayList(purchases))
                        // A blank result means no email was chosen; then nothing is sent to the
                        // server.
                        val email = emailProvider.pickEmail(false)
                        if (email.isNotBlank()) {
                            acquirePromoLicense(email, latestPurchases)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when purchase checks are off. It also returns true when the device limit is not
     * reached and either no license is held or the SKU is not one-time. Otherwise it raises the
     * dialog flag on Main and returns false. Example: checks on, hasLicense true, SKU in
     * lifetimeIds, limit not reached gives !false && (false || false) = false, so the purchase is
     * refused.
     */
    suspend fun canPurchase(skuId: String, licenseState: LicenseState): Boolean {
        val supportSkus = listOf(
            "support_dev_two_device_models_extra",
            "support_dev_single_device_model_extra"
        )
        if ((licenseState.activeSubscriptions + licenseState.ownedProducts).contains(skuId)) {
            supportSkus.contains(skuId)
        }
        // The device limit is only evaluated when the license state asks for a device check;
        // otherwise it counts as not reached.
        val deviceLimitReached = if (licenseState.deviceCheckRequired) {
            BillingHelper.isDeviceLimitReached(context, licenseState)
        } else {
            false
        }
        val hasLicense = licenseState.hasLicense
        val isOneTimeSku = (ProductIds.lifetimeIds + ProductIds.inAppIds).contains(skuId) ||
                ProductState.allSupportedSkus.contains(skuId)
        // && binds tighter than ||, so this reads as !checksEnabled || (!deviceLimitReached &&
        // (!hasLicense || !isOneTimeSku)).
        if (!viewModel.purchaseChecksEnabled.first() || !deviceLimitReached && (!hasLicense || !isOneTimeSku)) {
            return true
        }
        withContext(Dispatchers.Main) {
            emailSelected.value = true
        }
        return false
    }

    /**
     * The listener is called only after a fresh connection finishes with OK. When the client is
     * already connected, this only starts a sync and returns.
     */
    fun whenBillingReady(listener: BillingReadyListener) {
        val client = billingClient
        if (client?.connectionState == BillingClient.ConnectionState.CONNECTED) {
            startSync()
            return
        }
        client?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingResponseCode.OK) {
                    startSync()
                    listener.onReady()
                }
            }

            // Disconnects are ignored here. connectBilling is the method that schedules
            // reconnects.
            override fun onBillingServiceDisconnected() {}
        })
    }

    /**
     * Fire-and-forget: the acknowledgement result is not checked, and a null purchase is ignored.
     */
    private fun acknowledgePurchase(entity: Purchase?) {
        if (entity != null) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(entity.purchaseToken)
                .build()

            // Acknowledge the purchase
            billingClient?.acknowledgePurchase(params) { }
        }
    }

    /**
     * enSkuDetails is used as the purchase email, and an empty value means the user is asked to
     * pick one. Donation products skip the email, eligibility and server steps and open the
     * billing flow directly.
     */
    fun launchBillingFlow(enSkuDetails: String, skudetail: ProductDetails, activity: Activity) {
        purchaseInProgress = false
        if (ProductIds.donationIds.contains(skudetail.productId)) {
            // Directly launch billing flow for donations
            val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(skudetail).build()
            val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productDetailsParams)).build()
            billingClient?.launchBillingFlow(activity, flowParams)
        } else {
            // Purchase with email check for all other products
            lifecycleScope.launch {
                purchaseWithEmail(enSkuDetails, skudetail, activity)
            }
        }
    }

    /**
     * Order matters. Fresh metadata feeds the canPurchase gate, then an email is obtained, then
     * purchaseInitiated records the attempt, and only then is the billing flow launched. An early
     * return at any step leaves purchaseInProgress false.
     */
    private suspend fun purchaseWithEmail(enSkuDetails: String, skudetail: ProductDetails, activity: Activity) {
        val metadata = fetchMetadata(true)
        if (!canPurchase(skudetail.productId, Utils.licenseStateOf(metadata))) {
            return
        }
        // pickEmail runs only for an empty string. A whitespace-only value is kept here and then
        // rejected by the isBlank check below.
        val email = enSkuDetails.ifEmpty { emailProvider.pickEmail(false) }
        if (email.isBlank()) {
            withContext(Dispatchers.Main) {
                loadingManager.showError(purchaseMessages.random())
            }
            return
        }
        // "initialEmail" is true exactly when the email came from the picker. Null metadata is
        // sent as an empty map.
        purchaseInitiated(email, enSkuDetails.isEmpty(), HashMap<String, Any>(metadata ?: emptyMap()))

        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(skudetail)
        // Only the first subscription offer is used. In-app products have no subscription offers,
        // so no offer token is set for them.
        skudetail.subscriptionOfferDetails?.firstOrNull()?.let {
            productDetailsParams.setOfferToken(it.offerToken)
        }
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams.build())).build()
        // The flag and the flow launch run on the main dispatcher, where the activity is used.
        withContext(Dispatchers.Main) {
            purchaseInProgress = true
            billingClient?.launchBillingFlow(activity, flowParams)
        }
    }

    /**
     * In-app purchases are queried first and subscriptions second. Both results then replace the
     * cache in one step and stamp lastSyncTime.
     */
    fun startSync() {
        lifecycleScope.launch {
            val inAppPurchases = queryPurchases(billingClient, BillingClient.ProductType.INAPP)
            val subscriptionPurchases = queryPurchases(billingClient, BillingClient.ProductType.SUBS)
            // The cache is replaced rather than merged, so purchases appended by
            // onPurchasesUpdated before this point are dropped unless the query returns them too.
            synchronized(lock) {
                purchases = ArrayList(inAppPurchases + subscriptionPurchases)
                lastSyncTime = System.currentTimeMillis()
            }
        }
    }

    // Wraps queryPurchasesAsync; never resumes when there is no billing client
    private suspend fun queryPurchases(client: BillingClient?, productType: String): List<Purchase> =
        suspendCancellableCoroutine { continuation ->
            if (client != null) {
                val params = QueryPurchasesParams.newBuilder()
                    .setProductType(productType)
                    .build()
                // The billing result code is ignored; the coroutine resumes with whatever purchase
                // list the callback delivers.
                client.queryPurchasesAsync(params) { _, purchaseList ->
                    continuation.resume(purchaseList)
                }
            }
        }

    // Loads the license metadata and drops entries without a value
    private suspend fun fetchMetadata(initialEmail: Boolean): MutableMap<String, Any>? {
        // A null map from the repository stays null. Because null values are filtered out first,
        // the !! in mapValues only sees non-null values.
        val metadata = MetadataRepository.fetch(context, initialEmail)
        return metadata
            ?.filterValues { it != null }
            ?.mapValues { it.value!! }
            ?.toMutableMap()
    }

    /**
     * Example: with lastSyncTime 0, the elapsed time is roughly the whole epoch in milliseconds,
     * far above 300000, so this returns false. A sync 120000 ms ago returns true.
     */
    private fun isRecentlySynced(): Boolean {
        val currentTime = System.currentTimeMillis() // Get the current time
        val timeSinceLastSync = currentTime - lastSyncTime // Calculate the time elapsed since the last sync

        return timeSinceLastSync < cacheTimeout // Return true if it is less than the defined cache timeout
    }

    /**
     * A purchase is known if any of its products is in the supported list or the restorable list.
     */
    private suspend fun hasKnownSku(entity: Purchase): Boolean {
        val supportedSkus = ProductState.allSupportedSkus
        val restorableSkus = SkuCatalog.getRestorableSkus()
        return entity.products.any { sku -> supportedSkus.contains(sku) || restorableSkus.contains(sku) }
    }

    /**
     * When more than one known purchase exists, only the known purchase with the greatest
     * purchaseTime is kept, followed by all unknown ones. Example: known A (time 100), known B
     * (time 200) and unknown C give [B, C]. With zero or one known purchase, the input list is
     * returned unchanged.
     */
    private suspend fun selectLatestPurchase(
        purchaseList: ArrayList<Purchase>
    ): List<Purchase> {
        // Split known and unknown purchases
        val (knownPurchases, unknownPurchases) = purchaseList.partition {
            hasKnownSku(it)
        }

        // If there are multiple known purchases, keep only the most recent one.
        if (knownPurchases.size > 1) {
            // Cannot be null here because size > 1; the check only satisfies the nullable type.
            val latestPurchase = knownPurchases.maxByOrNull { it.purchaseTime }
            if (latestPurchase != null) {
                return listOf(latestPurchase) + unknownPurchases
            }
        }
        return purchaseList
    }

    // --- Connect to Google Play Billing if not already connected ---
    fun connectBilling() {
        // Reconnects happen only on service disconnects, each after retryDelay, until retryCount
        // reaches maxRetries. A setup that finishes with a non-OK code does not retry and does not
        // reset the counter.
        val client = billingClient

        // Already connected? No need to reconnect.
        if (client?.connectionState == BillingClient.ConnectionState.CONNECTED) return

        client?.startConnection(object : BillingClientStateListener {

            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingResponseCode.OK) {
                    retryCount = 0
                    startSync()
                }
            }

            override fun onBillingServiceDisconnected() {
                if (retryCount < maxRetries) {
                    retryCount++
                    lifecycleScope.launch {
                        delay(retryDelay)
                        connectBilling()
                    }
                }
            }
        })
    }

    // --- Query product details list by given SKUs and type ---
    fun querySkuDetailsList(
        skuIds: List<String>,
        isSubscription: Boolean,
        callback: (List<ProductDetails>) -> Unit
    ) {
        // All ids are requested with the same product type. The callback gets the details list
        // without the result code and is never called while billingClient is null.
        val productList = ArrayList<QueryProductDetailsParams.Product>()

        // Build SKU params
        for (skuId in skuIds) {
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(skuId)
                .setProductType(if (isSubscription) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP)
                .build()
            productList.add(product)
        }

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        // Query details
        billingClient?.queryProductDetailsAsync(params) { _, productDetailsList ->
            callback(productDetailsList)
        }
    }

    // --- Query a single product detail by SKU ID ---
    fun querySkuDetails(skuId: String, isSubscription: Boolean, callback: (ProductDetails?) -> Unit) {
        // The callback receives the first returned detail, or null when none comes back.
        val productList = ArrayList<QueryProductDetailsParams.Product>()

        // Build SKU param
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(skuId)
            .setProductType(if (isSubscription) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP)
            .build()
        productList.add(product)

        val params = QueryProductDetailsParams.newBuilder().setProductList(productList)

        // Query details
        billingClient?.queryProductDetailsAsync(params.build()) { _, productDetailsList ->
            callback(productDetailsList.firstOrNull())
        }
    }

    /**
     * Steps run in order. A Firebase user is ensured, signing in anonymously if needed, and an
     * email is obtained. The license state is refreshed, and the method stops early if that email
     * is already licensed or is blocked. Only then is the "restore" cloud function called, after
     * which the state is re-read and shown. notReportEmail is passed straight to the email picker.
     */
    suspend fun restorePurchase(email: String, notReportEmail: Boolean) {
        var userEmail = email
        if (Firebase.auth.currentUser == null) {
            try {
                Firebase.auth.signInAnonymously().await()
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    ToastUtils.show(context, e.message.toString())
                }
                return
            }
        }
        if (userEmail.isEmpty()) {
            userEmail = emailProvider.pickEmail(notReportEmail)
        }
        if (userEmail.isBlank()) {
            withContext(Dispatchers.Main) {
                loadingManager.showError(restoreMessages.random())
            }
            return
        }
        val androidId = Utils.androidId(context)
        val licenseState = Utils.licenseStateOf(fetchMetadata(true))
        viewModel.updateState(licenseState)
        // An email that is listed as licensed while the state is licensed needs no server call.
        // Only the selection is cleared and the loader hidden.
        if (licenseState.licensedEmails.contains(userEmail) && licenseState.isLicensed) {
            viewModel.clearSelection()
            withContext(Dispatchers.Main) {
                loadingManager.hide()
            }
            return
        }
        // A blocked email raises the dialog flag instead of contacting the server.
        if (licenseState.blockedEmails.contains(userEmail)) {
            viewModel.clearSelection()
            withContext(Dispatchers.Main) {
                emailSelected.value = true
            }
            return
        }
        val parameters = hashMapOf<String, Any?>(
            "email" to userEmail,
            "androidId" to androidId,
            "deviceModel" to Build.DEVICE,
            "packageName" to context.packageName,
            "hasOldSkus" to purchases.any { purchase ->
                purchase.products.any { ProductIds.oldSkus.contains(it) }
            }
        )
        try {
            loadingManager.showLoading(context.getString(2131886198))
            loadingManager.setBusy()
            Firebase.functions.getHttpsCallable("restore").call(parameters).await()
            withContext(Dispatchers.Main) {
                restoreInProgress.value = false
            }
            val restoredState = Utils.licenseStateOf(fetchMetadata(true))
            loadingManager.showStatus(restoredState.statusTitle, restoredState.statusMessage)
            viewModel.updateState(restoredState)
            // This is checked after updateState, so it reflects the restored state. If no active
            // license results, an error message is shown on top of the status.
            if (!viewModel.hasActiveLicense()) {
                loadingManager.showError(context.getString(2131886506))
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                loadingManager.hide()
                ToastUtils.show(context, e.message.toString())
            }
        }
    }

    // In-App & Subscription Logic
    fun purchaseInApp(skuID: String) {
        // Refreshes the license state in the background when the cache is older than five minutes.
        // It then only queries the product and, on OK, records skuID as `feature` for later
        // license metadata. No billing flow is launched here.
        if (!isRecentlySynced()) {
            lifecycleScope.launch(Dispatchers.IO) {
                viewModel.updateState(Utils.licenseStateOf(fetchMetadata(false)))
            }
        }

        val productList = ArrayList<QueryProductDetailsParams.Product>()
        val inAppProduct = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(skuID)
            .setProductType(BillingClient.ProductType.INAPP)
        productList.add(inAppProduct.build())

        val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        billingClient?.queryProductDetailsAsync(params) { billingResult, _ ->
            if (billingResult.responseCode == BillingResponseCode.OK) {
                feature = skuID
            }
        }
    }

    /**
     * Uses the same stale-state refresh as purchaseInApp but does not set `feature`. A non-OK
     * product query is treated as a lost connection and triggers connectBilling.
     */
    fun purchaseSubscription(skuID: String) {
        if (!isRecentlySynced()) {
            lifecycleScope.launch(Dispatchers.IO) {
                viewModel.updateState(Utils.licenseStateOf(fetchMetadata(false)))
            }
        }

        val productList = ArrayList<QueryProductDetailsParams.Product>()
        val subscriptionProduct = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(skuID)
            .setProductType(BillingClient.ProductType.SUBS)
        productList.add(subscriptionProduct.build())

        val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        billingClient?.queryProductDetailsAsync(params) { billingResult, _ ->
            if (billingResult.responseCode != BillingResponseCode.OK) {
                connectBilling()
            }
        }
    }
}
