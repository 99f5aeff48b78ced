/*
 * Wraps a lesson_record_grade_item layout whose root is a ConstraintLayout, giving typed access to
 * its RecyclerView returnStarRV and its TextView returnTitleTV. inflate builds the view and
 * delegates to bind. bind finds both children by id, throws if either is absent, and otherwise
 * constructs the binding.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class LessonRecordGradeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView returnStarRV;

  @NonNull
  public final TextView returnTitleTV;

  private LessonRecordGradeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView returnStarRV, @NonNull TextView returnTitleTV) {
    this.rootView = rootView;
    this.returnStarRV = returnStarRV;
    this.returnTitleTV = returnTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LessonRecordGradeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LessonRecordGradeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through the addView below, and only when attachToParent is true; in
    // that case parent must not be null.
    View root = inflater.inflate(R.layout.lesson_record_grade_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LessonRecordGradeItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first null result breaks out with id still set to that
    // view's id, which getResourceName turns into the name shown in the exception message.
    missingId: {
      id = R.id.returnStarRV;
      RecyclerView returnStarRV = rootView.findViewById(id);
      if (returnStarRV == null) {
        break missingId;
      }

      id = R.id.returnTitleTV;
      TextView returnTitleTV = rootView.findViewById(id);
      if (returnTitleTV == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new LessonRecordGradeItemBinding((ConstraintLayout) rootView, returnStarRV,
          returnTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
