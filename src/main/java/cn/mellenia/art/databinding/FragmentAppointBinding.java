/*
 * Turns the fragment_appoint layout, a ConstraintLayout root with one RecyclerView, into a typed
 * binding. Both inflate overloads end in bind, and bind can also take a root that already exists.
 * A successful bind fixes the optionsRV reference for the binding's lifetime; a failed bind throws
 * and names the id it could not find.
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

public final class FragmentAppointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView optionsRV;

  private FragmentAppointBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView optionsRV) {
    this.rootView = rootView;
    this.optionsRV = optionsRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppointBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false builds the view without parent layout params and leaves it
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so when attachToParent is true the view is added by the
    // explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_appoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppointBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a failed lookup can be reported by name.
    int id;
    missingId: {
      RecyclerView optionsRV = rootView.findViewById(id = R.id.optionsRV);
      if (optionsRV == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentAppointBinding((ConstraintLayout) rootView, optionsRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
