/*
 * Reward listener in which variant picks the action taken when the user earns a reward. Variant 0
 * treats the target as EBSettings: it drops the used rewarded ad, loads an interstitial, schedules
 * a reminder with 0, and shows a two-button dialog wired to SettingsDialogClickListener variants 0
 * and 1. Any other variant forwards the reward item to RewardedAdManager.deliverReward.
 */
package app.settings.tasks;

import apps.ijp.energy.bar.curved.edition.EBSettings;

import data.EnergyBarSettings;
import framework.managers.RewardedAdManager;

public final class RewardCallback implements k5.r_2 {
    public final int variant;
    public final Object target;

    public RewardCallback(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onUserEarnedReward(F5.b_2 rewardItem) {
        int i = this.variant;
        final Object obj = this.target;
        switch (i) {
            case 0:
                int i2 = EBSettings.DEFAULT_CODE;
                P9.k.f(rewardItem, "it");
                EBSettings eBSettings = (EBSettings) obj;
                // Drops the reference to the ad just shown, so any later show needs a new load.
                eBSettings.rewardedAd = null;
                eBSettings.loadInterstitialAd();
                eBSettings.scheduleReminder(0L);
                C6.b_2 dialogBuilder = new C6.b_2(eBSettings);
                String strString = eBSettings.getString(2131886538);
                j.d_2 alertParams = (j.d_2) dialogBuilder.c;
                alertParams.d = strString;
                EnergyBarSettings energyBarSettings = eBSettings.cachedSettings;
                // The message formats the cached settings' remaining value, or 0 when no settings
                // are cached.
                alertParams.f = eBSettings.getString(2131886540, eBSettings.formatRemaining(energyBarSettings != null ? energyBarSettings.remaining : 0L));
                String strString2 = eBSettings.getString(2131886154);
                SettingsDialogClickListener onClickListener = new SettingsDialogClickListener(eBSettings, 0);
                alertParams.g = strString2;
                // The g/h pair gets listener variant 0, which sets openSupportScreen; the i/j pair
                // below gets variant 1, which calls showTip.
                alertParams.h = onClickListener;
                String strString3 = eBSettings.getString(2131886529);
                SettingsDialogClickListener onClickListener2 = new SettingsDialogClickListener(eBSettings, 1);
                alertParams.i = strString3;
                alertParams.j = onClickListener2;
                dialogBuilder.f().show();
                break;
            default:
                RewardedAdManager.deliverReward((RewardedAdManager) obj, rewardItem);
                break;
        }
    }
}
