/*
 * Inflates the each_rangebar layout and keeps its seven children as typed final fields under a
 * ConstraintLayout root: three ImageViews, two TextViews, a RangeSlider and a Slider. Callers
 * either inflate through one of the two inflate methods or pass an already inflated root to bind.
 * Every path ends in bind, which resolves the children in a fixed order and stops at the first one
 * that is absent.
 */
package app.ijp.segmentation_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ijp.segmentation_editor.R;

import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;

public final class EachRangebarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView colorPickerBtn;

  @NonNull
  public final TextView endTxt;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final RangeSlider rangeBar;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final Slider sliderBar;

  @NonNull
  public final TextView startTxt;

  /**
   * Private, so bind is the only way to build an instance, and every field it receives has already
   * been checked for null.
   */
  private EachRangebarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView colorPickerBtn, @NonNull TextView endTxt, @NonNull ImageView leftImage,
      @NonNull RangeSlider rangeBar, @NonNull ImageView rightImage, @NonNull Slider sliderBar,
      @NonNull TextView startTxt) {
    this.rootView = rootView;
    this.colorPickerBtn = colorPickerBtn;
    this.endTxt = endTxt;
    this.leftImage = leftImage;
    this.rangeBar = rangeBar;
    this.rightImage = rightImage;
    this.sliderBar = sliderBar;
    this.startTxt = startTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EachRangebarBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root comes back detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EachRangebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects, never
    // the parent.
    View root = inflater.inflate(R.layout.each_rangebar, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EachRangebarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order colorPickerBtn, endTxt, leftImage, rangeBar, rightImage, sliderBar,
    // startTxt. If both endTxt and startTxt are absent, the error names endTxt, because the block
    // breaks at the first null and id still holds that value.
    missingId: {
      id = R.id.colorPickerBtn;
      // findChildViewById is generic, so its result is cast at this assignment; a view with this
      // id but of another class throws ClassCastException instead of returning null.
      ImageView colorPickerBtn = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerBtn == null) {
        break missingId;
      }

      id = R.id.endTxt;
      TextView endTxt = ViewBindings.findChildViewById(rootView, id);
      if (endTxt == null) {
        break missingId;
      }

      id = R.id.leftImage;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.rangeBar;
      // rangeBar must be a RangeSlider and sliderBar a Slider; the two Material slider types are
      // not interchangeable for these casts.
      RangeSlider rangeBar = ViewBindings.findChildViewById(rootView, id);
      if (rangeBar == null) {
        break missingId;
      }

      id = R.id.rightImage;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.sliderBar;
      Slider sliderBar = ViewBindings.findChildViewById(rootView, id);
      if (sliderBar == null) {
        break missingId;
      }

      id = R.id.startTxt;
      TextView startTxt = ViewBindings.findChildViewById(rootView, id);
      if (startTxt == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless rootView is a ConstraintLayout.
      return new EachRangebarBinding((ConstraintLayout) rootView, colorPickerBtn, endTxt, leftImage,
          rangeBar, rightImage, sliderBar, startTxt);
    }
    // Only reached by a break; the int id is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
