/*
 * Holds one chat message for display, filled from history records or SDK messages.
 */
package cn.galtaria.im.lib.bean.msg

class IMMessage {
    var datetime: Long = 0
    var isSend = false
    var isDivider = false
    var isSystem = false
    var isRead = false
    var isImg = false
    var text = ""
    var thumbnail = ""
    var large = ""
    var userAttrs = UserAttrs()
}
