/*
 * Zero-argument callback that writes a fixed boolean, chosen by kind, into one Compose mutable
 * state and returns Unit. A given kind writes the same value on every call, so invoking it twice
 * has the same effect as invoking it once.
 */
package app.settings.tasks;

public final class StateSetterAction implements functions.Function0 {
    public final int kind;
    /**
     * The one state every kind writes; it must accept Boolean values, and some kinds pass it to
     * StateSetters.setBoolean instead of calling setValue.
     */
    public final runtime.MutableState state;

    public StateSetterAction(runtime.MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Cases are not grouped by value, so changing what a kind writes means editing that kind's
        // own case; several cases have identical bodies.
        switch (kind) {
            // Kinds 0 and 1 both write FALSE.
            case 0: {
                this.state.setValue(Boolean.FALSE);
                return basics.KotlinUnit.INSTANCE;
            }
            case 1: {
                this.state.setValue(Boolean.FALSE);
                return basics.KotlinUnit.INSTANCE;
            }
            // Kinds 2 and 3 both write TRUE; reaching the field with or without this makes no
            // difference.
            case 2: {
                Boolean value = Boolean.TRUE;
                state.setValue(value);
                return basics.KotlinUnit.INSTANCE;
            }
            case 3: {
                Boolean value = Boolean.TRUE;
                this.state.setValue(value);
                return basics.KotlinUnit.INSTANCE;
            }
            // Kinds 4 through 6 write FALSE.
            case 4: {
                this.state.setValue(Boolean.FALSE);
                return basics.KotlinUnit.INSTANCE;
            }
            case 5: {
                this.state.setValue(Boolean.FALSE);
                return basics.KotlinUnit.INSTANCE;
            }
            case 6: {
                this.state.setValue(Boolean.FALSE);
                return basics.KotlinUnit.INSTANCE;
            }
            // Kind 7 writes TRUE between runs of FALSE kinds, so values do not follow kind order.
            case 7: {
                Boolean value = Boolean.TRUE;
                state.setValue(value);
                return basics.KotlinUnit.INSTANCE;
            }
            // Kinds 8 through 10 write FALSE.
            case 8: {
                this.state.setValue(Boolean.FALSE);
                return basics.KotlinUnit.INSTANCE;
            }
            case 9: {
                this.state.setValue(Boolean.FALSE);
                return basics.KotlinUnit.INSTANCE;
            }
            case 10: {
                this.state.setValue(Boolean.FALSE);
                return basics.KotlinUnit.INSTANCE;
            }
            // Kinds 11 and 12 write TRUE.
            case 11: {
                Boolean value = Boolean.TRUE;
                this.state.setValue(value);
                return basics.KotlinUnit.INSTANCE;
            }
            case 12: {
                Boolean value = Boolean.TRUE;
                state.setValue(value);
                return basics.KotlinUnit.INSTANCE;
            }
            // Kinds 13 and 14 write FALSE.
            case 13: {
                this.state.setValue(Boolean.FALSE);
                return basics.KotlinUnit.INSTANCE;
            }
            case 14: {
                this.state.setValue(Boolean.FALSE);
                return basics.KotlinUnit.INSTANCE;
            }
            // Kinds 15 and 16 write TRUE.
            case 15: {
                Boolean value = Boolean.TRUE;
                this.state.setValue(value);
                return basics.KotlinUnit.INSTANCE;
            }
            case 16: {
                Boolean value = Boolean.TRUE;
                this.state.setValue(value);
                return basics.KotlinUnit.INSTANCE;
            }
            // Kinds 17 and 18 write FALSE.
            case 17: {
                this.state.setValue(Boolean.FALSE);
                return basics.KotlinUnit.INSTANCE;
            }
            case 18: {
                this.state.setValue(Boolean.FALSE);
                return basics.KotlinUnit.INSTANCE;
            }
            // Kinds 19 to 24 mostly write through StateSetters.setBoolean, and 22 calls setValue
            // directly; only 19 writes true.
            case 19: {
                runtime.MutableState disableState = this.state;
                states.StateSetters.setBoolean(disableState, true);
                return basics.KotlinUnit.INSTANCE;
            }
            case 20: {
                runtime.MutableState disableState = this.state;
                states.StateSetters.setBoolean(disableState, false);
                return basics.KotlinUnit.INSTANCE;
            }
            case 21: {
                runtime.MutableState value = this.state;
                states.StateSetters.setBoolean(value, false);
                return basics.KotlinUnit.INSTANCE;
            }
            case 22: {
                runtime.MutableState value = this.state;
                // The primitive false is autoboxed to Boolean.FALSE, the same value that the
                // setValue(Boolean.FALSE) cases write.
                value.setValue(false);
                return basics.KotlinUnit.INSTANCE;
            }
            case 23: {
                runtime.MutableState value = this.state;
                states.StateSetters.setBoolean(value, false);
                return basics.KotlinUnit.INSTANCE;
            }
            case 24: {
                runtime.MutableState value = this.state;
                states.StateSetters.setBoolean(value, false);
                return basics.KotlinUnit.INSTANCE;
            }
            // Kinds 25 and 26 write TRUE.
            case 25: {
                Boolean bool = Boolean.TRUE;
                this.state.setValue(bool);
                return basics.KotlinUnit.INSTANCE;
            }
            case 26: {
                Boolean bool = Boolean.TRUE;
                this.state.setValue(bool);
                return basics.KotlinUnit.INSTANCE;
            }
            // Kinds 27 and 28 write FALSE through autoboxing.
            case 27: {
                runtime.MutableState value = this.state;
                value.setValue(false);
                return basics.KotlinUnit.INSTANCE;
            }
            case 28: {
                runtime.MutableState value = this.state;
                value.setValue(false);
                return basics.KotlinUnit.INSTANCE;
            }
            // Every kind without a case, including negative values and anything above 28, writes
            // TRUE instead of throwing.
            default: {
                Boolean value = Boolean.TRUE;
                this.state.setValue(value);
                return basics.KotlinUnit.INSTANCE;
            }
        }
    }
}
