/*
 * Shows an agent's authorization status screen. onCreate binds the views, attaches a list adapter
 * over viewBodyList, and then fills the screen from a JSON string passed in the launching Intent.
 * Each success entry becomes a ViewBody row, and a non-empty fail list reveals a clickable banner
 * with the count. The first data record fills the name, ID card, phone and title fields.
 * TaskHandler can rebuild the same views from a Gson-parsed response carried in a message whose
 * what is 816, and three click targets open follow-up screens that receive agentData as the "data"
 * extra only when it is non-empty.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.adapter.AgentRefuseAdapter;
import com.quareto.sociax.verify.model.AgentApplyReponse;
import com.quareto.sociax.verify.model.AgentVerfyDto;
import com.quareto.sociax.verify.model.ArtistPageDataDto;
import com.quareto.sociax.verify.model.ViewBody;

import java.util.ArrayList;
import java.util.List;

public class AgentRefuseActivity extends BaseActivity {
    private MyListView listView;
    private AgentRefuseAdapter adapter;
    private TextView time_tv;
    private EditText nameEt, cardEt, phoneEt, personEt;
    private RelativeLayout time_rl;
    private LinearLayout all_ll;
    private TextView refuse_tv;
    private RelativeLayout refuse;
    private String agentData;
    private int state;
    private SmallDialog smallDialog;
    /**
     * Rows shown by the list; the adapter is built over this exact list, so replacing the list (as
     * TaskHandler does) needs a new adapter from initAdapter before the new rows appear.
     */
    private List<ViewBody> viewBodyList = new ArrayList<>();
    private Object obj;
    private TaskHandler mHandler = new TaskHandler();
    private List<AgentApplyReponse.GroupBean> group;
    /**
     * Group number from the first base record, matched against each GroupBean's group to choose
     * the label written into personEt.
     */
    private int groupInt;
    private AgentVerfyDto artistPageDataDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to come before setContentView, since window features can no longer be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_refuse);
        // Order matters: initView binds listView and the other views, initAdapter needs listView,
        // and initData writes into the bound views and appends to viewBodyList.
        initView();
        initAdapter();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initAdapter() {
        // Creates a fresh adapter on each call; callers run it after filling or replacing
        // viewBodyList so the list shows the current rows.
        adapter = new AgentRefuseAdapter(viewBodyList, AgentRefuseActivity.this);
        listView.setAdapter(adapter);
    }

    private void initData() {
        Intent intent = getIntent();
        String time = intent.getStringExtra("time");
        // A missing "time" extra hides the whole validity row instead of showing an empty date.
        if (time == null) {
            time_rl.setVisibility(View.GONE);
        } else {
            time_tv.setText("认证有效期至：" + time);
        }
        String json = intent.getStringExtra("json");
        // The "json" extra is parsed with fastjson into AgentVerfyDto, and the state is read from
        // it directly.
        artistPageDataDto = JSON.parseObject(json, AgentVerfyDto.class);
        state = artistPageDataDto.getState();

        List<AgentVerfyDto.FailBean> fail = artistPageDataDto.getFail();
        // The row, banner and form steps below run only when ObjectUtils reports the parsed object
        // as non-empty.
        if (ObjectUtils.isNotEmpty(artistPageDataDto)) {

            List<AgentVerfyDto.SuccessBean> success = artistPageDataDto.getSuccess();
            if (ObjectUtils.isNotEmpty(success)) {
                for (AgentVerfyDto.SuccessBean successBean : success) {
                    int agent_id = successBean.getAgent_id();
                    String pic = successBean.getPic();
                    String real_name = successBean.getReal_name();
                    List<ArtistPageDataDto.DataBean.PicDataBean> pic_data = successBean.getPic_data();
                    ViewBody viewBody = new ViewBody();
                    // pic must hold decimal integer text, because Integer.parseInt throws
                    // NumberFormatException on anything else, including null.
                    viewBody.setPic(Integer.parseInt(pic));
                    if (ObjectUtils.isNotEmpty(pic_data)) {
                        // Only the first picture URL becomes the row image; a row without pictures
                        // gets no image path.
                        viewBody.setIamgePath(pic_data.get(0).getUrl());
                    }
                    viewBody.setAgent_id(agent_id);
                    viewBody.setRealName(real_name);
                    viewBodyList.add(viewBody);
                }
                // Rebuilds the adapter so the list picks up the rows appended above.
                initAdapter();
            }
            if (ObjectUtils.isNotEmpty(fail)) {
                refuse.setVisibility(View.VISIBLE);
                int size = fail.size();
                // The banner text starts with the number of rejected entries, so a fail list of 2
                // gives "2" followed by the fixed message.
                refuse_tv.setText(size + "个授权被驳回,点击重新提交");
            }
            List<AgentVerfyDto.DataBean> data = artistPageDataDto.getData();
            if (ObjectUtils.isNotEmpty(data)) {
                // Only the first data record fills the form; any later records are ignored.
                AgentVerfyDto.DataBean dataBean = data.get(0);
                String idcard = dataBean.getIdcard();
                String phone = dataBean.getPhone();
                String realname = dataBean.getRealname();
                cardEt.setText(idcard);
                nameEt.setText(realname);
                phoneEt.setText(phone);
                String title_s = dataBean.getTitle_s();
                personEt.setText(title_s);
            } else {
                // With no data record, the whole details block is hidden.
                all_ll.setVisibility(View.GONE);
            }
        }
    }

    private void initView() {

        time_rl = (RelativeLayout) findViewById(R.id.time_rl);
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        ImageView iv = (ImageView) findViewById(R.id.back_iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgentRefuseActivity.this.finish();
            }
        });
        listView = (MyListView) findViewById(R.id.list_view);
        ImageView add_pic_iv = (ImageView) findViewById(R.id.add_pic_iv);
        add_pic_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AgentRefuseActivity.this, AgentMoreActivity.class);
                // agentData is forwarded only when non-empty, so otherwise the next screen
                // receives no "data" extra at all.
                if (ObjectUtils.isNotEmpty(agentData)) {
                    intent.putExtra("data", agentData);
                }
                AgentRefuseActivity.this.startActivity(intent);
            }
        });
        all_ll = (LinearLayout) findViewById(R.id.all_ll);
        RelativeLayout add_more_rl = (RelativeLayout) findViewById(R.id.add_more_rl);
        add_more_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AgentRefuseActivity.this, AgentMoreActivity.class);
                if (ObjectUtils.isNotEmpty(agentData)) {
                    intent.putExtra("data", agentData);
                }
                AgentRefuseActivity.this.startActivity(intent);
            }
        });
        nameEt = (EditText) findViewById(R.id.name_et);
        cardEt = (EditText) findViewById(R.id.card_et);
        phoneEt = (EditText) findViewById(R.id.phone_et);
        personEt = (EditText) findViewById(R.id.person_et);
        refuse = (RelativeLayout) findViewById(R.id.refuse_rl);
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rejection banner leads to AgentNoPassActivity, while the two add controls
                // above both open AgentMoreActivity.
                Intent intent = new Intent(AgentRefuseActivity.this, AgentNoPassActivity.class);
                if (ObjectUtils.isNotEmpty(agentData)) {
                    intent.putExtra("data", agentData);
                }
                AgentRefuseActivity.this.startActivity(intent);
            }
        });
        time_tv = (TextView) findViewById(R.id.time_tv);
        refuse_tv = (TextView) findViewById(R.id.refuse_tv);
    }


    /**
     * A Handler created with no Looper binds to the thread that constructs the activity, so
     * handleMessage runs there and can update views directly.
     */
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A message with what 816 carries the response text in msg.obj; the loading dialog
                // is dismissed first, whether or not a payload follows.
                case 816:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {

                            // A new list replaces the old rows, and the existing adapter still
                            // points at the previous list until initAdapter runs.
                            viewBodyList = new ArrayList<>();
                            Gson gson = new Gson();
                            // msg.obj is turned into text with toString and parsed by Gson into
                            // AgentApplyReponse.
                            String s = msg.obj.toString();
                            AgentApplyReponse data = gson.fromJson(s, AgentApplyReponse.class);
                            if (ObjectUtils.isNotEmpty(data)) {

                                List<AgentApplyReponse.SuccessBean> success = data.getSuccess();

                                if (ObjectUtils.isNotEmpty(success)) {
                                    for (AgentApplyReponse.SuccessBean successBean : success) {
                                        int agent_id = successBean.getAgent_id();
                                        String pic = successBean.getPic();
                                        String real_name = successBean.getReal_name();
                                        List<AgentApplyReponse.SuccessBean.PicDataBean> pic_data = successBean.getPic_data();
                                        ViewBody viewBody = new ViewBody();
                                        viewBody.setPic(Integer.parseInt(pic));
                                        if (ObjectUtils.isNotEmpty(pic_data)) {
                                            viewBody.setIamgePath(pic_data.get(0).getUrl());
                                        }
                                        viewBody.setAgent_id(agent_id);
                                        viewBody.setRealName(real_name);
                                        viewBodyList.add(viewBody);
                                    }
                                    initAdapter();
                                }

                                // Unlike initData, only the banner's visibility changes here; its
                                // count text is left as it was.
                                if (ObjectUtils.isNotEmpty(data.getFail())) {
                                    refuse.setVisibility(View.VISIBLE);
                                }
                                List<AgentApplyReponse.BaseBean> base = data.getBase();
                                group = data.getGroup();
                                if (ObjectUtils.isNotEmpty(base)) {
                                    AgentApplyReponse.BaseBean baseBean = base.get(0);
                                    String idcard = baseBean.getIdcard();
                                    String phone = baseBean.getPhone();
                                    String realname = baseBean.getRealname();
                                    groupInt = baseBean.getGroup();
                                    cardEt.setText(idcard);
                                    nameEt.setText(realname);
                                    phoneEt.setText(phone);
                                    // Default label used when no group matches. The loop below
                                    // overwrites it with the name of each matching group, so the
                                    // last match wins; with groupInt 2 and groups 1 and 2, the
                                    // name of group 2 is shown.
                                    personEt.setText("无");
                                    for (AgentApplyReponse.GroupBean groupBean : group) {
                                        if (groupBean.getGroup() == groupInt) {
                                            personEt.setText(groupBean.getGroup_name());
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or field error is only printed, and fields already set
                            // before the failure stay on screen.
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

}
