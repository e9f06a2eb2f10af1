package app.ijp.billing_library_appbundle.model

object ResultObject {
    /** The result that carries no purchase. */
    val EMPTY = Any()
}
