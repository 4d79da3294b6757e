/*
 * Binds a colour-picker popup layout built around ColorPickerView from the
 * top.defaults.colorpicker library. The layout also holds a hex EditText, an indicator View, and
 * cancel and ok text views inside a ConstraintLayout root. inflate creates the tree and calls
 * bind, which looks up the five children in order and wraps them in one binding. If any child is
 * missing, bind throws with that child's resource name.
 */
package com.telvilio.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvilio.whiteboard.R;

import top.defaults.colorpicker.ColorPickerView;

public final class TopDefaultsViewColorPickerPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final EditText colorHex;

  /**
   * Typed as plain View, so only View methods such as setBackgroundColor are available without a
   * cast.
   */
  @NonNull
  public final View colorIndicator;

  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final AppCompatTextView ok;

  private TopDefaultsViewColorPickerPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancel, @NonNull EditText colorHex,
      @NonNull View colorIndicator, @NonNull ColorPickerView colorPickerView,
      @NonNull AppCompatTextView ok) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.colorHex = colorHex;
    this.colorIndicator = colorIndicator;
    this.colorPickerView = colorPickerView;
    this.ok = ok;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopDefaultsViewColorPickerPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopDefaultsViewColorPickerPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.top_defaults_view_color_picker_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopDefaultsViewColorPickerPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in the order cancel, colorHex, colorIndicator, colorPickerView, ok, and the
      // first missing one is named in the exception. A layout without colorHex, for example,
      // reports colorHex even if ok is missing too.
      id = R.id.cancel;
      AppCompatTextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.colorHex;
      EditText colorHex = rootView.findViewById(id);
      if (colorHex == null) {
        break missingId;
      }

      id = R.id.colorIndicator;
      View colorIndicator = rootView.findViewById(id);
      if (colorIndicator == null) {
        break missingId;
      }

      id = R.id.colorPickerView;
      // findViewById is generic, so the result is cast to ColorPickerView on assignment; a view
      // with this id but of another type throws ClassCastException here instead of returning null.
      ColorPickerView colorPickerView = rootView.findViewById(id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.ok;
      AppCompatTextView ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      // Every argument has passed a null check by this point, matching the @NonNull fields; only
      // the root cast can still fail.
      return new TopDefaultsViewColorPickerPopupBinding((ConstraintLayout) rootView, cancel,
          colorHex, colorIndicator, colorPickerView, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
