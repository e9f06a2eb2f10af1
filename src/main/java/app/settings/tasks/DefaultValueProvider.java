/*
 * Function0 that returns a default value chosen by an integer kind. Some kinds return a fresh
 * Compose mutable state holding an empty string or FALSE, with structural equality. Others return
 * plain constants, a four-band range list, an empty list or Unit. Each call builds a new state or
 * list, so callers that share a default must keep the returned instance. Kinds 17 and 18 always
 * throw IllegalStateException, and any kind without a case throws IllegalArgumentException.
 */
package app.settings.tasks;

import android.graphics.Color;

import androidx.compose.runtime.SnapshotStateKt;

import app.ijp.segmentation_editor.extras.model.RangeBarArray;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class DefaultValueProvider implements Function0<Object> {
    /**
     * Fixed at construction; every invoke on one instance takes the same branch.
     */
    public final int kind;

    public DefaultValueProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // With structural equality, writing a value equal to the current one does not
                // count as a change.
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            case 1:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 2:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 3:
                return 0;
            case 4:
                // The four bands cover 0 to 100 without gaps: 0–33, 34–64, 65–85 and 86–100, each
                // with a colour parsed from a hex string.
                return CollectionsKt.listOf(new RangeBarArray[]{
                        new RangeBarArray(0, 33, Color.parseColor("#e74c3c")),
                        new RangeBarArray(34, 64, Color.parseColor("#f1c40f")),
                        new RangeBarArray(65, 85, Color.parseColor("#3498db")),
                        new RangeBarArray(86, 100, Color.parseColor("#2ecc71"))
                });
            case 5:
                return CollectionsKt.emptyList();
            case 6:
                return 100;
            case 7:
                return "Center";
            case 8:
                return Boolean.TRUE;
            case 9:
                // Color.BLUE is the opaque ARGB int 0xFF0000FF, returned boxed as an Integer.
                return Color.BLUE;
            case 10:
                return Boolean.FALSE;
            case 11:
                return 48;
            case 12:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 13:
                return Boolean.TRUE;
            case 16:
                return Unit.INSTANCE;
            case 17:
                throw new IllegalStateException("No Email Provider Passed");
            case 18:
                throw new IllegalStateException("User Pro State is not implemented");
            default:
                // Kinds 14 and 15 (update flows) and the remote config instance are not part of
                // this app.
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
