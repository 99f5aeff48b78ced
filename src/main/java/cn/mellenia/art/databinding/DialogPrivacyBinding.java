/*
 * Exposes the views of the dialog_privacy layout: a CardView root with a content ConstraintLayout,
 * title, subtitle and notes texts, a NestedScrollView, an update button and a not-update text.
 * bind treats the root as the cardView field and then resolves seven child ids in sequence,
 * building the binding only after all seven succeed. The inflate overloads just create the tree
 * and call bind.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class DialogPrivacyBinding  implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as the private rootView; both come from the root passed to bind.
   */
  @NonNull
  public final CardView cardView;
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatButton inAppUpdateButton;

  @NonNull
  public final AppCompatTextView notUpdateText;

  @NonNull
  public final NestedScrollView notesScroll;

  @NonNull
  public final AppCompatTextView notesText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  private DialogPrivacyBinding(@NonNull CardView rootView, @NonNull CardView cardView, @NonNull ConstraintLayout contentLayout,
                               @NonNull AppCompatButton inAppUpdateButton, @NonNull AppCompatTextView notUpdateText,
                               @NonNull NestedScrollView notesScroll, @NonNull AppCompatTextView notesText,
                               @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.inAppUpdateButton = inAppUpdateButton;
    this.notUpdateText = notUpdateText;
    this.notesScroll = notesScroll;
    this.notesText = notesText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root needs no lookup: it is cast to CardView directly, so a root of another type fails
      // here with a ClassCastException before any child is checked.
      CardView cardView = (CardView) rootView;

      // contentCL is checked first; whenever several ids are absent, the first absent one in this
      // order is the one reported.
      id = R.id.contentCL;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // The field names shorten or lengthen the ids (inAppUpdateBtn becomes inAppUpdateButton,
      // notesSV becomes notesScroll and so on); edit the layout by id and the Java side by field.
      id = R.id.inAppUpdateBtn;
      AppCompatButton inAppUpdateButton = rootView.findViewById(id);
      if (inAppUpdateButton == null) {
        break missingId;
      }

      id = R.id.notUpdateTV;
      AppCompatTextView notUpdateText = rootView.findViewById(id);
      if (notUpdateText == null) {
        break missingId;
      }

      id = R.id.notesSV;
      NestedScrollView notesScroll = rootView.findViewById(id);
      if (notesScroll == null) {
        break missingId;
      }

      id = R.id.notesTV;
      AppCompatTextView notesText = rootView.findViewById(id);
      if (notesText == null) {
        break missingId;
      }

      id = R.id.subtitleTV;
      AppCompatTextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleTV;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The rootView and cardView arguments are the same view, passed once through a fresh cast
      // and once as the earlier local.
      return new DialogPrivacyBinding((CardView) rootView, cardView, contentLayout, inAppUpdateButton,
          notUpdateText, notesScroll, notesText, subtitleText, titleText);
    }
    // The id still set at the break point is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
