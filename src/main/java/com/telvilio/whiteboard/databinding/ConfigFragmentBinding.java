/*
 * Binds the eleven child views of the config_fragment layout under a LinearLayout root. They are a
 * MaterialToolbar, a MaterialCheckBox, three LinearLayout rows and six TextViews. Several fields
 * named as buttons are typed LinearLayout or TextView. inflate loads the layout and hands its root
 * to bind. bind resolves each id in turn and either returns a binding with all eleven fields
 * non-null or throws a NullPointerException naming the first id it could not find.
 */
package com.telvilio.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.telvilio.whiteboard.R;

public final class ConfigFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAppStartupScreen;

  @NonNull
  public final LinearLayout btnAutoSave;

  @NonNull
  public final TextView btnLicense;

  @NonNull
  public final LinearLayout btnNoteList;

  @NonNull
  public final TextView btnPrivacyPolicy;

  @NonNull
  public final TextView btnRecommendApps;

  /**
   * The view at this id must be a MaterialCheckBox or a subclass of it; otherwise the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialCheckBox checkboxAutoSave;

  /**
   * The id is simply toolbar. findViewById returns the first matching view in a depth-first walk
   * from the root, so any duplicate id inside included layouts would be shadowed.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvScreenOpen;

  @NonNull
  public final TextView tvTypeList;

  private ConfigFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAppStartupScreen, @NonNull LinearLayout btnAutoSave,
      @NonNull TextView btnLicense, @NonNull LinearLayout btnNoteList,
      @NonNull TextView btnPrivacyPolicy, @NonNull TextView btnRecommendApps,
      @NonNull MaterialCheckBox checkboxAutoSave, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvAppVersion, @NonNull TextView tvScreenOpen, @NonNull TextView tvTypeList) {
    this.rootView = rootView;
    this.btnAppStartupScreen = btnAppStartupScreen;
    this.btnAutoSave = btnAutoSave;
    this.btnLicense = btnLicense;
    this.btnNoteList = btnNoteList;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnRecommendApps = btnRecommendApps;
    this.checkboxAutoSave = checkboxAutoSave;
    this.toolbar = toolbar;
    this.tvAppVersion = tvAppVersion;
    this.tvScreenOpen = tvScreenOpen;
    this.tvTypeList = tvTypeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root itself rather than the parent, which is what bind
    // casts. Attaching is done afterwards only when requested.
    View root = inflater.inflate(R.layout.config_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each lookup assigns id first, so at a break id names exactly the view that came back null.
      id = R.id.btn_app_startup_screen;
      LinearLayout btnAppStartupScreen = rootView.findViewById(id);
      if (btnAppStartupScreen == null) {
        break missingId;
      }

      id = R.id.btn_auto_save;
      LinearLayout btnAutoSave = rootView.findViewById(id);
      if (btnAutoSave == null) {
        break missingId;
      }

      id = R.id.btn_license;
      TextView btnLicense = rootView.findViewById(id);
      if (btnLicense == null) {
        break missingId;
      }

      id = R.id.btn_note_list;
      LinearLayout btnNoteList = rootView.findViewById(id);
      if (btnNoteList == null) {
        break missingId;
      }

      id = R.id.btn_privacy_policy;
      TextView btnPrivacyPolicy = rootView.findViewById(id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btn_recommend_apps;
      TextView btnRecommendApps = rootView.findViewById(id);
      if (btnRecommendApps == null) {
        break missingId;
      }

      id = R.id.checkbox_auto_save;
      MaterialCheckBox checkboxAutoSave = rootView.findViewById(id);
      if (checkboxAutoSave == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = rootView.findViewById(id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_screen_open;
      TextView tvScreenOpen = rootView.findViewById(id);
      if (tvScreenOpen == null) {
        break missingId;
      }

      id = R.id.tv_type_list;
      TextView tvTypeList = rootView.findViewById(id);
      if (tvTypeList == null) {
        break missingId;
      }

      // Reached only if all eleven lookups succeed. The cast to LinearLayout assumes the layout's
      // top element is one and throws ClassCastException otherwise.
      return new ConfigFragmentBinding((LinearLayout) rootView, btnAppStartupScreen, btnAutoSave,
          btnLicense, btnNoteList, btnPrivacyPolicy, btnRecommendApps, checkboxAutoSave, toolbar,
          tvAppVersion, tvScreenOpen, tvTypeList);
    }
    // Example: with btn_license missing but the two rows before it present, id is R.id.btn_license
    // here, and the message ends with its package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName itself throws Resources.NotFoundException if the id has no name, so that
    // exception would replace this one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
