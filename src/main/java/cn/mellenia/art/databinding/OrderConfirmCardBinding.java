/*
 * Binds the views of the order_confirm_card layout, whose root is a CardView, into one object
 * whose public final fields give typed access to each child. The inflate overloads create the
 * layout and hand its root to bind. bind looks up each required child by id in a fixed order and
 * either builds the binding or throws, so every instance holds non-null views from one inflated
 * tree.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class OrderConfirmCardBinding implements ViewBinding {
  /**
   * Same object as orderConfirmCard. It is kept private and exposed through getRoot so that the
   * ViewBinding contract returns the layout's top view.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final LinearLayout goodDescLL;

  @NonNull
  public final ImageView imageView;

  /**
   * Not looked up by id: bind fills it by casting the root, so it always refers to the same
   * CardView that getRoot returns.
   */
  @NonNull
  public final CardView orderConfirmCard;

  @NonNull
  public final LinearLayout priceCountLL;

  @NonNull
  public final TextView priceTV;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView typeTV;

  private OrderConfirmCardBinding(@NonNull CardView rootView, @NonNull TextView descTV,
      @NonNull LinearLayout goodDescLL, @NonNull ImageView imageView,
      @NonNull CardView orderConfirmCard, @NonNull LinearLayout priceCountLL,
      @NonNull TextView priceTV, @NonNull TextView titleTv, @NonNull TextView typeTV) {
    this.rootView = rootView;
    this.descTV = descTV;
    this.goodDescLL = goodDescLL;
    this.imageView = imageView;
    this.orderConfirmCard = orderConfirmCard;
    this.priceCountLL = priceCountLL;
    this.priceTV = priceTV;
    this.titleTv = titleTv;
    this.typeTV = typeTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderConfirmCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without layout params from any container and stays
    // detached, so the caller must add it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderConfirmCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching is
    // done separately below so that bind receives the layout's root rather than the parent.
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.order_confirm_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderConfirmCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.descTV;
      TextView descTV = rootView.findViewById(id);
      if (descTV == null) {
        break missingId;
      }

      id = R.id.goodDescLL;
      LinearLayout goodDescLL = rootView.findViewById(id);
      if (goodDescLL == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // This cast comes after three lookups. A layout missing descTV therefore reports that id
      // before a root that is not a CardView fails with ClassCastException.
      CardView orderConfirmCard = (CardView) rootView;

      id = R.id.priceCountLL;
      LinearLayout priceCountLL = rootView.findViewById(id);
      if (priceCountLL == null) {
        break missingId;
      }

      id = R.id.priceTV;
      TextView priceTV = rootView.findViewById(id);
      if (priceTV == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.typeTV;
      TextView typeTV = rootView.findViewById(id);
      if (typeTV == null) {
        break missingId;
      }

      return new OrderConfirmCardBinding((CardView) rootView, descTV, goodDescLL, imageView,
          orderConfirmCard, priceCountLL, priceTV, titleTv, typeTV);
    }
    // Reached only by a break, with id still holding the lookup that failed. For example, if
    // priceTV is absent, descTV, goodDescLL, imageView and priceCountLL are found and id is set to
    // R.id.priceTV. The message then ends with that resource's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
