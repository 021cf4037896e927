/*
 * Models one frame of the quote socket protocol: a 20-byte header followed by UTF-8 JSON content.
 * Outgoing packets get a sequence number from nextSequence, their length from setContent or the
 * factory, and a checksum computed in toBytes just before the header and content are serialized.
 * build reads a frame from a stream into a reused or new packet. Heartbeats and packets marked
 * internal bypass the parent's send-success and dispatch callbacks.
 */
package com.dx168.gbquote.core.internal;

import bizsocket.tcp.Packet;

import com.dx168.gbquote.core.GBQCmd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public class GBQPacket extends Packet {

    public GBQCmd cmd;
    public final Header header = new Header();
    public String content;
    /**
     * Set by the packet factory when a request carries an "internal" attachment; it suppresses
     * onSendSuccessful and onDispatch.
     */
    public boolean internal;

    public static final byte START_FLAG = (byte) 0xff;

    public static final byte HEARTBEAT_SEQ = (byte) 0x7f;


    /**
     * Shared by every packet through nextSequence; access is only serialized inside that
     * synchronized method.
     */
    public static short currentSequence = 1;

    /**
     * Hands out values cycling through 1..32765, and 32766 is never returned. Trace: with
     * currentSequence 32765 it returns 32765 and leaves 32766; the next call sees 32766, resets,
     * returns 1 and leaves 2.
     */
    static synchronized short nextSequence() {
        short seq = currentSequence;
        currentSequence++;
        if (seq == 32766) {
            currentSequence = 1;
            seq = currentSequence++;
        }
        return seq;
    }

    public static final String EMPTY_CONTENT = "{}";

    /**
     * A non-GBQPacket or null reusedPacket means a fresh packet is allocated. The header is read
     * first because wLen tells how many content bytes follow.
     */
    public static GBQPacket build(Packet reusedPacket, BufferedSource source) throws IOException {
        GBQPacket packet = null;
        if (reusedPacket != null && reusedPacket instanceof GBQPacket) {
            packet = (GBQPacket) reusedPacket;
        } else {
            packet = new GBQPacket();
        }
        Header.build(packet.header, source);
        // wLen counts the 20 header bytes too, so anything under 20 would give a negative content
        // size.
        if (packet.header.wLen < 20) {
            throw new IOException("Invalid packet length: " + packet.header.wLen);
        }
        // Reads exactly wLen - 20 bytes, for example 2 bytes for wLen 22, decoded as UTF-8.
        packet.content = source.readString(packet.header.wLen - 20, Charset.forName("utf-8"));
        packet.cmd = GBQCmd.valueOf(packet.header.wCmd);
        return packet;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getPacketID() {
        return String.valueOf(header.wSeq);
    }

    /**
     * A non-numeric ID makes Integer.valueOf throw; the error is swallowed and wSeq keeps its old
     * value.
     */
    @Override
    public void setPacketID(String packetID) {
        try {
            header.wSeq = Integer.valueOf(packetID);
        } catch (Throwable e) {
        }
    }

    /**
     * wLen is recomputed from the UTF-8 byte count, not the character count. For example, "{}"
     * gives 20 + 2 = 22.
     */
    public void setContent(String content) {
        this.content = content;
        if (header != null) {
            header.wLen = 20 + ByteString.encodeUtf8(content).size();
        }
    }

    /**
     * The CRC is recomputed first so it covers the current header fields. The content then follows
     * the header as UTF-8 bytes. An IOException is only printed, and whatever bytes were written
     * are returned.
     */
    @Override
    public byte[] toBytes() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        BufferedSink sink = Okio.buffer(Okio.sink(outputStream));
        try {
            try {
                header.calcCrc();
            } catch (Throwable e) {
            }
            header.writeHeader(sink);
            if (content != null) {
                sink.write(ByteString.encodeUtf8(content));
            }
            sink.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outputStream.toByteArray();
    }

    @Override
    public void setCommand(int command) {
        this.cmd = GBQCmd.valueOf(command);
        header.wCmd = command;
        super.setCommand(command);
    }

    @Override
    public String getDescription() {
        if (cmd != null) {
            return cmd.getDesc();
        }
        return super.getDescription();
    }

    /**
     * Heartbeats and internal packets return early so the parent's send-success handling never
     * sees them.
     */
    @Override
    public void onSendSuccessful() {
        if (getCommand() == GBQCmd.heartbeat.getValue() || internal) {
            return;
        }
        super.onSendSuccessful();
    }

    /**
     * Besides heartbeats and internal packets, NOTIS_SNAPSHOOT pushes are also kept from the
     * parent's dispatch.
     */
    @Override
    public void onDispatch() {
        if (getCommand() == GBQCmd.heartbeat.getValue() || getCommand() == GBQCmd.NOTIS_SNAPSHOOT.getValue() || internal) {
            return;
        }
        super.onDispatch();
    }

    @Override
    public String toString() {
        return "TradePacket " + getDescription() + " {" +
                "header=" + header +
                ", content='" + content + '\'' +
                '}';
    }

    @Override
    public void onPrepareReuse() {
    }

    @Override
    public void onRecycle() {

    }

    /**
     * Wire header of 20 bytes: four single bytes, four 16-bit fields, one 32-bit field and two
     * more 16-bit fields. The 16-bit and 32-bit values are held unsigned in int and long.
     */
    public static class Header {
        public byte bStartFlag;
        public byte bVer;
        public byte bEncryptFlag;
        public byte bFrag;
        public int wLen;
        public int wCmd;
        public int wSeq;
        public int wCrc;
        public long dwSID;
        public int wTotal;
        public int wCurSeq;

        /**
         * Masking with 0xffff and 0xffffffffL keeps the unsigned values, so 0xFFFF reads as 65535
         * rather than -1.
         */
        public static Header build(Header header, BufferedSource source) throws IOException {
            header.bStartFlag = source.readByte();
            header.bVer = source.readByte();
            header.bEncryptFlag = source.readByte();
            header.bFrag = source.readByte();
            header.wLen = (source.readShort()) & 0xffff;
            header.wCmd = (source.readShort()) & 0xffff;
            header.wSeq = (source.readShort()) & 0xffff;
            header.wCrc = (source.readShort()) & 0xffff;
            header.dwSID = source.readInt() & 0xffffffffL;
            header.wTotal = (source.readShort()) & 0xffff;
            header.wCurSeq = (source.readShort()) & 0xffff;
            return header;
        }

        /**
         * Field order mirrors build. Each value is cast back to short or int, so only its low 16
         * or 32 bits are written.
         */
        private void writeHeader(BufferedSink sink) throws IOException {
            sink.writeByte(bStartFlag);
            sink.writeByte(bVer);
            sink.writeByte(bEncryptFlag);
            sink.writeByte(bFrag);
            sink.writeShort((short) wLen);
            sink.writeShort((short) wCmd);
            sink.writeShort((short) wSeq);
            sink.writeShort((short) wCrc);
            sink.writeInt((int) dwSID);
            sink.writeShort((short) wTotal);
            sink.writeShort((short) wCurSeq);
        }

        /**
         * Treats b[0] as the lowest byte and b[3] as the highest. For example,
         * {0x01,0x02,0x03,0x04} gives 0x04030201.
         */
        public static int byte2int(byte[] b) {
            return (0xff & b[0]) | (0xff00 & (b[1] << 8)) | (0xff0000 & (b[2] << 24 >>> 8)) | (b[3] << 24);
        }

        /**
         * Packs two shorts with each one's bytes swapped and s1 in the upper half. For example,
         * s1=0x0102 and s2=0x0304 give bytes {0x03,0x04,0x01,0x02}, which byte2int turns into
         * 0x02010403.
         */
        public static int htons(short s1, short s2) {
            byte[] bytes = new byte[4];

            bytes[3] = (byte) (0x000000FF & s1);
            bytes[2] = (byte) ((0x0000FF00 & s1) >> 8);
            bytes[1] = (byte) (0x000000FF & s2);
            bytes[0] = (byte) ((0x0000FF00 & s2) >> 8);
            return byte2int(bytes);
        }

        /**
         * wCrc is zeroed first so the checksum field contributes nothing to its own sum. The
         * header is then XOR-ed as 32-bit words.
         */
        public void calcCrc() throws IOException {
            wCrc = 0;
            int sum = 0;
            sum ^= byte2int(new byte[]{bStartFlag, bVer, bEncryptFlag, bFrag});
            sum ^= htons((short) wLen, (short) wCmd);
            sum ^= htons((short) wSeq, (short) wCrc);
            // The compound assignment narrows the result back to int, so only dwSID's low 32 bits
            // are mixed in, without the byte swapping applied to the other fields.
            sum ^= dwSID;
            sum ^= htons((short) wTotal, (short) wCurSeq);
            // Folds the 32-bit sum to 16 bits by XOR-ing its halves. The shift is signed, but
            // writeHeader keeps only the low 16 bits.
            wCrc = (0xffff & sum) ^ (sum >> 16);
        }

        @Override
        public String toString() {
            return "Header{" +
                    "bStartFlag=" + bStartFlag +
                    ", bVer=" + bVer +
                    ", bEncryptFlag=" + bEncryptFlag +
                    ", bFrag=" + bFrag +
                    ", wLen=" + wLen +
                    ", wCmd=" + wCmd +
                    ", wSeq=" + wSeq +
                    ", wCrc=" + wCrc +
                    ", dwSID=" + dwSID +
                    ", wTotal=" + wTotal +
                    ", wCurSeq=" + wCurSeq +
                    '}';
        }
    }
}
