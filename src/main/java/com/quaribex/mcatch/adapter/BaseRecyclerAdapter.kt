/*
 * Inflates one layout for every row and hands each bind to onBind with the item at that position.
 * Its holder caches child views by id in a SparseArray, so each id is looked up with findViewById
 * once per row.
 */
package com.quaribex.mcatch.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView

/**
 * A RecyclerView adapter over a list, every row inflated from [layoutId]; subclasses fill a row
 * in [onBind]. The list is used as it is, not copied ([mData]), so changes the owner makes to it
 * show after notifyDataSetChanged(); null means an empty list.
 */
abstract class BaseRecyclerAdapter<T>(list: ArrayList<T>?, private val layoutId: Int) :
    RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder>() {

    /**
     * A null list is replaced by a new empty one owned by the adapter.
     */
    val mData: ArrayList<T> = list ?: ArrayList()

    /**
     * viewType is ignored, so every row uses layoutId. Passing false leaves attaching the view to
     * RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        onBind(holder, position, mData[position])
    }

    override fun getItemCount(): Int = mData.size

    abstract fun onBind(holder: ViewHolder, position: Int, data: T)

    /** A row, with its child views looked up once and kept. */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val views = SparseArray<View>()

        @Suppress("UNCHECKED_CAST")
        fun <V : View> bind(@IdRes viewId: Int): V {
            var view = views.get(viewId)
            if (view == null) {
                view = itemView.findViewById(viewId)
                views.put(viewId, view)
            }
            // The cast is unchecked: a wrong V fails with ClassCastException where the caller uses
            // the view.
            return view as V
        }

        /** Sets the text of the TextView [resId]; other views are left alone. */
        fun setText(@IdRes resId: Int, text: CharSequence?): ViewHolder {
            (bind<View>(resId) as? TextView)?.text = text
            // Returns the holder so several setters can be chained.
            return this
        }

        /** Loads [url] into the SimpleDraweeView [resId]; other views are left alone. */
        fun setImageURI(@IdRes resId: Int, url: String?): ViewHolder {
            (bind<View>(resId) as? SimpleDraweeView)?.setImageURI(url)
            return this
        }

        // Works on any view kind and, unlike the setters, returns nothing.
        fun setOnClickListener(@IdRes resId: Int, listener: View.OnClickListener) {
            bind<View>(resId).setOnClickListener(listener)
        }
    }
}
