/*
 * Binds the activity_debug layout, which holds three buttons with the ids multiChoiceDialog,
 * simpleChoiceDialog and singleChoiceDialog. inflate creates the tree and delegates to bind; bind
 * finds the three buttons in that order and builds the binding, or throws naming the first id it
 * could not find.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button multiChoiceDialog;

  @NonNull
  public final Button simpleChoiceDialog;

  @NonNull
  public final Button singleChoiceDialog;

  /**
   * Private: instances exist only after bind has found all three buttons.
   */
  private ActivityDebugBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button multiChoiceDialog, @NonNull Button simpleChoiceDialog,
      @NonNull Button singleChoiceDialog) {
    this.rootView = rootView;
    this.multiChoiceDialog = multiChoiceDialog;
    this.simpleChoiceDialog = simpleChoiceDialog;
    this.singleChoiceDialog = singleChoiceDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root, which bind needs; a non-null parent still
    // provides the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    // parent is dereferenced when attaching, so true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.multiChoiceDialog;
      Button multiChoiceDialog = rootView.findViewById(id);
      if (multiChoiceDialog == null) {
        break missingId;
      }

      id = R.id.simpleChoiceDialog;
      Button simpleChoiceDialog = rootView.findViewById(id);
      if (simpleChoiceDialog == null) {
        break missingId;
      }

      id = R.id.singleChoiceDialog;
      Button singleChoiceDialog = rootView.findViewById(id);
      if (singleChoiceDialog == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityDebugBinding((ConstraintLayout) rootView, multiChoiceDialog,
          simpleChoiceDialog, singleChoiceDialog);
    }
    // Example: with simpleChoiceDialog absent, id is R.id.simpleChoiceDialog and
    // singleChoiceDialog is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
