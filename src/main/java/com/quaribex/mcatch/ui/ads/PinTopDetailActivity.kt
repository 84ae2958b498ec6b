/*
 * Shows how long a pinned ad stays on top and in which categories, taken from the expireDay and
 * categoryStr extras. Its button posts the sticky events 30 and 9, which also closes a waiting
 * AdsPublishSuccessActivity, then finishes.
 */
package com.quaribex.mcatch.ui.ads

import android.annotation.SuppressLint

import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.activity.BaseActivity
import com.quaribex.mcatch.R

import kotlinx.android.synthetic.main.activity_pin_top_detail.*

import org.greenrobot.eventbus.EventBus

class PinTopDetailActivity : BaseActivity() {
    @SuppressLint("SetTextI18n")
    override fun initView() {
        val expireDay = intent.getIntExtra("expireDay", 0)
        val categoryStr = intent.getStringExtra("categoryStr")
        mExpiresTopTv.text = "Expires in $expireDay days"
        // 0 is also the default when the extra is missing, so a missing value shows 24 hours.
        if (expireDay == 0) {
            mExpiresTopTv.text = "Expires in 24 hours"
        }

        if (!categoryStr.isNullOrEmpty()) {
            // Each comma becomes a line break, so "A,B" shows as two lines; a null or empty string
            // leaves the text view as laid out.
            if (categoryStr.contains(",")) {
                mPinTopCategoryTv.text = categoryStr.replace(",", "\n")
            } else {
                mPinTopCategoryTv.text = categoryStr
            }
        }

        mSeeItNowTv.setOnClickListener {
            EventBus.getDefault().postSticky(EventConfig(30))
            EventBus.getDefault().postSticky(EventConfig(9))
            finish()
        }

    }

    override fun resLayoutId(): Int {
        return R.layout.activity_pin_top_detail
    }

    override fun initActivityComponent() {
    }

}
