/*
 * Wraps one DataBean record of account and login fields alongside whatever BaseBean provides. All
 * 24 fields of the record are Strings, so numeric-looking values such as ids stay text and no
 * conversion can fail here. Getters and setters only read and assign single fields; nothing
 * validates, compares or derives one field from another, and any field never set stays null.
 */
package com.Valvibex.info.framework.bean;

public class WxLoginBean extends BaseBean {

    /**
     * Null until setData is called, so callers must check it before reading nested fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference as given, so later setter calls on that DataBean are visible through
     * getData.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so a record can be created and filled without an outer WxLoginBean.
     */
    public static class DataBean {

        /**
         * A string, not a date type; no parsing or format check runs, so any text is accepted.
         */
        private String agreementViewTime;
        private String code;
        /**
         * confirmPasswd and passwd are separate fields; no method here checks that they match, so
         * a record may hold two different values.
         */
        private String confirmPasswd;
        private String deviceId;
        private String headImg;
        /**
         * id, userId and userBindId are independent strings; setting one never sets the others.
         */
        private String id;
        private String ip;
        private String loginDevice;
        /**
         * Text rather than a number, so leading zeros and a leading plus sign are kept.
         */
        private String mobile;
        private String nickName;
        /**
         * openid and unionid are stored as separate values with no link enforced between them.
         */
        private String openid;
        private String passwd;
        private String pushToken;
        private String realName;
        private String registChannel;
        private String registDevice;
        private String source;
        private String state;
        /**
         * token and pushToken are separate fields; replacing one through its setter leaves the
         * other unchanged.
         */
        private String token;
        private String unionid;
        private String useType;
        private String userBindId;
        private String userId;
        /**
         * verifyCode and code are distinct fields; neither setter touches the other.
         */
        private String verifyCode;

        public String getAgreementViewTime() {
            return agreementViewTime;
        }

        public String getCode() {
            return code;
        }

        public String getConfirmPasswd() {
            return confirmPasswd;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getId() {
            return id;
        }

        public String getIp() {
            return ip;
        }

        public String getLoginDevice() {
            return loginDevice;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickName() {
            return nickName;
        }

        public String getOpenid() {
            return openid;
        }

        public String getPasswd() {
            return passwd;
        }

        public String getPushToken() {
            return pushToken;
        }

        public String getRealName() {
            return realName;
        }

        public String getRegistChannel() {
            return registChannel;
        }

        public String getRegistDevice() {
            return registDevice;
        }

        public String getSource() {
            return source;
        }

        public String getState() {
            return state;
        }

        public String getToken() {
            return token;
        }

        public String getUnionid() {
            return unionid;
        }

        public String getUseType() {
            return useType;
        }

        public String getUserBindId() {
            return userBindId;
        }

        public String getUserId() {
            return userId;
        }

        public String getVerifyCode() {
            return verifyCode;
        }

        public void setAgreementViewTime(String agreementViewTime) {
            this.agreementViewTime = agreementViewTime;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setConfirmPasswd(String confirmPasswd) {
            this.confirmPasswd = confirmPasswd;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setLoginDevice(String loginDevice) {
            this.loginDevice = loginDevice;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        /**
         * Like every setter here, stores the argument as given, including null or an empty string.
         */
        public void setPasswd(String passwd) {
            this.passwd = passwd;
        }

        public void setPushToken(String pushToken) {
            this.pushToken = pushToken;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setRegistChannel(String registChannel) {
            this.registChannel = registChannel;
        }

        public void setRegistDevice(String registDevice) {
            this.registDevice = registDevice;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        public void setUseType(String useType) {
            this.useType = useType;
        }

        public void setUserBindId(String userBindId) {
            this.userBindId = userBindId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }
    }
}
