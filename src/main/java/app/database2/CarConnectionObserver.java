package app.database2;

import androidx.car.app.connection.CarConnection;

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
        // A null value leaves the engine untouched. A native or projection connection sets
        // suppressed and keeps the old time. Not connected and every other value clear
        // suppressed and record the current time.
        if (connectionType != null) {
            Engine engine = (Engine) target;
            int value = connectionType.intValue();
            if (value != CarConnection.CONNECTION_TYPE_NOT_CONNECTED) {
                if (value != CarConnection.CONNECTION_TYPE_NATIVE) {
                    if (value != CarConnection.CONNECTION_TYPE_PROJECTION) {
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
