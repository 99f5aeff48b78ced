/*
 * Binds the course_detail_teacher_item layout, exposing its duty and name TextViews and icon
 * ImageView under a ConstraintLayout root. bind checks the three ids in turn (dutyTV, iconIV,
 * nameTV) and builds the binding only when all are found; inflate creates the view tree and
 * delegates to bind.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class CourseDetailTeacherItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dutyText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  private CourseDetailTeacherItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dutyText, @NonNull ImageView iconImage, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.dutyText = dutyText;
    this.iconImage = iconImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDetailTeacherItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseDetailTeacherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.course_detail_teacher_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseDetailTeacherItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break, it names exactly the view that
    // was not found.
    int id;
    missingId: {
      // Lookups run in field order; if dutyTV and nameTV were both absent, the exception would
      // report dutyTV because the first failure breaks out.
      id = R.id.dutyTV;
      TextView dutyText = rootView.findViewById(id);
      if (dutyText == null) {
        break missingId;
      }

      id = R.id.iconIV;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      return new CourseDetailTeacherItemBinding((ConstraintLayout) rootView, dutyText, iconImage,
          nameText);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
