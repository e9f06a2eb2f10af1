// Stand-in for the Firebase Analytics ktx extension (firebase-analytics-ktx, not served): the same
// in-memory analytics as com.google.firebase.analytics.analytics.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance
