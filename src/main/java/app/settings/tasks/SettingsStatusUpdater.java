/*
 * Coroutine body that derives a status message and two switch states for the settings screen from
 * a list of energy bar settings and a connected flag. Only the first list element is used, and an
 * empty list only hides the status. When the status is shown, the message comes from one of three
 * string resources chosen by connection and remaining time, and switchEnabled is set to the
 * inverse of connected. invoke runs the body at once and returns Unit without suspending.
 */
package app.settings.tasks;

import apps.ijp.energy.bar.curved.edition.EBSettings;

import java.util.List;

public final class SettingsStatusUpdater extends coroutines.SuspendLambda implements functions.Function2 {

    public final List items;
    public final boolean connected;
    public final EBSettings settings;
    /**
     * Receives TRUE when the status should be shown and FALSE otherwise; every path writes it.
     */
    public final runtime.MutableState hasItems;
    public final runtime.MutableState message;
    public final runtime.MutableState switchEnabled;

    public SettingsStatusUpdater(List items, boolean connected, EBSettings settings, runtime.MutableState hasItems, runtime.MutableState message, runtime.MutableState switchEnabled, continuations.Continuation completion) {
        super(2, completion);
        this.items = items;
        this.connected = connected;
        this.settings = settings;
        this.hasItems = hasItems;
        this.message = message;
        this.switchEnabled = switchEnabled;
    }

    @Override
    public final continuations.Continuation create(Object value, continuations.Continuation completion) {
        return new SettingsStatusUpdater(this.items, this.connected, this.settings, this.hasItems, this.message, this.switchEnabled, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SettingsStatusUpdater updater = (SettingsStatusUpdater) create((concurrent.CoroutineScope) p1, (continuations.Continuation) p2);
        basics.KotlinUnit unit = basics.KotlinUnit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        results.KotlinUtils.throwOnFailure(result);

        List targetItems = items;
        boolean empty = targetItems.isEmpty();
        runtime.MutableState visibleState = hasItems;

        if (!empty) {
            entities.EnergyBarSettings energyBarSettings = (entities.EnergyBarSettings) collections.CollectionsKt.first(targetItems);
            EBSettings targetSettings = settings;
            boolean isConnected = connected;

            // Shown if connected, dark mode is on, a bar style other than -1 is set, or time
            // remains before expiryTime. Example: not connected, darkMode false, barStyle -1 and
            // no time left hides the status.
            if (isConnected || energyBarSettings.darkMode || energyBarSettings.barStyle != -1 || EBSettings.hasTimeLeft(targetSettings, energyBarSettings.expiryTime)) {
                visibleState.setValue(Boolean.TRUE);

                String textValue;
                if (isConnected) {
                    // A connection takes precedence over the time checks when choosing the text.
                    textValue = targetSettings.getString(2131886530);
                    checks.Intrinsics.checkNotNull(textValue);
                } else {
                    int sessionCount = EBSettings.sessionCount;
                    targetSettings.refreshState();
                    // hasTimeLeft is evaluated again after refreshState instead of reusing the
                    // result from the visibility test.
                    if (!EBSettings.hasTimeLeft(targetSettings, energyBarSettings.expiryTime)) {
                        textValue = targetSettings.getString(2131886531);
                        checks.Intrinsics.checkNotNull(textValue);
                    } else {
                        // The remaining time up to expiryTime is formatted and passed as the
                        // format argument of the string resource.
                        textValue = targetSettings.getString(2131886532, targetSettings.formatRemaining(energyBarSettings.expiryTime));
                        checks.Intrinsics.checkNotNull(textValue);
                    }
                }

                message.setValue(textValue);
                // switchEnabled becomes TRUE exactly when not connected. When the status is
                // hidden, message and switchEnabled keep their previous values.
                switchEnabled.setValue(true ^ isConnected);
            } else {
                visibleState.setValue(Boolean.FALSE);
            }
        } else {
            visibleState.setValue(Boolean.FALSE);
        }

        return basics.KotlinUnit.INSTANCE;
    }
}
