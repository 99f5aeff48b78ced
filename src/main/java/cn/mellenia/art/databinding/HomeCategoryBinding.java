/*
 * Holds typed references to the home_category layout: the root ConstraintLayout, an icon and two
 * text views. Both inflate overloads feed the inflated root to bind. bind casts the root first,
 * then resolves moreIcon, see_more and title in that order, throwing with the resource name of the
 * first id not found.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class HomeCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final AppCompatImageView moreIcon;

  @NonNull
  public final TextView seeMore;

  @NonNull
  public final TextView title;

  private HomeCategoryBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout containerLayout, @NonNull AppCompatImageView moreIcon,
      @NonNull TextView seeMore, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.moreIcon = moreIcon;
    this.seeMore = seeMore;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HomeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // containerLayout is the root itself, so it needs no id. The cast runs before any lookup, so
      // a root of the wrong type fails with ClassCastException rather than the missing-id message.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      // Lookup order fixes which id is reported when several are absent. With both see_more and
      // title missing, only see_more is named.
      id = R.id.moreIcon;
      AppCompatImageView moreIcon = rootView.findViewById(id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.see_more;
      TextView seeMore = rootView.findViewById(id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new HomeCategoryBinding((ConstraintLayout) rootView, containerLayout, moreIcon,
          seeMore, title);
    }
    // getResourceName turns the stored numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
