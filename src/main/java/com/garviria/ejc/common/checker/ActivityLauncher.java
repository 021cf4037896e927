package com.garviria.ejc.common.checker;

/**
 * What starts the Activity that an ActivityChecker checks. Nothing in the app launches through a
 * checker yet, so it names no members.
 */
public interface ActivityLauncher {
}
