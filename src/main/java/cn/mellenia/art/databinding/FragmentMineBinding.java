/*
 * Binds the views of the fragment_mine layout to typed fields so callers can reach them without
 * repeated findViewById calls. Callers either inflate the layout through one of the two inflate
 * methods, both of which end in bind, or pass an already inflated tree straight to bind. bind
 * looks up thirteen child views by ID in a fixed order and stops at the first one it cannot find,
 * throwing an exception that names that ID. When every lookup succeeds it builds the binding,
 * whose root is the SwipeRefreshLayout at the top of the tree.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

/**
 * Instances hold only references to views that already exist in the tree; creating a binding does
 * not change any view.
 */
public final class FragmentMineBinding implements ViewBinding {

    /**
     * Top of the inflated tree, returned by getRoot; it is the same object as refreshLayout.
     */
    @NonNull
    private final SwipeRefreshLayout root;

    @NonNull
    public final AppCompatTextView companyNameTV;

    @NonNull
    public final Button debugBtn;

    @NonNull
    public final ImageView headIcon;

    @NonNull
    public final CardView headIconCV;

    @NonNull
    public final TextView idTV;

    @NonNull
    public final AppCompatButton loginBtn;

    @NonNull
    public final CardView loginBtnCV;

    @NonNull
    public final AppCompatTextView nameTV;

    @NonNull
    public final RecyclerView sessionRV;

    /**
     * Not looked up by ID: bind casts the root view itself, so this field and root always refer to
     * the same SwipeRefreshLayout.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Filled from the view whose ID is versionLL, so the field name and the layout ID differ.
     */
    @NonNull
    public final LinearLayoutCompat versionLayout;

    @NonNull
    public final AppCompatTextView versionNameTV;

    @NonNull
    public final AppCompatTextView versionRightTV;

    @NonNull
    public final AppCompatTextView versionUpdateTV;

    /**
     * Private, so instances come only from bind, which has already checked that every view
     * argument is non-null before calling.
     */
    private FragmentMineBinding(@NonNull SwipeRefreshLayout root,
            @NonNull AppCompatTextView companyNameTV, @NonNull Button debugBtn,
            @NonNull ImageView headIcon, @NonNull CardView headIconCV, @NonNull TextView idTV,
            @NonNull AppCompatButton loginBtn, @NonNull CardView loginBtnCV,
            @NonNull AppCompatTextView nameTV, @NonNull RecyclerView sessionRV,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull LinearLayoutCompat versionLayout,
            @NonNull AppCompatTextView versionNameTV, @NonNull AppCompatTextView versionRightTV,
            @NonNull AppCompatTextView versionUpdateTV) {
        this.root = root;
        this.companyNameTV = companyNameTV;
        this.debugBtn = debugBtn;
        this.headIcon = headIcon;
        this.headIconCV = headIconCV;
        this.idTV = idTV;
        this.loginBtn = loginBtn;
        this.loginBtnCV = loginBtnCV;
        this.nameTV = nameTV;
        this.sessionRV = sessionRV;
        this.refreshLayout = refreshLayout;
        this.versionLayout = versionLayout;
        this.versionNameTV = versionNameTV;
        this.versionRightTV = versionRightTV;
        this.versionUpdateTV = versionUpdateTV;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return root;
    }

    /**
     * Shortcut for inflate(inflater, null, false): the tree comes back unattached and without a
     * parent to size against, so the caller must add getRoot() to a container itself.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false so the inflater returns the layout's own root rather than the
        // parent; parent, when given, still supplies the root's layout params. Attaching is done
        // separately just below.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up, so after a break the error message can name exactly the
        // view that was missing.
        int id;
        // Labeled block: any failed lookup breaks out to the throw after it, and only a run in
        // which all thirteen lookups succeed reaches the return inside.
        missingId: {
            id = R.id.companyNameTV;
            AppCompatTextView companyNameTV = rootView.findViewById(id);
            if (companyNameTV == null) {
                break missingId;
            }

            id = R.id.debugBtn;
            Button debugBtn = rootView.findViewById(id);
            if (debugBtn == null) {
                break missingId;
            }

            id = R.id.headIcon;
            ImageView headIcon = rootView.findViewById(id);
            if (headIcon == null) {
                break missingId;
            }

            id = R.id.headIconCV;
            CardView headIconCV = rootView.findViewById(id);
            if (headIconCV == null) {
                break missingId;
            }

            id = R.id.idTV;
            TextView idTV = rootView.findViewById(id);
            if (idTV == null) {
                break missingId;
            }

            id = R.id.loginBtn;
            AppCompatButton loginBtn = rootView.findViewById(id);
            if (loginBtn == null) {
                break missingId;
            }

            id = R.id.loginBtnCV;
            CardView loginBtnCV = rootView.findViewById(id);
            if (loginBtnCV == null) {
                break missingId;
            }

            id = R.id.nameTV;
            AppCompatTextView nameTV = rootView.findViewById(id);
            if (nameTV == null) {
                break missingId;
            }

            id = R.id.sessionRV;
            RecyclerView sessionRV = rootView.findViewById(id);
            if (sessionRV == null) {
                break missingId;
            }

            // The root doubles as the refresh layout; if rootView is not a SwipeRefreshLayout this
            // cast throws ClassCastException instead of the missing-view exception.
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

            // Layout ID versionLL feeds the versionLayout field.
            id = R.id.versionLL;
            LinearLayoutCompat versionLayout = rootView.findViewById(id);
            if (versionLayout == null) {
                break missingId;
            }

            id = R.id.versionNameTV;
            AppCompatTextView versionNameTV = rootView.findViewById(id);
            if (versionNameTV == null) {
                break missingId;
            }

            id = R.id.versionRightTV;
            AppCompatTextView versionRightTV = rootView.findViewById(id);
            if (versionRightTV == null) {
                break missingId;
            }

            id = R.id.versionUpdateTV;
            AppCompatTextView versionUpdateTV = rootView.findViewById(id);
            if (versionUpdateTV == null) {
                break missingId;
            }

            // The root is passed twice, once as root and once as refreshLayout, matching the cast
            // made earlier.
            return new FragmentMineBinding((SwipeRefreshLayout) rootView, companyNameTV, debugBtn,
                    headIcon, headIconCV, idTV, loginBtn, loginBtnCV, nameTV, sessionRV,
                    refreshLayout, versionLayout, versionNameTV, versionRightTV, versionUpdateTV);
        }
        // Converts the numeric ID kept in id into its full resource name, in the form
        // package:type/entry, so the message shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
