/*
 * Binds the seven buttons of the menu dialog layout to public final fields beside its LinearLayout
 * root. inflate creates the tree without attaching it, optionally adds it to the parent, then
 * calls bind. bind resolves each button by id in a fixed order and builds the instance only when
 * all seven are present. The fields never change after construction.
 */
package com.telvilio.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.telvilio.whiteboard.R;

public final class DialogMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton layoutCloseNotSave;

  @NonNull
  public final MaterialButton layoutDelete;

  @NonNull
  public final MaterialButton layoutEditTitle;

  @NonNull
  public final MaterialButton layoutOutputImage;

  @NonNull
  public final MaterialButton layoutPreview;

  @NonNull
  public final MaterialButton layoutSave;

  @NonNull
  public final MaterialButton layoutShare;

  private DialogMenuBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton layoutCloseNotSave, @NonNull MaterialButton layoutDelete,
      @NonNull MaterialButton layoutEditTitle, @NonNull MaterialButton layoutOutputImage,
      @NonNull MaterialButton layoutPreview, @NonNull MaterialButton layoutSave,
      @NonNull MaterialButton layoutShare) {
    this.rootView = rootView;
    this.layoutCloseNotSave = layoutCloseNotSave;
    this.layoutDelete = layoutDelete;
    this.layoutEditTitle = layoutEditTitle;
    this.layoutOutputImage = layoutOutputImage;
    this.layoutPreview = layoutPreview;
    this.layoutSave = layoutSave;
    this.layoutShare = layoutShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true: the parent only lends layout
    // params here, and the explicit addView below does the attaching, so inflate returns the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_menu, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id to the shared local id before searching, and a null result breaks
    // out of the labeled block with id still holding that value. The error therefore names the
    // first missing button in the order checked: a layout lacking layout_delete reports that id
    // even if later buttons are also missing.
    missingId: {
      id = R.id.layout_close_not_save;
      MaterialButton layoutCloseNotSave = rootView.findViewById(id);
      if (layoutCloseNotSave == null) {
        break missingId;
      }

      id = R.id.layout_delete;
      MaterialButton layoutDelete = rootView.findViewById(id);
      if (layoutDelete == null) {
        break missingId;
      }

      id = R.id.layout_edit_title;
      MaterialButton layoutEditTitle = rootView.findViewById(id);
      if (layoutEditTitle == null) {
        break missingId;
      }

      id = R.id.layout_output_image;
      MaterialButton layoutOutputImage = rootView.findViewById(id);
      if (layoutOutputImage == null) {
        break missingId;
      }

      id = R.id.layout_preview;
      MaterialButton layoutPreview = rootView.findViewById(id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.layout_save;
      MaterialButton layoutSave = rootView.findViewById(id);
      if (layoutSave == null) {
        break missingId;
      }

      id = R.id.layout_share;
      MaterialButton layoutShare = rootView.findViewById(id);
      if (layoutShare == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout; a root of another type fails here
      // with ClassCastException.
      return new DialogMenuBinding((LinearLayout) rootView, layoutCloseNotSave, layoutDelete,
          layoutEditTitle, layoutOutputImage, layoutPreview, layoutSave, layoutShare);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.telvilio.whiteboard:id/layout_save".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
