/*
 * Binds the home_service_notice_item layout: a ConstraintLayout root holding an icon, a dot image,
 * a LinearLayout separator and two text views. The inflate overloads produce the root and pass it
 * to bind. bind checks category_icon, dot1, seperator, timeTV and titleTV in that order. It either
 * returns a binding with all five or throws naming the first id not found.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class HomeServiceNoticeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ShapeableImageView categoryIcon;

  @NonNull
  public final AppCompatImageView dot;

  @NonNull
  public final LinearLayout separator;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView titleText;

  private HomeServiceNoticeItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ShapeableImageView categoryIcon, @NonNull AppCompatImageView dot,
      @NonNull LinearLayout separator, @NonNull AppCompatTextView timeText,
      @NonNull AppCompatTextView titleText) {
    this.rootLayout = rootLayout;
    this.categoryIcon = categoryIcon;
    this.dot = dot;
    this.separator = separator;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HomeServiceNoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeServiceNoticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.home_service_notice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeServiceNoticeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each id is stored before its lookup, so the failure path knows which one came back null.
    // With timeTV missing, the three earlier lookups have succeeded and the exception names
    // timeTV.
    missingId: {
      id = R.id.category_icon;
      ShapeableImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      // The id dot1 is bound to the field dot. The id, not the field name, decides which view is
      // found.
      id = R.id.dot1;
      AppCompatImageView dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.seperator;
      LinearLayout separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.timeTV;
      AppCompatTextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.titleTV;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five children are found.
      return new HomeServiceNoticeItemBinding((ConstraintLayout) rootView, categoryIcon, dot,
          separator, timeText, titleText);
    }
    // The message uses the id's full resource name as returned by getResourceName, not the bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
