/*
 * Binds the my_lesson_cancel_item layout, whose root is a CardView, and exposes its TextViews
 * cardNameTV and statusTV and its RecyclerView infoRV. inflate creates the view and passes it to
 * bind. bind finds the three children by id and returns the binding, or throws, naming the first
 * child it could not find.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class MyLessonCancelItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cardNameTV;

  @NonNull
  public final RecyclerView infoRV;

  @NonNull
  public final TextView statusTV;

  private MyLessonCancelItemBinding(@NonNull CardView rootView, @NonNull TextView cardNameTV,
      @NonNull RecyclerView infoRV, @NonNull TextView statusTV) {
    this.rootView = rootView;
    this.cardNameTV = cardNameTV;
    this.infoRV = infoRV;
    this.statusTV = statusTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is left unattached and without parent-derived
   * layout params.
   */
  @NonNull
  public static MyLessonCancelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLessonCancelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_lesson_cancel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyLessonCancelItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardNameTV;
      TextView cardNameTV = rootView.findViewById(id);
      if (cardNameTV == null) {
        break missingId;
      }

      id = R.id.infoRV;
      RecyclerView infoRV = rootView.findViewById(id);
      if (infoRV == null) {
        break missingId;
      }

      id = R.id.statusTV;
      TextView statusTV = rootView.findViewById(id);
      if (statusTV == null) {
        break missingId;
      }

      // Of the bindings here, only this one casts its root to CardView, so it accepts only a
      // layout whose top-level view is a CardView.
      return new MyLessonCancelItemBinding((CardView) rootView, cardNameTV, infoRV, statusTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
