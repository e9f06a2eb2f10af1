package app.purchase

/**
 * Both methods suspend until an email is known.
 */
interface EmailProvider {
    suspend fun getEmail(): String?

    suspend fun pickEmail(allowEmpty: Boolean): String
}
