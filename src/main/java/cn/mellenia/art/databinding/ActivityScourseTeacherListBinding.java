/*
 * Binds the activity_scourse_teacher_list layout, whose only required child is one RecyclerView.
 * inflate builds the tree and calls bind. bind finds the RecyclerView by id, casts the root to
 * ConstraintLayout and stores both, or throws if the RecyclerView is absent.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class ActivityScourseTeacherListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView teacherListRv;

  private ActivityScourseTeacherListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView teacherListRv) {
    this.rootView = rootView;
    this.teacherListRv = teacherListRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScourseTeacherListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false so parent only supplies LayoutParams; adding happens afterwards
   * and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityScourseTeacherListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scourse_teacher_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if the root is not a ConstraintLayout or the view with this id is
   * not a RecyclerView.
   */
  @NonNull
  public static ActivityScourseTeacherListBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in `id`.
    int id;
    missingId: {
      // The id is spelled teacherListRV while the field is teacherListRv.
      id = R.id.teacherListRV;
      RecyclerView teacherListRv = rootView.findViewById(id);
      if (teacherListRv == null) {
        break missingId;
      }

      return new ActivityScourseTeacherListBinding((ConstraintLayout) rootView, teacherListRv);
    }
    // The message carries the resource name, of the form package:id/entry, rather than the integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
