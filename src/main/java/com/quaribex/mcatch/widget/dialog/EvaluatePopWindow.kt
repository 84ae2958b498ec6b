/*
 * Shows a centred popup with three choices whose actions are lambdas passed to the constructor.
 * Each tap runs its lambda first and then dismisses, so the lambda runs while the popup is still
 * showing. showPopWindow passes 0.5f to setBackgroundAlpha and then places the popup at the centre
 * of the window that holds the given view.
 */
package com.quaribex.mcatch.widget.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.quaribex.mcatch.R

/**
 * The three callbacks are var properties that are read at tap time, so reassigning one after
 * construction changes what its button does.
 */
class EvaluatePopWindow(
    context: Context,
    var facebookClick: () -> Unit,
    var notNowClick: () -> Unit,
    var evaluateClick: () -> Unit,
) : BasePopWindow(context, R.layout.popwindow_evaluater, R.style.center_scale_animation_pop) {
    init {
        initView()
    }

    override fun initView(context: Context, view: View) {
        super.initView(context, view)
        val mFacebookTv = view.findViewById<TextView>(R.id.mFacebookTv)
        val mNotNowTv = view.findViewById<TextView>(R.id.mNotNowTv)
        val mEvaluateTv = view.findViewById<TextView>(R.id.mEvaluateTv)
        mFacebookTv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                facebookClick()
                dismiss()
            }
        })
        mNotNowTv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                notNowClick()
                dismiss()
            }
        })
        mEvaluateTv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                evaluateClick()
                dismiss()
            }
        })
    }

    fun showPopWindow(activity: Activity, view: View) {
        setBackgroundAlpha(activity, 0.5f)
        showAtLocation(view, Gravity.CENTER, 0, 0)
    }
}
