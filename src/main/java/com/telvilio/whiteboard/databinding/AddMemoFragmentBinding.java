/*
 * Binds the seventeen child views of the add_memo_fragment layout under a LinearLayout root. They
 * are a DrawView, undo, redo, clear and more icons, a MaterialButton, three LinearLayout rows
 * named for pencil, erase and background colour each paired with a plain View, four RecyclerView
 * lists and a FrameLayout named for ads. inflate loads the layout and passes its root to bind.
 * bind resolves each child by id in the order of the constructor parameters. It either returns a
 * binding whose every field is non-null or throws a NullPointerException naming the first missing
 * id.
 */
package com.telvilio.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.telvilio.whiteboard.R;
import com.telvilio.whiteboard.common.DrawView;

public final class AddMemoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final MaterialButton btnDrawPen;

  /**
   * Typed to the app's DrawView class, so an element of another class at this id makes the
   * assignment in bind throw ClassCastException rather than yield null.
   */
  @NonNull
  public final DrawView drawView123;

  @NonNull
  public final ImageView imgClear;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView imgRedo;

  @NonNull
  public final ImageView imgUndo;

  @NonNull
  public final LinearLayout layoutBgColor;

  @NonNull
  public final LinearLayout layoutErase;

  @NonNull
  public final LinearLayout layoutPencil;

  @NonNull
  public final RecyclerView rcvColors;

  @NonNull
  public final RecyclerView rcvEraseWidth;

  @NonNull
  public final RecyclerView rcvPencilWidth;

  @NonNull
  public final RecyclerView rcvShape;

  /**
   * Declared as a plain View, so any view class at this id satisfies the lookup; only its presence
   * is checked.
   */
  @NonNull
  public final View viewColorBgColor;

  @NonNull
  public final View viewColorErase;

  @NonNull
  public final View viewColorPencil;

  private AddMemoFragmentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adFrame,
      @NonNull MaterialButton btnDrawPen, @NonNull DrawView drawView123, @NonNull ImageView imgClear,
      @NonNull ImageView imgMore, @NonNull ImageView imgRedo, @NonNull ImageView imgUndo,
      @NonNull LinearLayout layoutBgColor, @NonNull LinearLayout layoutErase,
      @NonNull LinearLayout layoutPencil, @NonNull RecyclerView rcvColors,
      @NonNull RecyclerView rcvEraseWidth, @NonNull RecyclerView rcvPencilWidth,
      @NonNull RecyclerView rcvShape, @NonNull View viewColorBgColor, @NonNull View viewColorErase,
      @NonNull View viewColorPencil) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.btnDrawPen = btnDrawPen;
    this.drawView123 = drawView123;
    this.imgClear = imgClear;
    this.imgMore = imgMore;
    this.imgRedo = imgRedo;
    this.imgUndo = imgUndo;
    this.layoutBgColor = layoutBgColor;
    this.layoutErase = layoutErase;
    this.layoutPencil = layoutPencil;
    this.rcvColors = rcvColors;
    this.rcvEraseWidth = rcvEraseWidth;
    this.rcvPencilWidth = rcvPencilWidth;
    this.rcvShape = rcvShape;
    this.viewColorBgColor = viewColorBgColor;
    this.viewColorErase = viewColorErase;
    this.viewColorPencil = viewColorPencil;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root element's layout params are not resolved against any parent, and
   * nothing is attached.
   */
  @NonNull
  public static AddMemoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddMemoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which bind needs. Attaching,
    // if requested, follows as a separate step.
    View root = inflater.inflate(R.layout.add_memo_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddMemoFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step reassigns id before its lookup, so at any break id matches the view just
      // searched for.
      id = R.id.ad_frame;
      FrameLayout adFrame = rootView.findViewById(id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.btn_draw_pen;
      MaterialButton btnDrawPen = rootView.findViewById(id);
      if (btnDrawPen == null) {
        break missingId;
      }

      id = R.id.draw_view123;
      DrawView drawView123 = rootView.findViewById(id);
      if (drawView123 == null) {
        break missingId;
      }

      id = R.id.img_clear;
      ImageView imgClear = rootView.findViewById(id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = rootView.findViewById(id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.img_redo;
      ImageView imgRedo = rootView.findViewById(id);
      if (imgRedo == null) {
        break missingId;
      }

      id = R.id.img_undo;
      ImageView imgUndo = rootView.findViewById(id);
      if (imgUndo == null) {
        break missingId;
      }

      id = R.id.layout_bg_color;
      LinearLayout layoutBgColor = rootView.findViewById(id);
      if (layoutBgColor == null) {
        break missingId;
      }

      id = R.id.layout_erase;
      LinearLayout layoutErase = rootView.findViewById(id);
      if (layoutErase == null) {
        break missingId;
      }

      id = R.id.layout_pencil;
      LinearLayout layoutPencil = rootView.findViewById(id);
      if (layoutPencil == null) {
        break missingId;
      }

      id = R.id.rcv_colors;
      RecyclerView rcvColors = rootView.findViewById(id);
      if (rcvColors == null) {
        break missingId;
      }

      id = R.id.rcv_erase_width;
      RecyclerView rcvEraseWidth = rootView.findViewById(id);
      if (rcvEraseWidth == null) {
        break missingId;
      }

      id = R.id.rcv_pencil_width;
      RecyclerView rcvPencilWidth = rootView.findViewById(id);
      if (rcvPencilWidth == null) {
        break missingId;
      }

      id = R.id.rcv_shape;
      RecyclerView rcvShape = rootView.findViewById(id);
      if (rcvShape == null) {
        break missingId;
      }

      id = R.id.view_color_bg_color;
      View viewColorBgColor = rootView.findViewById(id);
      if (viewColorBgColor == null) {
        break missingId;
      }

      id = R.id.view_color_erase;
      View viewColorErase = rootView.findViewById(id);
      if (viewColorErase == null) {
        break missingId;
      }

      // This is the last lookup; if it succeeds, every earlier one did too, since any miss would
      // already have left the block.
      id = R.id.view_color_pencil;
      View viewColorPencil = rootView.findViewById(id);
      if (viewColorPencil == null) {
        break missingId;
      }

      // Runs only after all seventeen lookups return non-null. The root is cast to LinearLayout
      // without a prior check and throws ClassCastException for any other root type.
      return new AddMemoFragmentBinding((LinearLayout) rootView, adFrame, btnDrawPen, drawView123,
          imgClear, imgMore, imgRedo, imgUndo, layoutBgColor, layoutErase, layoutPencil, rcvColors,
          rcvEraseWidth, rcvPencilWidth, rcvShape, viewColorBgColor, viewColorErase,
          viewColorPencil);
    }
    // Example: if rcv_colors is absent but the ten views before it exist, id is R.id.rcv_colors
    // here. getResourceName then yields its package-qualified id/rcv_colors name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, not an inflation exception, so a handler
    // catching only InflateException will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
