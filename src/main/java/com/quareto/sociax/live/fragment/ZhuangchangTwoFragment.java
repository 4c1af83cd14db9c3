/*
 * Shows auction listings fetched with the type string "contribGoing" in a pull-to-refresh list,
 * and lets the user open, edit, delete, take down or re-list each entry. Every server call runs on
 * a new background thread and posts a Message with a numeric what code to TaskHandler, which
 * parses the reply and updates the list, shows a toast or opens another screen. Loaded pages build
 * up in manageListDtos, and each item records its page in pg. An edit, a take-down or an EventBus
 * refresh therefore reloads only the page held in editPage and patches the item whose id is in
 * auction_id. Re-listing runs in this order: shangJia, time-line options (1002), a chooser dialog,
 * contribToOther (1001), then an in-place update of manageListDto1.
 */
package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.quareto.sociax.live.model.TimeLineOptionDto;
import com.quareto.sociax.live.model.ZcShangjiaDto;
import com.quareto.sociax.live.view.GerenFabuActivity;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.sellercentral.ActivityClienteleOrder;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.adapter.ManageAuctionListAdapter;
import com.quareto.sociax.verify.base.BaseFragment;
import com.quareto.sociax.verify.model.DayAuctionDetailsDto;
import com.quareto.sociax.verify.model.HeyingDto;
import com.quareto.sociax.verify.model.ManageListDto;
import com.quareto.sociax.verify.model.ShangeJiaEvent;
import com.quareto.sociax.verify.model.VideoDto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuangchangTwoFragment extends BaseFragment {
    /**
     * Time-line id copied from the auction details in case 100 and passed to the edit screen as
     * "tid".
     */
    private int tid;

    private PullToRefreshListView pull_refresh_list;
    private ManageAuctionListAdapter auctionListAdapter;
    /**
     * The list item currently being re-listed; shangJia sets it and case 1001 overwrites its
     * fields in place, so the adapter shows the new values without a reload.
     */
    private ManageListDto manageListDto1;
    /**
     * Fresh copy of the edited auction found in a reloaded page during case 1005, or the removed
     * old entry when the reload no longer contains it.
     */
    private ManageListDto dto1;
    /**
     * Page number for the next list request (819); pull-down resets it to 1 and pull-up increments
     * it.
     */
    private int page = 1;
    /**
     * Page that holds the item being edited, taken down or re-listed; getEditMedals reloads only
     * this page.
     */
    private int editPage = 1;
    /**
     * All loaded items across pages; on page 1 it is replaced with a new list and handed to a new
     * adapter, and later pages are appended to it.
     */
    private List<ManageListDto> manageListDtos = new ArrayList<ManageListDto>();
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds the fragment, and every worker thread's result is handled there.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Progress dialog built in initData; every request method checks it before showing it, so
     * calls made before initData skip the dialog.
     */
    private SmallDialog smallDialog;
    /**
     * Time-line options from the last 1002 reply, read by alertTypeList and its click listener.
     */
    private List<TimeLineOptionDto.DataBean> data;
    private TimeLineOptionDto.DataBean auctionTypeReponse;
    /**
     * Type of the chosen time-line option; the contribToOther worker thread reads this field when
     * it runs, so the chooser must set it first.
     */
    private int type;
    private int cid;
    /**
     * Id of the auction that the latest edit, take-down or re-list acts on; case 1005 uses it to
     * find the entry to replace or remove.
     */
    private int auction_id;
    private int category_id;
    /**
     * Static, so the value given to getInstance(int) is shared by every instance of this fragment.
     */
    private static int types;

    /**
     * Returns the static instance when it is set, otherwise a new fragment.
     */
    public static ZhuangchangTwoFragment getInstance() {
        if (fragment == null) {
            return new ZhuangchangTwoFragment();
        }
        return fragment;
    }

    private static ZhuangchangTwoFragment fragment;
    /**
     * Stores the type in the static field types before it returns an instance, so the value
     * outlives this call.
     */
    public static ZhuangchangTwoFragment getInstance(int type) {
        types = type;
        if (fragment == null) {
            return new ZhuangchangTwoFragment();
        }
        return fragment;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, matching the guarded register in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread whenever a ShangeJiaEvent is posted, and reloads the page in
     * editPage so the entry for auction_id is replaced or dropped in case 1005.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent refreshEditEvent) {
        if (ObjectUtils.isEmpty(refreshEditEvent)){
            return;
        }
        getEditMedals();

    }



    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded in
        // case initView runs again.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        pull_refresh_list = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down to reload from page 1 and pull-up to load the next page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);

        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                // Drops the old items before the reload; the page 1 reply then builds a new
                // adapter.
                manageListDtos = new ArrayList<ManageListDto>();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page is appended in case 819 because page is no longer 1.
                page++;
                getAllMedals();
            }
        });
    }
    /**
     * Builds a new adapter over the given list and attaches all item and button listeners; case
     * 819 calls it for each page 1 reply, so each reload replaces the listeners too.
     */
    private void setAdater(List<ManageListDto> manageListDtos) {
        auctionListAdapter = new ManageAuctionListAdapter(getContext(), manageListDtos);
        pull_refresh_list.setAdapter(auctionListAdapter);


        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The pull-to-refresh list puts its header view at position 0, so i-1 is the
                // adapter index of the tapped row.
                ManageListDto item = (ManageListDto) auctionListAdapter.getItem(i-1);
                int is_over = item.getIs_over();
                int status = item.getStatus();
                int is_del = item.getIs_del();
                int auction_count = item.getAuction_count();

                // An item with is_del 2 only shows a toast and never opens the details screen.
                if (is_del==2){
                    ToastUtils.showToast("当前作品未上架");
                    return;
                }
                // For example, is_over 0 with status 0 or 2 returns here, while is_over 0 with
                // status 1 goes on to open the details screen.
                if (is_over==0){
                    if (status==0) {
                        return;
                    } else if (status==2) {
                        return;
                    }
                }
                // When is_over is 1, only status 1 gets past this check.
                if (is_over==1) {
                    if (status==1){

                    } else {
                        return;
                    }

                }

                // Any item that reaches this point with is_over 0 or 1 opens the details; an item
                // with another is_over value opens them only if auction_count is above 0 or status
                // is 1.
                if (is_over==0||is_over==1||auction_count>0||status==1){
                    Intent intent = new Intent(getContext(), ActivityAuctionDetails.class);
                    intent.putExtra("id", item.getAuction_id());
                    startActivityForResult(intent, 0);
                }
            }
        });


        // Asks for confirmation; only the positive button sends the delete request, whose reply is
        // handled in case 817.
        auctionListAdapter.setOnDeleteClickListenner(new ManageAuctionListAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto,int position) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确认删除", 18);
                builder.setTitle(null, 0);
                // The negative button's listener is empty, so choosing it sends no request.
                builder.setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        delAuctionCategory(manageListDto.getAuction_id());
                    }
                });
                builder.create();

            }
        });

        // Confirmation before dialling; the number shown in the message is the same one passed to
        // callPhone.
        auctionListAdapter.setOnConnectClickListenner(new ManageAuctionListAdapter.OnConnectClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto,int position) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确定拨打电话4001234567", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone("4001234567");
                    }
                });
                builder.create();
            }
        });
        // Records the page the item came from before requesting its details, so the later refresh
        // in case 1005 reloads the right page.
        auctionListAdapter.setOnEditClickListenner(new ManageAuctionListAdapter.OnEditClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto,int position) {
                editPage=manageListDto.getPg();
                getAuctionDetails(manageListDto.getAuction_id());
            }
        });
        // Opens the order screen with no extras, so the choice of item does not affect it.
        auctionListAdapter.setOnGotoClickListenner(new ManageAuctionListAdapter.OnGotoClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto,int position) {
                Intent intent=new Intent();
                intent.setClass(getContext(), ActivityClienteleOrder.class);
                startActivity(intent);
            }
        });
        auctionListAdapter.setOnShangjiaClickListenner(new ManageAuctionListAdapter.OnShangjiaClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto,int position) {
                shangJia(manageListDto);
            }
        });
        // The take-down confirmation sets auction_id and editPage only when the user confirms,
        // because case 821 then reloads that page through getEditMedals.
        auctionListAdapter.setOnXiaJiaClickListenner(new ManageAuctionListAdapter.OnXiaJiaClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto,int position) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("进行中下架将无法再次参加本场拍卖，是否还需下架？", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        auction_id = manageListDto.getAuction_id();
                        editPage = manageListDto.getPg();
                     // The reply arrives as message 821.
                     changeSaleStatus (manageListDto.getAuction_id(),2);


                    }
                });
                builder.create();
            }
        });


    }
    /**
     * ACTION_CALL needs the call permission; when it is missing startActivity throws
     * SecurityException, and the same intent is resent as ACTION_DIAL, which only opens the dialer
     * with the number filled in.
     */
    public void callPhone(String phone){
        Intent intent =new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:"+phone));
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    /**
     * Sends the delete request off the main thread; if the call throws, msg.obj stays null and
     * case 817 does nothing.
     */
    public void delAuctionCategory(final int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 817;//删除接口
                    try {
                        msg.obj = new Api.Auction().getDelAuction(auction_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mHandler.sendMessage(msg);

                }
            }).start();
    }

    /**
     * Only auction_id reaches the API; the reply is handled in case 821.
     */
    public void changeSaleStatus(final int auction_id , int status) {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 821;//下架 这个类型
                try {

                    msg.obj = new Api.Auction().xiajiaSaleStatus(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Loads the full auction record for editing; case 100 turns it into the extras for the edit
     * screen.
     */
    public void getAuctionDetails(final int id) {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 100;
                    try {
                        msg.obj = new Api.Auction().getEditDataNew(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mHandler.sendMessage(msg);
                }
            }).start();

    }

    /**
     * Requests the page in page; the result goes to case 819, which appends the items or starts a
     * new list.
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 819;
                    try {
                        msg.obj = new Api.Auction().getAuctionListByType("contribGoing",page,2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mHandler.sendMessage(msg);
                }
            }).start();
    }

    /**
     * Same request as getAllMedals but for editPage, with the reply sent to case 1005, which
     * patches one entry instead of rebuilding the list.
     */
    public void getEditMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 1005;
                    try {
                        msg.obj = new Api.Auction().getAuctionListByType("contribGoing",editPage,2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mHandler.sendMessage(msg);
                }
            }).start();
    }


    @Override
    public int getMianLayout() {
        return R.layout.fragment_paimaiall;
    }

    /**
     * Creates the progress dialog before the first request so that getAllMedals can show it, then
     * loads page 1.
     */
    @Override
    public void initData() {
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();
    }

    /**
     * Dispatches worker results by msg.what; the progress dialog is dismissed first for every
     * message, so each request shows it and its reply closes it.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog))
                smallDialog.dismiss();
            switch (msg.what) {
                case 100://编辑并重新提交的数据接口


                    // A null reply, a parse with no object or an empty data list leaves without
                    // opening the edit screen.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        DayAuctionDetailsDto tianjiaDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(tianjiaDto)) {
                            List<DayAuctionDetailsDto.DataBean> data1 = tianjiaDto.getData();
                            if (ObjectUtils.isEmpty(data1)){
                                break;
                            }
                            DayAuctionDetailsDto.DataBean dto = data1.get(0);
                            tid = dto.getTime_id();
                            auction_id = dto.getAuction_id();

                            Intent intent = new Intent(getContext(), GerenFabuActivity.class);
                            // Assumes pic_urls has at least one entry; with one picture both
                            // "zhutu" and "zhutu_changjing" get the same preview.
                            intent.putExtra("zhutu",dto.getPic_urls().get(0).getPreview());
                            intent.putExtra("zhutu_changjing",dto.getPic_urls().size()>1?dto.getPic_urls().get(1).getPreview():dto.getPic_urls().get(0).getPreview());
                            intent.putExtra("original_price",dto.getOriginal_price());
                            intent.putExtra("pic_urls", JSON.toJSONString(dto.getPic_urls()));
                            intent.putExtra("scene", 1);
                            intent.putExtra("id", dto.getAuction_id());
                            intent.putExtra("start_price", dto.getStart_price());
                            intent.putExtra("incre_price", dto.getIncre_price());
                            intent.putExtra("deposit_price", dto.getDeposit_price());
                            intent.putExtra("title", dto.getTitle());
                            intent.putExtra("author", dto.getAuthor());
                            intent.putExtra("material", dto.getMaterial());
                            intent.putExtra("complete_year", dto.getComplete_year());
                            intent.putExtra("width", dto.getWidth());
                            intent.putExtra("height", dto.getHeight());
                            intent.putExtra("pics", dto.getPics());
                            intent.putExtra("editen", 1);
                            intent.putExtra("stime", dto.getStime());
                            intent.putExtra("etime", dto.getEtime());
                            intent.putExtra("category", dto.getCategory_id());
                            intent.putExtra("kind", dto.getKind());
                            intent.putExtra("agentId", dto.getAgent_id());

                            intent.putExtra("editOne", 1);
                            intent.putExtra("day", 1);
                            intent.putExtra("tid", tid);
                            intent.putExtra("category_id",  dto.getCategory_id());
                            intent.putExtra("kindList", JSON.toJSONString(tianjiaDto.getKind()));
                            // Only the first video and the first group photo are passed on,
                            // serialised as JSON.
                            List<VideoDto> videos = dto.getVideo();
                            if (ObjectUtils.isNotEmpty(videos)) {
                                intent.putExtra("video", JSON.toJSONString(videos.get(0)));
                            }

                            List<HeyingDto> heyings = dto.getHeying();
                            if (ObjectUtils.isNotEmpty(heyings))
                                intent.putExtra("heying", JSON.toJSONString(heyings.get(0)));


                            // Previews from index 2 onward are joined with a trailing comma; for
                            // four pictures a, b, c, d this gives "c,d,", since indexes 0 and 1
                            // were sent separately.
                            String pics_url = "";

                            for (int j = 2; j < dto.getPic_urls().size(); j++) {
                                pics_url += dto.getPic_urls().get(j).getPreview() + ",";
                            }
                            intent.putExtra("pics_url", pics_url);
                            intent.putExtra("author_desc", dto.getAuthor_desc());
                            intent.putExtra("edit", 2);//编辑数据需要的参数
                            startActivity(intent);
                            // Returning instead of breaking has the same effect here, because
                            // nothing follows the switch.
                            return;
                        }
                        return;
                    }
                    return;

                case 817://删除接口的回调
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // Status 0 means success; the list is then reloaded from page 1, and
                            // because page is 1 the reply builds a new list and adapter.
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                page = 1;
                                getAllMedals();//初始化刷新页面
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 819://获取列表的接口回调
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            // If parseArray returns null, the loop throws and the catch swallows
                            // it, so the list stays as it was.
                            List<ManageListDto> list = JSON.parseArray(msg.obj.toString(), ManageListDto.class);
                            for (ManageListDto dto : list) {
                                // Each item is tagged with the page it came from, so later edits
                                // know which page to reload.
                                dto.setPg(page);
                            }
                            // An empty array changes nothing, while a null or empty reply goes to
                            // the "no more" toast below.
                            if (ObjectUtils.isNotEmpty(list)) {
                                if (page == 1) {
                                    manageListDtos = new ArrayList<ManageListDto>();
                                    manageListDtos.addAll(list);
                                    setAdater(manageListDtos);
                                } else {
                                    manageListDtos.addAll(list);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    // Ends the refresh animation whether or not the reply held data.
                    pull_refresh_list.onRefreshComplete();
                    break;

                case 821:              //下架成功后的回调
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // On success only the page in editPage is reloaded, and case 1005
                            // replaces or removes the entry for auction_id.
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                getEditMedals();//重新获取列表数据
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;


                case 1001://选择时间轴选项并上架后的回调

                    // Repeats the dismiss already done at the top of handleMessage.
                    if (ObjectUtils.isNotEmpty(smallDialog))
                        smallDialog.dismiss();
                    if (msg.obj != null) {
                        try {
                            ZcShangjiaDto zcShangjiaDto = JSON.parseObject(msg.obj.toString(), ZcShangjiaDto.class);
                            if (zcShangjiaDto.getStatus() == 0) {
                                String msgs = zcShangjiaDto.getMsg();
                                // Assumes the success reply holds at least one data entry; an
                                // empty list or non-numeric id or price throws and the catch drops
                                // it, leaving the item unchanged.
                                ZcShangjiaDto.DataBean dataBean = zcShangjiaDto.getData().get(0);

                                String auction_id1 = dataBean.getAuction_id();
                                manageListDto1.setAuction_id(Integer.parseInt(auction_id1));
                                manageListDto1.setCategory_id(dataBean.getCategory_id());
                                manageListDto1.setCurrent_price(Double.parseDouble(dataBean.getCurrent_price()));
                                manageListDto1.setEtime(dataBean.getEtime());
                                manageListDto1.setStime(dataBean.getStime());
                                manageListDto1.setIncre_price(dataBean.getIncre_price());
                                manageListDto1.setTitle(dataBean.getTitle());
                                manageListDto1.setIs_del(0);
                                manageListDto1.setIs_ok(0);
                                manageListDto1.setIs_over(0);
                                // The re-listed item is marked as live and not finished or
                                // deleted, and keeps the page it came from, so the item click
                                // rules now let it open its details.
                                manageListDto1.setStatus(1);
                                manageListDto1.setPg(editPage);

                                auctionListAdapter.notifyDataSetChanged();
                                ToastUtils.showLongToast("成功");
                            } else {
                                String errorMsg = zcShangjiaDto.getMsg();
                                ToastUtils.showLongToast(errorMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1002://获取时间轴选项
                    try {
                        // Unlike the other cases there is no null check; a failed request makes
                        // toString throw, the catch swallows it, and no dialog appears.
                        TimeLineOptionDto timeLineOptionDto = JSON.parseObject(msg.obj.toString(), TimeLineOptionDto.class);
                        data = timeLineOptionDto.getData();
                        int status = timeLineOptionDto.getStatus();
                        String msg1 = timeLineOptionDto.getMsg();
                        if (status == 0) {
                            alertTypeList();
                        } else {
                            ToastUtils.showToast(msg1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 1005://编辑作品，刷新数据
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            List<ManageListDto> list = JSON.parseArray(msg.obj.toString(), ManageListDto.class);
                            if (ObjectUtils.isNotEmpty(list)) {
                                dto1=null;
                                // If several entries share the id, the last one wins.
                                for (ManageListDto manageListDto : list) {
                                    if (manageListDto.getAuction_id()==auction_id){
                                        dto1=manageListDto;
                                    }
                                }

                                List<ManageListDto> mDatas = auctionListAdapter.getManageListDtos();
                                int j=0;
                                // j counts the elements visited so far; set only replaces an
                                // element and does not remove one, so it does not break the
                                // iterator.
                                for (Iterator iter = mDatas.iterator(); iter.hasNext();) {
                                        ManageListDto element=(ManageListDto) iter.next();
                                     int  temp=element.getAuction_id();
                                     int  tempPage=element.getPg();

                                    if (temp==auction_id) {
                                        // A fresh copy keeps the old entry's page number; if the
                                        // reloaded page no longer has the auction, the entry is
                                        // removed through the iterator.
                                        if (ObjectUtils.isNotEmpty(dto1)) {  //新数据中存在则替换，否则移除
                                            dto1.setPg(tempPage);
                                            mDatas.set(j,dto1);
                                        } else {
                                            dto1=element;
                                            iter.remove();
                                        }
                                    }
                                    j++;
                                }

                                // An empty reloaded page leaves the list untouched and skips this
                                // refresh.
                                auctionListAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    pull_refresh_list.onRefreshComplete();
                    break;

                default:
                    break;
            }
        }
    }
    /**
     * Stores the item and its page for the 1001 reply and the later refresh, then starts the
     * option request; the item must be kept because case 1001 updates this exact object.
     */
    private void shangJia(ManageListDto manageListDto) {
        manageListDto1 = manageListDto;
        auction_id = manageListDto.getAuction_id();
        editPage = manageListDto.getPg();
        getAllTimeOptions();//获取时间轴选项
    }
    /**
     * Fetches the time-line options; the reply in case 1002 opens the chooser when its status is
     * 0.
     */
    public void getAllTimeOptions() {
        if (null != smallDialog)
            smallDialog.show();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 1002;
                    try {
                        msg.obj = new Api.Auction().getTimelineOptions();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mHandler.sendMessage(msg);
                }
            }).start();
    }
    /**
     * Lists the option titles in the same order as data, so the clicked index picks the matching
     * option; with no options no dialog is shown.
     */
    private void alertTypeList() {
        if (ObjectUtils.isEmpty(data)){
            return;
        }
        List<String> allCidname=new ArrayList<>();
        for (TimeLineOptionDto.DataBean dataBean:data){
            allCidname.add(dataBean.getTitle());
        }
        String[] Arraydatas=allCidname.toArray(new String[allCidname.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("选择");
        builder.setItems(Arraydatas, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                auctionTypeReponse = data.get(which);
                String cname = auctionTypeReponse.getTitle();
                // type must be set before contribToOther starts, because its worker thread reads
                // the field rather than a parameter.
                type = auctionTypeReponse.getType();
                cid = auctionTypeReponse.getCategory_id();

                // Uses the auction_id saved by shangJia, so picking an option re-lists that item.
                contribToOther(cid,auction_id);
            }
        });
        builder.show();
    }
    /**
     * Sends the re-list request for the chosen category with the current type; the reply is
     * handled in case 1001.
     */
    public void contribToOther(final int category_ids, final int auctionId) {
        if (null != smallDialog)
            smallDialog.show();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 1001;
                    try {
                        msg.obj = new Api.Auction().contribToOtherSolo(auctionId,category_ids,type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mHandler.sendMessage(msg);

                }
            }).start();
    }
}
