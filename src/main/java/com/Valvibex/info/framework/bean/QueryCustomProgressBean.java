/*
 * Wraps one DataBean record alongside whatever BaseBean provides, using plain getters and setters
 * with no validation or conversion.
 */
package com.Valvibex.info.framework.bean;

public class QueryCustomProgressBean extends BaseBean {

    /**
     * Null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * approvedAmount, authTime, certNo and userName are typed Object, so any value fits;
         * reading one as a specific type needs an instanceof check, because a wrong cast throws
         * ClassCastException.
         */
        private Object approvedAmount;
        private String appyId;
        private Object authTime;
        private Object certNo;
        /**
         * An int defaulting to 0, so a record whose status was never set reads the same as one
         * explicitly set to 0.
         */
        private int flowStatus;
        private String isValid;
        private Object userName;

        public Object getApprovedAmount() {
            return approvedAmount;
        }

        public String getAppyId() {
            return appyId;
        }

        public Object getAuthTime() {
            return authTime;
        }

        public Object getCertNo() {
            return certNo;
        }

        public int getFlowStatus() {
            return flowStatus;
        }

        public String getIsValid() {
            return isValid;
        }

        public Object getUserName() {
            return userName;
        }

        public void setApprovedAmount(Object approvedAmount) {
            this.approvedAmount = approvedAmount;
        }

        public void setAppyId(String appyId) {
            this.appyId = appyId;
        }

        public void setAuthTime(Object authTime) {
            this.authTime = authTime;
        }

        public void setCertNo(Object certNo) {
            this.certNo = certNo;
        }

        public void setFlowStatus(int flowStatus) {
            this.flowStatus = flowStatus;
        }

        public void setIsValid(String isValid) {
            this.isValid = isValid;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }
    }
}
