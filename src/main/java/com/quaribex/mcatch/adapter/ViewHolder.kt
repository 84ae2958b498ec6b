/*
 * Wraps one item view for a RecyclerView and caches child lookups, so repeated setter calls on a
 * recycled row skip findViewById. Every setter goes through bind and returns this for chaining,
 * except setOnClickListener.
 */
package com.quaribex.mcatch.adapter

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView

class ViewHolder(val mConvertView: View) : RecyclerView.ViewHolder(mConvertView) {

    //查找子视图，并缓存在存放于视图tag中的SparseArray里
    fun <T : View> bind(viewId: Int): T {
        var view: View?
        lateinit var array: SparseArray<View>
        // The cache lives in the item view's tag, so nothing else may store a tag on mConvertView
        // or the cast below fails.
        if (mConvertView.tag == null) {
            array = SparseArray()
            mConvertView.tag = array
        } else {
            array = mConvertView.tag as SparseArray<View>
        }
        view = array.get(viewId)
        // A miss looks the id up once and stores the result, so a second bind for the same id
        // comes straight from the array.
        if (view == null) {
            view = mConvertView.findViewById<View>(viewId)
            array.put(viewId, view)
        }
        return view as T
    }


    fun setText(@IdRes resId: Int, text: CharSequence?): ViewHolder {
        if (bind<View>(resId) is TextView) {
            (bind<View>(resId) as TextView).text = text
        }

        return this
    }


    fun setImageURI(@IdRes resId: Int, url: String?): ViewHolder {
        val v = bind<View>(resId)
        if (v is SimpleDraweeView) {
            v.setImageURI(url)
        }

        return this

    }


    fun setBackground(@IdRes resId: Int, backgroundDrawable: Int): ViewHolder {
        bind<View>(resId).setBackgroundResource(backgroundDrawable)


        return this
    }

    /**
     * Unlike setText, this casts without checking, so the id must name a TextView.
     */
    fun setTextColor(@IdRes resId: Int, color: Int): ViewHolder {
        (bind<View>(resId) as TextView).setTextColor(color)
        return this
    }

    fun setImageRes(@IdRes resId: Int, drawableId: Int): ViewHolder {
        val v = bind<View>(resId)
        if (v is SimpleDraweeView) {
            v.setImageResource(drawableId)
        }
        // A SimpleDraweeView is also an ImageView, so such a view receives setImageResource twice.
        if (v is ImageView) {
            v.setImageResource(drawableId)
        }
        return this
    }

    fun setVisibility(@IdRes resId: Int, visibility: Int): ViewHolder {
        bind<View>(resId).visibility = visibility
        return this
    }

    fun setOnClickListener(@IdRes resId: Int, l: View.OnClickListener) {
        bind<View>(resId).setOnClickListener(l)
    }
}
