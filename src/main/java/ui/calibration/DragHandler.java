/*
 * Routes one drag event to at most one of four handle callbacks. The pointer position is tested
 * against the end, start, near and far handles in that order, with a radius from density.d(), and
 * the first hit gets a new packed value built from the event's delta; later handles are not
 * tested. Nothing is sent if either component of the delta is negative or no handle is close
 * enough.
 */
package ui.calibration;

import components.CalibrationHelpers;

import i0.P0_2;
import i0.W_2;
import i0.Z_2;

public final class DragHandler implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function1 onDragEndHandler;
    public final kotlin.jvm.functions.Function1 onDragStartHandler;
    public final kotlin.jvm.functions.Function1 onDragNearHandler;
    public final kotlin.jvm.functions.Function1 onDragFarHandler;
    public final W_2 endHandlePos;
    public final Z_2 density;
    public final W_2 startHandlePos;
    public final W_2 nearHandlePos;
    public final W_2 farHandlePos;

    public DragHandler(kotlin.jvm.functions.Function1 onDragEndHandler, kotlin.jvm.functions.Function1 onDragStartHandler, kotlin.jvm.functions.Function1 onDragNearHandler,
                kotlin.jvm.functions.Function1 onDragFarHandler, W_2 endHandlePos, Z_2 density,
                W_2 startHandlePos, W_2 nearHandlePos, W_2 farHandlePos) {
        this.onDragEndHandler = onDragEndHandler;
        this.onDragStartHandler = onDragStartHandler;
        this.onDragNearHandler = onDragNearHandler;
        this.onDragFarHandler = onDragFarHandler;
        this.endHandlePos = endHandlePos;
        this.density = density;
        this.startHandlePos = startHandlePos;
        this.nearHandlePos = nearHandlePos;
        this.farHandlePos = farHandlePos;
    }

    // Moves the first handle lying within the touch radius of the pointer
    @Override
    public final Object invoke(Object obj, Object obj2) {
        N0.s_2 event = (N0.s_2) obj;
        A0.c_2 offsetArg = (A0.c_2) obj2;
        // Both components of delta must be zero or more; e.g. a delta whose f-component is −3
        // returns at once without touching any handle.
        if (A0.c_2.f(event.c) < 0.0f) return kotlin.Unit.INSTANCE;
        long delta = event.c;
        if (A0.c_2.g(delta) < 0.0f) return kotlin.Unit.INSTANCE;

        P0_2 endHandle = this.endHandlePos;
        long endHandlePacked = ((A0.c_2) endHandle.getValue()).a;

        Z_2 density = this.density;
        float radius = density.d();
        long position = event.g;

        if (CalibrationHelpers.isNear(endHandlePacked, position, radius)) {
            // The end handle keeps its own f-component and takes only delta's g-component.
            long packed = I3.a_2.l(A0.c_2.f(((A0.c_2) endHandle.getValue()).a), A0.c_2.g(delta));
            A0.c_2 newOffset = new A0.c_2(packed);
            onDragEndHandler.invoke(newOffset);
            return kotlin.Unit.INSTANCE;
        }

        P0_2 startHandle = this.startHandlePos;
        if (CalibrationHelpers.isNear(((A0.c_2) startHandle.getValue()).a, position, density.d())) {
            // The start handle is the mirror case: delta's f-component with its own g-component.
            long packed = I3.a_2.l(A0.c_2.f(delta), A0.c_2.g(((A0.c_2) startHandle.getValue()).a));
            A0.c_2 newOffset = new A0.c_2(packed);
            onDragStartHandler.invoke(newOffset);
            return kotlin.Unit.INSTANCE;
        }

        if (CalibrationHelpers.isNear(((A0.c_2) nearHandlePos.getValue()).a, position, density.d())) {
            // Near takes both components of delta, rebuilt through I3.a_2.l, while far below
            // receives delta unchanged.
            long packed = I3.a_2.l(A0.c_2.f(delta), A0.c_2.g(delta));
            A0.c_2 newOffset = new A0.c_2(packed);
            onDragNearHandler.invoke(newOffset);
            return kotlin.Unit.INSTANCE;
        }

        if (CalibrationHelpers.isNear(((A0.c_2) farHandlePos.getValue()).a, position, density.d())) {
            A0.c_2 newOffset = new A0.c_2(delta);
            onDragFarHandler.invoke(newOffset);
        }
        return kotlin.Unit.INSTANCE;
    }
}
