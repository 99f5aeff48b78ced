/*
 * Wraps the order_confirm_pay_method layout, rooted at a ConstraintLayout, and exposes its six
 * required children, including a HookCheckBox, as public final fields. inflate builds the view
 * tree and passes the root to bind. bind resolves each child by id in field order and returns a
 * binding only when all six are present; otherwise it throws, naming the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;
import cn.mellenia.art.ui.view.HookCheckBox;

public final class OrderConfirmPayMethodBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to ConstraintLayout and stores it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final ImageView iconIV;

  @NonNull
  public final LinearLayout lineLL;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final TextView recommendTV;

  @NonNull
  public final HookCheckBox selectIV;

  private OrderConfirmPayMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descTV, @NonNull ImageView iconIV, @NonNull LinearLayout lineLL,
      @NonNull TextView nameTV, @NonNull TextView recommendTV, @NonNull HookCheckBox selectIV) {
    this.rootView = rootView;
    this.descTV = descTV;
    this.iconIV = iconIV;
    this.lineLL = lineLL;
    this.nameTV = nameTV;
    this.recommendTV = recommendTV;
    this.selectIV = selectIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderConfirmPayMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderConfirmPayMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. Attachment happens after
    // inflation, so bind sees the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.order_confirm_pay_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderConfirmPayMethodBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.descTV;
      TextView descTV = rootView.findViewById(id);
      if (descTV == null) {
        break missingId;
      }

      id = R.id.iconIV;
      ImageView iconIV = rootView.findViewById(id);
      if (iconIV == null) {
        break missingId;
      }

      id = R.id.lineLL;
      LinearLayout lineLL = rootView.findViewById(id);
      if (lineLL == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = rootView.findViewById(id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.recommendTV;
      TextView recommendTV = rootView.findViewById(id);
      if (recommendTV == null) {
        break missingId;
      }

      id = R.id.selectIV;
      // findViewById is generic, so the cast to HookCheckBox happens at this assignment. A view
      // with this id but of another class throws ClassCastException instead of taking the
      // missing-id path.
      HookCheckBox selectIV = rootView.findViewById(id);
      if (selectIV == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed, so a missing child is reported before a
      // wrong root type would be.
      return new OrderConfirmPayMethodBinding((ConstraintLayout) rootView, descTV, iconIV, lineLL,
          nameTV, recommendTV, selectIV);
    }
    // Example: if nameTV is the first view absent, id was last set to R.id.nameTV, so
    // getResourceName yields that id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
