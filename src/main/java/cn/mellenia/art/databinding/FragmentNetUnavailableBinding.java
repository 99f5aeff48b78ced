/*
 * Binds the fragment_net_unavailable layout, a ConstraintLayout root with a notice text, a refresh
 * button and a card view, to typed fields. Both inflate methods inflate the layout detached,
 * attach it to the parent only on request, and end in bind. bind looks up the three children by ID
 * in the order noticeTV, refreshBtn, refreshCV and throws at the first one it cannot find, naming
 * that ID in the message.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class FragmentNetUnavailableBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView noticeTV;

    @NonNull
    public final AppCompatButton refreshBtn;

    @NonNull
    public final CardView refreshCV;

    /**
     * Private, so instances come only from bind after all three lookups have returned non-null
     * views.
     */
    private FragmentNetUnavailableBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatTextView noticeTV, @NonNull AppCompatButton refreshBtn,
            @NonNull CardView refreshCV) {
        this.root = root;
        this.noticeTV = noticeTV;
        this.refreshBtn = refreshBtn;
        this.refreshCV = refreshCV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Shortcut for inflate(inflater, null, false); the caller attaches getRoot() to a container.
     */
    @NonNull
    public static FragmentNetUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNetUnavailableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root; parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.fragment_net_unavailable, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNetUnavailableBinding bind(@NonNull View rootView) {
        // Records the ID being tried so the message after a break names the view that was missing.
        int id;
        // Labeled block: each failed lookup breaks to the throw, and only a run where all three
        // succeed reaches the return.
        missingId: {
            id = R.id.noticeTV;
            AppCompatTextView noticeTV = rootView.findViewById(id);
            if (noticeTV == null) {
                break missingId;
            }

            id = R.id.refreshBtn;
            AppCompatButton refreshBtn = rootView.findViewById(id);
            if (refreshBtn == null) {
                break missingId;
            }

            id = R.id.refreshCV;
            CardView refreshCV = rootView.findViewById(id);
            if (refreshCV == null) {
                break missingId;
            }

            return new FragmentNetUnavailableBinding((ConstraintLayout) rootView, noticeTV,
                    refreshBtn, refreshCV);
        }
        // Converts the stored ID into its full resource name, in the form package:type/entry, for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
