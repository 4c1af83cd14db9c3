/*
 * Shows the already-reviewed goods list (request type 1) in a pull-to-refresh ListView backed by
 * YipingjiaAdapter, with the adapter's action label enabled. getAllMedals fetches a page on a
 * worker thread and posts the raw result to TaskHandler as message 819, tagging the message with
 * the page it asked for. The handler creates a new list and adapter for page 1 and appends for
 * later pages. Pulling down, pulling up and a ShangeJiaEvent restart loading; the EventBus
 * registration happens in initView and is undone in onDestroy.
 */
package com.quareto.sociax.pingjia.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.pingjia.adapter.YipingjiaAdapter;
import com.quareto.sociax.pingjia.model.PingjiaShaidanDto;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.base.BaseFragment;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Class: 已评价
 */
public class YipingjiaFragment extends BaseFragment{
    private static YipingjiaFragment fragment=null;
    private int auction_id;
    private int cid;
    private int tid;
    private int page=1;
    private static int types;
    private TaskHandler mHandler = new TaskHandler();
    private PullToRefreshListView pull_refresh_list;
    private SmallDialog smallDialog;
    List<PingjiaShaidanDto.GoingBean> goingList=new ArrayList<>();
    private int pg=1;
    private int type=1;//评价类型（1，已评价）
    private YipingjiaAdapter adapter;


    public static YipingjiaFragment getInstance(){
        if(fragment==null){
            return new YipingjiaFragment();
        }
        return fragment;
    }
    public static YipingjiaFragment getInstance(int types){
        YipingjiaFragment.types=types;
        if(fragment==null){
            return new YipingjiaFragment();
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 评价成功  更新列表
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event){
        // A null or empty event is ignored; otherwise page 1 is fetched again and, if it has
        // items, the adapter is rebuilt.
        if(ObjectUtils.isEmpty(event)){
            return;
        }
        page=1;
        getAllMedals();
    }

    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pull_refresh_list=(PullToRefreshListView)contentView.findViewById(R.id.pull_refresh_list);
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                page=1;
                // goingList is replaced rather than cleared, so the adapter keeps showing its own
                // list until page 1 returns with items and setAdater binds the new one.
                goingList=new ArrayList<>();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request, and only a null reply can move it back;
                // an empty reply does not.
                page++;
                getAllMedals();
            }
        });
    }
    private void setAdater(List<PingjiaShaidanDto.GoingBean> list){
        // Type 1 turns on the adapter's action label for rows whose comment_status is 0.
        adapter=new YipingjiaAdapter(list,getContext(),1);
        pull_refresh_list.setAdapter(adapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        // The page is copied now and carried in arg1, so the reply is matched to its request even
        // if pulls change page before it returns.
        final int reqPage = page;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                msg.arg1 = reqPage;
                try {
                    // An exception from getGoods leaves obj null, which the handler below treats
                    // as a failed fetch.
                    msg.obj = new Api.Public().getGoods(type, reqPage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    @Override
    public void initData() {
        smallDialog=new SmallDialog(getContext(),getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();

    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_all;
    }
    @SuppressLint("HandlerLeak")
      public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The refresh indicator is completed only once initData has created the dialog.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
                pull_refresh_list.onRefreshComplete();
            }
            switch (msg.what) {
                case 819: {
                    if (msg.obj != null) {
                        try {

                            List<PingjiaShaidanDto.GoingBean> list= JSON.parseArray(msg.obj.toString(), PingjiaShaidanDto.GoingBean.class);
                            if(ObjectUtils.isNotEmpty(list)){
                                // The request's page decides replace or append, not the current
                                // page; a non-empty page-1 reply builds a fresh list and adapter.
                                if(msg.arg1==1){
                                    goingList=new ArrayList<>();
                                    goingList.addAll(list);
                                    setAdater(goingList);
                                }else{
                                    goingList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (msg.arg1 > 1 && page == msg.arg1) {
                        page--;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }



}
