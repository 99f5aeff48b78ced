/*
 * Gives typed access to the views of the notice_bar_view_big layout: a card with a top section, a
 * content section with text and an image, and an action row with cancel and confirm buttons, each
 * wrapped in a card view. inflate creates the layout unattached and passes the root to bind. bind
 * resolves fourteen children by id in a fixed order, then calls the private constructor. container
 * is the root itself rather than a looked-up child. A missing child stops bind at the first failed
 * id and throws with that id's resource name.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * All fields are final, so listeners and text set through them act on the one layout this binding
 * was made from.
 */
public final class NoticeBarViewBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionCL;

  @NonNull
  public final AppCompatButton cancelBtn;

  @NonNull
  public final CardView cancelCV;

  @NonNull
  public final ConstraintLayout cardCL;

  @NonNull
  public final AppCompatButton confirmBtn;

  @NonNull
  public final CardView confirmCV;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout contentCL;

  @NonNull
  public final AppCompatTextView contentTV;

  @NonNull
  public final ShapeableImageView imgIV;

  @NonNull
  public final AppCompatTextView institution;

  @NonNull
  public final LinearLayout seperator;

  @NonNull
  public final LinearLayout seperator2;

  @NonNull
  public final AppCompatTextView titleTV;

  @NonNull
  public final ConstraintLayout topCL;

  /**
   * Reached only through bind, so every argument has already been checked for null.
   */
  private NoticeBarViewBigBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionCL, @NonNull AppCompatButton cancelBtn,
      @NonNull CardView cancelCV, @NonNull ConstraintLayout cardCL,
      @NonNull AppCompatButton confirmBtn, @NonNull CardView confirmCV,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout contentCL,
      @NonNull AppCompatTextView contentTV, @NonNull ShapeableImageView imgIV,
      @NonNull AppCompatTextView institution, @NonNull LinearLayout seperator,
      @NonNull LinearLayout seperator2, @NonNull AppCompatTextView titleTV,
      @NonNull ConstraintLayout topCL) {
    this.rootView = rootView;
    this.actionCL = actionCL;
    this.cancelBtn = cancelBtn;
    this.cancelCV = cancelCV;
    this.cardCL = cardCL;
    this.confirmBtn = confirmBtn;
    this.confirmCV = confirmCV;
    this.container = container;
    this.contentCL = contentCL;
    this.contentTV = contentTV;
    this.imgIV = imgIV;
    this.institution = institution;
    this.seperator = seperator;
    this.seperator2 = seperator2;
    this.titleTV = titleTV;
    this.topCL = topCL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeBarViewBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; the caller adds it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeBarViewBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the new root, which bind needs; attaching
    // here would return the parent instead.
    View root = inflater.inflate(R.layout.notice_bar_view_big, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeBarViewBigBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block to the throw below, so later ids are never
    // searched.
    missingId: {
      id = R.id.actionCL;
      ConstraintLayout actionCL = rootView.findViewById(id);
      if (actionCL == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      AppCompatButton cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.cancelCV;
      CardView cancelCV = rootView.findViewById(id);
      if (cancelCV == null) {
        break missingId;
      }

      id = R.id.cardCL;
      ConstraintLayout cardCL = rootView.findViewById(id);
      if (cardCL == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      AppCompatButton confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.confirmCV;
      CardView confirmCV = rootView.findViewById(id);
      if (confirmCV == null) {
        break missingId;
      }

      // The root is cast, not looked up, so container adds no break; a root that is not a
      // ConstraintLayout throws ClassCastException here, after six lookups have already run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.contentCL;
      ConstraintLayout contentCL = rootView.findViewById(id);
      if (contentCL == null) {
        break missingId;
      }

      id = R.id.contentTV;
      AppCompatTextView contentTV = rootView.findViewById(id);
      if (contentTV == null) {
        break missingId;
      }

      id = R.id.imgIV;
      ShapeableImageView imgIV = rootView.findViewById(id);
      if (imgIV == null) {
        break missingId;
      }

      id = R.id.institution;
      AppCompatTextView institution = rootView.findViewById(id);
      if (institution == null) {
        break missingId;
      }

      // seperator and seperator2 are separate ids, and each must be present for bind to succeed.
      id = R.id.seperator;
      LinearLayout seperator = rootView.findViewById(id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.seperator2;
      LinearLayout seperator2 = rootView.findViewById(id);
      if (seperator2 == null) {
        break missingId;
      }

      id = R.id.titleTV;
      AppCompatTextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.topCL;
      ConstraintLayout topCL = rootView.findViewById(id);
      if (topCL == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so root and container end up as the same view.
      return new NoticeBarViewBigBinding((ConstraintLayout) rootView, actionCL, cancelBtn,
          cancelCV, cardCL, confirmBtn, confirmCV, container, contentCL, contentTV, imgIV,
          institution, seperator, seperator2, titleTV, topCL);
    }
    // Turns the numeric id into its full resource name, such as cn.mellenia.art:id/topCL, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
