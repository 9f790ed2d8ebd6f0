package com.belveren.yuedatravelcar.net.result;

/**
 * EventBus event: a tag naming what happened and an optional payload.
 */
public class MessageEvent {
    private String tag;
    private Object t;

    public MessageEvent(String tag, Object t) {
        this.tag = tag;
        this.t = t;
    }

    public String getTag() {
        return tag;
    }

    public Object getT() {
        return t;
    }
}
