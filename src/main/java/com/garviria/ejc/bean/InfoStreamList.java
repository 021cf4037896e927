/*
 * Fixes the list response type to InfoStreamBean items; as a concrete subclass it keeps that
 * element type readable at runtime.
 */
package com.garviria.ejc.bean;

import com.garviria.ejc.http.HttpListInfoResp;

import java.io.Serializable;

public class InfoStreamList extends HttpListInfoResp<InfoStreamBean> implements Serializable { }
