/*
 * Runs the chat screen's bottom input area: it switches between typing and voice entry, shows a
 * bottom panel holding the add layout in place of the soft keyboard, and scrolls the message list
 * to its last item when the list shrinks. The keyboard height is measured from the visible window
 * frame, less the navigation bar, and saved to shared preferences so the panel can match it while
 * the keyboard is hidden. When keyboard and panel swap, the content layout is first pinned to its
 * pixel height with weight 0, and 200 ms later its weight goes back to 1. All listeners are
 * installed by the constructor.
 */
package cn.mellenia.art.token

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.app.ActivityCompat

import cn.mellenia.art.R
import cn.mellenia.art.databinding.ActivityChattingBinding
import cn.mellenia.art.util.MediaPicker
import cn.mellenia.art.util.PermissionUtil
import cn.mellenia.art.ui.activity.ChattingActivity

class ChatInputController(val activity: ChattingActivity) {

    /**
     * Read once at construction, so the activity's binding must already be set when this
     * controller is created.
     */
    var binding: ActivityChattingBinding = activity.binding
    private var inputMethodManager: InputMethodManager? = null
    private var preferences: SharedPreferences? = null

    companion object {
        private const val PREFS_NAME = "com.chat.ui"
        private const val SOFT_INPUT_HEIGHT_KEY = "soft_input_height"
        const val ANDROID_L_API_LEVEL = 21
        private const val NAV_BAR_BACKGROUND_NAME = "navigationBarBackground"
    }

    /**
     * Preferences and the input method manager are fetched before the listeners are set up,
     * because the listener callbacks use both.
     */
    init {
        preferences = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        setupAddButton()
        setupInputListeners()
        setupAudioButton()
        setupMessageListListeners()
    }

    private val contentLayout: LinearLayout get() = binding.contentLayout
    private val inputEditText: EditText get() = binding.etContent
    private val emojiIcon: ImageView get() = binding.ivEmo
    private val sendButton: Button get() = binding.btnSend
    private val addButton: ImageView get() = binding.ivAdd
    private val addLayout: LinearLayout get() = binding.addLayout.root
    private val audioButton: Button get() = binding.btnAudio
    private val audioIcon: ImageView get() = binding.ivAudio
    private val bottomLayout: RelativeLayout get() = binding.bottomLayout

    /**
     * Looks up the platform dimen for the navigation bar. It returns 0 for a null context or a
     * missing resource, and it gives the configured size whether or not the bar is shown.
     */
    private fun getNavigationBarHeight(activity: Context?): Int {
        activity ?: return 0
        val resources = activity.resources
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    @TargetApi(17)
    private fun getNavigationBarHeightFromMetrics(): Int {
        val metrics = DisplayMetrics()
        //get metrics of screen
        var windowManager = activity.windowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        //height of content view
        val heightContent = metrics.heightPixels

        //get metrics of screen (now with the nav bar)
        windowManager = activity.windowManager
        windowManager.defaultDisplay.getRealMetrics(metrics)

        val heightRealWithNavBar = metrics.heightPixels
        //return difference of using NavBar or not
        return (if (heightRealWithNavBar > heightContent) heightRealWithNavBar - heightContent else 0)
    }

    /**
     * Scans only the decor view's direct children for one whose resource entry name matches.
     * Children without an id are skipped because an entry name cannot be looked up for NO_ID.
     */
    private fun hasNavigationBar(): Boolean {
        val d = activity.window.decorView as? ViewGroup
        if (d != null) {
            for (i in 0 until d.childCount) {
                d.getChildAt(i).context.packageName
                if (d.getChildAt(i).id != View.NO_ID && NAV_BAR_BACKGROUND_NAME == activity.resources.getResourceEntryName(d.getChildAt(i).id)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The height is the root view height minus the bottom of the visible frame. For example, root
     * 2340 and visible bottom 1400 give 940, and a 126 navigation bar leaves 814. Only positive
     * results are saved, so the last known height is kept while the keyboard is closed. Zero or
     * negative values are returned unchanged.
     */
    private fun calculateSoftInputHeight(): Int {
        var height = 0
        val r = Rect()

        // Get top and bottom of visible window.
        activity.window.decorView.getWindowVisibleDisplayFrame(r)

        // Get the view that's not covered by IME.
        val contentViewBottom = activity.window.decorView.rootView.height

        // Get softInput height.
        height = contentViewBottom - r.bottom

        if (hasNavigationBar()) {
            val navHeight = getNavigationBarHeight(activity)
            height -= navHeight
        }
        if (height > 0) {
            preferences?.edit()?.putInt(SOFT_INPUT_HEIGHT_KEY, height)?.apply()
        }
        return height
    }

    /**
     * Returns to typing mode: it hides the record button, shows the text field and sets the icon
     * back to the audio image.
     */
    private fun showVoiceInput() {
        audioButton.visibility = View.GONE
        inputEditText.visibility = View.VISIBLE
        audioIcon.setImageResource(R.drawable.ic_audio)
    }

    private fun placeholderHook() {}

    private fun hideAddLayout() {
        addLayout.visibility = View.GONE
    }

    fun hideEmojiPanel(showSoftInput: Boolean) {
        // Does nothing unless the panel is on screen, so showSoftInput has no effect when the
        // panel is already closed.
        if (bottomLayout.isShown) {
            bottomLayout.visibility = View.GONE
            if (showSoftInput) {
                showKeyboard()
            }
        }
    }

    fun hideSoftInput() {
        inputMethodManager?.hideSoftInputFromWindow(inputEditText.windowToken, 0)
    }

    /**
     * Any nonzero height counts as visible, negative ones included. Each call also saves a
     * positive height as a side effect.
     */
    fun isSoftInputVisible(): Boolean {
        return calculateSoftInputHeight() != 0
    }

    /**
     * 点击+号
     */
    fun setupAddButton() {
        addButton.setOnClickListener {
            inputEditText.clearFocus()
            showVoiceInput()
            // The panel is open. If the add layout is hidden it is revealed; if it is already
            // showing, the panel closes and the keyboard returns.
            if (bottomLayout.isShown) {
                if (!addLayout.isShown) {
                    showAddLayout()
                    placeholderHook()
                } else {
                    resetContentLayoutParams()
                    hideEmojiPanel(true)
                    restoreContentWeight()
                }
                return@setOnClickListener
            }
            // With no keyboard up there is no height to pin, so this path returns before the
            // weight is restored.
            if (!isSoftInputVisible()) {
                showAddLayout()
                placeholderHook()
                showEmojiPanel()
                return@setOnClickListener
            } else {
                placeholderHook()
                showAddLayout()
                resetContentLayoutParams()
                showEmojiPanel()
            }
            restoreContentWeight()
        }
    }

    /**
     * 点击语音icon
     */
    fun setupAudioButton() {
        audioIcon.setOnClickListener {
            // When the record button is showing, the tap goes back to text and opens the keyboard.
            // Otherwise it tries voice mode, which can stop at the permission request.
            if (audioButton.isShown) {
                showVoiceInput()
                inputEditText.requestFocus()
                showKeyboard()
            } else {
                inputEditText.clearFocus()
                toggleVoiceMode()
                placeholderHook()
                hideAddLayout()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupInputListeners(): ChatInputController {
        // 打开消息页面时让底部输入框获得焦点
        inputEditText.requestFocus()
        // Tapping the field while the panel is open pins the content height, closes the panel,
        // reopens the keyboard and restores the weight after 200 ms. Returning false lets the
        // field still take focus and place the cursor.
        inputEditText.setOnTouchListener(View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && bottomLayout.isShown) {
                resetContentLayoutParams()
                hideEmojiPanel(true)
                emojiIcon.setImageResource(R.drawable.ic_emoji)
                inputEditText.postDelayed({
                    restoreContentWeight()
                }, 200)
            }
            false
        })
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val editInput = inputEditText.text.toString()
                // Trimming removes spaces and control characters at both ends. Input such as "  "
                // becomes empty and shows the add button instead of send.
                val sendStr = editInput.trim { it <= ' ' }
                val isEdit = sendStr.isNotEmpty()
                if (isEdit) {
                    sendButton.visibility = View.VISIBLE
                    addButton.visibility = View.GONE
                } else {
                    sendButton.visibility = View.GONE
                    addButton.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        return this
    }

    /**
     * Fixes the content area at its current pixel height so it does not stretch while the keyboard
     * and panel swap. The params are changed in place and apply on the next layout pass.
     */
    private fun resetContentLayoutParams() {
        val params = contentLayout.layoutParams as LinearLayout.LayoutParams
        params.height = contentLayout.height
        params.weight = 0.0f
    }

    private fun toggleVoiceMode() {
        try {
            // Without the audio permission, the request is made and the mode stays unchanged, so a
            // later tap is needed once permission is granted. Any exception from the check also
            // leaves the mode as it is.
            if (!PermissionUtil.isAudioGranted()) {
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), PermissionUtil.REQUEST_CODE_AUDIO)
                return
            }
        } catch (e: Exception) {
            return
        }
        audioButton.visibility = View.VISIBLE
        inputEditText.visibility = View.GONE
        audioIcon.setImageResource(R.drawable.ic_keyboard)
        // An open panel is closed without bringing up the keyboard; otherwise only the keyboard is
        // hidden.
        if (bottomLayout.isShown) {
            hideEmojiPanel(false)
        } else {
            hideSoftInput()
        }
    }

    private fun showEmojiPanel() {
        // Measured before hideSoftInput, since the keyboard height would read 0 after hiding. The
        // fallback order is the live height, then the saved height, then 270 dp.
        var softInputHeight = calculateSoftInputHeight()
        if (softInputHeight == 0) {
            softInputHeight = preferences?.getInt(SOFT_INPUT_HEIGHT_KEY, dipToPx(270)) ?: 0
        }
        hideSoftInput()
        bottomLayout.layoutParams.height = softInputHeight
        bottomLayout.visibility = View.VISIBLE
        // These listeners are set again each time the panel opens, replacing the previous ones.
        binding.addLayout.rlPhoto.setOnClickListener { MediaPicker.pickImage(activity) }
        binding.addLayout.rlVideo.setOnClickListener { MediaPicker.pickVideo(activity) }
        binding.addLayout.rlTakePhoto.setOnClickListener { MediaPicker.captureImage(activity) }
        binding.addLayout.rlTakeVideo.setOnClickListener { MediaPicker.captureVideo(activity) }
    }

    private fun placeholderHookAfterShow() {}

    private fun showAddLayout() {
        addLayout.visibility = View.VISIBLE
    }

    private fun showKeyboard() {
        inputEditText.requestFocus()
        // Posted so the keyboard is requested after the focus change has been processed.
        inputEditText.post {
            inputMethodManager?.showSoftInput(inputEditText, 0)
        }
    }

    private fun restoreContentWeight() {
        // The 200 ms delay lets the keyboard and panel swap settle before the content area becomes
        // flexible again.
        inputEditText.postDelayed({
            val contentParams = contentLayout.layoutParams as LinearLayout.LayoutParams
            contentParams.weight = 1.0f
        }, 200)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupMessageListListeners() {
        // Any touch on the list closes the panel and keyboard, clears focus and resets the emoji
        // icon. Returning false keeps scrolling working.
        binding.messageRV.setOnTouchListener { v, event ->
            hideEmojiPanel(false)
            hideSoftInput()
            binding.etContent.clearFocus()
            binding.ivEmo.setImageResource(R.drawable.ic_emoji)
            false
        }
        binding.messageRV.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom -> // 底部输入框弹出的时候，就将列表上滑
            if (bottom < oldBottom) {
                val size = if (binding.messageRV.adapter != null) binding.messageRV.adapter!!.itemCount else 0
                if (size > 0) {
                    binding.messageRV.smoothScrollToPosition(size - 1)
                }
            }
        }
    }

    fun dipToPx(dpValue: Int): Int {
        val scale = activity.applicationContext.resources.displayMetrics.density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 270 dp at density
        // 3.0 gives 810.5, which becomes 810.
        return (dpValue * scale + 0.5f).toInt();
    }
}
