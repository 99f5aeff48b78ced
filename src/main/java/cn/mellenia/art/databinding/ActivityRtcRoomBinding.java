/*
 * Binds the views of the activity_rtc_room layout to typed, final fields so callers can reach them
 * without repeated lookups. Both inflate methods build the view tree from the layout and pass its
 * root to bind. bind looks up each required child by id in a fixed order and hands them all to the
 * private constructor. If any required child is absent, bind throws instead of returning a partly
 * filled binding, so every public field is non-null once an instance exists. An instance only
 * holds these references; it keeps no other state and registers no listeners.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;
import cn.mellenia.art.models.lrc.LrcView;

import com.tencent.rtmp.ui.TXCloudVideoView;

public final class ActivityRtcRoomBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it is given to ConstraintLayout, so a root of
   * any other type fails with a ClassCastException before a binding exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backLl;

  @NonNull
  public final TextView currentTimeTV;

  @NonNull
  public final TextView exitTV;

  @NonNull
  public final ConstraintLayout localCL;

  @NonNull
  public final TextView localNetTV;

  @NonNull
  public final TXCloudVideoView localTXV;

  @NonNull
  public final ConstraintLayout lrcLL;

  @NonNull
  public final RecyclerView lrcRV;

  @NonNull
  public final LrcView lrcView;

  @NonNull
  public final ImageView muteVideoIV;

  @NonNull
  public final TextView noticeTV;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout progressCL;

  @NonNull
  public final ConstraintLayout remoteCL;

  @NonNull
  public final ImageView remotePlaceHolderIV;

  @NonNull
  public final TXCloudVideoView remoteTXV;

  /**
   * Same object as rootView. bind gets it by casting the root rather than by an id lookup, so it
   * can never be the cause of a missing-view error.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final TextView totalTimeTV;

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
  public final ConstraintLayout trtcLlController;

  @NonNull
  public final TextView trtcTvRoomNumber;

  /**
   * Only bind calls this, and each argument is stored unchanged. Many parameters share a type
   * (ConstraintLayout, TextView, AppCompatButton), so a swapped argument in bind would compile
   * without complaint; keep the call's order matched to this list.
   */
  private ActivityRtcRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backLl, @NonNull TextView currentTimeTV,
      @NonNull TextView exitTV, @NonNull ConstraintLayout localCL, @NonNull TextView localNetTV,
      @NonNull TXCloudVideoView localTXV, @NonNull ConstraintLayout lrcLL,
      @NonNull RecyclerView lrcRV, @NonNull LrcView lrcView, @NonNull ImageView muteVideoIV,
      @NonNull TextView noticeTV, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout progressCL, @NonNull ConstraintLayout remoteCL,
      @NonNull ImageView remotePlaceHolderIV, @NonNull TXCloudVideoView remoteTXV,
      @NonNull ConstraintLayout rootContainer, @NonNull TextView titleTV,
      @NonNull TextView totalTimeTV, @NonNull AppCompatButton trtcBtnLogInfo,
      @NonNull AppCompatButton trtcBtnMuteAudio, @NonNull AppCompatButton trtcBtnMuteVideo,
      @NonNull AppCompatButton trtcBtnSwitchCamera, @NonNull ImageView trtcIcBack,
      @NonNull ConstraintLayout trtcLlController, @NonNull TextView trtcTvRoomNumber) {
    this.rootView = rootView;
    this.backLl = backLl;
    this.currentTimeTV = currentTimeTV;
    this.exitTV = exitTV;
    this.localCL = localCL;
    this.localNetTV = localNetTV;
    this.localTXV = localTXV;
    this.lrcLL = lrcLL;
    this.lrcRV = lrcRV;
    this.lrcView = lrcView;
    this.muteVideoIV = muteVideoIV;
    this.noticeTV = noticeTV;
    this.progressBar = progressBar;
    this.progressCL = progressCL;
    this.remoteCL = remoteCL;
    this.remotePlaceHolderIV = remotePlaceHolderIV;
    this.remoteTXV = remoteTXV;
    this.rootContainer = rootContainer;
    this.titleTV = titleTV;
    this.totalTimeTV = totalTimeTV;
    this.trtcBtnLogInfo = trtcBtnLogInfo;
    this.trtcBtnMuteAudio = trtcBtnMuteAudio;
    this.trtcBtnMuteVideo = trtcBtnMuteVideo;
    this.trtcBtnSwitchCamera = trtcBtnSwitchCamera;
    this.trtcIcBack = trtcIcBack;
    this.trtcLlController = trtcLlController;
    this.trtcTvRoomNumber = trtcTvRoomNumber;
  }

  /**
   * Returns the root this binding was built from, the same instance as rootContainer.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to build LayoutParams
   * from and are not applied until the view is added somewhere.
   */
  @NonNull
  public static ActivityRtcRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater with attachToRoot false, so the root still gets LayoutParams
   * generated by parent, then adds it only when asked. A precondition follows: attachToParent true
   * with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static ActivityRtcRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_rtc_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Makes 25 id lookups, each searching rootView and all its descendants. Each result is cast to
   * the local's type, so a view that has the right id but a different class throws
   * ClassCastException instead of taking the missing-id path. Works on any view inflated from this
   * layout, not only one from inflate.
   */
  @NonNull
  public static ActivityRtcRoomBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in `id`.
    int id;
    // Breaking out of this labeled block is the only way to reach the throw below; the normal path
    // returns from inside it. Setting id before each lookup is what lets the error name the right
    // view.
    missingId: {
      id = R.id.back_ll;
      // Example: if back_ll and exitTV are both absent, the break happens here with id =
      // R.id.back_ll. The message names only back_ll, and the later lookups are never tried.
      ConstraintLayout backLl = rootView.findViewById(id);
      if (backLl == null) {
        break missingId;
      }

      id = R.id.currentTimeTV;
      TextView currentTimeTV = rootView.findViewById(id);
      if (currentTimeTV == null) {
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

      id = R.id.localNetTV;
      TextView localNetTV = rootView.findViewById(id);
      if (localNetTV == null) {
        break missingId;
      }

      id = R.id.localTXV;
      TXCloudVideoView localTXV = rootView.findViewById(id);
      if (localTXV == null) {
        break missingId;
      }

      id = R.id.lrcLL;
      ConstraintLayout lrcLL = rootView.findViewById(id);
      if (lrcLL == null) {
        break missingId;
      }

      id = R.id.lrcRV;
      RecyclerView lrcRV = rootView.findViewById(id);
      if (lrcRV == null) {
        break missingId;
      }

      id = R.id.lrcView;
      LrcView lrcView = rootView.findViewById(id);
      if (lrcView == null) {
        break missingId;
      }

      id = R.id.muteVideoIV;
      ImageView muteVideoIV = rootView.findViewById(id);
      if (muteVideoIV == null) {
        break missingId;
      }

      id = R.id.noticeTV;
      TextView noticeTV = rootView.findViewById(id);
      if (noticeTV == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressCL;
      ConstraintLayout progressCL = rootView.findViewById(id);
      if (progressCL == null) {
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

      // This step has no lookup and so cannot break. If the root is not a ConstraintLayout, the
      // cast throws here before the remaining lookups run.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.titleTV;
      TextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.totalTimeTV;
      TextView totalTimeTV = rootView.findViewById(id);
      if (totalTimeTV == null) {
        break missingId;
      }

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
      ConstraintLayout trtcLlController = rootView.findViewById(id);
      if (trtcLlController == null) {
        break missingId;
      }

      id = R.id.trtc_tv_room_number;
      TextView trtcTvRoomNumber = rootView.findViewById(id);
      if (trtcTvRoomNumber == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's parameter list one for one.
      return new ActivityRtcRoomBinding((ConstraintLayout) rootView, backLl, currentTimeTV, exitTV,
          localCL, localNetTV, localTXV, lrcLL, lrcRV, lrcView, muteVideoIV, noticeTV, progressBar,
          progressCL, remoteCL, remotePlaceHolderIV, remoteTXV, rootContainer, titleTV, totalTimeTV,
          trtcBtnLogInfo, trtcBtnMuteAudio, trtcBtnMuteVideo, trtcBtnSwitchCamera, trtcIcBack,
          trtcLlController, trtcTvRoomNumber);
    }
    // getResourceName turns the integer id into its full name, of the form package:id/entry, which
    // is readable in a crash log. It throws Resources.NotFoundException if the id cannot be
    // resolved from rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time, so no caller can hold a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
