/*
 * Shows the home page's works tab: a live-room strip, a banner carousel, one featured post with
 * its author, a randomly chosen recommended user with up to three previews, an art grid, a
 * recommended auction and a pageable goods list. getAllMedals and getAllHomeShopList fetch data on
 * new threads and post a message with what 501 or 815 to TaskHandler, which parses the JSON with
 * Gson and updates the views on its own thread. The parsed page is kept in the static
 * publicHomePage, and the flags dianji_one and dianji_two keep click handlers inactive until the
 * parts they read are filled. Pull down resets the goods paging and reloads everything, while pull
 * up fetches the next goods page. Follow buttons go through UserHomePresenter, whose answer comes
 * back in setUserFollow and is routed by the concern field.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.HomeLiveListAdapter;
import com.quareto.sociax.live.model.HomeLiveBean;
import com.quareto.sociax.live.view.LiveRoomActivity;
import com.quareto.sociax.live.view.LiveRoomListActivity;
import com.quareto.sociax.t4.adapter.AdapterGridArtUnion;
import com.quareto.sociax.t4.adapter.AdapterGridOrthogon;
import com.quareto.sociax.t4.adapter.AdapterHomeBottom;
import com.quareto.sociax.t4.adapter.AdapterHomeShop;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.findpeople.ActivityFindPeople;
import com.quareto.sociax.t4.android.function.FunctionAdvertise;
import com.quareto.sociax.t4.android.homenew.ActivityArtsDetail;
import com.quareto.sociax.t4.android.homenew.ActivityDryCargo;
import com.quareto.sociax.t4.android.img.UIImageLoader;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.presenter.UserHomePresenter;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;
import com.quareto.sociax.t4.android.view.IUserHomeView;
import com.quareto.sociax.t4.android.weibo.ActivityWeiboDetail;
import com.quareto.sociax.t4.android.weibo.ActivityWeiboDetailTwo;
import com.quareto.sociax.t4.component.CustomListView;
import com.quareto.sociax.t4.gson.GoodsUser;
import com.quareto.sociax.t4.gson.PublicHomePage;
import com.quareto.sociax.t4.model.ModelImageAttach;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.model.ModelWeiba;
import com.quareto.sociax.t4.unit.DynamicInflateForWeibo;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.utils.Date_U;
import com.quareto.sociax.verify.view.MyShopActivity;
import com.quareto.sociax.verify.view.SkipToActivity;
import com.quareto.tschat.unit.TimeHelper;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页下层菜单--作品 Fragment
 */

public class FragmentHomePortfolio extends FragmentSociax implements IUserHomeView {
    /**
     * Created during construction with the no-argument Handler constructor, so handleMessage runs
     * on the Looper of the thread that constructs the fragment. The worker threads below send to
     * it so that every view change happens there rather than on the worker thread.
     */
    private TaskHandler mHandler = new TaskHandler();
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 501:
                    // A null obj comes from getAllMedals when getFirstPageData threw. Parsing is
                    // then skipped, but onRefreshComplete below still runs.
                    if(null != msg.obj){
                        Log.e("tims", String.valueOf(System.currentTimeMillis()));
                        Gson gson ;
                        try {
                            gson = new GsonBuilder().serializeNulls().create();
                            // The whole page goes into the shared static publicHomePage, which the
                            // click listeners read later. The same raw JSON is parsed a second
                            // time further down to get recommendGoods.
                            publicHomePage = gson.fromJson(msg.obj.toString(),PublicHomePage.class);
                            // Cleared before the later steps run and set again only once
                            // changimage has succeeded, so the click handlers guarded by
                            // dianji_two only read a publicHomePage that has been checked.
                            dianji_two = false;
                            live = publicHomePage.getLive();
                            String event=publicHomePage.getEvent();
                            // With a non-empty live list, a new adapter replaces the empty one set
                            // in initView, and each row opens LiveRoomActivity with its room id.
                            // With an empty list the whole live block is hidden.
                            if(ObjectUtils.isNotEmpty(live)){
                                liveRl.setVisibility(View.VISIBLE);
                                liveListAdapter = new HomeLiveListAdapter(getContext(),live);
                                listViewNew.setAdapter(liveListAdapter);
                                liveListAdapter.setOnCheckClickListenner(new HomeLiveListAdapter.OnCheckClickListenner() {
                                    @Override
                                    public void onClick(HomeLiveBean.LiveBean fm, int position) {
                                        Intent intent = new Intent(getContext(), LiveRoomActivity.class);
                                        intent.putExtra("id",fm.getRoom_id());
                                        startActivity(intent);
                                    }
                                });
                            }else {
                                liveRl.setVisibility(View.GONE);
                            }
                            // Together with the isEmpty check below, chunLianVisible takes effect
                            // only when event is non-null, non-empty and not the literal text
                            // null. Every other case ends in chunLianGone.
                            if(publicHomePage.getEvent()!=null&&!publicHomePage.getEvent().equals("")&&!publicHomePage.getEvent().equals("null")){
                                FragmentHomeNew.chunLianVisible();
                            }else {
                                FragmentHomeNew.chunLianGone();
                            }
                            if(StringUtils.isEmpty(event)){
                                FragmentHomeNew.chunLianGone();
                            }
                            // Only a value of 0 resets the global VIP flag. Any other value leaves
                            // Quareto's stored value as it was.
                            if(publicHomePage.getVip() == 0){
                                Quareto.setVip(0);
                            }

                            //获取首页轮播数据,通过BANNER控件显示在首页
                            ListData<SociaxItem> bannerDatas = new ListData<>();
                            for(int i = 0;i<publicHomePage.getSlideShow().size();i++){
                                bannerDatas.add(publicHomePage.getSlideShow().get(i));
                            }
                            fc_ads.carrouselData(bannerDatas);



                            // From here to the follow state, every read goes through
                            // recommendFeeds.get(0). An empty list throws here, and the outer
                            // catch then skips everything after it, including the goods and art
                            // sections.
                            UIImageLoader.getInstance(getContext()).displayImage(publicHomePage.getRecommendFeeds().get(0).getUser_info().getAvatar().getAvatar_middle(), iv_weibo_user_head);

                            // A value of 3 shows the agent badge and hides the artist badge, and 2
                            // does the reverse. Any other value leaves both badges as an earlier
                            // load set them.
                            int Agent = publicHomePage.getRecommendFeeds().get(0).getUser_info().getCanIPublish();
                            if(Agent == 3){

                                agentIv.setVisibility(View.VISIBLE);
                                artistIv.setVisibility(View.GONE);
                            }else if(Agent == 2){
                                agentIv.setVisibility(View.GONE);
                                artistIv.setVisibility(View.VISIBLE);
                            }
                            //微博区域
                            tv_weibo_user_name.setText(publicHomePage.getRecommendFeeds().get(0).getUser_info().getUname());
                            // Vip level 0 hides the member icon and uses the plain name color.
                            // Levels 1 and 2 load the author's icon and use a pink or golden name
                            // color. Other levels leave these views unchanged.
                            if(publicHomePage.getRecommendFeeds().get(0).getUser_info().getVip_level() == 0) {
                                image_member.setVisibility(View.GONE);
                                tv_weibo_user_name.setTextColor(getResources().getColor(R.color.shop_tab_home));
                            }else if(publicHomePage.getRecommendFeeds().get(0).getUser_info().getVip_level() == 1){
                                image_member.setVisibility(View.VISIBLE);
                                Glide.with(getContext()).load(publicHomePage.getRecommendFeeds().get(0).getUser_info().getUser_icon()).into(image_member);
                                tv_weibo_user_name.setTextColor(getResources().getColor(R.color.memberPink));
                            }else if(publicHomePage.getRecommendFeeds().get(0).getUser_info().getVip_level()==2){
                                image_member.setVisibility(View.VISIBLE);
                                Glide.with(getContext()).load(publicHomePage.getRecommendFeeds().get(0).getUser_info().getUser_icon()).into(image_member);
                                tv_weibo_user_name.setTextColor(getResources().getColor(R.color.memberGolden));
                            }

                            tv_weibo_ctime.setText(TimeHelper.friendlyTime(publicHomePage.getRecommendFeeds().get(0).getPublish_time()));
                            // Both branches set concern to CONCERN_001 and store the follow flag
                            // in the inherited user object, which image_guanzhu's click handler
                            // later posts. changimage then sets concern to CONCERN_002.
                            if (publicHomePage.getRecommendFeeds().get(0).getIs_follow() == 1) {
                                concern = CONCERN_001;
                                setConcern(true);
                                user.setFollowed(true);
                            } else {
                                concern = CONCERN_001;
                                setConcern(false);
                                user.setFollowed(false);
                            }

                            //投票区
                            if (publicHomePage.getVoteInfo().size() + publicHomePage.getVoteWxInfo().size() + publicHomePage.getVoteGoingInfo().size() > 0) {
                                FragmentHomeNew.visible();
                            } else {
                                FragmentHomeNew.visible();
                            }
                            try {
                                changimage();
                                dianji_two = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            // getJSONArray throws if the key is missing, which skips the goods and
                            // art sections but not onRefreshComplete.
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            JSONArray jsonArray = null;
                            jsonArray = jsonObject.getJSONArray("recommendGoods");

                            Gson gson1 = new GsonBuilder().serializeNulls().create();
                            // The anonymous TypeToken subclass keeps the generic List<GoodsBean>
                            // type, so Gson builds GoodsBean elements instead of plain maps.
                            Type type = new TypeToken<List<GoodsUser.GoodsBean>>(){}.getType();
                            List<GoodsUser.GoodsBean> goods_list = gson1.fromJson(jsonArray.toString(), type);

                            // The recommended goods are wrapped as one GoodsUser with an empty
                            // user list and appended. After a pull down has cleared
                            // list_goods_user, this becomes its first entry, ahead of the pages
                            // later added by case 815.
                            GoodsUser goodsUser = null;
                            goodsUser = new GoodsUser();
                            List<GoodsUser.UserBean> users = new ArrayList<GoodsUser.UserBean>();
                            goodsUser.setGoods(goods_list);
                            goodsUser.setUser(users);
                            list_goods_user.add(goodsUser);
                            adapterHomeShop.notifyDataSetChanged();

                            // postsList is reassigned rather than filled in place, so a new
                            // adapter is built around the new list and set on the grid.
                            postsList = publicHomePage.getIndexWeiba();
                            adapterGridArtUnion = new AdapterGridArtUnion(getContext(), gv_preview, postsList);
                            gv_preview.setAdapter(adapterGridArtUnion);
                            // Enables the art grid's click handler, which reads names, ids and
                            // logos from postsList.
                            dianji_one = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Runs whether or not parsing succeeded, so the refresh header is closed after
                    // every 501 message.
                    listview_scroll.onRefreshComplete();
                    Log.e("tims", String.valueOf(System.currentTimeMillis()));
                    // The scroll view is moved back to the top only after the first load, and
                    // later refreshes keep the scroll position. The scroll is posted, so it runs
                    // after this message has finished updating the views.
                    if(first == 0){
                        first =1;
                        listview_scroll.post(new Runnable() {
                            @Override
                            public void run() {
                                listview_scroll.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
                            }
                        });
                    }
                    break;
                case 815:
                    //首页加载更多数据
                    if(msg.obj != null){
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            // Each reply becomes its own GoodsUser entry appended to
                            // list_goods_user, so blocks appear in the order replies arrive.
                            goodsUser = gson.fromJson(msg.obj.toString(), GoodsUser.class);
                            list_goods_user.add(goodsUser);
                            adapterHomeShop.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (pg == msg.arg1) {
                        // A failed page is asked for again on the next pull up.
                        pg--;
                    }
                    listview_scroll.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }

    }
    /**
     * Starts a new thread for every call and always sends a 501 message, with msg.obj holding the
     * reply or staying null if the request threw. Two quick calls each reach the handler, and each
     * one refills the page.
     */
    public  void  getAllMedals(){//获取主页信息
        Log.e("tims", String.valueOf(System.currentTimeMillis()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 501;
                try {
                    Api.Public mAPIPublic = new Api.Public();
                    msg.obj = mAPIPublic.getFirstPageData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);

            }
        }).start();
    }
    public void getAllHomeShopList() {
        // pg is copied before the thread starts, so the request and the arg1 sent back name the
        // same page even if pg changes while the request is running.
        final int page = pg;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 815;
                msg.arg1 = page;
                try {
                    Api.Public mApi = new Api.Public();
                    msg.obj = mApi.getIndexGoods(page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);

            }
        }).start();

    }
    private ImageView iv_weibo_user_head;
    private TextView tv_weibo_user_name,
            tv_weibo_ctime;
    private TextView image_guanzhu;
    private TextView image_guanzhu_002;
    private ViewStub stub_image_scene;
    private ViewStub stub_image_group;
    private TextView tv_read;
    private RelativeLayout rl_task_home;
    private LinearLayout li_mingjia;
    private GridView grid_mingjia_001;
    /**
     * Banner carousel, sized in initAds. It is stopped in onStop and restarted in onResume.
     */
    private FunctionAdvertise fc_ads;
    private UserHomePresenter mPrenster;
    /**
     * Backing list for grid_mingjia_001's adapter. changimage clears and refills it in place, so
     * the adapter keeps the same list object.
     */
    private List<PublicHomePage.RecommendFeedsBean> list_grid_001= new ArrayList<PublicHomePage.RecommendFeedsBean>();
    private AdapterHomeBottom adapterGridOrthogon;
    private ImageView iv_tuijian_user_head;
    private TextView tv_tuijian_user_name;
    private GridView grid_mingjia_002;
    /**
     * Backing list for grid_mingjia_002. It holds at most three small-picture URLs of the
     * recommended user.
     */
    private List<String> list_grid_002= new ArrayList<String>();
    private AdapterGridOrthogon adapterGridOrthogon_002;
    private GridView gv_preview;
    private AdapterGridArtUnion adapterGridArtUnion;
    private TextView tv_dry_cargo;
    private LinearLayout li_paimai;
    private RelativeLayout rl_auction_subject;
    private ImageView image_top;
    private TextView tv_title, tv_start, tv_time;
    private CustomListView listview_home_shop;
    private AdapterHomeShop adapterHomeShop;
    private TextView tv_home_sell;
    /**
     * Follow target for the recommended user's button. The featured author's button uses the
     * inherited user field instead.
     */
    private ModelUser user2 = new ModelUser();
    /**
     * Tells setUserFollow which button a result belongs to: CONCERN_001 for image_guanzhu and
     * CONCERN_002 for image_guanzhu_002. Whichever place set it last decides.
     */
    private int concern;
    private int CONCERN_001 = 1;
    private int CONCERN_002 =2;
    private LinearLayout li_auction_time;
    private Date_U date_u = new Date_U();
    private LinearLayout li_auction_special;
    private PullToRefreshScrollView listview_scroll;
    /**
     * Current goods page. It is 0 after a pull down, raised by each pull up and lowered when that
     * page's request fails.
     */
    private int pg = 0;
    private GoodsUser goodsUser;
    /**
     * One entry per loaded goods block, shared with adapterHomeShop. Case 501 adds the recommended
     * block and case 815 adds each further page.
     */
    private List<GoodsUser> list_goods_user = new ArrayList<GoodsUser>();
    private LinearLayout li_tab_two;
    private LinearLayout li_action,li_action_no;
    /**
     * dianji_one unlocks the art grid click once postsList has been loaded. dianji_two unlocks the
     * clicks that read the featured post and the recommended user.
     */
    private boolean dianji_one = false;
    private boolean dianji_two = false;
    private ImageView image_member;
    private ImageView image_member_002;
    private ImageView agentIv;
    private ImageView artistIv;
    private ImageView agent2Iv;
    private ImageView artist2Iv;
    private final int TAB_ART=1;
    private final int TAB_AUCTION=2;
    /**
     * Static, so the parsed page outlives a single instance of this fragment and other classes can
     * read it. Before the first reply it is an empty PublicHomePage.
     */
    public static PublicHomePage publicHomePage = new PublicHomePage();
    /**
     * Refilled from topUserNew in changimage. tuijian indexes into it.
     */
    public static List<PublicHomePage.TopUserNewBean> listUserTop = new ArrayList<PublicHomePage.TopUserNewBean>();
    public static List<ModelWeiba> postsList = new ArrayList<>();
    /**
     * 0 until the first 501 message has been handled, then 1 for good.
     */
    private int first = 0;
    private List<HomeLiveBean.LiveBean> live = new ArrayList<>();
    private ListView listViewNew;
    private HomeLiveListAdapter liveListAdapter;
    private RelativeLayout liveRl;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_portfolio;
    }

    @Override
    public void initView() {
        //直播列表
        listViewNew = (ListView) findViewById(R.id.list_view);
        // Starts with the empty live list. Case 501 replaces this adapter once live data arrives.
        liveListAdapter = new HomeLiveListAdapter(getContext(),live);
        listViewNew.setAdapter(liveListAdapter);
        liveRl = (RelativeLayout) findViewById(R.id.live_rl);
        // The presenter gets this fragment as its IUserHomeView, so follow results come back
        // through setUserFollow.
        mPrenster = new UserHomePresenter(getContext(), this);
        agentIv = (ImageView) findViewById(R.id.agent_iv);
        artistIv = (ImageView) findViewById(R.id.artist_iv);
        agent2Iv = (ImageView) findViewById(R.id.agent2_iv);
        artist2Iv = (ImageView) findViewById(R.id.artist2_iv);
        listview_scroll = (PullToRefreshScrollView) findViewById(R.id.listview_scroll);
        // BOTH enables pull down, which does a full reload, and pull up, which loads the next
        // goods page.
        listview_scroll.setMode(PullToRefreshBase.Mode.BOTH);
        li_action = (LinearLayout) findViewById(R.id.li_action);
        li_action_no = (LinearLayout) findViewById(R.id.li_action_no);

        initAds();

        li_tab_two = (LinearLayout) findViewById(R.id.li_tab_two);
        //微博区域
        iv_weibo_user_head = (ImageView) findViewById(R.id.iv_weibo_user_head);
        tv_weibo_user_name = (TextView) findViewById(R.id.tv_weibo_user_name);
        tv_weibo_ctime = (TextView) findViewById(R.id.tv_weibo_ctime);
        image_guanzhu = (TextView) findViewById(R.id.image_guanzhu);
        image_guanzhu_002 = (TextView) findViewById(R.id.image_guanzhu_002);
        stub_image_scene = (ViewStub) findViewById(R.id.stub_image_scene);
        stub_image_group = (ViewStub) findViewById(R.id.stub_image_group);
        rl_task_home = (RelativeLayout)findViewById(R.id.rl_task_home);

        li_mingjia = (LinearLayout) findViewById(R.id.li_mingjia);

        grid_mingjia_001 = (GridView) findViewById(R.id.grid_mingjia_001);


        int width = UnitSociax.getWindowWidth(getContext());
        int horizontal = UnitSociax.dip2px(getContext(), 5);
        adapterGridOrthogon = new AdapterHomeBottom(getContext(), list_grid_001, grid_mingjia_001);
        grid_mingjia_001.setAdapter(adapterGridOrthogon);

        iv_tuijian_user_head = (ImageView) findViewById(R.id.iv_tuijian_user_head);
        tv_tuijian_user_name = (TextView) findViewById(R.id.tv_tuijian_user_name);

        grid_mingjia_002 = (GridView) findViewById(R.id.grid_mingjia_002);
        // Each cell of the second grid gets a third of the window width less 2 dp. At 1080 px and
        // a density where 2 dp is 6 px, that is (1080 - 6) / 3 = 358 px.
        width = UnitSociax.getWindowWidth(getContext())-UnitSociax.dip2px(getContext(), 2);
        adapterGridOrthogon_002 = new AdapterGridOrthogon(getContext(), list_grid_002, width/3);
        grid_mingjia_002.setAdapter(adapterGridOrthogon_002);

        gv_preview = (GridView) findViewById(R.id.gv_preview);
        // Starts with the static postsList, which may still hold the list from an earlier load.
        // Case 501 replaces both the list and the adapter.
        adapterGridArtUnion = new AdapterGridArtUnion(getContext(), gv_preview, postsList);
        gv_preview.setAdapter(adapterGridArtUnion);

        tv_dry_cargo = (TextView) findViewById(R.id.tv_dry_cargo);

        li_paimai = (LinearLayout) findViewById(R.id.li_paimai);
        rl_auction_subject = (RelativeLayout) findViewById(R.id.rl_auction_subject);
        image_top = (ImageView) findViewById(R.id.image_top);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_read = (TextView) findViewById(R.id.tv_read);
        tv_time = (TextView) findViewById(R.id.tv_time);
        li_auction_time = (LinearLayout) findViewById(R.id.li_auction_time);

        listview_home_shop = (CustomListView) findViewById(R.id.listview_home_shop);
        // Bound to list_goods_user, which both handler cases append to before calling
        // notifyDataSetChanged.
        adapterHomeShop = new AdapterHomeShop(getContext(), list_goods_user);
        listview_home_shop.setAdapter(adapterHomeShop);
        tv_home_sell = (TextView) findViewById(R.id.tv_home_sell);
        li_auction_special = (LinearLayout) findViewById(R.id.li_auction_special);
        image_member = (ImageView) findViewById(R.id.image_member);
        image_member_002 = (ImageView) findViewById(R.id.image_member_002);
    }

    @Override
    public void initListener() {
        liveRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            Intent intent = new Intent(getContext(), LiveRoomListActivity.class);
            startActivity(intent);
            }
        });
        //刷新
        listview_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Network state only switches which of the two blocks is shown. The reload below
                // starts in either case.
                if (UnitSociax.isNetWorkON(getContext())) {
                    li_action.setVisibility(View.VISIBLE);
                    li_action_no.setVisibility(View.GONE);
                } else {
                    li_action.setVisibility(View.GONE);
                    li_action_no.setVisibility(View.VISIBLE);
                }
                // Paging restarts at 0 and the goods list is emptied before the reload, so old
                // pages are not mixed with the new ones. The recommended goods from case 501 then
                // become the first entry.
                pg = 0;
                list_goods_user.clear();
                adapterHomeShop.notifyDataSetChanged();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // pg is raised before the request. If that page fails, case 815 lowers it again.
                pg++;
                getAllHomeShopList();
            }
        });

        li_tab_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the outer pager to its second page (index 1).
                FragmentHomeNew.vp_user_foot.setCurrentItem(1);
            }
        });

        //微博用户跳转
        iv_weibo_user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs both a non-null recommendFeeds and dianji_two. A featured author with
                // agent value 2 opens MyShopActivity, and any other value opens SkipToActivity,
                // both with that author's uid.
                if (publicHomePage.getRecommendFeeds() != null&&dianji_two == true) {
                    Intent intent2;
                    PublicHomePage.RecommendFeedsBean.UserInfoBean user_info = publicHomePage.getRecommendFeeds().get(0).getUser_info();
                    if (user_info.getAgent() == 2) {
                        intent2 = new Intent(getContext(), MyShopActivity.class);
                        intent2.putExtra("uid", user_info.getUid());
                    } else {
                        intent2 = new Intent(getContext(), SkipToActivity.class);
                        intent2.putExtra("uid", user_info.getUid());
                    }
                    startActivity(intent2);
                }
            }
        });
        //推荐用户跳转
        iv_tuijian_user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses tuijian, the index picked at random in changimage, so the opened page
                // belongs to the user on screen. The choice of activity depends on the logged-in
                // viewer's agent value, not on the recommended user's.
                if (publicHomePage.getTopUserNew() != null&&dianji_two == true) {
                    Intent intent2;
                    PublicHomePage.TopUserNewBean item = publicHomePage.getTopUserNew().get(tuijian);
                    // A viewer who is not logged in gets the general user page.
                    if (Quareto.getMy() != null && Quareto.getMy().getAgent() == 2) {
                        intent2 = new Intent(getContext(), MyShopActivity.class);
                        intent2.putExtra("uid", item.getUid());
                    } else {
                        intent2 = new Intent(getContext(), SkipToActivity.class);
                        intent2.putExtra("uid", item.getUid());
                    }
                    startActivity(intent2);

                }
            }
        });

        image_guanzhu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                app = (Quareto) getContext().getApplicationContext();
                // When logged in and the page is loaded, the button is disabled and concern is set
                // before posting, and setUserFollow enables it again. A user flagged as
                // blacklisted goes to postUserBlackList instead of postUserFollow. When not logged
                // in, ActivityLogin is opened with request code 1.
                if (app.HasLoginUser()) {
                    if (dianji_two == true) {
                        concern = CONCERN_001;
                        v.setClickable(false);
                        user.setUid(publicHomePage.getRecommendFeeds().get(0).getUser_info().getUid());
                        user.setUserName(publicHomePage.getRecommendFeeds().get(0).getUser_info().getUname());

                        if (user.getIsInBlackList()) {
                            mPrenster.postUserBlackList(user);
                        } else {
                            mPrenster.postUserFollow(user);
                        }
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        image_guanzhu_002.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                app = (Quareto) getContext().getApplicationContext();
                if (app.HasLoginUser()) {
                    // Same flow as the first follow button, applied to user2 and to the
                    // recommended user at index tuijian, with concern set to CONCERN_002.
                    if (dianji_two == true) {
                        v.setClickable(false);
                        concern = CONCERN_002;
                        user2.setUid(publicHomePage.getTopUserNew().get(tuijian).getUid());
                        user2.setUserName(publicHomePage.getTopUserNew().get(tuijian).getUname());

                        if (user2.getIsInBlackList()) {
                            mPrenster.postUserBlackList(user2);
                        } else {
                            mPrenster.postUserFollow(user2);
                        }
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        rl_task_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the goods detail for the featured post's goods_id. changimage shows
                // rl_task_home only when that id is non-zero.
                if (publicHomePage.getRecommendFeeds() != null&&dianji_two == true) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityShopDetails.class);
                    intent.putExtra("id", String.valueOf(publicHomePage.getRecommendFeeds().get(0).getGoods_id()));
                    startActivity(intent);
                }
            }
        });
        li_mingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActivityFindPeople.class);
                startActivity(intent);
            }
        });
        grid_mingjia_002.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(dianji_two == true) {
                    Intent intent;
                    // The grid lists the user's goods first and then the feeds, the same order in
                    // which changimage built list_grid_002. Example: with 2 goods, positions 0 and
                    // 1 open goods, and position 2 opens feeds.get(0).
                    if (position < publicHomePage.getTopUserNew().get(tuijian).getGoods().size()) {
                        intent = new Intent();
                        intent.setClass(getContext(), ActivityShopDetails.class);
                        intent.putExtra("id", String.valueOf(publicHomePage.getTopUserNew().get(tuijian).getGoods().get(position).getGoods_id()));
                    } else {
                        intent = new Intent(getContext(), ActivityWeiboDetail.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("weibo_id", publicHomePage.getTopUserNew().get(tuijian).getFeeds().get(position - publicHomePage.getTopUserNew().get(tuijian).getGoods().size()).getFeed_id());
                        intent.putExtras(bundle);
                    }
                    startActivity(intent);
                }
            }
        });
        gv_preview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is sent as id, together with three parallel lists of names,
                // ids and logos in postsList order, so index i of each list describes the same
                // item. The Serializable casts work because ArrayList implements Serializable.
                if (dianji_one == true) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityArtsDetail.class);
                    intent.putExtra("id", position);
                    List<String> weiba_name = new ArrayList<>();
                    for (int i = 0; i < postsList.size(); i++) {
                        String name = postsList.get(i).getWeiba_name();
                        weiba_name.add(name);
                    }
                    List<Integer> weiba_id = new ArrayList<>();
                    for (int i = 0; i < postsList.size(); i++) {
                        int id1 = postsList.get(i).getWeiba_id();
                        weiba_id.add(id1);
                    }
                    List<String> weiba_pic = new ArrayList<>();
                    for (int i = 0; i < postsList.size(); i++) {
                        String logo = postsList.get(i).getLogo();
                        weiba_pic.add(logo);
                    }

                    intent.putExtra("weiba_name", (Serializable) weiba_name);
                    intent.putExtra("weiba_id", (Serializable) weiba_id);
                    intent.putExtra("weiba_logo", (Serializable) weiba_pic);
                    startActivity(intent);
                }
            }
        });
        tv_dry_cargo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), ActivityDryCargo.class);
                startActivity(intent);
            }
        });
        li_paimai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ((ActivityHome)getActivity()).gotoAuction();
            }
        });

        grid_mingjia_001.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No flag guards this click. list_grid_001 is empty until changimage fills it, so
                // the grid has no items to click before then, and each position maps directly to a
                // list index.
                Intent intent = new Intent(getContext(), ActivityWeiboDetailTwo.class);
                Bundle bundle = new Bundle();
                bundle.putInt("weibo_id", list_grid_001.get(position).getFeed_id());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        tv_home_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityHome activity = (ActivityHome) getActivity();
                activity.setSelected(4);
            }
        });

        image_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActivityAuctionDetails.class);
                intent.putExtra("id", publicHomePage.getAuctionRecommend().getAuction_id());
                // Reads the recommended auction's id from publicHomePage and opens the detail with
                // request code 0.
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    public void initData() {
        // First load: sets the same network indicator as a pull down, then fetches the home page.
        // pg and the goods list are left as they are.
        if (UnitSociax.isNetWorkON(getContext())) {
            li_action.setVisibility(View.VISIBLE);
            li_action_no.setVisibility(View.GONE);
        } else {
            li_action.setVisibility(View.GONE);
            li_action_no.setVisibility(View.VISIBLE);
        }
        getAllMedals();
    }

    private void initAds() {
        fc_ads = (FunctionAdvertise) findViewById(R.id.fc_ads);
        int width = UnitSociax.getWindowWidth(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) (width * 0.5625));
        fc_ads.setLayoutParams(params);
        fc_ads.initAds();
    }

    @Override
    public void initIntentData() {

    }
    @Override
    public void onStop() {
        super.onStop();
        // Stops the carousel while the fragment is not visible. onResume starts it again.
        fc_ads.stopAutoCycle();
    }
    @Override
    public void onResume() {
        // Restarts the carousel only if it is not already cycling, so repeated resumes do not
        // start it twice.
        if(!fc_ads.isCycling()) {
            fc_ads.startCycle();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any refresh header still open when the fragment pauses.
        listview_scroll.onRefreshComplete();
    }

    /**
     * The IUserHomeView callbacks from here to setUserMessagePower are left empty, because this
     * fragment uses only setUserFollow.
     */
    @Override
    public void loadUserInfoComplete(ListData<SociaxItem> result) {

    }

    @Override
    public void loadUserInfoError(String error) {

    }

    @Override
    public void setUserHeadInfo(ModelUser user) {

    }

    @Override
    public void setUserMessagePower(int power) {

    }

    @Override
    public void setUserFollow(int result, boolean isFollow) {
        //添加关注
        Intent i;
        // -1 marks a failed request, and the method returns before any view or flag changes.
        if (result == -1) {//设置关注失败
            return;
        }
        // concern picks which button and user the result applies to. That button, disabled by its
        // click handler, is enabled again and its text restyled. A broadcast then carries the uid
        // and follow as 1 or 0 to any receiver registered for that action.
        if (concern == CONCERN_001) {
            image_guanzhu.setClickable(true);
            user.setFollowed(isFollow);
            setConcern(user.isFollowed());

            i = new Intent();
            i.putExtra("uid", user.getUid());
            i.putExtra("follow", (user.isFollowed() ? 1 : 0));
            i.setAction("anxiniuhui.update_follow_user");
            getContext().sendBroadcast(i);
        } else if (concern == CONCERN_002) {
            image_guanzhu_002.setClickable(true);
            user2.setFollowed(isFollow);
            setConcernTwo(user2.isFollowed());

            i = new Intent();
            i.putExtra("uid", user2.getUid());
            i.putExtra("follow", (user2.isFollowed() ? 1 : 0));
            i.setAction("anxiniuhui.update_follow_user");
            getContext().sendBroadcast(i);
        }
    }

    @Override
    public void setUserBlackList(boolean isBlack, boolean success) {

    }

    /**
     * 显示关注状态
     *
     * @param concern1
     */
    private void setConcern(boolean concern1) {
        // Followed shows the followed text in grey at 13 sp. Not followed shows the add-follow
        // text in the tab color at 14 sp, since setTextSize(float) uses sp.
        if (concern1) {
            image_guanzhu.setText(R.string.fav_followed);
            image_guanzhu.setTextColor(getResources().getColor(R.color.bg_apply_aaa));
            image_guanzhu.setTextSize(13);
        } else {
            image_guanzhu.setText(R.string.fav_add_follow);
            image_guanzhu.setTextColor(getResources().getColor(R.color.shop_tab_home));
            image_guanzhu.setTextSize(14);
        }
    }
    private void setConcernTwo(boolean concern1) {
        // Same styling as setConcern, applied to the recommended user's follow button.
        if (concern1) {
            image_guanzhu_002.setText(R.string.fav_followed);
            image_guanzhu_002.setTextColor(getResources().getColor(R.color.bg_apply_aaa));
            image_guanzhu_002.setTextSize(13);
        } else {
            image_guanzhu_002.setText(R.string.fav_add_follow);
            image_guanzhu_002.setTextColor(getResources().getColor(R.color.shop_tab_home));
            image_guanzhu_002.setTextSize(14);
        }
    }

    /**
     * Index into listUserTop of the recommended user on screen. changimage chooses it, and the
     * click handlers and follow button read it.
     */
    private int tuijian;

    /**
     * 设置微博主要内容
     *
     */
    private void changimage() {
        //图片区域
        ViewStub hiddenStub;
        // Needs a non-empty recommendFeeds, a non-empty topUserNew, a non-null auctionRecommend
        // and a non-zero picture width. Otherwise it throws, and case 501 catches it around the
        // call so the goods and art sections that follow still load.
        if (publicHomePage.getRecommendFeeds().get(0).getAttach_info().size() > 0) {
            // Each attachment of the featured post becomes a ModelImageAttach. Its sizes are
            // stored as strings and the post's feed id is used as the weibo id.
            List<ModelImageAttach> aList = new ArrayList<ModelImageAttach>();
            for (int i = 0; i < publicHomePage.getRecommendFeeds().get(0).getAttach_info().size(); i++) {
                ModelImageAttach me = new ModelImageAttach();
                me.setAttach_origin_height(String.valueOf(publicHomePage.getRecommendFeeds().get(0).getAttach_info().get(i).getAttach_origin_height()));
                me.setAttach_origin_width(String.valueOf(publicHomePage.getRecommendFeeds().get(0).getAttach_info().get(i).getAttach_origin_width()));
                me.setSmall(publicHomePage.getRecommendFeeds().get(0).getAttach_info().get(i).getAttach_small());
                me.setOrigin(publicHomePage.getRecommendFeeds().get(0).getAttach_info().get(i).getAttach_origin());
                me.setMiddle(publicHomePage.getRecommendFeeds().get(0).getAttach_info().get(i).getAttach_middle());
                me.setWeiboId(String.valueOf(publicHomePage.getRecommendFeeds().get(0).getFeed_id()));
                aList.add(me);
            }
            // The image group is laid out at the window width less 62 dp.
            int width = UnitSociax.getWindowWidth(getContext())-UnitSociax.dip2px(getContext(), 62);
            DynamicInflateForWeibo.addImageGroup(getContext(), stub_image_scene, aList, width, publicHomePage.getRecommendFeeds().get(0).getUser_info().getUid());

            // Only one stub is used. With pictures, stub_image_scene gets the image group and
            // stub_image_group is hidden. With no pictures, both stubs end up hidden.
            hiddenStub = stub_image_group;
        } else {

            stub_image_group.setVisibility(View.GONE);
            hiddenStub = stub_image_scene;
        }
        hiddenStub.setVisibility(View.GONE);

        //灰色区域
        if (publicHomePage.getRecommendFeeds().get(0).getGoods_id() == 0) {
            rl_task_home.setVisibility(View.GONE);
        } else {
            rl_task_home.setVisibility(View.VISIBLE);
        }
        // The list is cleared first so reloads do not duplicate entries. Then every recommendFeeds
        // entry, including the featured first one, goes into the first grid.
        list_grid_001.clear();
        int length = publicHomePage.getOfficialListNew().size()<=18?publicHomePage.getOfficialListNew().size():18;
        for (int i = 0; i < publicHomePage.getRecommendFeeds().size(); i++) {
            list_grid_001.add(publicHomePage.getRecommendFeeds().get(i));
        }
        adapterGridOrthogon.notifyDataSetChanged();

        FragmentWeiboListViewAll.gridresh();
        //推荐用户
        listUserTop.clear();
        Random rand = new Random();
        listUserTop.addAll(publicHomePage.getTopUserNew());
        // nextInt returns 0 to size - 1, so with 5 users any index from 0 to 4 can be picked. An
        // empty topUserNew makes nextInt throw, which ends this method before the preview grid and
        // auction views.
        tuijian = rand.nextInt(listUserTop.size());
        UIImageLoader.getInstance(getContext()).displayImage(listUserTop.get(tuijian).getAvatar(), iv_tuijian_user_head);
        tv_tuijian_user_name.setText(listUserTop.get(tuijian).getUname());
        int canIPublish = listUserTop.get(tuijian).getCanIPublish();
        // Same badge rule as the featured author: 3 shows the agent badge, 2 shows the artist
        // badge, and other values leave both badges unchanged.
        if (canIPublish == 3){

            agent2Iv.setVisibility(View.VISIBLE);
            artist2Iv.setVisibility(View.GONE);
        }else if(canIPublish == 2){
            agent2Iv.setVisibility(View.GONE);
            artist2Iv.setVisibility(View.VISIBLE);
        }
        // Level 0 hides the member icon and uses the small-font color. Levels 1 and 2 show the
        // icon with a pink or golden name color. Other levels leave these views unchanged.
        if(listUserTop.get(tuijian).getVip_level() == 0){
            image_member_002.setVisibility(View.GONE);
            tv_tuijian_user_name.setTextColor(getResources().getColor(R.color.smallFont));
        }else{
            if(listUserTop.get(tuijian).getVip_level() == 1){
                image_member_002.setVisibility(View.VISIBLE);
                tv_tuijian_user_name.setTextColor(getResources().getColor(R.color.memberPink));
                Glide.with(getContext()).load(listUserTop.get(tuijian).getUser_icon()).into(image_member_002);
            }else if(listUserTop.get(tuijian).getVip_level() == 2){
                image_member_002.setVisibility(View.VISIBLE);
                tv_tuijian_user_name.setTextColor(getResources().getColor(R.color.memberGolden));
                Glide.with(getContext()).load(listUserTop.get(tuijian).getUser_icon()).into(image_member_002);
            }
        }
        // After a load, concern ends up as CONCERN_002 even though case 501 set CONCERN_001 just
        // before. Each follow click handler sets its own value again before posting.
        if (listUserTop.get(tuijian).getFollow_state().getFollowing() == 1) {
            concern = CONCERN_002;
            setConcernTwo(true);
            user2.setFollowed(true);
        } else {
            concern = CONCERN_002;
            setConcernTwo(false);
            user2.setFollowed(false);
        }

        list_grid_002.clear();
        List<String> pics = new ArrayList<String>();
        // Only the first picture of each goods item is used, and a goods item with an empty
        // picture list throws here. Goods are added before feeds, which is the order the grid's
        // click handler relies on.
        for (int i = 0; i < listUserTop.get(tuijian).getGoods().size(); i++) {
            pics.add(listUserTop.get(tuijian).getGoods().get(i).getPic().get(0).getSmallpic());
        }
        for (int i = 0; i < listUserTop.get(tuijian).getFeeds().size(); i++) {
            pics.add(listUserTop.get(tuijian).getFeeds().get(i).getSmallpic());
        }
        // Keeps at most three pictures: counts of 0 to 2 are kept as they are, and 3 or more are
        // cut to 3. Example: 2 goods and 4 feeds give 6 pictures, and the grid shows both goods
        // and the first feed.
        int length2 = pics.size()<=2?pics.size():3;
        for (int i = 0; i < length2; i++) {
            list_grid_002.add(pics.get(i));
        }
        adapterGridOrthogon_002.notifyDataSetChanged();

        int w = UnitSociax.getWindowWidth(getContext());
        // The height keeps the picture's aspect ratio at full window width, multiplying before the
        // integer division. Example: w 1080 and an 800 x 600 picture give 1080 * 600 / 800 = 810.
        // A picture width of 0 throws ArithmeticException.
        int h = w * publicHomePage.getAuctionRecommend().getPic().getHeight() / publicHomePage.getAuctionRecommend().getPic().getWidth();
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(w, h);
        rl_auction_subject.setLayoutParams(params2);

        Glide.with(getContext()).load(publicHomePage.getAuctionRecommend().getPic().getUrl()).into(image_top);
        tv_title.setText(publicHomePage.getAuctionRecommend().getTitle());
        // Current time in seconds, the unit in which the three checks below compare stime and
        // over_time.
        long time = System.currentTimeMillis() / 1000;

        // Three separate checks set the status: within stime to over_time inclusive shows the live
        // state with the end time, before stime shows not started with the start time, and after
        // over_time shows ended with the end time. At exactly over_time, only this first check
        // matches.
        if (time >= publicHomePage.getAuctionRecommend().getStime() && time <= publicHomePage.getAuctionRecommend().getOver_time()) {
            tv_start.setText("热拍中");
            String times = date_u.timet(String.valueOf(publicHomePage.getAuctionRecommend().getOver_time()));
            tv_time.setText("结束时间： " + times);
        }
        if (time < publicHomePage.getAuctionRecommend().getStime()) {
            tv_start.setText("拍卖未开始");
            String times = date_u.timet(String.valueOf(publicHomePage.getAuctionRecommend().getStime()));
            tv_time.setText("开始时间： " + times);
        }
        if (time > publicHomePage.getAuctionRecommend().getOver_time()) {
            tv_start.setText("拍卖已结束");
            String times = date_u.timet(String.valueOf(publicHomePage.getAuctionRecommend().getOver_time()));
            tv_time.setText("结束时间： " + times);
        }

        tv_read.setVisibility(View.VISIBLE);
        // The view count is shown followed by the onlookers label, and the auction section is made
        // visible after it.
        tv_read.setText(publicHomePage.getAuctionRecommend().getView_count() + "人围观");

        li_auction_special.setVisibility(View.VISIBLE);
    }
}
