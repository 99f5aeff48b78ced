/*
 * Binds the scourse_card layout, rooted at a LinearLayout, to five required children: four
 * TextViews and a RecyclerView. inflate creates the tree and passes its root to bind. bind finds
 * each child by id in turn and builds the binding only when all five exist; the first absent id
 * becomes a NullPointerException message. Unlike in ScourseCard2Binding, appointTV here is typed
 * as a plain TextView.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class ScourseCardBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appointTV;

  @NonNull
  public final TextView cardNameTV;

  @NonNull
  public final TextView cardNoticeTV;

  @NonNull
  public final RecyclerView infoRV;

  @NonNull
  public final TextView realRestTV;

  private ScourseCardBinding(@NonNull LinearLayout rootView, @NonNull TextView appointTV,
      @NonNull TextView cardNameTV, @NonNull TextView cardNoticeTV, @NonNull RecyclerView infoRV,
      @NonNull TextView realRestTV) {
    this.rootView = rootView;
    this.appointTV = appointTV;
    this.cardNameTV = cardNameTV;
    this.cardNoticeTV = cardNoticeTV;
    this.infoRV = infoRV;
    this.realRestTV = realRestTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScourseCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScourseCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards means the returned view,
    // which is what bind receives, is always the layout's own root.
    View root = inflater.inflate(R.layout.scourse_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScourseCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appointTV;
      TextView appointTV = rootView.findViewById(id);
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

      // The cast runs only after all five lookups pass, so a missing child is reported first; a
      // root of another class then fails with ClassCastException.
      return new ScourseCardBinding((LinearLayout) rootView, appointTV, cardNameTV, cardNoticeTV,
          infoRV, realRestTV);
    }
    // Example: with cardNoticeTV absent, appointTV and cardNameTV are found, id becomes
    // R.id.cardNoticeTV, and the message names it. infoRV and realRestTV are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
