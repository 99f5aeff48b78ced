/*
 * Binds trial_available_teacher_item: a LinearLayout row with the teacher's name, a
 * NormalGSYVideoPlayer and a TextView that serves as the book button. inflate creates the row and
 * passes it to bind. bind looks up the three children in field order and throws, naming the first
 * one missing.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

/**
 * Binding for trial_available_teacher_item: a teacher free at the chosen trial time, with the intro video and the book button.
 */
public final class TrialAvailableTeacherItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appointBtn;

  @NonNull
  public final NormalGSYVideoPlayer player;

  @NonNull
  public final TextView teacherNameTV;

  private TrialAvailableTeacherItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appointBtn,
      @NonNull NormalGSYVideoPlayer player,
      @NonNull TextView teacherNameTV) {
    this.rootView = rootView;
    this.appointBtn = appointBtn;
    this.player = player;
    this.teacherNameTV = teacherNameTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrialAvailableTeacherItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrialAvailableTeacherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent supplying layout params; attachToParent true adds the row
    // to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.trial_available_teacher_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrialAvailableTeacherItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it naming the missing child. If player
    // and teacherNameTV are both absent, only player is reported.
    missingId: {
      id = R.id.appointBtn;
      TextView appointBtn = rootView.findViewById(id);
      if (appointBtn == null) {
        break missingId;
      }

      id = R.id.player;
      NormalGSYVideoPlayer player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.teacherNameTV;
      TextView teacherNameTV = rootView.findViewById(id);
      if (teacherNameTV == null) {
        break missingId;
      }


      // Reached only when all three lookups succeeded; the cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new TrialAvailableTeacherItemBinding((LinearLayout) rootView, appointBtn, player, teacherNameTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
