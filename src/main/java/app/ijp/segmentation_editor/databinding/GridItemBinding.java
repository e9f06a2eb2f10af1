/*
 * Inflates grid_item and keeps its FrameLayout root and three children: a TextView, a LinearLayout
 * and a plain View. Both inflate methods go through bind, which finds the three children in a
 * fixed order and throws at the first missing one, naming its id.
 */
package app.ijp.segmentation_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ijp.segmentation_editor.R;

public final class GridItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView deleteGridBox;

  @NonNull
  public final LinearLayout gridBox;

  /**
   * Typed only as View, so any view class with this id is accepted without a cast failure; only
   * its absence makes bind throw.
   */
  @NonNull
  public final View pickColorForGradient;

  private GridItemBinding(@NonNull FrameLayout rootView, @NonNull TextView deleteGridBox,
      @NonNull LinearLayout gridBox, @NonNull View pickColorForGradient) {
    this.rootView = rootView;
    this.deleteGridBox = deleteGridBox;
    this.gridBox = gridBox;
    this.pickColorForGradient = pickColorForGradient;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root that bind needs; a
    // non-null parent only lends layout params.
    View root = inflater.inflate(R.layout.grid_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is deleteGridBox, gridBox, pickColorForGradient. If gridBox and
    // pickColorForGradient are both absent, only gridBox is reported, because the block breaks at
    // the first null.
    missingId: {
      id = R.id.deleteGridBox;
      // The generic lookup is cast at this assignment, so a view with this id that is not a
      // TextView throws ClassCastException.
      TextView deleteGridBox = ViewBindings.findChildViewById(rootView, id);
      if (deleteGridBox == null) {
        break missingId;
      }

      id = R.id.gridBox;
      LinearLayout gridBox = ViewBindings.findChildViewById(rootView, id);
      if (gridBox == null) {
        break missingId;
      }

      id = R.id.pickColorForGradient;
      View pickColorForGradient = ViewBindings.findChildViewById(rootView, id);
      if (pickColorForGradient == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a FrameLayout.
      return new GridItemBinding((FrameLayout) rootView, deleteGridBox, gridBox,
          pickColorForGradient);
    }
    // Reached only through a break; id holds whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
