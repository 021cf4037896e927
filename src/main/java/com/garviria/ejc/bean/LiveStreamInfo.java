/*
 * Set of stream address strings for one live stream: RTMP and HLS, each with an audio-only form,
 * plus two lower-quality HLS forms. Any of them may be null. The class does not choose between
 * them or fall back from one to another; each getter returns only its own field.
 */
package com.garviria.ejc.bean;

public class LiveStreamInfo {

    private String id;
    private String rtmp;
    private String onlyAudioRtmp;
    private String hls;
    private String onlyAudioHls;
    //低清hls
    private String ldHls;
    //标清hls
    private String sdHls;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRtmp() {
        return rtmp;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    public String getOnlyAudioRtmp() {
        return onlyAudioRtmp;
    }

    public void setOnlyAudioRtmp(String onlyAudioRtmp) {
        this.onlyAudioRtmp = onlyAudioRtmp;
    }

    public String getHls() {
        return hls;
    }

    public void setHls(String hls) {
        this.hls = hls;
    }

    public String getOnlyAudioHls() {
        return onlyAudioHls;
    }

    public void setOnlyAudioHls(String onlyAudioHls) {
        this.onlyAudioHls = onlyAudioHls;
    }

    public String getLdHls() {
        return ldHls;
    }

    public void setLdHls(String ldHls) {
        this.ldHls = ldHls;
    }

    public String getSdHls() {
        return sdHls;
    }

    public void setSdHls(String sdHls) {
        this.sdHls = sdHls;
    }
}
