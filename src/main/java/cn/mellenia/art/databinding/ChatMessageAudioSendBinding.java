/*
 * Wraps one inflated chat_message_audio_send layout and exposes its nine id-bearing child views as
 * typed final fields, with the LinearLayout root held privately and returned by getRoot. Both
 * inflate overloads end in the three-argument one, which builds the view tree and hands it to
 * bind. bind looks up each child by id in a fixed order and calls the private constructor only
 * after every lookup succeeds, so each binding it returns has all fields filled.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

/**
 * 语音聊天消息类型发送视图-ViewBinding
 **/
public final class ChatMessageAudioSendBinding implements ViewBinding {
    /**
     * The top view of the layout. bind casts the view it receives to LinearLayout and stores it
     * here, so this is the very object passed to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView chatItemFail;

    /**
     * findViewById is generic, so the cast to AppCompatImageView happens when bind assigns the
     * result. A view with this id of another type makes bind fail with ClassCastException instead
     * of returning null.
     */
    @NonNull
    public final AppCompatImageView chatItemHeader;
    @NonNull
    public final LinearLayout chatItemLayoutContent;

    @NonNull
    public final ProgressBar chatItemProgress;
    @NonNull
    public final CardView headIconCV;

    @NonNull
    public final TextView itemTvTime;

    @NonNull
    public final ImageView ivAudio;

    @NonNull
    public final RelativeLayout rlAudio;

    @NonNull
    public final TextView tvDuration;

    /**
     * Private, so instances come only from bind, which passes each argument only after its null
     * check. The fields are final and keep pointing at one view tree for the life of the binding.
     */
    private ChatMessageAudioSendBinding(@NonNull LinearLayout rootView, @NonNull ImageView chatItemFail,
                                        @NonNull AppCompatImageView chatItemHeader, @NonNull LinearLayout chatItemLayoutContent,
                                        @NonNull ProgressBar chatItemProgress, @NonNull CardView headIconCV, @NonNull TextView itemTvTime,
                                        @NonNull ImageView ivAudio, @NonNull RelativeLayout rlAudio, @NonNull TextView tvDuration) {
        this.rootView = rootView;
        this.chatItemFail = chatItemFail;
        this.chatItemHeader = chatItemHeader;
        this.chatItemLayoutContent = chatItemLayoutContent;
        this.chatItemProgress = chatItemProgress;
        this.headIconCV = headIconCV;
        this.itemTvTime = itemTvTime;
        this.ivAudio = ivAudio;
        this.rlAudio = rlAudio;
        this.tvDuration = tvDuration;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatMessageAudioSendBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build the root's layout params from,
        // and the view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatMessageAudioSendBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as the literal false, so inflate returns the layout's own root
        // rather than parent. A non-null parent is still used to generate layout params for that
        // root.
        View root = inflater.inflate(R.layout.chat_message_audio_send, parent, false);
        // When attachToParent is true, parent must be non-null. A null parent makes addView throw
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatMessageAudioSendBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            id = R.id.chat_item_fail;
            // findViewById checks rootView itself and then its descendants, and returns null when
            // no view carries the id.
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

            id = R.id.headIconCV;
            CardView headIconCV = rootView.findViewById(id);
            if (headIconCV == null) {
                break missingId;
            }

            id = R.id.item_tv_time;
            TextView itemTvTime = rootView.findViewById(id);
            if (itemTvTime == null) {
                break missingId;
            }

            id = R.id.ivAudio;
            ImageView ivAudio = rootView.findViewById(id);
            if (ivAudio == null) {
                break missingId;
            }

            id = R.id.rlAudio;
            RelativeLayout rlAudio = rootView.findViewById(id);
            if (rlAudio == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            TextView tvDuration = rootView.findViewById(id);
            if (tvDuration == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout, even when all
            // nine children were found.
            return new ChatMessageAudioSendBinding((LinearLayout) rootView, chatItemFail, chatItemHeader,
                    chatItemLayoutContent, chatItemProgress, headIconCV, itemTvTime, ivAudio, rlAudio,
                    tvDuration);
        }
        // This point is reached only through a break, so id holds the missing view's id. The
        // message names that view's id, e.g. "cn.mellenia.art:id/chat_item_fail".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
