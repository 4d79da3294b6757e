/*
 * Holds typed references to the views of the name-entry dialog layout, so callers skip repeated
 * lookups. Either inflate overload builds the tree from R.layout.dialog_enter_name and hands it to
 * bind, which finds each required child by id and wraps the children with the root in one instance
 * whose fields never change. bind also works alone on a tree that is already inflated. A missing
 * child stops construction with an exception naming its id.
 */
package com.telvilio.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telvilio.whiteboard.R;

public final class DialogEnterNameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText edtName;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private DialogEnterNameBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText edtName, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.edtName = edtName;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build layout params from,
    // and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnterNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching, so the parent only lends layout params and
    // the returned root is always the layout's own root; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.dialog_enter_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edt_name;
      TextInputEditText edtName = rootView.findViewById(id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = rootView.findViewById(id);
      if (textInputLayout == null) {
        break missingId;
      }

      return new DialogEnterNameBinding((FrameLayout) rootView, edtName, textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
