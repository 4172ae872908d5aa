/*
 * Holds one paged list response as three layers of plain mutable objects. The top level carries a
 * code, a message string and a DataBean. DataBean carries paging counters and a list of
 * RecordsBean, and each RecordsBean carries one record's fields. No method reads, checks or
 * converts anything: each setter stores its argument and each getter returns that stored value, so
 * the tree is filled once and then walked from getData() down to getRecords(). Unlike
 * CheckVersionBean, GuideBean and the other beans beside it, this class does not extend BaseBean
 * and declares code and msg itself.
 */
package com.Valvibex.info.framework.bean;

import java.util.List;

public class BannerListBean {

    /**
     * code is a String, so a status check compares text rather than numbers; it stays null until
     * setCode runs.
     */
    private String code;
    /**
     * data stays null if setData was never called, so a caller walking getData().getRecords() must
     * check each level for null first.
     */
    private DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    /**
     * Returns the same DataBean instance that was stored, not a copy, so changes made through it
     * are seen by every holder of this bean.
     */
    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Paging envelope. The int counters default to 0 and searchCount to false when never set, so
     * an unset total reads as 0 and cannot be told apart from a real empty result. pages, current,
     * size and total are stored independently and nothing keeps them consistent: total 45 with
     * size 10 does not force pages to 5.
     */
    public static class DataBean {

        private int current;
        private int pages;
        private boolean searchCount;
        private int size;
        private int total;
        /**
         * records keeps the caller's list reference, so calling setRecords(list) and then
         * list.clear() empties what getRecords() returns. If it is never set, the field is null
         * rather than an empty list.
         */
        private List<RecordsBean> records;

        public int getCurrent() {
            return current;
        }

        public int getPages() {
            return pages;
        }

        public boolean isSearchCount() {
            return searchCount;
        }

        public int getSize() {
            return size;
        }

        public int getTotal() {
            return total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setSearchCount(boolean searchCount) {
            this.searchCount = searchCount;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * One list item. The Object-typed fields (albumPics, areaId, description, forwardCount,
         * memberId, randomCount, reward, schoolId) keep whatever value was set without a cast, so
         * readers must test the runtime type with instanceof before casting. The int fields read 0
         * when unset.
         */
        public static class RecordsBean {

            private Object albumPics;
            private Object areaId;
            private int categoryId;
            private String categoryName;
            private int collectCount;
            private int commentCount;
            private String content;
            /**
             * createTime is kept as raw text, so any date parsing or ordering happens in the
             * caller. Sorting these strings orders them by characters, not by time, unless every
             * value has the same fixed-width format.
             */
            private String createTime;
            private int defaultCount;
            private Object description;
            private int flag;
            private Object forwardCount;
            private int id;
            private Object memberId;
            /**
             * pic is a plain string with no check on its form, so an empty or null value passes
             * straight through to the caller.
             */
            private String pic;
            private int productCount;
            private Object randomCount;
            private int readCount;
            private int recommendStatus;
            private Object reward;
            private Object schoolId;
            private int showStatus;
            private String title;

            public Object getAlbumPics() {
                return albumPics;
            }

            public Object getAreaId() {
                return areaId;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public int getCollectCount() {
                return collectCount;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getDefaultCount() {
                return defaultCount;
            }

            public Object getDescription() {
                return description;
            }

            public int getFlag() {
                return flag;
            }

            public Object getForwardCount() {
                return forwardCount;
            }

            public int getId() {
                return id;
            }

            public Object getMemberId() {
                return memberId;
            }

            public String getPic() {
                return pic;
            }

            public int getProductCount() {
                return productCount;
            }

            public Object getRandomCount() {
                return randomCount;
            }

            public int getReadCount() {
                return readCount;
            }

            public int getRecommendStatus() {
                return recommendStatus;
            }

            public Object getReward() {
                return reward;
            }

            public Object getSchoolId() {
                return schoolId;
            }

            public int getShowStatus() {
                return showStatus;
            }

            public String getTitle() {
                return title;
            }

            public void setAlbumPics(Object albumPics) {
                this.albumPics = albumPics;
            }

            public void setAreaId(Object areaId) {
                this.areaId = areaId;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public void setCollectCount(int collectCount) {
                this.collectCount = collectCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDefaultCount(int defaultCount) {
                this.defaultCount = defaultCount;
            }

            public void setDescription(Object description) {
                this.description = description;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public void setForwardCount(Object forwardCount) {
                this.forwardCount = forwardCount;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMemberId(Object memberId) {
                this.memberId = memberId;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setProductCount(int productCount) {
                this.productCount = productCount;
            }

            public void setRandomCount(Object randomCount) {
                this.randomCount = randomCount;
            }

            public void setReadCount(int readCount) {
                this.readCount = readCount;
            }

            public void setRecommendStatus(int recommendStatus) {
                this.recommendStatus = recommendStatus;
            }

            public void setReward(Object reward) {
                this.reward = reward;
            }

            public void setSchoolId(Object schoolId) {
                this.schoolId = schoolId;
            }

            public void setShowStatus(int showStatus) {
                this.showStatus = showStatus;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
