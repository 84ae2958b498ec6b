/*
 * A bottom popup offers two permission choices, an anyone row and a match option, and highlights
 * the chosen one. The Builder holds the texts, and builder() hands it to the secondary
 * constructor, which runs initView() and fills the views. A tap restyles both choices, reports to
 * the OnPermissionClickListener, then dismisses; setSelectedIndex styles without a callback, so
 * callers can mark the current choice before showPop.
 */
package com.quaribex.mcatch.widget.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quaribex.mcatch.R

class PermissionMeChatPopWindow(context: Context) : BasePopWindow(context,R.layout.popupwindow_permission_me_chat,R.style.bottom_translate_animation){

    private var onPermissionClickListener: OnPermissionClickListener? = null

    /**
     * Option 1 is the match choice and option 2 the anyone choice, the same pairing the Builder's
     * option1 and option2 texts follow.
     */
    interface OnPermissionClickListener {
        fun clickOption1()
        fun clickOption2()
    }

    /**
     * These lateinit views are assigned only in initView(context, view); reading them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mAnyoneLl: View
    lateinit var mAnyoneTv: TextView
    lateinit var mMatchTv: TextView
    lateinit var mTitleTv: TextView

    override fun initView(context: Context, view: View) {
        super.initView(context, view)
        mAnyoneLl = view.findViewById(R.id.mAnyoneLl)
        mAnyoneTv = view.findViewById(R.id.mAnyoneTv)
        mMatchTv = view.findViewById(R.id.mMatchTv)
        mTitleTv = view.findViewById(R.id.mTitleTv)

        val mMainLl = view.findViewById<ConstraintLayout>(R.id.mContainerCl)
        //任何人
        mAnyoneLl.setOnClickListener({
            // Styling comes first, then clickOption2, then dismiss, so the listener runs while the
            // popup is still showing and already restyled.
            selectedAnyone()
            onPermissionClickListener?.clickOption2()
            dismiss()
        })

        //互粉
        mMatchTv.setOnClickListener({
            selectedMatches()
            onPermissionClickListener?.clickOption1()
            dismiss()
        })
        // A tap on the outer container dismisses with no restyling and no callback.
        mMainLl.setOnClickListener({
            dismiss()
        })
    }

    /**
     * Only the exact string "1" selects anyone; any other value, such as "0" or "", selects the
     * match option.
     */
    fun setSelectedIndex(index: String) {
        if ("1" == index) {
            selectedAnyone()
        } else {
            selectedMatches()
        }
    }

    /**
     * This and selectedMatches mirror each other: the chosen item gets 16sp bold text and the
     * tinted background, the other gets 14sp default text on opaque white.
     */
    private fun selectedAnyone() {
        mAnyoneTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        mAnyoneLl.setBackgroundColor(Color.parseColor("#15000000"))
        mAnyoneTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        mMatchTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        mMatchTv.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
        mMatchTv.setTypeface(Typeface.DEFAULT)
    }

    private fun selectedMatches() {
        mAnyoneTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        mAnyoneLl.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
        mAnyoneTv.setTypeface(Typeface.DEFAULT)
        mMatchTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        mMatchTv.setBackgroundColor(Color.parseColor("#15000000"))
        mMatchTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
    }

    /**
     * Passes 0.5f to setBackgroundAlpha for the activity, then shows the window at the bottom with
     * zero offsets; the view only supplies the window to attach to.
     */
    public fun showPop(activity: Activity,view: View){
        setBackgroundAlpha(activity, 0.5f)
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }

    fun setOnPermissionClickListener(onPermissionClickListener: OnPermissionClickListener): PermissionMeChatPopWindow {
        this.onPermissionClickListener = onPermissionClickListener
        return this
    }


    class Builder(var context: Context) {

        private var title: String? = null
        private  var option1: String? = null
        private  var option2: String? = null

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setOption1(option1: String): Builder {
            this.option1 = option1
            return this
        }

        fun setOption2(option2: String): Builder {
            this.option2 = option2
            return this
        }

        fun getTitle(): String? {
            return title
        }

        fun getOption1(): String? {
            return this.option1
        }

        fun getOption2(): String? {
            return this.option2
        }

        /**
         * Unset title or options stay null here and become empty text in the secondary
         * constructor.
         */
        fun builder(): PermissionMeChatPopWindow {
            return PermissionMeChatPopWindow(context,this)
        }

    }
    /**
     * initView() is called first because the setText calls below read the lateinit views.
     */
    constructor(context: Context,builder: PermissionMeChatPopWindow.Builder):this(context){
        this.initView()
        mTitleTv.setText(builder.getTitle() ?: "")
        mMatchTv.setText(builder.getOption1() ?: "")
        mAnyoneTv.setText(builder.getOption2() ?:"")
    }

}
