/*
 * Gives typed, non-null access to the sixteen views of the activity_course_detail layout,
 * including a Banner, three RecyclerViews and the price and buy controls. The two inflate
 * overloads build the tree and pass it to bind, while bind can also wrap a tree inflated
 * elsewhere. bind checks every id in declaration order and throws at the first missing one, so a
 * returned binding never has an unset field.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

import com.google.android.material.imageview.ShapeableImageView;
import com.youth.banner.Banner;

public final class ActivityCourseDetailBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as ConstraintLayout, the same object bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addButton;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout basic;

  @NonNull
  public final ConstraintLayout buyLayout;

  @NonNull
  public final ShapeableImageView consultIV;

  @NonNull
  public final RecyclerView detailRV;

  @NonNull
  public final RecyclerView floatBtnRV;

  @NonNull
  public final CardView priceCouponCV;

  @NonNull
  public final TextView priceCouponTV;

  @NonNull
  public final TextView priceMarkTV;

  @NonNull
  public final TextView priceTV;

  @NonNull
  public final AppCompatTextView realPriceTV;

  @NonNull
  public final RecyclerView teacherRV;

  @NonNull
  public final TextView teacherTV;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView totalPriceTagTV;

  /**
   * Private, so a binding only comes from bind after all sixteen lookups have returned non-null
   * views.
   */
  private ActivityCourseDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addButton, @NonNull Banner banner, @NonNull ConstraintLayout basic,
      @NonNull ConstraintLayout buyLayout, @NonNull ShapeableImageView consultIV,
      @NonNull RecyclerView detailRV, @NonNull RecyclerView floatBtnRV,
      @NonNull CardView priceCouponCV, @NonNull TextView priceCouponTV,
      @NonNull TextView priceMarkTV, @NonNull TextView priceTV,
      @NonNull AppCompatTextView realPriceTV, @NonNull RecyclerView teacherRV,
      @NonNull TextView teacherTV, @NonNull TextView title,
      @NonNull AppCompatTextView totalPriceTagTV) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.banner = banner;
    this.basic = basic;
    this.buyLayout = buyLayout;
    this.consultIV = consultIV;
    this.detailRV = detailRV;
    this.floatBtnRV = floatBtnRV;
    this.priceCouponCV = priceCouponCV;
    this.priceCouponTV = priceCouponTV;
    this.priceMarkTV = priceMarkTV;
    this.priceTV = priceTV;
    this.realPriceTV = realPriceTV;
    this.teacherRV = teacherRV;
    this.teacherTV = teacherTV;
    this.title = title;
    this.totalPriceTagTV = totalPriceTagTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from its XML layout_ attributes; the
    // container the caller later adds it to supplies defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than parent, which is what bind must
    // receive; a non-null parent still supplies LayoutParams for it.
    View root = inflater.inflate(R.layout.activity_course_detail, parent, false);
    // A true flag with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.add_button;
      TextView addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.banner;
      // Banner comes from the com.youth.banner library; like every other lookup, a null result
      // sends control to the throw below.
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.basic;
      ConstraintLayout basic = rootView.findViewById(id);
      if (basic == null) {
        break missingId;
      }

      id = R.id.buyLayout;
      ConstraintLayout buyLayout = rootView.findViewById(id);
      if (buyLayout == null) {
        break missingId;
      }

      id = R.id.consultIV;
      ShapeableImageView consultIV = rootView.findViewById(id);
      if (consultIV == null) {
        break missingId;
      }

      id = R.id.detailRV;
      RecyclerView detailRV = rootView.findViewById(id);
      if (detailRV == null) {
        break missingId;
      }

      id = R.id.floatBtnRV;
      RecyclerView floatBtnRV = rootView.findViewById(id);
      if (floatBtnRV == null) {
        break missingId;
      }

      id = R.id.priceCouponCV;
      CardView priceCouponCV = rootView.findViewById(id);
      if (priceCouponCV == null) {
        break missingId;
      }

      id = R.id.priceCouponTV;
      TextView priceCouponTV = rootView.findViewById(id);
      if (priceCouponTV == null) {
        break missingId;
      }

      id = R.id.priceMarkTV;
      TextView priceMarkTV = rootView.findViewById(id);
      if (priceMarkTV == null) {
        break missingId;
      }

      id = R.id.priceTV;
      TextView priceTV = rootView.findViewById(id);
      if (priceTV == null) {
        break missingId;
      }

      id = R.id.realPriceTV;
      AppCompatTextView realPriceTV = rootView.findViewById(id);
      if (realPriceTV == null) {
        break missingId;
      }

      id = R.id.teacherRV;
      RecyclerView teacherRV = rootView.findViewById(id);
      if (teacherRV == null) {
        break missingId;
      }

      id = R.id.teacherTV;
      TextView teacherTV = rootView.findViewById(id);
      if (teacherTV == null) {
        break missingId;
      }

      id = R.id.title;
      // findViewById is generic, so if the view with this id is not a TextView the implicit cast
      // here throws ClassCastException rather than returning null.
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.totalPriceTagTV;
      AppCompatTextView totalPriceTagTV = rootView.findViewById(id);
      if (totalPriceTagTV == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs last, so a wrong root type is reported only after all
      // sixteen views were found.
      return new ActivityCourseDetailBinding((ConstraintLayout) rootView, addButton, banner, basic,
          buyLayout, consultIV, detailRV, floatBtnRV, priceCouponCV, priceCouponTV, priceMarkTV,
          priceTV, realPriceTV, teacherRV, teacherTV, title, totalPriceTagTV);
    }
    // Example: if only priceTV is missing, the ten lookups before it succeeded, id is
    // R.id.priceTV, and the exception names package:id/priceTV; later ids such as realPriceTV are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the resource name is thrown instead of returning null, which
    // keeps the @NonNull return type honest.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
