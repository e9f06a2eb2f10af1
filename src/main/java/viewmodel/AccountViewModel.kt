package viewmodel

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Holds the Google account of the licence email; an email that matches no account on the device
 * (or "") clears it.
 */
class AccountViewModel(application: Application) : AndroidViewModel(application) {
    var account: Account? = null

    fun refresh(email: String) {
        account = AccountManager.get(getApplication()).getAccountsByType("com.google").firstOrNull { it.name == email }
    }
}
