/*
 * Wires the chat input views together through a builder. with(activity) creates a helper, each
 * bind call stores one view and attaches its listeners, and all later behaviour reads those stored
 * views, any of which may still be null. Visibility is the only shared state: togglePanel and
 * hideBottomLayout switch the bottom container and its emoji and extras panels, while the text
 * watcher swaps the send and add buttons. The panel buttons and the voice switch read views bound
 * by other calls, so every view should be bound before the user can tap. The keyboard is shown and
 * hidden through the activity's InputMethodManager.
 */
package com.quaribex.mcatch.im.util

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quaribex.mcatch.im.widget.RecordButton

/**
 * The input area of the chat room: the text box, send and "+" buttons, the emoji and extras panels
 * below it, and the voice/keyboard switch. The send button shows only while text is typed (the
 * "+" button otherwise); the panels open and close from their buttons and close when the keyboard
 * opens.
 */
class ChatUiHelper private constructor(private val activity: Activity) {

    /**
     * Every view starts null and is set by its bind call. Each use goes through ?. or an early
     * return, so an unbound view is skipped.
     */
    private var contentLayout: LinearLayout? = null
    private var sendButton: Button? = null
    private var editText: EditText? = null
    private var bottomLayout: View? = null
    private var emojiLayout: View? = null
    private var addLayout: View? = null
    private var addButton: ImageView? = null
    private var emojiButton: ImageView? = null
    private var audioButton: RecordButton? = null
    private var audioIv: ImageView? = null
    private var bottomActionBar: View? = null

    fun bindContentLayout(view: LinearLayout): ChatUiHelper {
        contentLayout = view
        return this
    }

    fun bindttToSendButton(button: Button): ChatUiHelper {
        sendButton = button
        // Hidden at bind time because the text box starts empty; the text watcher shows it once
        // text is typed.
        button.visibility = View.GONE
        return this
    }

    fun bindEditText(edit: EditText): ChatUiHelper {
        editText = edit
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Decided again on each change: typing one character shows send and hides add, and
                // deleting back to empty reverses this.
                val typed = !s.isNullOrEmpty()
                sendButton?.visibility = if (typed) View.VISIBLE else View.GONE
                addButton?.visibility = if (typed) View.GONE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Focusing the text box closes any open panel; it passes false, so hideBottomLayout does
        // not request the keyboard itself.
        edit.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) hideBottomLayout(false) }
        return this
    }

    fun bindBottomLayout(view: View): ChatUiHelper {
        bottomLayout = view
        // The bottom container and both panels start hidden, so the chat opens with only the input
        // row.
        view.visibility = View.GONE
        return this
    }

    fun bindEmojiLayout(view: View): ChatUiHelper {
        emojiLayout = view
        view.visibility = View.GONE
        return this
    }

    fun bindAddLayout(view: View): ChatUiHelper {
        addLayout = view
        view.visibility = View.GONE
        return this
    }

    fun bindToAddButton(button: ImageView): ChatUiHelper {
        addButton = button
        // The lambda reads addLayout and emojiLayout when the button is tapped, not now, so those
        // panels may be bound after this call.
        button.setOnClickListener { togglePanel(addLayout, emojiLayout) }
        return this
    }

    fun bindToEmojiButton(button: ImageView): ChatUiHelper {
        emojiButton = button
        button.setOnClickListener { togglePanel(emojiLayout, addLayout) }
        return this
    }

    fun bindAudioBtn(button: RecordButton): ChatUiHelper {
        audioButton = button
        // Hidden at first because the chat starts in text mode.
        button.visibility = View.GONE
        return this
    }

    /** The voice/keyboard switch: it swaps the text box for the hold-to-talk button and back. */
    fun bindAudioIv(iv: ImageView): ChatUiHelper {
        audioIv = iv
        iv.setOnClickListener {
            // The current mode comes from the record button's visibility; an unbound record button
            // counts as text mode.
            val talking = audioButton?.visibility == View.VISIBLE
            audioButton?.visibility = if (talking) View.GONE else View.VISIBLE
            editText?.visibility = if (talking) View.VISIBLE else View.GONE
            hideBottomLayout(false)
            // Going back to text opens the keyboard on the text box; switching to voice closes it.
            if (talking) showSoftInput() else hideSoftInput()
        }
        return this
    }

    fun bindBottomActionBar(view: View): ChatUiHelper {
        bottomActionBar = view
        return this
    }

    /** Fills the emoji panel; a tapped emoji goes into the text box at the cursor. */
    fun bindEmojiData(): ChatUiHelper {
        // Nothing is filled without a bound ViewGroup panel. removeAllViews lets the call be
        // repeated without doubling the emojis.
        val panel = emojiLayout as? ViewGroup ?: return this
        panel.removeAllViews()
        val row = LinearLayout(activity)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER
        EMOJI.forEach { emoji ->
            val tv = TextView(activity)
            tv.text = emoji
            tv.textSize = 24f
            tv.setPadding(12, 12, 12, 12)
            tv.setOnClickListener {
                editText?.let { edit ->
                    val at = edit.selectionStart.coerceAtLeast(0)
                    // insert keeps the rest of the text, and the text watcher then shows the send
                    // button.
                    edit.text.insert(at, emoji)
                }
            }
            row.addView(tv)
        }
        panel.addView(row)
        return this
    }

    /**
     * show is the panel to open and other is the one to close; both sit in the single bottom
     * container.
     */
    private fun togglePanel(show: View?, other: View?) {
        // Without a bottom container there is nothing to open or close.
        val bottom = bottomLayout ?: return
        // Tapping the button of the panel already showing closes the panels and opens the
        // keyboard; for example, tapping emoji twice returns to typing.
        if (bottom.visibility == View.VISIBLE && show?.visibility == View.VISIBLE) {
            hideBottomLayout(true)
            return
        }
        // The keyboard is hidden first, so opening a panel replaces it instead of appearing beside
        // it.
        hideSoftInput()
        // Only one of the emoji and extras panels is visible at a time.
        other?.visibility = View.GONE
        show?.visibility = View.VISIBLE
        bottom.visibility = View.VISIBLE
    }

    /** Closes the panels; with showSoftInput the keyboard opens instead. */
    fun hideBottomLayout(showSoftInput: Boolean) {
        // Closes both panels as well, so the next toggle starts with everything hidden.
        bottomLayout?.visibility = View.GONE
        emojiLayout?.visibility = View.GONE
        addLayout?.visibility = View.GONE
        if (showSoftInput) showSoftInput()
    }

    fun hideSoftInput() {
        // The window token comes from the bound text box; without that box there is no window to
        // hide the keyboard from.
        val edit = editText ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(edit.windowToken, 0)
    }

    private fun showSoftInput() {
        val edit = editText ?: return
        // requestFocus also runs the focus listener set in bindEditText, which closes the panels
        // before the keyboard is asked to show.
        edit.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(edit, 0)
    }

    companion object {
        private val EMOJI = listOf("\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE0E",
            "\uD83D\uDE22", "\uD83D\uDC4D", "\u2764\uFE0F")

        /**
         * The constructor is private, so helpers are created here and then set up with the chained
         * bind calls.
         */
        @JvmStatic
        fun with(activity: Activity): ChatUiHelper = ChatUiHelper(activity)
    }
}
