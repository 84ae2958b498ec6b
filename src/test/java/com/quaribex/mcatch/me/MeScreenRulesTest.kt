/*
 * Checks rules that the Me screens enforce themselves: privacy choices reached through Setting, a
 * verification tile that changes with the account's verifyStatus, and field checks on feedback,
 * the password check and account deletion. Each test creates a user through MeRun, opens the Me
 * tab with openMe, and taps rows by their visible titles. It then checks the backend account, or
 * the popup and dialog texts. The backend is reached in @BeforeClass before any activity exists.
 */
package com.quaribex.mcatch.me

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.quaribex.mcatch.AppRun
import com.quaribex.mcatch.R
import com.quaribex.mcatch.me.MeRun.openMe
import com.quaribex.mcatch.login.Ui
import com.quaribex.mcatch.login.Ui.tap
import com.quaribex.mcatch.ui.me.FeedbackActivity
import com.quaribex.mcatch.ui.me.MyPrivacySettingActivity
import com.quaribex.mcatch.ui.me.MySettingActivity
import com.quaribex.mcatch.ui.me.MyVerifyPasswordActivity
import com.quaribex.mcatch.widget.dialog.VerificationDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The rules the Me screens apply themselves: VIP-only privacy options, the verify tile, their own field checks. */
@RunWith(RobolectricTestRunner::class)
class MeScreenRulesTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backendFirst() {
            // Only reading the property matters, before the first activity is built; its value is
            // discarded.
            AppRun.backend
        }
    }

    @Test
    fun aVipMemberMayLetAnyoneChatAndHideTheOnlineStatus() {
        // The user is a VIP, and the test expects both privacy choices to be saved with no dialog
        // shown.
        val account = MeRun.user("vip@example.com", "Vipper", vip = true)
        val (main, me) = openMe()
        MeRun.tapRow(me.requireView().findViewById(R.id.mMyProfileCategoryRv), "Setting")
        val settings = MeRun.next(main, MySettingActivity::class.java)
        MeRun.tapRow(settings.findViewById(R.id.mSettingRv), "Privacy Setting")
        val privacy = MeRun.next(settings, MyPrivacySettingActivity::class.java)
        tap(privacy.findViewById(R.id.mMessageMeTv))
        MeRun.tapText(MeRun.popup()!!, "Anyone")
        tap(privacy.findViewById(R.id.mOnlineStatusTv))
        MeRun.tapText(MeRun.popup()!!, "Hide")
        // On the backend account, "Anyone" must become receiveMessage "1" and "Hide" must become
        // onlineStatus "2".
        assertTrue(AppRun.waitUntil { account.notifications.receiveMessage == "1" && account.notifications.onlineStatus == "2" })
        assertTrue(MeRun.dialogTexts().isEmpty())
    }

    @Test
    fun onlyAnUnverifiedOrFailedProfileOpensTheVerification() {
        val account = MeRun.user("verify@example.com", "Verifier")
        // With status 2 the tile reads "Pending Verification", and tapping it must not bring up a
        // VerificationDialog.
        account.verifyStatus = 2
        val (_, me) = openMe()
        val tiles = me.requireView().findViewById<RecyclerView>(R.id.mMyProfileCategoryRv)
        MeRun.tapRow(tiles, "Pending Verification")
        assertFalse(ShadowDialog.getLatestDialog() is VerificationDialog)
        account.verifyStatus = 4
        // After the status changes to 4, onRefresh reloads the fragment so the tile is rebuilt
        // with its new title before it is tapped.
        me.onRefresh(me.requireView().findViewById(R.id.mSmartRefreshLayout))
        assertTrue(AppRun.waitUntil { MeRun.tiles(me).contains("Verification Failed") })
        MeRun.tapRow(tiles, "Verification Failed")
        assertTrue(ShadowDialog.getLatestDialog() is VerificationDialog && ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun theScreensRefuseEmptyFieldsAndAWrongDeleteConfirmation() {
        val account = MeRun.user("careful@example.com", "Careful")
        val (main, me) = openMe()
        val tiles = me.requireView().findViewById<RecyclerView>(R.id.mMyProfileCategoryRv)
        // feedback without text
        MeRun.tapRow(tiles, "Feedback")
        val feedback = MeRun.next(main, FeedbackActivity::class.java)
        tap(feedback.findViewById(R.id.bab_right))
        assertTrue(MeRun.popupTexts().contains("Please describe the problem you are experiencing"))
        // Finishing each screen returns to the Me tab, so the next row tap starts from the same
        // place.
        feedback.finish()
        // the password check without a password
        MeRun.tapRow(tiles, "Setting")
        val settings = MeRun.next(main, MySettingActivity::class.java)
        MeRun.tapRow(settings.findViewById(R.id.mSettingRv), "Email")
        val check = MeRun.next(settings, MyVerifyPasswordActivity::class.java)
        tap(check.findViewById(R.id.bab_right))
        assertTrue(MeRun.popupTexts().contains("Password is at least 6 characters long"))
        check.finish()
        // deleting the account needs "DELETE MY ACCOUNT" typed
        MeRun.tapRow(settings.findViewById(R.id.mSettingRv), "Privacy Setting")
        val privacy = MeRun.next(settings, MyPrivacySettingActivity::class.java)
        tap(privacy.findViewById(R.id.mDeleteAccountTv))
        MeRun.tapText(MeRun.popup()!!, "Other")
        // The confirm dialog is read only after a 400 ms pass following the reason choice.
        Ui.pass(400)
        val confirm = ShadowDialog.getLatestDialog()
        confirm.findViewById<EditText>(R.id.mInputEtn).setText("delete it")
        tap(confirm.findViewById(R.id.mConfirmBtn))
        assertTrue(MeRun.popupTexts().contains("Please enter \"DELETE MY ACCOUNT\" to confirm the deletion."))
        // A wrong phrase hides the dialog and shows a popup, and after 3000 ms the same dialog
        // shows again.
        assertFalse(confirm.isShowing)
        Ui.pass(3000)
        assertTrue(confirm.isShowing)      // back for another try
        // A refused confirmation leaves the account in place, starts no activity and stores no
        // feedback for this user.
        assertFalse(account.deleted)
        assertEquals(null, shadowOf(privacy).peekNextStartedActivity())
        assertTrue(AppRun.backend.state().feedback().none { it.uid == account.id })
    }
}
