/*
 * Loads a list of questions through the presenter, records each answer the adapter reports, and
 * submits them all as one string when the bottom bar's right text is tapped. initView reads the
 * "type" extra, wires the presenter, event bus and adapter, then asks for the questions, which
 * arrive in getUserQuestionResult and fill mQuestions. After a successful submit, type 1 shows a
 * verification dialog, and any other type posts sticky event 4-free event 17 and closes. The
 * dialog's second action asks for camera and storage permissions and opens the camera preview. An
 * event-bus image event (47) then opens VerifyCameraPreview2Activity, and event 4 closes this
 * screen.
 */
package com.quaribex.mcatch.ui.login

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.widgets.statusbar.StatusBarUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.quaribex.mcatch.Constants.CatchCache
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.RegisterQuestionsAdapter
import com.quaribex.mcatch.data.protocal.bean.UserQuestBean
import com.quaribex.mcatch.inject.component.DaggerUserQuestionComponent
import com.quaribex.mcatch.inject.module.UserModel
import com.quaribex.mcatch.mvp.presenter.login.QuestionPresenter
import com.quaribex.mcatch.mvp.view.login.QuestionView
import com.quaribex.mcatch.ui.app.MainActivity
import com.quaribex.mcatch.widget.dialog.VerificationDialog

import kotlinx.android.synthetic.main.activity_questions.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuestionsActivity : BaseMvpActivity<QuestionPresenter>(), QuestionView, RegisterQuestionsAdapter.OnQuestionListener {

    /**
     * Stays -1 until initView reads the "type" extra; only the value 1 selects the "Next" label
     * and the verification dialog, and any other value, a missing extra included, finishes with
     * event 17.
     */
    private var type: Int = -1
    /**
     * Lazy, so the dialog is built on first access; onDestroy reads isShowing, which constructs it
     * even if it was never shown.
     */
    private val verificationDialog: VerificationDialog by lazy {
        VerificationDialog(this, {
            // First callback: event 4 also reaches onFinishEvent, which finishes this activity as
            // well.
            EventBus.getDefault().postSticky(EventConfig(4))
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }, {
            // Second callback: the flag is cleared before the permission request, and the camera
            // preview opens only if the permission result emits true.
            CatchCache.isMyVerify = false
            RxPermissions(this).request(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ).subscribe { aBoolean ->
                if (aBoolean) {
                    val intent = Intent(this, CameraPreViewActivity::class.java)
                    // the captured image comes back as event 47, see onImageEvent
                    intent.putExtra("busEvent", 47)
                    intent.putExtra("isVerify", true)
                    startActivityForResult(intent, 1)
                }
            }
        })
    }

    var mAdapter: RegisterQuestionsAdapter? = null
    /**
     * The submit handler reads answers from this list, and onQuestionAnswer writes them in by
     * adapter position, so both depend on its order.
     */
    var mQuestions: ArrayList<UserQuestBean> = ArrayList()

    override fun resLayoutId(): Int {
        return R.layout.activity_questions
    }

    override fun initActivityComponent() {
        DaggerUserQuestionComponent.builder()
            .activityComponent(activityComponent)
            .userModel(UserModel())
            .build()
            .inject(this)
    }


    override fun initView() {
        type = intent.getIntExtra("type", -1)
        mPresenter.setMView(this)
        // Unregistered in onDestroy, so the @Subscribe methods below receive events only between
        // these two calls.
        registerEventBus()
        StatusBarUtils.setImmersiveStatusBar(this, true)
        StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.transparent))
        mAdapter = RegisterQuestionsAdapter()
        recyclerQuestions.layoutManager = LinearLayoutManager(this)
        recyclerQuestions.adapter = mAdapter
        if (1 == type) {
            bottomBar.setRightText("Next")
        } else {
            bottomBar.setRightText("Done")
        }
        bottomBar.setEnableBack(false)
        bottomBar.setOnRightTextViewClickListener(View.OnClickListener {
            // If no questions have loaded yet, the tap does nothing.
            if (this.mQuestions.isNotEmpty()) {
                // answers are sent as "id,answer" pairs separated by ';'
                var answers = ""
                var i: Int = 0
                this.mQuestions.forEach {
                    // The last entry gets no trailing separator; ids 3 and 5 answered "A" and "B"
                    // give "3,A;5,B".
                    answers += if (i != this.mQuestions.size - 1) {
                        it.id.toString() + "," + it.answer + ";"
                    } else {
                        it.id.toString() + "," + it.answer
                    }
                    i++
                }
                // The presenter reports success through updateUserAnswerSuccess.
                mPresenter.updateUserAnswerQuestion("2", answers)
            }
        })
        mAdapter?.setOnQuestionListener(this)
        // The list arrives asynchronously in getUserQuestionResult.
        mPresenter.getUserQuestionList()
    }

    override fun getUserQuestionResult(userQuestBeans: List<UserQuestBean>) {
        // Clearing first makes a repeated result replace the list rather than append to it.
        this.mQuestions.clear()
        this.mQuestions.addAll(userQuestBeans)
        mAdapter?.setNewData(this.mQuestions)
    }

    override fun updateUserAnswerSuccess() {
        if (1 == type) {
            verificationDialog.show()
        } else {
            EventBus.getDefault().postSticky(EventConfig(17))
            finish()
        }
    }

    /**
     * The parameter named type carries the answer text and shadows the field type; position must
     * be a valid index into mQuestions, or the lookup throws.
     */
    override fun onQuestionAnswer(position: Int, type: String) {
        val userQuestBean = mQuestions[position]
        userQuestBean.answer = type
        mQuestions[position] = userQuestBean
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
        // Only a showing dialog is dismissed.
        if (verificationDialog.isShowing) {
            verificationDialog.dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(eventConfig: EventConfig) {
        // Only eventType 4 acts here; other EventConfig types, 47 included, pass through, since
        // both subscribers receive every EventConfig.
        when (eventConfig.eventType) {
            4 -> {
                finish()
            }
        }
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageEvent(eventConfig: EventConfig) {
        if (eventConfig.eventType == 47) {
            // The cast expects a Uri for event 47; any other object throws ClassCastException.
            val uri = eventConfig.eventObject as Uri
            val intent = Intent(this, VerifyCameraPreview2Activity::class.java)
            val bundle = Bundle()
            // The Uri is passed on as a string under the "uri" key.
            bundle.putString("uri", uri.toString())
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }
}
