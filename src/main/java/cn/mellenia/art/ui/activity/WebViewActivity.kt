/*
 * Sets up a WebView with JavaScript on, keeps link loads inside it and titles the action bar from
 * each page. The back key walks the page history first and leaves the screen only when there is no
 * history.
 */
package cn.mellenia.art.ui.activity

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.mellenia.art.databinding.ActivityWebViewBinding

/** Shows the web page whose address the intent's extra [URL] holds, titled by the page. */
class WebViewActivity : BaseActivity() {
    lateinit var binding: ActivityWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.webView.settings.javaScriptEnabled = true
        // With a plain WebViewClient set, links load in this WebView instead of being handed to
        // another app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                setActionBarTitle(title)
            }
        }
        intent.getStringExtra(URL)?.let { binding.webView.loadUrl(it) }
    }

    override fun onBackPressed() {
        if (binding.webView.canGoBack()) binding.webView.goBack() else super.onBackPressed()
    }

    companion object {
        const val URL = "url"
    }
}
