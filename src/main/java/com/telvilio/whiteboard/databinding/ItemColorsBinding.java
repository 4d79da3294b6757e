/*
 * Binds one colour-swatch item layout, whose ConstraintLayout root holds an ImageView. bind checks
 * only img_color. It exposes the root twice, as rootView through getRoot and as itemColor, because
 * itemColor is taken from the root rather than looked up.
 */
package com.telvilio.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvilio.whiteboard.R;

public final class ItemColorsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgColor;

  /**
   * Same object as rootView, so listeners or backgrounds set through either one affect the single
   * root view.
   */
  @NonNull
  public final ConstraintLayout itemColor;

  private ItemColorsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgColor,
      @NonNull ConstraintLayout itemColor) {
    this.rootView = rootView;
    this.imgColor = imgColor;
    this.itemColor = itemColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_colors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_color;
      ImageView imgColor = rootView.findViewById(id);
      if (imgColor == null) {
        break missingId;
      }

      // No findViewById happens here, so this field can never cause the missing-id exception; only
      // a root that is not a ConstraintLayout makes this cast fail.
      ConstraintLayout itemColor = (ConstraintLayout) rootView;

      return new ItemColorsBinding((ConstraintLayout) rootView, imgColor, itemColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
