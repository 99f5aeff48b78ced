/*
 * Provides typed access to nine views of a my_coupon_item layout under its ConstraintLayout root:
 * three nested ConstraintLayouts (descCL, faceValueCL, useCL), two AppCompatTextViews
 * (faceValueTV, minPriceTV) and four TextViews (deadlineTV, titleTV, useTV, userForTV). Both
 * inflate overloads create the layout and delegate to bind. bind resolves the nine ids in
 * alphabetical field order and passes them, with the root, to the private constructor. Any missing
 * id stops construction with a NullPointerException, so an existing binding always has every field
 * set.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class MyCouponItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deadlineTV;

  @NonNull
  public final ConstraintLayout descCL;

  @NonNull
  public final ConstraintLayout faceValueCL;

  @NonNull
  public final AppCompatTextView faceValueTV;

  @NonNull
  public final AppCompatTextView minPriceTV;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final ConstraintLayout useCL;

  @NonNull
  public final TextView useTV;

  @NonNull
  public final TextView userForTV;

  /**
   * Private, and reached only from bind after all nine lookups have returned non-null views.
   */
  private MyCouponItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView deadlineTV,
      @NonNull ConstraintLayout descCL, @NonNull ConstraintLayout faceValueCL,
      @NonNull AppCompatTextView faceValueTV, @NonNull AppCompatTextView minPriceTV,
      @NonNull TextView titleTV, @NonNull ConstraintLayout useCL, @NonNull TextView useTV,
      @NonNull TextView userForTV) {
    this.rootView = rootView;
    this.deadlineTV = deadlineTV;
    this.descCL = descCL;
    this.faceValueCL = faceValueCL;
    this.faceValueTV = faceValueTV;
    this.minPriceTV = minPriceTV;
    this.titleTV = titleTV;
    this.useCL = useCL;
    this.useTV = useTV;
    this.userForTV = userForTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCouponItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, LayoutInflater uses it to create layout params for the root that match
   * parent's type; attachment itself is done only by the addView below.
   */
  @NonNull
  public static MyCouponItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_coupon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCouponItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup. A break carries the id of the first view not found to the
    // message built after the block, so later ids are never checked.
    missingId: {
      id = R.id.deadlineTV;
      TextView deadlineTV = rootView.findViewById(id);
      if (deadlineTV == null) {
        break missingId;
      }

      id = R.id.descCL;
      ConstraintLayout descCL = rootView.findViewById(id);
      if (descCL == null) {
        break missingId;
      }

      id = R.id.faceValueCL;
      ConstraintLayout faceValueCL = rootView.findViewById(id);
      if (faceValueCL == null) {
        break missingId;
      }

      id = R.id.faceValueTV;
      AppCompatTextView faceValueTV = rootView.findViewById(id);
      if (faceValueTV == null) {
        break missingId;
      }

      id = R.id.minPriceTV;
      AppCompatTextView minPriceTV = rootView.findViewById(id);
      if (minPriceTV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.useCL;
      ConstraintLayout useCL = rootView.findViewById(id);
      if (useCL == null) {
        break missingId;
      }

      id = R.id.useTV;
      TextView useTV = rootView.findViewById(id);
      if (useTV == null) {
        break missingId;
      }

      id = R.id.userForTV;
      TextView userForTV = rootView.findViewById(id);
      if (userForTV == null) {
        break missingId;
      }

      return new MyCouponItemBinding((ConstraintLayout) rootView, deadlineTV, descCL, faceValueCL,
          faceValueTV, minPriceTV, titleTV, useCL, useTV, userForTV);
    }
    // For example, if deadlineTV through minPriceTV resolve but titleTV does not, the exception
    // names R.id.titleTV through getResourceName, which returns a package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
