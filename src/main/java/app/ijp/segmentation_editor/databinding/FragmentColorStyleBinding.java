/*
 * Inflates fragment_color_style and keeps its LinearLayout root and its one ComposeView child.
 * Both inflate methods go through bind, which throws if the ComposeView with id compose_editor is
 * not found.
 */
package app.ijp.segmentation_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ijp.segmentation_editor.R;

public final class FragmentColorStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ComposeView is a classic View that hosts Compose UI, so it can sit inside this LinearLayout
   * root.
   */
  @NonNull
  public final ComposeView composeEditor;

  private FragmentColorStyleBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView composeEditor) {
    this.rootView = rootView;
    this.composeEditor = composeEditor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColorStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a given parent only supplies layout params, and adding the
    // view is left to the next step.
    View root = inflater.inflate(R.layout.fragment_color_style, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise a NullPointerException
      // is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorStyleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id first lets the error path below report which id failed.
      id = R.id.compose_editor;
      ComposeView composeEditor = ViewBindings.findChildViewById(rootView, id);
      if (composeEditor == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a LinearLayout.
      return new FragmentColorStyleBinding((LinearLayout) rootView, composeEditor);
    }
    // Only reached through the break, with id holding compose_editor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
