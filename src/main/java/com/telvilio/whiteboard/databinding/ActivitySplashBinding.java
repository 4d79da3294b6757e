/*
 * Holds the two child views of the activity_splash layout. inflate loads the layout and passes its
 * root to bind. bind looks up the image and the timer by id in that order, then either builds the
 * binding or throws an exception naming the first id it could not find. The root is cast to
 * ConstraintLayout without a lookup.
 */
package com.telvilio.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvilio.whiteboard.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView splashActivityImage;

  @NonNull
  public final TextView timer;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView splashActivityImage, @NonNull TextView timer) {
    this.rootView = rootView;
    this.splashActivityImage = splashActivityImage;
    this.timer = timer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself. Attaching, when requested,
    // happens in the next step, so bind sees the same view either way.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.splash_activity_image;
      ImageView splashActivityImage = rootView.findViewById(id);
      if (splashActivityImage == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = rootView.findViewById(id);
      if (timer == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null, so every field of the new binding is
      // set.
      return new ActivitySplashBinding((ConstraintLayout) rootView, splashActivityImage, timer);
    }
    // At this point id still holds the failed lookup, for example R.id.timer when only the timer
    // is absent. getResourceName turns that number into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
