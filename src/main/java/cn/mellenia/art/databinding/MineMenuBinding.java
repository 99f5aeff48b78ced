/*
 * Holds typed references to the ConstraintLayout root of the mine_menu layout and to six of its
 * children: arrowTV, iconIV, lineLL, mainLL, subtitleTV and titleTV. inflate creates the layout
 * and hands the root to bind. bind resolves each child by id in a fixed order and builds the
 * binding only when all six are found. The fields are final and public, so callers read them
 * directly after construction.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class MineMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowTV;

  @NonNull
  public final ImageView iconIV;

  @NonNull
  public final LinearLayout lineLL;

  @NonNull
  public final ConstraintLayout mainLL;

  @NonNull
  public final AppCompatTextView subtitleTV;

  @NonNull
  public final TextView titleTV;

  private MineMenuBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView arrowTV,
      @NonNull ImageView iconIV, @NonNull LinearLayout lineLL, @NonNull ConstraintLayout mainLL,
      @NonNull AppCompatTextView subtitleTV, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.arrowTV = arrowTV;
    this.iconIV = iconIV;
    this.lineLL = lineLL;
    this.mainLL = mainLL;
    this.subtitleTV = subtitleTV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added as parent's last child via addView, so parent
   * must be non-null in that case.
   */
  @NonNull
  public static MineMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById result is assigned to a typed local, so a view that has the right id but an
   * incompatible class throws ClassCastException before the null check is reached.
   */
  @NonNull
  public static MineMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrowTV;
      AppCompatImageView arrowTV = rootView.findViewById(id);
      if (arrowTV == null) {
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

      id = R.id.mainLL;
      ConstraintLayout mainLL = rootView.findViewById(id);
      if (mainLL == null) {
        break missingId;
      }

      id = R.id.subtitleTV;
      AppCompatTextView subtitleTV = rootView.findViewById(id);
      if (subtitleTV == null) {
        break missingId;
      }

      // For example, if every lookup succeeds except titleTV, id holds R.id.titleTV when the block
      // is left, and the exception message names that id.
      id = R.id.titleTV;
      TextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      return new MineMenuBinding((ConstraintLayout) rootView, arrowTV, iconIV, lineLL, mainLL,
          subtitleTV, titleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
