/*
 * Memberless class that ResponseConverter.convert accepts as one form of target type.
 */
package com.dx168.framework.dxrpc;

public class TypeContainer {
}
