package com.garviria.ejc.model.bean

/**
 * @ describe FeedsActionsEvent
 */
class FeedsActionsEvent
