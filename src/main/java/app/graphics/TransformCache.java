/*
 * Lazily computes two cached float arrays and reuses them. The point buffer is filled from a
 * matrix written by transformer. The result buffer comes from converting those points with
 * U0.N_2.u. computeResult recomputes through computeMatrixPoints, and invalidate marks both stale.
 */
package app.graphics;

import android.graphics.Matrix;

public final class TransformCache {
    public Matrix cachedMatrix;
    public Matrix lastMatrix;
    public boolean matrixDirty;
    public float[] pointBuffer;
    public final P9.m_2 transformer;
    public float[] resultBuffer;
    public boolean resultDirty;
    public boolean lastResult;

    public TransformCache(kotlin.jvm.functions.Function2 transform) {
        this.transformer = (P9.m_2) transform;
        this.matrixDirty = true;
        this.resultDirty = true;
        // Starts true, so no failure is reported before any computation.
        this.lastResult = true;
    }

    public final float[] computeResult(Object obj) {
        float[] buffer = this.resultBuffer;
        if (buffer == null) {
            buffer = B0.G_2.a();
            // Each buffer is allocated once and then reused. Callers hold the same array, which
            // later recomputes overwrite.
            this.resultBuffer = buffer;
        }
        if (this.resultDirty) {
            float[] matrixPoints = computeMatrixPoints(obj);
            // Whether the conversion succeeded is cached with the result, so a failure keeps
            // computeResult returning null until invalidate is called.
            boolean succeeded = U0.N_2.u(matrixPoints, buffer);
            this.lastResult = succeeded;
            this.resultDirty = false;
        }
        // null when the last conversion reported failure
        return !this.lastResult ? null : buffer;
    }

    public final float[] computeMatrixPoints(Object obj) {
        float[] buffer = this.pointBuffer;
        if (buffer == null) {
            buffer = B0.G_2.a();
            this.pointBuffer = buffer;
        }
        if (!this.matrixDirty) {
            return buffer;
        }
        Matrix matrix = this.cachedMatrix;
        if (matrix == null) {
            matrix = new Matrix();
            this.cachedMatrix = matrix;
        }
        ((kotlin.jvm.functions.Function2) this.transformer).invoke(obj, matrix);
        Matrix previous = this.lastMatrix;
        // The buffer is rewritten only when the new matrix differs from the last one. An equal
        // matrix leaves the old values in place.
        if (previous == null || !matrix.equals(previous)) {
            B0.M_2.z(matrix, buffer);
            // swap the two matrices so the older one is reused on the next pass
            this.cachedMatrix = previous;
            this.lastMatrix = matrix;
        }
        this.matrixDirty = false;
        return buffer;
    }

    public final void invalidate() {
        this.matrixDirty = true;
        this.resultDirty = true;
    }
}
