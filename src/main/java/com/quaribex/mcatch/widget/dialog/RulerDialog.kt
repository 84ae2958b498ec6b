/*
 * A bottom-anchored, full-width dialog holding a RulerView set up from the constructor arguments.
 * When scrolling ends, the chosen value is posted as a sticky EventBus event whose code depends on
 * the title. The close icon only dismisses.
 */
package com.quaribex.mcatch.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import com.bribenex.base.common.EventConfig
import com.quaribex.mcatch.R
import com.quaribex.mcatch.widget.RulerView

import org.greenrobot.eventbus.EventBus

class RulerDialog : Dialog {
    constructor(
        context: Context,
        title: String,
        minScale: Int,
        firstScale: Float,
        maxScale: Int
        ) : super(context) {
        val view = layoutInflater.inflate(R.layout.layout_ruler_dialog, null, false)
        setContentView(view)
        window?.attributes?.gravity = Gravity.BOTTOM
        window?.attributes?.width = context.resources.displayMetrics.widthPixels //设置dialog宽度为屏幕的
        // Clears the window background so that only the layout's own drawing shows.
        window?.setBackgroundDrawable(null)

        findViewById<RulerView>(R.id.rulerView).maxScale = maxScale
        findViewById<RulerView>(R.id.rulerView).firstScale = firstScale
        findViewById<RulerView>(R.id.rulerView).minScale = minScale
        findViewById<TextView>(R.id.titleBar).text = title
        findViewById<RulerView>(R.id.rulerView).onChooseResulterListener = object: RulerView.OnChooseResulterListener{
            override fun onScrollResult(currentValue: String?) {
            }

            override fun onEndResult(endValue: String?) {
                // The title must match exactly: "My Height" posts code 3, "My Age" posts code 2,
                // and any other title posts nothing, so that result is dropped. Sticky posting
                // keeps the latest event for subscribers that register later.
                if(title == "My Height"){
                    EventBus.getDefault().postSticky(EventConfig(3, endValue as Any))
                }else if(title == "My Age") {
                    EventBus.getDefault().postSticky(EventConfig(2, endValue as Any))
                }
            }
        }

        bindClick()
    }

    /**
     * Call after construction; each setter looks up the RulerView again and changes it in place.
     */
    fun setScaleCount(scaleCount: Int) {
        findViewById<RulerView>(R.id.rulerView).scaleCount = scaleCount
    }

    fun setfirstScale(firstScale: Float) {
        findViewById<RulerView>(R.id.rulerView).firstScale = firstScale
    }

    private fun bindClick() {
        findViewById<ImageView>(R.id.imageClose).setOnClickListener {
            this.dismiss()
        }
    }
}
