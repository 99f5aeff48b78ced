/*
 * Provides typed references for the activity_feedback layout: a title, an edit field with a
 * CardView, and a commit button. The inflate overloads create the tree and hand it to bind. bind
 * resolves commitBtn, content, editTextCV and title in that order and throws with the first
 * missing id, so no field is ever null.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton commitBtn;

  @NonNull
  public final AppCompatEditText content;

  @NonNull
  public final CardView editTextCV;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, reached only from bind once all four views are found.
   */
  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton commitBtn, @NonNull AppCompatEditText content,
      @NonNull CardView editTextCV, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.commitBtn = commitBtn;
    this.content = content;
    this.editTextCV = editTextCV;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes yield no LayoutParams; whatever container the
    // caller adds getRoot() to supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root rather than parent, so bind receives this
    // layout.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.commitBtn;
      AppCompatButton commitBtn = rootView.findViewById(id);
      if (commitBtn == null) {
        break missingId;
      }

      id = R.id.content;
      AppCompatEditText content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.editTextCV;
      CardView editTextCV = rootView.findViewById(id);
      if (editTextCV == null) {
        break missingId;
      }

      id = R.id.title;
      // The generic findViewById casts implicitly, so a view with id title that is not an
      // AppCompatTextView throws ClassCastException here.
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((ConstraintLayout) rootView, commitBtn, content,
          editTextCV, title);
    }
    // E.g. if editTextCV is missing, id holds R.id.editTextCV and the message ends with
    // package:id/editTextCV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
