/*
 * Holds the data part of a response as eight String fields grouped in DataBean, each with a plain
 * getter and setter and no checking or conversion. The outer class extends BaseBean and adds only
 * the data reference. That reference stays null until setData is called, so callers must check
 * getData() before reading any field.
 */
package com.Valvibex.info.framework.bean;

public class GetFaceChackBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All fields are independent strings. Nothing here checks that openApiNonce, openApiSign and
     * the other openApi values belong together, and changing one through its setter leaves the
     * others as they were.
     */
    public static class DataBean {

        private String agreementNo;
        private String faceId;
        private String keyLicence;
        private String openApiAppId;
        private String openApiAppVersion;
        private String openApiNonce;
        /**
         * openApiSign is held exactly as set and is not recomputed when the other fields change.
         */
        private String openApiSign;
        private String openApiUserId;

        public String getAgreementNo() {
            return agreementNo;
        }

        public String getFaceId() {
            return faceId;
        }

        public String getKeyLicence() {
            return keyLicence;
        }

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

        public void setAgreementNo(String agreementNo) {
            this.agreementNo = agreementNo;
        }

        public void setFaceId(String faceId) {
            this.faceId = faceId;
        }

        public void setKeyLicence(String keyLicence) {
            this.keyLicence = keyLicence;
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
    }
}
