/*
 * Ties Google Play Billing one-time purchases to licence records kept in Firestore under the
 * user's email, with Cloud Functions doing the server-side writes. queryPurchases connects the
 * BillingClient if needed, fetches owned purchases and hands them to handlePurchases on the
 * lifecycle scope. handlePurchases reads the user's document and takes one of two paths. Tokens
 * the document does not list yet go to a callable function. When every token is listed, the stored
 * licences decide the licence flows and whether this device must be added through
 * addDeviceForExtraSlots. Each successful server call ends in queryPurchases, so the record is
 * read again, and nothing is checked until an email has been picked through onActivityResult.
 */
package billing.purchase

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.viewModelScope
import app.ijp.billing_library.model.License
import app.ijp.billing_library.model.UserPurchase
import apps.ijp.energy.bar.curved.edition.EBSettings
import apps.ijp.energy.bar.curved.edition.compose.screens.home.components.SnackBarMessage
import apps.ijp.energy.bar.curved.edition.compose.screens.home.components.SnackBarReason
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.app
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.functions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import viewmodel.AccountViewModel
import java.util.ArrayList
import java.util.HashMap

/**
 * context is passed to launchBillingFlow, so it must be the Activity that hosts the Play sheet;
 * settings receives every licence outcome (finishLicenseCheck, finishWithoutPurchase,
 * resetLicense, dialogMessage).
 */
class PurchaseHandler(
    val context: EBSettings,
    val viewModel: AccountViewModel,
    val lifecycleOwner: LifecycleCoroutineScope,
    val settings: EBSettings
) {

    /**
     * Set only in onActivityResult. While it is null or empty, handlePurchases returns without
     * touching any flow, and startPurchase opens the account chooser instead of the Play sheet.
     */
    var email: String? = null
    var billingClient: BillingClient? = null
    var connected = false
    /**
     * Reset to 0 on each successful setup, so the retry limit counts consecutive disconnects only.
     */
    var retryCount = 0
    /**
     * startPurchase launches the account chooser through it; onActivityResult reads the chosen
     * name from such a result.
     */
    var purchaseLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Purchases completed in the Play sheet go to the licence server, which records them for the
     * email.
     */
    var listener: PurchasesUpdatedListener? = PurchasesUpdatedListener { result, list ->
        if (result.responseCode == BillingClient.BillingResponseCode.OK && !list.isNullOrEmpty()) {
            // The purchases are copied because validatePurchases takes an ArrayList.
            validatePurchases(ArrayList(list))
        }
    }
    /**
     * The same listener object is passed to every startConnection call, from queryPurchases and
     * from the delayed retry alike.
     */
    private val connectionListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(result: BillingResult) {
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                connected = true
                retryCount = 0
                // Setup and query are chained: queryPurchases now sees CONNECTED and queries,
                // where before setup it had started this connection.
                queryPurchases()
            }
        }

        // A dropped connection is retried, maxRetries times at most, retryDelayMillis apart.
        override fun onBillingServiceDisconnected() {
            connected = false
            // With maxRetries at 5, the sixth disconnect in a row without a successful setup in
            // between gets no further reconnect.
            if (retryCount < maxRetries) {
                retryCount++
                launchBillingJob()
            }
        }
    }
    /**
     * This flow and bigLicenseFlow are set only when every billed token is already listed in the
     * stored record; each is true when a licence of its SKU has a token that Play still reports as
     * owned.
     */
    val smallLicenseFlow = MutableStateFlow(false)
    val bigLicenseFlow = MutableStateFlow(false)
    var purchases: MutableCollection<Any> = mutableListOf()
    val maxRetries = 5
    val retryDelayMillis = 1000L
    val timeoutMillis = 30000L
    /**
     * Holds the sku_id of the licence this device counts under; set when the device is found on a
     * billed licence or has just been added to one.
     */
    val skuFlow: MutableStateFlow<String?> = MutableStateFlow(null)

    init {
        // Pending one-time purchases are allowed, so the listener can receive purchases that are
        // not yet completed.
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .setListener(listener!!).build()
        // At this point the client is not connected, so this call only starts the connection, and
        // the query follows in onBillingSetupFinished.
        queryPurchases()
    }

    companion object{
        @JvmStatic
        suspend fun handlePurchases(
            handler: PurchaseHandler,
            purchases: java.util.ArrayList<Purchase>
        ) {
            // Tokens Play reports as owned right now; a stored licence counts below only if its
            // token is in this list.
            val billedPurchases = purchases.map { it.purchaseToken }
            val email: String? = handler.email
            when {
                email != null && email.isNotEmpty() -> {
                    val firebaseFirestore: FirebaseFirestore =
                        FirebaseFirestore.getInstance(Firebase.app)
                    // The dots are replaced after joining, so a package name "a.b.c" gives the
                    // collection "a_b_c_users".
                    val instanceCollection = "${handler.context.packageName}_users".replace(".", "_")
                    val task: Task<DocumentSnapshot> =
                        firebaseFirestore.collection(instanceCollection).document(email).get()
                    // A failed read makes await throw, which ends this coroutine before any flow
                    // or settings call.
                    val remoteUser = task.await()
                    // The data is null when no document exists for the email, which is handled the
                    // same as having no purchase.
                    if (remoteUser.data != null) {

                        val userPurchase: UserPurchase? = remoteUser.toObject(UserPurchase::class.java)
                        if (userPurchase != null) {
                            // tokens that the stored user record does not list yet
                            val unverifiedTokens = purchases.map { it.purchaseToken }.filter {
                                // If licenses is null, the ?: false marks no token as unverified,
                                // so the else branch runs, finds nothing and shows the message
                                // with an empty device list. If licenses is an empty list, every
                                // token counts as unverified.
                                userPurchase.licenses?.none { license -> license.purchaseToken == it }
                                    ?: false
                            }
                            if (!unverifiedTokens.isNullOrEmpty()) {

                                val verificationCandidates =
                                    purchases.filter { it.purchaseToken in unverifiedTokens }
                                val verificationCandidates2 = verificationCandidates.toMutableList()
                                // One "inapp" entry per candidate keeps this list index-aligned
                                // with skuIdList and purchaseTokenList.
                                val purchaseTypes = verificationCandidates2.map{"inapp"}

                                val emailPair: Pair<String, String?> =
                                    Pair("email", handler.email)

                                val skuIdListPair: Pair<String, List<String>> =
                                    Pair("skuIdList",
                                        verificationCandidates2.map { it.products[0] })

                                val purchaseTokens: List<String> =
                                    verificationCandidates2.map { it.purchaseToken }

                                val packageName: String = handler.context.packageName

                                // Build.DEVICE names the hardware design, so every unit of the
                                // same model sends the same deviceID.
                                val DEVICE: String = Build.DEVICE

                                val mutableMap: MutableMap<String, Any?> = HashMap()
                                mutableMap["email"] = emailPair.second
                                mutableMap["skuIdList"] = skuIdListPair.second
                                mutableMap["purchaseTokenList"] = purchaseTokens
                                mutableMap["packageName"] = packageName
                                mutableMap["deviceID"] = DEVICE
                                mutableMap["purchaseType"] = purchaseTypes
                                // On success queryPurchases runs handlePurchases again; the tokens
                                // should then be listed, so the else branch decides the licence.
                                Firebase.functions.getHttpsCallable("acquirePromoPurchaseVariation").call(mutableMap).addOnCompleteListener {
                                    // A recorded licence is checked again; a refusal stops here.
                                    if (it.isSuccessful) handler.queryPurchases()
                                }.addOnFailureListener { Log.e("PurchaseHandler", "acquirePromoPurchaseVariation failed", it) }

                            } else {
                                // This check and the next one ignore the device list; they only
                                // say whether such a billed licence exists.
                                val s_big_license =
                                    userPurchase.licenses?.any { license ->
                                        license.sku_id == "support_dev_big_2_device_models_license" && license.purchaseToken in billedPurchases
                                    } ?: false
                                handler.bigLicenseFlow.value = s_big_license


                                val big_small_license =
                                    userPurchase.licenses?.any { license ->
                                        license.sku_id == "support_dev_small_1_device_model_license" && license.purchaseToken in billedPurchases
                                    } ?: false
                                handler.smallLicenseFlow.value = big_small_license


                                // This takes the first billed licence of any SKU whose device list
                                // already contains this device.
                                val big_license_but_with_added_devices =
                                    userPurchase.licenses?.firstOrNull { license ->
                                        val current_add_devices = license.devices?.contains(Build.DEVICE) ?: false
                                        current_add_devices && license.purchaseToken in billedPurchases
                                    }

                                val settings = handler.settings

                                if(big_license_but_with_added_devices!= null){
                                    // this device is already registered on a billed license
                                    handler.skuFlow.value = big_license_but_with_added_devices.sku_id
                                    // email is non-empty on this path, so the "" fallback is not
                                    // reached.
                                    handler.startRefresh(handler.email?:"")
                                    settings.finishLicenseCheck(email)

                                }else {


                                    // The extra-slot search is checked before the big-licence
                                    // search, so when both match, the device is added to the
                                    // extra-slot licence.
                                    val s_license_search_list =
                                        userPurchase.licenses?.firstOrNull { license ->
                                            license.sku_id in LicenseSkus.extraSlotSkus && license.purchaseToken in billedPurchases
                                        }


                                    val big_license_search_list =
                                        userPurchase.licenses?.firstOrNull { license ->
                                            license.sku_id == "support_dev_big_2_device_models_license" && license.purchaseToken in billedPurchases
                                        }

                                    if (s_license_search_list != null) {
                                        handler.addDeviceForExtraSlots(s_license_search_list, email)

                                    } else if (big_license_search_list != null) {
                                        handler.addDeviceForExtraSlots(big_license_search_list, email)
                                    } else {
                                        // The licence is reset before the message is shown, so
                                        // this device no longer counts while the user reads it.
                                        settings.resetLicense()

                                        // The devices of all billed licences are joined; licences
                                        // listing ["a"] and ["b", "c"] give "a, b, c" in the
                                        // message.
                                        val deviceIds =
                                            userPurchase.licenses?.filter { license ->
                                                license.purchaseToken in billedPurchases
                                            }?.flatMap { license ->
                                                license.devices ?: emptyList<String>()
                                            } ?: emptyList<String>()

                                        settings.dialogMessage.value = SnackBarMessage(
                                            "New License Required, devices are ${
                                                deviceIds.joinToString(
                                                    ", ",
                                                    prefix = "",
                                                    postfix = ""
                                                )
                                            } already added", SnackBarReason.NEW_LICENSE_REQUIRED
                                        )

                                        settings.finishLicenseCheck(email)
                                    }
                                }
                            }
                        } else {
                            // The document exists but does not map to UserPurchase.
                            handler.settings.resetLicense()
                            handler.settings.finishWithoutPurchase(email)
                        }
                    }else{
                        handler.settings.resetLicense()
                        handler.settings.finishWithoutPurchase(email)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The request sends the field email; the email parameter only reaches startRefresh and
     * finishLicenseCheck/finishWithoutPurchase.
     */
    fun addDeviceForExtraSlots(
        license: License,
        email: String?
    ) {
        val emailPair: Pair<String, String?> = Pair("email", this.email)
        val skuIdPair: Pair<String, String?> = Pair("skuId", license.sku_id)
        val packageName = context.packageName
        val purchaseToken: String = license.purchaseToken

        val DEVICE: String = Build.DEVICE


        val mutableMap: MutableMap<String, Any?> = HashMap()
        mutableMap["email"] = emailPair.second
        mutableMap["skuId"] = skuIdPair.second
        mutableMap["packageName"] = packageName
        mutableMap["purchaseToken"] = purchaseToken
        mutableMap["deviceID"] = DEVICE


        // Once the device is added the licence counts here, as when it was already listed.
        Firebase.functions.getHttpsCallable("addDeviceForExtraSlotsVariation").call(mutableMap).addOnSuccessListener {
            skuFlow.value = license.sku_id
            startRefresh(email ?: "")
            settings.finishLicenseCheck(email)
        }.addOnFailureListener {
            // A failure is not retried; the device is treated as having no licence.
            settings.resetLicense()
            settings.finishWithoutPurchase(email)
        }

    }

    /**
     * Sends every purchase from the Play sheet to the server without reading Firestore first; the
     * server records them, and the following queryPurchases decides the licence.
     */
    fun validatePurchases(list: ArrayList<Purchase>) {
        val emailPair: Pair<String, String?> = Pair("email", email)
        val skuIdListPair: Pair<String, List<String?>> =
            Pair("skuIdList", list.map { it.products[0] })
        val purchaseTokens: List<String> = list.map { it.purchaseToken }
        val packageName: String = context.packageName
        val DEVICE: String = Build.DEVICE


        val mutableMap: MutableMap<String, Any?> = HashMap()
        mutableMap["email"] = emailPair.second
        mutableMap["skuIdList"] = skuIdListPair.second
        mutableMap["purchaseTokenList"] = purchaseTokens
        mutableMap["packageName"] = packageName
        mutableMap["deviceID"] = DEVICE


        // As in handlePurchases, a failed call reaches both listeners.
        Firebase.functions.getHttpsCallable("validatePurchaseV2Variation").call(mutableMap).addOnCompleteListener {
            if (it.isSuccessful) queryPurchases()
        }.addOnFailureListener { settings.resetLicense() }
    }

    /**
     * When not connected, this only starts a connection; the query then runs from
     * onBillingSetupFinished. A setup that finishes with a code other than OK queries nothing, and
     * no retry follows, because retries happen only on disconnect.
     */
    fun queryPurchases() {
        if (billingClient?.connectionState == BillingClient.ConnectionState.CONNECTED) {
            billingClient?.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("inapp")
                    .build()) { _, list ->
                lifecycleOwner.launch { handlePurchases(this@PurchaseHandler, ArrayList(list)) }
            }

        } else
            billingClient?.startConnection(connectionListener)
    }

    /**
     * A null purchase is ignored, and the result of the consume call is dropped.
     */
    fun consumePurchase(purchase: Purchase?) {
        purchase?.let {
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(it.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set"))
                .build()
            // Consume the purchase
            billingClient?.consumeAsync(consumeParams) { _, _ -> }
        }
    }

    fun launchBillingJob() {
        // The retry runs on the lifecycle scope, so it does not happen once that scope is
        // cancelled; delay keeps retries at least retryDelayMillis apart.
        lifecycleOwner.launch {
            delay(retryDelayMillis)
            billingClient?.startConnection(connectionListener)
        }
    }

    fun startRefresh(email: String) {
        val vm = viewModel
        if(vm.account?.name == null) {
            // Only receivers holding the given permission get the broadcast.
            settings.sendBroadcast(Intent("actrefresh"), "apps.ijp.energy.bar.curved.edition.INTERNAL")
        }else{
            settings.sendBroadcast(Intent("actrefresh"), "apps.ijp.energy.bar.curved.edition.INTERNAL")

        }
        // The view model's refresh runs on the IO dispatcher in its own scope, so it is not tied
        // to the lifecycle scope of this handler.
        vm.viewModelScope.launch(Dispatchers.IO) { vm.refresh(email) }
    }

    /**
     * Every id is queried as an in-app product; onResult gets whatever details list the library
     * returns, with the response code unchecked.
     */
    fun queryProductDetails(skuIds: List<String>, onResult: (List<ProductDetails>) -> Unit) {
        val list = skuIds.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType("inapp").build()
        }

        val queryProductDetailsParamsBuilder =
            QueryProductDetailsParams.newBuilder()
                .setProductList(list)
        billingClient?.queryProductDetailsAsync(queryProductDetailsParamsBuilder.build()) { _, details -> onResult(details) }
    }

    /**
     * Only the first details entry is used; the outcome of the sheet reaches the
     * PurchasesUpdatedListener, not this method.
     */
    fun querySingleProductDetails(skuID: String) {

        val list = listOf(
            QueryProductDetailsParams.Product.newBuilder().setProductId(skuID).setProductType("inapp").build()
        )

        val queryProductDetailsParamsBuilder =
            QueryProductDetailsParams.newBuilder()
                .setProductList(list)

        // An unknown product or no Play billing gives an empty list, and no sheet opens.
        billingClient?.queryProductDetailsAsync(queryProductDetailsParamsBuilder.build()) { _, details ->
            details.firstOrNull()?.let {
                val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(it).build()
                billingClient?.launchBillingFlow(context, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build())
            }
        }

    }

    /**
     * The licence is stored under a Google account email, so an account is picked first; the
     * purchase goes on once it is picked.
     */
    fun startPurchase() {
        if (email.isNullOrEmpty()) {
            // The chooser offers only accounts of type "com.google".
            purchaseLauncher?.launch(AccountManager.newChooseAccountIntent(null, null, arrayOf("com.google"), null, null, null, null))
        } else {
            querySingleProductDetails(LicenseSkus.purchaseSku)
        }
    }

    /**
     * A cancelled result or a result without an account name leaves email unchanged and starts
     * nothing.
     */
    fun onActivityResult(result: ActivityResult) {
        val name = result.data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
        if (result.resultCode == Activity.RESULT_OK && name != null) {
            email = name
            // The licences already bought under this email are checked too.
            queryPurchases()
            // email is now set, so startPurchase goes straight to the product query and the Play
            // sheet.
            startPurchase()
        }
    }

    fun destroy() {
        // After the client is nulled, every call made through billingClient?. does nothing, a
        // pending delayed reconnect included.
        billingClient?.endConnection()
        billingClient = null
    }

}
