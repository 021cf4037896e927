/*
 * A class with no members, so an instance carries no data and only its type distinguishes it.
 */
package com.garviria.ejc.model.bean

class UnReadMsgChangedEvent
