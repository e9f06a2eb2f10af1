/*
 * Emits nothing: when the low two bits of the flag equal 2 and y() is true it calls M, and in
 * every case it returns Unit; one shared instance is held in the static field.
 */
package ui.calibration;

public final class CalibrationPlaceholder implements kotlin.jvm.functions.Function2 {
    public static final CalibrationPlaceholder instance = new CalibrationPlaceholder();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        i0.m_2 composer = (i0.m_2) obj;
        int flag = ((Number) obj2).intValue();

        if ((flag & 3) == 2) {
            i0.q_2 composerImpl = (i0.q_2) composer;
            if (composerImpl.y()) {
                composerImpl.M();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
