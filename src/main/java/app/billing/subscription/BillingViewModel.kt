/*
 * Decides whether the user has premium access and restores purchases through a callable cloud
 * function. It combines a fetched subscription state with the account stored by the DAO.
 * restorePurchases fetches user data, publishes the converted state and persists its end time.
 * When a subscription's expiry is more than two minutes past and an email is stored, it calls
 * "restore" and publishes the refetched state. premiumBillingState recomputes whenever either
 * source emits, and isPremiumFlow turns each of its emissions into a Boolean through
 * verifyPurchase.
 */
package app.billing.subscription

import android.app.Application
import android.os.Build

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.ijp.billing_library.db.UserDao
import app.ijp.billing_library.model.User

import com.google.firebase.functions.FirebaseFunctions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

import app.purchase.PremiumStateManager
import purchase.UserDataFetcher

import util.KotlinUtils

class BillingViewModel(
    private val application: Application,
    val repository: UserDao,
) : ViewModel() {
    /**
     * Checked before the restore call, set true just before it and reset to false on success and
     * on failure.
     */
    var restoreInProgress = false
    /**
     * Latest account from the DAO, written by the init collector; stays null until the first
     * emission.
     */
    var purchase: User? = null

    private val _stateFlow: MutableStateFlow<SubscriptionState?> = MutableStateFlow(null)
    val stateFlow: StateFlow<SubscriptionState?> = _stateFlow.asStateFlow()

    /**
     * Recomputed whenever the subscription state or the stored account emits.
     */
    val premiumBillingState = combine(
      _stateFlow,
      repository.getUser(),
    ) { state, account ->
        processPurchase(state, account)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Ignores the emitted value and rereads _stateFlow and the purchase field through
     * verifyPurchase.
     */
    val isPremiumFlow = premiumBillingState.map { verifyPurchase() }

    val account =
        repository.getUser()

    init {
        // Keep the latest stored account for purchase checks
        viewModelScope.launch(Dispatchers.Main) {
            account.collectLatest { purchase = it }
        }
    }

    /**
     * Pro when the fetched state is lifetime or subscribed with its end still ahead; before any
     * state is fetched, when the stored account's expiry is still ahead.
     */
    private suspend fun processPurchase(state: SubscriptionState?, account: User?): Any {
        val now = System.currentTimeMillis()
        // Lifetime wins regardless of end date; otherwise, for example, subscribed with an end
        // 1000 ms after now gives true.
        if (state != null) return state.isLifetime || (state.isSubscribed && state.subscriptionEnd.toDate().time > now)
        // Used only before any state is set; a null account or zero expiry gives false.
        return (account?.expiryTime ?: 0L) > now
    }

    suspend fun verifyPurchase(): Boolean {
        // processPurchase is typed Any, so only an exact true counts as premium.
        return processPurchase(_stateFlow.value, purchase) == true
    }

    fun restorePurchases() {
        viewModelScope.launch(Dispatchers.IO) {
            val currentState = UserDataFetcher.fetchUserData(application, true)
            val newState = KotlinUtils.toSubscriptionState(currentState)
            updateSubscriptionState(newState)
            // A null fetch is still converted and published, but no restore is attempted.
            if (currentState == null) return@launch
            val expiryDate = newState.expiryDate
            // With no expiry and neither subscribed nor lifetime, the state is published again and
            // the method stops.
            if (expiryDate == null && !newState.isSubscribed && !newState.isLifetime) {
                _stateFlow.update { newState }
                return@launch
            }
            // Skip if the expiry is less than two minutes past or a restore is already running
            if (expiryDate != null && (expiryDate.toDate().time + 2 * 60L * 1000 >= System.currentTimeMillis() || restoreInProgress)) {
                return@launch
            }
            // Suspends until the DAO emits a non-null user.
            val profile = repository.getUser().filterNotNull().first()
            val email = profile.email
            if (email.isBlank()) {
                return@launch
            }
            val uniqueId = KotlinUtils.getAndroidId(application)
            val brandModel = Build.DEVICE
            val packageName = application.packageName
            val hasOldSkus = false
            val params = hashMapOf(
                Pair("email", email),
                Pair("androidId", uniqueId),
                Pair("deviceModel", brandModel),
                Pair("packageName", packageName),
                Pair("hasOldSkus", hasOldSkus))
            try {
                restoreInProgress = true
                // The response is not read; the new state comes from a fresh fetch after the call.
                val response = FirebaseFunctions.getInstance().getHttpsCallable("restore").call(params).await()
                val restoredAccount = UserDataFetcher.fetchUserData(application, true)

                val restoredState = KotlinUtils.toSubscriptionState(restoredAccount)
                // The premium manager is updated before the state flow.
                PremiumStateManager.update(restoredState.isPremium, restoredState.premiumType)
                _stateFlow.update { restoredState }
                restoreInProgress = false
            } catch (e: Exception) {
                // Any exception clears the stored status through handleError.
                handleError("Subscription Expiry Function Failed")
                restoreInProgress = false
            }
        }
    }

    fun handleError(s: String) {
        // Runs on a new scope, so it is not cancelled when the ViewModel is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            repository.updateStatus("")
        }
    }

    fun updateSubscriptionState(newState: SubscriptionState) {
        _stateFlow.update { newState }
        // Read as epoch milliseconds; it is written to the DAO after the state flow has already
        // changed.
        val subscriptionExpiryTime = newState.subscriptionEnd.toDate().time
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateExpiryTime(subscriptionExpiryTime)
        }
    }
}
