/*
 * Edits one photo-wall entry passed in through the intent: it shows the entry's image, time and
 * introduction, lets the user pick a new picture, and saves or deletes the entry through the
 * presenter. After permissions are granted, picking starts CameraPreViewActivity with busEvent 46.
 * The chosen Uri comes back on the EventBus, is uploaded through OSSUtils, and the returned URL is
 * kept in mPhotoWallUrl. Save and delete both send a comma-joined album string to
 * modifyPersonalProfileData.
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
import com.bribenex.base.utils.DateUtils
import com.bribenex.base.utils.OSSUtils
import com.bribenex.base.utils.ToastUtils
import com.bribenex.base.widgets.CommonDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.PersonalProfileBean
import com.quaribex.mcatch.data.protocal.entity.UserRegisterEntity
import com.quaribex.mcatch.inject.component.DaggerMyPhotoWallActivityComponent
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.mvp.presenter.me.MyNoPhotoWallPresenter
import com.quaribex.mcatch.mvp.view.me.MyNoPhotoWallView
import com.quaribex.mcatch.ui.login.CameraPreViewActivity

import kotlinx.android.synthetic.main.activity_my_photo_wall.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * des:我的照片墙页面
 */
class MyPhotoWallActivity : BaseMvpActivity<MyNoPhotoWallPresenter>(), MyNoPhotoWallView {


    /**
     * Entry being edited, read from the "mPhotoWall" extra; its id starts every album string sent
     * to the presenter.
     */
    private var mPhotoWall: PersonalProfileBean.AlbumBean? = null
    /**
     * Set before each modifyPersonalProfileData call so onUpdateSuccess knows whether a deletion
     * ran.
     */
    private var isDelete = false
    /**
     * True while an upload is running, so onResume keeps the loader shown when this screen returns
     * from the camera screen.
     */
    private var needLoading = false
    /**
     * URL returned by the upload, empty until a new picture is uploaded; when non-empty it
     * replaces the original url on save.
     */
    private var mPhotoWallUrl = ""

    override fun resLayoutId(): Int {
        return R.layout.activity_my_photo_wall
    }

    override fun initActivityComponent() {
        DaggerMyPhotoWallActivityComponent.builder()
            .activityComponent(activityComponent)
            .meModel(MeModel())
            .build()
            .inject(this)
    }

    override fun initView() {
        registerEventBus()
        mPresenter.setMView(this)
        mBottomActionBar.setRightText("Save")
        // The cast is to a non-null type, so a missing extra throws here instead of leaving
        // mPhotoWall null.
        mPhotoWall = intent.getSerializableExtra("mPhotoWall") as PersonalProfileBean.AlbumBean
        if (mPhotoWall?.url != null && !mPhotoWall!!.url.isEmpty()) {
            mPhotoWallSdv.setImageURI(mPhotoWall!!.url)
        }
        if (mPhotoWall?.c_time != null && !mPhotoWall!!.c_time.isEmpty()) {
            // c_time is parsed with toLong, so a non-numeric value throws NumberFormatException.
            mTimeTv.text = DateUtils.formatDate(mPhotoWall?.c_time!!.toLong(), DateUtils.FORMAT_MMHHMMSS)
        }
        if (mPhotoWall?.introduction != null && !mPhotoWall!!.introduction.isEmpty()) {
            mIntroduceEtn.setText(mPhotoWall?.introduction)
        }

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

    private fun initClick() {
        mBottomActionBar.setOnRightTextViewClickListener(View.OnClickListener {
            //保存
            if (mPhotoWall?.url.isNullOrEmpty() && mPhotoWallUrl.isEmpty()) {
                // Save is refused only when there is neither an original url nor an uploaded one.
                getPopToast().show("Please choose a picture")
                return@OnClickListener
            }
            val introduction = mIntroduceEtn.text.toString().trim()
            val photo = UserRegisterEntity()


            if (mPhotoWallUrl.isNotEmpty()) {
                // The format is "id,url,1"; for example, id 7 with an upload gives "7,<uploaded
                // url>,1", and without an upload the original url is reused.
                photo.album = "${mPhotoWall?.id},${mPhotoWallUrl},1"
            } else {
                photo.album = "${mPhotoWall?.id},${mPhotoWall?.url},1"
            }

            if (introduction.isNotEmpty()) {
                // An empty introduction is still sent as an empty string rather than left unset,
                // so a cleared box is submitted.
                photo.album_introduction = introduction
            } else {
                photo.album_introduction = ""
            }

            isDelete = false
            mPresenter.modifyPersonalProfileData(photo)
            // onUpdateSuccess or onUpdateFailed hides this loader.
            showLoading()
        })

        mDeleteIv.setOnClickListener {
            //删除
            isDelete = true
            val result = UserRegisterEntity()
            // Delete uses the same id-and-url layout with 2 as the last field and shows no loader.
            result.album = "${mPhotoWall?.id},${mPhotoWallUrl},2"
            mPresenter.modifyPersonalProfileData(result)
        }

        mEditPhotoWallIv.setOnClickListener {
            //选择图片
            RxPermissions(this)
                .request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe({
                    // The camera screen opens only when all three permissions are granted; a
                    // denial does nothing.
                    if (it) {
                        val intent = Intent(this, CameraPreViewActivity::class.java)
                        // 46 is the event type onAvatarEvent matches, which routes the chosen
                        // picture back to this screen.
                        intent.putExtra("busEvent", 46)
                        startActivity(intent)
                    }
                }, {
                    it.printStackTrace()
                })
        }
    }


    override fun onUpdateSuccess(msg: String?) {
        hideLoading()
        if (isDelete) {
            ToastUtils.showToast("Deletion succeeded ")
        }
        // The sticky post lets a subscriber that registers later still receive event 17 after this
        // screen finishes.
        EventBus.getDefault().postSticky(EventConfig(17))
        finish()
    }

    override fun onUpdateFailed(msg: String?) {
        hideLoading()
        // A null or empty message only hides the loader and shows no dialog.
        if (msg != null && msg.isNotEmpty()) {
            CommonDialog.Builder(this)
                .setDialogContent(msg)
                .setDialogConfirm("OK")
                .setDialogConfirmClick(View.OnClickListener { })
                .build()!!
                .showDialog()
        }
    }

    override fun onPersonableProfile(personalProfileBean: PersonalProfileBean) {

    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    fun onAvatarEvent(eventConfig: EventConfig) {
        if (eventConfig.eventType == 46) {
            needLoading = true
            val uri = eventConfig.eventObject as Uri

            OSSUtils.getOssResponseUrl(this, uri).subscribe({
                if (!it.isNullOrEmpty()) {
                    mPhotoWallUrl = it
                    mDeleteIv.visibility = View.VISIBLE
                    // The preview loads the local Uri, not the uploaded URL.
                    Glide.with(this).load(uri).into(mPhotoWallSdv)
                } else {
                    ToastUtils.showToast("Image acquisition failed")
                }
                needLoading = false
                hideLoading()
            }, {
                // On an upload error, mPhotoWallUrl keeps its previous value, so a later save
                // still uses it.
                needLoading = false
                it.printStackTrace()
                hideLoading()
            })
        }
    }
}
