/*
 * Shows the lots of one auction category in a pull-to-refresh list, under a header with the
 * category's avatar, name, intro and a follow button. getAllMearl fetches a page on a worker
 * thread and posts the raw response string as message 803. TaskHandler handles that message on the
 * main thread: when max_id is 0 it fills the header and replaces the list, otherwise it appends,
 * and it then moves max_id to the last lot's id. Pull-down resets max_id to 0 so the next reply
 * counts as a first page, while pull-up keeps it as a paging cursor. Follow clicks go through
 * UserHomePresenter, which answers through setUserFollow; the other IUserHomeView callbacks do
 * nothing.
 */
package com.quareto.sociax.t4.android.auction;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterAuctionChunLian;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowAuction;
import com.quareto.sociax.t4.android.presenter.UserHomePresenter;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.view.IUserHomeView;
import com.quareto.sociax.t4.gson.ChunLianList;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.unit.MyClickableSpan;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.t4.view.RoundImageView;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAuctionChunLian extends QuaretoAbscractActivity implements IUserHomeView {

    private ImageView image_back, iv_shopping_cart;
    private View headerView;
    private TextView tv_center, tv_introduction, tv_guanzhu;
    private TextView tv_name;
    private PullToRefreshListView pull_refresh_list;
    private ListView listView;
    /**
     * Built during construction on the main thread, so its handleMessage runs there and may touch
     * views even though the requests run on worker threads.
     */
    private TaskHandler shandler = new TaskHandler();
    /**
     * Static, so every instance of this screen shares it; onCreate overwrites it from the
     * "category_id" extra, which defaults to 0.
     */
    public static int category_id;
    /**
     * Paging cursor: 0 asks for the first page, otherwise it holds the auction id of the last lot
     * loaded.
     */
    private int max_id = 0;
    /**
     * The adapter is given this same list instance, so TaskHandler changes it in place and then
     * calls notifyDataSetChanged.
     */
    private List<ChunLianList.AuctionListBean> list_chuanlian = new ArrayList<>();
    private AdapterAuctionChunLian adapter;
    private Quareto app;
    private PopupWindowAuction popup;
    private ChunLianList chunlian_List;
    private String image_top_url;
    private RoundImageView img_user_header;
    private String intro;
    private int uid;
    /**
     * Reused for every follow request to carry uid and the followed flag; the flag comes from the
     * header's is_follow and is flipped by setUserFollow.
     */
    private ModelUser user = new ModelUser();
    private UserHomePresenter mPrenster;
    private String title;
    private String nuame;
    private int donate = 0;

    /**
     * Reads max_id when the worker runs, not when the call is made. If getAuctionList throws
     * ApiException, s stays null, so the handler skips parsing but still ends the refresh
     * animation.
     */
    public void getAllMearl() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Api.Auction api = new Api.Auction();
                Message msg = new Message();
                // TaskHandler acts only on this what code.
                msg.what = 803;
                String s = null;
                try {
                    s = api.getAuctionList(category_id, 4, max_id, 0, 0);
                } catch (ApiException e) {

                    e.printStackTrace();
                }
                msg.obj = s;
                shandler.sendMessage(msg);
            }
        }).start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        Intent intent = getIntent();
        category_id = intent.getIntExtra("category_id", 0);
        initview();
        initListener();
        getAllMearl();
        // Created after the first request has started; only the follow button uses it, and the
        // list reply does not.
        mPrenster = new UserHomePresenter(this, this);
    }

    private void initview() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_center = (TextView) findViewById(R.id.tv_center);
        iv_shopping_cart = (ImageView) findViewById(R.id.iv_shopping_cart);
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // BOTH turns on the pull-down and pull-up callbacks registered in initListener.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pull_refresh_list.getRefreshableView();
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_chunlian_header, null);
        img_user_header = (RoundImageView) headerView.findViewById(R.id.img_user_header);
        tv_guanzhu = (TextView) headerView.findViewById(R.id.tv_guanzhu);
        tv_introduction = (TextView) headerView.findViewById(R.id.tv_introduction);

        // Added before the adapter is set. Item clicks treat positions 0 and 1 as non-lot rows.
        listView.addHeaderView(headerView);
        adapter = new AdapterAuctionChunLian(this, list_chuanlian);
        pull_refresh_list.setAdapter(adapter);
        tv_name = (TextView) findViewById(R.id.tv_name);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_chunlian;
    }

    private void initListener() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                if (app.HasLoginUser()) {
                    if (popup == null) {
                        return;
                    }
                    // When popup is null, the earlier return makes a logged-in click do nothing.
                    popup.showBottom(pull_refresh_list);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityAuctionChunLian.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新,传0是加载最新数据
                max_id = 0;
                // The old items stay until the response arrives; the first-page response then
                // replaces them instead of appending to them.
                getAllMearl();
            }

            // Keeps max_id, so the request asks for lots after the last one already loaded.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉更多
                getAllMearl();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Lot n sits at list position n+2; for example, a tap at position 2 opens
                // list_chuanlian.get(0).
                if (position > 1) {
                    Intent intent = new Intent(ActivityAuctionChunLian.this, ActivityChunLianDetails.class);
                    intent.putExtra("id", list_chuanlian.get(position - 2).getAuction_id());
                    startActivity(intent);
                }
            }
        });
        tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                if (app.HasLoginUser()) {
                    // Stays disabled until setUserFollow re-enables it, so repeated taps cannot
                    // send duplicate requests while one is pending.
                    v.setClickable(false);
                    user.setUid(uid);
                    // When the user is flagged as blacklisted, the tap sends the blacklist request
                    // instead of a follow request.
                    if (user.getIsInBlackList()) {
                        mPrenster.postUserBlackList(user);
                    } else {
                        mPrenster.postUserFollow(user);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityAuctionChunLian.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }


            }
        });
        tv_introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ActivityAuctionChunLian.this, ActivityIntroChunlian.class);
                intent.putExtra("intro", intro);
                startActivity(intent);
            }
        });

    }

    @Override
    public void setUserMessagePower(int power) {

    }

    @Override
    public void setUserBlackList(boolean isInBlackList, boolean isSuccess) {

    }

    @Override
    public void setUserHeadInfo(ModelUser user) {

    }

    @Override
    public void loadUserInfoComplete(ListData<SociaxItem> types) {

    }

    @Override
    public void loadUserInfoError(String error) {

    }

    /**
     * A following value of -1 leaves the button disabled. The followed flag flips only on success,
     * but the label refresh and the broadcast (uid plus follow as 1 or 0) happen either way.
     */
    @Override
    public void setUserFollow(int following, boolean isSuccess) {
        if (following != -1) {
            tv_guanzhu.setClickable(true);
        }
        if (isSuccess) {
            user.setFollowed(!user.isFollowed());
        }
        setConcern(user.isFollowed());
        Intent intent = new Intent();
        intent.putExtra("uid", user.getUid());
        intent.putExtra("follow", user.isFollowed() ? 1 : 0);
        intent.setAction("anxiniuhui.update_follow_user");
        sendBroadcast(intent);
    }

    /**
     * A followed state shows the followed string at size 13, and an unfollowed state shows the
     * add-follow string at size 14, each in its own colour.
     */
    private void setConcern(boolean isConcerned) {// 设置关注字样
        if (isConcerned) {// 如果已经关注
            tv_guanzhu.setText(R.string.fav_followed);
            tv_guanzhu.setTextColor(getResources().getColor(R.color.bg_apply_aaa));
            tv_guanzhu.setTextSize(13);
        } else {
            tv_guanzhu.setText(R.string.fav_add_follow);
            tv_guanzhu.setTextColor(getResources().getColor(R.color.shop_tab_home));
            tv_guanzhu.setTextSize(14);
        }
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    /**
     * Only what 803 reaches onRefreshComplete; any other code returns before it.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 803:
                    if (msg.obj != null) {
                        // The category header is read only from a first-page reply. A missing key
                        // throws JSONException, which is caught; the header fields after it stay
                        // unset, but the list below is still parsed.
                        if (max_id == 0) {
                            try {
                                // 第一次加载时读取分类信息
                                JSONObject object = new JSONObject(msg.obj.toString());
                                JSONObject auctionCategory = object.getJSONObject("auctionCategory");
                                donate = auctionCategory.getInt("donate");
                                image_top_url = auctionCategory.getString("avatar");
                                nuame = auctionCategory.getString("uname");
                                title = auctionCategory.getString("title");
                                tv_center.setText(title);
                                uid = auctionCategory.getInt("uid");
                                intro = auctionCategory.getString("desc");
                                Picasso.with(ActivityAuctionChunLian.this).load(auctionCategory.getString("avatar")).into(img_user_header);
                                tv_name.setText(auctionCategory.getString("uname"));
                                String desc_short = auctionCategory.getString("desc_short");
                                // Null, empty, the literal "null" and the placeholder "暂无简介" all
                                // fall to the fixed default intro text.
                                if (desc_short != null && !desc_short.isEmpty() && !desc_short.equals("null") && !desc_short.equals("暂无简介")) {
                                    // The trailing " 详情>" is the text the span below is attached
                                    // to.
                                    String content = "简介：" + UnitSociax.RemoveTag(desc_short, (UnitSociax.getWindowWidth(ActivityAuctionChunLian.this) - UnitSociax.dip2px(ActivityAuctionChunLian.this, 40)) * 9, UnitSociax.sp2px(ActivityAuctionChunLian.this, 14), 450) + " 详情>";
                                    CharSequence spanString = new SpannableString(content);
                                    MyClickableSpan.setClickableSpan((SpannableString) spanString, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }, content, " 详情>");
                                    tv_introduction.setText(spanString);
                                } else {
                                    tv_introduction.setText("简介：这家伙很懒，什么也没留下");
                                }

                                // Sets the label and the user flag together, so the next
                                // setUserFollow toggles from the state the server reported.
                                int is_follow = auctionCategory.getInt("is_follow");
                                if (is_follow == 1) {
                                    setConcern(true);
                                    user.setFollowed(true);
                                } else {
                                    setConcern(false);
                                    user.setFollowed(false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Parses the same response string a second time, this time into the typed
                        // list model.
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        chunlian_List = gson.fromJson(msg.obj.toString(), ChunLianList.class);
                        // Appends, so pull-up pages accumulate. A first-page response replaces the
                        // list.
                        if (max_id == 0) {
                            list_chuanlian.clear();
                        }
                        // On a first page, clear() above empties the list, so the old lots shown
                        // during pull-down are swapped out in one step.
                        list_chuanlian.addAll(chunlian_List.getAuctionList());
                        adapter.notifyDataSetChanged();
                        // The cursor becomes the last lot's id. For example, ids 50, 48, 45 give
                        // max_id 45 for the next pull-up. An empty page leaves max_id unchanged
                        // and shows a toast: "空空的" on the first page, "到底了" later.
                        if (chunlian_List.getAuctionList().size() > 0) {
                            // 更新max_id,加载更多的时候取
                            max_id = chunlian_List.getAuctionList().get(chunlian_List.getAuctionList().size() - 1).getAuction_id();
                        } else {
                            ToastUtils.showLongToast(max_id == 0 ? "空空的" : "到底了");
                        }
                    }
                    break;
                default:
                    return;
            }
            // Stops the pull-to-refresh indicator once an 803 message is handled, including one
            // whose response was null.
            pull_refresh_list.onRefreshComplete();
        }
    }
}
