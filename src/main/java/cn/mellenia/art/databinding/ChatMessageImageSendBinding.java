/*
 * Binds the chat_message_image_send layout. bind checks six child ids in turn and either returns a
 * binding holding all six plus the root, or throws naming the first absent id. The inflate
 * overloads create the view tree and feed it to bind; one of them optionally adds the tree to a
 * parent first. The root LinearLayout is reachable both through getRoot and through the public
 * root field, which refer to the same view.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;
import cn.mellenia.art.ui.view.BubbleImageView;

/**
 * 图片聊天消息类型发送视图-ViewBinding
 **/
public final class ChatMessageImageSendBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BubbleImageView bivPic;

    @NonNull
    public final ImageView chatItemFail;

    /**
     * Unlike the other chat message bindings in this package, the header is typed as plain
     * ImageView here. Any ImageView, including AppCompatImageView, carrying chat_item_header
     * binds.
     */
    @NonNull
    public final ImageView chatItemHeader;

    @NonNull
    public final RelativeLayout chatItemLayoutContent;

    @NonNull
    public final ProgressBar chatItemProgress;

    @NonNull
    public final TextView itemTvTime;

    /**
     * Not looked up by id: bind sets it to the cast root view, so it is the same instance getRoot
     * returns.
     */
    @NonNull
    public final LinearLayout root;

    private ChatMessageImageSendBinding(@NonNull LinearLayout rootView, @NonNull BubbleImageView bivPic,
        @NonNull ImageView chatItemFail, @NonNull ImageView chatItemHeader,
        @NonNull RelativeLayout chatItemLayoutContent, @NonNull ProgressBar chatItemProgress,
        @NonNull TextView itemTvTime, @NonNull LinearLayout root) {
        this.rootView = rootView;
        this.bivPic = bivPic;
        this.chatItemFail = chatItemFail;
        this.chatItemHeader = chatItemHeader;
        this.chatItemLayoutContent = chatItemLayoutContent;
        this.chatItemProgress = chatItemProgress;
        this.itemTvTime = itemTvTime;
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatMessageImageSendBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates an unattached tree with no parent for layout params; the caller must add
        // getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatMessageImageSendBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The false literal means the inflater returns the layout's root itself. Attachment is
        // left to the addView call below.
        View root = inflater.inflate(R.layout.chat_message_image_send, parent, false);
        // A true flag with a null parent throws NullPointerException at addView, and bind is never
        // reached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatMessageImageSendBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // Each step overwrites id before its lookup. When a view is absent, id still holds
            // that view's id at the break. For example, if bivPic and chat_item_fail are found but
            // chat_item_header is not, id is R.id.chat_item_header when the block is left.
            id = R.id.bivPic;
            BubbleImageView bivPic = rootView.findViewById(id);
            if (bivPic == null) {
                break missingId;
            }

            id = R.id.chat_item_fail;
            ImageView chatItemFail = rootView.findViewById(id);
            if (chatItemFail == null) {
                break missingId;
            }

            id = R.id.chat_item_header;
            ImageView chatItemHeader = rootView.findViewById(id);
            if (chatItemHeader == null) {
                break missingId;
            }

            id = R.id.chat_item_layout_content;
            RelativeLayout chatItemLayoutContent = rootView.findViewById(id);
            if (chatItemLayoutContent == null) {
                break missingId;
            }

            id = R.id.chat_item_progress;
            ProgressBar chatItemProgress = rootView.findViewById(id);
            if (chatItemProgress == null) {
                break missingId;
            }

            id = R.id.item_tv_time;
            TextView itemTvTime = rootView.findViewById(id);
            if (itemTvTime == null) {
                break missingId;
            }

            // Casting cannot yield null, so no check follows. A non-LinearLayout root throws
            // ClassCastException here.
            LinearLayout root = (LinearLayout) rootView;

            // The root is passed twice, once as rootView and once as root.
            return new ChatMessageImageSendBinding((LinearLayout) rootView, bivPic, chatItemFail,
                    chatItemHeader, chatItemLayoutContent, chatItemProgress, itemTvTime, root);
        }
        // This is reached only by a break, so id is the missing one. The message holds its
        // resource name, e.g. "cn.mellenia.art:id/chat_item_fail".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
