/*
 * An abstract pager adapter that holds an observable for data-set observers and declares the
 * update, count and restore hooks subclasses must supply.
 */
package app.pager;

import android.database.DataSetObservable;

import androidx.fragment.app.r_2;

public abstract class PagerAdapterBase {
    public final DataSetObservable observable = new DataSetObservable();

    public abstract void startUpdate(r_2 item);
    public abstract void finishUpdate();
    public abstract int getCount();
    public abstract void restoreState(U2.g_2 viewPager);
}
