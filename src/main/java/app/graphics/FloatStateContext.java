package app.graphics;

/**
 * Context element that exposes a float scale held in state. The scale starts at 1.0f.
 */
public final class FloatStateContext implements u0.r_2 {
    public final i0.Z_2 scale;

    public FloatStateContext() {
        this.scale = i0.d_2.L(1.0f);
    }

    @Override
    public final float f() {
        return this.scale.d();
    }

    @Override
    public final Object fold(Object initial, O9.n_2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final F9.g_2 get(F9.h_2 key) {
        return S6.c_2.q(this, key);
    }

    @Override
    public final F9.i_2 minusKey(F9.h_2 key) {
        return S6.c_2.I(this, key);
    }

    @Override
    public final F9.i_2 plus(F9.i_2 context) {
        return S6.c_2.L(this, context);
    }
}
