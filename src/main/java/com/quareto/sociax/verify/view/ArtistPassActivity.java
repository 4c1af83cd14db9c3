/*
 * Shows an approved artist's verification details. onCreate binds the views, sets an adapter over
 * pathList, and then reads an ArtistPageDataDto, parsed with fastjson, from the "json" Intent
 * extra. The first data record supplies the picture URLs for the list, the title and school
 * labels, the name, ID card and phone fields, and an optional validity date. TaskHandler offers a
 * second path: it parses a Gson ArtistReponse from a message whose what is 816 and fills the same
 * views, mapping a numeric title code to a label.
 */
package com.quareto.sociax.verify.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.adapter.ArtistPassAdapter;
import com.quareto.sociax.verify.model.ArtistPageDataDto;
import com.quareto.sociax.verify.model.ArtistReponse;
import com.quareto.sociax.verify.model.ViewBody;

import java.util.ArrayList;
import java.util.List;

public class ArtistPassActivity extends BaseActivity {
    private TaskHandler mHandler = new TaskHandler();
    private List<ViewBody> viewBodyList = new ArrayList<>();
    private SmallDialog smallDialog;
    private MyListView listView;
    private ArtistPassAdapter adapter;
    /**
     * Picture URLs shown by the list. The adapter holds this same list, so URLs are appended in
     * place and followed by notifyDataSetChanged instead of building a new adapter.
     */
    private List<String> pathList = new ArrayList<>();
    private EditText nameEt, cardEt, phoneEt;
    private TextView titleTv, schoolTv;
    private String agentData;
    private TextView time_tv;
    private RelativeLayout time_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_pass);
        initView();
        // initView must bind listView before initAdapter uses it, and the adapter must exist
        // before initData calls notifyDataSetChanged on it.
        initAdapter();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        String json = intent.getStringExtra("json");
        // fastjson maps the "json" extra onto ArtistPageDataDto; each step below needs a non-empty
        // result and a non-empty data list.
        ArtistPageDataDto artistPageDataDto = JSON.parseObject(json, ArtistPageDataDto.class);
        if (ObjectUtils.isNotEmpty(artistPageDataDto)) {
            List<ArtistPageDataDto.DataBean> data = artistPageDataDto.getData();
            artistPageDataDto.getState();
            if (ObjectUtils.isNotEmpty(data)) {
                // Only the first data record is used, both here and in the personal-details block
                // below.
                ArtistPageDataDto.DataBean dataBean = data.get(0);
                List<ArtistPageDataDto.DataBean.PicDataBean> pic_data = dataBean.getPic_data();
                if (ObjectUtils.isNotEmpty(pic_data)) {
                    for (ArtistPageDataDto.DataBean.PicDataBean dataBean1 : pic_data) {
                        String url = dataBean1.getUrl();
                        pathList.add(url);
                    }
                    // The adapter is notified only when pictures were added, since it already
                    // wraps pathList.
                    adapter.notifyDataSetChanged();
                }
                String title_s = dataBean.getTitle_s();
                // The association type and the graduating school are each shown behind a fixed
                // label prefix.
                titleTv.setText("协会类型:" + title_s);
                String sname = dataBean.getSname();
                schoolTv.setText("毕业院校:" + sname);
            }
            // Same condition as above; this block fills the personal fields and the validity date
            // from the same first record.
            if (ObjectUtils.isNotEmpty(data)) {
                ArtistPageDataDto.DataBean dataBean1 = data.get(0);
                String idcard = dataBean1.getIdcard();
                String phone = dataBean1.getPhone();
                String realname = dataBean1.getRealname();
                dataBean1.getReason();
                nameEt.setText(realname);
                cardEt.setText(idcard);
                phoneEt.setText(phone);
                String vtime = dataBean1.getVtime();
                // A null vtime hides the validity row; otherwise the date follows the fixed "valid
                // until" label.
                if (vtime == null) {
                    time_rl.setVisibility(View.GONE);
                } else {
                    time_tv.setText("认证有效期至：" + vtime);
                }
            }
        }
    }

    private void initAdapter() {
        // The adapter wraps pathList itself, so later appends only need a data-set-changed
        // notification.
        adapter = new ArtistPassAdapter(pathList, ArtistPassActivity.this);
        listView.setAdapter(adapter);
    }

    private void initView() {
        time_tv = (TextView) findViewById(R.id.time_tv);
        time_rl = (RelativeLayout) findViewById(R.id.time_rl);
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        ImageView iv = (ImageView) findViewById(R.id.back_iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArtistPassActivity.this.finish();
            }
        });
        listView = (MyListView) findViewById(R.id.list_view);
        nameEt = (EditText) findViewById(R.id.name_et);
        cardEt = (EditText) findViewById(R.id.card_et);
        phoneEt = (EditText) findViewById(R.id.phone_et);
        titleTv = (TextView) findViewById(R.id.tv4);
        schoolTv = (TextView) findViewById(R.id.tv5);
    }

    /**
     * Bound to the Looper of the thread that creates the activity, so view updates in
     * handleMessage run on that thread.
     */
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // On message 816 the loading dialog is dismissed first, and then msg.obj, if
                // present, is parsed as the response text.
                case 816:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            viewBodyList = new ArrayList<>();
                            Gson gson = new Gson();
                            String s = msg.obj.toString();
                            // msg.obj is converted with toString and parsed by Gson into
                            // ArtistReponse; parse errors land in the catch below.
                            ArtistReponse data = gson.fromJson(s, ArtistReponse.class);
                            if (ObjectUtils.isNotEmpty(data)) {
                                List<ArtistReponse.ArtistBean> artist = data.getArtist();
                                List<ArtistReponse.BaseBean> base = data.getBase();
                                data.getTitleOptions();
                                data.getVerifyState();
                                if (ObjectUtils.isNotEmpty(artist)) {
                                    ArtistReponse.ArtistBean artistBean = artist.get(0);
                                    List<ArtistReponse.ArtistBean.PicDataBean> pic_data = artistBean.getPic_data();
                                    if (ObjectUtils.isNotEmpty(pic_data)) {
                                        for (ArtistReponse.ArtistBean.PicDataBean dataBean1 : pic_data) {
                                            String url = dataBean1.getUrl();
                                            // URLs are appended to whatever pathList already
                                            // holds, so a second message adds its pictures after
                                            // the earlier ones.
                                            pathList.add(url);
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                    int title = artistBean.getTitle();
                                    // Title codes map as follows: 0 shows "无", 1 shows "书协", and
                                    // every other value shows "美协", so 2 and 7 give the same
                                    // label.
                                    if (title == 0) {
                                        titleTv.setText("无");
                                    } else if (title == 1) {
                                        titleTv.setText("书协");
                                    } else {
                                        titleTv.setText("美协");
                                    }
                                    String sname = artistBean.getSname();
                                    // Unlike initData, the school name is set here without the
                                    // label prefix.
                                    schoolTv.setText(sname);
                                }
                                if (ObjectUtils.isNotEmpty(base)) {
                                    // Only the first base record fills the name, ID card and phone
                                    // fields.
                                    ArtistReponse.BaseBean baseBean = base.get(0);
                                    baseBean.getGroup();
                                    String idcard = baseBean.getIdcard();
                                    String phone = baseBean.getPhone();
                                    String realname = baseBean.getRealname();
                                    baseBean.getReason();
                                    nameEt.setText(realname);
                                    cardEt.setText(idcard);
                                    phoneEt.setText(phone);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure is only printed; views updated before it keep their new
                            // values.
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }
}
