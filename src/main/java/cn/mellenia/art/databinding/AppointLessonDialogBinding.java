/*
 * Binds appoint_lesson_dialog, a LinearLayout-rooted layout with two cards, two RecyclerViews, two
 * text views and an image view. inflate produces the tree, and bind resolves the seven children by
 * id in declaration order, returning the binding only when all are present. The first absent child
 * stops bind with a NullPointerException naming its resource. The root is cast to LinearLayout
 * only after all the lookups.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class AppointLessonDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView appointCard;

  @NonNull
  public final RecyclerView dataList;

  @NonNull
  public final TextView subjectText;

  @NonNull
  public final CardView teacherCard;

  @NonNull
  public final AppCompatImageView teacherIcon;

  @NonNull
  public final TextView teacherNameText;

  @NonNull
  public final RecyclerView timeList;

  private AppointLessonDialogBinding(@NonNull LinearLayout rootView, @NonNull CardView appointCard,
      @NonNull RecyclerView dataList, @NonNull TextView subjectText,
      @NonNull CardView teacherCard, @NonNull AppCompatImageView teacherIcon,
      @NonNull TextView teacherNameText, @NonNull RecyclerView timeList) {
    this.rootView = rootView;
    this.appointCard = appointCard;
    this.dataList = dataList;
    this.subjectText = subjectText;
    this.teacherCard = teacherCard;
    this.teacherIcon = teacherIcon;
    this.teacherNameText = teacherNameText;
    this.timeList = timeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppointLessonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppointLessonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it lends its layout params to the root, but the inflater never
    // attaches the root itself, even when attachToParent is true.
    View root = inflater.inflate(R.layout.appoint_lesson_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppointLessonDialogBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    // Each step sets id before its lookup: if appointCV is found but dataListRV is not, id equals
    // R.id.dataListRV when the block is left, that name appears in the message, and subjectTV and
    // later ids are never checked.
    missingId: {
      id = R.id.appointCV;
      CardView appointCard = rootView.findViewById(id);
      if (appointCard == null) {
        break missingId;
      }

      id = R.id.dataListRV;
      RecyclerView dataList = rootView.findViewById(id);
      if (dataList == null) {
        break missingId;
      }

      id = R.id.subjectTV;
      TextView subjectText = rootView.findViewById(id);
      if (subjectText == null) {
        break missingId;
      }

      id = R.id.teacherCardView;
      CardView teacherCard = rootView.findViewById(id);
      if (teacherCard == null) {
        break missingId;
      }

      // The id teacherIconTV is bound as an AppCompatImageView named teacherIcon; the declared
      // type, not the id, decides the cast applied to the found view.
      id = R.id.teacherIconTV;
      AppCompatImageView teacherIcon = rootView.findViewById(id);
      if (teacherIcon == null) {
        break missingId;
      }

      id = R.id.teacherNameTV;
      TextView teacherNameText = rootView.findViewById(id);
      if (teacherNameText == null) {
        break missingId;
      }

      id = R.id.timeListRV;
      RecyclerView timeList = rootView.findViewById(id);
      if (timeList == null) {
        break missingId;
      }

      // Children are passed by position; dataList and timeList are both RecyclerViews, and
      // subjectText and teacherNameText are both TextViews, so swapping either pair would compile
      // but bind the wrong views.
      return new AppointLessonDialogBinding((LinearLayout) rootView, appointCard, dataList,
          subjectText, teacherCard, teacherIcon, teacherNameText, timeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
