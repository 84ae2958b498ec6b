/*
 * Asks for the current password before the email change screen opens. The action bar's right text
 * trims the input and, if anything is left, passes it to presenter.verifyPassword. A successful
 * check comes back as onVerifySuccess, which opens MyChangeEmailActivity. The forget-password link
 * opens ForgetPasswordActivity instead.
 */
package com.quaribex.mcatch.ui.me

import android.content.Intent
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.quaribex.mcatch.R
import com.quaribex.mcatch.inject.component.DaggerMyVerifyPasswordActivityComponent
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.mvp.presenter.me.MyVerifyPasswordPresenter
import com.quaribex.mcatch.mvp.view.me.MyVerifyPasswordView
import com.quaribex.mcatch.ui.login.ForgetPasswordActivity
import kotlinx.android.synthetic.main.activity_my_verify_password.*

/**
 * 设置页，输入原始密码
 */
class MyVerifyPasswordActivity : BaseMvpActivity<MyVerifyPasswordPresenter>(), MyVerifyPasswordView {

    override fun initView() {
        mPresenter.mView = this
        mBottomActionBar.setOnRightTextViewClickListener {

            val password = mPasswordEtn.text.toString()
            val trimPassword = password.trim()
            // Input of only spaces is empty after trim, so "   " shows the toast and never reaches
            // the presenter.
            if (trimPassword.isEmpty()) {
                getPopToast().show("Password is at least 6 characters long")
                return@setOnRightTextViewClickListener
            }
            // The trimmed value is what gets verified, so leading and trailing spaces typed by the
            // user are dropped.
            mPresenter?.verifyPassword(trimPassword)
        }
        mForgetPassword.setOnClickListener {
            startActivity(Intent(this, ForgetPasswordActivity::class.java))
        }
    }

    override fun initActivityComponent() {
        DaggerMyVerifyPasswordActivityComponent.builder().activityComponent(activityComponent).meModel(MeModel())
            .build().inject(this)
    }

    override fun resLayoutId(): Int {
        return R.layout.activity_my_verify_password
    }


    override fun onVerifySuccess() {
        startActivity(Intent(this, MyChangeEmailActivity::class.java))
    }
}
