/*
 * Binds the activity_trial_available_time layout, exposing eleven children plus the root: seven
 * text views, a linear layout, two RecyclerViews and a nested binding for the noDataView child.
 * bind walks the children in a fixed order, and each lookup first stores its id in id. The first
 * child that findViewById cannot find breaks out of the labelled block and is reported in a
 * NullPointerException. Only when every lookup succeeds is the root cast to ConstraintLayout and
 * the binding built. Both inflate overloads end in bind.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class ActivityTrialAvailableTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appointTeacher;

  @NonNull
  public final RecyclerView datesList;

  /**
   * Holds a NoDataViewBinding built from the child with id noDataView, not the raw View.
   */
  @NonNull
  public final NoDataViewBinding noDataView;

  @NonNull
  public final LinearLayout numLayout;

  @NonNull
  public final TextView numText;

  @NonNull
  public final TextView redText;

  @NonNull
  public final TextView text0;

  @NonNull
  public final TextView canSelectNoticeText;

  @NonNull
  public final TextView selectNoticeText;

  @NonNull
  public final RecyclerView timesList;

  @NonNull
  public final TextView yellowText;

  private ActivityTrialAvailableTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appointTeacher, @NonNull RecyclerView datesList,
      @NonNull NoDataViewBinding noDataView, @NonNull LinearLayout numLayout,
      @NonNull TextView numText, @NonNull TextView redText, @NonNull TextView text0,
      @NonNull TextView canSelectNoticeText, @NonNull TextView selectNoticeText,
      @NonNull RecyclerView timesList, @NonNull TextView yellowText) {
    this.rootView = rootView;
    this.appointTeacher = appointTeacher;
    this.datesList = datesList;
    this.noDataView = noDataView;
    this.numLayout = numLayout;
    this.numText = numText;
    this.redText = redText;
    this.text0 = text0;
    this.canSelectNoticeText = canSelectNoticeText;
    this.selectNoticeText = selectNoticeText;
    this.timesList = timesList;
    this.yellowText = yellowText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrialAvailableTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrialAvailableTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_trial_available_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrialAvailableTimeBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    // The label lets each failed check jump to the single error path after the block; the success
    // path returns inside, so falling out of the block always leads to the throw.
    missingId: {
      id = R.id.appointTeacher;
      TextView appointTeacher = rootView.findViewById(id);
      if (appointTeacher == null) {
        break missingId;
      }

      // Lookup order decides which missing view is reported: if both datesRV and timesRV are
      // absent, the message names datesRV because it is checked first.
      id = R.id.datesRV;
      RecyclerView datesList = rootView.findViewById(id);
      if (datesList == null) {
        break missingId;
      }

      id = R.id.noDataView;
      // The child is looked up as a plain View and only then wrapped; any exception from
      // NoDataViewBinding.bind propagates here, before numLL and the later children are checked.
      View noDataView = rootView.findViewById(id);
      if (noDataView == null) {
        break missingId;
      }
      NoDataViewBinding binding_noDataView = NoDataViewBinding.bind(noDataView);

      id = R.id.numLL;
      LinearLayout numLayout = rootView.findViewById(id);
      if (numLayout == null) {
        break missingId;
      }

      id = R.id.numTV;
      TextView numText = rootView.findViewById(id);
      if (numText == null) {
        break missingId;
      }

      id = R.id.redText;
      TextView redText = rootView.findViewById(id);
      if (redText == null) {
        break missingId;
      }

      id = R.id.text0;
      TextView text0 = rootView.findViewById(id);
      if (text0 == null) {
        break missingId;
      }

      id = R.id.textCanSelectNotice;
      TextView canSelectNoticeText = rootView.findViewById(id);
      if (canSelectNoticeText == null) {
        break missingId;
      }

      id = R.id.textSelectNotice;
      TextView selectNoticeText = rootView.findViewById(id);
      if (selectNoticeText == null) {
        break missingId;
      }

      id = R.id.timesRV;
      RecyclerView timesList = rootView.findViewById(id);
      if (timesList == null) {
        break missingId;
      }

      id = R.id.yellowText;
      TextView yellowText = rootView.findViewById(id);
      if (yellowText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; seven of them are TextViews, so
      // swapping two would still compile but wire the wrong views to the fields.
      return new ActivityTrialAvailableTimeBinding((ConstraintLayout) rootView, appointTeacher,
          datesList, binding_noDataView, numLayout, numText, redText, text0, canSelectNoticeText,
          selectNoticeText, timesList, yellowText);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
