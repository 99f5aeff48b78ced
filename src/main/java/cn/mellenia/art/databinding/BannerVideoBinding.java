/*
 * Binds the banner_video layout, a FrameLayout holding a NormalGSYVideoPlayer from the
 * GSYVideoPlayer library under the player ID. inflate creates the view and hands it to bind. bind
 * returns a binding only if the player is found, and otherwise throws a NullPointerException
 * naming the player ID.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

public final class BannerVideoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The player view is exposed directly, so callers configure and control playback on it; this
     * class only locates it.
     */
    @NonNull
    public final NormalGSYVideoPlayer playerView;

    private BannerVideoBinding(@NonNull FrameLayout rootView,
                               @NonNull NormalGSYVideoPlayer playerView) {
        this.rootView = rootView;
        this.playerView = playerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerVideoBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the FrameLayout itself is returned; attaching below requires
        // parent to be non-null.
        View root = inflater.inflate(R.layout.banner_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerVideoBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its ID is reported below.
        int id;
        missingId:
        {
            // Assigning to a NormalGSYVideoPlayer variable means a view of another type under this
            // ID throws ClassCastException rather than being reported as missing.
            id = R.id.player;
            NormalGSYVideoPlayer playerView = rootView.findViewById(id);
            if (playerView == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast to succeed.
            return new BannerVideoBinding((FrameLayout) rootView, playerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
