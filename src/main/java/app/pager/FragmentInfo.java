/*
 * A mutable record of one fragment's pager position, attachment flag, offset and weight.
 */
package app.pager;

import androidx.fragment.app.r_2;

public final class FragmentInfo {
    public r_2 fragment;
    public int position;
    public boolean attached;
    public float positionOffset;
    public float weight;
}
