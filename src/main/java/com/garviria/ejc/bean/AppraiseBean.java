package com.garviria.ejc.bean;

import java.io.Serializable;

/**
 * 课程评分: a course's score by its subscriber.
 */
public class AppraiseBean implements Serializable {
}
