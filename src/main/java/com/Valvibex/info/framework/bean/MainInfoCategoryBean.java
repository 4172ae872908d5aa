package com.Valvibex.info.framework.bean;
import java.util.List;

/**
 * 资讯分类
 */
public class MainInfoCategoryBean extends BaseBean {
    /**
     * May be null or empty. Each entry's id identifies one category.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
