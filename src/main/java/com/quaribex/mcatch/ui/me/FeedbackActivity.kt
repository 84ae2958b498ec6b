/*
 * Shows a feedback form filled in from the launching intent, checks it, and passes it to the
 * injected presenter. initView links the presenter back to this activity and installs the
 * listeners. Send calls mPresenter.feedback only when both the trimmed email and content are
 * non-empty. The presenter answers through onFeedbackSuccess, which shows a dialog whose OK button
 * closes the screen.
 */
package com.quaribex.mcatch.ui.me

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.widgets.CommonDialog
import com.quaribex.mcatch.R
import com.quaribex.mcatch.inject.component.DaggerFeedbackActivityComponent
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.mvp.presenter.me.FeedbackPresenter
import com.quaribex.mcatch.mvp.view.me.FeedbackView
import kotlinx.android.synthetic.main.activity_feedback.*

/**
 * description : 意见反馈
 */
class FeedbackActivity : BaseMvpActivity<FeedbackPresenter>(), FeedbackView {

    override fun initActivityComponent() {
        DaggerFeedbackActivityComponent
            .builder()
            .activityComponent(activityComponent)
            .meModel(MeModel())
            .build()
            .inject(this)
    }

    override fun initView() {
        mPresenter.mView = this
        // Missing extras become empty strings, so the name label and email field start blank
        // instead of showing null.
        var username = intent.getStringExtra("username") ?: ""
        var email = intent.getStringExtra("email") ?: ""
        mUsernameTv.text = username
        mEmailEtn.setText(email)
        mBottomActionBar.setRightText("Send")
        initClick()
    }

    private fun initClick() {
        // This icon clears the email field, while its visibility is set by the content field's
        // focus listener below.
        mCloseIv.setOnClickListener {
            mEmailEtn.setText("")
        }

        mFeedbackContentEtn.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Displays the current length against 500; for example, 12 typed characters show
                // 12/500.
                mMarkNumTv.text = "${s?.length}/500"
            }

        })
        mFeedbackContentEtn.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // The icon shows only while the content field has focus and holds non-blank text.
                // Whitespace-only text or losing focus hides it, and this check runs on focus
                // changes, not on each keystroke.
                if (hasFocus && mFeedbackContentEtn.text.toString().trim().isNotEmpty()) {
                    mCloseIv.visibility = View.VISIBLE
                } else {
                    mCloseIv.visibility = View.GONE
                }
            }
        })

        mBottomActionBar.setOnRightTextViewClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val email = mEmailEtn.text.toString().trim()
                val content = mFeedbackContentEtn.text.toString().trim()
                // The email is only checked for being non-empty after trimming, with no format
                // check. An empty email is reported before empty content.
                if (email.isEmpty()) {
                    popToast.show("Please enter correct email address")
                } else if (content.isEmpty()) {
                    popToast.show("Please describe the problem you are experiencing")
                } else {
                    mPresenter.feedback(email, content)
                }
            }
        })
    }

    override fun onFeedbackSuccess() {
        CommonDialog.Builder(this@FeedbackActivity)
            .setDialogTitle("Thanks")
            .setDialogContent("We have received your feedback.")
            .setDialogConfirm("OK")
            .setDialogConfirmClick(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // This confirm button is the only place that closes the activity, so the form
                    // stays open until the dialog is confirmed.
                    finish()
                }

            }).build().showDialog()
    }

    override fun resLayoutId(): Int = R.layout.activity_feedback
}
