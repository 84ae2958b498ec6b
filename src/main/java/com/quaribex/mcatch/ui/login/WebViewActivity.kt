/*
 * Loads the page given by the caller's "url" extra into one WebView with JavaScript on.
 */
package com.quaribex.mcatch.ui.login

import android.webkit.WebView
import android.webkit.WebViewClient
import com.bribenex.base.ui.activity.BaseActivity
import com.quaribex.mcatch.R

/**
 * Shows the page whose address comes in the extra "url" (terms, privacy, farewell pages).
 */
class WebViewActivity : BaseActivity() {

    override fun resLayoutId(): Int = R.layout.activity_web_view

    override fun initView() {
        findViewById<WebView>(R.id.mWebView).run {
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps followed links inside this WebView instead of opening a
            // browser.
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra("url") ?: "")
        }
    }
}
