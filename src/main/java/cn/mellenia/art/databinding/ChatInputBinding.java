/*
 * Binds the chat_input layout, a ConstraintLayout of which only the btn_voice_or_text image view
 * is exposed. inflate creates the layout and passes it to bind. bind looks that one ID up and
 * either wraps the view with the root or throws a NullPointerException naming the ID.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class ChatInputBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as AppCompatImageView, so the view under btn_voice_or_text must be that class or a
     * subclass.
     */
    @NonNull
    public final AppCompatImageView voiceOrTextButton;

    private ChatInputBinding(@NonNull ConstraintLayout rootView,
                             @NonNull AppCompatImageView voiceOrTextButton) {
        this.rootView = rootView;
        this.voiceOrTextButton = voiceOrTextButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatInputBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The new layout is not attached during inflation; attaching happens below only when
        // attachToParent is true, which then requires parent to be non-null.
        View root = inflater.inflate(R.layout.chat_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatInputBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its ID is reported below.
        int id;
        missingId:
        {
            // The lookup covers the whole inflated tree, so the button may sit at any depth under
            // the root.
            id = R.id.btn_voice_or_text;
            AppCompatImageView voiceOrTextButton = rootView.findViewById(id);
            if (voiceOrTextButton == null) {
                break missingId;
            }

            // Reached only when the button was found; the cast needs the root to be a
            // ConstraintLayout.
            return new ChatInputBinding((ConstraintLayout) rootView, voiceOrTextButton);
        }
        // id still holds R.id.btn_voice_or_text here, the only ID that can fail.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
