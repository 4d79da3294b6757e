/*
 * Wraps a layout whose only view is an ImageView root. With no children to find, bind cannot
 * report a missing id; it checks the root for null and casts it, so img and getRoot() are the same
 * ImageView.
 */
package com.telvilio.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvilio.whiteboard.R;

import java.util.Objects;

public final class PageMemoFragmentBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView img;

  private PageMemoFragmentBinding(@NonNull ImageView rootView, @NonNull ImageView img) {
    this.rootView = rootView;
    this.img = img;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PageMemoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageMemoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_memo_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageMemoFragmentBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView; a root that is not an
    // ImageView fails at the cast below with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    ImageView img = (ImageView) rootView;

    return new PageMemoFragmentBinding((ImageView) rootView, img);
  }
}
