/*
 * Wraps the home_nav_item layout, a LinearLayout root holding an ImageView and a TextView. Either
 * inflate overload inflates the layout and delegates to bind. bind resolves fruit_image, then
 * fruitName, and throws with the resource name of whichever is missing first.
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
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class HomeNavItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView fruitImage;

  @NonNull
  public final TextView fruitName;

  private HomeNavItemBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView fruitImage,
      @NonNull TextView fruitName) {
    this.rootLayout = rootLayout;
    this.fruitImage = fruitImage;
    this.fruitName = fruitName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HomeNavItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeNavItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true requires a non-null parent, since the root is added by addView
    // below rather than by the inflater.
    View root = inflater.inflate(R.layout.home_nav_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeNavItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If fruit_image is absent, the block exits at once and fruitName is never checked. The
    // message then names fruit_image even if both views are missing.
    missingId: {
      id = R.id.fruit_image;
      ImageView fruitImage = rootView.findViewById(id);
      if (fruitImage == null) {
        break missingId;
      }

      id = R.id.fruitName;
      TextView fruitName = rootView.findViewById(id);
      if (fruitName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed.
      return new HomeNavItemBinding((LinearLayout) rootView, fruitImage, fruitName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
