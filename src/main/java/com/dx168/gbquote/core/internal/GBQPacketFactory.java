/*
 * Builds and parses packets for the bizsocket layer. getRequestPacket turns a Request into a
 * GBQPacket with start flag, gzip flag, command, sequence, content and length; heartbeats go
 * through the same path. getRemotePacket reads the header and payload from the stream and inflates
 * the payload when its encrypt flag equals the gzip flag. The reused packet argument is never
 * used; a new packet is always created.
 */
package com.dx168.gbquote.core.internal;

import android.text.TextUtils;

import bizsocket.tcp.Packet;
import bizsocket.tcp.PacketFactory;
import bizsocket.tcp.Request;

import com.dx168.gbquote.core.GBQCmd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import okio.BufferedSource;
import okio.ByteString;

public class GBQPacketFactory extends PacketFactory {

    /**
     * Value written to and compared against bEncryptFlag to mark a gzip-compressed payload.
     */
    private static final int GZIP_FLAG = 0x31;

    @Override
    public Packet getRequestPacket(Packet reusedPacket, Request request) {
        GBQPacket packet = new GBQPacket();
        packet.header.bStartFlag = GBQPacket.START_FLAG;
        packet.header.bEncryptFlag = GZIP_FLAG;

        //设置命令字
        packet.setCommand(request.command());

        //设置seq
        if(request.command() != GBQCmd.heartbeat.getValue()) {
            // Regular requests draw from the shared cycling counter, while every heartbeat carries
            // the fixed HEARTBEAT_SEQ.
            packet.header.wSeq = GBQPacket.nextSequence();
        } else {
            packet.header.wSeq = GBQPacket.HEARTBEAT_SEQ;
        }

        //设置content
        String content = null;
        if(request.body() != null) {
            content = request.body().utf8();
        }
        // A missing or empty body becomes "{}", so every request has content and its wLen is at
        // least 22 (20 header bytes plus UTF-8 content bytes).
        if(TextUtils.isEmpty(content)) {
            content = GBQPacket.EMPTY_CONTENT;
        }
        //设置length
        packet.header.wLen = 20 + ByteString.encodeUtf8(content).size();
        //设置content
        packet.content = content;

        // Only the presence of the attachment matters; any non-null value marks the packet
        // internal.
        if (request.getFromAttach("internal") != null) {
            //内置请求不做统计
            packet.internal = true;
        }
        return packet;
    }

    /**
     * Builds a Request with the heartbeat command and "{}" body so it gets the same header setup
     * plus the fixed heartbeat sequence.
     */
    @Override
    public Packet getHeartBeatPacket(Packet reusedPacket) {
        Request request = new Request.Builder()
                .command(GBQCmd.heartbeat.getValue())
                .utf8body(GBQPacket.EMPTY_CONTENT)
                .build();
        return getRequestPacket(reusedPacket, request);
    }

    /**
     * Reads the same 20-byte layout as Header.build into a new packet. The fields must be consumed
     * in this exact order.
     */
    @Override
    public Packet getRemotePacket(Packet reusedPacket, BufferedSource bufferedSource) throws IOException {
        GBQPacket packet =  new GBQPacket();
        packet.header.bStartFlag = bufferedSource.readByte();
        packet.header.bVer = bufferedSource.readByte();
        packet.header.bEncryptFlag = bufferedSource.readByte();
        packet.header.bFrag = bufferedSource.readByte();
        packet.header.wLen = (bufferedSource.readShort()) & 0xffff;
        packet.header.wCmd = (bufferedSource.readShort()) & 0xffff;
        packet.header.wSeq = (bufferedSource.readShort()) & 0xffff;
        packet.header.wCrc = (bufferedSource.readShort()) & 0xffff;
        packet.header.dwSID = bufferedSource.readInt() & 0xffffffffL;
        packet.header.wTotal = (bufferedSource.readShort()) & 0xffff;
        packet.header.wCurSeq = (bufferedSource.readShort()) & 0xffff;

        // Only wLen below 20 is rejected; exactly 20 means an empty payload.
        int contentLength = packet.header.wLen - 20;
        if (contentLength < 0) {
            throw new IOException("Invalid packet length: " + packet.header.wLen);
        }
        byte[] rawPayload = bufferedSource.readByteArray(contentLength);

        // Only a payload flagged with GZIP_FLAG is inflated; any other flag value is used as raw
        // bytes.
        byte[] payload = packet.header.bEncryptFlag == GZIP_FLAG ? decompressForGzip(rawPayload) : rawPayload;

        // The String constructor without a charset decodes with the platform default charset.
        packet.content = new String(payload);
        // Sets cmd, wCmd and the parent's command from the header value in one call.
        packet.setCommand(packet.header.wCmd);

        return packet;
    }

    /**
     * Null or empty input is returned unchanged. Otherwise the data is inflated in 1024-byte
     * chunks, and the stream is closed even when reading fails.
     */
    private static byte[] decompressForGzip(byte[] data) throws IOException {
        if (data == null || data.length == 0) {
            return data;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        // The GZIPInputStream constructor reads the gzip header, so data that is not gzip fails
        // here with an IOException that propagates out of getRemotePacket.
        GZIPInputStream gunzip = new GZIPInputStream(in);
        byte[] buffer = new byte[1024];
        int offset = -1;
        try {
            while ((offset = gunzip.read(buffer)) != -1) {
                out.write(buffer, 0, offset);
            }
        } finally {
            gunzip.close();
        }
        return out.toByteArray();
    }
}
