/*
 * Builds a MeServiceImpl by hand instead of through injection. It asks that service for the given
 * user's simple profile and fills in the name and avatar when the answer arrives.
 */
package com.quaribex.mcatch.ui.chat

import android.annotation.SuppressLint
import android.widget.TextView
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ui.activity.BaseActivity
import com.bribenex.base.utils.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.repository.MeRepository
import com.quaribex.mcatch.service.impl.MeServiceImpl

/**
 * A chat partner's short profile (avatar and name), for the user id in the "user_id" extra.
 */
class UserInfoActivity : BaseActivity() {

    override fun resLayoutId(): Int = R.layout.activity_user_info

    @SuppressLint("CheckResult")
    override fun initView() {
        findViewById<android.view.View>(R.id.mCloseIv).setOnClickListener { finish() }
        // Without the extra the id is 0.
        val userId = intent.getIntExtra("user_id", 0)
        val meService = MeServiceImpl()
        // Set before the request, since the service answers through this repository.
        meService.meRepository = MeRepository()
        // bindToLifecycle ties the request to this activity's lifecycle, so no result is delivered
        // after the activity ends.
        meService.getUserSimpleProfileData(userId, 0)
            .compose(bindToLifecycle())
            .ioToUI()
            .subscribe({
                findViewById<TextView>(R.id.mNickNameTv).text = it.nickname
                // An empty photo leaves the layout's own image in place.
                if (it.photo.isNotEmpty()) {
                    findViewById<SimpleDraweeView>(R.id.mAvatarSdv).setImageURI(it.photo)
                }
            }, {
                ToastUtils.showToast(it.message)
            })
    }
}
