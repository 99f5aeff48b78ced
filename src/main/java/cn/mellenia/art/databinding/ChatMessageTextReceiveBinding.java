/*
 * Binds the chat_message_text_receive layout by looking up four child views by id and storing
 * them, with the root LinearLayout, in final fields. Callers get an instance only from inflate or
 * bind, since the constructor is private. inflate always routes through bind after inflating, so
 * an inflated layout missing any of the four ids throws NullPointerException instead of returning
 * a partial binding.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

/**
 * 文本聊天消息类型接收视图-ViewBinding
 **/
public final class ChatMessageTextReceiveBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView chatItemContentText;

    @NonNull
    public final AppCompatImageView chatItemHeader;

    @NonNull
    public final LinearLayout chatItemLayoutContent;

    @NonNull
    public final TextView itemTvTime;

    /**
     * The same LinearLayout as rootView, exposed publicly. bind takes it from the cast root, not
     * from an id.
     */
    @NonNull
    public final LinearLayout root;

    private ChatMessageTextReceiveBinding(@NonNull LinearLayout rootView, @NonNull TextView chatItemContentText,
        @NonNull AppCompatImageView chatItemHeader, @NonNull LinearLayout chatItemLayoutContent,
        @NonNull TextView itemTvTime, @NonNull LinearLayout root) {
        this.rootView = rootView;
        this.chatItemContentText = chatItemContentText;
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
    public static ChatMessageTextReceiveBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the root's layout params are not
        // generated from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatMessageTextReceiveBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view, because attachToRoot is false. A given parent only
        // supplies layout params, unless attachToParent asks for addView below.
        View root = inflater.inflate(R.layout.chat_message_text_receive, parent, false);
        // attachToParent true requires a non-null parent; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatMessageTextReceiveBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // The lookup covers rootView and all its descendants. A null result sends control to
            // the throw below with id still set to this view's id.
            id = R.id.chat_item_content_text;
            TextView chatItemContentText = rootView.findViewById(id);
            if (chatItemContentText == null) {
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

            id = R.id.item_tv_time;
            TextView itemTvTime = rootView.findViewById(id);
            if (itemTvTime == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the root is not a LinearLayout.
            LinearLayout root = (LinearLayout) rootView;

            // Both rootView and root get the same cast view.
            return new ChatMessageTextReceiveBinding((LinearLayout) rootView, chatItemContentText,
                    chatItemHeader, chatItemLayoutContent, itemTvTime, root);
        }
        // This is reached only through a break, so id is the missing view's id. Example message:
        // "Missing required view with ID: cn.mellenia.art:id/item_tv_time".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
