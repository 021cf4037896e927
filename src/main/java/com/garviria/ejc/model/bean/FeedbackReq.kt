/*
 * Serializable feedback request with nullable name, phone and description, plus a non-null reason
 * id.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

class FeedbackReq(val name:String?,val phone:String?,val description:String?,val reasonId:Int): Serializable {

}
