/*
 * Builds and submits a classified ad through a form: a category, a title, a body, a photo, a
 * location and a run length. It also republishes an earlier ad when the activity is started with
 * an "id" extra. Field values come from several places: a location tracker with reverse geocoding,
 * two popup pickers, an EventBus image event with an upload, and a restore callback from the
 * presenter. The Post button checks the visible texts and then builds a PublishAdsReqEntity from
 * those fields. The fields must therefore be filled before Post is pressed, or the non-null
 * assertions on them will throw.
 */
package com.quaribex.mcatch.ui.ads

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.bumptech.glide.Glide
import com.bribenex.base.common.EventConfig
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.utils.OSSUtils
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.utils.StringUtils
import com.bribenex.base.utils.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.AdsCategoryBean
import com.quaribex.mcatch.data.protocal.bean.PublishAdsRespBean
import com.quaribex.mcatch.data.protocal.bean.RestartAdsPublishBean
import com.quaribex.mcatch.data.protocal.entity.AdsDateEntity
import com.quaribex.mcatch.data.protocal.entity.PublishAdsReqEntity
import com.quaribex.mcatch.inject.component.DaggerPostAdsActivityComponent
import com.quaribex.mcatch.inject.module.AdsModel
import com.quaribex.mcatch.mvp.presenter.ads.AdsPortPresenter
import com.quaribex.mcatch.mvp.view.ads.PortAdsView
import com.quaribex.mcatch.ui.login.CameraPreViewActivity
import com.quaribex.mcatch.widget.dialog.AdsDatePopupWindow
import com.quaribex.mcatch.widget.dialog.CategoryAdsPopWindow
import com.quaribex.mcatch.widget.dialog.LocationDialog
import fr.quentinklein.slt.LocationTracker
import fr.quentinklein.slt.ProviderError
import java.io.IOException
import java.util.Locale
import kotlinx.android.synthetic.main.activity_post_ads.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PostAdsActivity : BaseMvpActivity<AdsPortPresenter>(), PortAdsView, CategoryAdsPopWindow.OnClickCallback,
    AdsDatePopupWindow.OnDateClickListener {
    /**
     * Category id used in the request; set by the category popup callback or by a restored ad,
     * always together with the visible category text.
     */
    private var cid: String? = null
    /**
     * Remote URL returned by the upload in onImageEvent, or the picture of a restored ad; may stay
     * null, since the request accepts it as optional.
     */
    private var picture: String? = null
    private var longitude: String? = null
    private var latitude: String? = null
    /**
     * Run length sent to the server as a string; initData sets it first and the date picker or a
     * restored ad may replace it.
     */
    private var time_long: String? = null
    private var address_detail: String? = null
    private var address: String? = null
    /**
     * Id of the ad being republished; while it is null, Post publishes a new ad instead of calling
     * againPublishAds.
     */
    private var id_2: String? = null
    /**
     * Read from the "pic_width_type" int extra when republishing and sent as a string, "1" if
     * absent.
     */
    private var pic_width_type = "1"
    private var country_id: String? = null
    private var province_id: String? = null
    private var city_id: String? = null
    private lateinit var adsDatePopupWindow: AdsDatePopupWindow
    private lateinit var categoryAdsPopWindow: CategoryAdsPopWindow
    /**
     * True while a photo upload started by onImageEvent is running, so onResume can show the
     * loading view again.
     */
    private var needLoading: Boolean = false //初始化
    /**
     * Going by this library's constructor order, updates are limited to at least 300000 ms and 100
     * m apart, and GPS, network and passive providers are all enabled.
     */
    private val locationTracker =
        LocationTracker(300000L, 100.0f, true, true, true)

    private val locationDialog: LocationDialog by lazy {
        LocationDialog(this@PostAdsActivity)
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the camera screen while an upload is still pending would otherwise
        // leave no visible progress.
        if (needLoading) {
            showLoading()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is attached once here; exeLocate only stops and restarts listening, so
        // every fix comes through this one callback.
        locationTracker.addListener(object: LocationTracker.Listener{
            override fun onLocationFound(location: Location) {
                mLoadingDialog.cancelDialog()
                val geocoder = Geocoder(this@PostAdsActivity, Locale.getDefault())
                // Stays empty if the geocoder throws, so a lookup failure takes the same fallback
                // branch as a location with no matching address.
                var list = emptyList<Address>()
                try {
                    list = geocoder.getFromLocation(location.latitude, location.longitude, 1) ?: emptyList()
                } catch (ignore: IOException) {
                } catch (ignore: IllegalArgumentException) {
                }
                // With no address, the raw fix coordinates are kept and the label becomes "Mars".
                // That label is non-empty and differs from the prompt, so the Post check accepts
                // it.
                if (list.isEmpty()) {
                    mLocationTv.text = "Mars"
                    longitude = location.longitude.toString()
                    latitude = location.latitude.toString()
                    address = "Mars"
                    address_detail = "Mars"
                } else {
                    val firstAddress = list[0]
                    this@PostAdsActivity.runOnUiThread(object : Runnable {
                        override fun run() {
                            mLoadingDialog.cancelDialog()
                            // If neither a locality nor an admin area is known, the prompt text is
                            // shown. Post rejects that text, and the stored address fields keep
                            // their earlier values.
                            if (firstAddress.locality.isNullOrEmpty() && firstAddress.adminArea.isNullOrEmpty()) {
                                mLocationTv.text = "Click to enable location service"
                            } else {
                                longitude = firstAddress.longitude.toString()
                                latitude = firstAddress.latitude.toString()
                                // The locality is preferred and the admin area is the fallback;
                                // for example, a result with no city but a state gives the state
                                // name as both the label and the address.
                                address =
                                    if (firstAddress.locality.isNullOrEmpty()) firstAddress.adminArea else firstAddress.locality
                                address_detail = firstAddress.getAddressLine(0)
                                mLocationTv.text = address
                            }
                        }

                    })
                }
            }

            override fun onProviderError(providerError: ProviderError) {
                mLoadingDialog.cancelDialog()
                // Showing the prompt text blocks Post until a later fix or a restored ad replaces
                // it.
                mLocationTv.text = "Click to enable location service"
            }

        })
    }

    override fun initActivityComponent() {
        DaggerPostAdsActivityComponent.builder()
            .activityComponent(activityComponent)
            .adsModel(AdsModel())
            .build()
            .inject(this)
    }

    override fun initView() {
        registerEventBus()
        // The view is attached before initData, which calls the presenter right away.
        mPresenter.setMView(this)
        // Both popups are created before initData, because the lateinit categoryAdsPopWindow is
        // filled by onCategoryAds.
        categoryAdsPopWindow = CategoryAdsPopWindow(this)
        categoryAdsPopWindow.setOnClickCallback(this)
        adsDatePopupWindow = AdsDatePopupWindow(this)
        adsDatePopupWindow.setOnDateClickListener(this)
        mImportNotesTv.text =
            StringUtils.fromHtml("<font color=#FF1A1A1A><strong>Important notes: </strong> Any ads relate to prostitution, paid services and illegal, sexually, copyrighted, violent, underage and other inappropriate photos are not allowed. Or your ad will be removed and also leads to account termination! Let's keep mixy clean together. Thank you!</font>")
        mBottomActionBar.setRightText("Post")
        initData()
        initClick()
        mContentTitleTv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter shows the current length over 2000; a null sequence would print
                // "null/2000".
                mContentLengthTv.text = "${s?.length}/2000"
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

    }

    @SuppressLint("CheckResult")
    private fun initClick() {
        mOpenCameraRl.setOnClickListener {
            // The single boolean emitted is true only when all three permissions are granted;
            // otherwise nothing happens.
            RxPermissions(this)
                .request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe({ aBoolean ->
                    if (aBoolean) {
                        val intent = Intent(this@PostAdsActivity, CameraPreViewActivity::class.java)
                        intent.putExtra("cropType", 1)
                        // 41 is the event type onImageEvent handles, so the captured image comes
                        // back to this activity over EventBus.
                        intent.putExtra("busEvent", 41)
                        startActivity(intent)
                    }
                }) { it.printStackTrace() }
        }
        mCategoryContainerCl.setOnClickListener {
            categoryAdsPopWindow.showPop(this, window.decorView.findViewById(android.R.id.content))
        }
        mPostForContainerCl.setOnClickListener {
            adsDatePopupWindow.showPop(this, window.decorView.findViewById(android.R.id.content))
        }
        mLocationContainerCl.setOnClickListener {
            exeLocate(true)
        }
        mBottomActionBar.setOnRightTextViewClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The checks run in order and only the first failing one shows a toast; lengths
                // count characters after trimming.
                val strCategory = mCategoryTv.text.toString().trim()
                val strTitle = mAdsTitleEtn.text.toString().trim()
                val strContent = mContentTitleTv.text.toString().trim()
                val location = mLocationTv.text.toString().trim()
                if (strCategory.isEmpty()) {
                    popToast.show("Please choose a category for your post.")
                } else if (strTitle.length < 10) {
                    popToast.show("Please enter your post title at least 10 words")
                } else if (strContent.length < 50) {
                    popToast.show("Please enter your post body least 50 words")
                } else if (location.isEmpty() || location == "Click to enable location service") {
                    popToast.show("Please choose your address")
                } else {
                    // The two requests differ only in the trailing id_2 argument and in the
                    // presenter method called.
                    if (id_2 == null) {
                        // cid is non-null here because it is set together with the category text
                        // checked above. address and address_detail come from a geocoded fix or a
                        // restored ad, and time_long from initData.
                        val publishAdsReqEntity = PublishAdsReqEntity(
                            SPUtil.getString("token", "")!!,
                            cid!!, strTitle, strContent,
                            address!!, address_detail!!,
                            time_long!!, picture, longitude, latitude, pic_width_type,
                            country_id, province_id, city_id
                        )
                        mPresenter.publishAds(publishAdsReqEntity)
                    } else {
                        val publishAdsReqEntity = PublishAdsReqEntity(
                            SPUtil.getString("token", "")!!,
                            cid!!, strTitle, strContent,
                            address!!, address_detail!!,
                            time_long!!, picture, longitude, latitude, pic_width_type,
                            country_id, province_id, city_id, id_2
                        )
                        mPresenter.againPublishAds(publishAdsReqEntity)
                    }
                }
            }

        })
    }

    @SuppressLint("MissingPermission")
    private fun exeLocate(animated: Boolean) {
        // Both branches ask for the same permissions and behave the same way.
        if (Build.VERSION.SDK_INT >= 29) {
            RxPermissions(this).request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ).ioToUI()
                .subscribe({
                    if (it) {
                        // initData passes false, so the first automatic fix runs without a loading
                        // dialog; a tap on the location row shows one.
                        if (animated) {
                            mLoadingDialog.showDialog()
                        }
                        // Stopping first lets a second tap restart tracking rather than stack
                        // another request.
                        locationTracker.stopListening()
                        locationTracker.startListening(this@PostAdsActivity)
                    } else {
                        // When location permission is refused, the dialog is shown and the
                        // location label is left unchanged.
                        locationDialog.show()
                    }
                },
                    { it.printStackTrace() })
        } else {
            RxPermissions(this)
                .request(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ).ioToUI()
                .subscribe({
                    if (it) {
                        if (animated) {
                            mLoadingDialog.showDialog()
                        }
                        locationTracker.stopListening()
                        locationTracker.startListening(this@PostAdsActivity)
                    } else {
                        locationDialog.show()
                    }
                },
                    { it.printStackTrace() })
        }
    }

    private fun initData() {
        // 2419200 is 28 × 86400, the 28 days matching the "1 Month" choice in onDateClickResult.
        time_long = 2419200.toString()//默认28天
        exeLocate(false)
        // Each block switches to the main thread, so intent reads, field writes and presenter
        // calls all run there, in the order written.
        GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                // Republishing needs the "id" extra; the restore request fills the form later
                // through getRestoreAdsMsg.
                if (intent.hasExtra("id")) {
                    if (intent.hasExtra("pic_width_type")) {
                        pic_width_type = intent.getIntExtra("pic_width_type", 1).toString()
                    }
                    id_2 = intent.getStringExtra("id")
                    if (id_2 != null) {
                        mPresenter.getRestartPublishAdsMsg(id_2!!)
                    }
                }
            }
            withContext(Dispatchers.Main) {
                // An empty token is sent when none is stored; the result arrives in onCategoryAds.
                mPresenter.getCategoryAds(SPUtil.getString("token", "") ?: "", "")
            }
        }
    }

    override fun onPortAdsSuccess(publishAdsRespBean: PublishAdsRespBean) {
        val intent = Intent(this, AdsPublishSuccessActivity::class.java)
        // The new ad's id comes from the response, and the category name is taken from the label
        // currently shown.
        intent.putExtra("id", publishAdsRespBean.cid)
        intent.putExtra("categoryType", mCategoryTv.text.toString())
        startActivity(intent)
        finish()
    }

    /**
     * A restored ad replaces the id, place, texts, category, image and duration. The coordinates
     * keep whatever the location fix set; address_detail too, or the restored place with no fix.
     */
    override fun getRestoreAdsMsg(restartAdsPublishBean: RestartAdsPublishBean) {
        id_2 = restartAdsPublishBean.id
        address = restartAdsPublishBean.address
        address_detail = address_detail ?: restartAdsPublishBean.address
        mAdsTitleEtn.setText(restartAdsPublishBean.title ?: "")
        mContentTitleTv.setText(restartAdsPublishBean.content)
        cid = restartAdsPublishBean.cid
        mCategoryTv.text = restartAdsPublishBean.name
        picture = restartAdsPublishBean.picture
        time_long = restartAdsPublishBean.time_long.toString()
        mLocationTv.text = restartAdsPublishBean.address
        // With no picture, the image view keeps whatever it showed before.
        if (!picture.isNullOrEmpty()) {
            mAvatarSdv.setImageURI(picture)
        }
    }

    override fun onCategoryAds(adsCategoryBean: AdsCategoryBean) {
        // A null or empty list leaves the popup with its previous data.
        if (adsCategoryBean.list != null) {
            if (adsCategoryBean.list.isNotEmpty()) {
                categoryAdsPopWindow.setCategoryData(adsCategoryBean.list)
            }
        }
    }

    override fun callBack(listBean: AdsCategoryBean.ListBean) {
        cid = listBean.id
        mCategoryTv.text = listBean.name
    }

    @SuppressLint("SetTextI18n")
    override fun onDateClickResult(adsDateEntity: AdsDateEntity) {
        mDateTv.text = adsDateEntity.date
        // Each label maps to seconds: "2 Weeks" gives 1209600 (14 × 86400) and "7 Days" gives
        // 604800. Any other label changes only the text and keeps the previous time_long.
        when (adsDateEntity.date) {
            "1 Month" -> {
                time_long = 2419200.toString()
            }
            "2 Weeks" -> {
                time_long = 1209600.toString()
            }
            "7 Days" -> {
                time_long = 604800.toString()
            }
            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    fun onImageEvent(eventConfig: EventConfig) {
        when {
            // The event is posted after the camera screen started with busEvent 41; its object is
            // cast to Uri and throws if it is anything else.
            eventConfig.eventType == 41 -> {
                needLoading = true
                mCameraIv.visibility = View.GONE
                val uri = eventConfig.eventObject as Uri
                // The uploaded URL is stored for the request, while the local uri is shown; an
                // empty result keeps the previous picture.
                OSSUtils.getOssResponseUrl(this@PostAdsActivity, uri)
                    .subscribe({
                        if (!it.isNullOrEmpty()) {
                            picture = it
                            Glide.with(this@PostAdsActivity)//此处使用了Glide
                                .load(uri)
                                .into(mAvatarSdv)
                        } else {
                            ToastUtils.showToast("Image acquisition failed")
                        }
                        // Both the success and the error path clear needLoading before hiding the
                        // loading view, so onResume stops showing it again.
                        needLoading = false
                        hideLoading()
                    }, {
                        needLoading = false
                        it.printStackTrace()
                        hideLoading()
                    })
            }
            eventConfig.eventType == 30 -> {
                // Event type 30 closes this screen whatever state the form is in.
                finish()
            }
        }
    }

    override fun onDestroy() {
        // EventBus and location updates are released before super.onDestroy.
        unregisterEventBus()
        locationTracker.stopListening(true)
        super.onDestroy()
    }

    override fun resLayoutId(): Int {
        return R.layout.activity_post_ads
    }
}
