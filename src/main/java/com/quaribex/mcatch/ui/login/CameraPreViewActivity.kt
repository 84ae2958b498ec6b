/*
 * Runs a square camera screen that takes a photo or picks one from the gallery, crops it with
 * UCrop and posts the cropped Uri over EventBus before closing. initView registers the surface
 * callback, and the camera is opened in surfaceCreated or onResume and released in onStop or
 * onDestroy, so mCamera is null whenever the screen is not visible. A capture flows from
 * takePicture to onPictureTaken, which rotates the bitmap and passes its Uri to startCropImage; a
 * gallery pick also reaches startCropImage, through onActivityResult. The crop result comes back
 * in onActivityResult, which posts sticky events and finishes. The shared state is mCamera,
 * mCameraID, mImageParameters, mSurfaceHolder and mIsSafeToTakePhoto.
 */
package com.quaribex.mcatch.ui.login

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageButton
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.activity.BaseActivity
import com.bribenex.base.utils.AnimationUtils
import com.bribenex.base.utils.BitmapUtils
import com.bribenex.base.utils.CacheUtil
import com.bribenex.base.utils.FileUtils
import com.bribenex.base.utils.ToastUtils
import com.bribenex.base.widgets.statusbar.StatusBarUtils
import com.quaribex.mcatch.R
import com.quaribex.mcatch.listener.MyAnimatorListener
import com.quaribex.mcatch.widget.login.camera.ImageParameters
import com.quaribex.mcatch.widget.login.camera.ResizeAnimation
import com.quaribex.mcatch.widget.login.camera.SquareCameraPreview
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity

import java.io.File
import java.io.IOException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is its own SurfaceHolder callback and JPEG callback, so surface lifecycle and
 * captured bytes arrive directly on these methods.
 */
class CameraPreViewActivity : BaseActivity(), SurfaceHolder.Callback,
    Camera.PictureCallback {
    //bitmap
    private var bitmap: Bitmap? = null
    private var isCrop = false

    //相机和getID
    private var mCamera: Camera? = null

    /**
     * Holds a Camera.CameraInfo facing constant that is passed straight to Camera.open as the
     * camera id.
     */
    private var mCameraID = 0

    /**
     * Filled with the preview view size and cover size after layout, and with display and layout
     * orientation each time the preview starts.
     */
    private var mImageParameters: ImageParameters? = null

    /**
     * Set true only after startPreview succeeds, and cleared on stop and when a capture begins, so
     * repeated taps before the picture arrives are ignored.
     */
    private var mIsSafeToTakePhoto = false
    /**
     * Null until surfaceCreated runs, so a preview started from onResume before that gets no
     * display surface.
     */
    private var mSurfaceHolder: SurfaceHolder? = null

    private var cropImageUri: Uri? = null

    /**
     * Width limits handed to determineBestSize, so captured pictures and the live preview are
     * chosen separately.
     */
    private val PICTURE_SIZE_MAX_WIDTH = 1280

    private val PREVIEW_SIZE_MAX_WIDTH = 640

    //type 标记
    var cropType = 0

    //EventBus 事件ID
    var busEvent = 42

    private val output_X = 480

    private val output_Y = 480

    @SuppressLint("CheckResult")
    override fun initView() {
        // Registered first; onDestroy unregisters, so the activity gets finish events for its
        // whole lifetime.
        registerEventBus()
        StatusBarUtils.setImmersiveStatusBar(this, false)
        StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.transparent))
        val mPreviewView =
            findViewById<View>(R.id.mPreviewView) as SquareCameraPreview
        val viewTreeObserver = mPreviewView.viewTreeObserver
        mImageParameters = ImageParameters()
        // The listener runs after the first layout pass, when the preview view has its real size,
        // and then removes itself so the sizes are read once.
        viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The field is read when the callback fires, so this writes into the
                    // ImageParameters that initCamera put in place, not the one created just
                    // above.
                    mImageParameters!!.mPreviewWidth =
                        findViewById<SquareCameraPreview>(R.id.mPreviewView).width
                    mImageParameters!!.mPreviewHeight =
                        findViewById<SquareCameraPreview>(R.id.mPreviewView).height
                    mImageParameters!!.mCoverHeight =
                        mImageParameters!!.calculateCoverWidthHeight()
                    mImageParameters!!.mCoverWidth =
                        mImageParameters!!.calculateCoverWidthHeight()
                    // removeOnGlobalLayoutListener exists from API 16; older devices need the
                    // deprecated name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        findViewById<SquareCameraPreview>(R.id.mPreviewView).viewTreeObserver
                            .removeOnGlobalLayoutListener(this)
                    } else {
                        findViewById<SquareCameraPreview>(R.id.mPreviewView).viewTreeObserver
                            .removeGlobalOnLayoutListener(this)
                    }
                }

            })
        // Only chooses the camera and registers the surface callback; the camera itself opens once
        // the surface exists.
        initCamera()
        findViewById<ImageView>(R.id.imageSwapCamera).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // From front it goes to back; otherwise getFrontCameraID is used, which on a
                // device without a front camera returns back again, so the swap does nothing
                // there.
                mCameraID = if (mCameraID == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    getBackCameraID()
                } else {
                    getFrontCameraID()
                }
                restartPreview()
            }
        })
        findViewById<ImageView>(R.id.imageClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<ImageButton>(R.id.imageTakePhoto).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                takePicture()
            }
        })
        findViewById<ImageView>(R.id.mOpenGalleryIv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openGallery()
            }
        })
        // busEvent defaults to 42; a value of 41 lets startCropImage skip the square aspect ratio.
        cropType = intent.getIntExtra("cropType", 0)
        busEvent = intent.getIntExtra("busEvent", 42)
        // Only the presence of the isVerify extra matters, not its value.
        if (intent.hasExtra("isVerify")) {
            findViewById<ImageView>(R.id.thumbnail_view).setVisibility(View.VISIBLE)
        } else {
            findViewById<ImageView>(R.id.thumbnail_view).setVisibility(View.GONE)
        }
    }

    private fun initCamera() {
        mCameraID = getFrontCameraID()
        mImageParameters = ImageParameters()
        val surfaceHolder = findViewById<SquareCameraPreview>(R.id.mPreviewView).holder
        surfaceHolder.addCallback(this)
    }

    override fun onResume() {
        super.onResume()
        // mCamera is null on first launch and after onStop released it, so this reopens the camera
        // on return. If the surface is created later while this camera is open, Camera.open throws
        // for the busy id, getCamera keeps the open camera, and startCameraPreview then attaches
        // the new holder.
        if (mCamera == null) {
            restartPreview()
        }
    }

    /**
     * Released before super.onStop so other apps can use the camera while this one is hidden;
     * nulling it lets onResume reopen.
     */
    override fun onStop() {
        if (mCamera != null) {

            stopCameraPreview()
            mCamera!!.release()
            mCamera = null
        }
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
        // The null check stops a camera already released in onStop from being released twice.
        if (mCamera != null) {

            stopCameraPreview()
            mCamera!!.release()
            mCamera = null
        }
    }

    private fun getFrontCameraID(): Int {
        val packageManager: PackageManager = getPackageManager()
        // Falls back to the back camera when the device reports no front camera.
        return if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) Camera.CameraInfo.CAMERA_FACING_FRONT else getBackCameraID()
    }

    private fun getBackCameraID(): Int {
        return Camera.CameraInfo.CAMERA_FACING_BACK
    }

    private fun restartPreview() {
        // Stops and releases any open camera before reopening with the current mCameraID;
        // Camera.open fails while the same camera is still held.
        if (mCamera != null) {
            stopCameraPreview()
            mCamera!!.release()
            mCamera = null
        }
        getCamera(mCameraID)
        startCameraPreview()
    }

    private fun startCameraPreview() {
        // If getCamera failed, mCamera is null and the preview is skipped; the photo flag stays
        // false.
        if (mCamera == null) return
        // Orientation and parameters must be set before startPreview, because the preview uses
        // them as it starts.
        determineDisplayOrientation()
        setupCamera()
        try {
            mCamera!!.setPreviewDisplay(mSurfaceHolder)
            mCamera!!.startPreview()
            // Reached only when startPreview did not throw; on IOException both flags stay false
            // and taps on the shutter are ignored.
            setSafeToTakePhoto(true)
            setCameraFocusReady(true)
        } catch (e: IOException) {
            Log.d("TAG", "Can't start camera preview due to IOException " + e)
            e.printStackTrace()
        }
    }

    /**
     * Assumes mCamera is non-null; each caller checks this first.
     */
    private fun stopCameraPreview() {
        setSafeToTakePhoto(false)
        setCameraFocusReady(false)
        mCamera!!.stopPreview()
        val surfaceView: SquareCameraPreview =
            findViewById<View>(R.id.mPreviewView) as SquareCameraPreview
        // Drops the preview view's reference so it does not hold the camera being released.
        surfaceView.setCamera(null)
    }

    private fun determineDisplayOrientation() {
        val cameraInfo = Camera.CameraInfo()
        Camera.getCameraInfo(mCameraID, cameraInfo)
        val rotation: Int = windowManager.defaultDisplay.rotation
        var degrees = 0
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }
        var displayOrientation: Int
        // Front camera example: sensor orientation 270 at ROTATION_0 gives (270+0)%360 = 270, then
        // (360-270)%360 = 90, undoing the mirrored front image. Back camera with orientation 90 at
        // ROTATION_90 gives (90-90+360)%360 = 0.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (cameraInfo.orientation + degrees) % 360
            displayOrientation = (360 - displayOrientation) % 360
        } else {
            displayOrientation = (cameraInfo.orientation - degrees + 360) % 360
        }
        mImageParameters!!.mDisplayOrientation = displayOrientation
        // Keeps the raw screen rotation in degrees next to the camera display orientation.
        mImageParameters!!.mLayoutOrientation = degrees
        mCamera!!.setDisplayOrientation(mImageParameters!!.mDisplayOrientation)
    }

    private fun setupCamera() {
        val parameters = mCamera!!.parameters
        val previewSize = determineBestPreviewSize(parameters)
        val pictureSize = determineBestPictureSize(parameters)
        parameters.setPreviewSize(previewSize.width, previewSize.height)
        parameters.setPictureSize(pictureSize.width, pictureSize.height)
        val focusModes = parameters.supportedFocusModes
        // Continuous picture focus is applied only when supported; otherwise the camera's default
        // focus mode stays.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        }
        // All changes are written back in one call; edits to the Parameters copy have no effect
        // until then.
        mCamera!!.parameters = parameters
    }

    //获取相机实例
    private fun getCamera(cameraID: Int) {
        // Failures such as a busy camera or a bad id are only logged, leaving mCamera unchanged,
        // which is null after restartPreview.
        try {
            mCamera = Camera.open(cameraID)
            val surfaceView: SquareCameraPreview =
                findViewById<View>(R.id.mPreviewView) as SquareCameraPreview
            surfaceView.setCamera(mCamera)
        } catch (e: Exception) {
            Log.d("TAG", "Can't open camera with id $cameraID")
            e.printStackTrace()
        }
    }

    private fun setSafeToTakePhoto(isSafeToTakePhoto: Boolean) {
        mIsSafeToTakePhoto = isSafeToTakePhoto
    }

    private fun setCameraFocusReady(isFocusReady: Boolean) {
        // findViewById may return null, so the view is checked before setting focus readiness.
        if (findViewById<SquareCameraPreview>(R.id.mPreviewView) != null) {
            findViewById<SquareCameraPreview>(R.id.mPreviewView).setIsFocusReady(isFocusReady)
        }
    }

    private fun determineBestPreviewSize(parameters: Camera.Parameters): Camera.Size {
        return determineBestSize(parameters.supportedPreviewSizes, PREVIEW_SIZE_MAX_WIDTH)
    }

    private fun determineBestPictureSize(parameters: Camera.Parameters): Camera.Size {
        return determineBestSize(parameters.supportedPictureSizes, PICTURE_SIZE_MAX_WIDTH)
    }

    // Picks the widest 4:3 size within the width threshold; falls back to the last listed size
    private fun determineBestSize(
        sizes: List<Camera.Size>,
        widthThreshold: Int
    ): Camera.Size {
        var bestSize: Camera.Size? = null
        for (currentSize in sizes) {
            // Integer division makes the 4:3 test loose: 640x480 gives 160 == 160 and passes,
            // 642x481 also gives 160 == 160, and 1280x720 gives 320 vs 240 and fails.
            if (currentSize.width / 4 == currentSize.height / 3 && currentSize.width <= widthThreshold) {
                if (bestSize == null || currentSize.width > bestSize.width) {
                    bestSize = currentSize
                }
            }
        }
        if (bestSize == null) {
            Log.d("TAG", "cannot find the best camera size")
            // With no 4:3 size under the limit, the last listed size is used; an empty list would
            // throw IndexOutOfBoundsException here.
            return sizes[sizes.size - 1]
        }
        return bestSize
    }

    /**
     * Size changes do not restart the preview; the square view keeps its setup.
     */
    override fun surfaceChanged(
        surfaceHolder: SurfaceHolder,
        format: Int,
        width: Int,
        height: Int
    ) {
    }

    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
        // Stores the holder before opening so startCameraPreview can attach the camera to this
        // surface.
        mSurfaceHolder = surfaceHolder
        getCamera(mCameraID)
        startCameraPreview()
    }

    /**
     * The camera is released in onStop and onDestroy instead of here.
     */
    override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
    }

    override fun onPictureTaken(data: ByteArray, camera: Camera) {
        // Receives the JPEG bytes, since this activity is passed as the fourth, JPEG, argument of
        // takePicture.
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        AnimationUtils.scaleAnimViewClick(findViewById<ImageButton>(R.id.imageTakePhoto))
            .addListener(object : MyAnimatorListener() {
                // Cropping waits for the shutter button's scale animation to end; the bitmap is
                // turned 90 degrees for the back camera and -90 for the front before BitmapUtils
                // and FileUtils produce a Uri.
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    var saveImageUri = FileUtils.getFileUri(
                        BitmapUtils.rotate(
                            bitmap, if (mCameraID == getBackCameraID()) 90 else -90
                        ), this@CameraPreViewActivity
                    )
                    startCropImage(saveImageUri)
                }
            })
    }


    /**
     * 重设 top 和 bottom 黑色布局的大小
     * @param topCover
     * @param bottomCover
     */
    private fun resizeTopAndBtmCover(topCover: View, bottomCover: View) {
        // Both covers animate for 800 ms with the same ImageParameters, so top and bottom change
        // size together.
        val TOP_RESIZE_ANIMATION_DURATION = 800
        val a1 = ResizeAnimation(topCover, mImageParameters)
        a1.duration = TOP_RESIZE_ANIMATION_DURATION.toLong()
        a1.interpolator = AccelerateDecelerateInterpolator()
        topCover.startAnimation(a1)
        val a2 = ResizeAnimation(bottomCover, mImageParameters)
        a2.duration = TOP_RESIZE_ANIMATION_DURATION.toLong()
        a2.interpolator = AccelerateDecelerateInterpolator()
        bottomCover.startAnimation(a2)
    }

    private fun takePicture() {
        if (mIsSafeToTakePhoto) {
            // The flag is cleared before the call, so a second tap cannot start another capture on
            // the same camera.
            setSafeToTakePhoto(false)
            mCamera!!.takePicture(null, null, null, this)
        }
    }

    private fun openGallery() {
        try {
            // ACTION_PICK on external images; the result comes back to onActivityResult under
            // OPEN_GALLERY_PIC_CODE.
            val intent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            startActivityForResult(intent, OPEN_GALLERY_PIC_CODE)

        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast("camera is not found")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The crop result is posted as a sticky event with the caller's busEvent and Uri, so a
        // subscriber that registers later still receives it; EventConfig(1) then tells finish
        // listeners, including this activity, to close.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            val resultUri = UCrop.getOutput(data!!)
            EventBus.getDefault().postSticky(EventConfig(intent.getIntExtra("busEvent", 42), resultUri!!))
            EventBus.getDefault().postSticky(EventConfig(1))
            finish()

        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data!!)
        }
        // Checked separately from the crop branch, since a gallery pick and a crop result use
        // different request codes.
        if (resultCode == Activity.RESULT_OK && requestCode == OPEN_GALLERY_PIC_CODE) {
            // The picked image is cropped only when external storage is mounted.
            if (hasSdcard()) {
                startCropImage(data?.data!!)
            } else {
                ToastUtils.showToast("SD Card is not found!")
            }
        }
    }

    /** 事件监听主线程 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(eventConfig: EventConfig) {
        // Only eventType 1 is handled; any other type is ignored.
        when (eventConfig.eventType) {
            1 -> {
                finish()
            }
        }
    }

    /**
     * 判断是否含有SDcard
     */
    private fun hasSdcard(): Boolean {
        val state = Environment.getExternalStorageState()
        return state == Environment.MEDIA_MOUNTED
    }

    private fun startCropImage(sourceFileUri: Uri){
        // The millisecond timestamp gives each crop its own file name in the cache directory, so
        // earlier results are not overwritten.
        val destinationFileName: String = java.lang.System.currentTimeMillis().toString() + ".jpg"
        val destinationUri = Uri.fromFile(File(CacheUtil.getCacheDirectory(this, null), destinationFileName))
        val uCrop: UCrop = UCrop.of(sourceFileUri, destinationUri)
        val options = UCrop.Options()

        options.setAllowedGestures(
            UCropActivity.SCALE,
            UCropActivity.ROTATE,
            UCropActivity.ALL
        )
        options.setToolbarColor(ContextCompat.getColor(this, R.color.white))
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.white))
        uCrop.withOptions(options)

        // Every caller except busEvent 41 is locked to a square crop; 41 keeps UCrop's free aspect
        // ratio.
        if (busEvent != 41) {
            uCrop.withAspectRatio(1F,1F)
        }
        // UCrop starts its activity with UCrop.REQUEST_CROP, which onActivityResult matches.
        uCrop.start(this)
    }

    override fun initActivityComponent() { }

    override fun resLayoutId(): Int = R.layout.activity_camera_pre_view

    override fun userEventBus(): Boolean = true

    companion object{
        /**
         * Request code for the gallery pick, matched in onActivityResult.
         */
        const val OPEN_GALLERY_PIC_CODE = 2

        const val CODE_RESULT_REQUEST = 3

        const val CODE_REQUEST_PREVIEW_CODE = 4
    }
}
