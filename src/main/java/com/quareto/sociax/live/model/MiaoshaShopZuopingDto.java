package com.quareto.sociax.live.model;

import com.quareto.sociax.verify.model.VideoDto;
import java.util.List;

public class MiaoshaShopZuopingDto {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<VideoDto> video;
        private int inflate;

        public List<VideoDto> getVideo() {
            return video;
        }

        public void setVideo(List<VideoDto> video) {
            this.video = video;
        }

        public int getInflate() {
            return inflate;
        }

        public void setInflate(int inflate) {
            this.inflate = inflate;
        }
    }
}
