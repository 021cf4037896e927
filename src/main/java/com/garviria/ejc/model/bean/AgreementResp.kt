/*
 * Extends CodeResp with nullable orderid and token, both null until assigned.
 */
package com.garviria.ejc.model.bean

class AgreementResp : CodeResp() {

    var orderid: String? = null
    var token: String? = null
}
