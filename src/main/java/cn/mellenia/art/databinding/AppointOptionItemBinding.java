/*
 * Binds appoint_option_item, whose CardView root doubles as the card field and holds an ImageView
 * found under the optionIV id. bind casts the root, looks up that one child, and throws a
 * NullPointerException naming optionIV when it is missing.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class AppointOptionItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView optionIcon;

  private AppointOptionItemBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull ImageView optionIcon) {
    this.rootView = rootView;
    this.card = card;
    this.optionIcon = optionIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppointOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root comes
    // back without them and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppointOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appoint_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppointOptionItemBinding bind(@NonNull View rootView) {
    // The root card is also exposed as card.
    CardView card = (CardView) rootView;

    // On a missing child, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.optionIV;
      // optionIV is exposed as optionIcon; the view must be an ImageView or a subclass for the
      // implicit cast of the findViewById result to pass.
      ImageView optionIcon = rootView.findViewById(id);
      if (optionIcon == null) {
        break missingId;
      }

      // The same card fills both the rootView and card parameters.
      return new AppointOptionItemBinding(card, card, optionIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
