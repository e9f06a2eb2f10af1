package billing.purchase

object LicenseSkus {
    /** The one-device licence the Buy button sells. */
    const val purchaseSku = "support_dev_small_1_device_model_license"

    /** Licences bought as extra device slots (the "_extra" products of the catalog). */
    val extraSlotSkus = listOf(
        "app_this_device_only_extra",
        "support_dev_single_device_model_extra",
        "support_dev_two_device_models_extra",
    )
}
