/*
 * An abstract base activity that runs the Google account picker for billing and newsletter flows
 * and sends each chosen account name back to the object that asked for it. Each picker launch uses
 * its own request code, and onActivityResult uses that code to pass the account to
 * myBillingLibrary (purchase or subscription checks) or to myNewsLetterFlow (subscribe or
 * unsubscribe). A subclass must supply the view model, the Firestore instance and a non-empty
 * domainName. The newsletter flow is created only after a Firestore read of the user's document
 * finishes, and that instance is the one that later receives the newsletter account picks.
 */
package app.ijp.billing_library.client

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.ijp.billing_library.MyBillingLibrary
import app.ijp.billing_library.NewsLetterFlow
import app.ijp.billing_library.ShowDialogFor
import app.ijp.billing_library.extras.BillingLibraryCallbackListener
import app.ijp.billing_library.model.UserPurchase
import app.ijp.billing_library.viewModel.BillingLibraryActivityViewModel

import com.google.android.gms.common.AccountPicker
import com.google.firebase.firestore.FirebaseFirestore

abstract class BillingLibraryActivity : AppCompatActivity(),BillingLibraryCallbackListener {
    /**
     * This is public and is assigned outside this class; while it is null, validation picks are
     * dropped and onDestroy has no connection to end.
     */
    var myBillingLibrary: MyBillingLibrary? = null
    /**
     * This is assigned only inside the Firestore success callback, so a newsletter pick that
     * arrives before then only updates the email.
     */
    private var myNewsLetterFlow: NewsLetterFlow? = null
    /**
     * The four request codes must be distinct, or onActivityResult would send an account to the
     * wrong flow.
     */
    private val REQUEST_CODE_PICK_ACCOUNT_FOR_PURCHASE_VALIDATION = 102
    private val REQUEST_CODE_PICK_ACCOUNT_FOR_SUBSCRIPTION_VALIDATION = 103
    abstract val billingviewModel: BillingLibraryActivityViewModel
    abstract val fireStoreDB: FirebaseFirestore
    private val REQUEST_CODE_PICK_ACCOUNT_FOR_NEWSLETTER_SUBSCRIBE = 110
    private val REQUEST_CODE_PICK_ACCOUNT_FOR_NEWSLETTER_UNSUBSCRIBE = 111
    /**
     * This is read in onCreate and passed to every NewsLetterFlow this class builds.
     */
    abstract var domainName:String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check runs after super.onCreate, so an empty value makes activity creation fail with
        // this exception.
        if(domainName.isEmpty())
            throw Exception("Domain Name required")
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, or a result with no account name, is ignored without any callback.
        if (resultCode == Activity.RESULT_OK) {
            val accountName = data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
            if (accountName != null) {
                if (requestCode == REQUEST_CODE_PICK_ACCOUNT_FOR_PURCHASE_VALIDATION) {
                    myBillingLibrary?.onAccountSelected(
                        accountName,
                        ShowDialogFor.VALIDATE_PURCHASES
                    )
                } else if (requestCode == REQUEST_CODE_PICK_ACCOUNT_FOR_SUBSCRIPTION_VALIDATION) {
                    myBillingLibrary?.onAccountSelected(
                        accountName,
                        ShowDialogFor.VALIDATE_SUBSCRIPTIONS
                    )
                } else if (requestCode == REQUEST_CODE_PICK_ACCOUNT_FOR_NEWSLETTER_SUBSCRIBE) {
                    myNewsLetterFlow?.onAccountSelected(
                        accountName,
                        ShowDialogFor.SUBSCRIBE_NEWSLETTER
                    )
                    // The picked address is stored in the view model after the flow is told, so
                    // getProUsersEmailAddress returns it afterwards.
                    billingviewModel.updateEmail(accountName)
                } else if (requestCode == REQUEST_CODE_PICK_ACCOUNT_FOR_NEWSLETTER_UNSUBSCRIBE) {
                    myNewsLetterFlow?.onAccountSelected(
                        accountName,
                        ShowDialogFor.UNSUBSCRIBE_NEWSLETTER
                    )
                    billingviewModel.updateEmail(accountName)
                }
            }
        }
    }

    /**
     * These overrides are final, so a subclass cannot change how library callbacks reach the
     * picker and dialog code.
     */
    final override fun showAccountPickerForPurchaseValidation(showDialogFor: ShowDialogFor) {
        showAccountPickerForValidatingPurchase(showDialogFor)
    }

    final override fun showAccountPickerForNewsLetterFromActivity(showDialogFor: ShowDialogFor) {
        showAccountPickerForNewsLetter(showDialogFor)
    }

    final override fun showNewsLetterAlertDialog() {
        initiateNewsLetterDialogFlow()
    }

    private fun initiateNewsLetterDialogFlow() {
        val user = billingviewModel.user
        // With no user, or a user with an empty email, nothing is read and no newsletter flow
        // starts.
        if(user!=null && user.email.isNotEmpty()) {
            // The document ID is the user's email, inside the collection path that
            // MyBillingLibrary gives for this context.
            val docRef = fireStoreDB.collection(MyBillingLibrary.getUserCollectionPath(this))
                .document(billingviewModel.user?.email.toString())

            docRef
                .get()
                .addOnSuccessListener { document ->
                    if (document.exists()) {
                        val userPurchases: UserPurchase? = document.toObject(UserPurchase::class.java)
                        if (userPurchases != null) {
                            // A document that exists starts the flow only when subscription_status
                            // is -1; with any other value, myNewsLetterFlow keeps its previous
                            // value.
                            if (userPurchases.subscription_status == -1) {
                                val newsLetterFlow = NewsLetterFlow(this, billingviewModel, this,domainName)
                                newsLetterFlow.initialize()
                                myNewsLetterFlow = newsLetterFlow
                            }
                        }
                    } else {
                        // When there is no document for this email, the flow starts as well.
                        val newsLetterFlow = NewsLetterFlow(this, billingviewModel, this,domainName)
                        newsLetterFlow.initialize()
                        myNewsLetterFlow = newsLetterFlow

                    }
                }
        }

    }

    fun getProUsersEmailAddress(): String? {
        // This returns an empty string rather than null when no user is loaded.
        return billingviewModel.user?.email ?: ""
    }

    /**
     * Any value other than VALIDATE_PURCHASES takes the subscription request code, so its result
     * is treated as subscription validation.
     */
    fun showAccountPickerForValidatingPurchase(showDialogFor: ShowDialogFor) {
        // The picker lists only accounts of the Google type.
        val accountsTypes: List<String> = mutableListOf(
            "com.google"
        )
        val intent =
            AccountPicker.newChooseAccountIntent(
                AccountPicker.AccountChooserOptions.Builder().setAllowableAccountsTypes(accountsTypes)
                    .build()
            )
        if (showDialogFor === ShowDialogFor.VALIDATE_PURCHASES) startActivityForResult(
            intent,
            REQUEST_CODE_PICK_ACCOUNT_FOR_PURCHASE_VALIDATION
        ) else startActivityForResult(
            intent,
            REQUEST_CODE_PICK_ACCOUNT_FOR_SUBSCRIPTION_VALIDATION
        )
    }

    private fun showAccountPickerForNewsLetter(showingAccountDialogFor: ShowDialogFor) {
        val accountsTypes: List<String> = mutableListOf(
            "com.google"
        )
        val intent =
            AccountPicker.newChooseAccountIntent(
                AccountPicker.AccountChooserOptions.Builder().setAllowableAccountsTypes(accountsTypes)
                    .build()
            )
        // Any value other than SUBSCRIBE_NEWSLETTER is routed as an unsubscribe.
        if (showingAccountDialogFor === ShowDialogFor.SUBSCRIBE_NEWSLETTER) startActivityForResult(
            intent,
            REQUEST_CODE_PICK_ACCOUNT_FOR_NEWSLETTER_SUBSCRIBE
        ) else startActivityForResult(
            intent,
            REQUEST_CODE_PICK_ACCOUNT_FOR_NEWSLETTER_UNSUBSCRIBE
        )
    }

    override fun onDestroy() {
        // The billing connection is ended before the activity's own teardown runs.
        if (myBillingLibrary != null) myBillingLibrary!!.endBillingLibraryConnection()
        super.onDestroy()
    }
}
