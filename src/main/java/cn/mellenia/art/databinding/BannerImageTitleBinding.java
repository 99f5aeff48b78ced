/*
 * Binds the banner_image_title layout, a RelativeLayout with a title text and an image, to typed
 * fields. inflate creates the view and passes it to bind. bind looks up bannerTitle and then
 * image; the first one it cannot find ends binding with a NullPointerException naming that ID.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class BannerImageTitleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView bannerTitleView;

    @NonNull
    public final ImageView imageView;

    private BannerImageTitleBinding(@NonNull RelativeLayout rootView,
                                    @NonNull TextView bannerTitleView, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.bannerTitleView = bannerTitleView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerImageTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerImageTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so the RelativeLayout itself is returned; a given parent
        // only supplies layout params unless attachToParent is true.
        View root = inflater.inflate(R.layout.banner_image_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerImageTitleBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its ID is reported below.
        int id;
        missingId:
        {
            // The title is looked up before the image, so if both are missing only bannerTitle is
            // reported.
            id = R.id.bannerTitle;
            TextView bannerTitleView = rootView.findViewById(id);
            if (bannerTitleView == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            // Reached only when both lookups succeed; the root must be a RelativeLayout for the
            // cast to succeed.
            return new BannerImageTitleBinding((RelativeLayout) rootView, bannerTitleView,
                    imageView);
        }
        // id still holds the ID of the lookup that failed, which getResourceName turns into a
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
