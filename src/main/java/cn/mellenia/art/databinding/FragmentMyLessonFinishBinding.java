/*
 * Binds the fragment_my_lesson_finish layout, a FrameLayout root with a TextView and a
 * RecyclerView inside, to typed fields. The inflate methods build the tree without attaching,
 * optionally add it to a parent, and then call bind, which finds both children by ID and throws
 * with the name of the first one absent.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class FragmentMyLessonFinishBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final TextView blank;

    /**
     * Set from the view with ID ordersRV; the field name does not match the layout ID.
     */
    @NonNull
    public final RecyclerView ordersList;

    private FragmentMyLessonFinishBinding(@NonNull FrameLayout root, @NonNull TextView blank,
            @NonNull RecyclerView ordersList) {
        this.root = root;
        this.blank = blank;
        this.ordersList = ordersList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Same as inflate(inflater, null, false); the caller attaches getRoot() to a container.
     */
    @NonNull
    public static FragmentMyLessonFinishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyLessonFinishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the layout root, not the parent, is returned.
        View root = inflater.inflate(R.layout.fragment_my_lesson_finish, parent, false);
        // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyLessonFinishBinding bind(@NonNull View rootView) {
        // Remembers which ID was tried last so the error can name the missing view.
        int id;
        // A failed lookup breaks out to the throw; only success on both lookups reaches the
        // return.
        missingId: {
            id = R.id.blank;
            TextView blank = rootView.findViewById(id);
            if (blank == null) {
                break missingId;
            }

            id = R.id.ordersRV;
            RecyclerView ordersRV = rootView.findViewById(id);
            if (ordersRV == null) {
                break missingId;
            }

            // Cast to FrameLayout; a root of another type throws ClassCastException here.
            return new FragmentMyLessonFinishBinding((FrameLayout) rootView, blank, ordersRV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
