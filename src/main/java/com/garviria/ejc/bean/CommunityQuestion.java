package com.garviria.ejc.bean;

import java.io.Serializable;

/**
 * 问答详情: one question of a community and its answer.
 */
public class CommunityQuestion implements Serializable {
}
