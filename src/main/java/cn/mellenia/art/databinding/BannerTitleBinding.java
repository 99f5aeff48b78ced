/*
 * Binds the banner_title layout, a RelativeLayout with one title text found under the bannerTitle
 * ID. inflate creates the view and calls bind. bind either returns a binding holding that text
 * view or throws a NullPointerException naming the ID when it is absent.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class BannerTitleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView bannerTitleView;

    private BannerTitleBinding(@NonNull RelativeLayout rootView,
                               @NonNull TextView bannerTitleView) {
        this.rootView = rootView;
        this.bannerTitleView = bannerTitleView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerTitleBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the RelativeLayout root is what bind receives; it is added
        // to parent afterwards only when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.banner_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerTitleBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its ID is reported below.
        int id;
        missingId:
        {
            // The lookup searches the whole inflated tree, not only direct children of the root.
            id = R.id.bannerTitle;
            TextView bannerTitleView = rootView.findViewById(id);
            if (bannerTitleView == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new BannerTitleBinding((RelativeLayout) rootView, bannerTitleView);
        }
        // The message combines a fixed prefix with the resource name, for example one ending in
        // id/bannerTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
