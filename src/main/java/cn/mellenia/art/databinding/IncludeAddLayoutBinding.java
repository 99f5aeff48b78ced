/*
 * Holds typed references to the views of the include_add_layout layout: its LinearLayout root and
 * sixteen children, which are four RelativeLayouts, four CardViews, four AppCompatImageViews and
 * four TextViews. Either inflate overload creates the layout and passes its root to bind. bind
 * looks up every child by id and hands them, with the root, to the private constructor. bind can
 * also be called on a view inflated elsewhere. The fields are final and public, so callers read
 * them directly instead of calling findViewById again.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class IncludeAddLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the view it receives to LinearLayout, so a root of
   * any other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView photoCV;

  @NonNull
  public final AppCompatImageView photoIV;

  @NonNull
  public final TextView photoTV;

  @NonNull
  public final RelativeLayout rlPhoto;

  @NonNull
  public final RelativeLayout rlTakePhoto;

  @NonNull
  public final RelativeLayout rlTakeVideo;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final CardView takePhotoCV;

  @NonNull
  public final AppCompatImageView takePhotoIV;

  @NonNull
  public final TextView takePhotoTV;

  @NonNull
  public final CardView takeVideoCV;

  @NonNull
  public final AppCompatImageView takeVideoIV;

  @NonNull
  public final TextView takeVideoTV;

  @NonNull
  public final CardView videoCV;

  @NonNull
  public final AppCompatImageView videoIV;

  @NonNull
  public final TextView videoTV;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null before calling it.
   */
  private IncludeAddLayoutBinding(@NonNull LinearLayout rootView, @NonNull CardView photoCV,
      @NonNull AppCompatImageView photoIV, @NonNull TextView photoTV,
      @NonNull RelativeLayout rlPhoto, @NonNull RelativeLayout rlTakePhoto,
      @NonNull RelativeLayout rlTakeVideo, @NonNull RelativeLayout rlVideo,
      @NonNull CardView takePhotoCV, @NonNull AppCompatImageView takePhotoIV,
      @NonNull TextView takePhotoTV, @NonNull CardView takeVideoCV,
      @NonNull AppCompatImageView takeVideoIV, @NonNull TextView takeVideoTV,
      @NonNull CardView videoCV, @NonNull AppCompatImageView videoIV, @NonNull TextView videoTV) {
    this.rootView = rootView;
    this.photoCV = photoCV;
    this.photoIV = photoIV;
    this.photoTV = photoTV;
    this.rlPhoto = rlPhoto;
    this.rlTakePhoto = rlTakePhoto;
    this.rlTakeVideo = rlTakeVideo;
    this.rlVideo = rlVideo;
    this.takePhotoCV = takePhotoCV;
    this.takePhotoIV = takePhotoIV;
    this.takePhotoTV = takePhotoTV;
    this.takeVideoCV = takeVideoCV;
    this.takeVideoIV = takeVideoIV;
    this.takeVideoTV = takeVideoTV;
    this.videoCV = videoCV;
    this.videoIV = videoIV;
    this.videoTV = videoTV;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument overload with a null parent and false, so the root is neither
   * attached nor given parent-derived layout params; the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static IncludeAddLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAddLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets LayoutInflater build layout params for the
    // root that match parent's type, while attachment is left to the explicit addView below.
    View root = inflater.inflate(R.layout.include_add_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and stops at the first one for which
   * findViewById returns null; findViewById searches rootView and all its descendants.
   */
  @NonNull
  public static IncludeAddLayoutBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, after a break, it still holds the id of the view
    // that was missing.
    int id;
    // A break skips the return and falls through to the exception below. Control never reaches the
    // end of this block normally, because the block ends in a return.
    missingId: {
      id = R.id.photoCV;
      CardView photoCV = rootView.findViewById(id);
      if (photoCV == null) {
        break missingId;
      }

      id = R.id.photoIV;
      AppCompatImageView photoIV = rootView.findViewById(id);
      if (photoIV == null) {
        break missingId;
      }

      id = R.id.photoTV;
      TextView photoTV = rootView.findViewById(id);
      if (photoTV == null) {
        break missingId;
      }

      id = R.id.rlPhoto;
      RelativeLayout rlPhoto = rootView.findViewById(id);
      if (rlPhoto == null) {
        break missingId;
      }

      id = R.id.rlTakePhoto;
      RelativeLayout rlTakePhoto = rootView.findViewById(id);
      if (rlTakePhoto == null) {
        break missingId;
      }

      id = R.id.rlTakeVideo;
      RelativeLayout rlTakeVideo = rootView.findViewById(id);
      if (rlTakeVideo == null) {
        break missingId;
      }

      id = R.id.rlVideo;
      RelativeLayout rlVideo = rootView.findViewById(id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.takePhotoCV;
      CardView takePhotoCV = rootView.findViewById(id);
      if (takePhotoCV == null) {
        break missingId;
      }

      id = R.id.takePhotoIV;
      AppCompatImageView takePhotoIV = rootView.findViewById(id);
      if (takePhotoIV == null) {
        break missingId;
      }

      id = R.id.takePhotoTV;
      TextView takePhotoTV = rootView.findViewById(id);
      if (takePhotoTV == null) {
        break missingId;
      }

      id = R.id.takeVideoCV;
      CardView takeVideoCV = rootView.findViewById(id);
      if (takeVideoCV == null) {
        break missingId;
      }

      id = R.id.takeVideoIV;
      AppCompatImageView takeVideoIV = rootView.findViewById(id);
      if (takeVideoIV == null) {
        break missingId;
      }

      id = R.id.takeVideoTV;
      TextView takeVideoTV = rootView.findViewById(id);
      if (takeVideoTV == null) {
        break missingId;
      }

      id = R.id.videoCV;
      CardView videoCV = rootView.findViewById(id);
      if (videoCV == null) {
        break missingId;
      }

      id = R.id.videoIV;
      AppCompatImageView videoIV = rootView.findViewById(id);
      if (videoIV == null) {
        break missingId;
      }

      id = R.id.videoTV;
      TextView videoTV = rootView.findViewById(id);
      if (videoTV == null) {
        break missingId;
      }

      return new IncludeAddLayoutBinding((LinearLayout) rootView, photoCV, photoIV, photoTV,
          rlPhoto, rlTakePhoto, rlTakeVideo, rlVideo, takePhotoCV, takePhotoIV, takePhotoTV,
          takeVideoCV, takeVideoIV, takeVideoTV, videoCV, videoIV, videoTV);
    }
    // For example, if photoCV is found but photoIV is not, id is R.id.photoIV, and the message is
    // "Missing required view with ID: " followed by a package:id/photoIV style name from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
