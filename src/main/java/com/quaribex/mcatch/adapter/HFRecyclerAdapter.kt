/*
 * Uses the same layout-per-row and cached-child-view design as BaseRecyclerAdapter, plus one click
 * listener installed per holder when it is created. That listener reads the row's position and the
 * adapter's current item listener only at tap time, so a listener set after rows exist still
 * works.
 */
package com.quaribex.mcatch.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView

/**
 * A RecyclerView adapter over a list, every row inflated from [layoutId]; subclasses fill a row in
 * [onBind] with the chainable setters of [ViewHolder]. The list is used as it is, not copied, so
 * changes the owner makes to it show after notifyDataSetChanged(); null means an empty list.
 * A tap on a row goes to the listener of [setOnItemClickListener] with the row's position.
 */
abstract class HFRecyclerAdapter<T>(list: ArrayList<T>?, private val layoutId: Int) :
    RecyclerView.Adapter<HFRecyclerAdapter.ViewHolder>() {

    /**
     * A null list becomes a new empty list owned by the adapter.
     */
    val mData: ArrayList<T> = list ?: ArrayList()

    /** The context of the list the rows live in; set when the first row is made. */
    lateinit var context: Context

    /**
     * Until a listener is set, taps on rows do nothing.
     */
    private var onItemClickListener: ((view: View, position: Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (view: View, position: Int) -> Unit) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Each new holder overwrites it with its parent's context. Reading it before any row is
        // created throws UninitializedPropertyAccessException.
        context = parent.context
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
        holder.itemView.setOnClickListener { view ->
            val position = holder.adapterPosition
            // adapterPosition is NO_POSITION while the row is being removed or an update is
            // pending; such taps are dropped.
            if (position != RecyclerView.NO_POSITION) onItemClickListener?.invoke(view, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position must lie within mData, so list changes need the matching notify call.
        onBind(holder, position, mData[position])
    }

    override fun getItemCount(): Int = mData.size

    abstract fun onBind(holder: ViewHolder, position: Int, data: T)

    /** A row, with its child views looked up once and kept. Setters leave views of other kinds alone. */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val views = SparseArray<View>()

        @Suppress("UNCHECKED_CAST")
        fun <V : View> bind(@IdRes viewId: Int): V {
            var view = views.get(viewId)
            if (view == null) {
                view = itemView.findViewById(viewId)
                views.put(viewId, view)
            }
            // The cast is not checked; a wrong V throws ClassCastException at the caller.
            return view as V
        }

        fun setText(@IdRes resId: Int, text: CharSequence?): ViewHolder {
            (bind<View>(resId) as? TextView)?.text = text
            return this
        }

        // Like setText, it does nothing if the view is not a TextView.
        fun setTextColor(@IdRes resId: Int, color: Int): ViewHolder {
            (bind<View>(resId) as? TextView)?.setTextColor(color)
            return this
        }

        fun setImageURI(@IdRes resId: Int, url: String?): ViewHolder {
            (bind<View>(resId) as? SimpleDraweeView)?.setImageURI(url)
            return this
        }

        fun setImageRes(@IdRes resId: Int, @DrawableRes drawable: Int): ViewHolder {
            (bind<View>(resId) as? ImageView)?.setImageResource(drawable)
            return this
        }

        // Applies to any view; resource 0 removes the background.
        fun setBackground(@IdRes resId: Int, @DrawableRes drawable: Int): ViewHolder {
            bind<View>(resId).setBackgroundResource(drawable)
            return this
        }

        // Expects View.VISIBLE, INVISIBLE or GONE; applies to any view.
        fun setVisibility(@IdRes resId: Int, visibility: Int): ViewHolder {
            bind<View>(resId).visibility = visibility
            return this
        }
    }
}
