// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served): sends nothing
// and keeps every logged event in memory, so a test can read what the app reported.
package com.google.firebase.analytics

import android.os.Bundle
import com.google.firebase.Firebase

class FirebaseAnalytics private constructor() {
    /** The events logged so far, oldest first: each name with its parameters as given. */
    val loggedEvents: MutableList<Pair<String, Bundle?>> = java.util.Collections.synchronizedList(ArrayList())

    fun logEvent(name: String, params: Bundle?) {
        loggedEvents.add(name to params)
    }

    internal companion object {
        val instance by lazy { FirebaseAnalytics() }
    }
}

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance
