/*
 * Gives typed access to the twenty-four required views of the activity_order_detail layout: twelve
 * TextViews, four ConstraintLayouts, three CardViews, three LinearLayouts and two RecyclerViews.
 * It looks up the same sixteen R.id constants as ActivityOrderConfirmBinding plus eight more, yet
 * shares no code with it. Each class therefore binds its own layout, and a change to a shared id
 * has to hold in both layouts. Inflation passes the new root to bind, which resolves ids in field
 * order. bind returns an instance only when all twenty-four exist and otherwise throws a
 * NullPointerException naming the first missing id. Fields are final and assigned once, so an
 * instance mirrors a single view tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class ActivityOrderDetailBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is typed as ConstraintLayout because bind casts the root it
   * receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBlockCL;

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
  public final TextView orderCreateTimeTV;

  @NonNull
  public final CardView orderInfoCV;

  @NonNull
  public final TextView orderNoTV;

  @NonNull
  public final LinearLayout pageLl;

  @NonNull
  public final CardView payBlockCV;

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
  public final CardView timerCV;

  @NonNull
  public final TextView timerTV;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final TextView totalPriceLabel;

  @NonNull
  public final ConstraintLayout totalPriceLine;

  @NonNull
  public final TextView totalPriceTV;

  /**
   * Private, so the only way in is bind, which has already checked every argument for null. Twelve
   * parameters are TextViews, so two swapped arguments in the call from bind would compile and
   * wire a label to the wrong field. The parameter order must stay in step with that call.
   */
  private ActivityOrderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBlockCL, @NonNull TextView commitTV,
      @NonNull TextView couponAmountLabel, @NonNull ConstraintLayout couponAmountLine,
      @NonNull TextView couponAmountTV, @NonNull LinearLayout detailLl,
      @NonNull RecyclerView goodsCardRV, @NonNull LinearLayout line3,
      @NonNull TextView orderCreateTimeTV, @NonNull CardView orderInfoCV,
      @NonNull TextView orderNoTV, @NonNull LinearLayout pageLl, @NonNull CardView payBlockCV,
      @NonNull RecyclerView payMethodRV, @NonNull TextView realPriceBottomTV,
      @NonNull TextView realPriceLabel, @NonNull ConstraintLayout realPriceLine,
      @NonNull TextView realPriceTV, @NonNull CardView timerCV, @NonNull TextView timerTV,
      @NonNull TextView titleTV, @NonNull TextView totalPriceLabel,
      @NonNull ConstraintLayout totalPriceLine, @NonNull TextView totalPriceTV) {
    this.rootView = rootView;
    this.bottomBlockCL = bottomBlockCL;
    this.commitTV = commitTV;
    this.couponAmountLabel = couponAmountLabel;
    this.couponAmountLine = couponAmountLine;
    this.couponAmountTV = couponAmountTV;
    this.detailLl = detailLl;
    this.goodsCardRV = goodsCardRV;
    this.line3 = line3;
    this.orderCreateTimeTV = orderCreateTimeTV;
    this.orderInfoCV = orderInfoCV;
    this.orderNoTV = orderNoTV;
    this.pageLl = pageLl;
    this.payBlockCV = payBlockCV;
    this.payMethodRV = payMethodRV;
    this.realPriceBottomTV = realPriceBottomTV;
    this.realPriceLabel = realPriceLabel;
    this.realPriceLine = realPriceLine;
    this.realPriceTV = realPriceTV;
    this.timerCV = timerCV;
    this.timerTV = timerTV;
    this.titleTV = titleTV;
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
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout parameters that fit it, while false makes inflate
    // return the root instead of the parent. The addView below runs only on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the view that was not found.
    int id;
    // Ids are checked in field order, starting with bottomBlockCL, and the search stops at the
    // first gap. For example, with timerCV and titleTV both absent, the break happens at timerCV,
    // so the exception names timerCV and never reaches titleTV.
    missingId: {
      id = R.id.bottomBlockCL;
      ConstraintLayout bottomBlockCL = rootView.findViewById(id);
      if (bottomBlockCL == null) {
        break missingId;
      }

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

      // The layout ids detail_ll and page_ll keep their underscores, while the fields are
      // camel-cased as detailLl and pageLl.
      id = R.id.detail_ll;
      LinearLayout detailLl = rootView.findViewById(id);
      if (detailLl == null) {
        break missingId;
      }

      id = R.id.goodsCardRV;
      RecyclerView goodsCardRV = rootView.findViewById(id);
      if (goodsCardRV == null) {
        break missingId;
      }

      id = R.id.line3;
      LinearLayout line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.orderCreateTimeTV;
      TextView orderCreateTimeTV = rootView.findViewById(id);
      if (orderCreateTimeTV == null) {
        break missingId;
      }

      // findViewById casts to the declared local type. If the view under this id exists but is not
      // a CardView, a ClassCastException is thrown here rather than the missing-view exception.
      // The same applies to payBlockCV and timerCV.
      id = R.id.orderInfoCV;
      CardView orderInfoCV = rootView.findViewById(id);
      if (orderInfoCV == null) {
        break missingId;
      }

      id = R.id.orderNoTV;
      TextView orderNoTV = rootView.findViewById(id);
      if (orderNoTV == null) {
        break missingId;
      }

      id = R.id.page_ll;
      LinearLayout pageLl = rootView.findViewById(id);
      if (pageLl == null) {
        break missingId;
      }

      id = R.id.payBlockCV;
      CardView payBlockCV = rootView.findViewById(id);
      if (payBlockCV == null) {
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

      id = R.id.timerCV;
      CardView timerCV = rootView.findViewById(id);
      if (timerCV == null) {
        break missingId;
      }

      id = R.id.timerTV;
      TextView timerTV = rootView.findViewById(id);
      if (timerTV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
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

      // The cast requires the root given to bind to be a ConstraintLayout. A wrong root type is
      // detected only after all twenty-four lookups have succeeded.
      return new ActivityOrderDetailBinding((ConstraintLayout) rootView, bottomBlockCL, commitTV,
          couponAmountLabel, couponAmountLine, couponAmountTV, detailLl, goodsCardRV, line3,
          orderCreateTimeTV, orderInfoCV, orderNoTV, pageLl, payBlockCV, payMethodRV,
          realPriceBottomTV, realPriceLabel, realPriceLine, realPriceTV, timerCV, timerTV, titleTV,
          totalPriceLabel, totalPriceLine, totalPriceTV);
    }
    // getResourceName converts the numeric id into its package:type/entry name, so the message
    // names the layout id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
