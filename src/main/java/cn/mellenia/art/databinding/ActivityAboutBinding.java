/*
 * Finds the about screen's views in an inflated activity_about layout and holds them as typed
 * fields. inflate creates the layout and hands it to bind. bind looks up each required child by id
 * and either returns a binding or throws, naming the first id it could not find. getRoot returns
 * the root view for whoever shows the layout.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

/**
 * Binding for R.layout.activity_about: company name, version, rights and copyright texts and the
 * check-for-update button, all required.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final TextView versionTV;

  @NonNull
  public final TextView rightTV;

  @NonNull
  public final TextView copyRightTV;

  @NonNull
  public final Button inAppUpdateBtn;

  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameTV,
      @NonNull TextView versionTV, @NonNull TextView rightTV, @NonNull TextView copyRightTV,
      @NonNull Button inAppUpdateBtn) {
    this.rootView = rootView;
    this.nameTV = nameTV;
    this.versionTV = versionTV;
    this.rightTV = rightTV;
    this.copyRightTV = copyRightTV;
    this.inAppUpdateBtn = inAppUpdateBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind runs on the new root; parent still supplies the
    // layout params. When attachToParent is true the root is added here, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    // Each lookup sets id first, so breaking out of this labelled block leaves id naming the
    // missing view. The checks run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.nameTV;
      TextView nameTV = rootView.findViewById(id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.versionTV;
      TextView versionTV = rootView.findViewById(id);
      if (versionTV == null) {
        break missingId;
      }

      id = R.id.rightTV;
      TextView rightTV = rootView.findViewById(id);
      if (rightTV == null) {
        break missingId;
      }

      id = R.id.copyRightTV;
      TextView copyRightTV = rootView.findViewById(id);
      if (copyRightTV == null) {
        break missingId;
      }

      id = R.id.inAppUpdateBtn;
      Button inAppUpdateBtn = rootView.findViewById(id);
      if (inAppUpdateBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a ConstraintLayout.
      return new ActivityAboutBinding((ConstraintLayout) rootView, nameTV, versionTV, rightTV,
          copyRightTV, inAppUpdateBtn);
    }
    // getResourceName turns the numeric id back into the resource's name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
