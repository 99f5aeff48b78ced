/*
 * Gives typed, non-null references to the views of the activity_chatting layout, including the
 * message list, its swipe-refresh wrapper, the text field, the send and audio buttons and an
 * uploadProgress TextView. Both inflate overloads end in bind, which can also take a tree inflated
 * elsewhere. bind resolves every id in a fixed order and wraps the llAdd subtree in its own
 * IncludeAddLayoutBinding. It throws rather than return a partly filled object.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;
import cn.mellenia.art.ui.view.RecordButton;
import cn.mellenia.art.ui.view.StateButton;

public final class ActivityChattingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RecordButton btnAudio;

  @NonNull
  public final StateButton btnSend;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivEmo;

  @NonNull
  public final IncludeAddLayoutBinding addLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView messageRV;

  @NonNull
  public final SwipeRefreshLayout messageSRL;

  @NonNull
  public final TextView uploadProgress;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivityChattingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull RecordButton btnAudio,
      @NonNull StateButton btnSend, @NonNull EditText etContent, @NonNull ImageView ivAdd,
      @NonNull ImageView ivAudio, @NonNull ImageView ivEmo, @NonNull IncludeAddLayoutBinding addLayout,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView messageRV,
      @NonNull SwipeRefreshLayout messageSRL, @NonNull TextView uploadProgress) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnAudio = btnAudio;
    this.btnSend = btnSend;
    this.etContent = etContent;
    this.ivAdd = ivAdd;
    this.ivAudio = ivAudio;
    this.ivEmo = ivEmo;
    this.addLayout = addLayout;
    this.contentLayout = contentLayout;
    this.messageRV = messageRV;
    this.messageSRL = messageSRL;
    this.uploadProgress = uploadProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChattingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no LayoutParams; the container
    // the caller adds getRoot() to supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than parent, so bind always
    // receives the activity_chatting tree; a non-null parent is still used to build the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_chatting, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChattingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      // findViewById searches rootView and all its descendants and returns null when no view has
      // the id, which is what each check below catches.
      RelativeLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnAudio;
      RecordButton btnAudio = rootView.findViewById(id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btn_send;
      StateButton btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivAudio;
      ImageView ivAudio = rootView.findViewById(id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.ivEmo;
      ImageView ivEmo = rootView.findViewById(id);
      if (ivEmo == null) {
        break missingId;
      }

      id = R.id.llAdd;
      View llAdd = rootView.findViewById(id);
      if (llAdd == null) {
        break missingId;
      }
      // The included subtree is wrapped in its own binding; the raw llAdd view is not stored in a
      // field.
      IncludeAddLayoutBinding addLayout = IncludeAddLayoutBinding.bind(llAdd);

      id = R.id.llContent;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.messageRV;
      RecyclerView messageRV = rootView.findViewById(id);
      if (messageRV == null) {
        break missingId;
      }

      id = R.id.messageSRL;
      SwipeRefreshLayout messageSRL = rootView.findViewById(id);
      if (messageSRL == null) {
        break missingId;
      }

      id = R.id.uploadProgress;
      TextView uploadProgress = rootView.findViewById(id);
      if (uploadProgress == null) {
        break missingId;
      }

      // The cast assumes the root of the bound tree is a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityChattingBinding((LinearLayout) rootView, bottomLayout, btnAudio, btnSend,
          etContent, ivAdd, ivAudio, ivEmo, addLayout, contentLayout, messageRV, messageSRL,
          uploadProgress);
    }
    // Reached only through a break, so id holds the first missing one: if et_content is absent,
    // the three earlier lookups succeeded and the message ends with its name in
    // package:id/et_content form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
