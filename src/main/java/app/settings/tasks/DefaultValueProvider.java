package app.settings.tasks;

import android.graphics.Color;

import apps.ijp.energy.bar.curved.edition.service.Engine;

import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;

import framework.managers.UpdateFlowCoordinator;

/**
 * Returns a default value chosen by kind. Kinds 0 to 2 and 12 create a new mutable state on every
 * call.
 */
public final class DefaultValueProvider implements functions.Function0 {
    public final int kind;

    public DefaultValueProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return runtime.SnapshotStates.mutableStateOf("", runtime.EqualityPolicies.structural);
            case 1:
                return runtime.SnapshotStates.mutableStateOf(Boolean.FALSE, runtime.EqualityPolicies.structural);
            case 2:
                return runtime.SnapshotStates.mutableStateOf(Boolean.FALSE, runtime.EqualityPolicies.structural);
            case 3:
                return 0;
            case 4:
                // Four adjacent ranges covering 0 to 100 with no shared endpoints.
                return collections.ListsKt.listOf(new segments.WeightedSegment[]{
                        new segments.WeightedSegment(0, 33, Color.parseColor("#e74c3c")),
                        new segments.WeightedSegment(34, 64, Color.parseColor("#f1c40f")),
                        new segments.WeightedSegment(65, 85, Color.parseColor("#3498db")),
                        new segments.WeightedSegment(86, 100, Color.parseColor("#2ecc71"))
                });
            case 5:
                return collections.EmptyList.INSTANCE;
            case 6:
                return 100;
            case 7:
                return "Center";
            case 8:
                return Boolean.TRUE;
            case 9:
                return -16776961;
            case 10:
                return Boolean.FALSE;
            case 11:
                return 48;
            case 12:
                return runtime.SnapshotStates.mutableStateOf(Boolean.FALSE, runtime.EqualityPolicies.structural);
            case 13: {
                int runState = Engine.runState;
                return Boolean.TRUE;
            }
            case 14:
                return UpdateFlowCoordinator.defaultFlow();
            case 15:
                return UpdateFlowCoordinator.fallbackFlow();
            case 16:
                return basics.KotlinUnit.INSTANCE;
            case 17:
                // Kinds 17 and 18 always throw, so callers must never request them.
                throw new IllegalStateException("No Email Provider Passed");
            case 18:
                throw new IllegalStateException("User Pro State is not implemented");
            default:
                // Any unlisted kind returns the remote config instance.
                return RemoteConfigKt.getRemoteConfig(firebase.FirebaseRoot.INSTANCE);
        }
    }
}
