/*
 * Binds segment_fragment_layout, whose root view is itself the FragmentContainerView, so getRoot
 * and fragmentContainerView return the same object. Unlike the other bind methods, bind here
 * searches for no child id, so a missing-id error cannot occur.
 */
package app.ijp.segmentation_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.ijp.segmentation_editor.R;

public final class SegmentFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * Same instance as rootView, since no separate child is looked up.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerView;

  private SegmentFragmentLayoutBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the FragmentContainerView root itself and not the
    // parent.
    View root = inflater.inflate(R.layout.segment_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentFragmentLayoutBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation and does no runtime check, so this test makes a null root
    // fail with the message "rootView" before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless rootView is a FragmentContainerView; no id is checked, so
    // any FragmentContainerView is accepted.
    FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView;

    return new SegmentFragmentLayoutBinding((FragmentContainerView) rootView,
        fragmentContainerView);
  }
}
