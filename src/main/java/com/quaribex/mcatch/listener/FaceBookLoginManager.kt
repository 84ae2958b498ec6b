/*
 * Wraps the Facebook SDK login flow behind one shared instance that is created lazily.
 * initFaceBook must run first: it creates a CallbackManager and registers a login callback that
 * forwards success, cancellation and errors to the given OnLoginSuccessListener. faceBookLogin
 * then starts the login from an activity. The host activity must pass its onActivityResult
 * arguments to setOnActivityResult so the CallbackManager can deliver the outcome.
 */
package com.quaribex.mcatch.listener

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class FaceBookLoginManager {

    companion object {
        private var sInstance: FaceBookLoginManager? = null
        /**
         * Double-checked creation: the outer null test skips the lock once an instance exists, and
         * the inner test inside the lock stops two racing threads from each building one.
         */
        val instance: FaceBookLoginManager?
            get() {
                if (sInstance == null) {
                    synchronized(FaceBookLoginManager::class.java) {
                        if (sInstance == null) {
                            sInstance = FaceBookLoginManager()
                        }
                    }
                }
                return sInstance
            }
    }

    private var mFaceBookCallBack: CallbackManager? = null


    fun faceBookLogin(context: Context?) {
        // The context must be an Activity or null, because any other Context fails this cast at
        // runtime.
        LoginManager.getInstance().logInWithReadPermissions(
                context as Activity?,
                listOf("public_profile,email"))
    }

    fun initFaceBook(context: Context?, mListener: OnLoginSuccessListener) {
        // Each call replaces the previous CallbackManager, so results reach only the callback
        // registered most recently.
        mFaceBookCallBack = CallbackManager.Factory.create()
        mFaceBookCallBack?.run {
            LoginManager.getInstance().registerCallback(mFaceBookCallBack, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult?) {
                    // A null LoginResult is dropped, so the listener hears nothing in that case.
                    result?.let { mListener.OnSuccess(it) }
                }

                override fun onCancel() {
                    mListener.onCancel()
                }

                override fun onError(error: FacebookException?) {
                    mListener.onError(error)
                }
            })
        }


    }

    fun setOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mFaceBookCallBack?.onActivityResult(requestCode, resultCode, data)
    }


}
