/*
 * Gives typed access to the thirteen views of the activity_lesson_record_detail layout under a
 * ConstraintLayout root. The comment, homework and summary sections each have a card, a title text
 * and a content text. Homework and summary also have an image list, and there is a grades list and
 * a nested scroll view. inflate builds the tree and hands the root to bind, which checks each id
 * in a fixed order. The result is an instance with every field filled, or a NullPointerException
 * naming the first id not found.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class ActivityLessonRecordDetailBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; no public field refers to the root layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView commentContentCard;

  @NonNull
  public final TextView commentContentText;

  @NonNull
  public final TextView commentTitleText;

  /**
   * One of three RecyclerViews here; the comment section has only its card and two texts, no list.
   */
  @NonNull
  public final RecyclerView gradesList;

  @NonNull
  public final CardView homeworkContentCard;

  @NonNull
  public final TextView homeworkContentText;

  @NonNull
  public final RecyclerView homeworkImageList;

  @NonNull
  public final TextView homeworkTitleText;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final CardView summaryContentCard;

  @NonNull
  public final TextView summaryContentText;

  @NonNull
  public final RecyclerView summaryImageList;

  @NonNull
  public final TextView summaryTitleText;

  /**
   * Private, so every instance has passed all thirteen null checks in bind.
   */
  private ActivityLessonRecordDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView commentContentCard, @NonNull TextView commentContentText,
      @NonNull TextView commentTitleText, @NonNull RecyclerView gradesList,
      @NonNull CardView homeworkContentCard, @NonNull TextView homeworkContentText,
      @NonNull RecyclerView homeworkImageList, @NonNull TextView homeworkTitleText,
      @NonNull NestedScrollView nestedScroll, @NonNull CardView summaryContentCard,
      @NonNull TextView summaryContentText, @NonNull RecyclerView summaryImageList,
      @NonNull TextView summaryTitleText) {
    this.rootView = rootView;
    this.commentContentCard = commentContentCard;
    this.commentContentText = commentContentText;
    this.commentTitleText = commentTitleText;
    this.gradesList = gradesList;
    this.homeworkContentCard = homeworkContentCard;
    this.homeworkContentText = homeworkContentText;
    this.homeworkImageList = homeworkImageList;
    this.homeworkTitleText = homeworkTitleText;
    this.nestedScroll = nestedScroll;
    this.summaryContentCard = summaryContentCard;
    this.summaryContentText = summaryContentText;
    this.summaryImageList = summaryImageList;
    this.summaryTitleText = summaryTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLessonRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLessonRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; the root is added to parent by hand below. A
    // true flag therefore needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.activity_lesson_record_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the root and all its descendants, so the ids may sit at any depth in the
   * layout.
   */
  @NonNull
  public static ActivityLessonRecordDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Any break skips the constructor and falls through to the throw below, with id still set to
    // the view that was missing.
    missingId: {
      // The order of these lookups decides the message: only the first absent id is reported. For
      // example, if both gradesRV and nestedSV are missing, id stops at R.id.gradesRV and nestedSV
      // is never checked.
      id = R.id.commentContentCV;
      CardView commentContentCard = (CardView) rootView.findViewById(id);
      if (commentContentCard == null) {
        break missingId;
      }

      id = R.id.commentContentTV;
      TextView commentContentText = (TextView) rootView.findViewById(id);
      if (commentContentText == null) {
        break missingId;
      }

      id = R.id.commentTitleTV;
      TextView commentTitleText = (TextView) rootView.findViewById(id);
      if (commentTitleText == null) {
        break missingId;
      }

      id = R.id.gradesRV;
      RecyclerView gradesList = (RecyclerView) rootView.findViewById(id);
      if (gradesList == null) {
        break missingId;
      }

      id = R.id.homeworkContentCV;
      CardView homeworkContentCard = (CardView) rootView.findViewById(id);
      if (homeworkContentCard == null) {
        break missingId;
      }

      id = R.id.homeworkContentTV;
      TextView homeworkContentText = (TextView) rootView.findViewById(id);
      if (homeworkContentText == null) {
        break missingId;
      }

      id = R.id.homeworkImgRV;
      RecyclerView homeworkImageList = (RecyclerView) rootView.findViewById(id);
      if (homeworkImageList == null) {
        break missingId;
      }

      id = R.id.homeworkTitleTV;
      TextView homeworkTitleText = (TextView) rootView.findViewById(id);
      if (homeworkTitleText == null) {
        break missingId;
      }

      id = R.id.nestedSV;
      NestedScrollView nestedScroll = (NestedScrollView) rootView.findViewById(id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.summaryContentCV;
      CardView summaryContentCard = (CardView) rootView.findViewById(id);
      if (summaryContentCard == null) {
        break missingId;
      }

      id = R.id.summaryContentTV;
      TextView summaryContentText = (TextView) rootView.findViewById(id);
      if (summaryContentText == null) {
        break missingId;
      }

      id = R.id.summaryImgRV;
      RecyclerView summaryImageList = (RecyclerView) rootView.findViewById(id);
      if (summaryImageList == null) {
        break missingId;
      }

      id = R.id.summaryTitleTV;
      TextView summaryTitleText = (TextView) rootView.findViewById(id);
      if (summaryTitleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a root of the wrong type shows up as
      // ClassCastException, and only after every id was found.
      return new ActivityLessonRecordDetailBinding((ConstraintLayout) rootView, commentContentCard,
          commentContentText, commentTitleText, gradesList, homeworkContentCard,
          homeworkContentText, homeworkImageList, homeworkTitleText, nestedScroll,
          summaryContentCard, summaryContentText, summaryImageList, summaryTitleText);
    }
    // For example, a missing summaryImgRV gives "Missing required view with ID: " followed by its
    // package:id/summaryImgRV resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
