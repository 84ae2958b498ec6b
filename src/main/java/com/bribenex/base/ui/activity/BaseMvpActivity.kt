/*
 * Gives activities a shared loading spinner and pop-up toast, and turns presenter errors into
 * dialogs; the presenter itself is supplied by injection. The spinner and the toast are built
 * lazily on first use and closed in onDestroy before the superclass runs. onError picks a dialog
 * by error code: -2 clears the stored login and routes to the login screen, -10 and -11 build
 * dialogs that are set non-cancelable, and any other code shows its message only when the caller
 * asks. The most recently built dialog stays in commonDialog.
 */
package com.bribenex.base.ui.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.bribenex.base.R
import com.bribenex.base.presenter.BasePresenter
import com.bribenex.base.presenter.view.BaseView
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.utils.ToastUtils
import com.bribenex.base.widgets.CommonDialog
import com.bribenex.base.widgets.LoadingDialog
import com.bribenex.base.widgets.PopToast
import javax.inject.Inject

abstract class BaseMvpActivity<T : BasePresenter<*>> : BaseActivity(), BaseView {

    /**
     * Filled by the injector; because it is lateinit, reading it before injection throws. The
     * JvmName renames the generated getter so it does not clash with getMPresenter below, which
     * would otherwise compile to the same JVM signature.
     */
    @Inject @get:JvmName("presenter")
    lateinit var mPresenter: T
    fun getMPresenter(): T = mPresenter

    val mLoadingDialog: LoadingDialog by lazy { LoadingDialog(this) }
    /**
     * The same renaming applies here: without it, the property getter and getPopToast would both
     * become getPopToast() on the JVM.
     */
    @get:JvmName("popToastLazy") val popToast: PopToast by lazy { PopToast(this) }
    fun getPopToast(): PopToast = popToast

    override fun showLoading() {
        // The check keeps repeated showLoading calls from calling showDialog again on a spinner
        // that is already visible.
        if (!mLoadingDialog.isShowing) {
            mLoadingDialog.showDialog()
        }
    }

    override fun hideLoading() {
        if (mLoadingDialog.isShowing) {
            mLoadingDialog.cancelDialog()
        }
    }

    override fun onError(errorCode: Int, errorMsg: String, needShowError: Boolean) {
        // Codes -2, -10 and -11 are matched before needShowError is ever read, so they show a
        // dialog even when that flag is false.
        when (errorCode) {
            -2 -> {
                (CommonDialog.Builder(this))
                        .setDialogContent(errorMsg)
                        .setDialogConfirm("OK")
                        .setDialogConfirmClick {
                            // clear the stored login state and go back to the login screen
                            SPUtil.remove("user_id")
                            SPUtil.remove("isLogin")
                            // The login route opens with FLAG_ACTIVITY_NEW_TASK, and the
                            // callback's onArrival does nothing.
                            ARouter.getInstance().build("/mcatch/login").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(this, object : NavCallback() {
                                override fun onArrival(postcard: Postcard?) {
                                }
                            })
                        }
                        .build()
                        .apply {
                            // Stores the dialog just built, replacing whatever an earlier onError
                            // call left in the field.
                            commonDialog = this
                        }!!
                        .showDialog()
            }

            -10 -> {
                (CommonDialog.Builder(this))
                        .setDialogContent(errorMsg)
                        .setNeedConfirm(false)
                        .setDialogConfirmClick {
                        }
                        .build().apply {
                            commonDialog = this
                        }!!
                        .setCancelable(false)

                // The chain ends in setCancelable rather than showDialog, so the dialog is shown
                // through the stored field.
                commonDialog!!.showDialog()
            }

            -11 -> {
                (CommonDialog.Builder(this))
                        .setDialogContent("Please update to the latest version of Mixy app and enjoy more benefits.")
                        .setNeedConfirm(true)
                        .setDialogConfirm("OK")
                        .setDialogConfirmClick {
                            // For -11, errorMsg carries the address to open rather than text, and
                            // the dialog shows a fixed update message instead.
                            val uri = Uri.parse(errorMsg)
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = uri
                            if (intent.resolveActivity(this.packageManager) != null) {//可以响应
                                // resolveActivity returns null when no installed app handles this
                                // VIEW intent; only then is the toast shown, so startActivity is
                                // never reached without a handler.
                                startActivity(intent)
                            } else {
                                ToastUtils.showToast("You don't have an app market installed, not even a browser!")
                            }
                        }
                        .build().apply {
                            commonDialog = this
                        }!!
                        .setCancelable(false)

                commonDialog!!.showDialog()
            }

            else -> {
                // Example: an errorMsg of "" or "null" (a null turned into text) shows nothing,
                // and neither does any message when needShowError is false.
                if (errorMsg.isNotEmpty() && errorMsg != "null" && needShowError) {
                    (CommonDialog.Builder(this))
                            .setDialogContent(errorMsg)
                            .setDialogConfirm("OK")
                            .setDialogConfirmClick {

                            }
                            .build().apply {
                                commonDialog = this
                            }!!
                            .showDialog()
                }
            }
        }
    }

    override fun onDestroy() {
        // Reading isShowing creates the lazy widget even if it was never used. Both widgets are
        // closed before super.onDestroy so their windows do not outlive the activity.
        if (mLoadingDialog.isShowing) {
            mLoadingDialog.cancelDialog()
        }
        if (popToast.isShowing) {
            popToast.dismiss()
        }
        super.onDestroy()
    }

    /**
     * Inflated with a null parent, so the caller decides where it is attached.
     */
    fun emptyView(): View = View.inflate(this, R.layout.empty_view, null)

    /**
     * Holds the last dialog built by onError; it is null until the first one.
     */
    var commonDialog: CommonDialog? = null

}
