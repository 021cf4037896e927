/*
 * Reads the ret and msg fields from a BaseResponse, a GBQPacket's content or a raw content object.
 * Failures fall back to ret "1" and an empty message. Success means ret equals "0".
 */
package com.dx168.gbquote.core.internal;

import com.dx168.framework.dxrpc.ProtocolUtil;
import com.dx168.gbquote.bean.BaseResponse;

public class GBQProtocolUtil {


    public static final String KEY_RET = "ret";

    public static final String KEY_MSG = "msg";
    public static final String KEY_INFO = "info";

    /**
     * A BaseResponse answers directly; other input goes through ProtocolUtil with default "1", and
     * any exception also leaves "1".
     */
    public static String getResCode(Object res) {
        String ret = "1";
        if (res != null && res instanceof BaseResponse) {
            return ((BaseResponse) res).getRet();
        } else {
            try {
                Object content = res;
                if (res != null && res instanceof GBQPacket) {
                    content = ((GBQPacket) res).getContent();
                }
                ret = ProtocolUtil.getStringProtocolFieldValue(content, KEY_RET, "1");
            } catch (Exception ignored) {
                //异常认为请求失败
            }
        }
        return ret;
    }

    /**
     * Uses the same packet unwrapping as getResCode, and returns "" on error or when msg is
     * missing.
     */
    public static String getErrorMsg(Object res) {
        try {
            Object content = res;
            if (res != null && res instanceof GBQPacket) {
                content = ((GBQPacket) res).getContent();
            }
            return ProtocolUtil.getStringProtocolFieldValue(content, KEY_MSG, "");
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * The constant comes first, so a null ret from BaseResponse gives false instead of throwing.
     */
    public static boolean isSuccessResponse(Object res) {
        return GBQConstants.RET_OK.equals(getResCode(res));
    }

}
