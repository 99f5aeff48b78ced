/*
 * Inflates or wraps the my_notice_item layout and holds typed references to its ten named child
 * views under a ConstraintLayout root. Both inflate overloads hand the new view to bind, which
 * searches for each ID in turn and throws on the first one it cannot find. The private constructor
 * runs only after all ten are found, so no field of a returned binding is null. Field names follow
 * the IDs except in two places, where the lookup IDs are category_icon and seperator.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class MyNoticeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is a plain ImageView, while the other image fields are ShapeableImageView. bind
   * casts to the declared type, so changing a view's class in the layout means changing the field
   * type too.
   */
  @NonNull
  public final ImageView arrowNext;

  @NonNull
  public final AppCompatTextView btnTV;

  @NonNull
  public final ShapeableImageView categoryIcon;

  @NonNull
  public final AppCompatTextView categoryTV;

  @NonNull
  public final CardView containerCV;

  @NonNull
  public final AppCompatTextView descTV;

  @NonNull
  public final ShapeableImageView imgIV;

  @NonNull
  public final LinearLayout separator;

  @NonNull
  public final AppCompatTextView timeTV;

  @NonNull
  public final AppCompatTextView titleTV;

  private MyNoticeItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowNext,
      @NonNull AppCompatTextView btnTV, @NonNull ShapeableImageView categoryIcon,
      @NonNull AppCompatTextView categoryTV, @NonNull CardView containerCV,
      @NonNull AppCompatTextView descTV, @NonNull ShapeableImageView imgIV,
      @NonNull LinearLayout separator, @NonNull AppCompatTextView timeTV,
      @NonNull AppCompatTextView titleTV) {
    this.rootView = rootView;
    this.arrowNext = arrowNext;
    this.btnTV = btnTV;
    this.categoryIcon = categoryIcon;
    this.categoryTV = categoryTV;
    this.containerCV = containerCV;
    this.descTV = descTV;
    this.imgIV = imgIV;
    this.separator = separator;
    this.timeTV = timeTV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyNoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyNoticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. The view joins the parent only through
    // the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.my_notice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyNoticeItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on a break it names the view that failed. For
    // instance, if timeTV is absent after the first eight succeed, the exception names timeTV and
    // titleTV is never searched.
    missingId: {
      id = R.id.arrowNext;
      ImageView arrowNext = (ImageView) rootView.findViewById(id);
      if (arrowNext == null) {
        break missingId;
      }

      id = R.id.btnTV;
      AppCompatTextView btnTV = (AppCompatTextView) rootView.findViewById(id);
      if (btnTV == null) {
        break missingId;
      }

      // The ID is category_icon while the field is categoryIcon, so a search of the code by field
      // name will not find this lookup.
      id = R.id.category_icon;
      ShapeableImageView categoryIcon = (ShapeableImageView) rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.categoryTV;
      AppCompatTextView categoryTV = (AppCompatTextView) rootView.findViewById(id);
      if (categoryTV == null) {
        break missingId;
      }

      id = R.id.containerCV;
      CardView containerCV = (CardView) rootView.findViewById(id);
      if (containerCV == null) {
        break missingId;
      }

      id = R.id.descTV;
      AppCompatTextView descTV = (AppCompatTextView) rootView.findViewById(id);
      if (descTV == null) {
        break missingId;
      }

      id = R.id.imgIV;
      ShapeableImageView imgIV = (ShapeableImageView) rootView.findViewById(id);
      if (imgIV == null) {
        break missingId;
      }

      // The field separator is filled from the ID seperator. Renaming either the layout ID or this
      // lookup alone makes bind throw for this view.
      id = R.id.seperator;
      LinearLayout separator = (LinearLayout) rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.timeTV;
      AppCompatTextView timeTV = (AppCompatTextView) rootView.findViewById(id);
      if (timeTV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      AppCompatTextView titleTV = (AppCompatTextView) rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      return new MyNoticeItemBinding((ConstraintLayout) rootView, arrowNext, btnTV, categoryIcon,
          categoryTV, containerCV, descTV, imgIV, separator, timeTV, titleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
