/*
 * Binds activity_appoint_card_list by finding the card RecyclerView and the included empty view.
 * The empty view is wrapped in its own NoDataViewBinding, so callers reach its children through
 * noDataView. inflate creates the layout and passes it to bind, which throws naming the first
 * missing id.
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

/**
 * Binding for activity_appoint_card_list: the list of course cards and the included empty view.
 */
public final class ActivityAppointCardListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cardRV;

  @NonNull
  public final NoDataViewBinding noDataView;

  private ActivityAppointCardListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cardRV, @NonNull NoDataViewBinding noDataView) {
    this.rootView = rootView;
    this.cardRV = cardRV;
    this.noDataView = noDataView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppointCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the root is added here, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_appoint_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointCardListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardRV;
      RecyclerView cardRV = rootView.findViewById(id);
      if (cardRV == null) {
        break missingId;
      }

      id = R.id.noDataView;
      // The include is found by its include id as a plain View before it is wrapped.
      View noDataView = rootView.findViewById(id);
      if (noDataView == null) {
        break missingId;
      }
      // This runs only after the include was found, so a missing include is reported under its own
      // id above.
      NoDataViewBinding binding_noDataView = NoDataViewBinding.bind(noDataView);

      return new ActivityAppointCardListBinding((ConstraintLayout) rootView, cardRV,
          binding_noDataView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
