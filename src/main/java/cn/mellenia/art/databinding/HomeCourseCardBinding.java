/*
 * Binds the home_course_card layout, exposing its image and four text views through public final
 * fields. The inflate overloads inflate the layout and hand the root to bind. bind resolves
 * descTV, imageView, priceMarkTV, priceTV and titleTv one after another and returns a binding only
 * if all five are found. The root is cast to ConstraintLayout last.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class HomeCourseCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView descText;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView priceMarkText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView titleText;

  private HomeCourseCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView descText,
      @NonNull AppCompatImageView image, @NonNull TextView priceMarkText,
      @NonNull TextView priceText, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.descText = descText;
    this.image = image;
    this.priceMarkText = priceMarkText;
    this.priceText = priceText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HomeCourseCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCourseCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. It becomes the view's parent
    // through addView below, which needs it non-null.
    View root = inflater.inflate(R.layout.home_course_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCourseCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id is overwritten before each lookup, so after a break it holds exactly the id that returned
    // null. For example, a card lacking priceTV reports priceTV even if titleTv is also missing.
    missingId: {
      id = R.id.descTV;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.priceMarkTV;
      TextView priceMarkText = rootView.findViewById(id);
      if (priceMarkText == null) {
        break missingId;
      }

      id = R.id.priceTV;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast happens only after all five lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new HomeCourseCardBinding((ConstraintLayout) rootView, descText, image, priceMarkText,
          priceText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
