/*
 * Gives typed access to the activity_matched_teacher_list layout: a RecyclerView and an included
 * empty-data view. The included view is exposed as its own NoDataViewBinding rather than as a raw
 * View. inflate builds the tree and hands the root to bind. bind finds both ids and throws a
 * NullPointerException naming the first one that is absent.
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

public final class ActivityMatchedTeacherListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the included layout, so its children are reached through this object and
   * not through fields here.
   */
  @NonNull
  public final NoDataViewBinding noDataView;

  @NonNull
  public final RecyclerView teacherList;

  private ActivityMatchedTeacherListBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoDataViewBinding noDataView, @NonNull RecyclerView teacherList) {
    this.rootView = rootView;
    this.noDataView = noDataView;
    this.teacherList = teacherList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchedTeacherListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchedTeacherListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_matched_teacher_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchedTeacherListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.noDataView;
      // Found as a plain View because it is only handed on to NoDataViewBinding.bind, not stored
      // directly.
      View noDataView = rootView.findViewById(id);
      if (noDataView == null) {
        break missingId;
      }
      // Wrapping happens before the list lookup, so NoDataViewBinding.bind runs even when
      // teacherListRV then turns out to be missing.
      NoDataViewBinding binding_noDataView = NoDataViewBinding.bind(noDataView);

      id = R.id.teacherListRV;
      RecyclerView teacherList = (RecyclerView) rootView.findViewById(id);
      if (teacherList == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after both views were found.
      return new ActivityMatchedTeacherListBinding((ConstraintLayout) rootView,
          binding_noDataView, teacherList);
    }
    // Resolves the last id tried into its resource name, such as one ending in id/teacherListRV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
