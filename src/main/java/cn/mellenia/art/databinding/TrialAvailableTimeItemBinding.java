/*
 * Binds trial_available_time_item: a LinearLayout root holding itemLayout, another LinearLayout
 * found by id, and the time text. inflate creates the row and passes it to bind, which returns a
 * binding only when both children are found.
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
 * Binding for trial_available_time_item: one trial time; itemLayout takes the tap.
 */
public final class TrialAvailableTimeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView timeTV;

  private TrialAvailableTimeItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemLayout,
      @NonNull TextView timeTV) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.timeTV = timeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrialAvailableTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrialAvailableTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the row is added to parent, which
    // must then be non-null.
    View root = inflater.inflate(R.layout.trial_available_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrialAvailableTimeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // itemLayout is checked before timeTV, so when both are missing the error names itemLayout.
      id = R.id.itemLayout;
      LinearLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.timeTV;
      TextView timeTV = rootView.findViewById(id);
      if (timeTV == null) {
        break missingId;
      }


      // The root cast fails with ClassCastException when the layout's root is not a LinearLayout.
      return new TrialAvailableTimeItemBinding((LinearLayout) rootView, itemLayout, timeTV);
    }
    // getResourceName turns the numeric id into its resource name, and the exception carries that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
