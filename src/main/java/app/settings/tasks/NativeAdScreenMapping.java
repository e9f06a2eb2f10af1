package app.settings.tasks;

import framework.core.NativeAdScreen;

public abstract class NativeAdScreenMapping {
    /**
     * Indexed by NativeAdScreen ordinal. HOME_SCREEN maps to 1, and every other constant stays 0.
     */
    public static final int[] $SwitchMap$framework$core$NativeAdScreen;

    static {
        int[] ordinals = new int[NativeAdScreen.values().length];
        try {
            ordinals[NativeAdScreen.HOME_SCREEN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // The constant may be missing at runtime; its case is then never taken.
        }
        $SwitchMap$framework$core$NativeAdScreen = ordinals;
    }
}
