/*
 * Provides typed access to the dialog_update layout: a ConstraintLayout root with a content
 * ConstraintLayout, title, subtitle and notes texts, a download percent text, a top image, a close
 * image view, three update buttons and a not-update text. bind resolves eleven child ids in
 * sequence and builds the binding only when all are found; the inflate overloads create the tree
 * and call bind. Because the instance is built only on full success, every public field is
 * non-null for its whole life.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton browserUpdateButton;

  /**
   * Declared as AppCompatImageView although named as a button, so the view at closeBtn must be an
   * image view for bind's assignment to succeed.
   */
  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Bound from id downloadPercent, which unlike its neighbours has no type suffix; the field name
   * adds Text.
   */
  @NonNull
  public final TextView downloadPercentText;

  @NonNull
  public final AppCompatButton inAppUpdateButton;

  @NonNull
  public final AppCompatButton marketUpdateButton;

  @NonNull
  public final AppCompatTextView notUpdateText;

  @NonNull
  public final AppCompatTextView notesText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatImageView topImage;

  /**
   * Parameter order here must match the argument order of the single call in bind; many parameters
   * share a view type, so a swap would still compile and silently bind the wrong view.
   */
  private DialogUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton browserUpdateButton, @NonNull AppCompatImageView closeButton,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView downloadPercentText,
      @NonNull AppCompatButton inAppUpdateButton, @NonNull AppCompatButton marketUpdateButton,
      @NonNull AppCompatTextView notUpdateText, @NonNull AppCompatTextView notesText,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull AppCompatImageView topImage) {
    this.rootView = rootView;
    this.browserUpdateButton = browserUpdateButton;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.downloadPercentText = downloadPercentText;
    this.inAppUpdateButton = inAppUpdateButton;
    this.marketUpdateButton = marketUpdateButton;
    this.notUpdateText = notUpdateText;
    this.notesText = notesText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching happens below so the returned view is
    // always the inflated root that bind expects.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    int id;
    // The eleven lookups share one id variable; whichever lookup fails first leaves its id in
    // place for the error message.
    missingId: {
      id = R.id.browserUpdateBtn;
      AppCompatButton browserUpdateButton = rootView.findViewById(id);
      if (browserUpdateButton == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      AppCompatImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // contentCL is the same id name the privacy dialog binding uses, but here it is resolved
      // only within this layout's tree.
      id = R.id.contentCL;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.downloadPercent;
      TextView downloadPercentText = rootView.findViewById(id);
      if (downloadPercentText == null) {
        break missingId;
      }

      id = R.id.inAppUpdateBtn;
      AppCompatButton inAppUpdateButton = rootView.findViewById(id);
      if (inAppUpdateButton == null) {
        break missingId;
      }

      id = R.id.marketUpdateBtn;
      AppCompatButton marketUpdateButton = rootView.findViewById(id);
      if (marketUpdateButton == null) {
        break missingId;
      }

      id = R.id.notUpdateTV;
      AppCompatTextView notUpdateText = rootView.findViewById(id);
      if (notUpdateText == null) {
        break missingId;
      }

      id = R.id.notesTV;
      AppCompatTextView notesText = rootView.findViewById(id);
      if (notesText == null) {
        break missingId;
      }

      id = R.id.subtitleTV;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topIV;
      AppCompatImageView topImage = rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      return new DialogUpdateBinding((ConstraintLayout) rootView, browserUpdateButton, closeButton,
          contentLayout, downloadPercentText, inAppUpdateButton, marketUpdateButton, notUpdateText,
          notesText, subtitleText, titleText, topImage);
    }
    // Reports the missing view by resource name rather than returning null, so a layout edit that
    // drops an id shows up on the first bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
