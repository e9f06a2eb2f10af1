/*
 * Inflates fragment_gradient_bar_preview and keeps its FrameLayout root and its one
 * MergedGradientBarView child. Both inflate methods go through bind, which looks up
 * preview_gradient and throws an exception naming that id if it is absent.
 */
package app.ijp.segmentation_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ijp.segmentation_editor.R;
import app.ijp.segmentation_editor.custom_view.MergedGradientBarView;

public final class FragmentGradientBarPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the app's MergedGradientBarView, so bind throws ClassCastException if the view with
   * id preview_gradient is of another class.
   */
  @NonNull
  public final MergedGradientBarView previewGradient;

  private FragmentGradientBarPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull MergedGradientBarView previewGradient) {
    this.rootView = rootView;
    this.previewGradient = previewGradient;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGradientBarPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root is returned detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGradientBarPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the result is the layout root itself; the optional parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_gradient_bar_preview, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGradientBarPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before the lookup so the error path can name it.
      id = R.id.preview_gradient;
      MergedGradientBarView previewGradient = ViewBindings.findChildViewById(rootView, id);
      if (previewGradient == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless rootView is a FrameLayout.
      return new FragmentGradientBarPreviewBinding((FrameLayout) rootView, previewGradient);
    }
    // Reached only by the break, and id still holds preview_gradient.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
