/*
 * Binds the student_show_video_item layout: a ConstraintLayout root with two TextViews and an
 * AppCompatImageView, all required. inflate builds the tree and passes its root to bind. bind
 * looks up the three children by id and builds the binding only if all are found; otherwise it
 * throws with the missing id's name. Both rootView and itemView end up referring to the root.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class StudentShowVideoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind sets it by casting the root, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final AppCompatImageView imgView;

  @NonNull
  public final TextView titleTV;

  private StudentShowVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemView, @NonNull TextView descTV,
      @NonNull AppCompatImageView imgView, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.descTV = descTV;
    this.imgView = imgView;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentShowVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentShowVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the root is added to it afterwards only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.student_show_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentShowVideoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when descTV, imgView or titleTV is missing.
      ConstraintLayout itemView = (ConstraintLayout) rootView;

      id = R.id.descTV;
      TextView descTV = rootView.findViewById(id);
      if (descTV == null) {
        break missingId;
      }

      id = R.id.imgView;
      // The generic lookup casts to AppCompatImageView here, so a view under this id that is not
      // an AppCompatImageView throws ClassCastException rather than taking the missing-id path.
      AppCompatImageView imgView = rootView.findViewById(id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      return new StudentShowVideoItemBinding((ConstraintLayout) rootView, itemView, descTV, imgView,
          titleTV);
    }
    // Example: if imgView is absent, descTV is found, id becomes R.id.imgView, and the break skips
    // titleTV, so the message names imgView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
