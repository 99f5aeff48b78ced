/*
 * Binds trial_available_date_item, a LinearLayout row holding one date text. inflate creates the
 * row, and bind finds dateTV or throws with that id's name when it is absent.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

/**
 * Binding for trial_available_date_item: one day of the trial timetable; the root takes the tap.
 */
public final class TrialAvailableDateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTV;

  private TrialAvailableDateItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateTV) {
    this.rootView = rootView;
    this.dateTV = dateTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrialAvailableDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrialAvailableDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added only when attachToParent is true, in which case parent must
    // not be null.
    View root = inflater.inflate(R.layout.trial_available_date_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrialAvailableDateItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets the single lookup break out to the shared error path with id still
    // set to the missing view.
    missingId: {
      id = R.id.dateTV;
      TextView dateTV = rootView.findViewById(id);
      if (dateTV == null) {
        break missingId;
      }


      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new TrialAvailableDateItemBinding((LinearLayout) rootView, dateTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
