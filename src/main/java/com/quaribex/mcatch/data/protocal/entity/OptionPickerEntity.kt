/*
 * Holds an index and a list of picker items, each showing its name as wheel text.
 */
package com.quaribex.mcatch.data.protocal.entity

import com.quaribex.mcatch.widget.pickerview.wheelView.interfaces.IPickerViewData

data class OptionPickerEntity(
    var optionIndex: Int,
    var optionItems: List<OptionPickerBean>
) {
    class OptionPickerBean(
        var name: String
    ) :  IPickerViewData  {
        /**
         * Returns name as the picker's display text, unchanged.
         */
        override fun getPickerViewText(): String {
            return name
        }
    }
}
