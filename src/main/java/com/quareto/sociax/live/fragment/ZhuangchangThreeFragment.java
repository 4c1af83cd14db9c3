/*
 * Shows a paged, pull-to-refresh list of auction items fetched by type, and lets the user open,
 * delete, edit, list or delist each row. Each network call runs on a new Thread and posts its raw
 * reply to mHandler under a numeric code. TaskHandler switches on that code to update the list and
 * dialogs on the handler's thread. Rows carry the page they came from, so after an edit, listing
 * or delisting only that page (editPage) is fetched again and merged into the shown rows by
 * auction_id. The fields auction_id, editPage, manageListDto1 and the static type hold the row and
 * choice in progress between a click and its reply, so a second action begun before the first
 * reply arrives overwrites them.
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

public class ZhuangchangThreeFragment extends BaseFragment {
    private PullToRefreshListView pull_refresh_list;
    /**
     * One-based page cursor for getAllMedals. Pull-down and a successful delete reset it to 1,
     * pull-up raises it, and each loaded row is stamped with it.
     */
    private int page = 1;
    /** The page of the row last edited, listed or delisted; getEditMedals reloads it in place. */
    private int editPage = 1;
    /**
     * Rows currently shown, in server order across loaded pages. A page 1 reply replaces it and
     * later pages append to it.
     */
    private List<ManageListDto> manageListDtos = new ArrayList<>();
    /**
     * Created with the fragment and given no Looper, so it posts to the Looper of the constructing
     * thread, where handleMessage then touches the views.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Null until initData builds it, which is why every show and dismiss is guarded.
     */
    private SmallDialog smallDialog;
    private static ZhuangchangThreeFragment fragment;
    /**
     * Returns fragment when it is set and otherwise a new instance, which is not stored.
     */
    public static ZhuangchangThreeFragment getInstance(){
        if(fragment==null){
            return new ZhuangchangThreeFragment();
        }
        return fragment;
    }
    /**
     * Static, so one value is shared by every instance. getInstance(int) sets it, alertTypeList
     * overwrites it with the chosen option's type, and contribToOther's thread reads it when
     * sending a listing request.
     */
    private static int type;
    /**
     * Stores type before returning, so the value applies whichever instance is returned.
     */
    public static ZhuangchangThreeFragment getInstance(int type){
        ZhuangchangThreeFragment.type=type;
        if(fragment==null){
            return new ZhuangchangThreeFragment();
        }
        return fragment;
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_paimaiall;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus delivers this on the main thread. Any non-empty event reloads editPage and merges
     * the row matching auction_id, as set by the last edit, listing or delisting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        getEditMedals();
    }

    @Override
    public void initView() {
        // EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pull_refresh_list = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over at page 1. The 819 reply then replaces the rows and
                // rebuilds the adapter.
                page = 1;
                manageListDtos = new ArrayList<>();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up advances the cursor before fetching. The 819 reply appends that page's
                // rows, stamped with the new page number.
                page++;
                getAllMedals();
            }
        });

    }

    /**
     * Rebuilt by setAdater for every page 1 reply; the 1005 and 1001 handlers work through it.
     */
    private ManageAuctionListAdapter auctionListAdapter;

    /**
     * Called for each page 1 reply, so the adapter and all its row listeners are created again
     * each time. Most listeners record which row is in progress (editPage, auction_id,
     * manageListDto1) before starting a request.
     */
    private void setAdater(List<ManageListDto> auctionListDtos) {
        auctionListAdapter = new ManageAuctionListAdapter(getContext(), auctionListDtos);
        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position passed here counts one leading header row of the pull-to-refresh
                // list, so the adapter index is position - 1.
                ManageListDto item = (ManageListDto) auctionListAdapter.getItem(position - 1);
                int is_over = item.getIs_over();
                int status = item.getStatus();
                int is_del = item.getIs_del();
                // An in-progress row (is_over 0) with status 0 or 2 ignores the tap.
                if ((is_over == 0 && status == 0) || (is_over == 0 && status == 2)) {
                    return;
                }
                // An in-progress row with status 1 but is_del 2 gets a toast instead of the detail
                // page.
                if (is_over == 0 && status == 1 && is_del == 2) {
                    ToastUtils.showToast("当前作品未上架");
                    return;
                }
                int auction_count = item.getAuction_count();
                // A finished row (is_over 1) opens only when its status is 1.
                if ((is_over == 1 && status != 1)) {
                    return;
                }
                // For any other is_over, a row with no auction_count and a status other than 1 is
                // ignored.
                if (!(is_over == 0 || is_over == 1) && auction_count <= 0 && status != 1) {
                    return;
                }
                // Worked cases: is_over 1, status 1, is_del 0 opens the detail page. is_over 2,
                // status 1, is_del 0 shows the toast. is_over 2, status 0, auction_count 3, is_del
                // 0 opens the page. Any row with is_del 2 that reaches here shows the toast.
                if (!(is_del == 2) && !((is_over == 2) && (is_del == 0) && (status == 1))) {
                    Intent intent = new Intent(getContext(), ActivityAuctionDetails.class);
                    intent.putExtra("id", item.getAuction_id());
                    startActivityForResult(intent, 0);
                } else {
                    ToastUtils.showToast("当前作品未上架");
                }


            }
        });
        // Deleting asks for confirmation first. Confirming sends the row's auction_id to
        // delAuctionCategory, whose 817 reply reloads from page 1.
        auctionListAdapter.setOnDeleteClickListenner(new ManageAuctionListAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int position) {

                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确认删除", 18);
                builder.setTitle(null, 0);
                // The negative button has no action of its own.
                builder.setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delAuctionCategory(dto.getAuction_id());
                    }
                });
                builder.create();
            }
        });

        // Offers a phone call after confirmation; the call itself goes through callPhone.
        auctionListAdapter.setOnConnectClickListenner(new ManageAuctionListAdapter.OnConnectClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int position) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确定拨打电话4001234567", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone("4001234567");
                    }
                });
                builder.create();
            }
        });
        auctionListAdapter.setOnEditClickListenner(new ManageAuctionListAdapter.OnEditClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int position) {
                // Keeps this row's page so a later refresh event reloads the page the edited row
                // came from.
                editPage = dto.getPg();
                // The 100 reply opens the edit screen and records auction_id, which a later
                // ShangeJiaEvent uses to merge the edited row.
                getAuctionDetails(dto.getAuction_id());
            }
        });
        // Opens ActivityClienteleOrder with no extras; the clicked row is not passed on.
        auctionListAdapter.setOnGotoClickListenner(new ManageAuctionListAdapter.OnGotoClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int position) {
                Intent intent = new Intent();
                intent.setClass(getContext(), ActivityClienteleOrder.class);
                startActivity(intent);
            }
        });

        auctionListAdapter.setOnShangjiaClickListenner(new ManageAuctionListAdapter.OnShangjiaClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int position) {
                // Remembers the row's page for the later in-place refresh, and keeps the row
                // itself so the 1001 result can update it directly. The paging cursor is left as
                // it is.
                editPage = dto.getPg();
                manageListDto1 = dto;
                // shangJia stores auction_id and fetches the listing time options. The option the
                // user picks then drives contribToOther.
                shangJia(dto);
            }
        });
        // Delisting is confirmed first. Only the positive button records the row's page and id, so
        // cancelling leaves the pending state unchanged.
        auctionListAdapter.setOnXiaJiaClickListenner(new ManageAuctionListAdapter.OnXiaJiaClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int position) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("进行中下架将无法再次参加本场拍卖，是否还需下架？", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editPage = dto.getPg();
                        auction_id = dto.getAuction_id();
                        // The 821 reply reloads editPage and merges the row by the auction_id set
                        // just above.
                        changeSaleStatus(dto.getAuction_id(), 2);
                    }
                });
                builder.create();
            }
        });
    }

    public void callPhone(String phoneNumber) {
        // ACTION_CALL dials immediately and needs the CALL_PHONE permission; without it, the dialer
        // opens with the number instead.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            // Only the action changes; the same tel: data is reused for the dialer.
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    /**
     * Shows the wait dialog, then calls the delete API on a new thread and posts the reply as
     * message 817.
     */
    public void delAuctionCategory(final int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 817;
                try {
                    Api.Auction auction = new Api.Auction();
                    message.obj = auction.getDelAuction(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even after an exception, with obj left null, so the handler still dismisses
                // the wait dialog and treats it as no reply.
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Delists the item by id on a new thread; the reply returns as message 821.
     */
    public void changeSaleStatus(final int id, final int status) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 821;
                try {
                    Api.Auction auction = new Api.Auction();
                    message.obj = auction.xiajiaSaleStatus(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Fetches the full details of one auction for editing; the reply returns as message 100.
     */
    public void getAuctionDetails(final int id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 100;
                try {
                    Api.Auction auction = new Api.Auction();
                    message.obj = auction.getEditDataNew(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Loads one page of the contribExpire list on a new thread and posts it as message 819. page
     * is read when the thread runs, not when this method is called.
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 819;
                try {
                    Api.Auction auction = new Api.Auction();
                    message.obj = auction.getAuctionListByType("contribExpire", page,2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void initData() {
        // Built here, so requests started before initData run without the wait dialog.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        // First page load. Its 819 reply uses pull_refresh_list, so initView must have set that
        // view before the reply arrives.
        getAllMedals();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes back after the fragment has left its screen is dropped.
            if (getContext() == null) {
                return;
            }
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 819:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        // Each row is stamped with the page it came from, so a later in-place
                        // refresh knows which page to reload.
                        List<ManageListDto> auctionListDtos = JSON.parseArray(msg.obj.toString(), ManageListDto.class);
                        for (ManageListDto manageListDto : auctionListDtos) {
                            manageListDto.setPg(page);
                        }
                        // An empty later page changes nothing and shows no toast. "No more" appears
                        // only when the response itself is empty, for example after a failed
                        // request.
                        if (ObjectUtils.isNotEmpty(auctionListDtos) || page == 1) {
                            // Page 1 replaces the list and builds a new adapter with its click
                            // listeners, so an empty page 1 empties it. Later pages append to the
                            // same list and only notify.
                            if (page == 1) {
                                manageListDtos = new ArrayList<>();
                                manageListDtos.addAll(auctionListDtos);
                                setAdater(manageListDtos);
                            } else {
                                manageListDtos.addAll(auctionListDtos);
                                auctionListAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    // Ends the pull animation on every 819 reply, whether it is empty or not.
                    pull_refresh_list.onRefreshComplete();
                    break;
                case 1005:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            List<ManageListDto> auctionListDtos = JSON.parseArray(msg.obj.toString(), ManageListDto.class);
                            if (ObjectUtils.isNotEmpty(auctionListDtos)) {
                                // Cleared before the search so a row from an earlier 1005 reply is
                                // not reused. If several fetched rows share auction_id, the last
                                // one wins.
                                dto1 = null;
                                for (ManageListDto manageListDto : auctionListDtos) {
                                    if (manageListDto.getAuction_id() == auction_id) {
                                        dto1 = manageListDto;
                                    }
                                }
                                // Swap the refreshed item into the shown list, or drop it if nothing was found
                                List<ManageListDto> manageListDtos = auctionListAdapter.getManageListDtos();
                                int index = 0;
                                Iterator<ManageListDto> iterator = manageListDtos.iterator();
                                while (iterator.hasNext()) {
                                    ManageListDto manageListDto = iterator.next();
                                    // This local shadows the field, so the comparison below names
                                    // the field explicitly.
                                    int auction_id = manageListDto.getAuction_id();
                                    int pg = manageListDto.getPg();
                                    if (auction_id == ZhuangchangThreeFragment.this.auction_id) {
                                        if (ObjectUtils.isNotEmpty(dto1)) {
                                            // The replacement keeps the shown row's pg, so it
                                            // stays tied to the page it was loaded from.
                                            dto1.setPg(pg);
                                            manageListDtos.set(index, dto1);
                                        } else {
                                            // With no match in the fetched page, the shown row is
                                            // removed. For example, a delisted item that no longer
                                            // appears in its reloaded page disappears from the
                                            // list.
                                            dto1 = manageListDto;
                                            iterator.remove();
                                        }

                                    }
                                    index++;
                                }
                                auctionListAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Parse errors are only logged, and the shown list stays as it was.
                            e.printStackTrace();
                        }

                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    pull_refresh_list.onRefreshComplete();
                    break;

                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        DayAuctionDetailsDto dto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(dto)) {
                            List<DayAuctionDetailsDto.DataBean> list = dto.getData();
                            // Only the first data entry is used. An empty list ends here without
                            // opening the edit screen.
                            if (ObjectUtils.isEmpty(list)) return;
                            DayAuctionDetailsDto.DataBean dataBean = list.get(0);
                            // auction_id recorded here is what a later ShangeJiaEvent refresh
                            // matches against the shown rows.
                            tid = dataBean.getTime_id();
                            auction_id = dataBean.getAuction_id();
                            Intent intent = new Intent(getContext(), GerenFabuActivity.class);
                            // Picture 0 is the main image. Picture 1 is the scene image, or
                            // picture 0 again when there is only one. Pictures from index 2 on go
                            // into pics_url. Picture 0 is read without a size check.
                            intent.putExtra("zhutu", dataBean.getPic_urls().get(0).getPreview());
                            intent.putExtra("zhutu_changjing", dataBean.getPic_urls().size() > 1 ? dataBean.getPic_urls().get(1).getPreview() : dataBean.getPic_urls().get(0).getPreview());
                            intent.putExtra("original_price", dataBean.getOriginal_price());
                            intent.putExtra("pic_urls", JSON.toJSONString(dataBean.getPic_urls()));
                            intent.putExtra("scene", 1);
                            intent.putExtra("id", dataBean.getAuction_id());
                            intent.putExtra("start_price", dataBean.getStart_price());
                            intent.putExtra("incre_price", dataBean.getIncre_price());
                            intent.putExtra("deposit_price", dataBean.getDeposit_price());
                            intent.putExtra("title", dataBean.getTitle());
                            intent.putExtra("author", dataBean.getAuthor());
                            intent.putExtra("material", dataBean.getMaterial());
                            intent.putExtra("complete_year", dataBean.getComplete_year());
                            intent.putExtra("width", dataBean.getWidth());
                            intent.putExtra("height", dataBean.getHeight());
                            intent.putExtra("pics", dataBean.getPics());
                            intent.putExtra("editen", 1);
                            intent.putExtra("stime", dataBean.getStime());
                            intent.putExtra("etime", dataBean.getEtime());
                            intent.putExtra("kind", dataBean.getKind());
                            intent.putExtra("agentId", dataBean.getAgent_id());
                            intent.putExtra("editOne", 1);
                            intent.putExtra("day", 1);
                            intent.putExtra("tid", tid);
                            intent.putExtra("category_id", dataBean.getCategory_id());
                            intent.putExtra("kindList", JSON.toJSONString(dto.getKind()));

                            List<VideoDto> video = dataBean.getVideo();
                            // Only the first video and the first heying entry are passed on, each
                            // serialized as JSON.
                            if (ObjectUtils.isNotEmpty(video)){
                                intent.putExtra("video", JSON.toJSONString(video.get(0)));
                            }

                            List<HeyingDto> heying = dataBean.getHeying();
                            if (ObjectUtils.isNotEmpty(heying)){
                                intent.putExtra("heying", JSON.toJSONString(heying.get(0)));
                            }

                            // Joins the previews from index 2 on, each followed by a comma. With
                            // previews a, b, c, d the result is "c,d,"; with two pictures or fewer
                            // it stays empty.
                            String url = "";
                            for (int i = 2; i < dataBean.getPic_urls().size(); i++) {
                                String preview = dataBean.getPic_urls().get(i).getPreview();
                                url += preview + ",";
                            }
                            intent.putExtra("pics_url", url);
                            intent.putExtra("author_desc", dataBean.getAuthor_desc());
                            intent.putExtra("edit",2);
                            startActivity(intent);
                        }
                    }
                    break;

                case 817:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // Status 0 means success. The list restarts at page 1 so the deleted
                            // row is gone, and any later pages must be pulled again. The server's
                            // msg is toasted either way.
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                page = 1;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 821:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // On success only the delisted row's page is reloaded and merged,
                            // leaving the other loaded pages as shown.
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                getEditMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1001: {
                    // Repeats the dismiss already done before the switch; dismissing a dialog that
                    // is already closed has no further effect.
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            ZcShangjiaDto dto = JSON.parseObject(msg.obj.toString(), ZcShangjiaDto.class);
                            // On success the first data entry updates the clicked row in place
                            // instead of reloading its page.
                            if (dto.getStatus() == 0) {
                                String msg2 = dto.getMsg();
                                ZcShangjiaDto.DataBean dataBean = dto.getData().get(0);
                                // This String local shadows the field. It is parsed into the row,
                                // and the auction_id field keeps its value.
                                String auction_id = dataBean.getAuction_id();
                                manageListDto1.setAuction_id(Integer.parseInt(auction_id));
                                manageListDto1.setCategory_id(dataBean.getCategory_id());
                                manageListDto1.setCurrent_price(Double.parseDouble(dataBean.getCurrent_price()));
                                manageListDto1.setEtime(dataBean.getEtime());
                                manageListDto1.setStime(dataBean.getStime());
                                manageListDto1.setIncre_price(dataBean.getIncre_price());
                                manageListDto1.setTitle(dataBean.getTitle());
                                // Sets the listed state: is_del 0, is_over 0, status 1. The item
                                // click then opens the detail page for this row.
                                manageListDto1.setIs_del(0);
                                manageListDto1.setIs_ok(0);
                                manageListDto1.setIs_over(0);
                                manageListDto1.setStatus(1);
                                manageListDto1.setPg(editPage);
                                auctionListAdapter.notifyDataSetChanged();
                                ToastUtils.showLongToast("成功");
                            } else {
                                ToastUtils.showLongToast(dto.getMsg());
                            }


                        } catch (Exception e) {
                            // Failures from parsing numbers, or from a missing data entry, are
                            // only logged.
                            e.printStackTrace();
                        }
                    }
                }
                break;
                case 1002:
                    try {
                        // A null reply makes toString throw inside the try, so a failed request is
                        // only logged.
                        TimeLineOptionDto dto = JSON.parseObject(msg.obj.toString(), TimeLineOptionDto.class);
                        // Kept for alertTypeList, which indexes it by the chosen dialog row.
                        data = dto.getData();
                        int status = dto.getStatus();
                        String msg1 = dto.getMsg();
                        if (status == 0) {
                            alertTypeList();
                        } else {
                            ToastUtils.showToast(msg1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }

    /**
     * The row being listed. The listing click sets it and the 1001 reply updates it in place.
     */
    private ManageListDto manageListDto1;
    /**
     * Records which auction to list, then asks for the time options to choose from.
     */
    private void shangJia(ManageListDto dto) {
        auction_id = dto.getAuction_id();
        getAllTimeOptions();
    }
    private List<TimeLineOptionDto.DataBean> data;
    /**
     * Fetches the available time-line options; the reply returns as message 1002.
     */
    public void getAllTimeOptions() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1002;
                try {
                    Api.Auction auction = new Api.Auction();
                    message.obj = auction.getTimelineOptions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }
    /**
     * Category of the chosen time option, passed straight to contribToOther.
     */
    private int cid;
    /**
     * Id of the row in progress. The listing click, the delist confirmation and the 100 reply set
     * it; alertTypeList and the 1005 merge read it.
     */
    private int auction_id;
    /**
     * Time id from the 100 reply, passed to the edit screen as tid.
     */
    private int tid;
    /**
     * Does nothing when no options were returned. Otherwise the titles are listed in data's order,
     * so the clicked index maps straight back to data.
     */
    private void alertTypeList() {
        if (ObjectUtils.isEmpty(data)) return;
        List<String> list = new ArrayList<>();
        for (TimeLineOptionDto.DataBean dataBean : data) {
            list.add(dataBean.getTitle());
        }
        String[] strings = list.toArray(new String[list.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("选择");
        builder.setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TimeLineOptionDto.DataBean dataBean = data.get(which);
                String title = dataBean.getTitle();
                // Overwrites the static type shared by all instances; contribToOther reads it on
                // its worker thread.
                type = dataBean.getType();
                cid = dataBean.getCategory_id();
                // Sends the chosen category together with the auction_id recorded by shangJia.
                contribToOther(cid,auction_id);
            }
        });
        builder.show();
    }

    /**
     * Submits the auction to the chosen category and type on a new thread; the reply returns as
     * message 1001.
     */
    public void contribToOther(final int category_id,final int auctionId) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1001;
                try {
                    Api.Auction auction = new Api.Auction();
                    message.obj = auction.contribToOtherSolo(auctionId, category_id,type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Working value for the 1005 merge. It holds the fetched row matching auction_id, or the
     * removed shown row when none matched.
     */
    private ManageListDto dto1;
    /**
     * Reloads the page named by editPage. Both editPage and auction_id must already point at the
     * same row for the merge to find it.
     */
    public void getEditMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1005;
                // Fetches the same list query as getAllMedals but posts 1005, so the page named by
                // editPage is merged into the shown rows instead of being appended or replacing
                // them.
                try {
                    Api.Auction auction = new Api.Auction();
                    message.obj = auction.getAuctionListByType("contribExpire", editPage,2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

}
