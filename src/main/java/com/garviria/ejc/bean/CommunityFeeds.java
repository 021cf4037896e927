package com.garviria.ejc.bean;

import java.io.Serializable;

/**
 * 社区通知详情: one notice of a community.
 */
public class CommunityFeeds implements Serializable {
}
