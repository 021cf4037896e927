/*
 * Wraps a nullable list of IMMessage objects as a single value.
 */
package cn.galtaria.im.lib.bean.event

import cn.galtaria.im.lib.bean.msg.IMMessage

class NewMsgEvent(val list: ArrayList<IMMessage>?) {

}
