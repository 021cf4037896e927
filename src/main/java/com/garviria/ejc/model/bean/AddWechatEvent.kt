/*
 * Declares a class with no members, so its instances carry no data.
 */
package com.garviria.ejc.model.bean

class AddWechatEvent
