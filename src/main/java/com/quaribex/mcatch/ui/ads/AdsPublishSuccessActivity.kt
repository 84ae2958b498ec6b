/*
 * Shows the screen that follows publishing an ad and sends the user on to the ad's details, to
 * pinning it, or home. It is subscribed to the default EventBus from initView until onDestroy, and
 * closes itself when an event of type 30 arrives, which PinTopDetailActivity posts.
 */
package com.quaribex.mcatch.ui.ads

import android.content.Intent

import com.bribenex.base.common.EventConfig
import com.bribenex.base.presenter.BasePresenter
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.quaribex.mcatch.R
import com.quaribex.mcatch.ui.home.HomePinYourAdsActivity

import kotlinx.android.synthetic.main.activity_ads_publish_success.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AdsPublishSuccessActivity : BaseMvpActivity<BasePresenter<*>>() {
    override fun initView() {
        EventBus.getDefault().register(this)
        mEnterPostTv.setOnClickListener {
            // The id is read at click time and passed on unchanged, and this screen finishes so
            // Back skips it.
            val id = intent.getStringExtra("id")
            val intent = Intent(this, AdsDetailsActivity::class.java)
            intent.putExtra("id", id)
            startActivity(intent)
            finish()
        }

        mHomeIv.setOnClickListener {
            // Posted sticky, so EventBus keeps this type 9 event and also delivers it to
            // subscribers that register later.
            EventBus.getDefault().postSticky(EventConfig(9))
            finish()
        }

        // Read once and captured by the pin listener; this screen stays open behind the pin flow,
        // so the type 30 event can still close it.
        val id = intent.getStringExtra("id")
        val categoryType = intent.getStringExtra("categoryType")
        mPinTopIv.setOnClickListener {
            val intent = Intent(this, HomePinYourAdsActivity::class.java)
            intent.putExtra("id",id)
            intent.putExtra("categoryType", categoryType)
            startActivity(intent)
        }
    }

    override fun resLayoutId(): Int {
        return R.layout.activity_ads_publish_success
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBusEvent(eventConfig: EventConfig) {
        if (eventConfig.eventType == 30){
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initActivityComponent() {

    }
}
