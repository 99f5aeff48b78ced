/*
 * Gives typed access to the two AppCompatImageViews, imgIV and playIconIV, inside the
 * lesson_record_media_item layout, and to its ConstraintLayout root. Inflation goes through
 * inflate, which hands the new root to bind. bind resolves both ids and either builds the binding
 * or throws, naming the first missing view.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class LessonRecordMediaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgIV;

  @NonNull
  public final AppCompatImageView playIconIV;

  private LessonRecordMediaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgIV, @NonNull AppCompatImageView playIconIV) {
    this.rootView = rootView;
    this.imgIV = imgIV;
    this.playIconIV = playIconIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument overload with a null parent and false, so the root is neither
   * attached nor given parent-derived layout params.
   */
  @NonNull
  public static LessonRecordMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LessonRecordMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lesson_record_media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LessonRecordMediaItemBinding bind(@NonNull View rootView) {
    int id;
    // If imgIV is missing, the check for playIconIV never runs, so the message names only the
    // first absent id.
    missingId: {
      id = R.id.imgIV;
      AppCompatImageView imgIV = rootView.findViewById(id);
      if (imgIV == null) {
        break missingId;
      }

      id = R.id.playIconIV;
      AppCompatImageView playIconIV = rootView.findViewById(id);
      if (playIconIV == null) {
        break missingId;
      }

      return new LessonRecordMediaItemBinding((ConstraintLayout) rootView, imgIV, playIconIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
