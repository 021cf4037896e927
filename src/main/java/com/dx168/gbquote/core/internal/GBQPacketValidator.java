/*
 * Accepts a packet only when GBQProtocolUtil reads its ret as "0"; unreadable content counts as
 * failure.
 */
package com.dx168.gbquote.core.internal;

import bizsocket.core.PacketValidator;
import bizsocket.tcp.Packet;

public class GBQPacketValidator implements PacketValidator {

    public GBQPacketValidator() {
    }

    @Override
    public boolean verify(Packet packet) {
        return GBQProtocolUtil.isSuccessResponse(packet);
    }
}
