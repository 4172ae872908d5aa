package com.Valvibex.info.framework.bean;

/**
 * 还款页地址
 */
public class RepaymentBean extends BaseBean {
    /**
     * May be null, so check it before reading url.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
