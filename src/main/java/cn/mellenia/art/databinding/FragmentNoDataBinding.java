/*
 * Binds the fragment_no_data layout, a ConstraintLayout root holding a button and a notice text,
 * to typed fields. The inflate methods build the tree detached, attach it only on request, then
 * call bind, which finds both children by ID and throws naming the first one absent.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class FragmentNoDataBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Filled from the view with ID btn, so the field name and the layout ID differ.
     */
    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final TextView noticeTV;

    private FragmentNoDataBinding(@NonNull ConstraintLayout root, @NonNull AppCompatButton button,
            @NonNull TextView noticeTV) {
        this.root = root;
        this.button = button;
        this.noticeTV = noticeTV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Delegates with no parent and no attach; the caller must add getRoot() to a container.
     */
    @NonNull
    public static FragmentNoDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNoDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the layout root is returned rather than the parent.
        View root = inflater.inflate(R.layout.fragment_no_data, parent, false);
        // attachToParent true with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNoDataBinding bind(@NonNull View rootView) {
        // Holds the ID last tried so the error can name the missing view.
        int id;
        // A null lookup breaks to the throw; the return is reached only when btn and noticeTV both
        // exist.
        missingId: {
            id = R.id.btn;
            AppCompatButton btn = rootView.findViewById(id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.noticeTV;
            TextView noticeTV = rootView.findViewById(id);
            if (noticeTV == null) {
                break missingId;
            }

            // Root is cast to ConstraintLayout; another root type throws ClassCastException here.
            return new FragmentNoDataBinding((ConstraintLayout) rootView, btn, noticeTV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
