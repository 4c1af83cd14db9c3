/*
 * Models a three-level area tree: each top-level entry holds a name, id and list of cities, and
 * each city holds a list of counties. The same areaName/areaId pair repeats at every level, so one
 * lookup routine can be applied at each depth. Finding a county means walking getCities() and then
 * getCounties(), and either list may be null until set.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

/**
 * 省市区数据：省含 cities，市含 counties。
 */
public class CityGson {

    /**
     * Name shown for this top-level area; the same field name is used on cities and counties.
     */
    private String areaName;
    private List<CitiesBean> cities;
    /**
     * An int id; ids at different levels are separate fields, and the class does not check that
     * they are unique across levels.
     */
    private int areaId;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<CitiesBean> getCities() {
        return cities;
    }

    public void setCities(List<CitiesBean> cities) {
        this.cities = cities;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    /**
     * One city inside a top-level area, with its own counties list.
     */
    public static class CitiesBean {
        private String areaName;
        private List<CountiesBean> counties;
        private int areaId;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public List<CountiesBean> getCounties() {
            return counties;
        }

        public void setCounties(List<CountiesBean> counties) {
            this.counties = counties;
        }

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        /**
         * Lowest level of the tree: a name and id with no further children.
         */
        public static class CountiesBean {
            private String areaName;
            private int areaId;

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public int getAreaId() {
                return areaId;
            }

            public void setAreaId(int areaId) {
                this.areaId = areaId;
            }
        }
    }
}
