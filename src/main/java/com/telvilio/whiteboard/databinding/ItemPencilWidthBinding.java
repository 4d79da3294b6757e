/*
 * Binds an item layout for a pencil-width choice: a FrameLayout root holding one ImageView. bind
 * checks only img_width_pencil. itemWidthPencil is the root itself rather than a looked-up child,
 * so the binding exposes the root under two names.
 */
package com.telvilio.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvilio.whiteboard.R;

public final class ItemPencilWidthBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child that can trigger the missing-view exception in this binding.
   */
  @NonNull
  public final ImageView imgWidthPencil;

  @NonNull
  public final FrameLayout itemWidthPencil;

  private ItemPencilWidthBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgWidthPencil, @NonNull FrameLayout itemWidthPencil) {
    this.rootView = rootView;
    this.imgWidthPencil = imgWidthPencil;
    this.itemWidthPencil = itemWidthPencil;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPencilWidthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPencilWidthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating under the parent without attaching gives the root layout params from that parent;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_pencil_width, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPencilWidthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_width_pencil;
      ImageView imgWidthPencil = rootView.findViewById(id);
      if (imgWidthPencil == null) {
        break missingId;
      }

      // Same object as rootView; the cast throws ClassCastException if the root is not a
      // FrameLayout.
      FrameLayout itemWidthPencil = (FrameLayout) rootView;

      return new ItemPencilWidthBinding((FrameLayout) rootView, imgWidthPencil, itemWidthPencil);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
