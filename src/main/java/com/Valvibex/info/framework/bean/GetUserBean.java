/*
 * Holds one user record: the outer class extends BaseBean and adds only a DataBean, and DataBean
 * keeps the user's fields with plain getters and setters. Nothing converts or checks values.
 * Timestamps, flags and states are stored as strings exactly as set, a few fields are left as
 * Object, and the numeric fields fall back to Java defaults when never set.
 */
package com.Valvibex.info.framework.bean;

public class GetUserBean extends BaseBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Unlike the DataBean in GetOcrParams, this DataBean does not implement Serializable, so it
     * cannot be passed where Serializable is required unless the class is changed.
     */
    public static class DataBean {
        /**
         * The time fields (agreementViewTime, createTime, loginTime, updateTime) are raw strings,
         * so comparing or formatting them needs parsing in the caller.
         */
        private String agreementViewTime;
        private String createTime;
        /**
         * deleteTime is typed Object, so whatever value was set, including null, is returned as is
         * and must be type-checked before casting.
         */
        private Object deleteTime;
        /**
         * errorNum and source are ints that read 0 when never set, so a missing value looks the
         * same as a real 0.
         */
        private int errorNum;
        private String headImg;
        /**
         * id is a long, so values above Integer.MAX_VALUE (2147483647) fit without overflow.
         * Narrowing to int wraps around: an id of 3000000000 cast to int gives -1294967296.
         */
        private long id;
        /**
         * isValid and state are Strings, so callers compare text rather than booleans or enums. A
         * null value means the field was never set.
         */
        private String isValid;
        private String loginDevice;
        private String loginTime;
        private String mobile;
        /**
         * nickName, realName and remark are Object, so a caller that wants text must check for
         * null and the runtime type before casting to String.
         */
        private Object nickName;
        private String passwd;
        private String pushToken;
        private Object realName;
        private String registChannel;
        private String registDevice;
        private Object remark;
        private int source;
        private String state;
        private String updateTime;
        /**
         * version defaults to 0 when never set; nothing here increments or compares it.
         */
        private int version;

        public String getAgreementViewTime() {
            return agreementViewTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Object getDeleteTime() {
            return deleteTime;
        }

        public int getErrorNum() {
            return errorNum;
        }

        public String getHeadImg() {
            return headImg;
        }

        public long getId() {
            return id;
        }

        public String getIsValid() {
            return isValid;
        }

        public String getLoginDevice() {
            return loginDevice;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public String getMobile() {
            return mobile;
        }

        public Object getNickName() {
            return nickName;
        }

        public String getPasswd() {
            return passwd;
        }

        public String getPushToken() {
            return pushToken;
        }

        public Object getRealName() {
            return realName;
        }

        public String getRegistChannel() {
            return registChannel;
        }

        public String getRegistDevice() {
            return registDevice;
        }

        public Object getRemark() {
            return remark;
        }

        public int getSource() {
            return source;
        }

        public String getState() {
            return state;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getVersion() {
            return version;
        }

        public void setAgreementViewTime(String agreementViewTime) {
            this.agreementViewTime = agreementViewTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeleteTime(Object deleteTime) {
            this.deleteTime = deleteTime;
        }

        public void setErrorNum(int errorNum) {
            this.errorNum = errorNum;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIsValid(String isValid) {
            this.isValid = isValid;
        }

        public void setLoginDevice(String loginDevice) {
            this.loginDevice = loginDevice;
        }

        public void setLoginTime(String loginTime) {
            this.loginTime = loginTime;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickName(Object nickName) {
            this.nickName = nickName;
        }

        public void setPasswd(String passwd) {
            this.passwd = passwd;
        }

        public void setPushToken(String pushToken) {
            this.pushToken = pushToken;
        }

        public void setRealName(Object realName) {
            this.realName = realName;
        }

        public void setRegistChannel(String registChannel) {
            this.registChannel = registChannel;
        }

        public void setRegistDevice(String registDevice) {
            this.registDevice = registDevice;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
