/*
 * Combines list item typing with Serializable and defines four item type codes, 1 to 4, for
 * implementers to return.
 */
package com.garviria.ejc.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public interface BaseFeedItemEntity extends MultiItemEntity, Serializable {

    //普通简介动态类型
    int TYPE_BRIEF = 1;
    //详情问答动态类型
    int TYPE_QUESTION_ANSWER = 2;
    //详情正文动态类型
    int TYPE_ARTICLE = 3;
    //课程安排动态类型
    int TYPE_COURSE = 4;



}
