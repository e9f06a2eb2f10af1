/*
 * Parcelable pager state that writes the position and the adapter's nested state after the
 * superclass state. The constructor must read in that same order: int first, then the parcelable.
 */
package app.pager;

import R.t_2;

import android.os.Parcel;
import android.os.Parcelable;

public final class PagerSavedState extends a2.b_2 {
    public static final Parcelable.Creator<PagerSavedState> CREATOR = new B1.g_2(5);
    public Parcelable adapterState;
    public int position;

    public PagerSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // A null loader falls back to this class's own loader, so adapterState can still be read.
        if (classLoader == null) {
            classLoader = PagerSavedState.class.getClassLoader();
        }
        this.position = parcel.readInt();
        this.adapterState = parcel.readParcelable(classLoader);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FragmentPager.SavedState{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" position=");
        // Produces text like FragmentPager.SavedState{hash position=N}, where hash is the identity
        // hash in hexadecimal.
        return t_2.m(sb, this.position, "}");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.position);
        parcel.writeParcelable(this.adapterState, i);
    }

    /**
     * Used when saving. position starts at 0 and adapterState at null until they are set.
     */
    public PagerSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
