/*
 * Carries a sender's nickname and avatar, parsed by Gson from custom-element JSON.
 */
package cn.galtaria.im.lib.bean.msg

class UserAttrs {
    var nickname = ""
    var avatar = ""
}
