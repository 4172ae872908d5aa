/*
 * Holds a list of entries, each a flat record of strings, doubles and loosely typed values,
 * alongside whatever BaseBean provides. The outer class only stores the list, and every entry is a
 * static nested DataBean filled field by field through setters and read back through getters. No
 * method validates, copies, sorts or derives anything, so each value reads exactly as last set, or
 * as the Java default (null or 0.0) if never set.
 */
package com.Valvibex.info.framework.bean;

import java.util.List;

public class ProductDetailBean extends BaseBean {

    /**
     * Null until setData runs, so an empty list and an unset list are different states that
     * callers must tell apart.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show through getData, and the other way round.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so entries can be created without an outer ProductDetailBean instance.
     */
    public static class DataBean {

        private String createTime;
        private String desc1;
        private String desc2;
        private String desc3;
        /**
         * desc4 to desc6 are typed Object, unlike desc1 to desc3, so they accept any value and a
         * reader must check the runtime type before casting; a wrong cast throws
         * ClassCastException.
         */
        private Object desc4;
        private Object desc5;
        private Object desc6;
        /**
         * dictId, id, sort and version are doubles: whole numbers above 2^53 (9007199254740992)
         * cannot all be held exactly, and an unset field reads 0.0.
         */
        private double dictId;
        private double id;
        /**
         * Kept as text, not boolean, so any test on it is a string comparison.
         */
        private String isValid;
        private String itemCode;
        private String itemValue;
        private String remark;
        private double sort;
        private String updateTime;
        private double version;

        public String getCreateTime() {
            return createTime;
        }

        public String getDesc1() {
            return desc1;
        }

        public String getDesc2() {
            return desc2;
        }

        public String getDesc3() {
            return desc3;
        }

        public Object getDesc4() {
            return desc4;
        }

        public Object getDesc5() {
            return desc5;
        }

        public Object getDesc6() {
            return desc6;
        }

        public double getDictId() {
            return dictId;
        }

        public double getId() {
            return id;
        }

        public String getIsValid() {
            return isValid;
        }

        public String getItemCode() {
            return itemCode;
        }

        public String getItemValue() {
            return itemValue;
        }

        public String getRemark() {
            return remark;
        }

        public double getSort() {
            return sort;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public double getVersion() {
            return version;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDesc1(String desc1) {
            this.desc1 = desc1;
        }

        public void setDesc2(String desc2) {
            this.desc2 = desc2;
        }

        public void setDesc3(String desc3) {
            this.desc3 = desc3;
        }

        public void setDesc4(Object desc4) {
            this.desc4 = desc4;
        }

        public void setDesc5(Object desc5) {
            this.desc5 = desc5;
        }

        public void setDesc6(Object desc6) {
            this.desc6 = desc6;
        }

        public void setDictId(double dictId) {
            this.dictId = dictId;
        }

        public void setId(double id) {
            this.id = id;
        }

        public void setIsValid(String isValid) {
            this.isValid = isValid;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public void setItemValue(String itemValue) {
            this.itemValue = itemValue;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSort(double sort) {
            this.sort = sort;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setVersion(double version) {
            this.version = version;
        }
    }
}
