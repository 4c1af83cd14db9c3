/*
 * Full-screen player for the video in the "url" extra. It uses a JzvdStd view on the JZMediaSystem
 * engine, loops the video and starts playing at once. A poster from the "cover" extra is loaded
 * only when the URL starts with "http" and the cover is not empty. The back icon closes the
 * screen.
 */
package com.quareto.sociax.t4.android.auction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.zhenji.R;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.android.jzvd.JZDataSource;
import com.quareto.sociax.t4.android.jzvd.JZMediaSystem;
import com.quareto.sociax.t4.android.jzvd.JzvdStd;
import com.quareto.sociax.t4.android.video.BaseActivity;

public class VideoActivity extends BaseActivity {


    private JzvdStd jzvdStd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        jzvdStd = (JzvdStd) findViewById(R.id.jz_video);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String cover = intent.getStringExtra("cover");
        JZDataSource jzDataSource = new JZDataSource(url);
        // Looping is set on the data source before setUp so the player receives it with the
        // source.
        jzDataSource.looping = true;
        jzvdStd.setUp(jzDataSource, 0, JZMediaSystem.class);
        // A URL that does not start with "http" gets no poster, even if a cover was passed.
        if (url.startsWith("http")) {
            if (!StringUtils.isEmpty(cover))
                Glide.with(this).load(cover).into(jzvdStd.posterImageView);
        }
        // Playback starts as soon as the screen is created, without waiting for a tap.
        jzvdStd.startVideo();


        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
