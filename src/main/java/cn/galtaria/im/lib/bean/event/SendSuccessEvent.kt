/*
 * Wraps one nullable IMMessage as a single value.
 */
package cn.galtaria.im.lib.bean.event

import cn.galtaria.im.lib.bean.msg.IMMessage

class SendSuccessEvent(val msg: IMMessage?) {

}
