/*
 * Wraps the home screen layout: a toolbar, a RecyclerView of memos, an add button and the adFrame
 * FrameLayout, all under a LinearLayout root. The static inflate methods create the tree and
 * delegate to bind, which finds the four children by id and returns one binding that holds them.
 * getRoot gives the whole tree as a single view. Construction fails fast if any child is missing.
 */
package com.telvilio.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telvilio.whiteboard.R;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final FloatingActionButton btnAdd;

  @NonNull
  public final RecyclerView rcvMemos;

  @NonNull
  public final MaterialToolbar toolbar;

  private HomeFragmentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adFrame,
      @NonNull FloatingActionButton btnAdd, @NonNull RecyclerView rcvMemos,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.btnAdd = btnAdd;
    this.rcvMemos = rcvMemos;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to produce layout params
    // from, so sizing falls to whatever adds the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ad_frame, btn_add, rcv_memos, toolbar; the first null leaves id set
    // to that view's id and jumps past the return to the throw.
    missingId: {
      id = R.id.ad_frame;
      FrameLayout adFrame = rootView.findViewById(id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.btn_add;
      FloatingActionButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.rcv_memos;
      RecyclerView rcvMemos = rootView.findViewById(id);
      if (rcvMemos == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast root and the four found children become final fields and are never rebound, so a
      // layout that is inflated again needs a fresh binding.
      return new HomeFragmentBinding((LinearLayout) rootView, adFrame, btnAdd, rcvMemos, toolbar);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
