/*
 * Lets the user choose either their own gender or the genders they are seeking, depending on the
 * "optionTitleName" extra. The title "My Gender" shows the single-choice radioGroup; any other
 * title shows the multi-select mSeekingRadioGroup buttons. Genders are coded "1", "2" and "3" for
 * male, female and couple, and a seeking selection joins the chosen codes in ascending order with
 * commas. Every change immediately calls setResult with the current code under the "gender" extra,
 * so the Save button only needs to finish. The type1 to type3 flags mirror the three seeking
 * buttons, and onCheckedChanged rebuilds the code from them.
 */
package com.quaribex.mcatch.ui.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import com.bribenex.base.ui.activity.BaseActivity
import com.bribenex.base.widgets.CommonDialog
import com.bribenex.base.widgets.statusbar.StatusBarUtils
import com.quaribex.mcatch.R
import kotlinx.android.synthetic.main.activity_gender.*

class GenderActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener {

    // Makes the notice that gender cannot be changed appear at most once per activity instance, on
    // the first change in the My Gender group.
    private var isShowDialog:Boolean = false
    private var type1: Boolean = false
    private var type2: Boolean = false
    private var type3: Boolean = false
    // Result code; initView overwrites it from the "gender" extra, which becomes "" when the extra
    // is missing.
    private var gender = "1"

    private var title = ""
    override fun resLayoutId(): Int {
        return R.layout.activity_gender
    }

    override fun initView() {
        //设置虚拟状态全透明
        StatusBarUtils.setImmersiveStatusBar(this, true)
        StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.transparent))
        val intent = intent
        gender = intent?.extras?.getString("gender") ?: ""
        title = intent?.extras?.getString("optionTitleName") as String
        if (title == "My Gender") {
            radioGroup.visibility = View.VISIBLE
            mSeekingRadioGroup.visibility = View.GONE
            // An unrecognised code such as "" leaves no button checked. The group listener is
            // attached later, so this initial check neither shows the dialog nor sets a result.
            when (gender) {
                "1" -> radioGroup.check(R.id.radioMale)
                "2" -> radioGroup.check(R.id.radioFemale)
                "3" -> radioGroup.check(R.id.radioCouple)
            }
        } else {
            radioGroup.visibility = View.GONE
            mSeekingRadioGroup.visibility = View.VISIBLE
            // These buttons are checked before their listeners are attached below, so
            // onCheckedChanged does not fire for them and the matching type flags have to be set
            // by hand.
            when (gender) {
                "1" -> {
                    type1 = true
                    mSeekingRadioMale.isChecked = true
                }
                "2" -> {
                    type2 = true
                    mSeekingRadioFemale.isChecked = true
                }
                "3" -> {
                    type3 = true
                    mSeekingRadioCouple.isChecked = true
                }
                "1,2" -> {
                    type1 = true
                    type2 = true
                    mSeekingRadioMale.isChecked = true
                    mSeekingRadioFemale.isChecked = true
                }
                "1,3" -> {
                    type1 = true
                    type3 = true
                    mSeekingRadioMale.isChecked = true
                    mSeekingRadioCouple.isChecked = true
                }
                "2,3" -> {
                    type2 = true
                    type3 = true
                    mSeekingRadioFemale.isChecked = true
                    mSeekingRadioCouple.isChecked = true
                }
                "1,2,3" -> {
                    type1 = true
                    type2 = true
                    type3 = true
                    mSeekingRadioMale.isChecked = true
                    mSeekingRadioFemale.isChecked = true
                    mSeekingRadioCouple.isChecked = true
                }
            }
        }
        mSeekingRadioMale.setOnCheckedChangeListener(this)
        mSeekingRadioFemale.setOnCheckedChangeListener(this)
        mSeekingRadioCouple.setOnCheckedChangeListener(this)
        mTitleBarTv.text = title
        bottomActionBar.setRightText("Save")
        bottomActionBar.setOnRightTextViewClickListener(View.OnClickListener {
            // There is no setResult here because the result was already set on each change. If
            // nothing changed, the activity finishes with the default RESULT_CANCELED.
            finish()
        })
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (!isShowDialog && title == "My Gender"){
                CommonDialog.Builder(this)
                    .setDialogConfirm("OK")
                    .setDialogTitle("Notice")
                    .setDialogContent("Gender can not be changed later.please confirm it.")
                    .setDialogConfirmClick(View.OnClickListener {
                    }).build().showDialog()
                isShowDialog = true
            }
            // Each case stores a fresh result intent, so the last button checked before leaving is
            // what the caller receives.
            when (checkedId) {
                R.id.radioMale -> {
                    gender = "1"
                    var intent = Intent()
                    intent.putExtra("gender", gender)
                    this.setResult(Activity.RESULT_OK, intent)
                }
                R.id.radioFemale -> {
                    gender = "2"
                    var intent = Intent()
                    intent.putExtra("gender", gender)
                    this.setResult(Activity.RESULT_OK, intent)
                }
                R.id.radioCouple -> {
                    gender = "3"
                    var intent = Intent()
                    intent.putExtra("gender", gender)
                    this.setResult(Activity.RESULT_OK, intent)
                }
            }
        }
    }

    override fun initActivityComponent() {
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.mSeekingRadioMale -> this.type1 = isChecked
            R.id.mSeekingRadioFemale -> this.type2 = isChecked
            R.id.mSeekingRadioCouple -> this.type3 = isChecked
        }
        // Combinations are checked from largest to smallest so the fullest match wins. For
        // example, checking male and couple sets type1 and type3, which skips the first two cases
        // and yields "1,3". Clearing every box yields "".
        gender = when {
            type1 && type2 && type3 -> "1,2,3"
            type1 && type2 -> "1,2"
            type1 && type3 -> "1,3"
            type2 && type3 -> "2,3"
            type1 -> "1"
            type2 -> "2"
            type3 -> "3"
            else -> ""
        }
        var intent = Intent()
        intent.putExtra("gender", gender)
        this.setResult(Activity.RESULT_OK, intent)
    }
}
