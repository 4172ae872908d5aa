package com.Valvibex.info.framework.bean;

/**
 * 设备、登录、申请记录，contentId 为记录编号
 */
public class RecordBean extends BaseBean {
    /**
     * May be null. contentId numbers the record the backend saved.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String contentId;

        public String getContentId() {
            return contentId;
        }
    }
}
