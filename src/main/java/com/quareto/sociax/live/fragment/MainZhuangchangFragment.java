/*
 * Shows a paged list of rows fetched from the auction API above an ad carousel, and handles follow
 * clicks on those rows. Each fetch runs on a new background thread that posts its JSON string to
 * TaskHandler, which parses it on the handler's thread and picks a branch by msg.what: 819 for
 * list pages, 1004 for poster data. maxId holds the page number, which pull-up advances and
 * pull-down resets to 1, and liveRoomReponse collects every page loaded since the last reset.
 * Follow clicks go through UserHomePresenter, whose answer arrives in setUserFollow and restyles
 * the button remembered at click time. The static paintPic holds carousel data shared by
 * setFcAdData, initAds and renderAd.
 */
package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.ZhuangchangMainAdapter;
import com.quareto.sociax.live.model.BeibohuiModel;
import com.quareto.sociax.live.model.LiveShareModel;
import com.quareto.sociax.live.model.SoloListDto;
import com.quareto.sociax.live.util.PopWindowZhuangchangNew;
import com.quareto.sociax.live.util.PopupWindowLiveDetails;
import com.quareto.sociax.live.view.GerenListActivity;
import com.quareto.sociax.live.view.GuangfangListActivity;
import com.quareto.sociax.shareimage.view.ShareImgActivity;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.function.FunctionAdvertisePaint;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.presenter.UserHomePresenter;
import com.quareto.sociax.t4.android.view.IUserHomeView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.Paint;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.base.BaseFragment;
import com.quareto.sociax.verify.model.SoloLogDto;
import com.quareto.sociax.verify.view.MyListView;
import com.quareto.sociax.yaoqing.model.ZcPosterDto;

import java.util.ArrayList;
import java.util.List;

/**
 * @layout(fragment_main_zc)
 */
public class MainZhuangchangFragment extends BaseFragment implements IUserHomeView {
    private static MainZhuangchangFragment fragment;
    private MyListView listView;
    private RelativeLayout bottom_rl;
    private PullToRefreshScrollView pull_refresh_list;
    /**
     * Rows collected across pages; null until the first page arrives, and emptied by pull-down so
     * the next page replaces rather than appends.
     */
    private List<SoloLogDto> liveRoomReponse;
    private Quareto app;
    private UserHomePresenter mPrenster;
    private ZhuangchangMainAdapter auctionListAdapter;
    private SmallDialog smallDialog;
    private TaskHandler mHandler = new TaskHandler();
    private ModelUser user;
    /**
     * Page number sent to getSoloList; starts at 1 and is read by the worker thread when it runs,
     * not when it is started.
     */
    private int maxId = 1;
    private RelativeLayout botRL;
    private PopupWindowLiveDetails popup;
    private PopWindowZhuangchangNew newpopup;
    /**
     * Poster stock from the last 1004 response; it is the limit that countNum wraps at.
     */
    private int stock;
    /**
     * Row object of the most recent follow click, updated by setConcern once the presenter
     * answers.
     */
    private SoloLogDto manageListDto1;
    /**
     * Value sent with the poster request, advanced on each popup item click.
     */
    private int countNum;
    private ImageView meiri_iv;
    private RelativeLayout share_rl;
    private ImageView shareIv;

    public static MainZhuangchangFragment getInstance() {
        if (fragment == null) {
            return new MainZhuangchangFragment();
        } else {
            return fragment;
        }
    }


    /**
     * Static, so carousel data set through setFcAdData outlives this instance and is applied by
     * initAds when the view is built later.
     */
    public static Paint.ListBean paintPic = new Paint.ListBean();
    private FunctionAdvertisePaint fc_ads;
    private List<BeibohuiModel> manageListDtos = new ArrayList<>();

    private void initAds() {
        fc_ads = contentView.findViewById(R.id.fc_ads);
        int windowWidth = UnitSociax.getWindowWidth(getContext());
        //头部滚动条设置
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(windowWidth, (int) (windowWidth * 0.37333333333333335));
        params.setMargins(0, 0, 0, UnitSociax.dip2px(getContext(), 2));
        fc_ads.setLayoutParams(params);
        // Checked first so a carousel that is already cycling is not started a second time.
        if (!fc_ads.isCycling())
            fc_ads.startCycle();
        fc_ads.carrouselData(paintPic);
    }

    @Override
    public void initView() {
        bottom_rl = contentView.findViewById(R.id.bottom_rl);
        listView = contentView.findViewById(R.id.listview);
        pull_refresh_list = contentView.findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page) on the same scroll
        // view.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down goes back to the first page and drops the collected list so the next
                // result starts fresh. Pull-up asks for the next page and appends.
                maxId = 1;
                liveRoomReponse = new ArrayList<>();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // No upper bound is kept here; an empty page is handled in the 819 branch of
                // TaskHandler.
                maxId++;
                getAllMedals();
            }
        });
        mPrenster = new UserHomePresenter(getContext(), this);
        meiri_iv = contentView.findViewById(R.id.meiri_iv);
        share_rl = contentView.findViewById(R.id.share_rl);
        initAds();
    }

    @Override
    public void onDestroy() {
        // Drops queued results so none are handled after destroy; a worker still running can post
        // later, which the null-context check in handleMessage covers.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void getXCXPosterEwm() {
        // Without a logged-in user the poster request is never made and the login screen opens
        // instead, with request code 1.
        if (!((Quareto) getContext().getApplicationContext()).HasLoginUser()) {
            Intent intent = new Intent();
            intent.setClass(getContext(), ActivityLogin.class);
            startActivityForResult(intent, 1);
            return;
        }
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1004;
                String xCXPosterEwm = null;
                try {
                    // On ApiException xCXPosterEwm stays null, and message 1004 is still sent so
                    // the handler dismisses the dialog.
                    xCXPosterEwm = new Api.Auction().getXCXPosterEwmNew(countNum);

                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = xCXPosterEwm;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void initData() {
        // The dialog must exist before getAllMedals, which only shows it when it is not empty.
        smallDialog = new SmallDialog(getContext(), this.getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();

        share_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShareImgActivity.class);
                startActivity(intent);
            }
        });

        meiri_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectPhotoNew is reached through a cast, so this click assumes the hosting
                // activity is ActivityHome.
                if (((Quareto) getContext().getApplicationContext()).HasLoginUser()) {
                    ((ActivityHome) getActivity()).selectPhotoNew();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    public void getAllMedals() {
        // The dialog is dismissed by TaskHandler whatever message arrives, so each request pairs
        // one show with one dismiss.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                try {
                    // Any exception leaves msg.obj null, which the 819 branch treats like an empty
                    // page: it shows the toast and ends the refresh.
                    msg.obj = new Api.Auction().getSoloList("getSoloList", maxId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Builds a new adapter on every page, so row click and follow listeners are attached afresh
     * each time.
     */
    private void setAdater(final List<SoloLogDto> list) {
        auctionListAdapter = new ZhuangchangMainAdapter(getContext(), list);
        listView.setAdapter(auctionListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SoloLogDto model = (SoloLogDto) auctionListAdapter.getItem(position);
                int type = model.getType();
                int is_del = model.getIs_del();
                // Rows with type 20 and is_del 4 open GerenListActivity; every other row opens
                // GuangfangListActivity. Both receive the row's category id as "cid".
                if (type == 20 && is_del == 4) {
                    Intent intent = new Intent(getContext(), GerenListActivity.class);
                    intent.putExtra("cid", model.getCategory_id());
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent(getContext(), GuangfangListActivity.class);
                    intent.putExtra("cid", model.getCategory_id());
                    startActivityForResult(intent, 0);
                }
            }
        });
        auctionListAdapter.setOnCheckClickListenner(new ZhuangchangMainAdapter.OnCheckClickListenner() {
            @Override
            public void onClick(SoloLogDto manageListDto, int position, TextView image_guanzhu, ModelUser user) {
                manageListDto1 = manageListDto;
                // The clicked row's button and user are kept in fields because the presenter
                // answers later through setUserFollow, which has no reference to the row.
                MainZhuangchangFragment.this.image_guanzhu = image_guanzhu;
                MainZhuangchangFragment.this.user = user;
                app = (Quareto) getContext().getApplicationContext();
                if (app.HasLoginUser()) {
                    // Disabled until setUserFollow re-enables it, so the same button cannot send a
                    // second request while one is pending.
                    image_guanzhu.setClickable(false);
                    // The user object is pointed at the row's author so the presenter acts on that
                    // uid and name.
                    MainZhuangchangFragment.this.user.setUid(manageListDto.getUid());
                    MainZhuangchangFragment.this.user.setUserName(manageListDto.getUname());
                    // A user flagged as blacklisted goes to the blacklist call; any other user
                    // goes to the follow call.
                    if (MainZhuangchangFragment.this.user.getIsInBlackList()) {
                        mPrenster.postUserBlackList(MainZhuangchangFragment.this.user);
                    } else {
                        mPrenster.postUserFollow(MainZhuangchangFragment.this.user);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    /**
     * Built by the field initializer with the no-argument Handler constructor, so it uses the
     * looper of the thread that creates the fragment and runs handleMessage there.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null context means the fragment is detached, and the UI work below would have
            // nothing to draw on.
            if (getContext() == null) {
                return;
            }
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }

            switch (msg.what) {
                case 106:
                    LiveShareModel JsonUtil = null;
                    try {
                        JsonUtil = JSON.parseObject(msg.obj.toString(), LiveShareModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 819:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            SoloListDto SoloListDto = JSON.parseObject(msg.obj.toString(), SoloListDto.class);
                            final List<SoloLogDto> list1 = SoloListDto.getList();
                            // The adapter is rebuilt from liveRoomReponse, which collects every
                            // page loaded since the last pull-down.
                            if (ObjectUtils.isNotEmpty(list1)) {
                                // The first page after a reset starts a new list; later pages
                                // append and notify the previous adapter before setAdater replaces
                                // it.
                                if (ObjectUtils.isEmpty(liveRoomReponse)) {
                                    liveRoomReponse = new ArrayList<>();
                                    liveRoomReponse.addAll(list1);
                                } else {
                                    liveRoomReponse.addAll(list1);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            }
                            // With nothing collected yet, list1 is passed as it is. For example,
                            // an empty page 1 after a pull-down passes that empty list, while an
                            // empty page 3 keeps showing the pages already collected.
                            setAdater(ObjectUtils.isEmpty(liveRoomReponse) ? list1 : liveRoomReponse);
                            List<SoloListDto.SoloBean> solo = SoloListDto.getSolo();
                            // 渲染广告图
                            renderAd(solo);
                        } else {
                            ToastUtils.showShort("没有更多了");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on every outcome, including parse failures, so the pull-to-refresh
                        // spinner always stops.
                        pull_refresh_list.onRefreshComplete();
                    }
                    break;
                case 1004:
                    try {

                        ZcPosterDto zcPosterDto = JSON.parseObject(msg.obj.toString(), ZcPosterDto.class);
                        zcPosterDto.getData();
                        zcPosterDto.getAds();
                        ZcPosterDto.PosterBean poster = zcPosterDto.getPoster();

                        // poster must be present in the response; if it is missing, the exception
                        // is caught below and no popup is shown.
                        stock = poster.getStock();

                        // Closes any popup already open so only one poster popup is visible at a
                        // time.
                        if (ObjectUtils.isNotEmpty(newpopup)) {
                            newpopup.dismiss();
                        }

                        newpopup = new PopWindowZhuangchangNew(getContext(), zcPosterDto, maxId);
                        newpopup.showBottom(bottom_rl);
                        newpopup.setOnItemClickListenner(new PopWindowZhuangchangNew.onItemClickListenner() {
                            @Override
                            public void onItemClick(int postion) {
                                newpopup.dismiss();
                                countNum++;

                                // countNum wraps when it passes stock. With stock 3 and countNum
                                // 3, a click raises it to 4, which is over 3, so it is reset to 0
                                // before the request and ends at 1.
                                if (countNum <= stock) {
                                    getXCXPosterEwm();
                                } else {
                                    countNum = 0;
                                    getXCXPosterEwm();
                                    countNum++;
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        // Restarts the carousel that onStop stopped; fc_ads is assigned in initView, so this
        // assumes the view was built.
        if (!fc_ads.isCycling())
            fc_ads.startCycle();
        super.onResume();
    }

    public void setFcAdData(Paint.ListBean paintTemp) {
        // Empty data is ignored, so the previous carousel content stays.
        if (ObjectUtils.isEmpty(paintTemp))
            return;
        paintPic = paintTemp;
        // Before the view exists only the static field is updated; initAds applies it once the
        // view is built.
        if (ObjectUtils.isNotEmpty(fc_ads)) {
            fc_ads.carrouselData(paintPic);
        }
    }
    @Override
    public void onStop() {
        fc_ads.stopAutoCycle();
        super.onStop();
    }
    private TextView image_guanzhu;

    private void setConcern(boolean followed) {
        // Besides restyling the remembered button, both branches write the new state to the row
        // object so the list keeps it when rows are redrawn.
        if (followed) {
            image_guanzhu.setText((R.string.fav_followed));
            image_guanzhu.setTextColor(getResources().getColor(R.color.bg_apply_aaa));
            image_guanzhu.setTextSize(13);
            image_guanzhu.setBackgroundResource(R.drawable.shape_zc_yiguanzhu);
            manageListDto1.setInBlackList(true);
            manageListDto1.setIs_follow(1);
        } else {
            image_guanzhu.setText(R.string.fav_add_follow);
            image_guanzhu.setTextColor(getResources().getColor(R.color.white));  //白色字体
            image_guanzhu.setTextSize(14);
            image_guanzhu.setBackgroundResource(R.drawable.shape_yishukongjian);
            manageListDto1.setInBlackList(false);
            manageListDto1.setIs_follow(0);
        }
    }

    @Override
    public void setUserFollow(int follow, boolean isFollow) {
        // A follow value of -1 leaves the button disabled; any other value re-enables the button
        // that was disabled at click time.
        if (follow != -1) {
            image_guanzhu.setClickable(true);
        }
        user.setFollowed(isFollow);
        setConcern(user.isFollowed());
        Intent intent = new Intent();
        intent.putExtra("uid", user.getUid());
        // Other receivers registered for this action get the uid and 1 for followed or 0 for not
        // followed.
        intent.putExtra("follow", user.isFollowed() ? 1 : 0);
        intent.setAction("anxiniuhui.update_follow_user");
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setUserMessagePower(int type) {

    }

    @Override
    public void setUserHeadInfo(ModelUser userInfo) {

    }

    @Override
    public void loadUserInfoError(String msg) {

    }

    @Override
    public void setUserBlackList(boolean blackList, boolean isBlack) {

    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_main_zc;
    }

    @Override
    public void loadUserInfoComplete(ListData<SociaxItem> medals) {
    }

    /**
     * Replaced by a new list on every non-empty render, so the carousel gets a fresh list instead
     * of a grown one.
     */
    private List<Paint.ListBean.PicBean> picBeans = new ArrayList<>();

    private void renderAd(List<SoloListDto.SoloBean> list) {
        if (ObjectUtils.isNotEmpty(list)) {
            // Each solo entry becomes one carousel picture carrying its image url, size, type and
            // type id, with type and type id stored as strings.
            picBeans = new ArrayList<>();
            for (SoloListDto.SoloBean bean : list) {
                SoloListDto.SoloBean.ImgBean img = bean.getImg();
                String url = img.getUrl();
                int type = bean.getType();
                String typeId = bean.getType_id();
                Paint.ListBean.PicBean picBean = new Paint.ListBean.PicBean();
                picBean.setPic_url(url);
                picBean.setPic_height(img.getHeight());
                picBean.setPic_width(img.getWidth());
                picBean.setType("" + type);
                picBean.setType_id("" + typeId);
                picBeans.add(picBean);
            }
            // Writes into the shared static paintPic, so the latest list response also decides
            // what initAds shows on a later rebuild.
            paintPic.setPic(picBeans);
            fc_ads.setVisibility(View.VISIBLE);
            if (!fc_ads.isCycling())
                fc_ads.startCycle();
            fc_ads.carrouselData(paintPic);
        } else {
            // An empty or missing solo list hides the carousel, and the last pictures stay in
            // paintPic.
            fc_ads.setVisibility(View.GONE);
        }
    }
}
