/*
 * Pairs a list of SoloLogDto records from the verify model package with a list of SoloBean tiles,
 * each made of an image, an int type and a String type_id. Both lists start null and are filled
 * only through the setters.
 */
package com.quareto.sociax.live.model;

import com.quareto.sociax.verify.model.SoloLogDto;

import java.util.List;

public class SoloListDto {
    /**
     * This element type lives in com.quareto.sociax.verify.model, so this class depends on that
     * package.
     */
    private List<SoloLogDto> list;
    private List<SoloBean> solo;

    public List<SoloLogDto> getList() {
        return list;
    }

    public void setList(List<SoloLogDto> list) {
        this.list = list;
    }

    public List<SoloBean> getSolo() {
        return solo;
    }

    public void setSolo(List<SoloBean> solo) {
        this.solo = solo;
    }

    public static class SoloBean {
        private ImgBean img;
        private int type;
        /**
         * type_id is kept as a String even though type is an int, so it has to be compared as
         * text.
         */
        private String type_id;

        public ImgBean getImg() {
            return img;
        }

        public void setImg(ImgBean img) {
            this.img = img;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        /**
         * Same shape as the cover holders elsewhere in this package, with a URL plus its pixel
         * height and width, but it is a separate type and cannot be swapped for them.
         */
        public static class ImgBean {
            private String url;
            private int height;
            private int width;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }
    }
}
