/*
 * Gives typed access to the activity_trial_available_teacher layout, whose one required child is a
 * RecyclerView. inflate builds the view tree and defers to bind, which finds that child by id and
 * wraps it together with the ConstraintLayout root. If the child is absent, bind throws instead of
 * returning.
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

public final class ActivityTrialAvailableTeacherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView teacherList;

  private ActivityTrialAvailableTeacherBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView teacherList) {
    this.rootView = rootView;
    this.teacherList = teacherList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrialAvailableTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrialAvailableTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_trial_available_teacher, parent, false);
    // parent is marked nullable, but it must be non-null whenever attachToParent is true, because
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrialAvailableTeacherBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    missingId: {
      // The layout id teacherRV is exposed under the field name teacherList.
      id = R.id.teacherRV;
      RecyclerView teacherList = rootView.findViewById(id);
      if (teacherList == null) {
        break missingId;
      }

      return new ActivityTrialAvailableTeacherBinding((ConstraintLayout) rootView, teacherList);
    }
    // getResourceName turns the int id into its full package:type/entry resource name, so the
    // exception text names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
