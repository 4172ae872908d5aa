/*
 * Holds a paged list response in which every value, including counts and flags, is a String. The
 * outer class keeps code, msg and a DataBean; DataBean keeps paging values and an ArrayList of
 * RecordsBean; each record keeps sixteen string fields. Each level overrides toString to print its
 * own fields and then its children, so printing the outer bean walks the whole tree. DataBean and
 * RecordsBean implement Serializable and hold only Strings and that ArrayList, so a DataBean can
 * be serialized together with its records.
 */
package com.Valvibex.info.framework.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class InfoListBean extends BaseBean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Builds the text by string concatenation, so a null code prints as code='null' and a null
     * data prints as data=null. A non-null data is rendered through DataBean.toString.
     */
    @Override
    public String toString() {
        return "InfoListBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * The paging values are strings, so arithmetic needs parsing first, e.g.
     * Integer.parseInt(getTotal()), and a null or non-numeric value makes parseInt throw
     * NumberFormatException. No serialVersionUID is declared, so the computed one changes whenever
     * the fields change.
     */
    public static class DataBean implements Serializable {

        private String total;
        private String size;
        private String current;
        private String searchCount;
        private String pages;
        /**
         * records is declared as ArrayList, a type that implements Serializable, so serializing a
         * DataBean also writes each RecordsBean in the list. The reference is stored as given, not
         * copied.
         */
        private ArrayList<RecordsBean> records;

        public String getTotal() {
            return total;
        }

        public String getSize() {
            return size;
        }

        public String getCurrent() {
            return current;
        }

        public String getSearchCount() {
            return searchCount;
        }

        public String getPages() {
            return pages;
        }

        public ArrayList<RecordsBean> getRecords() {
            return records;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public void setSearchCount(String searchCount) {
            this.searchCount = searchCount;
        }

        public void setPages(String pages) {
            this.pages = pages;
        }

        public void setRecords(ArrayList<RecordsBean> records) {
            this.records = records;
        }

        /**
         * ArrayList.toString prints each element through RecordsBean.toString, so the output grows
         * with the number of records and includes every record's full content text.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "total='" + total + '\'' +
                    ", size='" + size + '\'' +
                    ", current='" + current + '\'' +
                    ", searchCount='" + searchCount + '\'' +
                    ", pages='" + pages + '\'' +
                    ", records=" + records +
                    '}';
        }

        /**
         * Every field is a String, so counts such as readCount compare as text: "100" sorts before
         * "99" unless the values are parsed to numbers first.
         */
        public static class RecordsBean implements Serializable {

            private String id;
            private String categoryId;
            private String title;
            private String createTime;
            private String readCount;
            private String commentCount;
            private String content;
            private String pic;
            private String productCount;
            private String recommendStatus;
            private String collectCount;
            /**
             * albumPics is a single String here, while BannerListBean and GuideBean type it as
             * Object, so values moved between these classes need converting.
             */
            private String albumPics;
            private String description;
            private String showStatus;
            private String forwardCount;
            private String categoryName;

            public String getId() {
                return id;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public String getTitle() {
                return title;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getReadCount() {
                return readCount;
            }

            public String getCommentCount() {
                return commentCount;
            }

            public String getContent() {
                return content;
            }

            public String getPic() {
                return pic;
            }

            public String getProductCount() {
                return productCount;
            }

            public String getRecommendStatus() {
                return recommendStatus;
            }

            public String getCollectCount() {
                return collectCount;
            }

            public String getAlbumPics() {
                return albumPics;
            }

            public String getDescription() {
                return description;
            }

            public String getShowStatus() {
                return showStatus;
            }

            public String getForwardCount() {
                return forwardCount;
            }

            public String getCategoryName() {
                return categoryName;
            }

            /**
             * setId takes a String, so an id is not checked for being numeric and may be null or
             * empty.
             */
            public void setId(String id) {
                this.id = id;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setReadCount(String readCount) {
                this.readCount = readCount;
            }

            public void setCommentCount(String commentCount) {
                this.commentCount = commentCount;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setProductCount(String productCount) {
                this.productCount = productCount;
            }

            public void setRecommendStatus(String recommendStatus) {
                this.recommendStatus = recommendStatus;
            }

            public void setCollectCount(String collectCount) {
                this.collectCount = collectCount;
            }

            public void setAlbumPics(String albumPics) {
                this.albumPics = albumPics;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setShowStatus(String showStatus) {
                this.showStatus = showStatus;
            }

            public void setForwardCount(String forwardCount) {
                this.forwardCount = forwardCount;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            /**
             * Wraps each value in single quotes, so a null field prints as 'null' and cannot be
             * told apart from a field holding the text "null". content is printed in full, so a
             * long body makes this string long.
             */
            @Override
            public String toString() {
                return "RecordsBean{" +
                        "id='" + id + '\'' +
                        ", categoryId='" + categoryId + '\'' +
                        ", title='" + title + '\'' +
                        ", createTime='" + createTime + '\'' +
                        ", readCount='" + readCount + '\'' +
                        ", commentCount='" + commentCount + '\'' +
                        ", content='" + content + '\'' +
                        ", pic='" + pic + '\'' +
                        ", productCount='" + productCount + '\'' +
                        ", recommendStatus='" + recommendStatus + '\'' +
                        ", collectCount='" + collectCount + '\'' +
                        ", albumPics='" + albumPics + '\'' +
                        ", description='" + description + '\'' +
                        ", showStatus='" + showStatus + '\'' +
                        ", forwardCount='" + forwardCount + '\'' +
                        ", categoryName='" + categoryName + '\'' +
                        '}';
            }
        }
    }
}
