/*
 * Binds the chat_list_item layout to typed fields: a CardView row with an avatar, an inner card, a
 * badge card, date, name and subject texts, and an unread text. inflate creates the row and calls
 * bind. bind finds seven child IDs in order and throws a NullPointerException naming the first one
 * missing. Both the root and cardView are CardViews; the root is kept separately and returned by
 * getRoot.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class ChatListItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView avatarView;

    /**
     * The card found under badgeCV, separate from both the root card and cardView.
     */
    @NonNull
    public final CardView badgeCardView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView dateView;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView subjectView;

    /**
     * Typed as AppCompatTextView, narrower than the other text fields, so the view under unreadTV
     * must be that class or a subclass.
     */
    @NonNull
    public final AppCompatTextView unreadView;

    private ChatListItemBinding(@NonNull CardView rootView, @NonNull ImageView avatarView,
                                @NonNull CardView badgeCardView, @NonNull CardView cardView, @NonNull TextView dateView,
                                @NonNull TextView nameView, @NonNull TextView subjectView,
                                @NonNull AppCompatTextView unreadView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.badgeCardView = badgeCardView;
        this.cardView = cardView;
        this.dateView = dateView;
        this.nameView = nameView;
        this.subjectView = subjectView;
        this.unreadView = unreadView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent supplies layout params during inflation; attaching is a separate step
        // below that needs parent to be non-null.
        View root = inflater.inflate(R.layout.chat_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatListItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its ID is reported below.
        int id;
        missingId:
        {
            // IDs are checked in the order avatarIV, badgeCV, cardView, dateTV, nameTV, subjectTV,
            // unreadTV. For example, with dateTV and unreadTV both missing, dateTV is the one
            // reported.
            id = R.id.avatarIV;
            ImageView avatarView = rootView.findViewById(id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.badgeCV;
            CardView badgeCardView = rootView.findViewById(id);
            if (badgeCardView == null) {
                break missingId;
            }

            id = R.id.cardView;
            CardView cardView = rootView.findViewById(id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.dateTV;
            TextView dateView = rootView.findViewById(id);
            if (dateView == null) {
                break missingId;
            }

            id = R.id.nameTV;
            TextView nameView = rootView.findViewById(id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.subjectTV;
            TextView subjectView = rootView.findViewById(id);
            if (subjectView == null) {
                break missingId;
            }

            id = R.id.unreadTV;
            AppCompatTextView unreadView = rootView.findViewById(id);
            if (unreadView == null) {
                break missingId;
            }

            // The root is cast to CardView; a row whose root is another container throws
            // ClassCastException here.
            return new ChatListItemBinding((CardView) rootView, avatarView, badgeCardView, cardView,
                    dateView, nameView, subjectView, unreadView);
        }
        // Uses the id left by the lookup that failed, converted to its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
