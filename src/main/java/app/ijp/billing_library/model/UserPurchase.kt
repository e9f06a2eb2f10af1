package app.ijp.billing_library.model

/**
 * The Firestore user record of the licence server; every field has a default so the record can be
 * read into it.
 */
data class UserPurchase(var licenses: List<License>? = null)

data class License(
    var purchaseToken: String = "",
    var sku_id: String? = null,
    var devices: List<String>? = null,
)
