/*
 * Shows a dialog pinned to the bottom of the screen at full screen width, with a title, a close
 * icon and a single-choice list of options. It passes the tapped option to a callback from the
 * caller and then closes. The adapter draws each row either from a String, highlighting the tapped
 * position, or from an OptionEntity, highlighting it by its isSelected flag. On a tap the adapter
 * records the position and hands the item to the dialog. The dialog calls the callback, moves the
 * isSelected flag to the tapped OptionEntity in the options list and dismisses.
 */
package com.quaribex.mcatch.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.BaseRecyclerAdapter
import com.quaribex.mcatch.adapter.ViewHolder
import com.quaribex.mcatch.data.protocal.entity.OptionEntity

class OptionalDialog<T>(context: Context, title: String, options: ArrayList<T>) : Dialog(context) {

    /**
     * Read at click time, so setCheckCallback may be called after construction; if it is never
     * set, a tap only updates the selection and closes.
     */
    private var callback: ((T) -> Unit)? = null

    init {
        setContentView(layoutInflater.inflate(R.layout.layout_ethnicity_dialog, null, false))
        window?.attributes?.gravity = Gravity.BOTTOM
        window?.attributes?.width = context.resources.displayMetrics.widthPixels
        window?.setBackgroundDrawable(null)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerEthnicity)
        recyclerView.layoutManager = LinearLayoutManager(context)

        val textTitle = findViewById<TextView>(R.id.textTitle)
        textTitle.text = title

        findViewById<ImageView>(R.id.mCloseIv).setOnClickListener {
            dismiss()
        }

        setArrayList(options)
    }

    fun setArrayList(options: ArrayList<T>) {
        val adapter = EthnicityAdapter<T>(options)
        adapter.setItemCallback {
            callback?.invoke(it)

            // 清除所有选中状态，并记录被点击项的位置
            var selectedIndex = 0
            // Clears every OptionEntity's flag and finds the tapped item's index by name. With
            // options A, B, C and C tapped, selectedIndex becomes 2 and C is then marked. With
            // duplicate names the last match wins.
            for ((index, entity) in options.withIndex()) {
                if (entity is OptionEntity) {
                    entity.isSelected = false
                    options[index] = entity
                    if ((it as OptionEntity).name == entity.name) {
                        selectedIndex = index
                    }
                }
            }

            // String options skip this block, so their highlight comes only from the adapter's
            // mCheckedId.
            if (it is OptionEntity) {
                it.isSelected = true
                options[selectedIndex] = it
            }

            adapter.mData
            dismiss()
        }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerEthnicity)
        recyclerView.adapter = adapter
    }

    fun setCheckCallback(callback: (T) -> Unit) {
        this.callback = callback
    }

    class EthnicityAdapter<T>(list: ArrayList<T>) : BaseRecyclerAdapter<T>(list, R.layout.item_profile_ethnicity) {

        /**
         * Row position of the highlighted String item, where -1 means none; OptionEntity rows also
         * update it when they are bound as selected.
         */
        private var mCheckedId = -1
        var onItemClickCallback: ((T) -> Unit)? = null

        override fun onBind(holder: ViewHolder, position: Int, data: T) {
            if (data is String) {
                holder.setText(R.id.textContent, data)

                if (position == mCheckedId) {
                    holder.bind<ImageView>(R.id.imageSelected).visibility = View.VISIBLE
                    holder.bind<TextView>(R.id.textContent).isSelected = true
                } else {
                    holder.bind<ImageView>(R.id.imageSelected).visibility = View.GONE
                    holder.bind<TextView>(R.id.textContent).isSelected = false
                }
            } else if (data is OptionEntity) {
                holder.setText(R.id.textContent, data.name)

                if (data.isSelected) {
                    mCheckedId = position
                    holder.bind<ImageView>(R.id.imageSelected).visibility = View.VISIBLE
                    holder.bind<TextView>(R.id.textContent).isSelected = true
                } else {
                    holder.bind<ImageView>(R.id.imageSelected).visibility = View.GONE
                    holder.bind<TextView>(R.id.textContent).isSelected = false
                }
            }

            // notifyDataSetChanged rebinds every row, so the previous String highlight is cleared
            // and the new one is shown.
            holder.setOnClickListener(R.id.frameContainer) {
                mCheckedId = position
                onItemClickCallback?.invoke(data)
                notifyDataSetChanged()
            }
        }

        fun setItemCallback(callback: (T) -> Unit) {
            onItemClickCallback = callback
        }
    }
}
