/*
 * Shows a full-screen preview of the image whose path arrives in the "url" extra, and lets the
 * user discard it or accept it. The back button closes the screen. The accept button posts the
 * path to whichever screen subscribes, using two sticky EventBus events, and then finishes.
 */
package com.quaribex.mcatch.ui.login

import android.animation.Animator
import com.bumptech.glide.Glide
import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.activity.BaseActivity
import com.bribenex.base.utils.AnimationUtils
import com.bribenex.base.widgets.statusbar.StatusBarUtils
import com.quaribex.mcatch.R
import com.quaribex.mcatch.listener.MyAnimatorListener
import android.widget.ImageView
import org.greenrobot.eventbus.EventBus
import java.io.File

class CameraPreviewV2Activity : BaseActivity() {

    /**
     * Null when the launching intent has no "url" extra; both the Glide load and the accept
     * handler read it from here.
     */
    var path:String? = null
    override fun resLayoutId(): Int {
        return R.layout.activity_camera_preview_v2
    }

    override fun initView() {
        //设置虚拟状态全透明
        StatusBarUtils.setImmersiveStatusBar(this, false)
        StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.transparent))
        val intent = intent
        path = intent.extras?.getString("url")
        Glide.with(this).load(path).into(findViewById<ImageView>(R.id.mAvatarPreViewIv))
        findViewById<ImageView>(R.id.mBackIv).setOnClickListener {
            // finish is deferred to onAnimationEnd so the scale animation plays out before the
            // activity closes.
            AnimationUtils.scaleAnimViewClick(it).addListener(object : MyAnimatorListener() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    finish()
                }
            })
        }

        findViewById<ImageView>(R.id.mOkIv).setOnClickListener {
            AnimationUtils.scaleAnimViewClick(it).addListener(object : MyAnimatorListener() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    var file = File(path)
                    if (!file.exists()){
                        file.mkdirs()
                    }
                    // Sticky posts stay cached on the default bus, so a subscriber that registers
                    // after this screen is gone still receives them. The File goes out under code
                    // 5 before the separate event with code 1.
                    EventBus.getDefault().postSticky(
                        EventConfig(
                            5,
                            file
                        )
                    )
                    EventBus.getDefault().postSticky(
                        EventConfig(
                            1
                        )
                    )
                    finish()
                }
            })
        }
    }

    override fun initActivityComponent() {
    }

}
