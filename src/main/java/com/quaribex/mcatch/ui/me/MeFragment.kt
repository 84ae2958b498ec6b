/*
 * Shows the signed-in user's own profile screen. It displays the avatar, name, gender and age, a
 * horizontal photo wall, and a two-column grid of entries for ads, VIP, coins, verification,
 * feedback and settings. A getPersonalProfile request to the presenter is answered in
 * onPersonableProfile, which caches the profile and rebuilds both lists through updateUserInfo.
 * Pull-to-refresh, a successful return from the VIP center and several EventBus events repeat that
 * request. The coin count comes from the local CatchDatabase, not the profile, and is rewritten in
 * place in onStart, onResume and on event 31. Grid clicks are handled by position, so they depend
 * on the fixed order in which updateUserInfo fills the list.
 */
package com.quaribex.mcatch.ui.me

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.fragment.BaseMvpFragment
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.widgets.CommonDialog
import com.bribenex.base.widgets.recyclerview.WrapContentLinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.quaribex.mcatch.Constants.CatchCache
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.MyCategoryAdapter
import com.quaribex.mcatch.adapter.MyPhotoWallAlbumAdapter
import com.quaribex.mcatch.data.protocal.bean.PersonalProfileBean
import com.quaribex.mcatch.data.protocal.entity.MyCategoryEntity
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.inject.component.DaggerMyFragmentComponent
import com.quaribex.mcatch.inject.module.AdsModel
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.mvp.presenter.me.MePresenter
import com.quaribex.mcatch.mvp.view.me.MeView
import com.quaribex.mcatch.ui.login.CameraPreViewActivity
import com.quaribex.mcatch.ui.login.VerifyCameraPreview2Activity
import com.quaribex.mcatch.widget.dialog.VerificationDialog

import kotlinx.android.synthetic.main.fragment_me.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MeFragment : BaseMvpFragment<MePresenter>(), MeView, OnRefreshListener {
    /**
     * Last coin count read from the local database. onResume compares it with a fresh read to
     * decide whether the coins entry must be redrawn, and it is passed to MyPawActivity.
     */
    private var myPawCount = 0
    private var personalProfileBean: PersonalProfileBean? = null
    private var FILE_DIR_NAME = ""
    private val FILE_IMG_NAME = "images"
    /**
     * Both lists are handed to their adapters by reference in the lazy blocks below, so they are
     * only ever cleared and refilled in place; reassigning them would detach the adapters.
     */
    private var mMyCategoryLists = mutableListOf<MyCategoryEntity>()
    private var mPhotoWallLists = mutableListOf<PersonalProfileBean.AlbumBean>()
    private var addCameraSourcePath = ""

    private var photo = ""
    private var nickname = ""
    private var vipTime = ""
    private var isVip = false

    /**
     * Built on first access, which happens in initView. Its second callback asks for camera and
     * storage permissions and opens the camera preview only when the subscriber receives true.
     */
    private val mVerifyCationDialog by lazy {
        VerificationDialog(mActivity,
                {},
                {
                    RxPermissions(mActivity)
                            .request(Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe {
                                if (it) {
                                    val intent = Intent(mActivity, CameraPreViewActivity::class.java).apply {
                                        // 43 is the same event type that onAvatarEvent reacts to.
                                        putExtra("busEvent", 43)
                                        putExtra("isVerify", true)
                                    }
                                    startActivityForResult(intent, 1)
                                }
                            }
                })
    }

    private val mMyCategoryAdapter by lazy {
        MyCategoryAdapter(mMyCategoryLists)
    }

    private val mMyPhotoWallAdapter by lazy {
        MyPhotoWallAlbumAdapter(mPhotoWallLists)
    }

    /**
     * Injection fills mPresenter, which initView uses from its first lines, so the presenter is
     * not available before this has run.
     */
    override fun injectComponent() {
        DaggerMyFragmentComponent.builder()
                .activityComponent(activityComponent)
                .adsModel(AdsModel())
                .meModel(MeModel())
                .build()
                .inject(this)
    }

    override fun onStart() {
        super.onStart()

        // Reads the coin record from the database; a null record counts as 0 coins.
        val myPaw = CatchDatabase.getInstance(mActivity.applicationContext).getMyPaw().updateMyPaw()
        myPawCount = myPaw?.money ?: 0

        // Only the entry carrying the coins icon is renamed. Before updateUserInfo has run the
        // list is empty and nothing happens.
        mMyCategoryLists.forEach {
            if (it.resId == R.mipmap.icon_my_paw) {
                it.categoryName = "$myPawCount Coins"
                mMyCategoryAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun initView(view: View) {
        // Registration here is paired with unregister in onDestroy. Both @Subscribe methods
        // receive every EventConfig posted and filter by eventType.
        EventBus.getDefault().register(this)
        FILE_DIR_NAME = mActivity.packageName
        mPresenter.setMView(this)
        // The placeholder URL starts with glide_plus_icon_string. The photo wall click handler
        // recognises the placeholder by checking for that prefix.
        addCameraSourcePath = getString(R.string.glide_plus_icon_string) + mActivity.packageName + "/mipmap/2131623965"
        mPhotoWallRv?.apply {
            layoutManager = WrapContentLinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
            adapter = mMyPhotoWallAdapter
        }

        mMyProfileCategoryRv?.apply {
            // Two columns, so the six entries built by updateUserInfo lay out as three rows.
            layoutManager = GridLayoutManager(mActivity, 2, RecyclerView.VERTICAL, false)
            adapter = mMyCategoryAdapter
        }

        mVerifyCationDialog.isVisible().run {
        }

        // Only pull-to-refresh is enabled; onRefresh reloads the profile, and both the success and
        // error callbacks end the spinner.
        mSmartRefreshLayout.setEnableLoadMore(false)
        mSmartRefreshLayout.setEnableRefresh(true)
        mSmartRefreshLayout.setOnRefreshListener(this@MeFragment)

        initClick()
        initData()
    }

    private fun initClick() {
        mMyProfileClickV.setOnClickListener {
            val intent = Intent(mActivity, MyProfileActivity::class.java)
            // The profile extra is added only once a profile has loaded; before that,
            // MyProfileActivity is opened without it.
            personalProfileBean?.let {
                intent.putExtra("profileData", personalProfileBean)
            }
            startActivity(intent)
        }

        mMyPhotoWallAdapter.setOnItemClickListener { _, _, position ->
            if (mPhotoWallLists[position].url.contains(mActivity.resources.getString(R.string.glide_plus_icon_string))) {
                startActivity(Intent(mActivity, MyNoPhotoWallActivity::class.java))
            } else {
                val intent = Intent(mActivity, MyPhotoWallActivity::class.java)
                intent.putExtra("mPhotoWall", mPhotoWallLists?.get(position))
                startActivity(intent)
            }
        }

        mEnterMyProfileIv.setOnClickListener {
        }

        mMyCategoryAdapter.setOnItemClickListener { adapter, view, position ->
            when (position) {
                0 -> {
                    startActivity(Intent(mActivity, MyAdsActivity::class.java))
                }
                1 -> {
                    toVipActivity()
                }
                2 -> {
                    val intent = Intent(mActivity, MyPawActivity::class.java)
                    intent.putExtra("myPawCount", myPawCount)
                    startActivity(intent)
                }
                3 -> {
                    // The dialog opens only for verify_status 1 or 4, or not at all while no
                    // profile is loaded. For example, status 2 (pending) or 3 (verified) makes the
                    // tap do nothing.
                    if (personalProfileBean?.verify_status != 1 && personalProfileBean?.verify_status != 4) return@setOnItemClickListener
                    CatchCache.isMyVerify = true
                    if (!mVerifyCationDialog.isShowing) mVerifyCationDialog.show()
                }
                4 -> {
                    val intent = Intent(mActivity, FeedbackActivity::class.java)
                    intent.putExtra("username", nickname)
                    intent.putExtra("email", email)
                    startActivity(intent)
                }
                5 -> {
                    val intent = Intent(mActivity, MySettingActivity::class.java)
                    intent.putExtra("email", email)
                    // needChangePassword is set to false only when the profile has a non-empty
                    // fb_userid; otherwise the extra is left out.
                    if (personalProfileBean?.fb_userid?.isNotEmpty() == true) {
                        intent.putExtra("needChangePassword", false)
                    }
                    startActivity(intent)
                }
            }
        }
    }

    private fun toVipActivity() {
        val intent = Intent(mActivity, MyVipCenterActivity::class.java)
        intent.putExtra("photo", photo)
        intent.putExtra("nickname", nickname)
        intent.putExtra("vipTime", vipTime)
        // Request code 0 is the one onActivityResult checks for a VIP purchase result.
        startActivityForResult(intent, 0)
    }

    private fun initData() {
        val myPaw = CatchDatabase.getInstance(mActivity.applicationContext).getMyPaw().updateMyPaw()
        myPawCount = myPaw?.money ?: 0

        // A missing or non-numeric stored user_id becomes 0 before the request is sent.
        mPresenter.getPersonalProfile((SPUtil.getString("user_id", "")?.toIntOrNull() ?: 0), 0, true)
    }

    /**
     * Set by onActivityResult after a VIP purchase so that the next profile reply shows the
     * thank-you dialog once.
     */
    private var needShowVipSuccessful = false

    override fun onPersonableProfile(personalProfileBean: PersonalProfileBean) {
        mSmartRefreshLayout.finishRefresh()
        // Posts the new profile as a sticky event of type 20, so subscribers that register later
        // still receive it.
        EventBus.getDefault().postSticky(EventConfig(20, personalProfileBean))

        updateUserInfo(personalProfileBean)
        // The dialog's confirm button reopens the VIP center, and the flag is cleared so later
        // refreshes do not show the dialog again.
        if (needShowVipSuccessful) {
            CommonDialog.Builder(mActivity)
                    .setDialogContent("Thank you. Your payment is Successfully done.\n\nLeading to VIP Zone now.")
                    .setDialogConfirm("OK")
                    .setDialogConfirmClick { toVipActivity() }
                    .build()
                    .showDialog()
            needShowVipSuccessful = false
        }
    }

    private var mAdsCardLists: List<PersonalProfileBean.CardListBean>? = null
    private fun updateUserInfo(personalProfileBean: PersonalProfileBean) {
        CatchCache.personalProfileBean = personalProfileBean

        this.personalProfileBean = personalProfileBean
        this.isVip = personalProfileBean.is_vip == 1
        // The VIP label below is chosen by reading this preference back, so it must be written
        // first.
        SPUtil.putBoolean("isvip", personalProfileBean.is_vip == 1)

        this.photo = personalProfileBean.photo
        this.nickname = personalProfileBean.nickname
        this.vipTime = personalProfileBean.end_time
        this.email = personalProfileBean.email

        // Card lists are stored and posted as sticky event 16 only when non-empty; a null or empty
        // list leaves the previous mAdsCardLists unchanged.
        if (!personalProfileBean.cardList.isNullOrEmpty()) {
            this.mAdsCardLists = personalProfileBean.cardList
            EventBus.getDefault().postSticky(EventConfig(16, personalProfileBean.cardList))
        }

        // The grid is rebuilt from scratch on every profile update. The coins label uses
        // myPawCount from the database, not a value from the profile.
        mMyCategoryLists.clear()
        mMyCategoryLists.add(MyCategoryEntity(R.mipmap.me_ads, "My Ads"))
        if (SPUtil.getBoolean("isvip")) {
            mMyCategoryLists.add(MyCategoryEntity(R.mipmap.me_vip, "VIP ZONE"))
        } else {
            mMyCategoryLists.add(MyCategoryEntity(R.mipmap.me_vip, "VIP"))
        }
        mMyCategoryLists.add(MyCategoryEntity(R.mipmap.icon_my_paw, "$myPawCount Coins"))
        // verify_status 1 and unknown values both show "Verify". Statuses 2, 3 and 4 show pending,
        // verified and failed.
        when (personalProfileBean.verify_status) {
            1 -> {
                mMyCategoryLists.add(MyCategoryEntity(R.mipmap.icon_unverify, "Verify"))
            }
            2 -> {
                mMyCategoryLists.add(MyCategoryEntity(R.mipmap.icon_verifing, "Pending Verification"))
            }
            3 -> {
                mMyCategoryLists.add(MyCategoryEntity(R.mipmap.icon_verify_success, "Verified"))
            }
            4 -> {
                mMyCategoryLists.add(MyCategoryEntity(R.mipmap.icon_verify_failed, "Verification Failed"))
            }
            else -> {
                mMyCategoryLists.add(MyCategoryEntity(R.mipmap.icon_unverify, "Verify"))
            }
        }
        mMyCategoryLists.add(MyCategoryEntity(R.mipmap.me_feedback, "Feedback"))
        mMyCategoryLists.add(MyCategoryEntity(R.mipmap.me_set, "Setting"))

        mMyCategoryAdapter.notifyDataSetChanged()

        mAvatarSdv.apply {
            setImageURI(personalProfileBean.photo)
        }
        mNikenameTv.apply {
            text = personalProfileBean.nickname
        }
        mVipIv.apply {
            visibility = if (personalProfileBean.is_vip == 1) View.VISIBLE else View.GONE
        }
        SPUtil.putBoolean("isvip", personalProfileBean.is_vip == 1)
        // sex is compared as a string. "1", "2" and "3" pick male, female and couple styling; any
        // other value falls back to the male styling.
        when (personalProfileBean.sex) {
            "1" -> {
                textGenderAge.text = "Male,${personalProfileBean.age}"
                textGenderAge.setTextColor(Color.parseColor("#FF278AFF"))
                linearGenderContainer.setBackgroundResource(R.drawable.bg_home_list_gender_male)
                imageGender.setImageResource(R.drawable.home_icon_male)
            }
            "2" -> {
                textGenderAge.text = "Female,${personalProfileBean.age}"
                linearGenderContainer.setBackgroundResource(R.drawable.bg_home_list_gender_female)
                textGenderAge.setTextColor(Color.parseColor("#FFFF4A3E"))
                imageGender.setImageResource(R.drawable.home_icon_female)
            }
            "3" -> {
                textGenderAge.text = "Couple,${personalProfileBean.age}"
                linearGenderContainer.setBackgroundResource(R.drawable.bg_home_list_gender_couple)
                textGenderAge.setTextColor(Color.parseColor("#FFFF8800"))
                imageGender.setImageResource(R.drawable.home_icon_couple)
            }
            else -> {
                textGenderAge.text = "Male,${personalProfileBean.age}"
                textGenderAge.setTextColor(Color.parseColor("#FF278AFF"))
                linearGenderContainer.setBackgroundResource(R.drawable.bg_home_list_gender_male)
                imageGender.setImageResource(R.drawable.home_icon_male)
            }
        }

        // The photo wall always ends with the add-photo placeholder item.
        mPhotoWallLists.clear()
        val addCamera = PersonalProfileBean.AlbumBean()
        addCamera.url = addCameraSourcePath
        // Album photos come first, so the placeholder added next is always the last item.
        if (personalProfileBean.album.isNotEmpty()) mPhotoWallLists.addAll(personalProfileBean.album)
        mPhotoWallLists.add(addCamera)
        mMyPhotoWallAdapter.notifyDataSetChanged()
    }

    private var email = ""

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVerifyEvent(eventConfig: EventConfig) {
        // Type 15 dismisses the verification dialog and, by the check below, also reloads the
        // profile.
        if (eventConfig.eventType == 15) {
            mVerifyCationDialog.dismiss()
        }
        // Types 9, 15 and 17 reload the profile from the server, and the reply comes back through
        // onPersonableProfile.
        if (eventConfig.eventType == 9 || eventConfig.eventType == 15 || eventConfig.eventType == 17) {
            mPresenter.getPersonalProfile((SPUtil.getString("user_id", "")?.toIntOrNull() ?: 0), 0, true)
        } else if (eventConfig.eventType == 31) {
            val myPaw = CatchDatabase.getInstance(mActivity.applicationContext).getMyPaw().updateMyPaw()
            myPawCount = myPaw?.money ?: 0
            // Position 2 is the coins entry because updateUserInfo always builds the list as Ads,
            // VIP, Coins, verify status, Feedback, Setting; before that list is built only the
            // count is stored.
            if (mMyCategoryLists.size > 2) {
                // Replaces only the coins entry and refreshes that single item instead of
                // rebuilding the whole grid.
                mMyCategoryLists[2] = MyCategoryEntity(R.mipmap.icon_my_paw, "$myPawCount Coins")
                mMyCategoryAdapter.notifyItemChanged(2)
            }
        } else if (eventConfig.eventType == 33) {
            // Type 33 carries a profile object that is applied directly without a server call; a
            // payload of another type throws ClassCastException at this cast.
            updateUserInfo(eventConfig.eventObject as PersonalProfileBean)
        }
    }

    override fun onError(errorCode: Int, errorMsg: String, needShowError: Boolean) {
        super.onError(errorCode, errorMsg, needShowError)
        // Ends the refresh spinner on failure as well as on success, so a failed pull-to-refresh
        // does not stay stuck.
        mSmartRefreshLayout.finishRefresh()
    }

    override fun resLayoutId(): Int {
        return R.layout.fragment_me
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        val myPaw = CatchDatabase.getInstance(mActivity).getMyPaw().updateMyPaw()
        // Redraws only when the stored count changed or the record is missing, and only after the
        // grid is built. For example, a stored count of 5 and a database value of 8 makes the
        // coins entry read "8 Coins"; a null record resets it to 0.
        if ((myPaw == null || myPaw.money != myPawCount) && mMyCategoryLists.size > 2) {
            myPawCount = myPaw?.money ?: 0
            mMyCategoryLists[2] = MyCategoryEntity(R.mipmap.icon_my_paw, "$myPawCount Coins")
            mMyCategoryAdapter.notifyItemChanged(2)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 0 (the VIP center) with result code 1 triggers the reload and the
        // success dialog.
        if (requestCode == 0 && resultCode == 1) {
            needShowVipSuccessful = true
            initData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    fun onAvatarEvent(eventConfig: EventConfig) {
        if (eventConfig.eventType == 43) {
            // Type 43 is expected to carry a Uri; a different payload throws ClassCastException
            // here.
            val uri = eventConfig.eventObject as Uri
            startActivity(Intent(context, VerifyCameraPreview2Activity::class.java).apply {
                // The Uri is passed as a string under the "uri" key in an extras bundle for
                // VerifyCameraPreview2Activity.
                Bundle().apply {
                    putString("uri", uri.toString())
                }.let {
                    putExtras(it)
                }
            })
        }
    }

}
