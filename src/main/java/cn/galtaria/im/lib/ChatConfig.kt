/*
 * Holds mutable process-wide settings shared by the chat code.
 */
package cn.galtaria.im.lib

object ChatConfig{
   var isDebug = false
   var userImIdentifier = ""
   var salesImIdentifier = ""
   var salesRealName = ""
}
