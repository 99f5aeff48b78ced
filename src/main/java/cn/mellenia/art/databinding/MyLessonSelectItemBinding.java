/*
 * Inflates or wraps the my_lesson_select_item layout and keeps typed references to its five named
 * child views and its CardView root. Creation always runs through bind, which checks the IDs in a
 * fixed order and throws on the first one missing, so a returned binding has every field filled.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class MyLessonSelectItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton cancelBtn;

  @NonNull
  public final CardView cancelCV;

  @NonNull
  public final TextView cardNameTV;

  @NonNull
  public final RecyclerView infoRV;

  @NonNull
  public final TextView statusTV;

  private MyLessonSelectItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton cancelBtn, @NonNull CardView cancelCV,
      @NonNull TextView cardNameTV, @NonNull RecyclerView infoRV, @NonNull TextView statusTV) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.cancelCV = cancelCV;
    this.cardNameTV = cardNameTV;
    this.infoRV = infoRV;
    this.statusTV = statusTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyLessonSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLessonSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view by itself. Attachment is a separate addView step, so
    // passing true with a null parent ends in NullPointerException.
    View root = inflater.inflate(R.layout.my_lesson_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyLessonSelectItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to the error path with id still holding the
    // ID just searched. With cardNameTV missing, cancelBtn and cancelCV are found and the message
    // names cardNameTV.
    missingId: {
      id = R.id.cancelBtn;
      AppCompatButton cancelBtn = (AppCompatButton) rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.cancelCV;
      CardView cancelCV = (CardView) rootView.findViewById(id);
      if (cancelCV == null) {
        break missingId;
      }

      id = R.id.cardNameTV;
      TextView cardNameTV = (TextView) rootView.findViewById(id);
      if (cardNameTV == null) {
        break missingId;
      }

      id = R.id.infoRV;
      // The cast fixes the expected class: a view with this ID that is not a RecyclerView raises
      // ClassCastException instead of the missing-view error.
      RecyclerView infoRV = (RecyclerView) rootView.findViewById(id);
      if (infoRV == null) {
        break missingId;
      }

      id = R.id.statusTV;
      TextView statusTV = (TextView) rootView.findViewById(id);
      if (statusTV == null) {
        break missingId;
      }

      return new MyLessonSelectItemBinding((CardView) rootView, cancelBtn, cancelCV, cardNameTV,
          infoRV, statusTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
