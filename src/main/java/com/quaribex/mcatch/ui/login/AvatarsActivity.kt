/*
 * Avatar step of registration. It stores an avatar value that can come from three sources: the
 * default-avatar popup callback, a camera photo uploaded through OSSUtils (event type 42), or a
 * default-avatar bean delivered as event type 29. The Next action requires that value and forwards
 * it with the incoming email, password and fb_userid extras to ProfileActivity. EventBus
 * registration in initView is paired with unregistration in onDestroy. needLoading keeps the
 * loading indicator visible across onResume while an upload is pending.
 */
package com.quaribex.mcatch.ui.login

import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.ImageView

import code.shiming.com.imageloader471.ImageLoader

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.facebook.drawee.view.SimpleDraweeView
import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.utils.AnimationUtils
import com.bribenex.base.utils.OSSUtils
import com.bribenex.base.utils.ToastUtils
import com.bribenex.base.widgets.statusbar.StatusBarUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.UserDefaultAvatarBean
import com.quaribex.mcatch.inject.component.DaggerUserAvatarComponent
import com.quaribex.mcatch.inject.module.UserModel
import com.quaribex.mcatch.listener.MyAnimatorListener
import com.quaribex.mcatch.mvp.presenter.login.AvatarPresenter
import com.quaribex.mcatch.mvp.view.login.AvatarView
import com.quaribex.mcatch.widget.BottomActionBar
import com.quaribex.mcatch.widget.dialog.SelectUserDefaultAvatarPop

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AvatarsActivity : BaseMvpActivity<AvatarPresenter>(), AvatarView, SelectUserDefaultAvatarPop.AvatarDataCallback {
    override fun resLayoutId(): Int = R.layout.activity_register_avatars

    override fun initActivityComponent() {

        DaggerUserAvatarComponent.builder()
                .activityComponent(activityComponent)
                .userModel(UserModel())
                .build()
                .inject(this)
    }

    /**
     * Holds a default avatar id or the string returned by the OSS upload; null or empty blocks the
     * Next action.
     */
    private var avatar: String? = null

    private lateinit var userDefaultAvatarPop: SelectUserDefaultAvatarPop

    /**
     * True from the arrival of a camera event until its upload succeeds or fails, so onResume can
     * re-show loading if the upload is still running.
     */
    private var needLoading = false

    @SuppressLint("CheckResult")
    override fun initView() {
        registerEventBus()

        StatusBarUtils.setImmersiveStatusBar(this, true)
        StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.transparent))

        mPresenter.setMView(this)

        userDefaultAvatarPop = SelectUserDefaultAvatarPop(this)
        userDefaultAvatarPop.setOnAvatarDataCallback(this)

        // Fetches the default avatar list asynchronously; the result reaches onSuccess, which
        // fills the popup.
        mPresenter.getDefaultAvatarImg()

        findViewById<Button>(R.id.buttonAvatar).setOnClickListener {

            userDefaultAvatarPop.showPop(window.decorView)
        }

        // Permissions are requested only after the click animation ends. RxPermissions emits true
        // only when all three are granted. The camera screen gets busEvent 42, the same value
        // onAvatarEvent treats as an uploaded photo.
        findViewById<ImageView>(R.id.imageCamera).setOnClickListener {
            AnimationUtils.scaleAnimViewClick(it)
                    .addListener(object : MyAnimatorListener() {
                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)

                            RxPermissions(this@AvatarsActivity)
                                    .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .subscribe {
                                        if (it) {
                                            startActivity(Intent(this@AvatarsActivity, CameraPreViewActivity::class.java).apply { putExtra("busEvent", 42) })
                                        }
                                    }
                        }
                    })
        }

        findViewById<BottomActionBar>(R.id.mBottomActionBar)
                .setOnRightTextViewClickListener {
                    // Covers both "nothing chosen yet" and an empty id from a bean.
                    if (avatar.isNullOrEmpty()) {
                        popToast.show("Avatar is required.Please add your Avatar")
                        return@setOnRightTextViewClickListener
                    }

                    // Missing extras come back as null and are forwarded to ProfileActivity as
                    // null.
                    val email = intent.getStringExtra("email")
                    val password = intent.getStringExtra("password")
                    val fbUserId = intent.getStringExtra("fb_userid")
                    startActivity(Intent(this@AvatarsActivity, ProfileActivity::class.java).apply {
                        putExtra("avatar", avatar)
                        putExtra("email", email)
                        putExtra("fb_userid", fbUserId)
                        putExtra("password", password)
                    })
                }
    }

    override fun onResume() {
        super.onResume()
        if (needLoading) {
            showLoading()
        }
    }

    override fun onSuccess(defaultAvatars: List<UserDefaultAvatarBean>) {
        // An empty list leaves whatever data the popup already holds.
        if (!defaultAvatars.isEmpty()) {
            userDefaultAvatarPop.setData(defaultAvatars)
        }


    }

    override fun onAvatarData(avatar: UserDefaultAvatarBean?) {
        // A null bean resets avatar to null, so Next is rejected again until another choice is
        // made.
        this.avatar = avatar?.id
    }

    /**
     * EventBus delivers on the main thread only while this activity is registered, which is
     * between initView and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public fun onAvatarEvent(eventConfig: EventConfig) {
        when (eventConfig.eventType) {
            42 -> {
                needLoading = true
                // The cast throws if the event carries anything other than a Uri.
                val eventObject: Uri = eventConfig.eventObject as Uri

                OSSUtils.getOssResponseUrl(this, eventObject)
                        .subscribe({
                            // The preview shows the local Uri, while avatar stores the string
                            // returned by the upload.
                            Glide.with(this@AvatarsActivity)
                                    .load(eventObject)
                                    .into(findViewById<SimpleDraweeView>(R.id.imageAvatar))

                            avatar = it

                            needLoading = false
                            hideLoading()
                        }, {
                            // On failure, avatar keeps its previous value, so an earlier default
                            // choice still allows Next.
                            needLoading = false
                            hideLoading()
                            it.printStackTrace()
                            ToastUtils.showToast("Failed to get the picture, you can choose the default avatar")
                        })
            }

            4 -> {
                // Event type 4 closes this screen.
                finish()
            }

            29 -> {
                val userDefaultAvatarBean = eventConfig.eventObject as UserDefaultAvatarBean

                ImageLoader.getInstance()
                        .displayImageByNet(this,
                                userDefaultAvatarBean.img,
                                findViewById<SimpleDraweeView>(R.id.imageAvatar),
                                R.mipmap.register_avatar_placeholder,
                                FitCenter())
                // Stores the bean's id, not its image URL, matching what onAvatarData stores.
                avatar = userDefaultAvatarBean.id
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so events stop reaching this activity after it is destroyed.
        unregisterEventBus()
    }
}
