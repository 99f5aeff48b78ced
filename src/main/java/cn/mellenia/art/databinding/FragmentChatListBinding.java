/*
 * Builds a typed holder for fragment_chat_list: a RecyclerView plus an included no-data view,
 * which gets its own NoDataViewBinding. The inflate overloads create the view tree and hand its
 * root to bind. bind resolves the children in a fixed order and stops at the first id it cannot
 * find, throwing with that id's resource name. The nested binding is made only after its include
 * view has been found.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class FragmentChatListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chatListRV;

  @NonNull
  public final NoDataViewBinding noDataView;

  private FragmentChatListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chatListRV, @NonNull NoDataViewBinding noDataView) {
    this.rootView = rootView;
    this.chatListRV = chatListRV;
    this.noDataView = noDataView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the layout params fit parent, while adding
    // the view stays under the caller's control through attachToParent.
    View root = inflater.inflate(R.layout.fragment_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a failed lookup can be reported by name.
    int id;
    missingId: {
      RecyclerView chatListRV = rootView.findViewById(id = R.id.chatListRV);
      if (chatListRV == null) {
        break missingId;
      }

      // The include is first found as a plain View by its include id, so if it is missing, the
      // error names noDataView before NoDataViewBinding.bind is ever reached.
      View noDataView = rootView.findViewById(id = R.id.noDataView);
      if (noDataView == null) {
        break missingId;
      }
      // Anything missing inside the included layout surfaces from this nested bind call, not from
      // the checks in this method.
      NoDataViewBinding binding_noDataView = NoDataViewBinding.bind(noDataView);

      // The cast needs the root to be a ConstraintLayout; a different root type throws
      // ClassCastException.
      return new FragmentChatListBinding((ConstraintLayout) rootView, chatListRV,
          binding_noDataView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
