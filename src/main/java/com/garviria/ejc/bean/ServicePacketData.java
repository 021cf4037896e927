package com.garviria.ejc.bean;

import java.io.Serializable;

/**
 * 服务包配置: the service package settings kept under a config key.
 */
public class ServicePacketData implements Serializable {
}
