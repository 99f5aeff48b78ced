/*
 * Inflates or wraps the my_lesson_item_info layout and exposes its single text view infoTV
 * alongside the ConstraintLayout root. inflate delegates to bind, which fails fast if infoTV is
 * absent.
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

public final class MyLessonItemInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoTV;

  private MyLessonItemInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView infoTV) {
    this.rootView = rootView;
    this.infoTV = infoTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyLessonItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLessonItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters. With attachToParent true it must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.my_lesson_item_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyLessonItemInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.infoTV;
      TextView infoTV = (TextView) rootView.findViewById(id);
      if (infoTV == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the infoTV
      // lookup has already passed.
      return new MyLessonItemInfoBinding((ConstraintLayout) rootView, infoTV);
    }
    // There is only one lookup, so id here is always R.id.infoTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
