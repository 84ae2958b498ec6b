/*
 * Checks the rules the login jobs depend on: how the login name is sent, how the Facebook answer's
 * inner code is handled, and the checks made before sign-up and profile data go out. Each test
 * starts the app from MainActivity, or builds ProfileActivity on its own, then types and taps
 * through the Ui helpers. serverSays turns each server error into the dialog's text and dismisses
 * it, so several attempts can follow one another on the same screen.
 */
package com.quaribex.mcatch.login

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.facebook.login.LoginManager
import com.quaribex.mcatch.AppRun
import com.quaribex.mcatch.R
import com.quaribex.mcatch.ui.app.MainActivity
import com.quaribex.mcatch.ui.login.AvatarsActivity
import com.quaribex.mcatch.ui.login.LoginActivity
import com.quaribex.mcatch.ui.login.ProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the login jobs rest on: login type, the login answer's inner code, the sign-up checks. */
@RunWith(RobolectricTestRunner::class)
class LoginRulesTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backendFirst() {
            // Reading the property starts the backend before any activity runs; the value is
            // unused.
            AppRun.backend
        }
    }

    @After
    fun nobodyOnFacebook() {
        // Clears the Facebook sign-in so it cannot leak into the next test.
        LoginManager.signOutForTest()
    }

    private fun start(): LoginActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // MainActivity without a session hands over to LoginActivity, and settle lets its first
        // calls answer.
        return Ui.next(main, LoginActivity::class.java).also { AppRun.settle(300) }
    }

    /** Sends what the user typed and answers the dialog the server's answer brings up; returns its text. */
    private fun serverSays(login: LoginActivity, button: Int): String {
        Ui.tap(login.findViewById(button))
        // A test fails here if no dialog appears while waitUntil polls.
        assertTrue(AppRun.waitUntil { Ui.dialogTexts().isNotEmpty() })
        val text = Ui.dialogTexts().first()
        // Dismissing the dialog matters: dialogTexts only reports a showing dialog, so the next
        // call waits for a new one.
        Ui.tapText(Ui.dialogRoot(), "OK")
        return text
    }

    @Test
    fun theLoginNameIsSentAsEmailPhoneOrUserName() {
        val login = start()
        // The app opens on the sign-up page (index 1), so the login page is chosen first.
        Ui.tap(login.findViewById(R.id.textLogin))
        Ui.type(login, R.id.editPassword, "pass1234")
        // The same password goes with three names; the server's reply shows each was read as an
        // email, a phone number and a username in turn.
        val answers = listOf("nobody@example.com", "+1 555 0100", "nobody_here").map {
            Ui.type(login, R.id.editUserName, it)
            serverSays(login, R.id.buttonEnter)
        }
        assertEquals(listOf("This email is not registered.", "This phone number is not registered.",
                "This username does not exist."), answers)
    }

    @Test
    fun aFacebookUserUnknownToTheServerGoesOnToSignUpWithoutAnError() {
        // the server answers success with inner code 1 ("Cant Find This FB Account")
        LoginManager.signInForTest("fb-8002", "newfan@example.com")
        val login = start()
        Ui.tap(login.findViewById(R.id.mRegisterImageFacebook))
        val avatars = Ui.next(login, AvatarsActivity::class.java)
        assertEquals(emptyList<String>(), Ui.dialogTexts())
        assertEquals("fb-8002", avatars.intent.getStringExtra("fb_userid"))
        assertEquals("newfan@example.com", avatars.intent.getStringExtra("email"))
        // The screen passes the Facebook id and email on to the avatar step, along with a password
        // of 10 characters that the app makes up.
        assertEquals(10, avatars.intent.getStringExtra("password")!!.length)
    }

    @Test
    fun theSignUpPageChecksItsFields() {
        AppRun.backend.state().createAccount("taken@example.com", "pass1234", "Taken")
        val login = start()
        assertEquals(1, login.findViewById<ViewPager>(R.id.login_vapger).currentItem)
        Ui.type(login, R.id.mRegisterEditUserName, "someone@example.com")
        // A missing password is caught on the device and shown as a popup, not as a server dialog.
        Ui.tap(login.findViewById(R.id.mRegisterButtonEnter))
        assertTrue(Ui.popupTexts().contains("Please enter your password."))

        Ui.type(login, R.id.mRegisterEditPassword, "pass1234")
        Ui.type(login, R.id.mRegisterEditUserName, "not-an-email")
        // A malformed email passes the local check, and the server rejects it in a dialog.
        assertEquals("Please enter a valid email address.", serverSays(login, R.id.mRegisterButtonEnter))
        Ui.type(login, R.id.mRegisterEditUserName, "taken@example.com")
        assertEquals("This email has already been registered.", serverSays(login, R.id.mRegisterButtonEnter))
        // No attempt on this page has started another screen.
        assertNull(shadowOf(login).peekNextStartedActivity())
    }

    @Test
    fun theProfileIsCheckedBeforeItIsSent() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Built directly with the extras the avatar step hands over, so the test skips the steps
        // before it.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java)
                .putExtra("avatar", "1").putExtra("email", "new@example.com").putExtra("password", "pass1234")).setup().get()
        Ui.type(profile, R.id.mUsernameEtn, "abc")
        Ui.tap(profile.findViewById(R.id.bottomActionBar))
        // "abc" is 3 characters, below the 4 to 20 range; "Abcd" passes the length and then fails
        // on the missing gender.
        assertTrue(Ui.popupTexts().contains("Please create a username between 4 - 20 characters"))
        Ui.type(profile, R.id.mUsernameEtn, "Abcd")
        Ui.tap(profile.findViewById(R.id.bottomActionBar))
        assertTrue(Ui.popupTexts().contains("Choose your gender"))
        // The call log proves no registration request went out while the checks failed.
        assertTrue(AppRun.backend.state().callLog().none { it.startsWith("submitUserRegister") })
    }
}
