/*
 * Callback contract through which the Facebook login wrapper reports success, error or
 * cancellation.
 */
package com.quaribex.mcatch.listener

import com.facebook.FacebookException
import com.facebook.login.LoginResult

interface OnLoginSuccessListener {
    fun OnSuccess(result: LoginResult?)
    fun onError(error: FacebookException?)
    fun onCancel()
}
