package com.Valvibex.info.framework.bean;

/**
 * 提交反馈，content 为提示语
 */
public class FeedbackBean extends BaseBean {
    /**
     * May be null when the response has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
