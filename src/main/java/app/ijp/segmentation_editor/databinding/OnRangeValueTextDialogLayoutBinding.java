/*
 * Inflates on_range_value_text_dialog_layout and keeps its LinearLayout root and its one
 * TextInputEditText child. Both inflate methods go through bind, which throws an exception naming
 * the id if the text field is not found.
 */
package app.ijp.segmentation_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ijp.segmentation_editor.R;

import com.google.android.material.textfield.TextInputEditText;

public final class OnRangeValueTextDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the id et_enter_range_value; it must be a TextInputEditText, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final TextInputEditText etEnterRangeValue;

  private OnRangeValueTextDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etEnterRangeValue) {
    this.rootView = rootView;
    this.etEnterRangeValue = etEnterRangeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnRangeValueTextDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnRangeValueTextDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is this layout's root, ready for bind;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.on_range_value_text_dialog_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or a NullPointerException is
      // thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnRangeValueTextDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Assigning id before the lookup lets the error path report et_enter_range_value.
      id = R.id.et_enter_range_value;
      TextInputEditText etEnterRangeValue = ViewBindings.findChildViewById(rootView, id);
      if (etEnterRangeValue == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a LinearLayout.
      return new OnRangeValueTextDialogLayoutBinding((LinearLayout) rootView, etEnterRangeValue);
    }
    // Reached only through the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
