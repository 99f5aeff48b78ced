/*
 * Binds appoint_lesson_dialog_item, a CardView root with one TextView. bind casts the root to
 * CardView before anything else, then finds the text child. inflate creates the tree and ends in
 * bind.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class AppointLessonDialogItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * card and rootView refer to the same CardView, so getRoot() and card return one object.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView text;

  private AppointLessonDialogItemBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.card = card;
    this.text = text;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppointLessonDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppointLessonDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; the root is added by addView only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.appoint_lesson_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppointLessonDialogItemBinding bind(@NonNull View rootView) {
    // The root card is also exposed as card.
    CardView card = (CardView) rootView;

    // On a missing child, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.text;
      // If the child with id text is absent, the thrown message names R.id.text; by then the
      // CardView cast above has already succeeded.
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new AppointLessonDialogItemBinding(card, card, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
