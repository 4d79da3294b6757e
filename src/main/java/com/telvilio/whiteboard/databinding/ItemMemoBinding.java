/*
 * Holds the views of one memo list item: two ImageViews, the layoutChecked FrameLayout, a name row
 * with its TextView, and the FrameLayout root. inflate builds the tree and passes it to bind. bind
 * looks up five children by id and takes layoutMain as the root itself, producing one binding per
 * inflated item.
 */
package com.telvilio.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvilio.whiteboard.R;

public final class ItemMemoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView drawView1;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final FrameLayout layoutChecked;

  /**
   * Refers to the same FrameLayout as rootView and getRoot, not to a child.
   */
  @NonNull
  public final FrameLayout layoutMain;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final TextView tvName;

  private ItemMemoBinding(@NonNull FrameLayout rootView, @NonNull ImageView drawView1,
      @NonNull ImageView imgMore, @NonNull FrameLayout layoutChecked,
      @NonNull FrameLayout layoutMain, @NonNull LinearLayout layoutName, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.drawView1 = drawView1;
    this.imgMore = imgMore;
    this.layoutChecked = layoutChecked;
    this.layoutMain = layoutMain;
    this.layoutName = layoutName;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent while not attaching lets the item take layout params from a container
    // without being added to it.
    View root = inflater.inflate(R.layout.item_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemoBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order draw_view1, img_more, layout_checked, layout_name, tv_name. If both
    // layout_name and tv_name are absent, for example, the exception names layout_name because it
    // is reached first.
    missingId: {
      id = R.id.draw_view1;
      ImageView drawView1 = rootView.findViewById(id);
      if (drawView1 == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = rootView.findViewById(id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.layout_checked;
      FrameLayout layoutChecked = rootView.findViewById(id);
      if (layoutChecked == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so id still holds layout_checked at this point; no
      // break comes before id is reassigned, so the message cannot name the wrong view.
      FrameLayout layoutMain = (FrameLayout) rootView;

      id = R.id.layout_name;
      LinearLayout layoutName = rootView.findViewById(id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemMemoBinding((FrameLayout) rootView, drawView1, imgMore, layoutChecked,
          layoutMain, layoutName, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
