/*
 * Binds the single-line rtc_room_lrc_line_item layout: a ConstraintLayout root holding one
 * required TextView, lineTV. inflate creates the tree and defers to bind. bind returns the binding
 * only when lineTV is found under the root and otherwise throws, naming the missing id.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class RtcRoomLrcLineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lineTV;

  private RtcRoomLrcLineItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView lineTV) {
    this.rootView = rootView;
    this.lineTV = lineTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtcRoomLrcLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtcRoomLrcLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. When attachToParent is true, the root is
    // added manually below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.rtc_room_lrc_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtcRoomLrcLineItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.lineTV;
      TextView lineTV = rootView.findViewById(id);
      if (lineTV == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // lineTV was found.
      return new RtcRoomLrcLineItemBinding((ConstraintLayout) rootView, lineTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
