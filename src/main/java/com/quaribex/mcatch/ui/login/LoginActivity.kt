/*
 * Runs the sign-in screen: a ViewPager holds a login page and a sign-up page inflated from
 * layouts, and it opens on sign-up the first time and on login afterwards. Password login and
 * Facebook login both build a UserLoginEntity and hand it to the injected presenter's submitLogin,
 * while sign-up goes through checkEmailIsExist. The presenter answers through the LoginView
 * callbacks: onLoginSuccess stores the session and opens MainActivity, onCheckEmailSuccess opens
 * AvatarsActivity, and onError turns an unknown Facebook account into a registration using the
 * email cached in Hawk during the Facebook step. An EventBus event of type 4 closes the screen.
 */
package com.quaribex.mcatch.ui.login

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.bribenex.base.common.EventConfig
import com.bribenex.base.ext.getDp
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.utils.AnimationUtils
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.utils.StringUtils
import com.bribenex.base.utils.ToastUtils
import com.bribenex.base.widgets.statusbar.StatusBarUtils
import com.bribenex.base.rx.BaseException
import com.bribenex.base.widgets.CommonDialog
import com.orhanobut.hawk.Hawk
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.UserLoginResp
import com.quaribex.mcatch.data.protocal.entity.UseListReqEntity
import com.quaribex.mcatch.data.protocal.entity.UserLoginEntity
import com.quaribex.mcatch.data.repository.MeRepository
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.im.util.LogUtil
import com.quaribex.mcatch.inject.component.DaggerUserLoginComponent
import com.quaribex.mcatch.inject.module.UserModel
import com.quaribex.mcatch.listener.MyAnimatorListener
import com.quaribex.mcatch.mvp.presenter.login.LoginPresenter
import com.quaribex.mcatch.mvp.view.login.LoginView
import com.quaribex.mcatch.service.impl.MeServiceImpl
import com.quaribex.mcatch.ui.app.MainActivity
import com.quaribex.mcatch.utils.login.LoginPagerAdapter
import com.quaribex.mcatch.widget.EmailAutoCompleteTextView

import java.security.SecureRandom

import leifu.viewpagertransfomerlibrary.transformer.CubePageTransformer

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Registers this screen under an ARouter path so it can be opened by route rather than by class.
 */
@Route(path = "/mcatch/login")
class LoginActivity : BaseMvpActivity<LoginPresenter>(), LoginView {

    /**
     * Created in onCreate. It receives activity results in onActivityResult and dispatches them to
     * the Facebook callback registered in execFBLogin.
     */
    private var callbackManager: CallbackManager? = null

    override fun initActivityComponent() {
        // Dagger builds the login component on top of the shared activity component and injects
        // mPresenter into this activity.
        DaggerUserLoginComponent.builder()
                .activityComponent(activityComponent)
                .userModel(UserModel())
                .build()
                .inject(this)
    }

    override fun initView() {
        // Paired with unregisterEventBus in onDestroy; without it onFinishEvent never receives
        // events.
        registerEventBus()
        // Hands this activity to the presenter so its results come back through onLoginSuccess,
        // onCheckEmailSuccess and onError.
        mPresenter.setMView(this)
        StatusBarUtils.setImmersiveStatusBar(this, false)
        StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.transparent))
        initLoopSwitch()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hawk is read and written by the Facebook flow and by onLoginSuccess, so it is built here
        // only if it has not been built already.
        if (!Hawk.isBuilt()) {
            Hawk.init(applicationContext).build()
        }
        callbackManager = CallbackManager.Factory.create()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the server check repeats each time the screen becomes visible
        // again.
        touchServer()
    }

    /**
     * Builds both pages and wires their listeners. The list order fixes page indexes: 0 is login
     * and 1 is sign-up, which the setCurrentItem calls below rely on.
     */
    private fun initLoopSwitch() {
        val viewPager = findViewById<ViewPager>(R.id.login_vapger)
        viewPager.setPageTransformer(false, CubePageTransformer())
        val list = arrayListOf<View>()
        val loginView = layoutInflater.inflate(R.layout.layout_login, null, false)
        val signUpView = layoutInflater.inflate(R.layout.layout_signup, null, false)
        list.add(loginView)
        list.add(signUpView)
        val loginJoinText = loginView.findViewById<TextView>(R.id.textJoinNow)
        val paint = loginJoinText.paint
        // Assigning flags replaces every other paint flag on this text rather than adding
        // underline to them.
        paint.flags = Paint.UNDERLINE_TEXT_FLAG
        loginView.findViewById<ImageView>(R.id.buttonEnter).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                v?.let {
                    // Validation and submission run in onAnimationEnd, so they start only after
                    // the click scale animation finishes.
                    AnimationUtils.scaleAnimViewClick(v).addListener(object : MyAnimatorListener() {
                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            val editUserName = loginView.findViewById<EditText>(R.id.editUserName)
                            // Checks the raw text, so a field holding only spaces passes here and
                            // is sent trimmed to an empty string.
                            if (TextUtils.isEmpty(editUserName.text)) {
                                popToast.show("Please enter your Email Username.")
                                return
                            }
                            val editPassword = loginView.findViewById<EditText>(R.id.editPassword)
                            if (TextUtils.isEmpty(editPassword.text)) {
                                popToast.show("Please enter your password.")
                                return
                            }
                            val loginName = editUserName.text.toString().trim()
                            val loginPassword = editPassword.text.toString().trim()
                            // 1: email, 2: phone, 3: user name
                            val loginType = if (loginName.contains("@")) "1" else if (StringUtils.isMobilePhone(loginName)) "2" else "3"
                            // Reads the stored locations synchronously, and only the first row is
                            // used. Country "X", city "Y" and address "Z" give currentAddress
                            // "X,Y,Z" and currentCity "Y". A null or empty list sends empty
                            // strings for both.
                            val database = CatchDatabase.getInstance(this@LoginActivity)
                            val cityList = database.companyDao.allCity
                            val loginEntity: UserLoginEntity
                            if (cityList != null && cityList.isNotEmpty()) {
                                val country = cityList[0].country
                                val city = cityList[0].city
                                val address = cityList[0].address
                                val currentAddress = "$country,$city,$address"
                                val currentCity = cityList[0].city
                                loginEntity = UserLoginEntity(loginName, loginPassword, currentAddress, currentCity, loginType)
                            } else {
                                loginEntity = UserLoginEntity(loginName, loginPassword, "", "", loginType)
                            }
                            mPresenter.submitLogin(loginEntity)
                        }
                    })
                }
            }
        })
        loginView.findViewById<TextView>(R.id.forgetPasswordTv).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(android.content.Intent(this@LoginActivity, ForgetPasswordActivity::class.java))
            }
        })
        loginView.findViewById<ImageView>(R.id.imageFacebook).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                facebookLogin()
            }
        })
        loginView.findViewById<TextView>(R.id.textJoinNow).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Index 1 is signUpView, based on the order of the list above.
                viewPager.setCurrentItem(1)
            }
        })
        loginView.findViewById<View>(R.id.mGotoRegisterClickV).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewPager.setCurrentItem(1)
            }
        })
        val signUpUserName = signUpView.findViewById<EmailAutoCompleteTextView>(R.id.mRegisterEditUserName)
        // Moves the email suggestion dropdown 10 dp below the field.
        signUpUserName.setDropDownVerticalOffset(getDp(10))
        val signUpLoginText = signUpView.findViewById<TextView>(R.id.textLogin)
        val signUpPaint = signUpLoginText.paint
        signUpPaint.flags = Paint.UNDERLINE_TEXT_FLAG
        signUpView.findViewById<ToggleButton>(R.id.togglePassword)
                .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
                    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                        // Checked shows the password as plain text; unchecked masks it again.
                        if (isChecked) {
                            signUpView.findViewById<EditText>(R.id.mRegisterEditPassword).transformationMethod = HideReturnsTransformationMethod.getInstance()

                        } else {
                            signUpView.findViewById<EditText>(R.id.mRegisterEditPassword).transformationMethod = PasswordTransformationMethod.getInstance()
                        }
                    }
                })
        signUpView.findViewById<ImageView>(R.id.mRegisterButtonEnter).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                v?.let {
                    AnimationUtils.scaleAnimViewClick(v).addListener(object : MyAnimatorListener() {
                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            val userName = signUpView.findViewById<EmailAutoCompleteTextView>(R.id.mRegisterEditUserName)
                            // Unlike the login page, both values are trimmed before the empty
                            // check, so whitespace-only input is rejected here.
                            val userNameText = userName.text.toString().trim()
                            val passwordEdit = signUpView.findViewById<EditText>(R.id.mRegisterEditPassword)
                            val passwordText = passwordEdit.text.toString().trim()
                            if (TextUtils.isEmpty(userNameText)) {
                                popToast.show("Please enter your email address.")
                                return
                            }
                            if (TextUtils.isEmpty(passwordText)) {
                                popToast.show("Please enter your password.")
                                return
                            }
                            // A null Facebook id marks a plain email sign-up, so
                            // onCheckEmailSuccess leaves out the fb_userid extra.
                            mPresenter.checkEmailIsExist(userNameText, passwordText, null)
                        }
                    })
                }
            }
        })
        signUpView.findViewById<ImageView>(R.id.mRegisterImageFacebook).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                facebookLogin()
            }
        })
        signUpView.findViewById<TextView>(R.id.textLogin).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                viewPager.setCurrentItem(0)
            }
        })
        signUpView.findViewById<View>(R.id.mGotoLoginClickV).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewPager.setCurrentItem(0)
            }
        })
        // registerUserPolicyTV
        val policyText = resources.getString(R.string.register_user_policy)
        val ssb = SpannableStringBuilder(policyText)
        // The string resource must contain the exact phrase, because indexOf returns -1 otherwise
        // and setSpan rejects a negative start.
        val accountTermsIn = policyText.indexOf("Terms of user")
        // Both the click span and the white colour span cover the same range, so the phrase is
        // clickable and drawn in white.
        ssb.setSpan(protocolClick, accountTermsIn, accountTermsIn + "Terms of user".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#ffffff")), accountTermsIn, accountTermsIn + "Terms of user".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val privacyPolicyIn = policyText.indexOf("Privacy Policy")
        ssb.setSpan(policyClick, privacyPolicyIn, privacyPolicyIn + "Privacy Policy".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#ffffff")), privacyPolicyIn, privacyPolicyIn + "Privacy Policy".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        signUpView.findViewById<TextView>(R.id.mUserPolicyTv).text = ssb
        // ClickableSpan.onClick is only reached when the TextView uses LinkMovementMethod.
        signUpView.findViewById<TextView>(R.id.mUserPolicyTv).movementMethod = LinkMovementMethod.getInstance()

        viewPager.adapter = LoginPagerAdapter(list)
        // The flag is unset only on the first run. That run opens the sign-up page and stores
        // true, so later runs open on login.
        val isNotFirstLogin = SPUtil.getBoolean("is_not_first_inapp")
        if (isNotFirstLogin) {
            viewPager.currentItem = 0
        } else {
            viewPager.currentItem = 1
            SPUtil.putBoolean("is_not_first_inapp", true)
        }
    }

    /**
     * Both span objects are property initializers that run during construction, so they already
     * exist when initView attaches them to the policy text. Each one opens WebViewActivity with
     * its page in the "url" extra.
     */
    private val protocolClick = object : ClickableSpan(){
        override fun onClick(widget: View) {
            val intent = Intent(this@LoginActivity, WebViewActivity::class.java)
            intent.putExtra("url", "https://www.dating-app.example/terms.html")
            startActivity(intent)
        }
    }

    private val policyClick = object : ClickableSpan(){
        override fun onClick(widget: View) {
            val intent = Intent(this@LoginActivity, WebViewActivity::class.java)
            intent.putExtra("url", "https://www.dating-app.example/privacy.html")
            startActivity(intent)
        }
    }

    /**
     * An existing unexpired token skips the SDK login dialog and goes straight to querying the
     * email. A missing or expired token starts a new SDK login first.
     */
    private fun facebookLogin() {
        val accessToken = AccessToken.getCurrentAccessToken()
        if (accessToken != null && !accessToken.isExpired) {
            execWebLoginAfterFBEmail()
        } else {
            execFBLogin()
        }
    }

    /**
     * Asks the Graph API for the email, caches it under the Facebook user id, and submits a login
     * of type "5".
     */
    private fun execWebLoginAfterFBEmail() {
        // Cancelling before showing means at most one loading dialog is visible.
        mLoadingDialog.cancelDialog()
        mLoadingDialog.showDialog()
        queryFBUserInfo(object : GraphRequest.GraphJSONObjectCallback {
            override fun onCompleted(jsonObj: JSONObject?, response: GraphResponse?) {
                mLoadingDialog.cancelDialog()
                jsonObj?.let {
                    val email = jsonObj.optString("email")
                    // optString returns an empty string when the key is missing, so this check
                    // also covers a user who did not grant the email permission.
                    if (email == null || email.isEmpty()) {
                        ToastUtils.showToast("Please allow us to access your email to continue. Thank you.")
                        return
                    }
                    val currentAccessToken = AccessToken.getCurrentAccessToken()
                    currentAccessToken?.let {
                        if (currentAccessToken.isExpired) {
                            return
                        }
                        val fbUserId = currentAccessToken.userId
                        fbUserId?.let {
                            // Stored under a key built from the user id so that onError can read
                            // the email back with the same key format if the backend does not know
                            // the account.
                            Hawk.put("$fbUserId.com.mixy.page.login.fb.email", email)
                        }
                        // A Facebook login sends type "5", an empty password, empty location
                        // fields, and the Facebook user id as the last argument.
                        val userLoginEntity = UserLoginEntity(email, "", "", "", "5", fbUserId)
                        mPresenter.submitLogin(userLoginEntity)
                    }
                }
            }
        })
    }

    /**
     * Starts the SDK login with only the email read permission. The result arrives through
     * onActivityResult, then callbackManager, then the callback below.
     */
    private fun execFBLogin() {
        mLoadingDialog.cancelDialog()
        mLoadingDialog.showDialog()
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("email"))
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult?) {
                mLoadingDialog.cancelDialog()
                loginResult?.let {
                    // After a successful login the SDK's current token is set, which
                    // execWebLoginAfterFBEmail and queryFBUserInfo both read.
                    execWebLoginAfterFBEmail()
                }
            }

            override fun onCancel() {
                mLoadingDialog.cancelDialog()
            }

            override fun onError(error: FacebookException?) {
                mLoadingDialog.cancelDialog()
            }
        })
    }

    /**
     * With no token or an expired one, this returns without running the request, so the callback
     * is never called.
     */
    private fun queryFBUserInfo(callback: GraphRequest.GraphJSONObjectCallback?) {
        val currentAccessToken = AccessToken.getCurrentAccessToken()
        currentAccessToken?.let {
            if (currentAccessToken.isExpired) {
                return
            }
            val request = GraphRequest.newMeRequest(currentAccessToken, callback)
            val parameters = Bundle()
            // Requests only the email field from the "me" endpoint.
            parameters.putString("fields", "email")
            request.parameters = parameters
            request.executeAsync()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarding here is what delivers the SDK login result to the callback registered in
        // execFBLogin.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    // EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(eventConfig: EventConfig) {
        // Only event type 4 finishes this screen; any other event type is ignored here.
        if (eventConfig.eventType == 4) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from EventBus, balancing registerEventBus in initView.
        unregisterEventBus()
    }

    /**
     * Hides the loading dialog on any error. Only the exact message "Cant Find This FB Account"
     * triggers the Facebook registration path.
     */
    override fun onError(errorCode: Int, errorMsg: String, needShowError: Boolean) {
        super.onError(errorCode, errorMsg, needShowError)
        if (mLoadingDialog.isShowing) {
            mLoadingDialog.hide()
        }
        if (errorMsg == "Cant Find This FB Account") {
            val accessToken = AccessToken.getCurrentAccessToken()
            // The current token supplies the user id needed to rebuild the Hawk key written in
            // execWebLoginAfterFBEmail.
            if (accessToken == null || accessToken.isExpired) {
                return
            }
            val fbUserId = accessToken.userId
            val fbEmailKey = "$fbUserId" + ".com.mixy.page.login.fb.email"
            // Returns the email cached during the Facebook step for this user id, or null if none
            // was stored.
            val fbEmail = Hawk.get<String>(fbEmailKey)
            // Registers the Facebook user with a random 10-character password. Passing fbUserId
            // makes onCheckEmailSuccess forward it to the next screen.
            mPresenter.checkEmailIsExist(fbEmail, getRandomPassword(10), fbUserId)
        }
    }

    /**
     * Each character comes from SecureRandom.nextInt(36), an index from 0 to 35 into the 26
     * letters and 10 digits. A length of 10 gives 10 characters, and a length of 0 gives an empty
     * string.
     */
    private fun getRandomPassword(length: Int): String {
        val chars = "abcdefghijklmnopqrstuvwxyz0123456789"
        val random = SecureRandom()
        val sb = StringBuffer()
        for (i in 0 until length) {
            val number = random.nextInt(36)
            sb.append(chars[number])
        }
        return sb.toString()
    }

    // LoginView
    override fun onCheckEmailSuccess(username: String, password: String, fb_userid: String?) {
        // Carries the checked credentials to AvatarsActivity. The fb_userid extra is added only
        // when the id is non-null and non-empty.
        startActivity(Intent(this, AvatarsActivity::class.java).apply {
            putExtra("email", username)
            putExtra("password", password)
            if (fb_userid != null && fb_userid.isNotEmpty()) {
                putExtra("fb_userid", fb_userid)
            }
        })
    }

    override fun onLoginSuccess(loginResp: UserLoginResp) {
        if (mLoadingDialog.isShowing) {
            mLoadingDialog.hide()
        }
        // Stores the session values in SPUtil, and isLogin marks the user as signed in.
        SPUtil.putString("sex", loginResp.sex)
        SPUtil.putString("user_id", loginResp.user_id)
        SPUtil.putString("token", loginResp.token)
        // The password is not kept: the token signs every later request.
        SPUtil.putBoolean("isLogin", true)

        // Reads back the user_id just stored; "0" is returned only if it is absent.
        val userId = SPUtil.getString("user_id", "0")
        // The filter is kept per user and created only when missing, so a user's saved filter
        // survives later logins. A new one starts from the defaults with seeking taken from the
        // login response.
        val userFilterEntityKey = "$userId.com.mixy.home.user.filter"
        if (!Hawk.contains(userFilterEntityKey)) {
            val userFilterEntity = UseListReqEntity.default().apply {
                seeking = loginResp.seeking
            }
            Hawk.put(userFilterEntityKey, userFilterEntity)
        }

        val intent = Intent(this@LoginActivity, MainActivity::class.java)
        startActivity(intent)
        // Finishing removes the login screen, so Back from MainActivity does not return here.
        finish()
    }

    /**
     * Runs the server check on a new plain thread on every onStart. Success is only logged. On
     * failure, a BaseException with msgCode -10 shows its server message in a dialog on the UI
     * thread.
     */
    @SuppressLint("CheckResult")
    private fun touchServer() {
        val thread = Thread(object : Runnable {
            override fun run() {
                val meService = MeServiceImpl().apply {
                    meRepository = MeRepository()
                }
                meService.touchServer().subscribe({
                    LogUtil.d("touch s")
                }) { throwable ->
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            // Every other error type or code is ignored here.
                            if (throwable is BaseException && throwable.msgCode == -10) {
                                val dialog = CommonDialog.Builder(this@LoginActivity)
                                        .setDialogContent(throwable.errorMsg)
                                        .setNeedConfirm(false).setDialogConfirm("OK").setDialogConfirmClick(object : View.OnClickListener{
                                            override fun onClick(v: View?) {
                                            }
                                        }).build()!!
                                // The dialog cannot be dismissed by Back or by touching outside
                                // it, and its confirm click handler does nothing.
                                dialog.setCancelable(false);
                                dialog.showDialog()
                            }
                        }
                    })
                }
            }
        })
        thread.start()
    }

    /**
     * Supplies the layout that holds the ViewPager the base activity inflates for this screen.
     */
    override fun resLayoutId(): Int {
        return R.layout.activity_login
    }
}
