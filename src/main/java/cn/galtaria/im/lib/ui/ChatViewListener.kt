/*
 * Callbacks from ChatView for sending a typed message and for an image.
 */
package cn.galtaria.im.lib.ui

interface ChatViewListener {
	fun send(msg: String)
	fun large(img: String)
}
