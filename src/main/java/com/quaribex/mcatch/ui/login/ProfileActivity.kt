/*
 * Collects a newly registered user's profile and submits it to complete registration: username,
 * gender, age, sexuality, seeking, height, ethnicity, introduction, city and tags. Picker dialogs
 * and child activities write their choices into labelled text views. Location updates, gender and
 * seeking results also write straight into a shared UserRegisterEntity. The submit bar reads the
 * views back, checks them in a fixed order, copies them into that entity and passes it to the
 * presenter. On the UserLoginResp callback, onSuccess stores the session, seeds a per-user filter
 * in Hawk, posts a sticky close event and moves on to QuestionsActivity.
 */
package com.quaribex.mcatch.ui.login

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.View
import com.bribenex.base.common.EventConfig
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.widgets.CommonDialog
import com.bribenex.base.widgets.statusbar.StatusBarUtils
import com.orhanobut.hawk.Hawk
import com.tbruyelle.rxpermissions2.RxPermissions
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.UserLoginResp
import com.quaribex.mcatch.data.protocal.entity.OptionPickerEntity
import com.quaribex.mcatch.data.protocal.entity.UseListReqEntity
import com.quaribex.mcatch.data.protocal.entity.UserRegisterEntity
import com.quaribex.mcatch.db.entity.TagEntity
import com.quaribex.mcatch.inject.component.DaggerUserProfileComponent
import com.quaribex.mcatch.inject.module.UserModel
import com.quaribex.mcatch.mvp.presenter.login.ProfilePresenter
import com.quaribex.mcatch.mvp.view.login.ProfileView
import com.quaribex.mcatch.widget.dialog.LocationDialog
import com.quaribex.mcatch.widget.dialog.OptionalDialog
import com.quaribex.mcatch.widget.dialog.RulerDialog
import com.quaribex.mcatch.widget.pickerview.builder.OptionsPickerBuilder
import com.quaribex.mcatch.widget.pickerview.listener.OnOptionsSelectListener
import com.quaribex.mcatch.widget.pickerview.view.OptionsPickerView
import com.quaribex.mcatch.widget.tag.TagView
import fr.quentinklein.slt.LocationTracker
import fr.quentinklein.slt.ProviderError
import java.io.IOException
import java.util.Locale
import kotlinx.android.synthetic.main.activity_profile.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 用户注册完善资料
 */
class ProfileActivity : BaseMvpActivity<ProfilePresenter>(), ProfileView {

    /**
     * sex：1-男 2-女 3-情侣
     */
    lateinit var userRegisterEntity: UserRegisterEntity
    /**
     * Holds the height options and the index of the last chosen one; it is built in initView, and
     * the height row's click handler asserts it is non-null.
     */
    private var optionPickerEntity: OptionPickerEntity? = null
    /**
     * Created on the first height pick and then reused; showPicker rebinds its items and selection
     * on every show.
     */
    private var optionPickerView: OptionsPickerView<OptionPickerEntity.OptionPickerBean>? = null
    /**
     * Lazy, so the dialog is only built the first time location permission is refused.
     */
    private val locationDialog by lazy {
        LocationDialog(this)
    }

    /**
     * sexuality：1-straight 2-lesbian 3-gay 4-bisexual 6-其他
     */
    var gender = ""
    /**
     * Code string returned by GenderActivity for the seeking choice, e.g. "1,3" for Male and
     * Couple; it is set on result and copied into the entity again on submit.
     */
    var seeking = ""
    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them, so the three
     * must stay distinct.
     */
    val REQ_GENDER = 0x123
    val REQ_TAGS = 0x124
    val REQ_SEEKING = 0x125
    /**
     * Comma-joined text of the chosen user-created tags; it is rebuilt from scratch on each tag
     * result and checked together with systemLabel before submit.
     */
    private var userLabel: String = ""
    /**
     * Comma-joined systemId values of the chosen standard tags, e.g. ids 5 and 9 give "5,9"; if
     * both labels are empty, submission is blocked.
     */
    private var systemLabel: String = ""
    /**
     * Passed to TagsActivity each time it opens, so the current selection goes with it; the
     * returned list replaces it wholesale.
     */
    private var mLabelTags = arrayListOf<TagEntity>()//已选标签
    /**
     * Created once in initView; the sexuality dialog's options are swapped for the current gender
     * just before each show.
     */
    private var ethnicityDialog: OptionalDialog<String>? = null
    private var sexualityDialog: OptionalDialog<String>? = null
    private var ageDialog: RulerDialog? = null

    /**
     * Builds the injection component with a fresh UserModel and injects this activity, which
     * supplies the mPresenter used in initView and on submit.
     */
    override fun initActivityComponent() {
        DaggerUserProfileComponent.builder()
            .activityComponent(activityComponent)
            .userModel(UserModel())
            .build().inject(this)
    }

    override fun onSuccess() {

    }

    override fun resLayoutId(): Int {
        return R.layout.activity_profile
    }

    /**
     * Location source shared by the permission check, the permission request, onStop and
     * onDestroy; the first argument is five minutes in milliseconds, and the rest are passed to
     * the tracker as given.
     */
    private val locationTracker = LocationTracker(
        5 * 60 * 1000L,
        100F,
        true,
        true,
        true
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is attached once here, before any startListening call, so every later
        // restart of the tracker reports to it.
        locationTracker.addListener(object : LocationTracker.Listener {
            @SuppressLint("SetTextI18n")
            override fun onLocationFound(location: Location) {
                // Hides the loading dialog shown when listening started; both callbacks do this,
                // so the spinner ends with any result.
                mLoadingDialog.cancelDialog()
                val gcd = Geocoder(this@ProfileActivity, Locale.getDefault())
                var addresses: List<Address> = ArrayList()
                try {
                    // Asks for at most one address; a null return becomes an empty list, and an
                    // IOException or IllegalArgumentException also leaves it empty, which leads to
                    // the fallback below.
                    addresses = gcd.getFromLocation(location.latitude, location.longitude, 1) ?: emptyList()
                } catch (e: IOException) {
                } catch (e1: IllegalArgumentException) {

                }
                // Without an address the raw coordinates are still stored, while country, city and
                // both address fields take the same fixed text, so the city row is non-empty and
                // passes the submit check.
                if (addresses.isEmpty()) {
                    mCityTv.text = "Mars"
                    userRegisterEntity.country = "Mars"
                    userRegisterEntity.city = "Mars"
                    userRegisterEntity.latitude = location.latitude.toString()
                    userRegisterEntity.longitude = location.longitude.toString()
                    userRegisterEntity.new_address = "Mars"
                    userRegisterEntity.address = userRegisterEntity.new_address
                } else {
                    val address = addresses[0]
                    // The writes run on the UI thread because they touch mCityTv.
                    runOnUiThread {
                        mLoadingDialog.cancelDialog()
                        // With neither locality nor admin area, the row shows the prompt text,
                        // which the submit handler treats as no city; the entity keeps whatever it
                        // held before.
                        if (address.locality.isNullOrEmpty() && address.adminArea.isNullOrEmpty()) {
                            mCityTv.text = "Click to enable location service"
                        } else {
                            // Prefers the locality and falls back to the administrative area, e.g.
                            // an address with no locality but an adminArea stores that area as the
                            // city.
                            if (!address.locality.isNullOrEmpty()) {
                                mCityTv.text = address.locality
                                userRegisterEntity.city = address.locality
                            } else {
                                mCityTv.text = address.adminArea
                                userRegisterEntity.city = address.adminArea
                            }
                            userRegisterEntity.country = address.countryName
                            // In this branch the coordinates come from the resolved address, not
                            // from the raw location fix.
                            userRegisterEntity.latitude = address.latitude.toString()
                            userRegisterEntity.longitude = address.longitude.toString()
                            // The first address line is copied into both new_address and address.
                            userRegisterEntity.new_address = address.getAddressLine(0)
                            userRegisterEntity.address = userRegisterEntity.new_address
                        }

                    }
                }
            }

            // A provider failure only resets the row to the prompt text; tapping the row or the
            // icon retries through checkLocationPermission.
            override fun onProviderError(providerError: ProviderError) {
                mLoadingDialog.cancelDialog()
                mCityTv.text = "Click to enable location service"
            }
        })
        // Starts locating as soon as the screen is created, either directly or after asking for
        // permission.
        checkLocationPermission()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Paired with unregisterEventBus in onDestroy; onOptionEvent only receives events between
        // the two calls.
        registerEventBus()
        mPresenter.setMView(this)

        StatusBarUtils.setImmersiveStatusBar(this, true)
        StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.transparent))
        // Seeds the entity with the avatar, email, fb_userid and password extras from the starting
        // intent; it is lateinit, so it must be assigned here before a location callback or the
        // submit handler writes into it.
        userRegisterEntity = UserRegisterEntity().apply {
            photo = intent.getStringExtra("avatar")
            email = intent.getStringExtra("email")
            fb_userid = intent.getStringExtra("fb_userid")
            password = intent.getStringExtra("password")
        }

        ethnicityDialog = OptionalDialog<String>(
            this, "Ethnicity", arrayListOf(
                "African", "African American", "Arab", "Asian", "Caucasian(white)", "Hispanic", "India",
                "Mixed", "Native American", "Other"
            )
        )
        // Picking an ethnicity only sets the label text; the submit handler reads it back from
        // there.
        ethnicityDialog?.setCheckCallback {
            textEthnicity.text = it
        }
        sexualityDialog = OptionalDialog<String>(
            this, "My Sexuality", arrayListOf(
                "Straight", "Lesbian", "Gay", "Bisexual", "Other"
            )
        )
        // The chosen sexuality text is likewise kept as text and only mapped to a numeric code at
        // submit time.
        sexualityDialog?.setCheckCallback {
            textSexuality.text = it
        }
        // Height options in display order, from a below-range entry up to an above-range entry;
        // the picker shows the chosen item's text unchanged, and submit sends that text as height.
        val optionItems = ArrayList<OptionPickerEntity.OptionPickerBean>()
        optionItems.add(OptionPickerEntity.OptionPickerBean("<141cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("142cm(4'8\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("143cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("144cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("145cm(4'9\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("146cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("147cm(4'10\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("148cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("149cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("150cm(4'11\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("151cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("152cm(5'0\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("153cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("154cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("155cm(5'1\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("156cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("157cm(5'2\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("158cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("159cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("160cm(5'3\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("161cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("162cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("163cm(5'4\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("164cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("165cm(5'5\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("166cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("167cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("168cm(5'6\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("169cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("170cm(5'7\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("171cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("172cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("173cm(5'8\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("174cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("175cm(5'9\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("176cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("177cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("178cm(5'10\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("179cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("180cm(5'11\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("181cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("182cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("183cm(6'0\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("184cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("185cm(6'1\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("186cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("187cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("188cm(6'2\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("189cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("190cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("191cm(6'3\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("192cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("193cm(6'4\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("194cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("195cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("196cm(6'5\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("197cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("198cm(6'6\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("199cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("200cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("201cm(6'7\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("202cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("203cm(6'8\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("204cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("205cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("206cm(6'9\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("207cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("208cm(6'10\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("209cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("210cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("211cm(6'11\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("212cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("213cm(>7'0\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("214cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("215cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("216cm(>7'1\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("217cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("218cm(>7'2\")"))
        optionItems.add(OptionPickerEntity.OptionPickerBean("219cm"))
        optionItems.add(OptionPickerEntity.OptionPickerBean(">220cm(>7'3\")"))
        // Wraps the list for showPicker, whose select callback later overwrites the stored index.
        optionPickerEntity = OptionPickerEntity(19, optionItems)
        // No callback is attached to the age dialog; the age row's text is only updated in
        // onOptionEvent.
        ageDialog = RulerDialog(this, "My Age", 18, 20F, 99)
        ageDialog?.setScaleCount(1)
        // Both the city text and the icon retry locating, which also asks for permission again if
        // it is still missing.
        mCityTv.setOnClickListener {
            checkLocationPermission()
        }
        mLocationIcon.setOnClickListener {
            checkLocationPermission()
        }
        bindClick()
    }

    @SuppressLint("CheckResult", "MissingPermission")
    private fun requestLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Asks for coarse and fine location together; RxPermissions emits true only when every
            // requested permission is granted.
            RxPermissions(this@ProfileActivity)
                .request(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ).ioToUI().subscribe({ it ->
                    if (it) {
                        mLoadingDialog.showDialog()
                        // Stopping first means a repeated request restarts the tracker from a
                        // stopped state instead of starting it while it is still running.
                        locationTracker.stopListening()
                        locationTracker.startListening(this)
                    } else {
                        // On refusal the location dialog is shown, and the city row keeps its
                        // current text.
                        locationDialog.show()
                    }
                }, {

                })
        } else {
            RxPermissions(this@ProfileActivity)
                .request(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ).ioToUI().subscribe({ it ->
                    if (it) {
                        mLoadingDialog.showDialog()
                        locationTracker.stopListening()
                        locationTracker.startListening(this)
                    } else {
                        locationDialog.show()
                    }
                }, {
                    it.printStackTrace()
                })
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindClick() {
        linearSexuality.setOnClickListener {
            // Reads the gender label rather than the gender code, so the options follow the text
            // set in onActivityResult.
            val sexuality = textGender.text.toString().trim()
            if (sexuality.isNullOrEmpty()) {
                popToast.show("Please  choose your gender.")
            } else {
                // Male drops "Lesbian" and Female drops "Gay"; any other label, such as "Couple",
                // gets all five options.
                when (sexuality) {
                    "Male" -> {
                        sexualityDialog?.setArrayList(
                            arrayListOf(
                                "Straight",
                                "Gay",
                                "Bisexual",
                                "Other"
                            )
                        )
                    }
                    "Female" -> {
                        sexualityDialog?.setArrayList(
                            arrayListOf(
                                "Straight",
                                "Lesbian",
                                "Bisexual",
                                "Other"
                            )
                        )
                    }
                    else -> {
                        sexualityDialog?.setArrayList(
                            arrayListOf(
                                "Straight",
                                "Lesbian",
                                "Gay",
                                "Bisexual",
                                "Other"
                            )
                        )
                    }
                }

                sexualityDialog?.show()
            }
        }
        linearEthnicity.setOnClickListener {
            ethnicityDialog?.show()
        }
        linearGender.setOnClickListener {
            // GenderActivity receives the current code and a title, and returns a code under the
            // "gender" key, which onActivityResult handles.
            val intent = Intent(this, GenderActivity::class.java)
            val bundle = Bundle()
            bundle.putString("gender", gender)
            bundle.putString("optionTitleName", "My Gender")
            intent.putExtras(bundle)
            startActivityForResult(intent, REQ_GENDER)
        }
        linearHeight.setOnClickListener {
            // optionPickerEntity is set in initView, and this non-null assertion depends on that.
            showPicker(optionPickerEntity!!)
        }
        linearAge.setOnClickListener {
            ageDialog?.show()
        }
        imageTags.setOnClickListener {
            toChooseTag()
        }
        // Tapping any tag reopens the tag editor with the current list; the other callbacks do
        // nothing.
        tagContainer.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onTagClick(position: Int, text: String?) {
                //点击编辑
                val intent = Intent(this@ProfileActivity, TagsActivity::class.java)
                intent.putExtra("mLabelTags", mLabelTags)
                startActivityForResult(intent, REQ_TAGS)
            }

            override fun onTagLongClick(position: Int, text: String?) {

            }

            override fun onSelectedTagDrag(position: Int, text: String?) {

            }

            override fun onTagCrossClick(position: Int) {

            }

        })
        // Reuses GenderActivity with a different title; its result comes back under the same
        // "gender" key but with REQ_SEEKING.
        mSeekingLl.setOnClickListener {
            val intent = Intent(this, GenderActivity::class.java)
            val bundle = Bundle()
            bundle.putString("gender", seeking)
            bundle.putString("optionTitleName", "I am Seeking")
            intent.putExtras(bundle)
            startActivityForResult(intent, REQ_SEEKING)
        }
        // Reads every field from its label or edit text; values held only in the entity, such as
        // coordinates, are not read again here.
        bottomActionBar.setOnClickListener {
            val myGender = textGender.text.toString().trim()
            val myAge = mMyAgeTv.text.toString().trim()
            val height = mMyHeightTv.text.toString().trim()
            val mUsernameEtn = mUsernameEtn.text.toString().trim()
            val introduction = mProfileEtn.text.toString().trim()
            val ethnicity = textEthnicity.text.toString().trim()
            val sexType = textSexuality.text.toString().trim()
            val seekingType = mSeekingTv.text.toString().trim()
            val mProfileEtn = mProfileEtn.text.toString().trim()
            val mCityTv = mCityTv.text.toString().trim()
            // The username must be 4 to 20 characters after trimming, both ends inclusive: "abc"
            // fails and "abcd" passes.
            if (mUsernameEtn.isNullOrEmpty() || (mUsernameEtn.length !in 4..20)) {
                popToast.show("Please create a username between 4 - 20 characters")
            } else {
                // Checks run in this order, and each tap reports only the first missing field.
                if (myGender.isNullOrEmpty()) {
                    popToast.show("Choose your gender")
                } else if (myAge.isNullOrEmpty()) {
                    popToast.show("How young are you")
                } else if (sexType.isNullOrEmpty()) {
                    popToast.show("Choose sexuality")
                } else if (seekingType.isNullOrEmpty()) {
                    popToast.show("Please Choose seeking")
                } else if (height.isNullOrEmpty()) {
                    popToast.show("Choose your height")
                } else if (ethnicity.isNullOrEmpty()) {
                    popToast.show("Choose your ethnicity")
                } else if (mProfileEtn.isNullOrEmpty()) {
                    popToast.show("Please tell others more about yourself")
                } else if (mCityTv.isNullOrEmpty() || mCityTv == "Click to enable location service") {
                    popToast.show("Please choose your address")
                } else {
                    // Tags are checked last; with none chosen, the dialog's OK opens the tag
                    // chooser instead of submitting.
                    if (userLabel.isNullOrEmpty() && systemLabel.isNullOrEmpty()) {
                        CommonDialog.Builder(this)
                            .setDialogContent("Please choose a tag")
                            .setDialogConfirm("OK").setDialogConfirmClick(View.OnClickListener {
                                toChooseTag()
                            }).build().showDialog()
                    } else {
                        userRegisterEntity.user_label = userLabel
                        userRegisterEntity.system_label = systemLabel
                        userRegisterEntity.age = myAge
                        userRegisterEntity.height = height
                        userRegisterEntity.nickname = mUsernameEtn
                        userRegisterEntity.introduction = introduction
                        userRegisterEntity.ethnicity = ethnicity
                        // Maps the sexuality label to the code that is sent; "Other" or any
                        // unlisted text gives 6.
                        userRegisterEntity.sexuality = when (sexType) {
                            "Gay" -> 3
                            "Bisexual" -> 4
                            "Lesbian" -> 2
                            "Straight" -> 1
                            else -> 6
                        }
                        // gender and seeking are the codes from onActivityResult, not the display
                        // labels.
                        userRegisterEntity.sex = gender
                        userRegisterEntity.seeking = seeking
                        // Sends the filled entity through the presenter; nothing in this handler
                        // waits for or reads the result.
                        mPresenter.updateUserProfile(userRegisterEntity)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed child screen leaves every current selection unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQ_GENDER) {
            // Missing extras give an empty code, which clears the label and so fails the gender
            // check on submit.
            gender = data?.extras?.getString("gender") ?: ""
            textGender.text = when (gender) {
                "1" -> "Male"
                "2" -> "Female"
                "3" -> "Couple"
                else -> ""
            }
            // The code is saved to preferences under "sex" as well as into the entity.
            SPUtil.putString("sex", gender)
            userRegisterEntity.sex = gender
        } else if (requestCode == REQ_SEEKING) {
            seeking = data?.extras?.getString("gender") ?: ""
            SPUtil.putString("seeking", seeking)
            // Single codes and two-code pairs map to their labels; any other string, including
            // "1,2,3" or an empty one, shows all three.
            mSeekingTv.text = when (seeking) {
                "1" -> "Male"
                "2" -> "Female"
                "3" -> "Couple"
                "1,2" -> "Male,Female"
                "1,3" -> "Male,Couple"
                "2,3" -> "Female,Couple"
                else -> "Male,Female,Couple"
            }
            userRegisterEntity.seeking = seeking
        } else if (requestCode == REQ_TAGS) {
            // The returned list replaces the old selection completely, and both label strings are
            // cleared first so the joins below start empty.
            mLabelTags = data?.getSerializableExtra("tags") as ArrayList<TagEntity>
            tagContainer.removeAllTags()
            userLabel = ""
            systemLabel = ""
            // Splits tags by isUserTag: user tags add their text to userLabel, and the others add
            // their systemId to systemLabel.
            val userTags: MutableList<TagEntity> = mLabelTags.filter {
                it.isUserTag == true
            } as MutableList<TagEntity>
            val standardTags = mLabelTags.filter {
                it.isUserTag == false
            } as MutableList<TagEntity>
            // Adds a comma after every element except the last, e.g. tags "hiking" and "jazz" give
            // "hiking,jazz"; a single tag gets no comma.
            userTags.forEachIndexed { index, tagEntity ->
                userLabel += if (index != userTags.size - 1) {
                    "${tagEntity.tag},"
                } else {
                    tagEntity.tag
                }
            }
            standardTags.forEachIndexed { index, tagEntity ->
                systemLabel += if (index != standardTags.size - 1) {
                    "${tagEntity.systemId},"
                } else {
                    tagEntity.systemId
                }
            }
            // The container was cleared above and is refilled from all tags in list order, user
            // and standard alike.
            mLabelTags.forEach {
                tagContainer.addTag(it.tag)
            }
        }
    }

    override fun onDestroy() {
        // Unregisters before destruction so no event reaches this screen afterwards; the tracker
        // is then stopped once more, with its true flag.
        unregisterEventBus()
        locationTracker.stopListening(true)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOptionEvent(eventConfig: EventConfig) {
        // Type 2 carries the age as text and keeps only the part before the first dot, e.g. "25.0"
        // becomes "25"; type 3 carries the height text; type 4 closes this screen.
        if (eventConfig.eventType == 2) {
            // eventObject is cast to String, so these event types must carry a String.
            mMyAgeTv.text = (eventConfig.eventObject as String).split(".")[0]
        } else if (eventConfig.eventType == 3) {
            mMyHeightTv.text = eventConfig.eventObject as String
        } else if (eventConfig.eventType == 4) {
            finish()
        }
    }

    /**
     * Location updates stop whenever the screen stops; a later tap on the city row restarts them.
     */
    override fun onStop() {
        super.onStop()
        locationTracker.stopListening()
    }

    override fun onSuccess(loginResp: UserLoginResp) {
        // Persists the session first, so the user_id read below for the filter key is the one just
        // returned.
        SPUtil.putString("user_id", loginResp.user_id)
        SPUtil.putString("token", loginResp.token)
        SPUtil.putBoolean("isLogin", true)
        SPUtil.putBoolean("com.mixy.need.show.post.ads", true)
        // Hawk is built on demand so the calls below work even if nothing has built it yet.
        if (!Hawk.isBuilt()) {
            Hawk.init(applicationContext).build()
        }
        // The filter key is the user id followed by a fixed suffix, with "0" as the fallback id;
        // e.g. user id 42 gives "42." followed by the suffix.
        val account = "${SPUtil.getString("user_id", "0")}.com.mixy.home.user.filter"
        // An existing filter for this user is kept; only a missing one is seeded with defaults
        // plus the seeking value from the response.
        if (!Hawk.contains(account)) {
            val userReq = UseListReqEntity.default()
            userReq.seeking = loginResp.seeking
            Hawk.put(account, userReq)
        }
        // Sticky, so EventBus keeps this close event after posting; this screen also finishes
        // itself directly below.
        EventBus.getDefault().postSticky(EventConfig(4))
        // The next screen is QuestionsActivity with type 1; finishing here keeps the profile
        // screen off the back stack.
        val intent = Intent(this, QuestionsActivity::class.java)
        intent.putExtra("type", 1)
        startActivity(intent)
        finish()
    }


    @SuppressLint("SetTextI18n")
    private fun showPicker(optionPickerEntity: OptionPickerEntity) {
        // Builds the picker only once; later calls reuse it and just reset its items and
        // selection.
        if (optionPickerView == null) {
            optionPickerView =
                OptionsPickerBuilder(
                    this,
                    OnOptionsSelectListener { option1, option2, option3, v ->
                        if (option1 == null)
                            throw NullPointerException()
                        // Stores the chosen index so the next show starts on it, then puts the
                        // chosen text in the height row and the picker title.
                        optionPickerEntity.optionIndex = option1
                        val text = optionPickerEntity.optionItems[option1].pickerViewText
                        mMyHeightTv.text = text
                        optionPickerView?.setTitleText(optionPickerEntity.optionItems[option1].pickerViewText)
                    }).setOptionsSelectChangeListener { option1, option2, option3 ->
                    optionPickerView?.setTitleText(optionPickerEntity.optionItems[option1].pickerViewText)
                }.setSubmitText("Done")//确定按钮文字
                    .setCancelText("Cancel")//取消按钮文字
                    .setSubCalSize(16)
                    .setSubmitColor(Color.parseColor("#ff000000"))//确定按钮文字颜色
                    .setCancelColor(Color.parseColor("#333333"))//取消按钮文字颜色
                    .setContentTextSize(20)//滚轮文字大小
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setTitleBgColor(Color.parseColor("#FFFFFFFF"))//标题背景颜色
                    .setTextColorOut(-0x444445)
                    .setTextColorCenter(-0xcccccd)
                    .setLineSpacingMultiplier(2f)
                    .setDividerColor(-0x272728)
                    .setSelectOptions(0)
                    .build()
        }
        // Rebinding the items and the stored index on every show keeps the wheel in step with the
        // last confirmed choice.
        optionPickerView?.setPicker(optionPickerEntity.optionItems)
        optionPickerView?.setSelectOptions(optionPickerEntity.optionIndex)
        optionPickerView?.show()
    }

    @SuppressLint("MissingPermission")
    private fun checkLocationPermission() {
        val rxPermissions = RxPermissions(this@ProfileActivity)
        // If both permissions are already granted, the tracker starts at once; otherwise the
        // request path asks and starts it only on approval.
        if (rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
            && rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            mLoadingDialog.showDialog()
            locationTracker.stopListening()
            locationTracker.startListening(this)
        } else {
            requestLocation()
        }
    }

    /**
     * Opens the tag chooser with a jump type of 1 and the current tags; the result arrives under
     * REQ_TAGS, the same code used when editing from a tag tap.
     */
    fun toChooseTag() {
        val intent = Intent(this, TagsActivity::class.java)
        intent.putExtra("JUMP_TAGS_TYPE", 1)
        intent.putExtra("mLabelTags", mLabelTags)
        startActivityForResult(intent, REQ_TAGS)
    }
}
