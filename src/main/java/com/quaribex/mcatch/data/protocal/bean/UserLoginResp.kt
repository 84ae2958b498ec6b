/*
 * Plain data holder for the user_id, token, seeking and sex strings, plus a code that may be null.
 */
package com.quaribex.mcatch.data.protocal.bean

data class UserLoginResp(var user_id:String,var token: String,
                         var seeking:String,var sex:String,var code:Int?)
