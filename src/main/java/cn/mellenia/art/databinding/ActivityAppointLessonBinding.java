/*
 * Binds activity_appoint_lesson, the booking screen. It covers the teacher's avatar and name, the
 * chosen subject and card texts with the buttons that pick them, and the book button. inflate
 * creates the layout and passes it to bind. bind fetches the eight required children in field
 * order and builds the binding only when all of them are present. A missing child ends bind with
 * an exception naming its resource, and a root that is not a ConstraintLayout ends it with a cast
 * error.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

/**
 * Binding for activity_appoint_lesson: the teacher header, the chosen subject and course card with
 * their pick buttons, and the book button. All views are required.
 */
public final class ActivityAppointLessonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button appointBtn;

  @NonNull
  public final ImageView avatarIV;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final Button selectCardBtn;

  @NonNull
  public final Button selectSubjectBtn;

  @NonNull
  public final TextView selectedCardID;

  @NonNull
  public final TextView selectedSubjectTV;

  @NonNull
  public final TextView subjectStrTV;

  /**
   * Only bind calls this, after every lookup succeeded, so each field is non-null.
   */
  private ActivityAppointLessonBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button appointBtn, @NonNull ImageView avatarIV, @NonNull TextView nameTV,
      @NonNull Button selectCardBtn, @NonNull Button selectSubjectBtn,
      @NonNull TextView selectedCardID, @NonNull TextView selectedSubjectTV,
      @NonNull TextView subjectStrTV) {
    this.rootView = rootView;
    this.appointBtn = appointBtn;
    this.avatarIV = avatarIV;
    this.nameTV = nameTV;
    this.selectCardBtn = selectCardBtn;
    this.selectSubjectBtn = selectSubjectBtn;
    this.selectedCardID = selectedCardID;
    this.selectedSubjectTV = selectedSubjectTV;
    this.subjectStrTV = subjectStrTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppointLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root can be returned to bind; parent only provides layout params
    // unless attachToParent adds the root to it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_appoint_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointLessonBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so after a break it names the missing view. If both
    // appointBtn and selectCardBtn are missing, only appointBtn is reported because it is checked
    // first.
    missingId: {
      id = R.id.appointBtn;
      Button appointBtn = rootView.findViewById(id);
      if (appointBtn == null) {
        break missingId;
      }

      id = R.id.avatarIV;
      ImageView avatarIV = rootView.findViewById(id);
      if (avatarIV == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = rootView.findViewById(id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.selectCardBtn;
      Button selectCardBtn = rootView.findViewById(id);
      if (selectCardBtn == null) {
        break missingId;
      }

      id = R.id.selectSubjectBtn;
      Button selectSubjectBtn = rootView.findViewById(id);
      if (selectSubjectBtn == null) {
        break missingId;
      }

      id = R.id.selectedCardID;
      TextView selectedCardID = rootView.findViewById(id);
      if (selectedCardID == null) {
        break missingId;
      }

      id = R.id.selectedSubjectTV;
      TextView selectedSubjectTV = rootView.findViewById(id);
      if (selectedSubjectTV == null) {
        break missingId;
      }

      id = R.id.subjectStrTV;
      TextView subjectStrTV = rootView.findViewById(id);
      if (subjectStrTV == null) {
        break missingId;
      }

      // All eight views are known non-null here; the root cast throws ClassCastException if the
      // layout's root is another type.
      return new ActivityAppointLessonBinding((ConstraintLayout) rootView, appointBtn, avatarIV,
          nameTV, selectCardBtn, selectSubjectBtn, selectedCardID, selectedSubjectTV, subjectStrTV);
    }
    // getResourceName gives the full resource name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
