package app.settings.tasks;

import ui.StateValue;

public abstract class SwitchMapHolder {
    // ordinal lookup table used by switches over StateValue
    public static final int[] $SwitchMap$ui$StateValue;

    static {
        int[] map = new int[StateValue.values().length];
        try {
            // Ordinal 1 maps to case 1; every other ordinal stays 0 and takes the default branch.
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ui$StateValue = map;
    }
}
