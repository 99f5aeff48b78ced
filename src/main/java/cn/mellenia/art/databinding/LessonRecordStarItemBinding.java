/*
 * Binds the lesson_record_star_item layout, a ConstraintLayout root holding one
 * AppCompatImageView, starIV. inflate creates the view and passes it to bind. bind resolves starIV
 * by id and wraps both views in a binding, or throws if starIV is absent.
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

public final class LessonRecordStarItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView starIV;

  private LessonRecordStarItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView starIV) {
    this.rootView = rootView;
    this.starIV = starIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LessonRecordStarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LessonRecordStarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lesson_record_star_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LessonRecordStarItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the break path always reports R.id.starIV. getResourceName converts it
    // to a readable name ending in id/starIV for the exception message.
    missingId: {
      id = R.id.starIV;
      AppCompatImageView starIV = rootView.findViewById(id);
      if (starIV == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LessonRecordStarItemBinding((ConstraintLayout) rootView, starIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
