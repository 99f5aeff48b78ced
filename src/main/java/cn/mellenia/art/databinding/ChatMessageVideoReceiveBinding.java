/*
 * Binds the chat_message_video_receive layout. bind finds six child views by id, checking them one
 * after another and breaking out at the first null, and then builds a binding that also holds the
 * root LinearLayout twice: privately for getRoot and publicly as root. The inflate overloads
 * create the tree without attaching it, optionally add it to a parent, and then call bind.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;
import cn.mellenia.art.ui.view.BubbleImageView;

/**
 * 视频聊天消息类型接收视图-ViewBinding
 **/
public final class ChatMessageVideoReceiveBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BubbleImageView bivPic;

    @NonNull
    public final AppCompatImageView chatItemHeader;

    @NonNull
    public final RelativeLayout chatItemLayoutContent;

    @NonNull
    public final TextView itemTvTime;

    @NonNull
    public final ImageView ivPlay;

    /**
     * Same object as rootView. It comes from a cast of the root inside bind, not from
     * findViewById.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvDuration;

    private ChatMessageVideoReceiveBinding(@NonNull LinearLayout rootView, @NonNull BubbleImageView bivPic,
                                           @NonNull AppCompatImageView chatItemHeader, @NonNull RelativeLayout chatItemLayoutContent,
                                           @NonNull TextView itemTvTime, @NonNull ImageView ivPlay, @NonNull LinearLayout root,
                                           @NonNull TextView tvDuration) {
        this.rootView = rootView;
        this.bivPic = bivPic;
        this.chatItemHeader = chatItemHeader;
        this.chatItemLayoutContent = chatItemLayoutContent;
        this.itemTvTime = itemTvTime;
        this.ivPlay = ivPlay;
        this.root = root;
        this.tvDuration = tvDuration;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatMessageVideoReceiveBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the caller must add getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatMessageVideoReceiveBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout root itself. A non-null parent only
        // shapes that root's layout params.
        View root = inflater.inflate(R.layout.chat_message_video_receive, parent, false);
        // When true, parent has to be non-null, or addView throws NullPointerException before any
        // binding exists.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatMessageVideoReceiveBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // The first failing check wins: with bivPic and ivPlay both absent, only bivPic's id
            // reaches the message.
            id = R.id.bivPic;
            BubbleImageView bivPic = rootView.findViewById(id);
            if (bivPic == null) {
                break missingId;
            }

            id = R.id.chat_item_header;
            AppCompatImageView chatItemHeader = rootView.findViewById(id);
            if (chatItemHeader == null) {
                break missingId;
            }

            id = R.id.chat_item_layout_content;
            RelativeLayout chatItemLayoutContent = rootView.findViewById(id);
            if (chatItemLayoutContent == null) {
                break missingId;
            }

            id = R.id.item_tv_time;
            TextView itemTvTime = rootView.findViewById(id);
            if (itemTvTime == null) {
                break missingId;
            }

            id = R.id.ivPlay;
            ImageView ivPlay = rootView.findViewById(id);
            if (ivPlay == null) {
                break missingId;
            }

            // Placed between lookups, this cast leaves id untouched, so a later break still
            // reports tvDuration. A non-LinearLayout root throws ClassCastException here, before
            // tvDuration is even looked up.
            LinearLayout root = (LinearLayout) rootView;

            // Last lookup. If only tvDuration is missing, all five earlier views have been found
            // and discarded, and id is R.id.tvDuration when the block is left.
            id = R.id.tvDuration;
            TextView tvDuration = rootView.findViewById(id);
            if (tvDuration == null) {
                break missingId;
            }

            // rootView and root receive the same cast view.
            return new ChatMessageVideoReceiveBinding((LinearLayout) rootView, bivPic, chatItemHeader,
                    chatItemLayoutContent, itemTvTime, ivPlay, root, tvDuration);
        }
        // This is reached only through a break, so id is the missing view's id. The message
        // includes its resource name, e.g. "cn.mellenia.art:id/tvDuration".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
