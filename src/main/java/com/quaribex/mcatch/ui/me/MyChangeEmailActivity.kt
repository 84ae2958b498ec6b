/*
 * Lets the user enter a new email address and submits it through the presenter. On success it
 * shows a dialog whose confirm button opens the login screen and asks AppManager to finish all
 * activities. Dagger injects the presenter in initActivityComponent, and initView registers this
 * activity as the presenter's view so that changeEmailSuccess can be called back.
 */
package com.quaribex.mcatch.ui.me

import android.content.Intent
import com.bribenex.base.common.AppManager
import com.bribenex.base.ext.getDp
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.widgets.CommonDialog
import com.quaribex.mcatch.R
import com.quaribex.mcatch.inject.component.DaggerMyChangeEmailComponent
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.mvp.presenter.me.MyChangeEmailPresenter
import com.quaribex.mcatch.mvp.view.me.MyChangeEmailView
import com.quaribex.mcatch.ui.login.LoginActivity
import com.quaribex.mcatch.widget.EmailAutoCompleteTextView
import kotlinx.android.synthetic.main.activity_my_change_email.*

class MyChangeEmailActivity : BaseMvpActivity<MyChangeEmailPresenter>(), MyChangeEmailView {

    // Builds the Dagger component from the shared activityComponent and a new MeModel, then
    // injects mPresenter. initView dereferences mPresenter, so injection has to happen first.
    override fun initActivityComponent() {
        DaggerMyChangeEmailComponent.builder()
            .activityComponent(activityComponent)
            .meModel(MeModel())
            .build()
            .inject(this)
    }

    override fun initView() {
        mPresenter.mView = this

        val mEmailEtn = findViewById<EmailAutoCompleteTextView>(R.id.mEmailEtn)
        mEmailEtn.dropDownVerticalOffset = getDp(10)


        mBottomActionBar.setOnRightTextViewClickListener {
            val email = mEmailEtn.text.toString().trim()
            // Only an empty value is rejected after trimming, so a string such as "abc" still goes
            // to the presenter unchanged.
            if (email.isEmpty()) {
                popToast.show("Please enter correct email address!")
                return@setOnRightTextViewClickListener
            } else {
                mPresenter.changeEmail(email)
            }
        }
    }

    override fun resLayoutId(): Int {
        return R.layout.activity_my_change_email
    }

    override fun changeEmailSuccess() {
        CommonDialog.Builder(this)
            .setDialogContent("Change email success")
            .setDialogConfirm("Confirm")
            .setDialogConfirmClick {
                // Login is started before AppManager finishes all activities, so the user lands on
                // login with the earlier screens gone.
                startActivity(Intent(this, LoginActivity::class.java))
                AppManager.getInstance().finishAllActivity()
            }
            .build()
            .showDialog()
    }
}
