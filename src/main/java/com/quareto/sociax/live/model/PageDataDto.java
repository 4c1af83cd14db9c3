/*
 * Collects the blocks of one page. These are kind and billboard lists, a scroll list of integers,
 * exhib and feed sections (each with a title, content and image entries), a list of flags and a
 * shareicon string. Each top-level getter returns the stored reference, or null when its setter
 * never ran, so callers check each block before using it.
 */
package com.quareto.sociax.live.model;

import com.quareto.sociax.verify.model.AuctionTypeReponse;
import java.util.List;

public class PageDataDto {
    private List<AuctionTypeReponse> kind;
    private List<HaggleBean> haggle;
    /**
     * Uses the same SoloListDto.SoloBean element type that PublicData keeps under solo, so code
     * that renders one list can render the other.
     */
    private List<SoloListDto.SoloBean> billboard;
    /**
     * Elements are boxed Integer values. A null element throws NullPointerException when it is
     * unboxed to int, for example inside a loop over int values.
     */
    private List<Integer> scroll;
    private ExhibBean exhib;
    private FeedBean feed;
    private List<String> flags;
    private String shareicon;

    public List<AuctionTypeReponse> getKind() {
        return kind;
    }

    public void setKind(List<AuctionTypeReponse> kind) {
        this.kind = kind;
    }

    public List<HaggleBean> getHaggle() {
        return haggle;
    }

    public void setHaggle(List<HaggleBean> haggle) {
        this.haggle = haggle;
    }

    public List<SoloListDto.SoloBean> getBillboard() {
        return billboard;
    }

    public void setBillboard(List<SoloListDto.SoloBean> billboard) {
        this.billboard = billboard;
    }

    public List<Integer> getScroll() {
        return scroll;
    }

    public void setScroll(List<Integer> scroll) {
        this.scroll = scroll;
    }

    public ExhibBean getExhib() {
        return exhib;
    }

    public void setExhib(ExhibBean exhib) {
        this.exhib = exhib;
    }

    public FeedBean getFeed() {
        return feed;
    }

    public void setFeed(FeedBean feed) {
        this.feed = feed;
    }

    public List<String> getFlags() {
        return flags;
    }

    public void setFlags(List<String> flags) {
        this.flags = flags;
    }

    public String getShareicon() {
        return shareicon;
    }

    public void setShareicon(String shareicon) {
        this.shareicon = shareicon;
    }

    public static class ExhibBean {
        /**
         * ExhibBean and FeedBean share title, content and a data list, but their element types
         * differ. ExhibBean.DataBean adds a check flag that FeedBean.DataBeanX does not have.
         */
        private List<DataBean> data;
        private String title;
        private String content;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public static class DataBean {
            private String url;
            /**
             * false until setCheck(true) runs. The setter changes the element in place, so the new
             * value is seen by every holder of the same element.
             */
            private boolean check;
            private int id;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }

    public static class FeedBean {
        private String title;
        private String content;
        private List<DataBeanX> data;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<DataBeanX> getData() {
            return data;
        }

        public void setData(List<DataBeanX> data) {
            this.data = data;
        }

        public static class DataBeanX {
            private int id;
            private String url;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Declares no fields, so an element of the haggle list carries nothing beyond its place in the
     * list; it can be counted but not read.
     */
    public static class HaggleBean {
    }
}
