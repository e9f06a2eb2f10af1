package purchase

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await
import util.KotlinUtils

object UserDataFetcher {
    /**
     * This device's subscriber record for this app on the central project, or null when there is
     * none. The record is always read afresh, so refresh only names the caller's intent.
     */
    suspend fun fetchUserData(context: Context, refresh: Boolean): Map<String, Any?>? =
        FirebaseFirestore.getInstance(FirebaseApp.getInstance("centralFirebase")).collection("subscribers")
            .whereArrayContains("androidIDs", KotlinUtils.getAndroidId(context))
            .whereEqualTo("sourceApp", context.packageName).get().await()
            .documents.firstOrNull()?.data
}
