/*
 * Inflates or wraps the my_order_cancel_item layout and keeps typed references to its ten named
 * child views under a CardView root. inflate hands the new view to bind, and bind builds the
 * instance only once every lookup has succeeded, so its public fields are never null in a returned
 * binding. Apart from the layout constant and class name, its fields, IDs, lookup order and checks
 * match MyOrderFinishItemBinding, so a change to shared IDs may need the same edit in both.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class MyOrderCancelItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final CardView mainImgCV;

  @NonNull
  public final AppCompatImageView mainImgView;

  @NonNull
  public final TextView realPayTV;

  @NonNull
  public final TextView sellerTV;

  @NonNull
  public final LinearLayout separator;

  @NonNull
  public final TextView statusTV;

  @NonNull
  public final TextView statusTV2;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final TextView totalPriceTV;

  private MyOrderCancelItemBinding(@NonNull CardView rootView, @NonNull TextView descTV,
      @NonNull CardView mainImgCV, @NonNull AppCompatImageView mainImgView,
      @NonNull TextView realPayTV, @NonNull TextView sellerTV, @NonNull LinearLayout separator,
      @NonNull TextView statusTV, @NonNull TextView statusTV2, @NonNull TextView titleTV,
      @NonNull TextView totalPriceTV) {
    this.rootView = rootView;
    this.descTV = descTV;
    this.mainImgCV = mainImgCV;
    this.mainImgView = mainImgView;
    this.realPayTV = realPayTV;
    this.sellerTV = sellerTV;
    this.separator = separator;
    this.statusTV = statusTV;
    this.statusTV2 = statusTV2;
    this.titleTV = titleTV;
    this.totalPriceTV = totalPriceTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyOrderCancelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyOrderCancelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout parameters. The
    // explicit addView that follows means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.my_order_cancel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyOrderCancelItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first absent view, and id then still holds that view's ID. So if
    // totalPriceTV is the only view missing, nine lookups pass and the message names totalPriceTV.
    missingId: {
      id = R.id.descTV;
      TextView descTV = (TextView) rootView.findViewById(id);
      if (descTV == null) {
        break missingId;
      }

      id = R.id.mainImgCV;
      CardView mainImgCV = (CardView) rootView.findViewById(id);
      if (mainImgCV == null) {
        break missingId;
      }

      id = R.id.mainImgView;
      AppCompatImageView mainImgView = (AppCompatImageView) rootView.findViewById(id);
      if (mainImgView == null) {
        break missingId;
      }

      id = R.id.realPayTV;
      TextView realPayTV = (TextView) rootView.findViewById(id);
      if (realPayTV == null) {
        break missingId;
      }

      id = R.id.sellerTV;
      TextView sellerTV = (TextView) rootView.findViewById(id);
      if (sellerTV == null) {
        break missingId;
      }

      // The field separator comes from the ID seperator and must be a LinearLayout in the layout.
      // A view of any other class under that ID gives ClassCastException.
      id = R.id.seperator;
      LinearLayout separator = (LinearLayout) rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.statusTV;
      TextView statusTV = (TextView) rootView.findViewById(id);
      if (statusTV == null) {
        break missingId;
      }

      // statusTV and statusTV2 are separate IDs, and each must exist on its own: a missing
      // statusTV2 still throws even when statusTV was found.
      id = R.id.statusTV2;
      TextView statusTV2 = (TextView) rootView.findViewById(id);
      if (statusTV2 == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = (TextView) rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.totalPriceTV;
      TextView totalPriceTV = (TextView) rootView.findViewById(id);
      if (totalPriceTV == null) {
        break missingId;
      }

      return new MyOrderCancelItemBinding((CardView) rootView, descTV, mainImgCV, mainImgView,
          realPayTV, sellerTV, separator, statusTV, statusTV2, titleTV, totalPriceTV);
    }
    // Turning the number into its resource name makes the exception point to the entry in the
    // layout rather than to a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
