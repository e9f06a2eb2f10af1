/*
 * Inflates multi_color_dialog and keeps its MaterialCardView root and six children as typed final
 * fields: two MaterialButtons, two TextViews, a Slider and the app's MultiColorPicker. Callers
 * inflate with one of the two inflate methods or hand an inflated root to bind. Every path ends in
 * bind, which checks the children in a fixed order and throws at the first one missing, naming its
 * id.
 */
package app.ijp.segmentation_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ijp.segmentation_editor.R;
import app.ijp.segmentation_editor.custom_view.multi_color_dialog.MultiColorPicker;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;

public final class MultiColorDialogBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton cancelMultiColor;

  @NonNull
  public final TextView gradValue;

  @NonNull
  public final Slider gradientSeek;

  /**
   * Typed as the app's MultiColorPicker, so bind throws ClassCastException if the view with id
   * multiColorPicker is another class.
   */
  @NonNull
  public final MultiColorPicker multiColorPicker;

  @NonNull
  public final TextView nocTitle;

  @NonNull
  public final MaterialButton okMultiColor;

  /**
   * Private, so bind is the only constructor path, and every argument has already been checked for
   * null.
   */
  private MultiColorDialogBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton cancelMultiColor, @NonNull TextView gradValue,
      @NonNull Slider gradientSeek, @NonNull MultiColorPicker multiColorPicker,
      @NonNull TextView nocTitle, @NonNull MaterialButton okMultiColor) {
    this.rootView = rootView;
    this.cancelMultiColor = cancelMultiColor;
    this.gradValue = gradValue;
    this.gradientSeek = gradientSeek;
    this.multiColorPicker = multiColorPicker;
    this.nocTitle = nocTitle;
    this.okMultiColor = okMultiColor;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiColorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the card comes back detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiColorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so the result is the MaterialCardView root itself; a given
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.multi_color_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiColorDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order is cancelMultiColor, gradValue, gradientSeek, multiColorPicker, nocTitle,
    // okMultiColor. If cancelMultiColor and okMultiColor were both absent, the exception names
    // cancelMultiColor, because id is overwritten only while earlier lookups succeed.
    missingId: {
      id = R.id.cancelMultiColor;
      // The generic result is cast at this assignment, so a view with this id that is not a
      // MaterialButton throws ClassCastException, not a missing-id error.
      MaterialButton cancelMultiColor = ViewBindings.findChildViewById(rootView, id);
      if (cancelMultiColor == null) {
        break missingId;
      }

      id = R.id.gradValue;
      TextView gradValue = ViewBindings.findChildViewById(rootView, id);
      if (gradValue == null) {
        break missingId;
      }

      id = R.id.gradientSeek;
      // gradientSeek must be a Material Slider; a RangeSlider or a platform SeekBar with this id
      // would fail the cast.
      Slider gradientSeek = ViewBindings.findChildViewById(rootView, id);
      if (gradientSeek == null) {
        break missingId;
      }

      id = R.id.multiColorPicker;
      MultiColorPicker multiColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (multiColorPicker == null) {
        break missingId;
      }

      id = R.id.nocTitle;
      TextView nocTitle = ViewBindings.findChildViewById(rootView, id);
      if (nocTitle == null) {
        break missingId;
      }

      id = R.id.okMultiColor;
      MaterialButton okMultiColor = ViewBindings.findChildViewById(rootView, id);
      if (okMultiColor == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless rootView is a MaterialCardView.
      return new MultiColorDialogBinding((MaterialCardView) rootView, cancelMultiColor, gradValue,
          gradientSeek, multiColorPicker, nocTitle, okMultiColor);
    }
    // Only reached by a break; getResourceName turns the failed int id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
