/*
 * Shows the news titles of one category in a list and opens the tapped item's URL in NetActivity.
 * initData fetches the list on a worker thread and posts the raw reply to a Handler, which parses
 * the JSON array, fills the titles adapter and the urls list side by side, and then shows or hides
 * the empty-state view.
 */
package com.quareto.sociax.t4.android.info;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.t4.android.weibo.NetActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.zhenji.R;

/**
 * 一个资讯分类（参数 "cid"）下的资讯标题，点一条打开它的网页。
 */
public class FragmentInformation extends FragmentSociax {
    private int cid;
    private ArrayAdapter<String> adapter;
    /**
     * Parallel to the adapter: entry i is the URL of list row i, so the click handler can look it
     * up by position.
     */
    private List<String> urls = new ArrayList<String>();

    @Override
    public int getLayoutId() {
        return R.layout.p5_activity_list;
    }

    @Override
    public void initIntentData() {
        cid = getArguments().getInt("cid");
    }

    @Override
    public void initView() {
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        listView = (ListView) findViewById(R.id.p5_lv_list);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NetActivity.class);
                intent.putExtra("url", urls.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                try {
                    // On failure msg.obj stays null; the handler's toString() then throws, its
                    // catch absorbs that, and the empty view is shown.
                    msg.obj = new Api.Information().getInformationList(cid);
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
            try {
                JSONArray array = new JSONArray(msg.obj.toString());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // optString returns an empty string for a missing key, so a row is still added
                    // and stays aligned with urls.
                    urls.add(item.optString("url"));
                    adapter.add(item.optString("title"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Placed after the catch so the empty text also appears when parsing failed.
            findViewById(R.id.p5_tv_empty).setVisibility(urls.isEmpty() ? View.VISIBLE : View.GONE);
        }
    };
}
