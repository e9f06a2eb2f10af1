/*
 * One Function1 whose index picks how the argument is stored into target. Indexes 0–3 take a
 * packed value and store one fifth of each component; 4–7, 10–16, 18 and 19 store the argument
 * cast to Map; 8, 20 and every other index store a String; 9 derives a size from an R0.r_2 and 17
 * stores a ValueItem. CalibrationContent uses indexes 0–3 for the near, far, start and end states.
 */
package ui.calibration;

import entity.ValueItem;

import i0.W_2;

import java.util.Map;

// Each index stores its argument into the target state; offsets are first scaled down by 5
public final class StateSetter implements kotlin.jvm.functions.Function1 {
    public final int index;
    public final W_2 target;

    public StateSetter(W_2 target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument of the wrong type for the index fails with ClassCastException at the cast,
        // before target changes.
        switch (index) {
            case 0: {
                A0.c_2 arg = (A0.c_2) obj;
                // e.g. (100, 250) is stored as (20, 50); ScaleOffsetJob multiplies by 5 to get the
                // reported value back.
                long scaled = I3.a_2.l(
                        A0.c_2.f(arg.a) / 5.0f,
                        A0.c_2.g(arg.a) / 5.0f
                );
                A0.c_2 newOffset = new A0.c_2(scaled);
                target.setValue(newOffset);
                return kotlin.Unit.INSTANCE;
            }
            // Cases 1–3 repeat case 0; the distinct indexes are what CalibrationContent passes for
            // each handle.
            case 1: {
                A0.c_2 arg = (A0.c_2) obj;
                long scaled = I3.a_2.l(
                        A0.c_2.f(arg.a) / 5.0f,
                        A0.c_2.g(arg.a) / 5.0f
                );
                A0.c_2 newOffset = new A0.c_2(scaled);
                target.setValue(newOffset);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                A0.c_2 arg = (A0.c_2) obj;
                long scaled = I3.a_2.l(
                        A0.c_2.f(arg.a) / 5.0f,
                        A0.c_2.g(arg.a) / 5.0f
                );
                A0.c_2 newOffset = new A0.c_2(scaled);
                target.setValue(newOffset);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                A0.c_2 arg = (A0.c_2) obj;
                long scaled = I3.a_2.l(
                        A0.c_2.f(arg.a) / 5.0f,
                        A0.c_2.g(arg.a) / 5.0f
                );
                A0.c_2 newOffset = new A0.c_2(scaled);
                target.setValue(newOffset);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                // Map cases store the argument as given with no null check, so a null Map is
                // stored as null.
                target.setValue((Map) obj);
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                target.setValue((Map) obj);
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                target.setValue((Map) obj);
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                target.setValue((Map) obj);
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                String it = (String) obj;
                // A null String is rejected here, while index 20 stores its String without this
                // check.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                target.setValue(it);
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                R0.r_2 cords = (R0.r_2) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cords, "cords");
                // The value from cords.j() goes through U8.x_2.Q and is wrapped in A0.f_2 before
                // it is stored.
                long packedSize = U8.x_2.Q(cords.j());
                A0.f_2 size = new A0.f_2(packedSize);
                target.setValue(size);
                return kotlin.Unit.INSTANCE;
            }
            case 10: {
                target.setValue((Map) obj);
                return kotlin.Unit.INSTANCE;
            }
            case 11: {
                target.setValue((Map) obj);
                return kotlin.Unit.INSTANCE;
            }
            case 12: {
                target.setValue((Map) obj);
                return kotlin.Unit.INSTANCE;
            }
            case 13: {
                target.setValue((Map) obj);
                return kotlin.Unit.INSTANCE;
            }
            case 14: {
                target.setValue((Map) obj);
                return kotlin.Unit.INSTANCE;
            }
            case 15: {
                target.setValue((Map) obj);
                return kotlin.Unit.INSTANCE;
            }
            case 16: {
                target.setValue((Map) obj);
                return kotlin.Unit.INSTANCE;
            }
            case 17: {
                ValueItem it = (ValueItem) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                target.setValue(it);
                return kotlin.Unit.INSTANCE;
            }
            case 18: {
                target.setValue((Map) obj);
                return kotlin.Unit.INSTANCE;
            }
            case 19: {
                target.setValue((Map) obj);
                return kotlin.Unit.INSTANCE;
            }
            case 20: {
                target.setValue((String) obj);
                return kotlin.Unit.INSTANCE;
            }
            // Any index above 20 or below 0 lands here and is handled as a non-null String.
            default: {
                String it = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                target.setValue(it);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
