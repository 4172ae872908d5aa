package com.Valvibex.info.framework.bean;

/**
 * 密码登录
 */
public class LoginBean extends BaseBean {
    /**
     * RegisterBean and VerificationLoginBean inherit this same data shape.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private String userId;

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }
    }
}
