package com.Valvibex.info.framework.bean;
import java.util.List;

/**
 * 消息列表，status 为 "0" 表示未读
 */
public class MsgBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String msgId;
        private String title;
        private String content;
        private String createTime;
        /**
         * "0" means unread. Any other value, null included, counts as read where NewsListAdapter
         * shows the dot.
         */
        private String status;

        public String getMsgId() {
            return msgId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Marks an item read in memory without reloading the list.
         */
        public void setStatus(String status) {
            this.status = status;
        }
    }
}
