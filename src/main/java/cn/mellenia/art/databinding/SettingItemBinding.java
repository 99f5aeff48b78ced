/*
 * Binds the setting_item layout, whose ConstraintLayout root holds two ImageViews, a LinearLayout
 * and two TextViews, all required. inflate builds the tree and passes the root to bind. bind
 * resolves the five children by id in a fixed order and stops at the first that is missing,
 * throwing with its name. On success, the public final fields hold the children and getRoot
 * returns the root.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class SettingItemBinding implements ViewBinding {
  /**
   * Set only through the private constructor, which bind calls after casting its argument to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIV;

  @NonNull
  public final ImageView iconIV;

  @NonNull
  public final LinearLayout lineLL;

  @NonNull
  public final TextView subtitleTV;

  @NonNull
  public final TextView titleTV;

  private SettingItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowIV,
      @NonNull ImageView iconIV, @NonNull LinearLayout lineLL, @NonNull TextView subtitleTV,
      @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.arrowIV = arrowIV;
    this.iconIV = iconIV;
    this.lineLL = lineLL;
    this.subtitleTV = subtitleTV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root stays detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // arrowIV is checked first, so when several views are absent, the one reported is the
      // earliest in this sequence.
      id = R.id.arrowIV;
      ImageView arrowIV = rootView.findViewById(id);
      if (arrowIV == null) {
        break missingId;
      }

      id = R.id.iconIV;
      ImageView iconIV = rootView.findViewById(id);
      if (iconIV == null) {
        break missingId;
      }

      id = R.id.lineLL;
      LinearLayout lineLL = rootView.findViewById(id);
      if (lineLL == null) {
        break missingId;
      }

      id = R.id.subtitleTV;
      TextView subtitleTV = rootView.findViewById(id);
      if (subtitleTV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      return new SettingItemBinding((ConstraintLayout) rootView, arrowIV, iconIV, lineLL,
          subtitleTV, titleTV);
    }
    // Example: a layout missing both lineLL and titleTV breaks at lineLL, the third lookup, so
    // only lineLL is named and titleTV is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
