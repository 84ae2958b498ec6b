/*
 * Renders the reasons offered when deleting an account. The selected entry is drawn at 16sp bold
 * on a tinted background, and every other entry at 14sp with the default typeface on white.
 */
package com.quaribex.mcatch.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.entity.DeleteAccountEntity

class DeleteAccountAdapter :
    BaseQuickAdapter<DeleteAccountEntity, BaseViewHolder>(R.layout.item_delete_account) {
    override fun convert(helper: BaseViewHolder, item: DeleteAccountEntity) {
        val view = helper.getView<TextView>(R.id.mContentTv)
        view.text = item.content
        // Both branches reset size, typeface and background so a reused holder never keeps the
        // selected look. Styling follows item.isSelected alone, so the row is restyled only when
        // that flag changes and the adapter is notified.
        if (item.isSelected) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            view.setBackgroundColor(Color.parseColor("#15000000"))
        } else {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            view.typeface = Typeface.DEFAULT
            view.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
        }
    }

}
