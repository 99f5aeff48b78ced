/*
 * Runs the phone-and-SMS-code login screen and decides where to go once login succeeds. A
 * LoginViewModel supplies the page config, agreement data and login results as LiveData, and the
 * activity observes them to update its views. Click listeners check the input and the agreement
 * state before calling the view model or LoginRepository. Requesting a code starts a Timer
 * countdown plus a main-thread fallback Runnable, and both are cancelled in onDestroy. On success
 * the WebSocket service may be bound, and the screen finishes toward pendingTarget, MainActivity
 * or the caller.
 */
package cn.mellenia.art.ui.activity

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import cn.mellenia.art.MainActivity
import cn.mellenia.art.R
import cn.mellenia.art.action.ActivityRoute
import cn.mellenia.art.action.IntentExtraKey
import cn.mellenia.art.core.AppEnvironment
import cn.mellenia.art.core.GlobalSettings
import cn.mellenia.art.datastore.DataStoreHelper
import cn.mellenia.art.databinding.ActivityLoginBinding
import cn.mellenia.art.model.LoginPageInfo
import cn.mellenia.art.models.im.WSService
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.repository.LoginRepository
import cn.mellenia.art.trtc.WebSocketHelper
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.tryCatch
import cn.mellenia.art.viewmodel.LoginViewModel

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.util.Timer
import java.util.TimerTask

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class LoginActivity : BaseActivity() {

    lateinit var binding: ActivityLoginBinding
    /**
     * Read from the launch intent in onCreate. It hides the back arrow, gates the skip link and
     * makes a successful login open MainActivity.
     */
    var fromSplash = false
    /**
     * Created by startCountdown and cleared by cancelTimer. It is null whenever no countdown is
     * running.
     */
    private var timer: Timer? = null
    /**
     * The fallback Runnable that re-enables the code button. It is kept so cancelDelayedTask can
     * remove it from mainHandler.
     */
    private var delayedTask: Runnable? = null
    val tag = "LoginActivity"
    private val viewModel: LoginViewModel by viewModels()

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * When non-null at login success and the test flag is unchanged, this route is opened instead
     * of MainActivity.
     */
    var pendingTarget: ActivityRoute? = null

    // 记录进入页面时的状态，登录成功后据此决定跳转目标
    val testMode = GlobalSettings.isForTest

    /**
     * Makes the highlight transparent so a tapped link leaves no coloured selection behind.
     */
    private fun clearHighlightColor(v: View) {
        if (v is TextView) { v.highlightColor = resources.getColor(android.R.color.transparent) }
    }

    /**
     * Empty handler, since the positive button already dismisses the dialog.
     */
    internal class TitleAlertListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }

    internal class AgreementAlertListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }

    /**
     * Marks only the first match of each link text, because indexOf is used. For "同意《用户协议》" with
     * link text "《用户协议》", the span covers 2 until 8. Links with a null text or url, or whose text
     * is not found, are skipped.
     */
    private fun createClickableText(text: String?, links: ArrayList<LoginPageInfo.LinkInfo>?): SpannableString? {
        // Returns null when text or links are null; the caller then shows the plain text.
        if (text == null || links == null) return null
        val spannable = SpannableString(text)
        for (link in links) {
            val textAlias = link.text ?: continue
            val urlAlias = link.url ?: continue
            val clickIndex = spannable.indexOf(textAlias)
            if (clickIndex < 0) continue
            val clickEndIndex = clickIndex + textAlias.length
            // Opens the link's url on tap and draws it dark red without underline or shadow.
            val clickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    clearHighlightColor(widget)
                    ActivityNavigator.openUrl(this@LoginActivity, urlAlias)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(android.R.color.holo_red_dark)
                    ds.isUnderlineText = false
                    ds.clearShadowLayer()
                }
            }
            spannable.setSpan(clickSpan, clickIndex, clickEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val foregroundColor = ForegroundColorSpan(Color.RED)
            spannable.setSpan(foregroundColor, clickIndex, clickEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    fun showToast(msg:String?){
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show()
    }

    /**
     * Forwards a tap on the agreement row to the checkbox so its normal toggle logic runs.
     */
    internal class AgreementClickListener(private val activity: LoginActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            // 点击文案也能切换 checkbox
            tryCatch {
                activity.binding.agreementCheckBox.performClick()
            }
        }
    }

    internal class AgreementObserver(private val activity: LoginActivity) : Observer<LoginPageInfo.AgreeInfo> {
        override fun onChanged(pi: LoginPageInfo.AgreeInfo) {
            // 配置 checkbox
            activity.binding.agreementCheckBox.apply {
                // A null showCheckBox counts as false, so the checkbox is hidden.
                visibility = if (pi.showCheckBox == true) View.VISIBLE else View.GONE
            }

            // 配置协议文本和链接
            activity.binding.agreementText.apply {
                text = pi.content
                // 设置带超链接的文本
                text = (activity.createClickableText(pi.content, pi.links) ?: pi.content)
                // Without LinkMovementMethod, the ClickableSpans would not receive taps.
                movementMethod = LinkMovementMethod.getInstance() // 支持超链接点击
            }

            // 设置协议点击事件（用于切换 checkbox）
            activity.binding.agreementLayout.setOnClickListener(
                AgreementClickListener(activity)
            )
        }
    }

    /**
     * isBound becomes true once the bind call is made or onServiceConnected arrives, so onDestroy
     * unbinds a connection that was bound and has not since dropped.
     */
    private val serviceConnection = object : ServiceConnection {
        private var isBound = false
        fun isBound() = isBound
        fun setBound(bound:Boolean) {
            isBound=bound
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Logger.debugTagged(tag,"服务与活动成功绑定")
            (service as? WSService.WSServiceBinder)?.getService()?.initSocketClient()
            isBound = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Logger.debugTagged(tag,"服务与活动成功断开")
            isBound = false
        }
    }

    /**
     * Checks run in order: phone, code, then agreement. The first failure shows a dialog and
     * stops, so login only starts when all three pass. A null text field skips its blank check.
     */
    internal class LoginClickListener(private val activity: LoginActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            activity.binding.usernameInput.text?.let {
                if (it.isBlank()) {
                    activity.showAlert("请输入手机号")
                    return
                }
            }
            activity.binding.passwordInput.text?.let {
                if (it.isBlank()) {
                    activity.showAlert("请输入验证码")
                    return
                }
            }
            if(!activity.isAgreementSatisfied()){
                val text = activity.viewModel.profileData.value?.notCheckNotice.let {
                    // Falls back to the built-in notice when the config gives none or an empty
                    // string.
                    if (it.isNullOrEmpty()) "请勾选服务协议和隐私策略" else it
                }
                MaterialAlertDialogBuilder(activity)
                    .setTitle(text)
                    .setMessage(activity.viewModel.profileData.value?.notCheckNoticeMsg)
                    .setPositiveButton("知道了", AgreementAlertListener())
                    .setCancelable(activity.viewModel.profileData.value?.notCheckNoticeCancelable?:true)
                    .show()
                return
            }
            MainScope().launch {
                // Saves the accepted policy version before logging in, or -1 when no config has
                // loaded.
                DataStoreHelper.savePrivacyPolicyVersion(activity.viewModel.profileData.value?.version ?: -1)
            }
            // Stays visible until the loginResult observer in onCreate hides it.
            activity.binding.loadingBar.visibility = View.VISIBLE
            activity.viewModel.login(
                activity.binding.usernameInput.text.toString(),
                activity.binding.passwordInput.text.toString()
            )
        }
    }

    internal class GetCodeClickListener(private val activity: LoginActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            activity.binding.usernameInput.text?.let {
                if (it.isBlank()) {
                    activity.showAlert("请输入手机号")
                    return
                }
            }
            // The request runs in lifecycleScope, so it is cancelled if the activity is destroyed.
            val phoneNumber = activity.binding.usernameInput.text.toString()
            activity.lifecycleScope.launch {
                val res = LoginRepository().requestSmsCode(phoneNumber)
                res.msg?.let {
                    activity.showAlert(it)
                }
                // A positive code means the SMS was sent and locks the button for the countdown. A
                // missing code counts as 0 and leaves the button enabled.
                if((res.code?:0)>0){
                    activity.setGetCodeEnabled(false)
                    activity.startCountdown()
                }else{
                    activity.setGetCodeEnabled(true)
                }
            }
        }
    }

    /**
     * Returns true unless all four conditions hold: loading visible, checkbox shown, check
     * required and box unchecked. Any block result other than true, including null, also gives
     * true.
     */
    fun isAgreementSatisfied() = tryCatch {
        viewModel.loadingVisible.value==true && viewModel.profileData.value?.showCheckBox==true && viewModel.profileData.value?.shouldChecked==true && !binding.agreementCheckBox.isChecked
    } as Boolean? != true

    /**
     * Two paths re-enable the button: CountdownTask when the counter reaches 0, and a Runnable
     * posted for the counter's value in seconds as read at posting time. The first tick runs
     * immediately.
     */
    fun startCountdown() {
        timer = Timer()
        // IntRef lets CountdownTask and this method share one mutable counter.
        val ref = Ref.IntRef()
        ref.element = viewModel.countdown
        timer?.schedule(CountdownTask(this, ref),0,1000)
        val task = Runnable {
            setGetCodeEnabled(true)
        }
        delayedTask = task
        mainHandler.postDelayed(task, ref.element*1000L)
    }

    /**
     * Runs on the Timer's background thread, so view updates are sent to the main thread. With a
     * countdown of 60, the first tick shows "已发送59(s)" at once, and the tick that reaches 0
     * restores the button and stops the timer.
     */
    internal class CountdownTask(private val activity:LoginActivity,private val ref:Ref.IntRef): TimerTask(){
        override fun run() {
            ref.element--
            if(ref.element>0){
                MainScope().launch {
                    activity.binding.getCodeButton.text="已发送${ref.element}(s)"
                }
            }else{
                activity.setGetCodeEnabled(true)
                activity.cancelTimer()
            }
        }

    }

    /**
     * Removes the fallback Runnable so it cannot run after the activity is gone.
     */
    fun cancelDelayedTask(){
        delayedTask?.run {
            mainHandler.removeCallbacks(this)
            delayedTask = null
        }
    }

    fun cancelTimer(){
        try {
            timer?.cancel()
        } finally {
            timer = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The skip link is shown here for the splash case. The buttonEnabled observer below can
        // then hide it again.
        fromSplash = intent.getBooleanExtra(IntentExtraKey.fromSplash.key,false)
        supportActionBar?.title = "登录/注册"
        binding = ActivityLoginBinding.inflate(layoutInflater)

        if(fromSplash){
            showNavBack(false)
            binding.skipLoginText.visibility = View.VISIBLE
        }else{
            binding.skipLoginText.visibility = View.GONE
        }
        setContentView(binding.root)
        viewModel.buttonEnabled.observe(this){
            // Shown only when opened from splash and the view model reports the button as enabled.
            binding.skipLoginText.visibility = if(fromSplash && it==true) View.VISIBLE else View.GONE
        }

        viewModel.loginResult.observe(this) { result ->
            binding.loadingBar.visibility = View.GONE
            if (result.isSuccess){
                Toast.makeText(applicationContext, result.msg, Toast.LENGTH_SHORT).show()

                setResult(Activity.RESULT_OK)
                // The service is bound only when not coming from splash. setBound marks the
                // connection right away so onDestroy unbinds it even before onServiceConnected
                // arrives.
                if (!fromSplash){
                    WebSocketHelper.bindWsService(this, serviceConnection)
                    serviceConnection.setBound(true)
                } else {
                    Logger.debugTagged(tag,"has not enter main activity,no need resetWss")
                }
                // testMode holds GlobalSettings.isForTest from when the page opened. If that flag
                // changed during login, MainActivity is always started. Otherwise pendingTarget
                // wins, then the splash case, and a plain caller just gets RESULT_OK.
                if(testMode==GlobalSettings.isForTest){
                    if(pendingTarget != null){
                        ActivityNavigator.startRoute(this,pendingTarget!!.cls,pendingTarget!!.bundle)
                    } else if (fromSplash) {
                        ActivityNavigator.startActivity(this,MainActivity::class.java)
                    }
                } else {
                    ActivityNavigator.startActivity(this,MainActivity::class.java)
                }
                finish()
            } else {
                showAlert(result.msg)
            }
        }

        // Listeners and observers are registered before loadConfig triggers the config load.
        bindListeners()
        viewModel.loadConfig()
    }

    /**
     * Runs through lifecycleScope because CountdownTask calls it from the Timer thread. Enabling
     * also restores the button label that the countdown overwrote.
     */
    fun setGetCodeEnabled(enable:Boolean){
        lifecycleScope.launch {
            if(enable){
                binding.getCodeButton.text = "获取验证码"
                binding.getCodeButton.isEnabled = true
                binding.getCodeButton.setBackgroundColor(resources.getColor(R.color.btn_yellow2))
            }else{
                binding.getCodeButton.isEnabled = false
                binding.getCodeButton.setBackgroundColor(resources.getColor(R.color.gray_d))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops both countdown paths so neither updates the binding after the activity is
        // destroyed.
        cancelTimer()
        cancelDelayedTask()
        if (serviceConnection.isBound()) {
            WebSocketHelper.unbindWsService(this, serviceConnection)
        }
        Logger.error("LoginActivity onDestroy")
    }

    override fun onSupportNavigateUp(): Boolean {
        goToMainAndFinish()
        // Calls goToMainAndFinish first, so going up follows the same routing as the skip link.
        return super.onSupportNavigateUp()
    }

    fun bindListeners() {
        // Each click creates a new listener that holds this activity.
        binding.loginButton.setOnClickListener {
            LoginClickListener(this).onClick(it)
        }
        binding.getCodeButton.setOnClickListener {
            GetCodeClickListener(this).onClick(it)
        }
        binding.skipLoginText.setOnClickListener {
            goToMainAndFinish()
        }
        viewModel.loadingVisible.observe(this) {
            // The agreement text is visible only while loadingVisible is true.
            binding.agreementText.visibility = if(it) View.VISIBLE else View.GONE
        }
        viewModel.profileData.observe(this, AgreementObserver(this))
    }

    fun goToMainAndFinish() {
        Logger.debugTagged(tag,"fromSplash:$fromSplash, hasMainActivity:${AppEnvironment.hasMainActivity}")
        // MainActivity is started only when none is open or when launched from splash. Otherwise
        // this just finishes back to the previous screen.
        if (!AppEnvironment.hasMainActivity || fromSplash) {
            ActivityNavigator.startIntent(this, Intent(this, MainActivity::class.java))
        }
        finish()
    }

    /**
     * Shows a dialog with only a title and an OK button. Any failure while building it is handled
     * by tryCatch, and a null title is passed straight to the builder.
     */
    fun showAlert(title: String?) {
        tryCatch {
            MaterialAlertDialogBuilder(this)
                .setTitle(title)
                .setPositiveButton("知道了", TitleAlertListener())
                .show()
        }
    }
}
