/*
 * Holds typed references to the views of the my_trial_course_item layout so callers can reach them
 * without repeated lookups. Either inflate overload builds the layout and passes its root to bind.
 * bind looks up eleven child views by id and hands them, with the root, to the private
 * constructor. bind can also be called directly on a view already inflated from that layout. The
 * root and children stay referenced for as long as the binding is held.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Every public field is final and set once in the constructor, so one binding always points at the
 * views of a single inflated layout.
 */
public final class MyTrialCourseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appointTV;

  @NonNull
  public final Barrier barrier7;

  @NonNull
  public final TextView classroomTV;

  @NonNull
  public final ConstraintLayout contentCL;

  @NonNull
  public final TextView deadlineTV;

  @NonNull
  public final TextView duraitonTV;

  @NonNull
  public final ShapeableImageView iconIV;

  @NonNull
  public final AppCompatImageView question;

  @NonNull
  public final LinearLayout seperator;

  @NonNull
  public final TextView subjectTV;

  @NonNull
  public final TextView titleTV;

  /**
   * The constructor is private, so instances come only from bind, which passes it no null
   * argument.
   */
  private MyTrialCourseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appointTV, @NonNull Barrier barrier7, @NonNull TextView classroomTV,
      @NonNull ConstraintLayout contentCL, @NonNull TextView deadlineTV,
      @NonNull TextView duraitonTV, @NonNull ShapeableImageView iconIV,
      @NonNull AppCompatImageView question, @NonNull LinearLayout seperator,
      @NonNull TextView subjectTV, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.appointTV = appointTV;
    this.barrier7 = barrier7;
    this.classroomTV = classroomTV;
    this.contentCL = contentCL;
    this.deadlineTV = deadlineTV;
    this.duraitonTV = duraitonTV;
    this.iconIV = iconIV;
    this.question = question;
    this.seperator = seperator;
    this.subjectTV = subjectTV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTrialCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout attributes wait until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTrialCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached because inflate returns the parent, not the new
    // root, when asked to attach. Adding it afterwards keeps the real root for bind.
    View root = inflater.inflate(R.layout.my_trial_course_item, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTrialCourseItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Any break skips the return and lands on the throw, with id still holding the failed lookup.
    // Lookups run in a fixed order, so only the first missing view is reported.
    missingId: {
      id = R.id.appointTV;
      // findViewById searches the root and all its descendants and yields null when no view has
      // the id.
      TextView appointTV = rootView.findViewById(id);
      if (appointTV == null) {
        break missingId;
      }

      id = R.id.barrier7;
      Barrier barrier7 = rootView.findViewById(id);
      if (barrier7 == null) {
        break missingId;
      }

      id = R.id.classroomTV;
      TextView classroomTV = rootView.findViewById(id);
      if (classroomTV == null) {
        break missingId;
      }

      id = R.id.contentCL;
      ConstraintLayout contentCL = rootView.findViewById(id);
      if (contentCL == null) {
        break missingId;
      }

      id = R.id.deadlineTV;
      TextView deadlineTV = rootView.findViewById(id);
      if (deadlineTV == null) {
        break missingId;
      }

      id = R.id.duraitonTV;
      TextView duraitonTV = rootView.findViewById(id);
      if (duraitonTV == null) {
        break missingId;
      }

      id = R.id.iconIV;
      ShapeableImageView iconIV = rootView.findViewById(id);
      if (iconIV == null) {
        break missingId;
      }

      id = R.id.question;
      AppCompatImageView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.seperator;
      LinearLayout seperator = rootView.findViewById(id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.subjectTV;
      TextView subjectTV = rootView.findViewById(id);
      if (subjectTV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout. Otherwise this cast throws ClassCastException
      // even after every lookup succeeded.
      return new MyTrialCourseItemBinding((ConstraintLayout) rootView, appointTV, barrier7,
          classroomTV, contentCL, deadlineTV, duraitonTV, iconIV, question, seperator, subjectTV,
          titleTV);
    }
    // For example, a missing titleTV gives the message "Missing required view with ID:
    // cn.mellenia.art:id/titleTV".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
