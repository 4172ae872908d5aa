/*
 * Holds a set of openApi string values plus an order number inside a DataBean, with plain getters
 * and setters. DataBean implements Serializable, but the outer class does not declare that
 * interface itself. DataBean is therefore the part that can be passed where a Serializable is
 * required.
 */
package com.Valvibex.info.framework.bean;

import java.io.Serializable;

public class GetOcrParams extends BaseBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding,
     * removing or retyping a field changes that value, and copies serialized before the change
     * then fail to read back. Every field is a String, which is itself Serializable.
     */
    public static class DataBean implements Serializable{

        private String openApiAppId;
        private String openApiAppVersion;
        private String openApiNonce;
        private String openApiSign;
        private String openApiUserId;
        private String orderNo;

        public String getOpenApiAppId() {
            return openApiAppId;
        }

        public String getOpenApiAppVersion() {
            return openApiAppVersion;
        }

        public String getOpenApiNonce() {
            return openApiNonce;
        }

        public String getOpenApiSign() {
            return openApiSign;
        }

        public String getOpenApiUserId() {
            return openApiUserId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOpenApiAppId(String openApiAppId) {
            this.openApiAppId = openApiAppId;
        }

        public void setOpenApiAppVersion(String openApiAppVersion) {
            this.openApiAppVersion = openApiAppVersion;
        }

        public void setOpenApiNonce(String openApiNonce) {
            this.openApiNonce = openApiNonce;
        }

        public void setOpenApiSign(String openApiSign) {
            this.openApiSign = openApiSign;
        }

        public void setOpenApiUserId(String openApiUserId) {
            this.openApiUserId = openApiUserId;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
