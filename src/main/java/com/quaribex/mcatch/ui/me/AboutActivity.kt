/*
 * Shows an about page by loading a fixed web address into a WebView, with two text links that open
 * the terms and privacy pages in a separate web activity and a label that shows the app version.
 * initView sets up the WebView through saveData and newWin, attaches the two client objects and
 * starts the load. The chrome client drives the loading bar from page progress and answers
 * location prompts by comparing the requesting origin with the about page's origin. The progress
 * callback and the two animation helpers share isAnimationStart and currentProgress, and the
 * lifecycle overrides pause, resume and tear down the WebView.
 */
package com.quaribex.mcatch.ui.me

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.bribenex.base.ui.activity.BaseActivity
import com.bribenex.base.utils.PhoneUtils
import com.quaribex.mcatch.R
import com.quaribex.mcatch.ui.login.WebViewActivity

import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseActivity() {
    // Set once progress reaches 100 and the fade starts, so a later report of 100 takes the plain
    // progress branch instead of starting a second fade; only the repeat callback clears it.
    private var isAnimationStart = false
    // Start value for the next progress tween, copied from the bar just before each callback
    // branches.
    private var currentProgress = 0
    private val aboutUrl = "https://www.sampleapp.example/about.html"
    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Null-safe lookup: if the layout has no view with this id, none of the settings below are
        // applied.
        val mWeb = findViewById<WebView>(R.id.mWebView)?.settings
        mWeb?.run {
            setSupportZoom(true)
            loadWithOverviewMode = true
            useWideViewPort = true
            defaultTextEncodingName = "utf-8"
            loadsImagesAutomatically = true
            useWideViewPort = true
            javaScriptEnabled = true
            //使用localStorage则必须打开
            saveData(this)
            newWin(this)

        }

        findViewById<WebView>(R.id.mWebView)?.run {
            webChromeClient = mWebChromeClient
            webViewClient = mWebViewClient
            loadUrl(aboutUrl)
        }

        mBottomActionBar.setRightVisible(false)

        mTermsOfUseTv.setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", "https://www.sampleapp.example/terms.html")
            startActivity(intent)
        }

        mPrivacyPolicyTv.setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", "https://www.sampleapp.example/privacy.html")
            startActivity(intent)
        }

        // The version name follows the fixed prefix directly, with no separator.
        mVersionTv.text = "Mixy${PhoneUtils.getAppVersionName(this)}"

    }

    override fun initActivityComponent() {
    }

    override fun resLayoutId() = R.layout.activity_about


    /**
     * webView窗口设置
     */
    private fun newWin(mWebSettings: WebSettings?) {
        // 不支持多窗口
        mWebSettings?.setSupportMultipleWindows(false)
        // 设置JS可以直接打开窗口，如window.open()，默认为false
        mWebSettings?.javaScriptCanOpenWindowsAutomatically = true
    }

    private fun saveData(mWebSettings: WebSettings?) {
        mWebSettings?.domStorageEnabled = true
        // 启动数据库缓存，默认为false
        mWebSettings?.databaseEnabled = true
        // 启用 application Cache
        mWebSettings?.setAppCacheEnabled(true)
        //然后设置路径
        val appCacheDir = applicationContext.cacheDir
        mWebSettings?.setAppCachePath(appCacheDir.absolutePath)
    }


    // Scheme and host are compared case-insensitively and port exactly, so a null or empty origin
    // gives false before any parsing. Uri.getPort returns -1 when no port is written, so the same
    // host with an explicit 443 does not match the default-port about address.
    private fun isAboutOrigin(origin: String?): Boolean {
        if (origin.isNullOrEmpty()) return false
        val uri = Uri.parse(origin)
        val home = Uri.parse(aboutUrl)
        return home.scheme.equals(uri.scheme, ignoreCase = true) &&
                home.host.equals(uri.host, ignoreCase = true) &&
                home.port == uri.port
    }

    private val mWebViewClient = object : WebViewClient() {
        // 当点击链接时,希望覆盖而不是打开新窗口
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Returning true for every URL keeps WebView from navigating on its own. http and
            // https links are reloaded into this same view, while any other scheme and a null url
            // are consumed and dropped.
            url?.run {
                val scheme = Uri.parse(url).scheme?.lowercase()
                if (scheme == "http" || scheme == "https") {
                    view?.loadUrl(url)
                }
            }
            return true
        }
    }


    private val mWebChromeClient = object : WebChromeClient() {

        override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
            super.onReceivedIcon(view, icon)

        }

        override fun onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt()

        }

        /**
         * 定位权限请求
         */
        override fun onGeolocationPermissionsShowPrompt(
            origin: String?,
            callback: GeolocationPermissions.Callback?
        ) {

            // Grants location only to the about page's origin; false as the last argument means
            // the answer is not kept, so the prompt comes again on the next request.
            callback?.invoke(origin, isAboutOrigin(origin), false)//允许定位，不保存
            super.onGeolocationPermissionsShowPrompt(origin, callback)
        }


        /**
         * 多窗口打开
         */
        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {

            // resultMsg must carry a WebViewTransport, and the cast throws otherwise; the new
            // window is handed the current view, so its content loads there.
            val transport =
                resultMsg?.obj as WebView.WebViewTransport
            transport.webView = view
            resultMsg.sendToTarget()
            return true

        }


        /**
         * 进度变化
         */
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // Read from the bar before branching, so a tween starts where the bar is now shown
            // rather than at the last reported value.
            currentProgress = mLoadingPb.progress //将成为动画开始的进度
            // Example: reports of 40 then 100 tween from the bar's value to 40; at 100 the bar
            // jumps to 100 and the fade begins; a second 100 while the fade runs goes to the else
            // branch.
            if (!isAnimationStart && newProgress == 100) {
                //动画已经开始则不会再执行进入该分支
                isAnimationStart = true
                mLoadingPb?.progress = newProgress
                startDismissAnimation(newProgress)//开始进度条消失动画
            } else {
                // 开启属性动画让进度平滑变化
                startProgressAnimation(newProgress)
            }
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back steps through the page history while there is any; otherwise the activity handles
        // the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<WebView>(R.id.mWebView)?.canGoBack()!!) {
            findViewById<WebView>(R.id.mWebView)?.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    private fun startProgressAnimation(newProgress: Int) {
        val animator =
            ObjectAnimator.ofInt(mLoadingPb, "progress", currentProgress, newProgress)
        // Each report starts its own 300 ms decelerating tween.
        animator.duration = 300
        animator.interpolator = DecelerateInterpolator()
        animator.start()
    }


    private fun startDismissAnimation(progress: Int) {
        val anim: ObjectAnimator = ObjectAnimator.ofFloat(mLoadingPb, "alpha", 1.0f, 0.0f)
        anim.duration = 1500 // 动画时长
        anim.interpolator = DecelerateInterpolator() // 减速
        // 关键, 添加动画进度监听器
        anim.addUpdateListener { valueAnimator ->
            val fraction = valueAnimator.animatedFraction // 0.0f ~ 1.0f
            // With 100 passed in from onProgressChanged, offset is 0 and the bar stays full while
            // alpha fades; with 80, at fraction 0.5 the bar shows 80 + 20 × 0.5 = 90.
            val offset = 100 - progress
            mLoadingPb?.progress = (progress + offset * fraction).toInt()
        }

        anim.addListener(object : Animator.AnimatorListener {
            // Resets the bar to zero, hides it and clears the flag so a later load can fade again;
            // this reset is tied to the repeat callback, and the end callback leaves the bar as it
            // is.
            override fun onAnimationRepeat(animator: Animator) {
                mLoadingPb?.progress = 0
                mLoadingPb?.visibility = View.GONE
                isAnimationStart = false
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }

        })
        anim.start()
    }


    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.mWebView)?.run {
            // Timers resume before the view's onResume, the reverse of the order in onPause.
            resumeTimers()
            onResume()
        }
    }


    override fun onPause() {
        super.onPause()
        findViewById<WebView>(R.id.mWebView)?.run {
            onPause()
            // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
            // one.
            pauseTimers()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is detached from its parent first, then blanked, stopped, stripped of its
        // chrome client and destroyed; the cast assumes it still has a ViewGroup parent.
        findViewById<WebView>(R.id.mWebView)?.run {
            clearHistory()
            (parent as ViewGroup).removeView(this)
            loadUrl("about:blank")
            stopLoading()
            webChromeClient = null
            destroy()
        }
    }
}
