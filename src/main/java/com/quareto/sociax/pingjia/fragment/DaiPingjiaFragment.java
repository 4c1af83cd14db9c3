/*
 * Shows the pending-review goods list in a pull-to-refresh ListView, fetching one page at a time
 * on a worker thread and handing the raw result to TaskHandler on the main thread as message 819.
 * The handler parses the result into GoingBean items, builds a new PingjiaAdapter for page 1 and
 * appends for later pages. The page field is shared mutable state, read both by the request and by
 * the handler. Pulling down, pulling up and a ShangeJiaEvent all call getAllMedals again; the
 * EventBus subscription is made in initView and removed in onDestroy.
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
import com.quareto.sociax.pingjia.adapter.PingjiaAdapter;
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
 * Class: 待评价
 */
public class DaiPingjiaFragment extends BaseFragment {
    private static DaiPingjiaFragment fragment=null;
    private int auction_id;
    private int cid;
    private int tid;
    private int page=1;
    private static int types;
    private TaskHandler mHandler = new TaskHandler();
    private PullToRefreshListView pull_refresh_list;
    private SmallDialog smallDialog;
    private PingjiaAdapter adapter;
    List<PingjiaShaidanDto.GoingBean> goingList=new ArrayList<>();
    private int type;

    public static DaiPingjiaFragment getInstance(){
        if(fragment==null){
            return new DaiPingjiaFragment();
        }
        return fragment;
    }
    public static DaiPingjiaFragment getInstance(int types){
        DaiPingjiaFragment.types=types;
        if(fragment==null){
            return new DaiPingjiaFragment();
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
        // A null or empty event is ignored; otherwise page 1 is fetched again.
        if(ObjectUtils.isEmpty(event)){
            return;
        }
        page=1;
        getAllMedals();
    }
    @Override
    public void initView() {
        // The guard stops a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pull_refresh_list=(PullToRefreshListView)contentView.findViewById(R.id.pull_refresh_list);
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is cleared and redrawn empty before the fetch, so the old rows
                // disappear even if page 1 comes back empty.
                page=1;
                goingList.clear();
                if(adapter!=null) adapter.notifyDataSetChanged();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request, and the handler steps it back if this
                // page returns nothing.
                page++;
                getAllMedals();
            }
        });
    }
    private void setAdater(List<PingjiaShaidanDto.GoingBean> list){
        adapter=new PingjiaAdapter(list,getContext(),1,0);
        pull_refresh_list.setAdapter(adapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }
    public void getAllMedals() {
        // The dialog exists only after initData, so a fetch made before that runs without it.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                try {
                    // If getGoods throws, obj stays null and the handler treats the message as a
                    // failed fetch.
                    msg.obj = new Api.Public().getGoods(type, page);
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
            // The refresh indicator is completed only when the dialog exists, at the same time as
            // the dialog is dismissed.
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
                                // The page is read when the reply arrives, so its current value
                                // decides whether the reply replaces the list or appends to it.
                                if(page==1){
                                    goingList=new ArrayList<>();
                                    goingList.addAll(list);
                                    setAdater(goingList);
                                }else{
                                    goingList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                            }else if(page>1){
                                page--;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (page > 1) {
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
