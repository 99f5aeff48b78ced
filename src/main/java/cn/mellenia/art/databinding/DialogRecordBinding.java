/*
 * Binds dialog_record, a FrameLayout root holding an ImageView and a TextView for audio state,
 * with ids rc_audio_state_image and rc_audio_state_text. inflate creates the tree and bind looks
 * up the image first and the text second before building the binding.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class DialogRecordBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, matching the cast in bind, so getRoot returns it as that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView audioStateImage;

  @NonNull
  public final TextView audioStateText;

  private DialogRecordBinding(@NonNull FrameLayout rootView, @NonNull ImageView audioStateImage,
      @NonNull TextView audioStateText) {
    this.rootView = rootView;
    this.audioStateImage = audioStateImage;
    this.audioStateText = audioStateText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both ids were missing, the message would name rc_audio_state_image, since the first
      // failed lookup breaks out before the second runs.
      id = R.id.rc_audio_state_image;
      ImageView audioStateImage = rootView.findViewById(id);
      if (audioStateImage == null) {
        break missingId;
      }

      id = R.id.rc_audio_state_text;
      TextView audioStateText = rootView.findViewById(id);
      if (audioStateText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with a ClassCastException.
      return new DialogRecordBinding((FrameLayout) rootView, audioStateImage, audioStateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
