/*
 * Binds the no_data_view layout, which shows a notice text and a refresh button inside a card
 * view. inflate builds the layout and bind collects three children by id. The container field is
 * not looked up: it is the root view itself, so container and getRoot return the same object. A
 * missing child makes bind throw with the resource name of the first id not found.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class NoDataViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView noticeTV;

  @NonNull
  public final AppCompatButton refreshBtn;

  @NonNull
  public final CardView refreshCV;

  private NoDataViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView noticeTV,
      @NonNull AppCompatButton refreshBtn, @NonNull CardView refreshCV) {
    this.rootView = rootView;
    this.container = container;
    this.noticeTV = noticeTV;
    this.refreshBtn = refreshBtn;
    this.refreshCV = refreshCV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so bind always receives the new root; a
    // non-null parent only supplies layout params.
    View root = inflater.inflate(R.layout.no_data_view, parent, false);
    if (attachToParent) {
      // parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Because container is a cast of the root rather than a lookup, it can never cause a break;
      // a root of another type throws ClassCastException instead.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.noticeTV;
      TextView noticeTV = rootView.findViewById(id);
      if (noticeTV == null) {
        break missingId;
      }

      id = R.id.refreshBtn;
      AppCompatButton refreshBtn = rootView.findViewById(id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.refreshCV;
      CardView refreshCV = rootView.findViewById(id);
      if (refreshCV == null) {
        break missingId;
      }

      // The same root object is passed twice, as rootView and as container.
      return new NoDataViewBinding((ConstraintLayout) rootView, container, noticeTV, refreshBtn,
          refreshCV);
    }
    // id holds whichever of the three lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
