/*
 * A category grid sits above a text list of shares. refresh() marks the chosen category in the
 * grid adapter and fetches it on a worker thread, tagging the message with the category id. The
 * handler drops any reply whose id no longer matches the selected category. The latest fragment to
 * run onCreate is held in a static field, so gridresh() can reload it.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterArtsClassify;
import com.quareto.sociax.t4.android.weibo.ActivityWeiboDetail;
import com.quareto.sociax.t4.model.ModelWeibo;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 按分类（书法、国画、油画、其他）看全部分享：上面是分类，下面是所选分类的分享，点一条打开详情。
 * 首页数据刷新后调用 gridresh() 重新加载当前显示的这一页。
 */
public class FragmentWeiboListViewAll extends FragmentSociax {
    /**
     * Set in onCreate, so the newest instance wins; gridresh skips it once it is no longer added.
     */
    private static FragmentWeiboListViewAll current;
    private AdapterArtsClassify classifyAdapter;
    private ArrayAdapter<String> adapter;
    private List<ModelWeibo> weibos = new ArrayList<ModelWeibo>();
    /**
     * Category ids, parallel to the names array: grid position i has id cids[i].
     */
    private int[] cids;
    /**
     * The selected grid position, which indexes into cids; it is not the id itself.
     */
    private int classify;

    /** 重新加载当前显示的分享列表 */
    public static void gridresh() {
        if (current != null && current.isAdded()) {
            current.refresh(current.classify);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.p5_fragment_weibo_all;
    }

    @Override
    public void initIntentData() {
        // Set here because this hook runs once per fragment, in onCreate.
        current = this;
    }

    @Override
    public void initView() {
        cids = getResources().getIntArray(R.array.share_dynamic_classifg_int);
        List<String> names = Arrays.asList(getResources().getStringArray(R.array.share_dynamic_classifg));
        classifyAdapter = new AdapterArtsClassify(getActivity(), names, this);
        ((GridView) findViewById(R.id.p5_gv_classify)).setAdapter(classifyAdapter);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        listView = (ListView) findViewById(R.id.p5_lv_weibo_all);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ActivityWeiboDetail.class);
                intent.putExtra("weibo", weibos.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        refresh(0);
    }

    /** 显示第 position 个分类的分享 */
    public void refresh(int position) {
        // classify is updated before the thread starts, so the handler compares each reply with
        // the new selection.
        classify = position;
        classifyAdapter.classify(position);
        classifyAdapter.notifyDataSetChanged();
        // position must be within the length of cids, or this throws.
        final int cid = cids[position];
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                // For example, pick position 1 and then 2: the reply tagged cids[1] arrives after
                // classify is 2 and is dropped.
                msg.arg1 = cid;
                try {
                    msg.obj = new Api.WeiboApi().getWeiboList(cid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 != cids[classify]) {
                return;
            }
            // Both lists are cleared before parsing, so a null or bad reply leaves the list empty.
            weibos.clear();
            adapter.clear();
            try {
                JSONArray array = new JSONArray(msg.obj.toString());
                for (int i = 0; i < array.length(); i++) {
                    ModelWeibo weibo = new ModelWeibo(array.getJSONObject(i));
                    weibos.add(weibo);
                    // Each row reads "username：content"; tapping a row passes the whole ModelWeibo
                    // as the "weibo" extra.
                    adapter.add(weibo.getUsername() + "：" + weibo.getContent());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
