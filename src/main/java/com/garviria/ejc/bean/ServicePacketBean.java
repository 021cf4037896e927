package com.garviria.ejc.bean;

import java.io.Serializable;

/**
 * 服务包: a teacher's service packages and recommended courses.
 */
public class ServicePacketBean implements Serializable {
}
