// Stand-in for Cloud Functions for Firebase (com.google.firebase:firebase-functions, not served). The
// app's callables check licences and purchases on the maker's server, which this build cannot reach:
// every call is refused (its Task fails with FirebaseFunctionsException).
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.FirebaseException

class FirebaseFunctions private constructor() {
    fun getHttpsCallable(name: String) = HttpsCallableReference(name)

    companion object {
        private val instance = FirebaseFunctions()

        @JvmStatic
        fun getInstance() = instance
    }
}

class HttpsCallableReference internal constructor(private val name: String) {
    fun call(data: Any?): Task<HttpsCallableResult> =
        Tasks.forException(FirebaseFunctionsException("Callable '$name' refused: no functions server in this build"))
}

class HttpsCallableResult internal constructor(val data: Any?)

class FirebaseFunctionsException(message: String) : FirebaseException(message)

val Firebase.functions: FirebaseFunctions
    get() = FirebaseFunctions.getInstance()
