/*
 * Runs the normal linear layout pass inside a catch for IndexOutOfBoundsException only; other
 * exceptions still propagate.
 */
package com.bribenex.base.widgets.recyclerview

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * LinearLayoutManager that survives the "Inconsistency detected" IndexOutOfBoundsException
 * RecyclerView throws when an adapter's data changes without the matching notify call: the
 * layout pass is dropped and the next one shows the new data.
 */
class WrapContentLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
        LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // The error is logged under the tag WrapContentLLM and swallowed. Nothing here
            // requests another layout, so the new data shows on the next layout RecyclerView does.
            Log.e("WrapContentLLM", "layout skipped", e)
        }
    }
}
