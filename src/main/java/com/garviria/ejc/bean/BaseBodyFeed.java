package com.garviria.ejc.bean;

import java.io.Serializable;

/**
 * Marker interface with no members; implementing it makes a type Serializable.
 */
public interface BaseBodyFeed extends Serializable {
}
