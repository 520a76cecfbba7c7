/*
 * Records one snapshot of a file download: the message and URL it belongs to, where the file is
 * saved, whether it has started or finished, and the bytes read against the total length.
 */
package com.renvoria.friendly.models;

/**
 * Progress of a chat file download, posted on EventBus.
 */
public class DownloadInfoBean {
    /**
     * A boxed Long so that null can mean no message. Unboxing a null into a long would throw
     * NullPointerException.
     */
    private Long msgId; // the message whose file this is, if any
    private String url;
    private String savePath;
    private boolean start;
    private boolean done;
    /**
     * Each field is set on its own. Nothing here keeps readLength at or below contentLength, or
     * sets done when they meet.
     */
    private long readLength;
    private long contentLength;

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public long getReadLength() {
        return readLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }
}
