/*
 * Video preview screen: a VideoView with a media controller plays the path or URL from the "url"
 * extra as soon as the screen opens.
 */
package com.quareto.sociax.t4.android.video;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

import cn.zhenji.R;

/**
 * 视频预览：播放 extra "url"（本地路径或网址）给的视频，带播放控制条。
 */
public class ActivityVideoDetail extends QuaretoAbscractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = (VideoView) findViewById(R.id.p5_video_view);
        // The controller is attached before the source is set, so the playback bar is ready when
        // the video loads.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("url"));
        // Playback starts automatically once the video is prepared, without a tap.
        videoView.start();
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p5_activity_video_detail;
    }

    @Override
    public String getTitleCenter() {
        return "视频预览";
    }
}
