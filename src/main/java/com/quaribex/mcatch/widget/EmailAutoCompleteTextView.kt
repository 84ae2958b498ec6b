package com.quaribex.mcatch.widget

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.Filter
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * E-mail input that offers the common mail domains as the user types: "anna" suggests
 * "anna@gmail.com", "anna@yahoo.com"...; "anna@ho" narrows them to "anna@hotmail.com".
 * Picking a suggestion replaces the whole text.
 */
class EmailAutoCompleteTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.autoCompleteTextViewStyle
) : AppCompatAutoCompleteTextView(context, attrs, defStyleAttr) {

    init {
        threshold = 1
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "inputType") == null) {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        setAdapter(DomainAdapter(context))
    }

    private class DomainAdapter(context: Context) :
        ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, ArrayList()) {

        private val filter = object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val list = suggestionsFor(constraint?.toString() ?: "")
                return FilterResults().apply {
                    values = list
                    count = list.size
                }
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                setNotifyOnChange(false)
                clear()
                (results?.values as? List<String>)?.let { addAll(it) }
                if (count > 0) notifyDataSetChanged() else notifyDataSetInvalidated()
            }

            override fun convertResultToString(resultValue: Any?): CharSequence =
                resultValue?.toString() ?: ""
        }

        override fun getFilter(): Filter = filter
    }

    companion object {
        private const val ANDROID_NS = "http://schemas.android.com/apk/res/android"

        private val DOMAINS = listOf(
            "gmail.com", "yahoo.com", "hotmail.com", "outlook.com", "icloud.com",
            "aol.com", "live.com", "msn.com", "mail.com"
        )

        /** The full addresses to offer for [typed]; none while the local part is empty. */
        internal fun suggestionsFor(typed: String): List<String> {
            val text = typed.trim()
            val at = text.indexOf('@')
            val local = if (at < 0) text else text.substring(0, at)
            if (local.isEmpty() || local.contains(' ')) return emptyList()
            val domainPart = if (at < 0) "" else text.substring(at + 1)
            if (domainPart.contains('@')) return emptyList()
            return DOMAINS.filter {
                it.startsWith(domainPart, ignoreCase = true) && !it.equals(domainPart, ignoreCase = true)
            }.map { "$local@$it" }
        }
    }
}
