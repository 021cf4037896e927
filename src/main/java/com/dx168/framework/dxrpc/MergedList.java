/*
 * Raw ArrayList type that marks merged results, so Func2AutoMerge flattens it rather than nesting
 * it.
 */
package com.dx168.framework.dxrpc;

import java.util.ArrayList;

public class MergedList extends ArrayList {
}
