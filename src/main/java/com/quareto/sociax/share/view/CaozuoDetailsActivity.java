/*
 * Shows one handbook category chosen by the "cid" extra: its child categories or, when it has
 * none, its content entries. The fetch runs on a worker thread and returns through TaskHandler,
 * which fills the data, content and title fields. The row click listener reads those same fields
 * to decide what a tap means. A tapped child category opens another instance of this activity with
 * the child's cid, so deeper levels stack as new screens, and a tapped content entry opens
 * ActivityViewPager on that entry's url. A footer row holds a dial button that checks the call
 * permission first.
 */
package com.quareto.sociax.share.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.share.adapter.CaozuoDetailsAdapter;
import com.quareto.sociax.share.adapter.CaozuoListAdapter;
import com.quareto.sociax.share.model.ContentBean;
import com.quareto.sociax.share.model.HandBookListDto;
import com.quareto.sociax.share.model.HandbookCateDetailDto;
import com.quareto.sociax.share.utils.PopupWindowCaozuo;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.model.ModelPhoto;

import java.util.ArrayList;
import java.util.List;

public class CaozuoDetailsActivity extends BaseActivity {

    private ListView listView;
    /**
     * Child categories of the current cid; when non-empty they take priority over content, both
     * for the adapter and for click handling.
     */
    private List<HandBookListDto> data;
    /**
     * Content entries, shown and clicked only when data is null or empty.
     */
    private List<ContentBean> content;
    private LinearLayout bot_ll;
    private PopupWindowCaozuo popup;
    private SmallDialog smallDialog;//提示框
    /**
     * Category id from the "cid" extra, 0 when the extra is missing; it is sent with the request
     * and passed to the share popup.
     */
    private int cid;
    private TextView title_tv;
    /**
     * Holds null until the handler sets it from the reply.
     */
    private String title;

    private TaskHandler mHandler = new TaskHandler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caozuo_second);
        initView();
        initData();
        initListenner();
    }

    private void initListenner() {
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.share_tv).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                popup = new PopupWindowCaozuo(CaozuoDetailsActivity.this, title, "", 2,cid);
                popup.showBottom(bot_ll);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url ;
                if (ObjectUtils.isNotEmpty(data)){
                    // The footer is added after the items, so with n child rows positions 0 to n-1
                    // are items and position n is the footer, whose own button handles taps. With
                    // 3 children, a tap at position 3 returns here.
                    if (position == data.size()){
                        return ;
                    }
                    // A child category row opens that child's own page.
                    Intent intent = new Intent(CaozuoDetailsActivity.this, CaozuoDetailsActivity.class);
                    intent.putExtra("cid", data.get(position).getCid());
                    startActivity(intent);
                    return ;
                }else {
                    // The same footer check for content rows; this branch is reached only when
                    // there are no children.
                    if (position == content.size()){
                        return ;
                    }
                }
                url = content.get(position).getUrl();
                Intent intent =  new Intent(CaozuoDetailsActivity.this,
                        ActivityViewPager.class);
                // The viewer gets a one-photo list: the loop runs once, for i = 0, giving a
                // ModelPhoto with id 0 whose middle, original and plain urls are all the content
                // url, and "index" is passed as the string "0".
                intent.putExtra("index", "0");
                List<ModelPhoto> photoList = new ArrayList<ModelPhoto>();
                for (int i = 0; i < 1; i++) {
                    ModelPhoto ph = new ModelPhoto();
                    ph.setId(i);
                    ph.setMiddleUrl(url);
                    ph.setOriUrl(url);
                    ph.setUrl(url);
                    photoList.add(ph);
                }
                // photoList is an ArrayList, so the cast succeeds and the list goes into the
                // intent under "photolist".
                intent.putParcelableArrayListExtra("photolist", (ArrayList<? extends Parcelable>) photoList);
                startActivity(intent);
            }
        });

    }

    private void initData() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getSoloAuctionList();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.list_view);
        bot_ll = (LinearLayout) findViewById(R.id.bot_ll);
        title_tv = (TextView) findViewById(R.id.title_tv);
        // This screen never shows wenzi_tv; CaozuoSecondActivity uses the same layout and shows it
        // for child lists.
        findViewById(R.id.wenzi_tv).setVisibility(View.GONE);
        Intent intent = getIntent();
        cid = intent.getIntExtra("cid",0);

        // The footer is attached before any adapter exists and sits after the rows, and the
        // position checks in the click listener depend on that placement.
        View view = LayoutInflater.from(this).inflate(R.layout.view_second_footer,null);
        listView.addFooterView(view);
        view.findViewById(R.id.connect_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without CALL_PHONE granted, the tap only shows a toast and no dialer opens.
                boolean isCall = PermissionUtils.isGranted(android.Manifest.permission.CALL_PHONE);
                if (!isCall){
                    Toast.makeText(CaozuoDetailsActivity.this,"没有电话权限",Toast.LENGTH_LONG).show();
                    return;
                }

                Intent intent = new Intent(Intent.ACTION_DIAL);
                //设置要拨的电话号码。并设置拨号
                intent.setData(Uri.parse("tel:400-0000-000"));
                startActivity(intent);
            }
        });
    }
    public void getSoloAuctionList() {
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // The message is sent even when the request throws; msg.obj then stays null and
                // the handler only closes the dialog.
                msg.what = 1001;
                try{
                    Api.Auction auctionApi = new Api.Auction();

                    msg.obj = auctionApi.getHandbookCateDetail(cid);
                } catch (Exception e){
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start(); // 开启线程
    }


    /**
     * Runs on the main thread because mHandler is created during activity construction. Any
     * message closes the dialog; for 1001 the reply is parsed as one HandbookCateDetailDto, its
     * children, content and title go into the fields, and the adapter is chosen. With neither
     * children nor content the handler returns without setting an adapter, and any parse error is
     * printed.
     */
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)){
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 1001: {
                    if (ObjectUtils.isNotEmpty(smallDialog)){
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try{
                            HandbookCateDetailDto handBookDetailDto = JSON.parseObject(msg.obj.toString(), HandbookCateDetailDto.class);
                             data = handBookDetailDto.getChild();
                             content = handBookDetailDto.getContent();
                             title = handBookDetailDto.getTitle();
                            title_tv.setText(title);
                            BaseAdapter baseAdapter ;
                            ListView listView;
                            // Non-empty children get a CaozuoListAdapter, otherwise non-empty
                            // content gets a CaozuoDetailsAdapter. A reply with 2 children and 5
                            // content entries shows only the 2 children, and taps then open child
                            // pages.
                            if (ObjectUtils.isNotEmpty(data)){
                                baseAdapter = new CaozuoListAdapter(data, CaozuoDetailsActivity.this);
                                listView =  CaozuoDetailsActivity.this.listView;
                            }else {
                                if (ObjectUtils.isNotEmpty(content)){
                                    baseAdapter = new CaozuoDetailsAdapter(content, CaozuoDetailsActivity.this);
                                    listView =  CaozuoDetailsActivity.this.listView;
                                } else {
                                     return;
                                }
                            }

                            // The local listView shadows the field, but both branches assign it
                            // the activity's own list.
                            listView.setAdapter(baseAdapter);

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            }
        }
    }
}
