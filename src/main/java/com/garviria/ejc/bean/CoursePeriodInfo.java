package com.garviria.ejc.bean;

import java.io.Serializable;

/**
 * 课程周期: the period a course runs.
 */
public class CoursePeriodInfo implements Serializable {
}
