/*
 * Fixed lists of billing product ids, grouped into single-device, unlimited, donation and support
 * tiers. deviceProductIds equals singleDeviceIds followed by the one unlimited id, and
 * unlimitedModelIds repeats the last three entries of supportDeviceIds, so a renamed id must be
 * changed in both places. extraIds is taken from l3.f_2.f.
 */
package app.purchase;

import java.util.List;

public abstract class ProductIds {
    public static final List singleDeviceIds = C9.s_2.X(new String[]{"app_this_device_only", "app_this_device_only_extra"});
    public static final List unlimitedIds = U8.x_2.E("app_unlimited_devices");
    public static final List donationIds = C9.s_2.X(new String[]{"donation_support_dev_small", "donation_support_dev_big", "donation_support_dev_large", "donation_support_dev_extra_large", "donation_support_dev_galaxy_large"});
    public static final List deviceProductIds = C9.s_2.X(new String[]{"app_this_device_only", "app_this_device_only_extra", "app_unlimited_devices"});
    public static final List extraIds = l3.f_2.f;
    /**
     * Ordered from one device model up to unlimited models, with each step followed by its larger
     * variant.
     */
    public static final List supportDeviceIds = C9.s_2.X(new String[]{"support_dev_single_device_model", "support_dev_single_device_model_extra", "support_dev_two_device_models", "support_dev_two_device_models_extra", "support_dev_unlimited_device_models_large", "support_dev_unlimited_device_models_extra_large", "support_dev_unlimited_device_models_a_galaxy_large"});
    public static final List unlimitedModelIds = C9.s_2.X(new String[]{"support_dev_unlimited_device_models_large", "support_dev_unlimited_device_models_extra_large", "support_dev_unlimited_device_models_a_galaxy_large"});
}
