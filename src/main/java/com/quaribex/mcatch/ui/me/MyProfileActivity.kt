/*
 * Shows the signed-in user's own profile and saves each edit to it, one field at a time. initView
 * asks the presenter for the profile of the id stored under user_id. The reply arrives in
 * onPersonableProfile, which keeps it in profileData and redraws every view through
 * updateProfileData. Edits come from the dialogs, the height picker, the location tracker, results
 * of started activities and EventBus events. Each edit fills only the changed fields of a fresh
 * UserRegisterEntity and calls modifyPersonalProfileData; onUpdateSuccess then fetches the profile
 * again, so the views follow the server. The dialogs and heightsSource must exist before
 * updateProfileData and initClick run, which is why initView builds them first.
 */
package com.quaribex.mcatch.ui.me

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import code.shiming.com.imageloader471.ImageLoader

import com.bumptech.glide.Glide
import com.bribenex.base.common.EventConfig
import com.bribenex.base.ext.getDp
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.utils.OSSUtils
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.utils.ToastUtils
import com.bribenex.base.widgets.CommonDialog
import com.bribenex.base.widgets.recyclerview.WrapContentLinearLayoutManager
import com.tbruyelle.rxpermissions2.RxPermissions
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.MyPhoneWallAdapter
import com.quaribex.mcatch.adapter.PersonalQuestionsAdapter
import com.quaribex.mcatch.data.protocal.bean.PersonalProfileBean
import com.quaribex.mcatch.data.protocal.entity.OptionEntity
import com.quaribex.mcatch.data.protocal.entity.OptionPickerEntity
import com.quaribex.mcatch.data.protocal.entity.UserRegisterEntity
import com.quaribex.mcatch.db.entity.TagEntity
import com.quaribex.mcatch.inject.component.DaggerMyProfileActivityComponent
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.mvp.presenter.me.MyNoPhotoWallPresenter
import com.quaribex.mcatch.mvp.view.me.MyNoPhotoWallView
import com.quaribex.mcatch.ui.login.CameraPreViewActivity
import com.quaribex.mcatch.ui.login.GenderActivity
import com.quaribex.mcatch.ui.login.QuestionsActivity
import com.quaribex.mcatch.ui.login.TagsActivity
import com.quaribex.mcatch.widget.dialog.OptionalDialog
import com.quaribex.mcatch.widget.dialog.RulerDialog
import com.quaribex.mcatch.widget.pickerview.builder.OptionsPickerBuilder
import com.quaribex.mcatch.widget.pickerview.view.OptionsPickerView

import fr.quentinklein.slt.LocationTracker
import fr.quentinklein.slt.ProviderError

import java.io.IOException
import java.util.Locale

import kotlinx.android.synthetic.main.activity_my_profile.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the MyNoPhotoWallView of the injected presenter: initView sets itself as
 * mPresenter.mView, and the presenter answers through onPersonableProfile, onUpdateSuccess and
 * onUpdateFailed.
 */
class MyProfileActivity : BaseMvpActivity<MyNoPhotoWallPresenter>(), MyNoPhotoWallView {

    /**
     * The three dialogs are built once in initView; click handlers only show them, and their
     * selection callbacks do the saving.
     */
    private var ageDialog: RulerDialog? = null
    private var sexualityDialog: OptionalDialog<OptionEntity>? = null
    private var ethnicityDialog: OptionalDialog<OptionEntity>? = null
    /**
     * Last profile received from the presenter or from an event of type 20; null until the first
     * one arrives, and updateProfileData does nothing while it is null.
     */
    private var profileData: PersonalProfileBean? = null
    /**
     * True while an avatar upload started in onModifyProfileEvent is running, so onResume can show
     * the loading view again if the screen returns to the front before the upload ends.
     */
    private var needLoading:Boolean = false
    /**
     * Pairs heightsSource with the index to preselect; initView creates it with index 0 and
     * updateProfileData replaces it with the index of the stored height.
     */
    private var optionPickerEntity:OptionPickerEntity?=null
    private var optionPickerView: OptionsPickerView<OptionPickerEntity.OptionPickerBean>? = null

    /**
     * Set only after a granted location request and cleared after one upload, so later fixes from
     * the still-running tracker change nothing.
     */
    var isLocation=false

    /**
     * The adapter gets this same list instance, so it is changed in place with clear and addAll
     * rather than reassigned.
     */
    private var mPhotoWallBeans: MutableList<PersonalProfileBean.AlbumBean> = ArrayList()
    private val mMyPhotoWallAdapter:MyPhoneWallAdapter by lazy { MyPhoneWallAdapter(mPhotoWallBeans) }
    private val mMyQuestionAdapter:PersonalQuestionsAdapter by lazy { PersonalQuestionsAdapter() }
    /**
     * Current tags, rebuilt from label_ids on every profile refresh and replaced by the list
     * TagsActivity returns; it is also sent to TagsActivity as the starting selection.
     */
    private var mLabels:ArrayList<TagEntity> = ArrayList()

    /**
     * Height labels for the picker, filled once in initView with 80 entries from "<141cm" to
     * ">220cm"; the stored height is matched against these exact strings.
     */
    private var heightsSource :MutableList<OptionPickerEntity.OptionPickerBean> = ArrayList()

    /**
     * One tracker for the whole life of the activity; its listener is added once in onCreate and
     * it is stopped in onDestroy.
     */
    val locationTracker = LocationTracker(300000L, 100.0f, true, true, true)

    /**
     * Keeps the URL from the last successful avatar upload.
     */
    private var ossUrl: String = ""

    companion object {
        /**
         * Request codes passed to startActivityForResult; onActivityResult tells the tag result
         * and the seeking result apart by them.
         */
        const val MODIFY_TAG_REQUEST_CODE  = 0x001
        const val REQ_SEEKING_REQUEST_CODE = 0x003
    }

    /**
     * Only attaches the location listener here; the views are set up in initView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both callbacks close the loading dialog that the location click handler opened.
        locationTracker.addListener(object : LocationTracker.Listener {
            override fun onProviderError(providerError: ProviderError) {
                mLoadingDialog.cancelDialog()
                mCityTv.text = "Click to enable location service"
            }

            override fun onLocationFound(location: Location) {
                mLoadingDialog.cancelDialog()

                // Uses the default locale, so place names come back in the device language.
                val geocoder =
                        Geocoder(this@MyProfileActivity, Locale.getDefault())

                // Asks for at most one address. A null result, an IOException or an
                // IllegalArgumentException all become an empty list, which is handled like a
                // failed lookup.
                val addresses: List<Address> = try {
                    geocoder.getFromLocation(location.latitude, location.longitude, 1) ?: emptyList()
                } catch (ignored: IOException) {
                    emptyList()
                } catch (ignored: IllegalArgumentException) {
                    emptyList()
                }

                // No address means no upload, and isLocation stays set, so the next fix can still
                // save the location.
                if (addresses.isEmpty()) {
                    mCityTv.text = "Click to enable location service"
                } else {
                    val address = addresses[0]
                    // View changes and the presenter call go through runOnUiThread, which runs
                    // them at once when already on the main thread and posts them otherwise.
                    runOnUiThread {
                        mLoadingDialog.cancelDialog()

                        // With neither locality nor adminArea there is no city to show or send;
                        // isLocation stays true, so a later fix can still upload.
                        if (address.locality.isNullOrEmpty() && address.adminArea.isNullOrEmpty()) {
                            return@runOnUiThread
                        }

                        // only after the location button was tapped
                        if(isLocation) {
                            // The display falls back to adminArea, and so does the city sent
                            // below when locality is unknown.
                            mCityTv.text = when {
                                // Example: locality null and adminArea "Bavaria" shows "Bavaria",
                                // and the same value goes out as city.
                                address.locality.isNullOrEmpty() -> {
                                    address.adminArea
                                }
                                else -> address.locality
                            }

                            //设置地址
                            val addressLine = address.getAddressLine(0)
                            //城市
                            val city = if (address.locality.isNullOrEmpty()) address.adminArea else address.locality
                            //国家
                            val country = address.countryName
                            //纬度
                            val latitude = location.latitude.toString()
                            //经度
                            val longitude = location.longitude.toString()
                            // Sends only the location fields. On success onUpdateSuccess fetches
                            // the profile again, so mCityTv is later redrawn from the stored city.
                            mPresenter.modifyPersonalProfileData(UserRegisterEntity(city = city, country = country, longitude = longitude, latitude = latitude, add_address = addressLine))
                            // Cleared only after sending, so one tap leads to at most one location
                            // upload.
                            isLocation=false
                        }
                    }
                }
            }
        })
    }
    /**
     * Builds the Dagger component from the activity component and MeModel and injects this
     * activity's fields.
     */
    override fun initActivityComponent() {
        DaggerMyProfileActivityComponent.builder()
                .activityComponent(activityComponent)
                .meModel(MeModel())
                .build()
                .inject(this)
    }

    override fun resLayoutId(): Int {
        return R.layout.activity_my_profile
    }

    override fun initView() {
        // Presenter callbacks land in this activity from here on.
        mPresenter.mView = this
        // Lets onModifyProfileEvent receive events; onDestroy unregisters.
        registerEventBus()
        bottomActionBar.setRightVisible(false)
        // A missing or non-numeric user_id becomes 0. The dialogs below read profileData when they
        // are built, so they pre-check a value only if a profile is already loaded at this point.
        mPresenter.getPersonalProfile(SPUtil.getString("user_id", "")?.toIntOrNull() ?: 0, 0, true)
        // Both lists use WrapContentLinearLayoutManager in vertical, non-reversed layout.
        mPhotoWallRv.layoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mPhotoWallRv.adapter = mMyPhotoWallAdapter

        mQuestionListsRv.layoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mQuestionListsRv.adapter = mMyQuestionAdapter

        // An option is checked when its label equals the stored ethnicity. The callback sends the
        // label itself, so labels and stored values must match character for character.
        ethnicityDialog = OptionalDialog(this, "Ethnicity", arrayListOf(
             OptionEntity("African", "African" == profileData?.ethnicity ?: "" ),
             OptionEntity("African American", "African American" == profileData?.ethnicity ?: "" ),
             OptionEntity("Arab", "Arab" == profileData?.ethnicity ?: "" ),
             OptionEntity("Asian", "Asian" == profileData?.ethnicity ?: "" ),
             OptionEntity("Caucasian(white)", "Caucasian(white)" == profileData?.ethnicity ?: "" ) ,
             OptionEntity("Hispanic", "Hispanic" == profileData?.ethnicity ?: "" ),
             OptionEntity("India", "India" == profileData?.ethnicity ?: "" ),
             OptionEntity("Mixed", "Mixed" == profileData?.ethnicity ?: "" ),
             OptionEntity("Native American", "Native American" == profileData?.ethnicity ?: "" ),
             OptionEntity("Other", "Other" == profileData?.ethnicity ?: "" ))
        )

        // Stored codes: "1" Straight, "2" Lesbian, "3" Gay, "4" Bisexual. "Other" is pre-checked
        // and displayed for stored "6", and the callback below sends 6 for it.
        sexualityDialog = OptionalDialog(this, "My Sexuality", arrayListOf(
                OptionEntity("Straight", profileData?.sexuality == "1"),
                OptionEntity("Lesbian", profileData?.sexuality == "2"),
                OptionEntity("Gay", profileData?.sexuality == "3"),
                OptionEntity("Bisexual", profileData?.sexuality == "4"),
                OptionEntity("Other", profileData?.sexuality == "6")
        ))


        // The value after the title is the stored age as a float, or 20 when no profile is loaded;
        // updateProfileData sets it again once one arrives.
        ageDialog = RulerDialog(this, "My Age", 18, profileData?.age?.toFloat() ?: 20f, 99)
        ageDialog?.setScaleCount(1)

        // Order matters: the picker index is the position in this list, so "142cm(4'8\")" is index
        // 1 and, in general, a label of N cm from 142 to 219 is at index N minus 141.
        heightsSource.add(OptionPickerEntity.OptionPickerBean("<141cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("142cm(4'8\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("143cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("144cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("145cm(4'9\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("146cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("147cm(4'10\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("148cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("149cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("150cm(4'11\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("151cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("152cm(5'0\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("153cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("154cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("155cm(5'1\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("156cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("157cm(5'2\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("158cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("159cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("160cm(5'3\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("161cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("162cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("163cm(5'4\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("164cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("165cm(5'5\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("166cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("167cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("168cm(5'6\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("169cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("170cm(5'7\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("171cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("172cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("173cm(5'8\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("174cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("175cm(5'9\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("176cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("177cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("178cm(5'10\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("179cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("180cm(5'11\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("181cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("182cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("183cm(6'0\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("184cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("185cm(6'1\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("186cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("187cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("188cm(6'2\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("189cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("190cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("191cm(6'3\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("192cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("193cm(6'4\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("194cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("195cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("196cm(6'5\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("197cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("198cm(6'6\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("199cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("200cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("201cm(6'7\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("202cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("203cm(6'8\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("204cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("205cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("206cm(6'9\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("207cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("208cm(6'10\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("209cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("210cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("211cm(6'11\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("212cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("213cm(>7'0\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("214cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("215cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("216cm(>7'1\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("217cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("218cm(>7'2\")"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean("219cm"))
        heightsSource.add(OptionPickerEntity.OptionPickerBean(">220cm(>7'3\")"))

        // Placeholder with index 0 until updateProfileData computes the stored height's index.
        optionPickerEntity = OptionPickerEntity(0,heightsSource)

        // Shows the chosen name and sends its code. "Straight" gives 1, "Bisexual" gives 4, and
        // any other name, "Other" included, gives 6, which updateProfileData shows as "Other".
        sexualityDialog?.setCheckCallback {
            textSexuality.text = it.name
            val userRegisterEntity = UserRegisterEntity()
            when(it.name){
                "Straight"-> userRegisterEntity.sexuality = 1
                "Lesbian"->userRegisterEntity.sexuality = 2
                "Gay"->userRegisterEntity.sexuality = 3
                "Bisexual"->userRegisterEntity.sexuality = 4
                else-> userRegisterEntity.sexuality = 6
            }
            mPresenter.modifyPersonalProfileData(userRegisterEntity)
        }

        // Unlike sexuality, ethnicity is saved as the label text, for example "Mixed".
        ethnicityDialog?.setCheckCallback {
            textEthnicity.text = it.name
            val userRegisterEntity = UserRegisterEntity()
            userRegisterEntity.ethnicity = it.name
            mPresenter.modifyPersonalProfileData(userRegisterEntity)
        }

        // Fills the views if a profile is already present, then attaches the click handlers; both
        // rely on the dialogs and heightsSource built above.
        updateProfileData()
        initClick()
    }

    override fun onResume() {
        super.onResume()
        // needLoading is only true while an avatar upload runs, so returning from the camera
        // screen mid-upload shows the loading view again.
        if(needLoading){
            showLoading()
        }
    }

    /**
     * Redraws every profile view from profileData; called after each fetch and after an event of
     * type 20.
     */
    private fun updateProfileData() {
        if (profileData == null) {
            return
        }

        // Loads the avatar with 4 dp rounded corners and bg_white_radius_4 as the placeholder.
        ImageLoader.getInstance().displayRoundImage(this@MyProfileActivity, profileData!!.photo, mAvatarSdv, R.drawable.bg_white_radius_4, getDp(4))
        mUsernameEtn.text = profileData?.nickname
        mProfileEtn.text = profileData?.introduction
        mCityTv.text = profileData?.city

        // Moves the age ruler to the stored age.
        ageDialog?.setfirstScale(profileData?.age?.toFloat()!!)
        // Finds the stored height's index. Example: "170cm(5'7\")" gives 29, and ">220cm(>7'3\")"
        // gives 79. With no match the index stays 0, which preselects "<141cm".
        var position = 0
        heightsSource.forEachIndexed { index, optionEntity ->
            if(optionEntity.name == profileData?.height){
                position = index
            }
        }

        // A new entity on every refresh; it shares the same heightsSource list as the earlier
        // ones.
        optionPickerEntity = OptionPickerEntity(position,heightsSource)



        // Tags are pushed to the container only when there are some; an empty list leaves whatever
        // it showed before.
        if (!profileData?.label_ids.isNullOrEmpty()) {
            tagContainer.setTags(profileData?.label_ids!!.map { it.name })
        }
        // mLabels is rebuilt every time, so an empty label_ids clears it even though the container
        // keeps its tags.
        mLabels.clear()
        profileData?.label_ids?.forEach {
            mLabels.add(TagEntity(it.name,true,false,it.id))
        }
        // The album is replaced only when non-empty; an empty album keeps the earlier items.
        if (!profileData?.album.isNullOrEmpty()) {
            mPhotoWallBeans.clear()
            mPhotoWallBeans.addAll(profileData?.album!!)
            mMyPhotoWallAdapter.notifyDataSetChanged()
        }

        // The same rule holds for questions: an empty list keeps the adapter's current data.
        if (!profileData?.questionList.isNullOrEmpty()) {
            mMyQuestionAdapter.setNewData(profileData?.questionList)
        }

        // Stored sex codes "0" to "3" map to labels; any other value leaves the text as it was.
        when (profileData?.sex) {
            "0" -> {
                textGender.text = "Secrecy"
            }

            "1" -> {
                textGender.text = "Men"
            }
            "2" -> {
                textGender.text = "Female"
            }

            "3" -> {
                textGender.text = "Couple"
            }
        }
        mMyAgeTv.text = profileData?.age

        // Uses the same codes the sexuality callback sends; there is no case for "5", and
        // unmatched values leave the text unchanged.
        when(profileData?.sexuality){
            "1"->{
                textSexuality.text = "Straight"
            }
            "2"->{
                textSexuality.text = "Lesbian"
            }
            "3"->{
                textSexuality.text = "Gay"
            }
            "4"->{
                textSexuality.text = "Bisexual"
            }
            "6"->{
                textSexuality.text = "Other"
            }
        }

        // Seeking is a comma-joined list of codes in ascending order; another order, such as
        // "2,1", matches no case and leaves the text unchanged.
        when(profileData?.seeking){
            "1"->{
                mSeekingTv.text = "Men"
            }
            "2"->{
                mSeekingTv.text = "Female"
            }
            "3"->{
                mSeekingTv.text = "couple"
            }
            "1,2"->{
                mSeekingTv.text = "Men,Female"
            }
            "1,3"->{
                mSeekingTv.text = "Men,couple"
            }
            "2,3"->{
                mSeekingTv.text = "Female,couple"
            }
            "1,2,3"->{
                mSeekingTv.text = "Men,Female,couple"
            }
        }

        // Height and ethnicity are shown exactly as stored.
        mMyHeightTv.text =  profileData?.height
        textEthnicity.text = profileData?.ethnicity

    }

    /**
     * The missing-permission lint is silenced because startListening is only reached after
     * RxPermissions reports the location permissions as granted.
     */
    @SuppressLint("MissingPermission")
    private fun initClick() {
        // A child click opens MyPhotoWallActivity with the album entry at that adapter position.
        mMyPhotoWallAdapter.setOnItemChildClickListener { _, _, position ->
            val mPhotoWall = mPhotoWallBeans[position]
            val intent = Intent(this@MyProfileActivity, MyPhotoWallActivity::class.java)
            intent.putExtra("mPhotoWall",mPhotoWall)
            startActivity(intent)
        }
        mPhotoWallRl.setOnClickListener {
            // RxPermissions emits true only when all three permissions are granted; any denial
            // does nothing.
            RxPermissions(this@MyProfileActivity)
                    .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe {
                        if (it) {
                            val preview = Intent(this@MyProfileActivity, CameraPreViewActivity::class.java)
                            // The extra is 44, the event type onModifyProfileEvent treats as a
                            // picked avatar Uri.
                            preview.putExtra("busEvent", 44)
                            startActivity(preview)
                        }
                    }
        }


        mEditNameIv.setOnClickListener {
            val intent = Intent(this@MyProfileActivity, MyModifyNameActivity::class.java)
            // Hands the current nickname to the editor; a nickname event of type 18 is saved in
            // onModifyProfileEvent.
            intent.putExtra("nickname", profileData?.nickname)
            startActivity(intent)
        }
        mEditIntroduceIv.setOnClickListener {
            val intent = Intent(this@MyProfileActivity, MyIntroduceActivity::class.java)
            // An empty string is sent when no introduction is loaded.
            intent.putExtra("introduce", profileData?.introduction ?: "")
            startActivity(intent)
        }
        mEditTagIv.setOnClickListener {

            val intent = Intent(this@MyProfileActivity, TagsActivity::class.java)
            intent.putExtra("mLabelTags", mLabels)
            // Sends the current tags; the edited list comes back in onActivityResult under
            // MODIFY_TAG_REQUEST_CODE.
            startActivityForResult(intent,MODIFY_TAG_REQUEST_CODE)
        }
        mEditQuestionIv.setOnClickListener {
            val intent = Intent(this@MyProfileActivity,QuestionsActivity::class.java)
            intent.putExtra("type",-1)
            startActivity(intent)
        }

        mPhotoWallIv.setOnClickListener {
            val intent = Intent(this@MyProfileActivity,MyNoPhotoWallActivity::class.java)
            startActivity(intent)
        }
        linearAge.setOnClickListener {
            ageDialog?.show()
        }
        mLinearHeight.setOnClickListener {
            // optionPickerEntity is not null here because initView creates it before initClick
            // runs.
            showPicker(optionPickerEntity!!)
        }
        mLinearSexuality.setOnClickListener {
            sexualityDialog?.show()
        }
        mLinearEthnicity.setOnClickListener {
            ethnicityDialog?.show()
        }
        mMySeekingLl.setOnClickListener {
            val intent = Intent(this@MyProfileActivity,GenderActivity::class.java)
            val bundle = Bundle()
            // Passes the stored seeking codes and a title; the new codes come back under
            // REQ_SEEKING_REQUEST_CODE.
            bundle.putString("gender",profileData?.seeking)
            bundle.putString("optionTitleName","I am Seeking")
            intent.putExtras(bundle)
            startActivityForResult(intent, REQ_SEEKING_REQUEST_CODE)
        }

        mLocationTl.setOnClickListener {
            // Both branches request the same permissions and do the same on a grant; only the
            // error handler differs.
            if (Build.VERSION.SDK_INT >= 29){
                RxPermissions(this)
                        .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .ioToUI()
                        .subscribe(
                                {
                                    if (it) {
                                        // The loading dialog stays open until the listener reports
                                        // a fix or a provider error.
                                        mLoadingDialog.showDialog()
                                        isLocation=true
                                        // Stopping before starting restarts the tracker, so each
                                        // tap begins a fresh request even if it was already
                                        // listening.
                                        locationTracker.stopListening()
                                        locationTracker.startListening(this)
                                    }
                                },
                                {
                                }
                        )
            }else{
                RxPermissions(this)
                        .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .ioToUI()
                        .subscribe(
                                {
                                    if (it) {
                                        mLoadingDialog.showDialog()
                                        isLocation=true
                                        locationTracker.stopListening()
                                        locationTracker.startListening(this)
                                    }
                                },
                                {
                                    it.printStackTrace()
                                }
                        )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
        // Stops location updates so the listener no longer touches this activity's views after it
        // is destroyed.
        locationTracker.stopListening(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    fun onModifyProfileEvent(eventConfig: EventConfig) {
        // Type 44 must carry a Uri, otherwise the cast throws. The image is uploaded first, and
        // its URL is then saved as the photo.
        if (eventConfig.eventType == 44) {
            val imgUri = eventConfig.eventObject as Uri
            needLoading=true
            // An empty or null URL is treated as a failed upload, and nothing is saved.
            OSSUtils.getOssResponseUrl(this@MyProfileActivity, imgUri)
                    .subscribe({
                        if (it.isNullOrEmpty()) {
                            ToastUtils.showToast("Image acquisition failed")
                        } else {
                            ossUrl = it
                            val userRegisterEntity = UserRegisterEntity()
                            userRegisterEntity.photo = it

                            // Stores the new avatar URL locally under useravatar before the server
                            // confirms the change.
                            SPUtil.putString("useravatar", it)

                            // Shows the local image right away, without waiting for the profile to
                            // be fetched again.
                            Glide.with(this@MyProfileActivity)
                                    .load(imgUri)
                                    .into(mAvatarSdv)
                            mPresenter.modifyPersonalProfileData(userRegisterEntity)
                        }
                        // Both the success path and the error path clear needLoading and hide the
                        // loading view.
                        needLoading=false
                        hideLoading()
                    }, {
                        it.printStackTrace()
                        needLoading=false
                        hideLoading()
                        ToastUtils.showToast("Image acquisition failed")

                    })
        } else if(eventConfig.eventType == 18){
            // Type 18 carries the new nickname as a String.
            val userRegisterEntity = UserRegisterEntity()
            userRegisterEntity.nickname = eventConfig.eventObject as String
            mPresenter.modifyPersonalProfileData(userRegisterEntity)
        }else if(eventConfig.eventType == 19){
            // Type 19 carries the new introduction as a String.
            val userRegisterEntity = UserRegisterEntity()
            userRegisterEntity.introduction = eventConfig.eventObject as String
            mPresenter.modifyPersonalProfileData(userRegisterEntity)
        } else if(eventConfig.eventType == 20){
            // Type 20 carries a whole PersonalProfileBean, which replaces profileData without a
            // server call.
            profileData = eventConfig.eventObject as PersonalProfileBean
            updateProfileData()
        }else if(eventConfig.eventType == 17){
            // Type 17 only fetches the profile again.
            mPresenter.getPersonalProfile(SPUtil.getString("user_id", "0")?.toInt() ?: 0, 0, true)
        }else if(eventConfig.eventType == 2){
            // Type 2 carries the age as text and keeps the part before the first dot, so "25.0"
            // becomes "25", which is shown and saved.
            val age: String = (eventConfig.eventObject as String).split(".")[0]
            mMyAgeTv.text = age
            val userRegisterEntity = UserRegisterEntity()
            userRegisterEntity.age = age
            mPresenter.modifyPersonalProfileData(userRegisterEntity)
        }
    }

    override fun onUpdateSuccess(msg: String?) {
        // Every successful save fetches the profile again, so onPersonableProfile redraws all
        // views from the server's copy; the last argument is false here, unlike the fetch in
        // initView.
        mPresenter.getPersonalProfile(SPUtil.getString("user_id", "0")?.toInt() ?: 0, 0, false)
    }

    override fun onUpdateFailed(msg: String?) {
        // A dialog appears only when there is a message; its OK listener does nothing further.
        if(!msg.isNullOrEmpty()){
            CommonDialog.Builder(this)
                    .setDialogContent(msg)
                    .setDialogConfirm("OK")
                    .setDialogConfirmClick(View.OnClickListener {
                    })
                    .build()!!.showDialog()
        }
    }

    override fun onPersonableProfile(personalProfileBean: PersonalProfileBean) {
        val pb = personalProfileBean
        profileData = pb
        // A sticky post keeps this profile for subscribers that register later, alongside the
        // local redraw.
        EventBus.getDefault().postSticky(EventConfig(33, pb))
        updateProfileData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, so nothing is saved when the user backs out.
        if (resultCode == Activity.RESULT_OK) { //如果返回码为RESULT_OK

            when (requestCode) {
                MODIFY_TAG_REQUEST_CODE -> {
                    // Replaces mLabels with the returned list, so the next TagsActivity launch
                    // starts from it.
                    mLabels  = data?.getSerializableExtra("tags") as ArrayList<TagEntity>

                    // Splits user-typed tags from system tags. Example: user tags "hiking" and
                    // "jazz" give "hiking,jazz", system ids 3 and 7 give "3,7", and no tags give
                    // "".
                    val userSystemTagUserTags:List<TagEntity> = mLabels.filter { it.isUserTag }
                    val userSystemTagSystemTags:List<TagEntity> = mLabels.filter { !it.isUserTag }
                    var userLabels = ""
                    userSystemTagUserTags.forEachIndexed { index,entity ->
                       userLabels+= if(index!=userSystemTagUserTags.size-1) "${entity.tag}," else entity.tag
                    }
                    var systemLabels = ""
                    userSystemTagSystemTags.forEachIndexed { index,entity ->
                       systemLabels += if(index!=userSystemTagSystemTags.size-1) "${entity.systemId}," else entity.systemId
                    }

                    val userRegisterEntity = UserRegisterEntity()
                    userRegisterEntity.system_label = systemLabels
                    userRegisterEntity.user_label = userLabels

                    mPresenter.modifyPersonalProfileData(userRegisterEntity)
                }
                REQ_SEEKING_REQUEST_CODE -> {
                    // A missing extra becomes "", which shows as an empty label and is still sent.
                    val gender = data?.getStringExtra("gender")?:""
                    // The chosen codes are also kept locally under seeking.
                    SPUtil.putString("seeking", gender)
                    mSeekingTv.text = when (gender) {
                        "1" -> "Male"
                        "2" -> "Female"
                        "3" -> "couple"
                        "1,2" -> "Male,Female"
                        "1,3" -> "Male,couple"
                        "2,3" -> "Female,couple"
                        "1,2,3" -> "Male,Female,couple"
                        else ->  ""
                    }

                    val userRegisterEntity = UserRegisterEntity()
                    userRegisterEntity.seeking = gender
                    mPresenter.modifyPersonalProfileData(userRegisterEntity)
                }
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun showPicker(optionPickerEntity: OptionPickerEntity) {
        if (optionPickerView == null) {
            optionPickerView =
                    OptionsPickerBuilder(this) { options1, option2, options3, v ->
                        //返回的分别是三个级别的选中位置
                        optionPickerEntity.optionIndex = options1

                        // The variable named city holds the chosen height label, which is shown
                        // and saved as height.
                        val city = optionPickerEntity.optionItems[options1].pickerViewText
                        mMyHeightTv.text = city
                        val userRegisterEntity = UserRegisterEntity()
                        userRegisterEntity.height = city
                        mPresenter.modifyPersonalProfileData(userRegisterEntity)
                    }
                            .setOptionsSelectChangeListener { options1, option2, options3 -> optionPickerView?.setTitleText(optionPickerEntity.optionItems[options1].pickerViewText) }
                            .setSubmitText("Done")
                            .setCancelText("Cancel")
                            .setSubCalSize(16)
                            .setSubmitColor(Color.parseColor("#ff000000"))
                            .setCancelColor(Color.parseColor("#333333"))
                            .setContentTextSize(20)
                            .setTitleBgColor(Color.parseColor("#FFFFFFFF"))
                            .isCenterLabel(false)
                            .setTextColorOut(0xFFBBBBBB.toInt())
                            .setTextColorCenter(0xFF333333.toInt())
                            .setLineSpacingMultiplier(2.0f)
                            .setDividerColor(0xFFD8D8D8.toInt())
                            .setSelectOptions(0)
                            .build()
        }
        // Items and selection are set again on every show, so the picker opens at the index from
        // the latest profile.
        optionPickerView?.setPicker(optionPickerEntity.optionItems)
        optionPickerView?.setSelectOptions(optionPickerEntity.optionIndex)
        optionPickerView?.show()

    }

}
