/*
 * Binds the banner_image_title_num layout, a RelativeLayout holding an image, a title text, a
 * number indicator text and the LinearLayout around the title. bind checks four IDs in a fixed
 * order: bannerTitle, image, numIndicator, titleView. It stops at the first missing one with a
 * NullPointerException carrying its resource name, and builds a binding only when all four are
 * found.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class BannerImageTitleNumBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Found by the ID bannerTitle, the same ID that BannerTitleBinding and BannerImageTitleBinding
     * bind to their bannerTitleView field.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView numIndicatorView;

    /**
     * Found by the ID titleView even though it holds a LinearLayout, not a text view.
     */
    @NonNull
    public final LinearLayout titleLayout;

    private BannerImageTitleNumBinding(@NonNull RelativeLayout rootView,
                                       @NonNull TextView titleText, @NonNull ImageView imageView, @NonNull TextView numIndicatorView,
                                       @NonNull LinearLayout titleLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.imageView = imageView;
        this.numIndicatorView = numIndicatorView;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerImageTitleNumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerImageTitleNumBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false, since attaching calls addView on
        // it.
        View root = inflater.inflate(R.layout.banner_image_title_num, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerImageTitleNumBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its ID is reported below.
        int id;
        missingId:
        {
            // Each step assigns id before its lookup, so after a break id names exactly the view
            // that was not found.
            id = R.id.bannerTitle;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.numIndicator;
            TextView numIndicatorView = rootView.findViewById(id);
            if (numIndicatorView == null) {
                break missingId;
            }

            // This lookup is the last. If titleView and numIndicator are both absent, only
            // numIndicator is reported, since it is checked first.
            id = R.id.titleView;
            LinearLayout titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            // Building the binding needs the root to be a RelativeLayout, or the cast throws
            // ClassCastException.
            return new BannerImageTitleNumBinding((RelativeLayout) rootView, titleText, imageView,
                    numIndicatorView, titleLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
