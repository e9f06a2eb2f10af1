/*
 * Turns a repository and item list into a one-argument function. Given a continuation, it calls
 * LiveDataFactory.prune when kind is 0 and cleanup for any other kind.
 */
package app.database2;

import java.util.ArrayList;

import app.data.LiveDataFactory;

public final class DualAction implements O9.k {
    public final int kind;
    public final DaoHolder repository;
    public final ArrayList items;

    public DualAction(DaoHolder repository, ArrayList items, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        // The argument must be an F9.d_2, or this cast throws ClassCastException.
        F9.d_2 continuation = (F9.d_2) obj;
        switch (i) {
            case 0:
                return LiveDataFactory.prune(this.repository, this.items, continuation);
            default:
                return LiveDataFactory.cleanup(this.repository, this.items, continuation);
        }
    }
}
