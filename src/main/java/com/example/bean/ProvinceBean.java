/*
 * Holds a three-level province, city and area tree, where each level keeps an id, a title or name,
 * a selection flag and a list of the next level.
 */
package com.example.bean;

import java.util.List;

/**
 * 省 - 市 - 区
 */
public class ProvinceBean {

    private String id;
    private String title;
    private boolean select;
    /**
     * Null until setCityVos is called; nothing here creates a default list.
     */
    private List<CityVosBean> cityVos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<CityVosBean> getCityVos() {
        return cityVos;
    }

    public void setCityVos(List<CityVosBean> cityVos) {
        this.cityVos = cityVos;
    }

    /**
     * Middle level of the tree; it has no setter for areaVos, so that list is only filled from
     * outside these methods.
     */
    public static class CityVosBean {

        private String id;
        private String title;
        private boolean select;
        private List<AreaVosBean> areaVos;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<AreaVosBean> getAreaVos() {
            return areaVos;
        }

        /**
         * Leaf level with getters only, so nothing in this class assigns its fields.
         */
        public static class AreaVosBean {

            private String id;
            private String name;
            private boolean select;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isSelect() {
                return select;
            }
        }
    }
}
