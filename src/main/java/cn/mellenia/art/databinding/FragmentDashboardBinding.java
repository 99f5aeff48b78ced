/*
 * Binds fragment_dashboard, a ConstraintLayout root holding a RecyclerView, an included no-data
 * view and a TextView, into public final fields. The inflate overloads build the tree and then
 * call bind. bind looks up each child in turn and wraps the include in a NoDataViewBinding. Field
 * names do not always match the layout ids: lessons comes from lessonsRV and noData from
 * noDataView.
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

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView lessons;

  @NonNull
  public final NoDataViewBinding noData;

  @NonNull
  public final TextView textDashboard;

  private FragmentDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView lessons, @NonNull NoDataViewBinding noData,
      @NonNull TextView textDashboard) {
    this.rootView = rootView;
    this.lessons = lessons;
    this.noData = noData;
    this.textDashboard = textDashboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is attached below, and only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a failed lookup can be reported by name.
    int id;
    missingId: {
      // The field is called lessons, but the lookup uses R.id.lessonsRV, so a failure message
      // names lessonsRV.
      RecyclerView lessons = rootView.findViewById(id = R.id.lessonsRV);
      if (lessons == null) {
        break missingId;
      }

      // The include is found as a plain View, checked for null, and only then passed to
      // NoDataViewBinding.bind.
      View noData = rootView.findViewById(id = R.id.noDataView);
      if (noData == null) {
        break missingId;
      }
      NoDataViewBinding binding_noData = NoDataViewBinding.bind(noData);

      // This id is checked last: if lessonsRV or noDataView is missing, text_dashboard is never
      // looked up and the message names the earlier id.
      TextView textDashboard = rootView.findViewById(id = R.id.text_dashboard);
      if (textDashboard == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, or it throws ClassCastException.
      return new FragmentDashboardBinding((ConstraintLayout) rootView, lessons, binding_noData,
          textDashboard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
