/*
 * Immutable event object that carries a single code string.
 */
package com.garviria.ejc.model.bean

class WXLoginSuccessEvent(val code: String) {
}
