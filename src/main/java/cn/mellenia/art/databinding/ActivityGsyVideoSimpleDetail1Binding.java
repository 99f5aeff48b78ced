/*
 * Gives typed access to the views of the activity_gsy_video_simple_detail1 layout. The inflate
 * methods build the view tree from that layout and pass its root to bind. bind finds the video
 * player and the nested scroll view by id and keeps them along with the root. If either view is
 * absent, bind throws a NullPointerException that names the first missing id, so a finished
 * instance never holds a null view.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class ActivityGsyVideoSimpleDetail1Binding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; rootLayout below refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final StandardGSYVideoPlayer detailPlayer;

  @NonNull
  public final NestedScrollView postDetailNestedScroll;

  /**
   * Private, so instances come only from bind once both lookups have succeeded.
   */
  private ActivityGsyVideoSimpleDetail1Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull StandardGSYVideoPlayer detailPlayer,
      @NonNull NestedScrollView postDetailNestedScroll) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.detailPlayer = detailPlayer;
    this.postDetailNestedScroll = postDetailNestedScroll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGsyVideoSimpleDetail1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGsyVideoSimpleDetail1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters suited to it; attaching is done
    // by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_gsy_video_simple_detail1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGsyVideoSimpleDetail1Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      // The root itself is cast rather than looked up, so a root that is not a RelativeLayout
      // throws ClassCastException before any id is checked.
      RelativeLayout rootLayout = (RelativeLayout) rootView;
      id = R.id.detail_player;
      StandardGSYVideoPlayer detailPlayer = (StandardGSYVideoPlayer) rootView.findViewById(id);
      if (detailPlayer == null) {
        break missingId;
      }

      id = R.id.post_detail_nested_scroll;
      NestedScrollView postDetailNestedScroll = (NestedScrollView) rootView.findViewById(id);
      if (postDetailNestedScroll == null) {
        break missingId;
      }

      return new ActivityGsyVideoSimpleDetail1Binding((RelativeLayout) rootView, rootLayout,
          detailPlayer, postDetailNestedScroll);
    }
    // getResourceName turns the id of the failed lookup into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
