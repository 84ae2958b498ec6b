/*
 * Runnable that dismisses the CommonDialog it was built with when run.
 */
package com.quaribex.mcatch.ui.chat

import com.bribenex.base.widgets.CommonDialog

class ReportSuccessDismissTask(val buildDialog: CommonDialog) : Runnable {

    override fun run() {
        buildDialog.dismiss()
    }
}
