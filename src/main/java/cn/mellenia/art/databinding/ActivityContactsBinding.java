/*
 * Gives typed access to the three text views of the activity_contacts layout: inflate creates the
 * tree and calls bind, or bind is given an existing tree. bind looks up mobileTV, talkTV and wxTV
 * in that order and fails with the first missing id rather than returning a binding with null
 * fields.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class ActivityContactsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView mobileTV;

  @NonNull
  public final AppCompatTextView talkTV;

  @NonNull
  public final AppCompatTextView wxTV;

  private ActivityContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView mobileTV, @NonNull AppCompatTextView talkTV,
      @NonNull AppCompatTextView wxTV) {
    this.rootView = rootView;
    this.mobileTV = mobileTV;
    this.talkTV = talkTV;
    this.wxTV = wxTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself, which bind
    // needs; attaching is done separately below so parent can still supply LayoutParams.
    View root = inflater.inflate(R.layout.activity_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.mobileTV;
      AppCompatTextView mobileTV = rootView.findViewById(id);
      if (mobileTV == null) {
        break missingId;
      }

      id = R.id.talkTV;
      AppCompatTextView talkTV = rootView.findViewById(id);
      if (talkTV == null) {
        break missingId;
      }

      id = R.id.wxTV;
      AppCompatTextView wxTV = rootView.findViewById(id);
      if (wxTV == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityContactsBinding((ConstraintLayout) rootView, mobileTV, talkTV, wxTV);
    }
    // For example, if talkTV is missing, mobileTV was found, id now holds R.id.talkTV, and its
    // package:id/talkTV name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
