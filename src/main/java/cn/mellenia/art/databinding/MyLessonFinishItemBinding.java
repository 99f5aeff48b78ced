/*
 * Inflates the my_lesson_finish_item layout, or wraps one already inflated, and holds direct
 * references to its seven named child views and its CardView root. Both inflate overloads end in
 * bind, which finds each child by ID and only then calls the private constructor, so every public
 * field of a returned binding is set once and is non-null. A caller that already has the view can
 * call bind directly and skip inflation.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class MyLessonFinishItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton appraiseBtn;

  @NonNull
  public final CardView appraiseCV;

  @NonNull
  public final TextView cardNameTV;

  @NonNull
  public final RecyclerView infoRV;

  @NonNull
  public final AppCompatButton lessonRecordBtn;

  @NonNull
  public final CardView lessonRecordCV;

  @NonNull
  public final TextView statusTV;

  private MyLessonFinishItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton appraiseBtn, @NonNull CardView appraiseCV,
      @NonNull TextView cardNameTV, @NonNull RecyclerView infoRV,
      @NonNull AppCompatButton lessonRecordBtn, @NonNull CardView lessonRecordCV,
      @NonNull TextView statusTV) {
    this.rootView = rootView;
    this.appraiseBtn = appraiseBtn;
    this.appraiseCV = appraiseCV;
    this.cardNameTV = cardNameTV;
    this.infoRV = infoRV;
    this.lessonRecordBtn = lessonRecordBtn;
    this.lessonRecordCV = lessonRecordCV;
    this.statusTV = statusTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyLessonFinishItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLessonFinishItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply layout parameters without attaching the view.
    // Attaching is then an explicit step, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.my_lesson_finish_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyLessonFinishItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so breaking out of this block leaves
    // id naming the first view that was not found. For example, if appraiseCV is absent,
    // appraiseBtn passes and id still equals R.id.appraiseCV at the throw.
    missingId: {
      id = R.id.appraiseBtn;
      AppCompatButton appraiseBtn = (AppCompatButton) rootView.findViewById(id);
      if (appraiseBtn == null) {
        break missingId;
      }

      id = R.id.appraiseCV;
      CardView appraiseCV = (CardView) rootView.findViewById(id);
      if (appraiseCV == null) {
        break missingId;
      }

      id = R.id.cardNameTV;
      TextView cardNameTV = (TextView) rootView.findViewById(id);
      if (cardNameTV == null) {
        break missingId;
      }

      id = R.id.infoRV;
      RecyclerView infoRV = (RecyclerView) rootView.findViewById(id);
      if (infoRV == null) {
        break missingId;
      }

      id = R.id.lessonRecordBtn;
      AppCompatButton lessonRecordBtn = (AppCompatButton) rootView.findViewById(id);
      if (lessonRecordBtn == null) {
        break missingId;
      }

      id = R.id.lessonRecordCV;
      CardView lessonRecordCV = (CardView) rootView.findViewById(id);
      if (lessonRecordCV == null) {
        break missingId;
      }

      id = R.id.statusTV;
      TextView statusTV = (TextView) rootView.findViewById(id);
      if (statusTV == null) {
        break missingId;
      }

      // The root cast runs only after all seven lookups succeed, so a root that is not a CardView
      // fails with ClassCastException rather than the missing-ID error.
      return new MyLessonFinishItemBinding((CardView) rootView, appraiseBtn, appraiseCV, cardNameTV,
          infoRV, lessonRecordBtn, lessonRecordCV, statusTV);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
