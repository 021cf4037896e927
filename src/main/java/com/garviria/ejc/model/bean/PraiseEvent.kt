/*
 * Plain class carrying one ChatInfo; not a data class, so equality is by reference.
 */
package com.garviria.ejc.model.bean

import com.garviria.ejc.bean.chat.ChatInfo

class PraiseEvent(val info: ChatInfo)
