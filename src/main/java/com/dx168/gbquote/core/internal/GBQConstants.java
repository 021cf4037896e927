/*
 * Shared constants: the success ret code, delays in milliseconds, and connection-state bit flags
 * (0x1, 0x2, 0x4) that can be OR-ed together.
 */
package com.dx168.gbquote.core.internal;

public interface GBQConstants {

    String RET_OK = "0";

    long HEART_BEAT_TRACE_DELAYED = 60000;
    long TRADE_TIMEOUT_DELAYED = 3600000; //3600s

    int FLAG_SOCKET_CONNECTED = 0x2;
    //正在重连
    int FLAG_SOCKET_RECONNECT_PROCESS = 0x1;
    //正在登录
    int FLAG_LOGIN_PROCESS = 0x4;

}
