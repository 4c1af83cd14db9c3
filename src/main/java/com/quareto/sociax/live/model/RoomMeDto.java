/*
 * Holds a list of room entries. Each entry has area, city and province ints, text fields, cover
 * data and an OptionsBean whose four lists (duration, kind, startd, starth) hold code/key pairs.
 * Reading an option walks getData, then one entry, then getOptions, then one list, and any step
 * can be null.
 */
package com.quareto.sociax.live.model;

import java.util.List;

public class RoomMeDto {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * area, city and province are three independent ints. city_names is a separate string that
         * this class never derives from them, so setting one does not change the other.
         */
        private int area;
        private int city;
        private int province;
        private String title;
        /**
         * kind is a single int per entry, while options.kind is a list of code/key pairs. Nothing
         * here ties this int to any pair; a caller doing so compares it against each pair's
         * getKey().
         */
        private int kind;
        private String city_names;
        /**
         * cover and cover_url are two separate strings, and this class keeps no link between them;
         * setting one leaves the other unchanged.
         */
        private String cover;
        private String cover_url;
        private OptionsBean options;
        private String rules;
        private int lianmai;
        /**
         * cover_width and cover_height are strings here, while RoomForcastDto keeps the same names
         * as int. Numeric use needs Integer.parseInt, which throws NumberFormatException on null
         * or on text such as "720.0".
         */
        private String cover_width;
        private String cover_height;

        public int getArea() {
            return area;
        }

        public void setArea(int area) {
            this.area = area;
        }

        public int getCity() {
            return city;
        }

        public void setCity(int city) {
            this.city = city;
        }

        public int getProvince() {
            return province;
        }

        public void setProvince(int province) {
            this.province = province;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getKind() {
            return kind;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public String getCity_names() {
            return city_names;
        }

        public void setCity_names(String city_names) {
            this.city_names = city_names;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public OptionsBean getOptions() {
            return options;
        }

        public void setOptions(OptionsBean options) {
            this.options = options;
        }

        public String getRules() {
            return rules;
        }

        public void setRules(String rules) {
            this.rules = rules;
        }

        public int getLianmai() {
            return lianmai;
        }

        public void setLianmai(int lianmai) {
            this.lianmai = lianmai;
        }

        public String getCover_width() {
            return cover_width;
        }

        public void setCover_width(String cover_width) {
            this.cover_width = cover_width;
        }

        public String getCover_height() {
            return cover_height;
        }

        public void setCover_height(String cover_height) {
            this.cover_height = cover_height;
        }

        /**
         * Four parallel lists built from four distinct bean classes that share one shape: a String
         * code and an int key. Because the classes differ, one list can't be passed where another
         * is expected, and a helper that reads all four needs one overload per class.
         */
        public static class OptionsBean {
            private List<DurationBean> duration;
            private List<KindBean> kind;
            private List<StartdBean> startd;
            private List<StarthBean> starth;

            public List<DurationBean> getDuration() {
                return duration;
            }

            public void setDuration(List<DurationBean> duration) {
                this.duration = duration;
            }

            public List<KindBean> getKind() {
                return kind;
            }

            public void setKind(List<KindBean> kind) {
                this.kind = kind;
            }

            public List<StartdBean> getStartd() {
                return startd;
            }

            public void setStartd(List<StartdBean> startd) {
                this.startd = startd;
            }

            public List<StarthBean> getStarth() {
                return starth;
            }

            public void setStarth(List<StarthBean> starth) {
                this.starth = starth;
            }

            /**
             * Pairs a String code with an int key. The key reads 0 when unset, so a real key of 0
             * can't be told apart from a missing one.
             */
            public static class DurationBean {
                private String code;
                private int key;

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public int getKey() {
                    return key;
                }

                public void setKey(int key) {
                    this.key = key;
                }
            }

            /**
             * Same code/key shape as DurationBean. It is a different class from
             * PublicData.TimelineBean.KindBean, which holds only a key.
             */
            public static class KindBean {
                private String code;
                private int key;

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public int getKey() {
                    return key;
                }

                public void setKey(int key) {
                    this.key = key;
                }
            }

            /**
             * Another code/key pair, used by the startd list. To find the entry for a given key, a
             * caller scans the list and compares getKey().
             */
            public static class StartdBean {
                private String code;
                private int key;

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public int getKey() {
                    return key;
                }

                public void setKey(int key) {
                    this.key = key;
                }
            }

            /**
             * Same code/key layout, used by the starth list. It can't be mixed with the StartdBean
             * elements even though the fields match.
             */
            public static class StarthBean {
                private String code;
                private int key;

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public int getKey() {
                    return key;
                }

                public void setKey(int key) {
                    this.key = key;
                }
            }
        }
    }
}
