package com.garviria.ejc.model.bean

/**
 * Body of an order attribute: one key and its value.
 */
class KeyValueBody(val key: String?, val value: String?)
