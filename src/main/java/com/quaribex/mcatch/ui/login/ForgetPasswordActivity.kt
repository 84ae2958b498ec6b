/*
 * Collects an email address and hands it to the injected ForgetPwdPresenter for checking. When the
 * presenter reports success through onSuccess, the screen opens ResetPasswordActivity and passes
 * that email along.
 */
package com.quaribex.mcatch.ui.login

import android.content.Intent
import android.view.View
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.quaribex.mcatch.R
import com.quaribex.mcatch.inject.component.DaggerUserForgetPwdComponent
import com.quaribex.mcatch.inject.module.UserModel
import com.quaribex.mcatch.mvp.presenter.login.ForgetPwdPresenter
import com.quaribex.mcatch.mvp.view.login.ForgetPwdView
import kotlinx.android.synthetic.main.activity_forget_password.*

class ForgetPasswordActivity : BaseMvpActivity<ForgetPwdPresenter>(), ForgetPwdView {

    override fun initActivityComponent() {
        // Dagger injection fills mPresenter, and initView dereferences it, so this has to run
        // before initView.
        DaggerUserForgetPwdComponent.builder().activityComponent(activityComponent)
            .userModel(UserModel()).build().inject(this)
    }

    override fun resLayoutId(): Int {
        return R.layout.activity_forget_password
    }

    override fun initView() {
        mPresenter.setMView(this)
        mBottomActionBar.setOnRightTextViewClickListener(View.OnClickListener {
            val email = mEmailEtn.text.toString().trim()
            //邮箱
            if (email.isEmpty()) {
                popToast.show("Please enter the correct email address")
                return@OnClickListener
            }
            mPresenter.checkEmailForget(email.trim())
        })
    }

    override fun onSuccess() {
        var intent = Intent(this, ResetPasswordActivity::class.java)
        // The email is read again from the field at success time, so any edit made while the check
        // was pending is what gets passed on.
        intent.putExtra("email", mEmailEtn.text.toString().trim())
        startActivity(intent)
    }

}
