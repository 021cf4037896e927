/*
 * Specializes the base response so that its payload is a list of T.
 */
package com.dx168.gbquote.bean;

import java.util.List;

public class BaseListResponse<T> extends BaseResponse<List<T>> {

}
