package com.garviria.ejc.bean;

import java.io.Serializable;

/**
 * 直播在线人数: the audience of a live lesson.
 */
public class LookNum implements Serializable {
}
