package com.Valvibex.info.framework.bean;

/**
 * EventBus 事件：code 1 微信授权码（obj 为 code），code 2 有消息被读过
 */
public class MessageEvent {

    private int code;
    private Object obj;

    /**
     * Always returns a new event, with code 0 and a null obj until they are set.
     */
    public static MessageEvent getInstance() {
        return new MessageEvent();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
