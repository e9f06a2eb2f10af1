/*
 * Captures a repository, a timeout in milliseconds and a refresh flag as a one-argument function.
 * Given a continuation, it passes all three to LiveDataFactory.throttle.
 */
package app.database2;

import app.data.LiveDataFactory;

public final class TimedAction implements O9.k {
    public final DaoHolder repository;
    public final long timeoutMillis;
    public final boolean forceRefresh;

    public TimedAction(DaoHolder repository, long timeoutMillis, boolean forceRefresh) {
        this.repository = repository;
        this.timeoutMillis = timeoutMillis;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be an F9.d_2, or the cast throws.
        return LiveDataFactory.throttle(this.repository, this.timeoutMillis, this.forceRefresh, (F9.d_2) obj);
    }
}
