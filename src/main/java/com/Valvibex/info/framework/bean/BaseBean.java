package com.Valvibex.info.framework.bean;

/**
 * 后台返回的公共字段，retCode 为 "000000" 表示成功
 */
public class BaseBean {
    /**
     * Success is the exact string "000000". Any other value is a failure, described by retMsg.
     */
    private String retCode;
    private String retMsg;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
