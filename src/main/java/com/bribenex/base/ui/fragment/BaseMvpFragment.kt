/*
 * Fragment counterpart of the activity base: an injected presenter, a lazily built loading dialog
 * and pop-up toast, and an error handler that maps codes to dialogs. Every widget and dialog is
 * built on whatever getMActivity() returns when it is first needed. In onError, -2 clears the
 * login keys and navigates to login, -10 builds a non-cancelable dialog with confirmation turned
 * off, and -11 offers the link in errorMsg. Any other code shows its message only when the message
 * is non-empty and the caller passes needShowError. onDestroy closes the spinner and toast before
 * the superclass runs.
 */
package com.bribenex.base.ui.fragment

import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.bribenex.base.presenter.BasePresenter
import com.bribenex.base.presenter.view.BaseView
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.utils.ToastUtils
import com.bribenex.base.widgets.CommonDialog
import com.bribenex.base.widgets.LoadingDialog
import com.bribenex.base.widgets.PopToast
import javax.inject.Inject

abstract class BaseMvpFragment<T : BasePresenter<*>> : BaseFragment(), BaseView {

    /**
     * Set by the injector. It needs no JvmName because this class declares no getMPresenter. As a
     * lateinit property, it throws if read before injection.
     */
    @Inject
    lateinit var mPresenter: T

    /**
     * Lazy, so the context captured at first access is kept for as long as this fragment instance
     * lives.
     */
    val mLoadingDialog: LoadingDialog by lazy { LoadingDialog(getMActivity()) }
    /**
     * JvmName keeps the property getter from colliding with getPopToast on the JVM.
     */
    @get:JvmName("popToastLazy") val popToast: PopToast by lazy { PopToast(getMActivity()) }
    fun getPopToast(): PopToast = popToast

    override fun showLoading() {
        // Skips showDialog while the spinner is already up, so repeated calls show it only once.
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
        // The special codes are handled whatever needShowError says; only the else branch checks
        // that flag.
        when (errorCode) {

            -2 -> {
                (CommonDialog.Builder(getMActivity()))
                        .setDialogContent(errorMsg)
                        .setDialogConfirm("OK")
                        .setDialogConfirmClick {
                            // clear the stored login state and go back to the login screen
                            SPUtil.remove("isLogin")
                            SPUtil.remove("user_id")
                            // Navigation starts from the activity context in a new task; onArrival
                            // is left empty.
                            ARouter.getInstance().build("/mcatch/login").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(getMActivity(), object : NavCallback() {
                                override fun onArrival(postcard: Postcard?) {
                                }
                            })
                        }
                        .build()
                        .apply {
                            mCommonDialog = this
                        }!!
                        .showDialog()
            }

            -10 -> {
                (CommonDialog.Builder(getMActivity()))
                        .setDialogContent(errorMsg)
                        .setNeedConfirm(false)
                        .setDialogConfirm("OK")
                        .setDialogConfirmClick {
                        }
                        .build().apply {
                            mCommonDialog = this
                        }!!
                        .setCancelable(false)

                // setCancelable closes the chain, so the stored field is used to show the dialog.
                mCommonDialog!!.showDialog()
            }

            -11 -> {
                (CommonDialog.Builder(getMActivity()))
                        .setDialogContent("Please update to the latest version of Mixy app and enjoy more benefits.")
                        .setDialogConfirm("OK")
                        .setNeedConfirm(true)
                        .setDialogConfirmClick {
                            // Here errorMsg is parsed as the address to open, while the dialog
                            // text is fixed.
                            val uri = Uri.parse(errorMsg)
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = uri
                            // A null result means no installed app handles the intent, and the
                            // user gets a toast instead of a crash from startActivity.
                            if (intent.resolveActivity(getMActivity().packageManager) != null) {//可以响应
                                getMActivity().startActivity(intent)
                            } else {
                                ToastUtils.showToast("You don't have an app market installed, not even a browser!")
                            }
                        }
                        .build().apply {
                            mCommonDialog = this
                        }!!
                        .setCancelable(false)

                mCommonDialog!!.showDialog()
            }

            else -> {
                // Example: with needShowError true, errorMsg "timeout" shows a dialog, while "" or
                // "null" shows none.
                if (errorMsg.isNotEmpty() && errorMsg != "null" && needShowError) {
                    (CommonDialog.Builder(getMActivity()))
                            .setDialogContent(errorMsg)
                            .setDialogConfirm("OK")
                            .setDialogConfirmClick {

                            }
                            .build().apply {
                                mCommonDialog = this
                            }!!
                            .showDialog()
                }
            }
        }

    }

    override fun onDestroy() {
        // Touching isShowing builds either lazy widget if it was never used. Both are dismissed
        // before super.onDestroy so no window stays attached to a dead host.
        if (mLoadingDialog.isShowing) {
            mLoadingDialog.cancelDialog()
        }
        if (popToast.isShowing) {
            popToast.dismiss()
        }
        super.onDestroy()
    }

    private fun initActivityComponent() {}

    /**
     * Private to this class and overwritten by each onError call; it is null before the first
     * dialog.
     */
    private var mCommonDialog: CommonDialog? = null

}
