/*
 * Carries a version-check result: a DataBean holding a download path, an update flag, a version
 * code and a log, all plain strings that are set and read without any checking. The class extends
 * BaseBean and adds only the data field.
 */
package com.Valvibex.info.framework.bean;

public class CheckVersionBean extends BaseBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String downloadPath;
        /**
         * isMustIpdate is a String rather than a boolean, so callers decide by comparing its text.
         * An unset value is null.
         */
        private String isMustIpdate;
        /**
         * versionCode is text, so comparing two codes as strings orders them by characters: "10"
         * sorts before "9". A numeric comparison needs parsing first.
         */
        private String versionCode;
        private String versionLog;


        public String getDownloadPath() {
            return downloadPath;
        }

        public String getIsMustIpdate() {
            return isMustIpdate;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getVersionLog() {
            return versionLog;
        }

        public void setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
        }

        public void setIsMustIpdate(String isMustIpdate) {
            this.isMustIpdate = isMustIpdate;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public void setVersionLog(String versionLog) {
            this.versionLog = versionLog;
        }
    }
}
