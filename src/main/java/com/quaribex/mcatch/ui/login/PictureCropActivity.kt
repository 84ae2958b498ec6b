/*
 * Loads the image from the "url" extra into a cropping view and posts the cropped result over
 * EventBus. The "cropType" extra fixes the frame: 0 gives a square crop with no size choice, while
 * 1 gives 16:9 and shows a radio group that switches between 1:1 and 16:9. On confirm, the clipped
 * image is turned into a Uri by FileUtils.getFileUri. That Uri is posted sticky with the code from
 * the "busEvent" extra, which defaults to 42, followed by a sticky event with code 1.
 */
package com.quaribex.mcatch.ui.login

import android.view.View
import android.view.WindowManager
import code.shiming.com.imageloader471.ImageLoader
import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.activity.BaseActivity
import com.bribenex.base.utils.FileUtils
import com.bribenex.base.utils.ToastUtils
import com.quaribex.mcatch.R
import kotlinx.android.synthetic.main.activity_picture_crop.*
import org.greenrobot.eventbus.EventBus

class PictureCropActivity : BaseActivity() {
    override fun resLayoutId(): Int {
        return R.layout.activity_picture_crop
    }

    private var imageSizeType = 2
    private var cropType: Int = 0//裁剪类型
    override fun userEventBus(): Boolean {
        return true
    }

    override fun initActivityComponent() {
    }

    override fun initView() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val intent = intent
        val path = intent.extras?.getString("url")
        if (path != null) {
            ImageLoader.getInstance().displayImage(this, path, cropImageView)
        }
        cropImageView.scale

        cropType = intent.getIntExtra("cropType", 0)
        // Any cropType other than 0 or 1 leaves the view's aspect and the group's visibility as
        // the layout sets them.
        if (cropType == 0) {
            mCameraSizeRg.visibility = View.GONE
            cropImageView.setAspect(1, 1)
        } else if (cropType == 1) {
            mCameraSizeRg.visibility = View.VISIBLE
            cropImageView.setAspect(16, 9)
        }
        imageOK.setOnClickListener {
            if (cropImageView == null) {
                ToastUtils.showToast("Picture format is incorrect")
                finish()
                return@setOnClickListener
            }
            val clip = cropImageView.clip()
            // A null clip shows a toast and still reaches finish below, so no event is posted and
            // the screen closes either way.
            if (clip != null) {
                val uri = FileUtils.getFileUri(clip, this)
                EventBus.getDefault()
                    .postSticky(
                        EventConfig(
                            intent.getIntExtra("busEvent", 42),
                            uri
                        )
                    )
                EventBus.getDefault()
                    .postSticky(
                        EventConfig(
                            1
                        )
                    )
            } else {
                ToastUtils.showToast("Picture format is incorrect")
            }
            finish()
        }

        imageBack.setOnClickListener {
            finish()
        }
        // This is checked before the group listener is attached, so it matches the default
        // imageSizeType of 2 without calling setAspect again.
        mCameraSizeTwoRb.isChecked = true
        mCameraSizeRg.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.mCameraSizeOneRb -> {
                    imageSizeType = 1
                    cropImageView.setAspect(1, 1)
                }
                R.id.mCameraSizeTwoRb -> {
                    imageSizeType = 2
                    cropImageView.setAspect(16, 9)
                }
            }
        }
    }

}
