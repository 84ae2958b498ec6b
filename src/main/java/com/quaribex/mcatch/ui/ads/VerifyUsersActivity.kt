/*
 * Entry screen of verification. initView picks the reason text from the page-type extra and wires
 * the button to the permission request. onVerified closes the screen once the selfie flow reports
 * over EventBus. The shared CatchCache.isMyVerify flag is raised before the camera flow starts.
 */
package com.quaribex.mcatch.ui.ads

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.widget.TextView
import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.activity.BaseActivity
import com.quaribex.mcatch.Constants.CatchCache
import com.quaribex.mcatch.R
import com.quaribex.mcatch.ui.login.VerifyCameraPreviewActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Account verification, opened by "Verify Now" of the suspended-account dialog with
 * [FunctionConstants.PAGE_TYPE] "others": it says why, and "Verify Now" asks for the camera and
 * storage permissions and then takes the selfie (VerifyCameraPreviewActivity). When the selfie is
 * sent (event 15) this screen closes.
 */
class VerifyUsersActivity : BaseActivity() {

    override fun resLayoutId(): Int = R.layout.activity_verify_users

    override fun userEventBus(): Boolean = true

    @SuppressLint("CheckResult")
    override fun initView() {
        // A missing extra gives null, which does not equal "others", so it shows the default
        // reason like any other value.
        val others = intent.getStringExtra(FunctionConstants.PAGE_TYPE) == "others"
        findViewById<TextView>(R.id.mVerifyReasonTv).setText(
                if (others) R.string.ads_verify_others else R.string.ads_verify_default)
        findViewById<TextView>(R.id.mVerifyNowTv).setOnClickListener {
            // The flag is raised before the prompt, so it stays set even when the permissions are
            // refused.
            CatchCache.isMyVerify = true
            // RxPermissions emits one Boolean, true only when all three permissions are granted. A
            // refusal leaves the user on this screen, and an error is only printed.
            RxPermissions(this)
                    .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe({ granted ->
                        if (granted) {
                            startActivity(Intent(this, VerifyCameraPreviewActivity::class.java))
                        }
                    }, { it.printStackTrace() })
        }
    }

    /** 15: the verification selfie was sent. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVerified(eventConfig: EventConfig) {
        // Other event types are ignored.
        if (eventConfig.eventType == 15) {
            finish()
        }
    }
}
