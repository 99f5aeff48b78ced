/*
 * A hold-to-talk button where onTouchEvent drives every step. A press creates a new file and
 * starts a MediaRecorder on it, then shows the reused dialog. A move switches the cancel state by
 * how far the finger has risen. A release finishes with that state, and a system cancel always
 * discards. A non-null recorder means a recording is running. When setup fails it stays null, so
 * the rest of that gesture does nothing.
 */
package cn.mellenia.art.ui.view

import android.app.Dialog
import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import cn.mellenia.art.R
import cn.mellenia.art.databinding.DialogRecordBinding
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.StorageUtil
import java.io.File

/**
 * Hold to talk: pressing starts an AAC recording into the talk cache directory, releasing stops it
 * and reports the file and its length in seconds. Sliding the finger up before releasing cancels,
 * and a recording shorter than one second is dropped.
 */
class RecordButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * time is whole seconds, truncated: 2600 ms arrives as 2.
     */
    interface RecordFinishedListener {
        fun onRecordFinished(audioPath: String, time: Int)
    }

    private val tag = "RecordButton"
    private var finishedListener: RecordFinishedListener? = null
    private var recorder: MediaRecorder? = null
    private var dialog: Dialog? = null
    private var dialogBinding: DialogRecordBinding? = null
    private var startTime = 0L
    private var startY = 0f
    /**
     * True while the finger is more than CANCEL_DISTANCE dp above where it went down.
     */
    private var canceling = false

    /** The file of the recording in progress or the last one. */
    var audioPath: String? = null
        private set

    fun setOnFinishedRecordListener(listener: RecordFinishedListener) {
        finishedListener = listener
    }

    /**
     * super is never called, so the button's own press and click handling does not run. Returning
     * true for every event keeps the moves and the release coming to this view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startY = event.y
                startRecording()
            }

            MotionEvent.ACTION_MOVE -> {
                // Only upward travel counts, and the distance is scaled by density. At density 3,
                // the finger must rise more than 150px before release cancels.
                setCanceling(startY - event.y > CANCEL_DISTANCE * resources.displayMetrics.density)
            }

            MotionEvent.ACTION_UP -> finishRecording(canceling)
            MotionEvent.ACTION_CANCEL -> finishRecording(true)
        }
        return true
    }

    private fun startRecording() {
        // The timestamp gives each press its own file.
        val file = StorageUtil(context).getTalkFile("voice_" + System.currentTimeMillis() + ".aac")
        audioPath = file.absolutePath
        canceling = false
        // Declared outside the try so that a recorder failing in setup, prepare or start is still
        // released.
        var created: MediaRecorder? = null
        try {
            @Suppress("DEPRECATION")
            val mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context) else MediaRecorder()
            created = mediaRecorder
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(file.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
            recorder = mediaRecorder
        } catch (e: Exception) {
            Logger.logException(tag, e)
            recorder = null
            created?.release()
            return
        }
        // Timing starts only after start() succeeded, so setup time does not count toward the
        // minimum.
        startTime = SystemClock.elapsedRealtime()
        text = context.getString(R.string.chat_release_to_send)
        showDialog()
    }

    private fun stopRecorder(): Boolean {
        val mediaRecorder = recorder ?: return false
        // Cleared before stopping so that a second finish for the same gesture returns at the
        // check in finishRecording.
        recorder = null
        return try {
            mediaRecorder.stop()
            true
        } catch (e: Exception) {
            // stop() throws when nothing was recorded.
            Logger.logException(tag, e)
            false
        } finally {
            // Released whether stop succeeded or not.
            mediaRecorder.release()
        }
    }

    private fun finishRecording(cancel: Boolean) {
        // Nothing is running, for example because startRecording failed, so there is no dialog to
        // close and no file to report.
        if (recorder == null) return
        dialog?.dismiss()
        text = context.getString(R.string.chat_hold_to_talk)
        val recorded = stopRecorder()
        val path = audioPath ?: return
        val millis = SystemClock.elapsedRealtime() - startTime
        // Example: released at 800 ms without cancelling shows the too-short toast and deletes the
        // file. A cancel, or a failed stop, deletes the file silently.
        if (cancel || !recorded || millis < MIN_RECORD_MILLIS) {
            if (!cancel && recorded) {
                Toast.makeText(context, R.string.chat_record_too_short, Toast.LENGTH_SHORT).show()
            }
            File(path).delete()
            return
        }
        finishedListener?.onRecordFinished(path, (millis / 1000).toInt())
    }

    private fun setCanceling(value: Boolean) {
        // Moves arrive often, so the label is only set when the state flips.
        if (canceling == value) return
        canceling = value
        dialogBinding?.audioStateText?.setText(
            if (value) R.string.chat_release_to_cancel else R.string.chat_slide_up_to_cancel
        )
    }

    private fun showDialog() {
        // The dialog and its binding are built on the first recording and reused afterwards.
        if (dialog == null) {
            val binding = DialogRecordBinding.inflate(android.view.LayoutInflater.from(context))
            dialogBinding = binding
            dialog = Dialog(context).apply { setContentView(binding.root) }
        }
        // Reset on each show, since the last gesture may have left the release-to-cancel text.
        dialogBinding?.audioStateText?.setText(R.string.chat_slide_up_to_cancel)
        dialog?.show()
    }

    companion object {
        private const val MIN_RECORD_MILLIS = 1000L
        /**
         * In dp; multiplied by screen density when it is compared.
         */
        private const val CANCEL_DISTANCE = 50
    }
}
