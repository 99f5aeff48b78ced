/*
 * Binds the views of the appoint_teacher_list_item layout to typed fields: a ConstraintLayout row
 * with an avatar image, a button text, a card, and name and subject texts. Callers can inflate the
 * layout through inflate, which hands the new view to bind, or pass an already inflated view
 * straight to bind. bind looks up each required child by ID. If one is missing it throws before
 * any binding object is created, so a constructed instance holds only non-null view references.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class AppointTeacherListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final TextView buttonView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView subjectView;

    private AppointTeacherListItemBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull ImageView avatarView, @NonNull TextView buttonView, @NonNull CardView cardView,
                                          @NonNull TextView nameView, @NonNull TextView subjectView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.buttonView = buttonView;
        this.cardView = cardView;
        this.nameView = nameView;
        this.subjectView = subjectView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppointTeacherListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form creates a detached view with no parent, so the caller must add
        // getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppointTeacherListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the inflated row itself rather than the parent,
        // while a given parent still supplies layout params; attaching is done by hand below.
        View root = inflater.inflate(R.layout.appoint_teacher_list_item, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppointTeacherListItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its ID is reported below.
        int id;
        // Each lookup stores its ID in id first, so when a view is missing id names that view. For
        // example, with avatarIV found but button absent, the break leaves id equal to
        // R.id.button.
        missingId: {
            id = R.id.avatarIV;
            ImageView avatarView = rootView.findViewById(id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.button;
            TextView buttonView = rootView.findViewById(id);
            if (buttonView == null) {
                break missingId;
            }

            id = R.id.cardView;
            CardView cardView = rootView.findViewById(id);
            if (cardView == null) {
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

            // The root is cast to ConstraintLayout, so binding a view whose root is another type
            // throws ClassCastException even if all children are found.
            return new AppointTeacherListItemBinding((ConstraintLayout) rootView, avatarView,
                    buttonView, cardView, nameView, subjectView);
        }
        // getResourceName turns the numeric ID into a readable name of the form
        // package:type/entry, such as one ending in id/button, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
