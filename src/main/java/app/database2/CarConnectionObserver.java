package app.database2;

import apps.ijp.energy.bar.curved.edition.service.Engine;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Engine's observer of the car connection type (kind 1, the only kind the program uses). The
 * target must be the Engine.
 */
public final class CarConnectionObserver implements Function1<Integer, Unit> {
    public final int kind;
    public final Object target;

    public CarConnectionObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Unit invoke(Integer connectionType) {
        // A null value leaves the engine untouched. Values 1 and 2 set suppressed and keep
        // the old time. Value 0 and every other value clear suppressed and record the
        // current time.
        if (connectionType != null) {
            Engine engine = (Engine) target;
            int value = connectionType.intValue();
            if (value != 0) {
                if (value != 1) {
                    if (value != 2) {
                        engine.setSuppressed(false);
                        engine.setLastScreenOffTime(System.currentTimeMillis());
                    } else {
                        engine.setSuppressed(true);
                    }
                } else {
                    engine.setSuppressed(true);
                }
            } else {
                engine.setSuppressed(false);
                engine.setLastScreenOffTime(System.currentTimeMillis());
            }
        }
        return Unit.INSTANCE;
    }
}
