/*
 * Shows a titled web page in an in-app WebView; the companion's skin starts it with the title and
 * URL as intent extras. setupView configures the WebView first, then loads the URL when the
 * network is up, shows the no-network view when it is not, or finishes when no URL was passed. The
 * page client shows a loading dialog while pages load and hides the WebView behind a try-again
 * view on a main-frame error. onDestroy detaches and destroys the WebView before the base
 * teardown.
 */
package com.gartetra.shield.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.android.support.activity.ActivityStack
import com.android.support.view.NestedScrollWebView
import com.gartetra.base.dialog.LoadingSmartDialog
import com.gartetra.shield.R
import com.gartetra.shield.base.BaseSmartActivity
import com.gartetra.shield.databinding.ActivitySmartWebviewBinding
import com.gartetra.shield.util.NetUtils

class WebViewSmartActivity : BaseSmartActivity<ActivitySmartWebviewBinding>() {

    /**
     * Created in setupView before initWebView installs the page client, which is why the client's
     * callbacks can dereference it with !!.
     */
    private var loadingSmartDialog: LoadingSmartDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_smart_webview
    }

    override fun setupView(savedInstanceState: Bundle?) {
        loadingSmartDialog = LoadingSmartDialog(this)

        binding.wevpnWebviewBack.setOnClickListener { finish() }

        // An ARGB color with zero alpha makes the WebView background transparent.
        findViewById<NestedScrollWebView>(R.id.web_view).setBackgroundColor(Color.parseColor("#00000000"))

        // Settings and clients are installed before the loadUrl below, so the first page already
        // uses them.
        initWebView()
        val title = intent.getStringExtra(EXTRA_TITLE)
        val url = intent.getStringExtra(EXTRA_URL)
        title?.let {
            binding.wevpnWebviewTitle.text = it
        }
        // After either branch exactly one of the three views is visible; a null URL extra skips
        // both branches and finishes through the elvis.
        url?.let {
            if (NetUtils.isNetworkConnected(application)) {
                findViewById<NestedScrollWebView>(R.id.web_view).visibility = View.VISIBLE
                findViewById<View>(R.id.include_nowork).visibility = View.GONE
                findViewById<View>(R.id.include_try_again).visibility = View.GONE

                findViewById<NestedScrollWebView>(R.id.web_view).loadUrl(it)
            } else {
                findViewById<NestedScrollWebView>(R.id.web_view).visibility = View.GONE
                findViewById<View>(R.id.include_nowork).visibility = View.VISIBLE
                findViewById<View>(R.id.include_try_again).visibility = View.GONE
            }
        } ?: kotlin.run { finish() }
    }

    override fun setupData() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        findViewById<NestedScrollWebView>(R.id.web_view).settings.javaScriptEnabled = true
        findViewById<NestedScrollWebView>(R.id.web_view).settings.domStorageEnabled = true
        findViewById<NestedScrollWebView>(R.id.web_view).settings.allowFileAccess = true
        findViewById<NestedScrollWebView>(R.id.web_view).settings.useWideViewPort = true
        findViewById<NestedScrollWebView>(R.id.web_view).webChromeClient = object : WebChromeClient() {

        }
        findViewById<NestedScrollWebView>(R.id.web_view).webViewClient = object : WebViewClient() {

            // Each navigation is loaded into this same WebView, and returning true marks it
            // handled, so links do not open elsewhere. A null view or request drops the
            // navigation.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                view?.let { webView ->
                    request?.let {
                        webView.loadUrl(it.url.toString())
                    }
                }
                return true
            }

            // Every page start shows the dialog, including loads issued from
            // shouldOverrideUrlLoading; onPageFinished hides it.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                loadingSmartDialog!!.show("loading...")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                loadingSmartDialog!!.dismiss()
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Only a failing page replaces itself with the try-again view; a failing image or
                // script of a loaded page leaves it shown.
                if (request?.isForMainFrame == false) return
                // A null request passes the check above and is treated like a main-frame failure.
                loadingSmartDialog!!.dismiss()
                findViewById<NestedScrollWebView>(R.id.web_view).visibility = View.GONE
                findViewById<View>(R.id.include_nowork).visibility = View.GONE
                findViewById<View>(R.id.include_try_again).visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy; the WebView leaves its parent before it is destroyed.
        val webView = findViewById<NestedScrollWebView>(R.id.web_view)
        webView.removeAllViews()
        (webView.parent as? ViewGroup)?.removeAllViews()
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Extra keys written by skin and read back in setupView.
         */
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_URL = "url"

        /**
         * Launches from whichever activity is currently on top of the stack; when none is current,
         * nothing happens.
         */
        fun skin(title: String, url: String) {
            ActivityStack.instance.currentActivity?.let {
                Intent(it,
                    WebViewSmartActivity::class.java).apply {
                    putExtra(EXTRA_TITLE, title)
                    putExtra(EXTRA_URL, url)
                }.let { intent ->
                    it.startActivity(intent)
                }
            }
        }
    }
}
