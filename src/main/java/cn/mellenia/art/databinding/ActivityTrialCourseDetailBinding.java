/*
 * Connects the activity_trial_course_detail layout to four typed fields: a text view exposed as
 * addButton, a linear layout and two RecyclerViews. inflate creates the tree and passes its root
 * to bind. bind resolves the children in the order add_button, buyLL, floatBtnRV, trialCourseRV
 * and stops at the first absent one with a NullPointerException carrying its resource name. The
 * returned object keeps only final references, so its fields point at the views found at bind
 * time.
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

public final class ActivityTrialCourseDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addButton;

  @NonNull
  public final LinearLayout buyLayout;

  @NonNull
  public final RecyclerView floatButtonList;

  @NonNull
  public final RecyclerView trialCourseList;

  private ActivityTrialCourseDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addButton, @NonNull LinearLayout buyLayout,
      @NonNull RecyclerView floatButtonList, @NonNull RecyclerView trialCourseList) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.buyLayout = buyLayout;
    this.floatButtonList = floatButtonList;
    this.trialCourseList = trialCourseList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrialCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrialCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; false here means the parent only supplies
    // layout params, and attaching, if requested, is done by addView next.
    View root = inflater.inflate(R.layout.activity_trial_course_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrialCourseDetailBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    missingId: {
      // addButton is declared as a TextView, so the view with id add_button must be a TextView or
      // a subclass; the generic findViewById result is cast on assignment, and a mismatched type
      // fails with ClassCastException here.
      id = R.id.add_button;
      TextView addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.buyLL;
      LinearLayout buyLayout = rootView.findViewById(id);
      if (buyLayout == null) {
        break missingId;
      }

      id = R.id.floatBtnRV;
      RecyclerView floatButtonList = rootView.findViewById(id);
      if (floatButtonList == null) {
        break missingId;
      }

      id = R.id.trialCourseRV;
      RecyclerView trialCourseList = rootView.findViewById(id);
      if (trialCourseList == null) {
        break missingId;
      }

      // The root cast comes last, so when the root has the wrong type and a child is also missing,
      // the missing-child exception is the one thrown.
      return new ActivityTrialCourseDetailBinding((ConstraintLayout) rootView, addButton,
          buyLayout, floatButtonList, trialCourseList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
