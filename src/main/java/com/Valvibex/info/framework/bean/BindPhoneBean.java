package com.Valvibex.info.framework.bean;

/**
 * 微信登录后绑定手机号
 */
public class BindPhoneBean extends BaseBean {
    /**
     * May be null when the response carries no data object, so check retCode first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private String userId;
        private String headImg;

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public String getHeadImg() {
            return headImg;
        }
    }
}
