/*
 * Lists a user's auctions page by page, filtered by four status tabs, and lets the user delete one
 * from a long-press menu. getAllMedals fetches the current page and type on a worker thread and
 * posts the result to TaskHandler as message 819. The handler appends the items, or rolls page
 * back when a later page is empty or fails. Tab clicks, onResume and onRefresh each clear the list
 * and restart at page 1, while UpRefresh advances page. A delete posts message 817, and when its
 * status is 0 the list reloads. A photo picked with request code 156 is forwarded to the scenario
 * release screen with the auction flag set.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterAuctionGood;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.user.ActivityUserInfo;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.AuctionList;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类的功能介绍：个人中心页碎片
 */

public class FragmentUserAuction extends FragmentSociax {
    private RelativeLayout rl_header;
    private ImageView image_header_one;
    public TextView tv_title;
    private String title;
    private ListView pull_refresh_list;
    private AdapterAuctionGood adapterUserAuction;
    private TextView tv_001;//全部拍品
    private TextView tv_002;//进行中
    private TextView tv_003;//将开始
    private TextView tv_004;//已结束
    /**
     * Status filter sent with each request. The tab handlers set 4 for all items, 0 in progress, 1
     * about to start and 2 ended.
     */
    private int type = 4;
    private View headerView;
    private int max_id = 0;
    /**
     * 1-based page number. UpRefresh raises it, and the handler lowers it again when a later page
     * returns nothing or fails.
     */
    private int page = 1;
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Shared by reference with adapterUserAuction, so each change must be followed by
     * notifyDataSetChanged.
     */
    private List<AuctionList.AuctionListBean> userAuction = new ArrayList<>();
    private List<TextView> listrl = new ArrayList<>();

    /**
     * Requests page "page" of uid's auctions for the current type. Any exception leaves msg.obj
     * null, and message 819 is still sent.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                try {
                    msg.obj = new Api.Auction().getAuctionListByUid(uid, page, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 删除竞拍
     *
     * @param auction_id
     */
    public void delAuctionCategory(final int auction_id) {
        // The delete result goes back as message 817, and the handler reloads from page 1 only
        // when the status is 0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 817;
                try {
                    msg.obj = new Api.Auction().getDelAuction(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    @Override
    public void initView() {
        tv_001 = (TextView) findViewById(R.id.tv_001);
        tv_002 = (TextView) findViewById(R.id.tv_002);
        tv_003 = (TextView) findViewById(R.id.tv_003);
        tv_004 = (TextView) findViewById(R.id.tv_004);
        listrl.add(tv_001);
        listrl.add(tv_002);
        listrl.add(tv_003);
        listrl.add(tv_004);

        pull_refresh_list = (ListView) findViewById(R.id.pull_refresh_list);
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.activity_user_header, null);
        rl_header = (RelativeLayout) headerView.findViewById(R.id.rl_header);
        image_header_one = (ImageView) headerView.findViewById(R.id.image_header_one);
        image_header_one.setImageResource(R.drawable.image_user_auction);
        tv_title = (TextView) headerView.findViewById(R.id.tv_title);
        title = getArguments().getString("title");
        tv_title.setText(title);
        // The hosting activity must be an ActivityUserInfo, since uid is read from it for every
        // request.
        uid = ((ActivityUserInfo) getContext()).uid;
        int uids = uid;
        int mUid;
        mUid = Quareto.getMy().getUid();
        adapterUserAuction = new AdapterAuctionGood(getContext(), userAuction);
        pull_refresh_list.setAdapter(adapterUserAuction);

    }

    @Override
    public void initListener() {


        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /** 拍卖详情 */
                Intent intent = new Intent(getContext(), ActivityAuctionDetails.class);
                intent.putExtra("id", userAuction.get(position).getAuction_id());
                intent.putExtra("from_top", false);
                startActivityForResult(intent, 0);
            }
        });
        /**
         * 删除竞拍
         * */
        pull_refresh_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The pressed row's position is captured as final, so the inner listener deletes
                // that row's auction. The pos inside is the menu entry: 0 means delete, and any
                // other entry only closes the menu.
                PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(view.getContext());
                builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        if (pos == 0) {
                            builder.dimss();
                            delAuctionCategory( userAuction.get(position).getAuction_id());
                        } else {
                            builder.dimss();
                        }
                    }
                });
                List<String> mWeibaList = new ArrayList<String>();

                mWeibaList.add("删除拍品");
                mWeibaList.add("取消");

                builder.create(mWeibaList);
                // Returning true consumes the long press, so the detail screen is not opened as
                // well.
                return true;
            }
        });
        /**
         * 点击全部拍品
         */
        tv_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab follows the same order: set type, restyle the tabs, reset paging, empty
                // the list and fetch. Skipping the clear would mix results from different filters.
                type = 4;
                changUIForMyOne(tv_001);
                max_id = 0;
                page = 1;
                userAuction.clear();
                adapterUserAuction.notifyDataSetChanged();
                getAllMedals();
            }
        });
        /**
         * 点击进行中
         */
        tv_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;
                changUIForMyTwo(tv_002);
                max_id = 0;
                page = 1;
                userAuction.clear();
                adapterUserAuction.notifyDataSetChanged();
                getAllMedals();
            }
        });
        /**
         * 将开始
         */
        tv_003.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                changUIForMyThree(tv_003);
                max_id = 0;
                page = 1;
                userAuction.clear();
                adapterUserAuction.notifyDataSetChanged();
                getAllMedals();
            }
        });
        /**
         * 已结束
         */
        tv_004.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                changUIForFour(tv_004);
                max_id = 0;
                page = 1;
                userAuction.clear();
                adapterUserAuction.notifyDataSetChanged();
                getAllMedals();
            }
        });
    }



    private void changUIForMyOne(TextView mTv) {

        // The chosen tab gets a white background with cerulean_grey text; the other three get a
        // smallFont background with white text.
        tv_001.setBackgroundColor(getResources().getColor(R.color.white));
        tv_001.setTextColor(getResources().getColor(R.color.cerulean_grey));
        tv_002.setBackgroundColor(getResources().getColor(R.color.smallFont));
        tv_002.setTextColor(getResources().getColor(R.color.white));
        tv_003.setBackgroundColor(getResources().getColor(R.color.smallFont));
        tv_003.setTextColor(getResources().getColor(R.color.white));
        tv_004.setBackgroundColor(getResources().getColor(R.color.smallFont));
        tv_004.setTextColor(getResources().getColor(R.color.white));
    }

    private void changUIForMyTwo(TextView mTv) {

        tv_002.setBackgroundColor(getResources().getColor(R.color.white));
        tv_002.setTextColor(getResources().getColor(R.color.cerulean_grey));
        tv_001.setBackgroundColor(getResources().getColor(R.color.smallFont));
        tv_001.setTextColor(getResources().getColor(R.color.white));
        tv_003.setBackgroundColor(getResources().getColor(R.color.smallFont));
        tv_003.setTextColor(getResources().getColor(R.color.white));
        tv_004.setBackgroundColor(getResources().getColor(R.color.smallFont));
        tv_004.setTextColor(getResources().getColor(R.color.white));

    }

    private void changUIForMyThree(TextView mTv) {

        tv_003.setBackgroundColor(getResources().getColor(R.color.white));
        tv_003.setTextColor(getResources().getColor(R.color.cerulean_grey));
        tv_002.setBackgroundColor(getResources().getColor(R.color.smallFont));
        tv_002.setTextColor(getResources().getColor(R.color.white));
        tv_001.setBackgroundColor(getResources().getColor(R.color.smallFont));
        tv_001.setTextColor(getResources().getColor(R.color.white));
        tv_004.setBackgroundColor(getResources().getColor(R.color.smallFont));
        tv_004.setTextColor(getResources().getColor(R.color.white));

    }

    private void changUIForFour(TextView mTv) {

        tv_004.setBackgroundColor(getResources().getColor(R.color.white));
        tv_004.setTextColor(getResources().getColor(R.color.cerulean_grey));
        tv_002.setBackgroundColor(getResources().getColor(R.color.smallFont));
        tv_002.setTextColor(getResources().getColor(R.color.white));
        tv_003.setBackgroundColor(getResources().getColor(R.color.smallFont));
        tv_003.setTextColor(getResources().getColor(R.color.white));
        tv_001.setBackgroundColor(getResources().getColor(R.color.smallFont));
        tv_001.setTextColor(getResources().getColor(R.color.white));

    }

    @Override
    public void initData() {

    }

    /**
     * Reloads page 1 on every resume, including the first display. initData makes no request, so
     * this is where the first load comes from.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        userAuction.clear();
        adapterUserAuction.notifyDataSetChanged();
        getAllMedals();
    }

    /**
     * Same reset as a tab click, but it keeps the current type, so the list reloads under the
     * active filter.
     */
    public void onRefresh() {
        page = 1;
        userAuction.clear();
        adapterUserAuction.notifyDataSetChanged();
        getAllMedals();
    }

    /**
     * Example: after page 2 has loaded, this asks for page 3. If page 3 comes back empty, the
     * handler sets page back to 2, so the next pull asks for page 3 again.
     */
    public void UpRefresh() {
        page++;

        getAllMedals();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_auction;
    }

    @Override
    public void initIntentData() {

    }

    /**
     * Runs on the looper thread it was created on, with the fragment, so list and adapter updates
     * happen off the worker threads.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 819:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type listType = new TypeToken<List<AuctionList.AuctionListBean>>() {
                        }.getType();
                        // Expects the response text to be a JSON array of auction items.
                        List<AuctionList.AuctionListBean> listAuction = gson.fromJson(msg.obj.toString(), listType);
                        if (listAuction.size() > 0) {
                            userAuction.addAll(listAuction);
                        }
                        else {
                            String da = "";
                            // An empty first page means the user has no auctions in this filter.
                            // An empty later page means the end was reached, and page is undone so
                            // paging stays on the last page that had data.
                            if (page == 1) {
                                da = "空空的";
                            } else {
                                page--;
                                da = "到底了";
                            }
                            ToastUtils.showLongToast(da);
                        }
                        adapterUserAuction.notifyDataSetChanged();
                    } else if (page > 1) {
                        page--;

                    }
                    // Only while FR_DELICERY is the host's selected tab: the list is measured with
                    // UNSPECIFIED specs, and gao receives that measured height or bottom_height,
                    // whichever is larger.
                    if (ActivityUserInfo.selet == ActivityUserInfo.FR_DELICERY) {
                        int w = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);
                        int h = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);
                        pull_refresh_list.measure(w, h);

                        int double_height = pull_refresh_list.getMeasuredHeight();
                            if (double_height>ActivityUserInfo.bottom_height){
                                ActivityUserInfo.gao(double_height);
                            }else {
                                ActivityUserInfo.gao(ActivityUserInfo.bottom_height);
                            }

                    }

                    // Once the fragment is detached, getActivity returns null, and the
                    // refresh-complete call is skipped.
                    if (getActivity() != null) {
                        ((ActivityUserInfo) getActivity()).scroll_one.onRefreshComplete();
                    }
                    break;

                case 817:
                    if (msg.obj != null) {
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            final int status = obj.getInt("status");
                            String datas = obj.getString("msg");
                            // Here status 0 means success and triggers a reload from page 1. The
                            // server's msg text is toasted in both branches.
                            if (status == 0) {
                                ToastUtils.showToast(datas);
                                onRefresh();
                            } else {
                                ToastUtils.showToast(datas);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The first photo path taken from the album result handled in onActivityResult.
     */
    private String edit;

    /**
     * Only RESULT_OK results are handled, and only for request code 156; any other code is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

// 相册回调的图片
                case 156:
                    List<String> photos = null;
                    photos = data.getStringArrayListExtra("select_result");
                    boolean isFull = data.getBooleanExtra("select_original", false);
                    // Only the first selected path is used.
                    edit = photos.get(0);
                    final List list = new ArrayList();
                    list.add(edit);
                    Intent intent = new Intent(getContext(), ActivityReleaseScenarios.class);
                    // The path list travels as a Serializable extra under "list", with "auction"
                    // set to 1.
                    intent.putExtra("list", (Serializable) list);
                    intent.putExtra("auction",1);
                    startActivity(intent);
                    break;
            }
        }


    }
}
