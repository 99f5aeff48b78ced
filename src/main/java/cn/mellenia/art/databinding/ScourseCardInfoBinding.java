/*
 * Binds the scourse_card_info layout, a ConstraintLayout root with one required TextView named
 * infoTV. inflate creates the view tree and passes the root to bind, which returns the binding if
 * infoTV is present and throws with its resource name if not.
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

public final class ScourseCardInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoTV;

  private ScourseCardInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView infoTV) {
    this.rootView = rootView;
    this.infoTV = infoTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScourseCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScourseCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned rather than the parent. Attaching,
    // when asked, is done with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.scourse_card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScourseCardInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.infoTV;
      TextView infoTV = rootView.findViewById(id);
      if (infoTV == null) {
        break missingId;
      }

      return new ScourseCardInfoBinding((ConstraintLayout) rootView, infoTV);
    }
    // Only infoTV can be missing here, so the message always names the R.id.infoTV resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
