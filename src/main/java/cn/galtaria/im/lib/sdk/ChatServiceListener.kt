/*
 * Declares callbacks for chat events: arriving message batches, login success or failure, logout
 * with a type code, and send outcomes.
 */
package cn.galtaria.im.lib.sdk

import cn.galtaria.im.lib.bean.msg.IMMessage

import java.util.ArrayList

interface ChatServiceListener {

    fun onNewMessage(list: ArrayList<IMMessage>)

    fun loginSuccess()

    fun loginError(code: Int, error: String?)

    fun logout(type: Int)

    fun sendSuccess(msg: IMMessage)

    fun sendError(code: Int, error: String?)


}
