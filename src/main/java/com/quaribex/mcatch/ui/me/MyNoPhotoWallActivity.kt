/*
 * Lets the user pick one photo-wall picture, upload it, add an optional introduction and submit it
 * through the presenter. Tapping the picture requests permissions and opens CameraPreViewActivity
 * with busEvent 45. An EventBus event of type 45 carries back a Uri, which OSSUtils uploads. The
 * returned path is kept in ossPath and shown as a preview. Done sends the path and the trimmed
 * introduction to modifyPersonalProfileData, and the view callbacks then finish the screen or show
 * an error dialog.
 */
package com.quaribex.mcatch.ui.me

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View

import com.bumptech.glide.Glide
import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.utils.OSSUtils
import com.bribenex.base.utils.StringUtils
import com.bribenex.base.utils.ToastUtils
import com.bribenex.base.widgets.CommonDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.PersonalProfileBean
import com.quaribex.mcatch.data.protocal.entity.UserRegisterEntity
import com.quaribex.mcatch.inject.component.DaggerMyNoPhotoWallComponent
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.mvp.presenter.me.MyNoPhotoWallPresenter
import com.quaribex.mcatch.mvp.view.me.MyNoPhotoWallView
import com.quaribex.mcatch.ui.login.CameraPreViewActivity

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_my_no_photo_wall.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyNoPhotoWallActivity : BaseMvpActivity<MyNoPhotoWallPresenter>(), MyNoPhotoWallView {

    //oss
    private var ossPath: String = ""
    /**
     * Set true while an upload from onAvatarEvent is running, so onResume can show the loading
     * state again after the camera screen returns; both upload callbacks reset it.
     */
    private var needLoading = false

    override fun resLayoutId()  = R.layout.activity_my_no_photo_wall

    override fun initActivityComponent() {
        DaggerMyNoPhotoWallComponent.builder()
                .activityComponent(activityComponent)
                .meModel(MeModel())
                .build()
                .inject(this)
    }

    override fun initView() {
        mPresenter.setMView(this)
        // Registration must happen before the camera screen can post its result; onDestroy undoes
        // it.
        registerEventBus()
        mBottomActionBar.setRightText("Done")
        mPhotoWallRemindTv.text = StringUtils.fromHtml("<font color=#FF000000 ><strong>Important notes: </strong></font>" +
                "<font color=#99040F28>Any nude, Sexually, Copyrighted, Violent, Underage and other inappropriate photos are not allowed. Thank you." +
                "</font>")
        initClick()
    }

    override fun onResume() {
        super.onResume()
        if (needLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * 初始化点击事件
     */
    private fun initClick() {
        mBottomActionBar.setOnRightTextViewClickListener(View.OnClickListener {
            showLoading()
            // ossPath is only filled after a successful upload, so a picture that is chosen but
            // still uploading or failed also ends here.
            if (ossPath.isNullOrEmpty()) {
                hideLoading()
                popToast.show("Please choose a picture")
                return@OnClickListener
            }
            //创建UserRegisterEntity 对象
            val registerEntity = UserRegisterEntity()
            //相册格式：0,图片地址,1
            registerEntity.album = "0,$ossPath,1"
            //相册自我介绍
            val introduction = mPhotoWallContentEtn.text.toString()
            //如果包含有字符，则插入实体类
            if (introduction.trim().isNotEmpty()) {
                // A blank or whitespace-only introduction is sent as an empty string rather than
                // left unset, e.g. "  hi " becomes "hi" and "   " becomes "".
                registerEntity.album_introduction = introduction.trim()
            } else {
                registerEntity.album_introduction = ""
            }
            //调用接口
            mPresenter.modifyPersonalProfileData(registerEntity)
        })

        // Clearing ossPath makes Done refuse again until a new picture is uploaded.
        mDeleteIv.setOnClickListener(View.OnClickListener {
            mDeleteIv.visibility = View.GONE
            ossPath = ""
            mPhotoWallSdv.setImageBitmap(null)
        })
        mPhotoWallSdv.setOnClickListener(View.OnClickListener {
            //拍照，相册权限申请
            RxPermissions(this@MyNoPhotoWallActivity)
                    .request(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .subscribe(Consumer {
                        // RxPermissions emits true here only when all three permissions are
                        // granted; on any refusal nothing happens and no message is shown.
                        if (it) {
                            startActivity(Intent(this@MyNoPhotoWallActivity, CameraPreViewActivity::class.java)
                                    .putExtra("busEvent", 45))
                        }
                    }, Consumer {
                        it.printStackTrace()
                    })
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)   //MAIN事件
    fun onAvatarEvent(eventConfig: EventConfig) {
        // 45 matches the busEvent extra given to CameraPreViewActivity, so other EventConfig types
        // pass through untouched.
        if (eventConfig.eventType == 45) {
            needLoading = true
            // The cast throws if an event of type 45 carries anything but a Uri.
            val urlUri = eventConfig.eventObject as Uri
            OSSUtils.getOssResponseUrl(this, urlUri)
                    .subscribe(Consumer {
                        // An empty upload result counts as a failure: the previous ossPath and
                        // preview stay as they were.
                        if (it.isNullOrEmpty()) {
                            ToastUtils.showToast("Image acquisition failed")
                        } else {
                            //oss地址
                            ossPath = it
                            mDeleteIv.visibility = View.VISIBLE
                            //加载图片
                            Glide.with(this@MyNoPhotoWallActivity).load(urlUri)
                                    .into(mPhotoWallSdv)
                        }
                        // Reached on both the success and empty-result branches, so the loading
                        // state always ends once the upload emits.
                        needLoading = false
                        hideLoading()
                    }, Consumer {
                        needLoading = false
                        it.printStackTrace()
                        hideLoading()
                    })
        }
    }

    /**
     * 更新用户个人资料成功
     */
    override fun onUpdateSuccess(msg: String?) {
        // Sticky, so a screen that subscribes to type 17 after this one finishes still gets the
        // event.
        EventBus.getDefault().postSticky(EventConfig(17))
        hideLoading()
        finish()
    }

    override fun onUpdateFailed(msg: String?) {
        hideLoading()
        // Without a message the loading just stops and no dialog appears.
        if (null != msg && msg.isNotEmpty()) {
            /*提示弹框*/
            val mDialog = CommonDialog.Builder(this)
                    .setDialogContent(msg)
                    .setDialogConfirm("OK")
                    .setDialogConfirmClick(View.OnClickListener {
                    }).build()
            mDialog!!.showDialog()
        }
    }

    /**
     * Required by MyNoPhotoWallView but not used on this screen.
     */
    override fun onPersonableProfile(personalProfileBean: PersonalProfileBean) {
    }
}
