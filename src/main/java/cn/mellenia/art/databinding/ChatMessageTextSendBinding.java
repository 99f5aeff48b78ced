/*
 * Binds the chat_message_text_send layout. It exposes six child views found by id, plus the root
 * LinearLayout under both getRoot and the root field. bind checks the ids in a fixed order and
 * stops at the first null, so the error names only the earliest absent view. Both inflate paths
 * inflate without attaching and then hand the tree to bind.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

/**
 * 文本聊天消息类型发送视图-ViewBinding
 **/
public final class ChatMessageTextSendBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView chatItemContentText;

    @NonNull
    public final ImageView chatItemFail;

    @NonNull
    public final AppCompatImageView chatItemHeader;

    @NonNull
    public final LinearLayout chatItemLayoutContent;

    @NonNull
    public final ProgressBar chatItemProgress;

    @NonNull
    public final TextView itemTvTime;

    /**
     * Shares its instance with rootView. bind supplies it by casting the root rather than by an id
     * lookup.
     */
    @NonNull
    public final LinearLayout root;

    /**
     * Private, so every instance comes from bind after all six lookups returned non-null views.
     */
    private ChatMessageTextSendBinding(@NonNull LinearLayout rootView, @NonNull TextView chatItemContentText,
        @NonNull ImageView chatItemFail, @NonNull AppCompatImageView chatItemHeader,
        @NonNull LinearLayout chatItemLayoutContent, @NonNull ProgressBar chatItemProgress,
        @NonNull TextView itemTvTime, @NonNull LinearLayout root) {
        this.rootView = rootView;
        this.chatItemContentText = chatItemContentText;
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
    public static ChatMessageTextSendBinding inflate(@NonNull LayoutInflater inflater) {
        // A parentless inflation: nothing is attached and no parent-derived layout params are
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatMessageTextSendBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot keeps the returned view the layout's root, which bind
        // needs to cast to LinearLayout.
        View root = inflater.inflate(R.layout.chat_message_text_send, parent, false);
        // Requires a non-null parent when true; a null parent throws NullPointerException at
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatMessageTextSendBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // The order of these checks decides the reported id. For example, with both
            // chat_item_fail and item_tv_time absent, the message names chat_item_fail.
            id = R.id.chat_item_content_text;
            TextView chatItemContentText = rootView.findViewById(id);
            if (chatItemContentText == null) {
                break missingId;
            }

            id = R.id.chat_item_fail;
            ImageView chatItemFail = rootView.findViewById(id);
            if (chatItemFail == null) {
                break missingId;
            }

            id = R.id.chat_item_header;
            AppCompatImageView chatItemHeader = rootView.findViewById(id);
            if (chatItemHeader == null) {
                break missingId;
            }

            id = R.id.chat_item_layout_content;
            LinearLayout chatItemLayoutContent = rootView.findViewById(id);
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

            // This is a cast, so it cannot produce null. A root of another type throws
            // ClassCastException here.
            LinearLayout root = (LinearLayout) rootView;

            return new ChatMessageTextSendBinding((LinearLayout) rootView, chatItemContentText,
                    chatItemFail, chatItemHeader, chatItemLayoutContent, chatItemProgress, itemTvTime,
                    root);
        }
        // This is reached only by a break. The message includes the id's full resource name, e.g.
        // "cn.mellenia.art:id/chat_item_progress".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
