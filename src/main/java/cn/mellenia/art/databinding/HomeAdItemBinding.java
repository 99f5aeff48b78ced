/*
 * Exposes the ShapeableImageView and the root ConstraintLayout of the home_ad_item layout. The
 * inflate overloads produce the root and pass it to bind. bind looks up the image by id and throws
 * with that id's resource name if it is absent. The layout field is not a lookup but the root
 * itself.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class HomeAdItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ShapeableImageView activityImage;

  @NonNull
  public final ConstraintLayout layout;

  private HomeAdItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ShapeableImageView activityImage, @NonNull ConstraintLayout layout) {
    this.rootLayout = rootLayout;
    this.activityImage = activityImage;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HomeAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the explicit addView below, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.home_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Only one id is checked, so a failure here always reports activityIV.
    missingId: {
      id = R.id.activityIV;
      ShapeableImageView activityImage = rootView.findViewById(id);
      if (activityImage == null) {
        break missingId;
      }

      // layout and rootLayout end up referencing the same ConstraintLayout. A root of another type
      // throws ClassCastException here, after the image lookup has already passed.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new HomeAdItemBinding((ConstraintLayout) rootView, activityImage, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
