/*
 * Gives typed access to a SwipeRefreshLayout, a RecyclerView and an embedded block from the
 * activity_my_trial_course layout. inflate builds the tree and hands its root to bind. bind looks
 * up each id in a fixed order and stops at the first absent one, throwing with that id's resource
 * name. The embedded block is wrapped through NoDataViewBinding.bind, so callers receive a nested
 * binding object in place of a raw view.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class ActivityMyTrialCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a NoDataViewBinding, not a View, so the block's own views are reached through that
   * object.
   */
  @NonNull
  public final NoDataViewBinding noDataView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView trialCourseRV;

  private ActivityMyTrialCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoDataViewBinding noDataView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull RecyclerView trialCourseRV) {
    this.rootView = rootView;
    this.noDataView = noDataView;
    this.swipeRefresh = swipeRefresh;
    this.trialCourseRV = trialCourseRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyTrialCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyTrialCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout parameters fitting it, and false makes inflate
    // return the root itself. Attachment is done by hand below, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_my_trial_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyTrialCourseBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the view that was not found.
    int id;
    missingId: {
      id = R.id.noDataView;
      View noDataView = rootView.findViewById(id);
      if (noDataView == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups. A missing swipeRefresh or
      // trialCourseRV still throws after this step has succeeded, and no instance is returned.
      NoDataViewBinding binding_noDataView = NoDataViewBinding.bind(noDataView);

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.trialCourseRV;
      RecyclerView trialCourseRV = rootView.findViewById(id);
      if (trialCourseRV == null) {
        break missingId;
      }

      // The cast requires the supplied root to be a ConstraintLayout; a wrong root type appears as
      // a ClassCastException only once all three ids were found.
      return new ActivityMyTrialCourseBinding((ConstraintLayout) rootView, binding_noDataView,
          swipeRefresh, trialCourseRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
