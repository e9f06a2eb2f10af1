/*
 * A MotionDurationScale coroutine context element whose scale factor is read from a Compose
 * mutable float state. Writing to scale changes the factor seen by later reads. The remaining
 * context operations delegate to the interface defaults.
 */
package app.graphics;

public final class FloatStateContext implements androidx.compose.ui.MotionDurationScale {
    public final androidx.compose.runtime.MutableFloatState scale;

    public FloatStateContext() {
        // Starts at 1.0, which leaves durations unscaled until scale is changed.
        this.scale = androidx.compose.runtime.PrimitiveSnapshotStateKt.mutableFloatStateOf(1.0f);
    }

    @Override
    public final float getScaleFactor() {
        return this.scale.getFloatValue();
    }

    @Override
    public final Object fold(Object initial, kotlin.jvm.functions.Function2 operation) {
        // This is a single element, so fold applies the operation exactly once, with this as the
        // element.
        return operation.invoke(initial, this);
    }

    @Override
    public final kotlin.coroutines.CoroutineContext.Element get(kotlin.coroutines.CoroutineContext.Key key) {
        return androidx.compose.ui.MotionDurationScale.DefaultImpls.get(this, key);
    }

    @Override
    public final kotlin.coroutines.CoroutineContext minusKey(kotlin.coroutines.CoroutineContext.Key key) {
        return androidx.compose.ui.MotionDurationScale.DefaultImpls.minusKey(this, key);
    }

    @Override
    public final kotlin.coroutines.CoroutineContext plus(kotlin.coroutines.CoroutineContext context) {
        return androidx.compose.ui.MotionDurationScale.DefaultImpls.plus(this, context);
    }
}
