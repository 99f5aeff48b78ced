/*
 * Binds appoint_lesson_dialog_date_item, whose root LinearLayout is exposed both through getRoot
 * and as the public contentLayout field, alongside a card and a date text view. bind casts the
 * root first and then looks up the cardView and text ids in that order. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class AppointLessonDialogDateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView, so changes made through this field act on the root itself.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView dateText;

  private AppointLessonDialogDateItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull CardView card, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.card = card;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppointLessonDialogDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppointLessonDialogDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appoint_lesson_dialog_date_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppointLessonDialogDateItemBinding bind(@NonNull View rootView) {
    // The root layout is also exposed as contentLayout.
    LinearLayout contentLayout = (LinearLayout) rootView;

    // On a missing child, id holds the id of the view that was not found.
    int id;
    // The cast runs before this block, so a root that is not a LinearLayout fails with
    // ClassCastException even if both children exist.
    missingId: {
      id = R.id.cardView;
      CardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.text;
      // The child with id text is exposed as dateText.
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      return new AppointLessonDialogDateItemBinding(contentLayout, contentLayout, card,
          dateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
