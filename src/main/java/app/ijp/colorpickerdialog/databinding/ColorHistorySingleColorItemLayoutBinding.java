/*
 * Inflates the color history item layout and keeps typed references to its MaterialCardView root
 * and its one LinearLayout child. Both inflate overloads end in bind, which either returns a
 * binding or throws an exception that names the missing child id.
 */
package app.ijp.colorpickerdialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ijp.colorpickerdialog.R;

import com.google.android.material.card.MaterialCardView;

public final class ColorHistorySingleColorItemLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout llColorItemCard;

  private ColorHistorySingleColorItemLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout llColorItemCard) {
    this.rootView = rootView;
    this.llColorItemCard = llColorItemCard;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorHistorySingleColorItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root has no parent and no layout
    // params from one, and the caller must place it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorHistorySingleColorItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent; a non-null parent only supplies layout params, and attaching is done on the next
    // step.
    View root = inflater.inflate(R.layout.color_history_single_color_item_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorHistorySingleColorItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before the lookup so that after a break it still holds the id that was not
    // found.
    missingId: {
      id = R.id.ll_color_item_card;
      LinearLayout llColorItemCard = ViewBindings.findChildViewById(rootView, id);
      if (llColorItemCard == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a MaterialCardView.
      return new ColorHistorySingleColorItemLayoutBinding((MaterialCardView) rootView,
          llColorItemCard);
    }
    // Reached only through the break; getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
