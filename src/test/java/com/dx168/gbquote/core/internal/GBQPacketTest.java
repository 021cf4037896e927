/*
 * Checks GBQPacket's wire format through GBQPacketFactory: a hand-built header followed by a
 * gzipped body is parsed back into command, sequence, length and text. A second test moves the
 * static sequence counter near the top of the short range and checks that handed-out sequences
 * stay distinct across the wrap.
 */
package com.dx168.gbquote.core.internal;

import static org.junit.Assert.assertEquals;

import com.dx168.gbquote.core.GBQCmd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import okio.Buffer;

import org.junit.Test;

public class GBQPacketTest {

    @Test
    public void gzipBodyRoundTrip() throws IOException {
        String body = "{\"ret\":0,\"info\":[{\"I\":\"SH.600519\",\"N\":\"贵州茅台\",\"LP\":\"1690.50\"}]}";
        ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gzipped)) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        GBQPacket sent = new GBQPacket();
        sent.header.bStartFlag = GBQPacket.START_FLAG;
        // With this flag the factory gunzips the body, as the content assertion below shows.
        sent.header.bEncryptFlag = 0x31;
        sent.setCommand(GBQCmd.NOTIS_SNAPSHOOT.getValue());
        sent.header.wSeq = 4242;
        sent.header.wLen = 20 + gzipped.size();
        // The trailing "next" lets the test check that the factory consumed exactly one packet's
        // bytes and no more.
        Buffer wire = new Buffer().write(sent.toBytes()).write(gzipped.toByteArray()).writeUtf8("next");

        GBQPacket received = (GBQPacket) new GBQPacketFactory().getRemotePacket(null, wire);

        assertEquals(body, received.getContent());
        assertEquals(GBQCmd.NOTIS_SNAPSHOOT, received.cmd);
        assertEquals(GBQCmd.NOTIS_SNAPSHOOT.getValue(), received.getCommand());
        // The packet ID is the header's sequence number as a decimal string.
        assertEquals("4242", received.getPacketID());
        assertEquals(sent.header.wLen, received.header.wLen);
        // exactly one packet was read
        assertEquals("next", wire.readUtf8());
    }

    @Test
    public void sequencesDoNotRepeatWhenTheyWrap() {
        // Three below Short.MAX_VALUE (32767), so five calls run past the top and wrap; a set of
        // size 5 shows no value came out twice.
        GBQPacket.currentSequence = 32764;
        Set<Short> handedOut = new HashSet<>();
        for (int i = 0; i < 5; i++) {
            handedOut.add(GBQPacket.nextSequence());
        }
        assertEquals(5, handedOut.size());
    }
}
