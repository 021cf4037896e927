/*
 * Observer for MergedList results from merged requests; all Observer callbacks are left to
 * subclasses.
 */
package com.dx168.framework.dxrpc;

import io.reactivex.Observer;

public abstract class MergedObserver implements Observer<MergedList> {
}
