/*
 * Binds the chat_message_video_send layout, which has the most lookups in this package: eight
 * child views found by id. A binding exists only when all eight are found, because bind breaks to
 * a throw at the first null and calls the private constructor only at the end. inflate creates the
 * tree without attaching it, adds it to parent on request, and then delegates to bind. The root
 * LinearLayout is kept privately for getRoot and exposed publicly as root; both refer to one view.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;
import cn.mellenia.art.ui.view.BubbleImageView;

/**
 * 视频聊天消息类型发送视图-ViewBinding
 **/
public final class ChatMessageVideoSendBinding implements ViewBinding {
    /**
     * Holds the view bind received, cast to LinearLayout; getRoot returns it with that narrower
     * type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BubbleImageView bivPic;

    @NonNull
    public final ImageView chatItemFail;

    /**
     * findViewById's result is assigned to AppCompatImageView, so a plain ImageView with this id
     * makes bind throw ClassCastException rather than break.
     */
    @NonNull
    public final AppCompatImageView chatItemHeader;

    @NonNull
    public final RelativeLayout chatItemLayoutContent;

    @NonNull
    public final ProgressBar chatItemProgress;

    @NonNull
    public final TextView itemTvTime;

    @NonNull
    public final ImageView ivPlay;

    /**
     * Refers to the same instance as rootView. bind takes it from the cast root, not from an id.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvDuration;

    /**
     * Private, so each instance comes from bind with all nine views already checked non-null. The
     * references are final and never reassigned.
     */
    private ChatMessageVideoSendBinding(@NonNull LinearLayout rootView, @NonNull BubbleImageView bivPic,
                                        @NonNull ImageView chatItemFail, @NonNull AppCompatImageView chatItemHeader,
                                        @NonNull RelativeLayout chatItemLayoutContent, @NonNull ProgressBar chatItemProgress,
                                        @NonNull TextView itemTvTime, @NonNull ImageView ivPlay, @NonNull LinearLayout root,
                                        @NonNull TextView tvDuration) {
        this.rootView = rootView;
        this.bivPic = bivPic;
        this.chatItemFail = chatItemFail;
        this.chatItemHeader = chatItemHeader;
        this.chatItemLayoutContent = chatItemLayoutContent;
        this.chatItemProgress = chatItemProgress;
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
    public static ChatMessageVideoSendBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the tree is detached and built without parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatMessageVideoSendBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The false literal keeps the result the layout's own root, which bind then casts. Any
        // attachment is done separately below.
        View root = inflater.inflate(R.layout.chat_message_video_send, parent, false);
        // When true, parent must be non-null; otherwise addView throws NullPointerException and
        // bind is never called.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatMessageVideoSendBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // Checks run in the order listed, so the first absent id decides the message. For
            // example, with bivPic present and both chat_item_fail and ivPlay missing,
            // chat_item_fail is reported.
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
            AppCompatImageView chatItemHeader = rootView.findViewById(id);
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

            id = R.id.ivPlay;
            ImageView ivPlay = rootView.findViewById(id);
            if (ivPlay == null) {
                break missingId;
            }

            // This cast does not change id. If the root is not a LinearLayout it throws
            // ClassCastException here, even though the first seven lookups passed.
            LinearLayout root = (LinearLayout) rootView;

            // Checked after the cast, so a missing tvDuration is reported only when the root is a
            // LinearLayout.
            id = R.id.tvDuration;
            TextView tvDuration = rootView.findViewById(id);
            if (tvDuration == null) {
                break missingId;
            }

            // The cast root is passed as both rootView and root, so the two fields are
            // interchangeable.
            return new ChatMessageVideoSendBinding((LinearLayout) rootView, bivPic, chatItemFail,
                    chatItemHeader, chatItemLayoutContent, chatItemProgress, itemTvTime, ivPlay, root,
                    tvDuration);
        }
        // This is reached only by a break, so id names the missing view. Example message: "Missing
        // required view with ID: cn.mellenia.art:id/ivPlay".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
