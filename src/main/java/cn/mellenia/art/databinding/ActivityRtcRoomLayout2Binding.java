/*
 * Binds the views of the activity_rtc_room_layout2 layout to final fields, following the same
 * inflate-then-bind path as ActivityRtcRoomBinding. bind finds 16 required children by id and
 * throws on the first that is absent; otherwise the private constructor stores them. The fields
 * are a subset of that other binding's. Here lrcLL and trtcLlController are LinearLayout rather
 * than ConstraintLayout, so code shared between the two bindings cannot treat those fields as one
 * type.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

import com.tencent.rtmp.ui.TXCloudVideoView;

public final class ActivityRtcRoomLayout2Binding implements ViewBinding {
  /**
   * bind casts the view it is given to ConstraintLayout, so a layout whose root has another type
   * fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backLl;

  @NonNull
  public final TextView exitTV;

  @NonNull
  public final ConstraintLayout localCL;

  @NonNull
  public final TXCloudVideoView localTXV;

  /**
   * Typed as LinearLayout. If the layout declares this id on a view of another class, bind throws
   * a ClassCastException at the lookup rather than reporting a missing view.
   */
  @NonNull
  public final LinearLayout lrcLL;

  @NonNull
  public final ImageView muteVideoIV;

  @NonNull
  public final ConstraintLayout remoteCL;

  @NonNull
  public final ImageView remotePlaceHolderIV;

  @NonNull
  public final TXCloudVideoView remoteTXV;

  /**
   * Same object as rootView, taken by a cast rather than a lookup, so it is never reported as
   * missing.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final AppCompatButton trtcBtnLogInfo;

  @NonNull
  public final AppCompatButton trtcBtnMuteAudio;

  @NonNull
  public final AppCompatButton trtcBtnMuteVideo;

  @NonNull
  public final AppCompatButton trtcBtnSwitchCamera;

  @NonNull
  public final ImageView trtcIcBack;

  @NonNull
  public final LinearLayout trtcLlController;

  @NonNull
  public final TextView trtcTvRoomNumber;

  /**
   * Called only from bind. Several parameters share a type, so the call there must keep this exact
   * order; a swap would still compile.
   */
  private ActivityRtcRoomLayout2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backLl, @NonNull TextView exitTV, @NonNull ConstraintLayout localCL,
      @NonNull TXCloudVideoView localTXV, @NonNull LinearLayout lrcLL,
      @NonNull ImageView muteVideoIV, @NonNull ConstraintLayout remoteCL,
      @NonNull ImageView remotePlaceHolderIV, @NonNull TXCloudVideoView remoteTXV,
      @NonNull ConstraintLayout rootContainer, @NonNull AppCompatButton trtcBtnLogInfo,
      @NonNull AppCompatButton trtcBtnMuteAudio, @NonNull AppCompatButton trtcBtnMuteVideo,
      @NonNull AppCompatButton trtcBtnSwitchCamera, @NonNull ImageView trtcIcBack,
      @NonNull LinearLayout trtcLlController, @NonNull TextView trtcTvRoomNumber) {
    this.rootView = rootView;
    this.backLl = backLl;
    this.exitTV = exitTV;
    this.localCL = localCL;
    this.localTXV = localTXV;
    this.lrcLL = lrcLL;
    this.muteVideoIV = muteVideoIV;
    this.remoteCL = remoteCL;
    this.remotePlaceHolderIV = remotePlaceHolderIV;
    this.remoteTXV = remoteTXV;
    this.rootContainer = rootContainer;
    this.trtcBtnLogInfo = trtcBtnLogInfo;
    this.trtcBtnMuteAudio = trtcBtnMuteAudio;
    this.trtcBtnMuteVideo = trtcBtnMuteVideo;
    this.trtcBtnSwitchCamera = trtcBtnSwitchCamera;
    this.trtcIcBack = trtcIcBack;
    this.trtcLlController = trtcLlController;
    this.trtcTvRoomNumber = trtcTvRoomNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes produce no LayoutParams until the view is added
   * to a container.
   */
  @NonNull
  public static ActivityRtcRoomLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so LayoutParams come from parent, then adds the
   * root itself only if asked. attachToParent true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static ActivityRtcRoomLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_rtc_room_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches rootView and its descendants, and the result is cast to the local's
   * declared type. Works for any view already inflated from this layout.
   */
  @NonNull
  public static ActivityRtcRoomLayout2Binding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in `id`.
    int id;
    // Leaving by break is the only route to the throw below. Because id is set just before each
    // lookup, it holds the first absent id; for example, if exitTV and remoteCL are both absent,
    // only exitTV is reported.
    missingId: {
      id = R.id.back_ll;
      ConstraintLayout backLl = rootView.findViewById(id);
      if (backLl == null) {
        break missingId;
      }

      id = R.id.exitTV;
      TextView exitTV = rootView.findViewById(id);
      if (exitTV == null) {
        break missingId;
      }

      id = R.id.localCL;
      ConstraintLayout localCL = rootView.findViewById(id);
      if (localCL == null) {
        break missingId;
      }

      id = R.id.localTXV;
      TXCloudVideoView localTXV = rootView.findViewById(id);
      if (localTXV == null) {
        break missingId;
      }

      id = R.id.lrcLL;
      LinearLayout lrcLL = rootView.findViewById(id);
      if (lrcLL == null) {
        break missingId;
      }

      id = R.id.muteVideoIV;
      ImageView muteVideoIV = rootView.findViewById(id);
      if (muteVideoIV == null) {
        break missingId;
      }

      id = R.id.remoteCL;
      ConstraintLayout remoteCL = rootView.findViewById(id);
      if (remoteCL == null) {
        break missingId;
      }

      id = R.id.remotePlaceHolderIV;
      ImageView remotePlaceHolderIV = rootView.findViewById(id);
      if (remotePlaceHolderIV == null) {
        break missingId;
      }

      id = R.id.remoteTXV;
      TXCloudVideoView remoteTXV = rootView.findViewById(id);
      if (remoteTXV == null) {
        break missingId;
      }

      // Cannot break; if the root is not a ConstraintLayout, the cast throws here before the
      // button lookups run.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.trtc_btn_log_info;
      AppCompatButton trtcBtnLogInfo = rootView.findViewById(id);
      if (trtcBtnLogInfo == null) {
        break missingId;
      }

      id = R.id.trtc_btn_mute_audio;
      AppCompatButton trtcBtnMuteAudio = rootView.findViewById(id);
      if (trtcBtnMuteAudio == null) {
        break missingId;
      }

      id = R.id.trtc_btn_mute_video;
      AppCompatButton trtcBtnMuteVideo = rootView.findViewById(id);
      if (trtcBtnMuteVideo == null) {
        break missingId;
      }

      id = R.id.trtc_btn_switch_camera;
      AppCompatButton trtcBtnSwitchCamera = rootView.findViewById(id);
      if (trtcBtnSwitchCamera == null) {
        break missingId;
      }

      id = R.id.trtc_ic_back;
      ImageView trtcIcBack = rootView.findViewById(id);
      if (trtcIcBack == null) {
        break missingId;
      }

      id = R.id.trtc_ll_controller;
      LinearLayout trtcLlController = rootView.findViewById(id);
      if (trtcLlController == null) {
        break missingId;
      }

      id = R.id.trtc_tv_room_number;
      TextView trtcTvRoomNumber = rootView.findViewById(id);
      if (trtcTvRoomNumber == null) {
        break missingId;
      }

      // The argument order matches the constructor's parameters one for one.
      return new ActivityRtcRoomLayout2Binding((ConstraintLayout) rootView, backLl, exitTV, localCL,
          localTXV, lrcLL, muteVideoIV, remoteCL, remotePlaceHolderIV, remoteTXV, rootContainer,
          trtcBtnLogInfo, trtcBtnMuteAudio, trtcBtnMuteVideo, trtcBtnSwitchCamera, trtcIcBack,
          trtcLlController, trtcTvRoomNumber);
    }
    // Resolves the integer id to a name of the form package:id/entry for the message. It throws
    // Resources.NotFoundException if rootView's resources cannot resolve the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
