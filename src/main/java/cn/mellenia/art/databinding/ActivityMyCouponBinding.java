/*
 * Gives typed access to the activity_my_coupon layout: a coupon RecyclerView and an included
 * empty-data view wrapped as a NoDataViewBinding. inflate builds the tree and passes the root to
 * bind. bind finds both ids and throws a NullPointerException naming the first absent one.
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

public final class ActivityMyCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView couponList;

  /**
   * Nested binding for the included empty-data layout; its views are reached through this object.
   */
  @NonNull
  public final NoDataViewBinding noDataView;

  private ActivityMyCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView couponList, @NonNull NoDataViewBinding noDataView) {
    this.rootView = rootView;
    this.couponList = couponList;
    this.noDataView = noDataView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; a true attachToParent adds the root with
    // addView below and so needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCouponBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      // The list is checked before the included view, so if both are absent the message names
      // couponRV.
      id = R.id.couponRV;
      RecyclerView couponList = (RecyclerView) rootView.findViewById(id);
      if (couponList == null) {
        break missingId;
      }

      id = R.id.noDataView;
      // Kept as a plain View, since only the NoDataViewBinding made from it is stored.
      View noDataView = rootView.findViewById(id);
      if (noDataView == null) {
        break missingId;
      }
      NoDataViewBinding binding_noDataView = NoDataViewBinding.bind(noDataView);

      return new ActivityMyCouponBinding((ConstraintLayout) rootView, couponList,
          binding_noDataView);
    }
    // Turns the id left from the failed lookup into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
