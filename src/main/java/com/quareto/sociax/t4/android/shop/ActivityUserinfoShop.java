/*
 * Shows a user's goods as a paged two-column staggered grid, starting from rows passed in the
 * launching intent and filling later pages from the shop API. Searching, pull-to-refresh and
 * picking a category each reset pg to 1 and empty the list before fetching, while load-more only
 * advances pg. getAllMedals makes the request on a worker thread and hands the raw reply to
 * TaskHandler as message 315. TaskHandler parses it on the main thread, appends rows to the list
 * the adapter was built with, and ends the pull indicator. The pg, search and cid fields are read
 * by each request.
 */
package com.quareto.sociax.t4.android.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.t4.adapter.StaggeredShopAdapter;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.task.ActivityClassificationMenu;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.ShopHome;
import com.quareto.sociax.t4.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class ActivityUserinfoShop extends QuaretoAbscractActivity {

    private EditText ed_search;
    private PullLoadMoreRecyclerView item_recylervie;
    public StaggeredShopAdapter staggeredAdapter;
    /**
     * Backing rows for the adapter. After the adapter is built this list is only cleared and
     * appended to, never reassigned. Each row has the keys tupian, width, height, zuoping, jiage,
     * id and kuan.
     */
    private List<HashMap<String, String>> list;
    private int user_uid;
    private int pg = 1;
    /**
     * Created with the activity on the main thread, so its messages are handled there and may
     * touch views.
     */
    private TaskHandler mHandler = new TaskHandler();
    private String search;
    private int cid = 0;
    private ImageView image_search;
    private TextView tv_filter;

    public void getAllMedals() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 315;
                try {

                    // If the call throws, msg.obj stays null and the message is still sent, so the
                    // handler can still end the loading indicator and undo a load-more page step.
                    String result = ((Quareto) getApplicationContext()).getShopApi().getHomeShop(pg, search, cid, "add_time", "desc", 0, user_uid);
                    msg.obj = result;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    @Override
    public String getTitleCenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo_shop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        initview();
    }

    private void initview() {
        Bundle bl = getIntent().getExtras();
        list = (List<HashMap<String, String>>) bl.getSerializable("list");
        user_uid = bl.getInt("user_uid");
        search = bl.getString("search");

        image_search = (ImageView) findViewById(R.id.image_search);
        ed_search = (EditText) findViewById(R.id.ed_search);

        tv_filter = (TextView) findViewById(R.id.tv_filter);

        ed_search.setText(search);

        item_recylervie = (PullLoadMoreRecyclerView) findViewById(R.id.item_recylervie);
        item_recylervie.setStaggeredGridLayout(2);

        staggeredAdapter = new StaggeredShopAdapter(this, list, user_uid);
        item_recylervie.setAdapter(staggeredAdapter);


        image_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new search restarts at page 1, and the grid is emptied before the reply
                // arrives.
                search = ed_search.getText().toString();
                pg = 1;
                list.clear();
                staggeredAdapter.notifyDataSetChanged();
                getAllMedals();
            }
        });

        item_recylervie.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pg = 1;
                list.clear();
                staggeredAdapter.notifyDataSetChanged();
                getAllMedals();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request so the handler appends this page without clearing
                // earlier rows.
                pg++;

                getAllMedals();
            }
        });
        tv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ActivityClassificationMenu.class);
                intent.putExtra("tvRighit", 0);

                startActivityForResult(intent, 318);

            }


        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 318 triggers a reload, and the request code is not checked. The
        // returned cid replaces the filter and the search text is cleared, so the next request
        // asks for page 1 of that category alone.
        if (resultCode == 318) {

            Bundle bl = data.getExtras();
            cid = bl.getInt("cid");


            list.clear();
            staggeredAdapter.notifyDataSetChanged();
            pg = 1;
            search = "";
            getAllMedals();
        }


    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 315:
                    if (null != msg.obj) {
                        // Replies of 20 characters or fewer count as no more data; for example
                        // "[]" (2 characters) skips parsing. On page 2 or later that shows the
                        // end-of-list toast, and on page 1 the list is left as it is.
                        if (msg.obj.toString().length() > 20) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            Type type = new TypeToken<List<ShopHome>>() {
                            }.getType();

                            List<ShopHome> list_item_new = gson.fromJson(msg.obj.toString(), type);
                            for (int i = 0; i < list_item_new.size(); i++) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                // Assumes each item has at least one picture; only the first
                                // picture's small image is used.
                                map.put("tupian", list_item_new.get(i).getPic().get(0).getSmallpic());
                                map.put("width", list_item_new.get(i).getPic_small_width() + "");
                                map.put("height", list_item_new.get(i).getPic_small_height() + "");
                                map.put("zuoping", list_item_new.get(i).getGoods_name());
                                map.put("jiage", list_item_new.get(i).getPromotion_price());
                                map.put("id", String.valueOf(list_item_new.get(i).getGoods_id()));
                                // The column width is half the screen width, to match the
                                // two-column grid; for example, a 1080 px wide display stores
                                // "540".
                                map.put("kuan", String.valueOf(getWindowManager().getDefaultDisplay().getWidth() / 2));
                                list.add(map);
                            }
                        } else {
                            if (pg > 1) {
                                ToastUtils.showLongToast("到底了");
                            }
                        }

                        // Page 1 was cleared beforehand, so it needs a full dataset refresh; later
                        // pages only ask the recycler for a new layout.
                        if (pg > 1) {
                            item_recylervie.getrequestlayout().requestLayout();
                        } else {
                            staggeredAdapter.notifyDataSetChanged();
                        }
                    } else if (pg > 1) {
                        // A page that failed to load is requested again on the next load-more.
                        pg--;
                    }
                    // Runs for every 315 message, whether the reply held data, was empty or
                    // failed, so the refresh or load-more spinner always stops.
                    item_recylervie.setPullLoadMoreCompleted();
                    break;

            }

        }
    }


}
