/*
 * Bundles several lists for one screen: flags, live rooms, timeline entries, inflate items, kinds,
 * haggle items and solo entries. Only TimelineBean and its KindBean are defined here; the other
 * element types come from other classes. Every list stays null until its setter runs, and each
 * getter returns the stored list itself.
 */
package com.quareto.sociax.live.model;

import com.quareto.sociax.verify.model.AuctionTypeReponse;
import java.util.List;

public class PublicData {
    private List<String> flags;
    private List<LiveRoomListResponse> live;
    private List<TimelineBean> timeline;
    private List<InflateDto> inflate;
    private List<AuctionTypeReponse> kind;
    /**
     * The element type is HaggleDto, not PageDataDto.HaggleBean, so the two lists can't be
     * assigned to each other without conversion.
     */
    private List<HaggleDto> haggle;
    private List<SoloListDto.SoloBean> solo;

    public List<String> getFlags() {
        return flags;
    }

    public void setFlags(List<String> flags) {
        this.flags = flags;
    }

    public List<LiveRoomListResponse> getLive() {
        return live;
    }

    public void setLive(List<LiveRoomListResponse> live) {
        this.live = live;
    }

    public List<TimelineBean> getTimeline() {
        return timeline;
    }

    public void setTimeline(List<TimelineBean> timeline) {
        this.timeline = timeline;
    }

    public List<InflateDto> getInflate() {
        return inflate;
    }

    public void setInflate(List<InflateDto> inflate) {
        this.inflate = inflate;
    }

    public List<AuctionTypeReponse> getKind() {
        return kind;
    }

    public void setKind(List<AuctionTypeReponse> kind) {
        this.kind = kind;
    }

    public List<HaggleDto> getHaggle() {
        return haggle;
    }

    public void setHaggle(List<HaggleDto> haggle) {
        this.haggle = haggle;
    }

    public List<SoloListDto.SoloBean> getSolo() {
        return solo;
    }

    public void setSolo(List<SoloListDto.SoloBean> solo) {
        this.solo = solo;
    }

    /**
     * A timeline entry that mixes int ids, an int price, two long sort values and string time
     * fields.
     */
    public static class TimelineBean {
        private int cid;
        private int tid;
        private List<KindBean> kind;
        private int select;
        /**
         * start_price is an int, so it holds no fractional part; an amount such as 9.5 can't be
         * stored here.
         */
        private int start_price;
        private String tips;
        private int start;
        /**
         * sort and sort2 are long, while the other numbers are int. Compare two entries with
         * Long.compare rather than casting the difference to int, because (int) 3000000000L gives
         * -1294967296 and would flip the order.
         */
        private long sort2;
        private long sort;
        private String t1;
        private String t2;
        /**
         * stime and etime are strings here, while OfficialInfoDto and RoomForcastDto keep fields
         * with these names as long. Values can't be copied between them without parsing.
         */
        private String stime;
        private String etime;

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public List<KindBean> getKind() {
            return kind;
        }

        public void setKind(List<KindBean> kind) {
            this.kind = kind;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }

        public int getStart_price() {
            return start_price;
        }

        public void setStart_price(int start_price) {
            this.start_price = start_price;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public long getSort2() {
            return sort2;
        }

        public void setSort2(long sort2) {
            this.sort2 = sort2;
        }

        public long getSort() {
            return sort;
        }

        public void setSort(long sort) {
            this.sort = sort;
        }

        public String getT1() {
            return t1;
        }

        public void setT1(String t1) {
            this.t1 = t1;
        }

        public String getT2() {
            return t2;
        }

        public void setT2(String t2) {
            this.t2 = t2;
        }

        public String getStime() {
            return stime;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        public String getEtime() {
            return etime;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }

        /**
         * Holds only an int key, unlike RoomMeDto's KindBean, which also has a code string. The
         * two are separate types.
         */
        public static class KindBean {
            private int key;

            public int getKey() {
                return key;
            }

            public void setKey(int key) {
                this.key = key;
            }
        }
    }
}
