/*
 * Empty interface with no members, so implementing it adds nothing.
 */
package com.dx168.gbquote.core.internal;

public interface GBQBusiness {

}
