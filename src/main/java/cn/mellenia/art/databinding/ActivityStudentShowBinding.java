/*
 * Binds the activity_student_show layout, whose single required child is a RecyclerView. inflate
 * builds the tree and calls bind. bind finds that RecyclerView by id, casts the root to
 * ConstraintLayout and returns the binding, or throws naming the absent id.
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

public final class ActivityStudentShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView showRv;

  private ActivityStudentShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView showRv) {
    this.rootView = rootView;
    this.showRv = showRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so parent only supplies LayoutParams; the root is added afterwards,
   * and only when asked, which then needs a non-null parent.
   */
  @NonNull
  public static ActivityStudentShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_student_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and every descendant. A match that is not a RecyclerView throws
   * ClassCastException rather than taking the missing path.
   */
  @NonNull
  public static ActivityStudentShowBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.showRV;
      RecyclerView showRv = rootView.findViewById(id);
      if (showRv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityStudentShowBinding((ConstraintLayout) rootView, showRv);
    }
    // The message names the id as package:id/entry; an unresolvable id throws
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
