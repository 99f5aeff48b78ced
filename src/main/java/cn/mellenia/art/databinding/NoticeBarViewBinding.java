/*
 * Binds the notice_bar_view layout, a card with a close control, content text, an image and a pair
 * of buttons each wrapped in a card view. inflate creates the layout unattached and calls bind
 * with its root. bind resolves eleven children by id in the order the fields are declared, then
 * passes them with the root to the private constructor. container is taken from the root itself
 * rather than found among the children. The first child that cannot be found ends bind with an
 * exception naming that id.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * Fields are public and final so callers set text and click listeners directly; none can be
 * swapped for another view after construction.
 */
public final class NoticeBarViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardCL;

  /**
   * closeBtn is a ShapeableImageView, not a button, so a close action is attached to an image
   * view.
   */
  @NonNull
  public final ShapeableImageView closeBtn;

  @NonNull
  public final ConstraintLayout closeCL;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout contentCL;

  @NonNull
  public final AppCompatTextView contentTV;

  @NonNull
  public final ShapeableImageView imgIV;

  @NonNull
  public final AppCompatButton negBtn;

  @NonNull
  public final CardView negBtnCV;

  @NonNull
  public final AppCompatButton posBtn;

  @NonNull
  public final CardView posBtnCV;

  @NonNull
  public final AppCompatTextView titleTV;

  /**
   * Private; bind is the only caller, and it supplies only non-null views.
   */
  private NoticeBarViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cardCL,
      @NonNull ShapeableImageView closeBtn, @NonNull ConstraintLayout closeCL,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout contentCL,
      @NonNull AppCompatTextView contentTV, @NonNull ShapeableImageView imgIV,
      @NonNull AppCompatButton negBtn, @NonNull CardView negBtnCV, @NonNull AppCompatButton posBtn,
      @NonNull CardView posBtnCV, @NonNull AppCompatTextView titleTV) {
    this.rootView = rootView;
    this.cardCL = cardCL;
    this.closeBtn = closeBtn;
    this.closeCL = closeCL;
    this.container = container;
    this.contentCL = contentCL;
    this.contentTV = contentTV;
    this.imgIV = imgIV;
    this.negBtn = negBtn;
    this.negBtnCV = negBtnCV;
    this.posBtn = posBtn;
    this.posBtnCV = posBtnCV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; when attachToParent is true it
    // is added to parent afterwards, which then must be non-null.
    View root = inflater.inflate(R.layout.notice_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeBarViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // The labeled block gives one shared failure path: any null lookup breaks to the throw with id
    // set to the view that was missing.
    missingId: {
      id = R.id.cardCL;
      ConstraintLayout cardCL = rootView.findViewById(id);
      if (cardCL == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ShapeableImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.closeCL;
      ConstraintLayout closeCL = rootView.findViewById(id);
      if (closeCL == null) {
        break missingId;
      }

      // Because container is a cast of the root, it cannot trigger the missing-id path; a root of
      // another type throws ClassCastException before contentCL is searched.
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

      id = R.id.negBtn;
      AppCompatButton negBtn = rootView.findViewById(id);
      if (negBtn == null) {
        break missingId;
      }

      id = R.id.negBtnCV;
      CardView negBtnCV = rootView.findViewById(id);
      if (negBtnCV == null) {
        break missingId;
      }

      id = R.id.posBtn;
      AppCompatButton posBtn = rootView.findViewById(id);
      if (posBtn == null) {
        break missingId;
      }

      id = R.id.posBtnCV;
      CardView posBtnCV = rootView.findViewById(id);
      if (posBtnCV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      AppCompatTextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      // The root is passed both as rootView and as container, so both refer to one view.
      return new NoticeBarViewBinding((ConstraintLayout) rootView, cardCL, closeBtn, closeCL,
          container, contentCL, contentTV, imgIV, negBtn, negBtnCV, posBtn, posBtnCV, titleTV);
    }
    // If negBtnCV were missing, the message would name cn.mellenia.art:id/negBtnCV, and lookups
    // for posBtn, posBtnCV and titleTV would not have run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
