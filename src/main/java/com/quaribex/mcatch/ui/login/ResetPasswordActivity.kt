/*
 * Sets a new password in one of two ways: with the current password, or, when the activity is
 * started with an "email" extra, for that email without the current password. Tapping Done trims
 * the three fields and checks them in order. The first failed check shows a toast and stops;
 * otherwise exactly one presenter method is called. The presenter answers through
 * onResetPasswordSuccess or onResetPasswordFailed, and each shows a dialog.
 */
package com.quaribex.mcatch.ui.login

import android.content.Intent
import android.view.View

import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.widgets.CommonDialog
import com.quaribex.mcatch.R
import com.quaribex.mcatch.inject.component.DaggerResetPasswordActivityComponent
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.mvp.presenter.me.ResetPasswordPresenter
import com.quaribex.mcatch.mvp.view.me.ResetPasswordView

import kotlinx.android.synthetic.main.activity_reset_password.*

class ResetPasswordActivity : BaseMvpActivity<ResetPasswordPresenter>(), ResetPasswordView {

    override fun resLayoutId(): Int {
        return R.layout.activity_reset_password
    }

    override fun initActivityComponent() {
        DaggerResetPasswordActivityComponent.builder()
            .activityComponent(activityComponent)
            .meModel(MeModel())
            .build()
            .inject(this)
    }


    override fun initView() {
        mPresenter.setMView(this)
        mBottomActionBar.setRightText("Done")
        // In email mode the current-password field is hidden, and its emptiness check below is
        // skipped.
        if (intent.hasExtra("email")) mOldPasswordEtn.visibility = View.GONE
        mBottomActionBar.setOnRightTextViewClickListener(View.OnClickListener {
            val mOldPassword = mOldPasswordEtn.text.toString().trim()
            val mPassword = mPasswordEtn.text.toString().trim()
            val mRepassword = mRepasswordEtn.text.toString().trim()
            if (mOldPassword.isEmpty() && !intent.hasExtra("email")) {
                popToast.show("Please input your current password")
                return@OnClickListener
            }
            // Only an empty new password is rejected here; any non-empty length goes on to the
            // match check.
            if (mPassword.isEmpty()) {
                popToast.show("Password must be at least 6 characters")
                return@OnClickListener
            }
            // Both values are trimmed first, so "abc " and "abc" count as matching.
            if (mPassword != mRepassword) {
                popToast.show("Sorry,password does not match")
                return@OnClickListener
            }
            // With an email extra, submitNewPassword runs and the labelled return skips
            // resetPassword; without it, resetPassword gets the old and new passwords.
            intent.getStringExtra("email")?.let { return@OnClickListener mPresenter.submitNewPassword(it, mPassword) }
            mPresenter.resetPassword(mOldPassword, mPassword)
        })
        mForgetPassword.setOnClickListener{
            // ForgetPasswordActivity opens on top, and this screen stays in the back stack.
            startActivity(Intent(this,ForgetPasswordActivity::class.java))
        }
    }

    override fun onResetPasswordSuccess() {
        CommonDialog.Builder(this)
            .setDialogContent("Your password has been successfully updated.")
            .setDialogConfirm("OK")
            .setDialogConfirmClick(View.OnClickListener {
                // The activity closes only when the user confirms the dialog.
                finish()
            })
            .build().show()
    }

    override fun onResetPasswordFailed(message: String?) {
        CommonDialog.Builder(this)
            .setDialogTitle("Mixy Remind")
            .setDialogContent(message ?: "Change failed, Please try again later.")
            .setDialogConfirm("OK")
            .build().show()
    }

}
