package app.database2;

import android.app.Activity;

import apps.ijp.energy.bar.curved.edition.service.Engine;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import framework.core.BaseAndroidApplication;
import framework.core.FrameworkManager;
import framework.managers.RemoteConfigManager;

import org.json.JSONObject;

import v2.D_2;
import v2.H_2;
import v2.z_2;

import app.data.LiveDataFactory;

/**
 * One function type shared by six behaviours. The target and argument must match the types each
 * kind casts to, or a ClassCastException is thrown.
 */
public final class ActionFunction implements O9.k {
    public final int kind;
    public final Object target;

    public ActionFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        B9.r_2 unit = B9.r_2.a;
        Object receiver = this.target;
        switch (this.kind) {
            case 0:
                F9.d_2 continuation = (F9.d_2) obj;
                DaoHolder repository = (DaoHolder) receiver;
                // Throws NullPointerException on a null repository before lookup runs.
                repository.getClass();
                return LiveDataFactory.lookup(repository, continuation);
            case 1:
                Integer num = (Integer) obj;
                int i = Engine.defaultValue;
                // A null value leaves the engine untouched. Values 1 and 2 set suppressed and keep
                // the old time. Value 0 and every other value clear suppressed and record the
                // current time.
                if (num != null) {
                    Engine engine = (Engine) receiver;
                    int value = num.intValue();
                    if (value != 0) {
                        if (value != 1) {
                            if (value != 2) {
                                engine.suppressed = false;
                                engine.lastScreenOffTime = System.currentTimeMillis();
                            } else {
                                engine.suppressed = true;
                            }
                        } else {
                            engine.suppressed = true;
                        }
                    } else {
                        engine.suppressed = false;
                        engine.lastScreenOffTime = System.currentTimeMillis();
                    }
                }
                return unit;
            case 2:
                D_2 options = (D_2) obj;
                P9.k.f(options, "$this$navigate");
                // Takes the id from the receiver's graph and sets every flag to true. Only
                // popUpTo.a is copied, into options.e.
                options.d = ((z_2) receiver).f().z;
                H_2 popUpTo = new H_2();
                popUpTo.a = true;
                options.e = popUpTo.a;
                options.b = true;
                options.c = true;
                return unit;
            case 3:
                return BaseAndroidApplication.handleActivity((BaseAndroidApplication) receiver, (Activity) obj);
            case 4:
                return FrameworkManager.applyJsonConfig((FrameworkManager) receiver, (JSONObject) obj);
            // Kind 5 and any unlisted kind configure remote config settings.
            default:
                return RemoteConfigManager.configureSettings((RemoteConfigManager) receiver, (FirebaseRemoteConfigSettings.Builder) obj);
        }
    }
}
