/*
 * Binds an item layout for a shape choice, whose ConstraintLayout root contains a single
 * ImageView. bind looks up only img and otherwise reuses the root, storing it both as rootView and
 * as shape, so callers can style the whole item or set the image.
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

public final class ItemShapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  /**
   * Alias of the root view; getRoot() and shape return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout shape;

  private ItemShapeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull ConstraintLayout shape) {
    this.rootView = rootView;
    this.img = img;
    this.shape = shape;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Used when no container is at hand; the root then has no layout params until something adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShapeBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block has one exit: if img is absent, id still equals
    // R.id.img and the exception names it.
    missingId: {
      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      ConstraintLayout shape = (ConstraintLayout) rootView;

      return new ItemShapeBinding((ConstraintLayout) rootView, img, shape);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
