/*
 * Binds dialog_image_full_screen, whose ConstraintLayout root is exposed twice, as getRoot and as
 * contentLayout, alongside the ImageView imageIV. inflate builds the tree and hands it to bind,
 * which has only one child to look up.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class DialogImageFullScreenBinding  implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  private DialogImageFullScreenBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ConstraintLayout contentLayout, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageFullScreenBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_image_full_screen, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageFullScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // contentLayout is the root itself cast, not a child lookup, so it cannot be missing and
      // needs no break; it and getRoot return the same object.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // imageIV is the only id that can fail here, so any exception thrown below names it.
      id = R.id.imageIV;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      return new DialogImageFullScreenBinding((ConstraintLayout) rootView, contentLayout, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
