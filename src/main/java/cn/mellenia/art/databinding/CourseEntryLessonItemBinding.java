/*
 * Holds typed references to the children of the course_entry_lesson_item layout, a CardView root
 * with title, teacher, time, location, category and notice texts, an icon, a Barrier and two
 * CardView/TextView pairs for cancel and enter. Inflate overloads create the tree and pass it to
 * bind, which resolves twelve ids one after another and builds the binding only when all of them
 * resolve. A failed lookup aborts the chain and is reported by its resource name, so an instance
 * never carries a null view.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class CourseEntryLessonItemBinding  implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Stored from id barrier7; the field name does not follow the id, so look up barrier7 when
   * editing the layout.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CardView cancelCard;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final CardView enterCard;

  @NonNull
  public final TextView enterText;

  /**
   * Typed as ShapeableImageView rather than ImageView, so the view at iconIV must be that Material
   * class or a subclass, otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ShapeableImageView iconImage;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView teacherNameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  private CourseEntryLessonItemBinding(@NonNull CardView rootView, @NonNull Barrier barrier,
      @NonNull CardView cancelCard, @NonNull TextView cancelText, @NonNull TextView categoryText,
      @NonNull CardView enterCard, @NonNull TextView enterText,
      @NonNull ShapeableImageView iconImage, @NonNull TextView locationText,
      @NonNull TextView noticeText, @NonNull TextView teacherNameText, @NonNull TextView timeText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cancelCard = cancelCard;
    this.cancelText = cancelText;
    this.categoryText = categoryText;
    this.enterCard = enterCard;
    this.enterText = enterText;
    this.iconImage = iconImage;
    this.locationText = locationText;
    this.noticeText = noticeText;
    this.teacherNameText = teacherNameText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseEntryLessonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseEntryLessonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.course_entry_lesson_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseEntryLessonItemBinding bind(@NonNull View rootView) {
    // Each of the twelve lookups below is a separate findViewById over the tree under rootView;
    // adding a view means adding a field, a constructor parameter in the matching position and a
    // step here.
    int id;
    missingId: {
      id = R.id.barrier7;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cancelCV;
      CardView cancelCard = rootView.findViewById(id);
      if (cancelCard == null) {
        break missingId;
      }

      id = R.id.cancelTV;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.categoryTV;
      TextView categoryText = rootView.findViewById(id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.enterCV;
      CardView enterCard = rootView.findViewById(id);
      if (enterCard == null) {
        break missingId;
      }

      id = R.id.enterTV;
      TextView enterText = rootView.findViewById(id);
      if (enterText == null) {
        break missingId;
      }

      id = R.id.iconIV;
      ShapeableImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.locationTV;
      TextView locationText = rootView.findViewById(id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.noticeTV;
      TextView noticeText = rootView.findViewById(id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.teacherNameTV;
      TextView teacherNameText = rootView.findViewById(id);
      if (teacherNameText == null) {
        break missingId;
      }

      id = R.id.timeTV;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast to CardView because getRoot promises that type; a different root in the
      // layout would throw a ClassCastException here.
      return new CourseEntryLessonItemBinding((CardView) rootView, barrier, cancelCard, cancelText,
          categoryText, enterCard, enterText, iconImage, locationText, noticeText, teacherNameText,
          timeText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException carrying the missing id's name, not as a
    // null return, so callers cannot receive a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
