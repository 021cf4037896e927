/*
 * Reassembles fragmented responses and normalizes response JSON before dispatch for the bizsocket
 * fragment queue. Fragment count, sequence and index come from the header's bFrag, wTotal, wSeq
 * and wCurSeq. mergeFragment joins the fragment contents into the first packet.
 * prepareDispatchPacket rewrites ret and msg before handing the packet to the parent.
 */
package com.dx168.gbquote.core.internal;

import bizsocket.core.AbstractBizSocket;
import bizsocket.core.AbstractFragmentRequestQueue;
import bizsocket.tcp.Packet;

import com.elvishew.xlog.XLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public class GBQRequestQueue extends AbstractFragmentRequestQueue {

    public GBQRequestQueue(AbstractBizSocket bizSocket) {
        super(bizSocket);
    }

    /**
     * Appends the content of each fragment in list order, so the list must already be ordered by
     * fragment index. The result is stored in the first packet, which is returned.
     */
    @Override
    public Packet mergeFragment(FragmentInfo fragmentInfo) {
        List<Packet> packets = fragmentInfo.getPackets();
        GBQPacket gbqPacket = (GBQPacket) packets.get(0);
        StringBuffer contentBuffer = new StringBuffer();
        for (int i = 0; i < packets.size(); i++) {
            GBQPacket packet = (GBQPacket) packets.get(i);
            contentBuffer.append(packet.getContent());
        }
        gbqPacket.content = contentBuffer.toString();

        //设置为1份
        gbqPacket.header.bFrag = 0;
        // Together with bFrag 0 this makes getFragmentCount report 1, so the merged packet is no
        // longer treated as a fragment.
        gbqPacket.header.wTotal = 1;
        gbqPacket.header.wLen = (short) contentBuffer.length();

        return gbqPacket;
    }

    /**
     * A bFrag of 0 means a whole packet whatever wTotal holds. Otherwise wTotal is the count; for
     * example, bFrag=1 and wTotal=3 gives 3.
     */
    @Override
    public int getFragmentCount(Packet packet) {
        GBQPacket gbqPacket = (GBQPacket) packet;
        if (gbqPacket == null || gbqPacket.header == null) {
            return 1;
        }

        if (gbqPacket.header.bFrag == 0) {
            return 1;
        }
        return gbqPacket.header.wTotal;
    }

    @Override
    public boolean isFragment(Packet packet) {
        GBQPacket gbqPacket = (GBQPacket) packet;
        int fragmentCount = getFragmentCount(gbqPacket);
        boolean fragmented = fragmentCount > 1;
        if (fragmented) {
            XLog.d("发现分片的数据包: " + gbqPacket.toString());
        }
        return fragmented;
    }

    /**
     * A null packet maps to sequence 0; otherwise the header's wSeq is the sequence.
     */
    @Override
    public int getSequence(Packet packet) {
        GBQPacket gbqPacket = (GBQPacket) packet;
        if (gbqPacket == null || gbqPacket.header == null) {
            return 0;
        }
        return gbqPacket.header.wSeq;
    }

    /**
     * The fragment position comes from wCurSeq, with 0 for a null packet.
     */
    @Override
    public int getFragmentIndex(Packet packet) {
        GBQPacket gbqPacket = (GBQPacket) packet;
        if (gbqPacket == null || gbqPacket.header == null) {
            return 0;
        }
        return gbqPacket.header.wCurSeq;
    }

    /**
     * Rewrites the packet's JSON in place. Content that fails to parse is left untouched, and the
     * parent is called either way.
     */
    @Override
    public boolean prepareDispatchPacket(Packet packet) {
        if (packet != null) {
            try {
                GBQPacket gbqPacket = (GBQPacket) packet;
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(packet.getContent());
                // optInt yields 0 when ret is missing or not numeric, so such packets pass through
                // both branches unchanged.
                int ret = jsonObject.optInt("ret");
                // 99999 is replaced with the string "0", so GBQProtocolUtil then reports success.
                if (ret == 99999) {
                    jsonObject.put("ret", "0");
                } else if (ret < 0) {
                    // A negative ret such as -1 replaces msg with a network-error text ending in
                    // that code.
                    jsonObject.put("msg", "网络错误，错误码：" + ret);
                }
                String content;
                if (jsonObject instanceof JSONObject) {
                    content = NBSJSONObjectInstrumentation.toString(jsonObject);
                } else {
                    content = jsonObject.toString();
                }
                // setContent also recomputes wLen from the rewritten content's UTF-8 byte length.
                gbqPacket.setContent(content);
            } catch (Exception ignored) {
            }
        }
        return super.prepareDispatchPacket(packet);
    }
}
