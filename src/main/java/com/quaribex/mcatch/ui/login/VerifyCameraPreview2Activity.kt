/*
 * Shows a photo from the "uri" extra full screen and, once the user confirms, uploads it through
 * OSSUtils and hands the returned URL to the presenter for verification. The presenter answers
 * through verificationSuccess or verificationFailed. Both paths end in gotoNext, reached from the
 * success dialog or from the error dialog's confirm button. gotoNext posts sticky events, opens
 * MainActivity only when CatchCache.isMyVerify is false, and then finishes this screen.
 */
package com.quaribex.mcatch.ui.login

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.utils.OSSUtils
import com.bribenex.base.utils.ToastUtils
import com.bribenex.base.widgets.CommonDialog
import com.quaribex.mcatch.Constants.CatchCache
import com.quaribex.mcatch.R
import com.quaribex.mcatch.inject.component.DaggerVerifyCameraPreview2Component
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.mvp.presenter.me.VerificationPhotoPresenter
import com.quaribex.mcatch.mvp.view.me.PhotoVerificationView
import com.quaribex.mcatch.ui.app.MainActivity
import com.quaribex.mcatch.widget.dialog.VerificationSuccessDialog
import kotlinx.android.synthetic.main.activity_verify_camera_preview2.*
import org.greenrobot.eventbus.EventBus

class VerifyCameraPreview2Activity : BaseMvpActivity<VerificationPhotoPresenter>(),
    PhotoVerificationView {
    
    /**
     * Built lazily, so the dialog is created only on the first success; its callback runs
     * gotoNext.
     */
    private val mVerifySuccessDialog by lazy {
        VerificationSuccessDialog(this) {
            gotoNext()
        }
    }
    
    private fun gotoNext() {
        // Sticky events are kept by EventBus and delivered even to subscribers that register
        // later. EventConfig(4) is posted on every exit, and EventConfig(15) only when isMyVerify
        // is true.
        EventBus.getDefault().postSticky(EventConfig(4))
        if (CatchCache.isMyVerify) {
            EventBus.getDefault().postSticky(EventConfig(15))
        } else {
            startActivity(
                Intent(this@VerifyCameraPreview2Activity, MainActivity::class.java)
            )
        }
        finish()
    }
    
    override fun initActivityComponent() {
        DaggerVerifyCameraPreview2Component.builder().activityComponent(getActivityComponent())
            .meModel(MeModel())
            .build().inject(this)
    }
    
    override fun resLayoutId(): Int {
        return R.layout.activity_verify_camera_preview2
    }
    
    @SuppressLint("CheckResult")
    override fun initView() {
        mPresenter.setMView(this)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // The same Uri is shown in the preview and later uploaded.
        val uri = Uri.parse(intent.extras?.getString("uri") ?: "")
        Glide.with(this)
            .load(uri)
            .into(mPreCameraViewIv)
        mBackIv.setOnClickListener {
            finish()
        }
        mOkIv.setOnClickListener {
            // This guard keeps repeated taps from showing the loading dialog a second time.
            if (!mLoadingDialog.isShowing) {
                mLoadingDialog.showDialog()
            }
            // The subscription is not kept, which is what the CheckResult suppression covers. A
            // null URL reaches the presenter as an empty string.
            OSSUtils.getOssResponseUrl(this, uri).subscribe({
                mPresenter.verificationPhoto(it ?: "")
            }, {
                it.printStackTrace()
                // If the upload fails, the loading dialog is hidden and the user stays on this
                // screen to retry or go back.
                mLoadingDialog.dismiss()
                ToastUtils.showToast("Failed to get the picture, you can retry or change")
            })
        }
    }
    
    override fun verificationSuccess() {
        mVerifySuccessDialog.show()
    }
    
    override fun verificationFailed(errorMsg: String) {
        // A failed verification also moves on through gotoNext once OK is tapped, just as success
        // does. The dialog is kept in the inherited commonDialog field.
        commonDialog =
            CommonDialog.Builder(this).setDialogContent(errorMsg).setDialogConfirm("OK")
                .setDialogConfirmClick {
                    gotoNext()
                }.build()
        commonDialog!!.showDialog()
    }
    
}
