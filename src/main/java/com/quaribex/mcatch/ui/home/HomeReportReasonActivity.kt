/*
 * Collects a free-text reason and submits it either as a user report or an ad report, depending on
 * whether the starting intent carries a "userid" extra. Each text change is posted as a Message to
 * a Handler, which writes the current length as "n/500" into the counter view. The presenter
 * reports back through reportSuccess or reportError. Success shows a thank-you dialog, returns
 * RESULT_OK and finishes. A non-empty error shows the message and finishes on OK.
 */
package com.quaribex.mcatch.ui.home

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.widgets.CommonDialog
import com.bribenex.base.widgets.statusbar.StatusBarUtils
import com.quaribex.mcatch.R
import com.quaribex.mcatch.inject.component.DaggerHomeReportComponent
import com.quaribex.mcatch.inject.module.HomeModel
import com.quaribex.mcatch.mvp.presenter.home.HomeReportReasonPresenter
import com.quaribex.mcatch.mvp.view.home.HomeReportReasonView
import com.quaribex.mcatch.widget.BottomActionBar

import java.lang.ref.WeakReference

class HomeReportReasonActivity : BaseMvpActivity<HomeReportReasonPresenter>(), HomeReportReasonView {

    companion object {
        /**
         * Message.what code sent by the text watcher; handleMessage ignores messages with any
         * other code.
         */
        const val TEXT_WATCHER_WHAT = 1
    }

    override fun resLayoutId(): Int = R.layout.activity_home_report_reason

    /**
     * Created lazily on the first onTextChanged call, which runs on the UI thread, so the
     * no-argument Handler binds to the main looper.
     */
    private val textWatcherHandler by lazy {
        TextWatcherHandler(this)
    }

    override fun initActivityComponent() {

        DaggerHomeReportComponent.builder()
            .activityComponent(activityComponent)
            .homeModel(HomeModel())
            .build()
            .inject(this)
    }

    private lateinit var mTextLimitCountTv: TextView

    /**
     * Set once in initView and later read by the Submit click to choose between userReport and
     * reportAds.
     */
    private var isReportUser = false

    override fun initView() {

        StatusBarUtils.setImmersiveStatusBar(this, true)
        StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.transparent))

        mPresenter.setMView(this)

        // The branch depends on whether the "userid" key is present, not on its value; a missing
        // int extra yields 0 as the target id.
        val targetId: Int
        if (intent.hasExtra("userid")) {
            isReportUser = true
            targetId = intent.getIntExtra("userid", 0)
        } else {
            isReportUser = false
            targetId = intent.getIntExtra("adsId", 0)
        }

        mTextLimitCountTv = findViewById(R.id.mTextLimitCountTv)

        findViewById<BottomActionBar>(R.id.mBottomActionBar)
            .setRightText("Submit")
        findViewById<BottomActionBar>(R.id.mBottomActionBar)
            .setOnRightTextViewClickListener {

                // Trimming means input of only spaces becomes empty and is rejected by the check
                // below.
                val reasonContent = findViewById<EditText>(R.id.mReportReasonEtn).text.toString().trim()

                if (reasonContent.isEmpty()) {
                    popToast.show("Please enter your report")
                    return@setOnRightTextViewClickListener
                }

                if (isReportUser) {
                    mPresenter.userReport(targetId, reasonContent)
                } else mPresenter.reportAds(targetId, reasonContent)
            }

        findViewById<EditText>(R.id.mReportReasonEtn).addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                val message = textWatcherHandler.obtainMessage()
                message.what = TEXT_WATCHER_WHAT
                // Counts the untrimmed text, so "ab " gives arg1 = 3 and the counter shows
                // "3/500".
                message.arg1 = s.toString().length
                textWatcherHandler.sendMessage(message)
            }

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
        })
    }

    override fun reportSuccess(userId: Int) {

        CommonDialog.Builder(this)
                .setDialogTitle("Thanks")
                .setDialogContent("Mixy has received your report.")
                .setDialogConfirm("OK")
                .setDialogConfirmClick(View.OnClickListener {
                    // Hands the starting intent back unchanged, so the caller receives its own
                    // "userid"/"adsId" extra with the result.
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                })
                .build()
                .show()
    }

    override fun reportError(errorMsg: String) {
        // An empty message shows no dialog, and the activity stays open for another attempt.
        if (errorMsg.isNotEmpty()) {
            CommonDialog.Builder(this)
                .setDialogContent(errorMsg)
                .setDialogConfirm("OK")
                .setDialogConfirmClick(View.OnClickListener {
                    finish()
                })
                .build()
                .show()
        }
    }

    /**
     * Keeps only a weak reference to the activity. handleMessage does nothing once that reference
     * has been cleared.
     */
    @SuppressLint("HandlerLeak")
    inner class TextWatcherHandler(homeReportReasonActivity: HomeReportReasonActivity) : Handler() {

        private val weakRef: WeakReference<HomeReportReasonActivity> = WeakReference(homeReportReasonActivity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val homeActivity = weakRef.get()
            if (homeActivity != null) {
                when (msg.what) {
                    TEXT_WATCHER_WHAT -> mTextLimitCountTv.text = "${msg.arg1}/500"
                    else -> {
                    }
                }
            }
        }
    }
}
