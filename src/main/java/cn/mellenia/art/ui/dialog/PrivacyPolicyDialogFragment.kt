/*
 * Builds the privacy-policy dialog from the policy object assigned to the fragment. It fills in
 * the title, an optional subtitle, the body text with clickable links, and the two button labels.
 * buildLinkedTextSafe wraps buildLinkedText, which finds each link's alias in the content and
 * calls applyClickSpan for each chosen match; if no linked text comes back, the plain content is
 * shown. Agreeing saves the policy version in a coroutine and dismisses. Declining checks
 * mustAgree and showNotAgreeDialog, which default to true when absent, to decide between
 * dismissing, finishing the activity or asking for confirmation. Because policy is read both while
 * building and at click time, it must be set before the dialog is created.
 */
package cn.mellenia.art.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import cn.mellenia.art.databinding.DialogPrivacyBinding
import cn.mellenia.art.datastore.DataStoreHelper
import cn.mellenia.art.model.CheckPrivacyUpdateData
import cn.mellenia.art.model.ClickableLinkInfo
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.util.DisplayUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 隐私政策对话框Fragment
 */
class PrivacyPolicyDialogFragment : DialogFragment() {

    // 隐私政策信息对象
    var policy: CheckPrivacyUpdateData? = null

    /**
     * 创建Dialog实例
     * @param savedInstanceState 保存的状态信息
     * @return 返回创建的Dialog实例
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no attached activity, the default DialogFragment dialog is returned without the
        // privacy layout or any listeners.
        val currentActivity = activity ?: return super.onCreateDialog(savedInstanceState)

        // 创建构建器
        val builder = AlertDialog.Builder(currentActivity)

        // 获取Binding实例
        val inflater = currentActivity.layoutInflater
        val binding = DialogPrivacyBinding.inflate(inflater)

        // 从对象初始化UI
        policy?.let { privacyPolicy ->
            // 设置标题
            binding.titleText.text = privacyPolicy.title

            // 设置副标题
            val subtitle = privacyPolicy.subtitle
            // An empty subtitle is treated like null, and GONE removes the view from the layout
            // instead of leaving a blank gap.
            if (subtitle != null && subtitle.isNotEmpty()) {
                binding.subtitleText.text = subtitle
                binding.subtitleText.visibility = View.VISIBLE
            } else {
                binding.subtitleText.visibility = View.GONE
            }

            // 设置隐私条款内容
            binding.notesText.text = privacyPolicy.content

            // 设置链接
            val linkedText = buildLinkedTextSafe(currentActivity, privacyPolicy.content, privacyPolicy.links)
            // A null result (null content or links, or an exception while building) keeps the
            // plain content. LinkMovementMethod is what lets the ClickableSpans on this TextView
            // receive taps.
            binding.notesText.text = linkedText ?: privacyPolicy.content
            binding.notesText.movementMethod = LinkMovementMethod.getInstance()

            // 设置按钮文本
            privacyPolicy.posBtn?.let { btnText ->
                if (btnText.isNotEmpty()) {
                    // A null or empty label keeps whatever text the layout already gives the
                    // button.
                    binding.inAppUpdateButton.text = btnText
                }
            }

            privacyPolicy.negBtn?.let { btnText ->
                if (btnText.isNotEmpty()) {
                    binding.notUpdateText.text = btnText
                }
            }
        }

        // 设置视图并完成Dialog构建
        builder.setView(binding.root)
        // The dialog is created before the listeners are attached so that both listeners can
        // capture it and dismiss it.
        val alertDialog = builder.create()

        // 设置按钮点击事件
        binding.inAppUpdateButton.setOnClickListener(DismissClickListener(this, alertDialog))

        // 设置不更新文本的点击事件
        binding.notUpdateText.setOnClickListener(object : View.OnClickListener {
            // Order of checks: if agreement is optional, just dismiss; if it is required but no
            // confirmation is wanted, finish the activity; otherwise ask, and only the negative
            // choice finishes it. For example, mustAgree = true with showNotAgreeDialog = null
            // shows the confirmation.
            override fun onClick(v: View) {
                // 检查是否必须同意
                val mustAgree = policy?.mustAgree ?: true

                if (!mustAgree) {
                    // 如果不强制同意，则直接关闭对话框
                    alertDialog.dismiss()
                    return
                }

                // 显示不同意对话框
                val showNotAgreeDialog = policy?.showNotAgreeDialog ?: true

                if (!showNotAgreeDialog) {
                    // 如果不显示对话框，则直接退出应用
                    currentActivity.finish()
                    return
                }

                // 显示确认对话框
                MaterialAlertDialogBuilder(currentActivity)
                    .setTitle(policy?.notAgreeNotice ?: "需要同意协议后才能继续使用")
                    .setNegativeButton("不同意，退出应用", object: DialogInterface.OnClickListener{
                        // Finishing the host activity ends the app flow from here. The privacy
                        // dialog is not dismissed explicitly first.
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            currentActivity.finish()
                        }
                    })
                    .setPositiveButton("继续使用", NoOpClickListener)
                    .show()
            }
        })

        // 请求无标题窗口并设置透明背景和内边距
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // setPadding takes raw pixels, so the 10 here does not scale with screen density, unlike
        // the width below.
        alertDialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        alertDialog.window?.decorView?.setPadding(10, 10, 10, 10)

        // 设置对话框宽高
        val layoutParams = alertDialog.window?.attributes ?: WindowManager.LayoutParams()
        // The width is fixed at 600dp converted to pixels and the height wraps content. The
        // attributes are assigned back to the window on the following line so the window applies
        // them.
        layoutParams.width = DisplayUtil.dpToPx(600f).toInt()
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT

        alertDialog.window?.attributes = layoutParams

        return alertDialog
    }

    /**
     * 按钮点击监听器
     */
    class DismissClickListener(
        private val fragment: PrivacyPolicyDialogFragment,
        private val dialog: AlertDialog
    ) : View.OnClickListener {
        /**
         * The version write is launched on MainScope and not awaited, so the dialog is dismissed
         * before the save completes.
         */
        override fun onClick(v: View) {
            // 在协程中保存隐私政策版本
            MainScope().launch {
                // When policy or its version is null, -1 is stored in its place.
                fragment.policy?.version?.let { version ->
                    DataStoreHelper.savePrivacyPolicyVersion(version)
                } ?: run {
                    // 如果版本号获取失败，保存默认值
                    DataStoreHelper.savePrivacyPolicyVersion(-1)
                }
            }
            // 关闭对话框
            dialog.dismiss()
        }
    }

    /**
     * 无操作点击监听器
     */
    object NoOpClickListener : DialogInterface.OnClickListener {
        /**
         * The AlertDialog still dismisses itself after this callback, so "继续使用" closes only the
         * confirmation and leaves the privacy dialog open.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            // 什么也不做
        }
    }

    /**
     * 清除高亮效果
     */
    private fun clearHighlight(v: View) {
        if (v is TextView) {
            // A transparent highlight stops a tapped link from keeping the TextView's selection
            // tint.
            v.highlightColor = v.context.resources.getColor(android.R.color.transparent)
        }
    }

    /**
     * 应用点击Span
     *
     * @param spannableString 可点击文本对象
     * @param ctx 活动上下文
     * @param iBegin 开始位置
     * @param iEnd 结束位置
     * @param linkUrl 链接地址
     */
    private fun applyClickSpan(
        spannableString: SpannableString,
        ctx: Activity,
        iBegin: Int,
        iEnd: Int,
        linkUrl: String
    ) {
        // A negative start, such as indexOf's -1 for "not found", skips the span.
        if (iBegin < 0) return // 有的时候可能获取的是-1，直接不显示

        // 如果位置有问题，则不处理
        if (iBegin > spannableString.length || iEnd > spannableString.length) return

        // The ClickableSpan opens the URL and draws its text in holo red dark with no underline or
        // shadow. A ForegroundColorSpan in Color.RED is then added over the same range.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                clearHighlight(view)
                ActivityNavigator.openUrl(ctx, linkUrl)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ctx.resources.getColor(android.R.color.holo_red_dark)
                ds.isUnderlineText = false
                ds.clearShadowLayer() // 移除阴影
            }
        }, iBegin, iEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(
            ForegroundColorSpan(Color.RED),
            iBegin,
            iEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * buildLinkedText
     *
     * @param ctx ：必须传入原始Activity对象
     * @param text ：要被添加链接的文本内容
     * @param links ：要处理的链接
     * @return 添加链接后的文本，text或links为空时返回null
     */
    fun buildLinkedText(
        ctx: Activity,
        text: String?,
        links: ArrayList<ClickableLinkInfo>?
    ): SpannableString? {
        // Returns null only when text or links is null. An empty links list gives back the text
        // with no spans.
        if (text == null || links == null) return null

        val st = SpannableString(text)

        // Entries are handled independently, and an entry with an empty alias or a null URL is
        // skipped. Ranges from different entries are not checked against each other.
        for (l: ClickableLinkInfo in links) {
            val textAlias = l.text
            if (textAlias == null || textAlias.length < 1) continue

            val linkUrl = l.url
            if (linkUrl == null || text == null) continue

            val linkTextList: ArrayList<Int> = ArrayList()

            val linkTextLen = textAlias.length
            var idx = text.indexOf(textAlias, 0)
            var count = 1
            // At most maxCount matches get links, one by default. The search resumes after
            // each match's end, so overlaps are skipped. For example, alias "ab" in "ab-ab-ab"
            // with a maximum of 2 links offsets 0 and 3.
            val textCount = l.maxCount ?: 1

            // 匹配可能存在的多个连接
            while (idx >= 0 && count <= textCount) {
                // count starts at 1 and is incremented before each offset is stored, so at most
                // textCount offsets are kept. A maxCount of 0 or less keeps none.
                count++
                linkTextList.add(idx)
                try {
                    // For a match that was found, idx + linkTextLen never exceeds the length, so
                    // the search continues from the match's end.
                    if (idx + linkTextLen <= text.length) {
                        idx = text.indexOf(textAlias, idx + linkTextLen)
                    } else {
                        idx = -1
                    }
                } catch (e: Exception) {
                    idx = -1
                }
            }
            // 循环处理所有的字符串
            for (beginIdx: Int in linkTextList) {
                val iBegin = beginIdx
                // The span covers exactly the alias. For example, "ab" found at offset 3 gets the
                // range 3 to 5, with the end exclusive.
                val iEnd = iBegin + linkTextLen
                applyClickSpan(st, ctx, iBegin, iEnd, linkUrl)
            }
        }
        return st
    }

    /**
     * Any exception from building the spans becomes null, so dialog creation falls back to plain
     * text instead of crashing.
     */
    fun buildLinkedTextSafe(
        ctx: Activity,
        text: String?,
        links: ArrayList<ClickableLinkInfo>?
    ): SpannableString? {
        return try {
            buildLinkedText(ctx, text, links)
        } catch (e: Exception) {
            null
        }
    }
}
