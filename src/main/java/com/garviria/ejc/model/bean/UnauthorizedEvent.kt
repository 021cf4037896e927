/*
 * A stateless class with no fields, so only its type tells it apart.
 */
package com.garviria.ejc.model.bean

class UnauthorizedEvent
