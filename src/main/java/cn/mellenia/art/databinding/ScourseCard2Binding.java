/*
 * Binds the scourse_card2 layout, whose CardView root holds a ConstraintLayout, an
 * AppCompatButton, three TextViews, a RecyclerView and two LinearLayouts, all required. inflate
 * produces the tree and forwards its root to bind. bind checks the eight children in alphabetical
 * field order and stops at the first one not found, throwing with its resource name. A successful
 * bind gives callers non-null typed references in public final fields, and getRoot returns the
 * card itself.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class ScourseCard2Binding implements ViewBinding {
  /**
   * The CardView passed to bind and returned by getRoot; it is not one of the eight looked-up
   * children.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout actionsCL;

  /**
   * Typed as AppCompatButton, so the view under appointTV must be of that class or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final AppCompatButton appointTV;

  @NonNull
  public final TextView cardNameTV;

  @NonNull
  public final TextView cardNoticeTV;

  /**
   * bind only resolves this view; no adapter or layout manager is set on it in this class.
   */
  @NonNull
  public final RecyclerView infoRV;

  @NonNull
  public final TextView realRestTV;

  @NonNull
  public final LinearLayout seperator;

  @NonNull
  public final LinearLayout seperator2;

  private ScourseCard2Binding(@NonNull CardView rootView, @NonNull ConstraintLayout actionsCL,
      @NonNull AppCompatButton appointTV, @NonNull TextView cardNameTV,
      @NonNull TextView cardNoticeTV, @NonNull RecyclerView infoRV, @NonNull TextView realRestTV,
      @NonNull LinearLayout seperator, @NonNull LinearLayout seperator2) {
    this.rootView = rootView;
    this.actionsCL = actionsCL;
    this.appointTV = appointTV;
    this.cardNameTV = cardNameTV;
    this.cardNoticeTV = cardNoticeTV;
    this.infoRV = infoRV;
    this.realRestTV = realRestTV;
    this.seperator = seperator;
    this.seperator2 = seperator2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScourseCard2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScourseCard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that match it. The inflater never
    // attaches; addView below does so on request.
    View root = inflater.inflate(R.layout.scourse_card2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScourseCard2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each failing check breaks out of this labeled block with id set to the missing view's id,
    // which skips the return. The lines after the block build the error from that id.
    missingId: {
      id = R.id.actionsCL;
      ConstraintLayout actionsCL = rootView.findViewById(id);
      if (actionsCL == null) {
        break missingId;
      }

      id = R.id.appointTV;
      AppCompatButton appointTV = rootView.findViewById(id);
      if (appointTV == null) {
        break missingId;
      }

      id = R.id.cardNameTV;
      TextView cardNameTV = rootView.findViewById(id);
      if (cardNameTV == null) {
        break missingId;
      }

      id = R.id.cardNoticeTV;
      TextView cardNoticeTV = rootView.findViewById(id);
      if (cardNoticeTV == null) {
        break missingId;
      }

      id = R.id.infoRV;
      RecyclerView infoRV = rootView.findViewById(id);
      if (infoRV == null) {
        break missingId;
      }

      id = R.id.realRestTV;
      TextView realRestTV = rootView.findViewById(id);
      if (realRestTV == null) {
        break missingId;
      }

      id = R.id.seperator;
      LinearLayout seperator = rootView.findViewById(id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.seperator2;
      LinearLayout seperator2 = rootView.findViewById(id);
      if (seperator2 == null) {
        break missingId;
      }

      return new ScourseCard2Binding((CardView) rootView, actionsCL, appointTV, cardNameTV,
          cardNoticeTV, infoRV, realRestTV, seperator, seperator2);
    }
    // Example: a layout without seperator2 passes seven checks and breaks with id equal to
    // R.id.seperator2, so the message ends with that id's name. Having seperator present does not
    // satisfy the lookup of seperator2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
