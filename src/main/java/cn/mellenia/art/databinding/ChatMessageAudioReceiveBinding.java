/*
 * Binds the chat_message_audio_receive layout for an incoming audio message. Its LinearLayout root
 * holds a header image, a head icon card, a time text, a content area, and an audio row with an
 * icon and a duration text. inflate creates the view and passes it to bind. bind looks up seven
 * child IDs in order and throws a NullPointerException naming the first one it cannot find. The
 * root is exposed twice, through getRoot and as rootContentLayout, both the same LinearLayout
 * object.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class ChatMessageAudioReceiveBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView headerView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final CardView headIconCardView;

    @NonNull
    public final TextView timeView;

    @NonNull
    public final ImageView audioIconView;

    /**
     * Holds the root view itself, not a child found by ID, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final LinearLayout rootContentLayout;

    /**
     * Found under rlAudio; the icon and duration views are searched from the root, not from within
     * this row.
     */
    @NonNull
    public final RelativeLayout audioRowLayout;

    @NonNull
    public final TextView durationView;

    private ChatMessageAudioReceiveBinding(@NonNull LinearLayout rootView,
                                           @NonNull AppCompatImageView headerView, @NonNull LinearLayout contentLayout,
                                           @NonNull CardView headIconCardView, @NonNull TextView timeView,
                                           @NonNull ImageView audioIconView, @NonNull LinearLayout rootContentLayout,
                                           @NonNull RelativeLayout audioRowLayout, @NonNull TextView durationView) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.contentLayout = contentLayout;
        this.headIconCardView = headIconCardView;
        this.timeView = timeView;
        this.audioIconView = audioIconView;
        this.rootContentLayout = rootContentLayout;
        this.audioRowLayout = audioRowLayout;
        this.durationView = durationView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatMessageAudioReceiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatMessageAudioReceiveBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the LinearLayout root itself reaches bind; attaching below needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.chat_message_audio_receive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatMessageAudioReceiveBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its ID is reported below.
        int id;
        missingId:
        {
            // Lookup order is chat_item_header, chat_item_layout_content, headIconCV,
            // item_tv_time, ivAudio, rlAudio, tvDuration; the first missing one is the one
            // reported.
            id = R.id.chat_item_header;
            AppCompatImageView headerView = rootView.findViewById(id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.chat_item_layout_content;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.headIconCV;
            CardView headIconCardView = rootView.findViewById(id);
            if (headIconCardView == null) {
                break missingId;
            }

            id = R.id.item_tv_time;
            TextView timeView = rootView.findViewById(id);
            if (timeView == null) {
                break missingId;
            }

            id = R.id.ivAudio;
            ImageView audioIconView = rootView.findViewById(id);
            if (audioIconView == null) {
                break missingId;
            }

            // Taken from the root by cast instead of by ID, so this step cannot end binding as
            // missing; a root that is not a LinearLayout throws ClassCastException here.
            LinearLayout rootContentLayout = (LinearLayout) rootView;

            id = R.id.rlAudio;
            RelativeLayout audioRowLayout = rootView.findViewById(id);
            if (audioRowLayout == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            TextView durationView = rootView.findViewById(id);
            if (durationView == null) {
                break missingId;
            }

            // The root goes in twice, as rootView and as rootContentLayout.
            return new ChatMessageAudioReceiveBinding((LinearLayout) rootView, headerView,
                    contentLayout, headIconCardView, timeView, audioIconView, rootContentLayout,
                    audioRowLayout, durationView);
        }
        // id holds whichever ID was assigned last before the break; for example, it is
        // R.id.rlAudio if that row alone is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
