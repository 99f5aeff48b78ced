/*
 * Gives typed access to the sixteen required views of the activity_order_confirm layout: eight
 * TextViews, three ConstraintLayouts, three LinearLayouts and two RecyclerViews. Either inflate
 * overload builds the tree and passes its root to bind. bind resolves the ids one by one in field
 * order and constructs the object only when all sixteen exist. The first absent id ends the search
 * and is reported by resource name in a NullPointerException, so a layout edit that drops or
 * renames one of these ids fails at bind time rather than at first use. All fields are final and
 * set once, tying one instance to the tree it was bound from.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class ActivityOrderConfirmBinding implements ViewBinding {
  /**
   * Returned only through getRoot. Its static type is ConstraintLayout because bind casts the
   * supplied root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commitTV;

  @NonNull
  public final TextView couponAmountLabel;

  @NonNull
  public final ConstraintLayout couponAmountLine;

  @NonNull
  public final TextView couponAmountTV;

  @NonNull
  public final LinearLayout detailLl;

  @NonNull
  public final RecyclerView goodsCardRV;

  @NonNull
  public final LinearLayout line3;

  @NonNull
  public final LinearLayout pageLl;

  @NonNull
  public final RecyclerView payMethodRV;

  @NonNull
  public final TextView realPriceBottomTV;

  @NonNull
  public final TextView realPriceLabel;

  @NonNull
  public final ConstraintLayout realPriceLine;

  @NonNull
  public final TextView realPriceTV;

  @NonNull
  public final TextView totalPriceLabel;

  @NonNull
  public final ConstraintLayout totalPriceLine;

  @NonNull
  public final TextView totalPriceTV;

  /**
   * Private, so instances come only from bind, after every reference has been checked non-null.
   * Eight parameters share the TextView type, so swapping two in the call from bind would still
   * compile and silently bind a view to the wrong field; keep this order in step with that call.
   */
  private ActivityOrderConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commitTV, @NonNull TextView couponAmountLabel,
      @NonNull ConstraintLayout couponAmountLine, @NonNull TextView couponAmountTV,
      @NonNull LinearLayout detailLl, @NonNull RecyclerView goodsCardRV,
      @NonNull LinearLayout line3, @NonNull LinearLayout pageLl, @NonNull RecyclerView payMethodRV,
      @NonNull TextView realPriceBottomTV, @NonNull TextView realPriceLabel,
      @NonNull ConstraintLayout realPriceLine, @NonNull TextView realPriceTV,
      @NonNull TextView totalPriceLabel, @NonNull ConstraintLayout totalPriceLine,
      @NonNull TextView totalPriceTV) {
    this.rootView = rootView;
    this.commitTV = commitTV;
    this.couponAmountLabel = couponAmountLabel;
    this.couponAmountLine = couponAmountLine;
    this.couponAmountTV = couponAmountTV;
    this.detailLl = detailLl;
    this.goodsCardRV = goodsCardRV;
    this.line3 = line3;
    this.pageLl = pageLl;
    this.payMethodRV = payMethodRV;
    this.realPriceBottomTV = realPriceBottomTV;
    this.realPriceLabel = realPriceLabel;
    this.realPriceLine = realPriceLine;
    this.realPriceTV = realPriceTV;
    this.totalPriceLabel = totalPriceLabel;
    this.totalPriceLine = totalPriceLine;
    this.totalPriceTV = totalPriceTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the new root, and false makes inflate return that
    // root rather than the parent. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_order_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderConfirmBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the view that was not found.
    int id;
    // Lookups follow the constructor's parameter order, and only the earliest missing id is
    // reported. For example, with both couponAmountTV and realPriceTV absent, the loop breaks at
    // couponAmountTV and the message names that one alone.
    missingId: {
      id = R.id.commitTV;
      TextView commitTV = rootView.findViewById(id);
      if (commitTV == null) {
        break missingId;
      }

      id = R.id.couponAmountLabel;
      TextView couponAmountLabel = rootView.findViewById(id);
      if (couponAmountLabel == null) {
        break missingId;
      }

      id = R.id.couponAmountLine;
      ConstraintLayout couponAmountLine = rootView.findViewById(id);
      if (couponAmountLine == null) {
        break missingId;
      }

      id = R.id.couponAmountTV;
      TextView couponAmountTV = rootView.findViewById(id);
      if (couponAmountTV == null) {
        break missingId;
      }

      // The lookup uses the layout id as written, detail_ll, while the field is camel-cased to
      // detailLl; page_ll below maps to pageLl the same way.
      id = R.id.detail_ll;
      LinearLayout detailLl = rootView.findViewById(id);
      if (detailLl == null) {
        break missingId;
      }

      id = R.id.goodsCardRV;
      // findViewById casts to the declared local type. If the view with this id is not a
      // RecyclerView, a ClassCastException arises here instead of the missing-view exception
      // below.
      RecyclerView goodsCardRV = rootView.findViewById(id);
      if (goodsCardRV == null) {
        break missingId;
      }

      id = R.id.line3;
      LinearLayout line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.page_ll;
      LinearLayout pageLl = rootView.findViewById(id);
      if (pageLl == null) {
        break missingId;
      }

      id = R.id.payMethodRV;
      RecyclerView payMethodRV = rootView.findViewById(id);
      if (payMethodRV == null) {
        break missingId;
      }

      id = R.id.realPriceBottomTV;
      TextView realPriceBottomTV = rootView.findViewById(id);
      if (realPriceBottomTV == null) {
        break missingId;
      }

      id = R.id.realPriceLabel;
      TextView realPriceLabel = rootView.findViewById(id);
      if (realPriceLabel == null) {
        break missingId;
      }

      id = R.id.realPriceLine;
      ConstraintLayout realPriceLine = rootView.findViewById(id);
      if (realPriceLine == null) {
        break missingId;
      }

      id = R.id.realPriceTV;
      TextView realPriceTV = rootView.findViewById(id);
      if (realPriceTV == null) {
        break missingId;
      }

      id = R.id.totalPriceLabel;
      TextView totalPriceLabel = rootView.findViewById(id);
      if (totalPriceLabel == null) {
        break missingId;
      }

      id = R.id.totalPriceLine;
      ConstraintLayout totalPriceLine = rootView.findViewById(id);
      if (totalPriceLine == null) {
        break missingId;
      }

      id = R.id.totalPriceTV;
      TextView totalPriceTV = rootView.findViewById(id);
      if (totalPriceTV == null) {
        break missingId;
      }

      // The cast needs the root passed to bind to be a ConstraintLayout. Since it runs after all
      // sixteen lookups, a wrong root type is only seen when every id was found.
      return new ActivityOrderConfirmBinding((ConstraintLayout) rootView, commitTV,
          couponAmountLabel, couponAmountLine, couponAmountTV, detailLl, goodsCardRV, line3, pageLl,
          payMethodRV, realPriceBottomTV, realPriceLabel, realPriceLine, realPriceTV,
          totalPriceLabel, totalPriceLine, totalPriceTV);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the layout id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
