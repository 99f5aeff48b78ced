/*
 * Binds the chat_message_image_receive layout. inflate builds the view tree and passes it to bind,
 * which finds four child views by id in a fixed order and throws on the first one that is absent.
 * The returned binding keeps those views in final fields, together with the root LinearLayout.
 * That root is held twice: privately as rootView for getRoot, and publicly as root.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 图片聊天消息类型接收视图-ViewBinding
 **/
public final class ChatMessageImageReceiveBinding implements ViewBinding {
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

    /**
     * Same object as rootView. bind fills it from the root itself rather than from an id lookup,
     * so it cannot be reported missing.
     */
    @NonNull
    public final LinearLayout root;

    private ChatMessageImageReceiveBinding(@NonNull LinearLayout rootView, @NonNull BubbleImageView bivPic,
        @NonNull AppCompatImageView chatItemHeader, @NonNull RelativeLayout chatItemLayoutContent,
        @NonNull TextView itemTvTime, @NonNull LinearLayout root) {
        this.rootView = rootView;
        this.bivPic = bivPic;
        this.chatItemHeader = chatItemHeader;
        this.chatItemLayoutContent = chatItemLayoutContent;
        this.itemTvTime = itemTvTime;
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatMessageImageReceiveBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent to derive layout params from, and no
        // attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatMessageImageReceiveBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. Attaching is done by addView below, and
        // only when asked, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.chat_message_image_receive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatMessageImageReceiveBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // The check order decides which id is reported. If both bivPic and item_tv_time are
            // absent, only bivPic is named, because the first break ends the block.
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

            // This is a cast, not a lookup. A root that is not a LinearLayout throws
            // ClassCastException here, before any binding is built.
            LinearLayout root = (LinearLayout) rootView;

            // rootView and root receive the same instance, so getRoot() and the root field stay
            // interchangeable.
            return new ChatMessageImageReceiveBinding((LinearLayout) rootView, bivPic, chatItemHeader,
                    chatItemLayoutContent, itemTvTime, root);
        }
        // This is reached only through a break. The message carries the full resource name of id,
        // such as "cn.mellenia.art:id/bivPic".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
