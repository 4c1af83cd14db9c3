/*
 * Shows a paged, pull-to-refresh list of auction items and lets the user open, edit, delete, take
 * down or resubmit each one. Every server call runs on a new thread and sends a Message whose what
 * code picks a branch in TaskHandler on the main thread; that handler dismisses the wait dialog,
 * parses the reply, then fills the list, opens a screen or reloads page 1. Shared state is the
 * page counter, the backing list, the auction id chosen for resubmission and a static type value.
 * initView wires refresh and EventBus, and initData must create the wait dialog before the first
 * load so the show calls have a dialog to show.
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
import com.quareto.sociax.live.view.GerenFabuActivity;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.sellercentral.ActivityClienteleOrder;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.adapter.ManageAuctionListAdapter;
import com.quareto.sociax.verify.base.BaseFragment;
import com.quareto.sociax.verify.model.AllOptionsModel;
import com.quareto.sociax.verify.model.DayAuctionDetailsDto;
import com.quareto.sociax.verify.model.HeyingDto;
import com.quareto.sociax.verify.model.ManageListDto;
import com.quareto.sociax.verify.model.ShangeJiaEvent;
import com.quareto.sociax.verify.model.VideoDto;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuangchangFourFragment extends BaseFragment {
    /**
     * Returns the static fragment field when it is non-null, otherwise constructs a new fragment
     * without storing it in that field.
     */
    public static ZhuangchangFourFragment getInstance() {
        if (fragment == null) {
            return new ZhuangchangFourFragment();
        }
        return fragment;
    }

    /**
     * Writes the static type before the instance check, so the value reaches every instance of
     * this class, not just the one returned; contribToOther later sends it unless a timeline
     * choice overwrote it first.
     */
    public static ZhuangchangFourFragment getInstance(int type1) {
        type = type1;
        if (fragment == null) {
            return new ZhuangchangFourFragment();
        }
        return fragment;
    }

    /**
     * Static, so it is shared by all instances; getInstance only reads it.
     */
    private static ZhuangchangFourFragment fragment;
    private PullToRefreshListView pull_refresh_list;
    /**
     * One-based page of the list request. Page 1 means replace the whole list, and any higher page
     * means append to it.
     */
    private int page = 1;
    private ManageAuctionListAdapter auctionListAdapter;
    /**
     * Backing list handed to the adapter. Page 1 replaces this reference and builds a new adapter
     * on it, while later pages add to it in place.
     */
    private List<ManageListDto> manageListDtos = new ArrayList<>();
    private SmallDialog smallDialog;
    /**
     * Holds the item chosen for resubmission between shangJia and the option dialog's click,
     * because the dialog callback gets only the option index.
     */
    private int auction_id;
    private List<AllOptionsModel> allOptionsModelList;
    private int cid;
    private int tid;
    /**
     * Timeline options from the last successful options reply. alertTypeList builds its labels in
     * this list's order, so the dialog's clicked index maps straight back to an entry here.
     */
    private List<TimeLineOptionDto.DataBean> data;
    /**
     * Static, so it is shared across instances. It is set by getInstance(int) and by each option
     * choice, and read on the worker thread when contribToOther sends its request.
     */
    private static int type;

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
     * Delivered on the main thread, so it can reset page and start a reload without posting
     * through the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent shangeJiaEvent) {
        if (ObjectUtils.isEmpty(shangeJiaEvent)) {
            return;
        }
        // Any non-empty event resets to page 1, so the reply replaces the list instead of
        // appending to it.
        page = 1;
        getAllMedals();
    }

    @Override
    public void initView() {
        // The guard keeps a repeated initView from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pull_refresh_list = contentView.findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                // Clears the list at once. The page-1 reply builds a fresh list and adapter
                // anyway, so old rows vanish even before the reply arrives.
                manageListDtos=new ArrayList<>();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances the page before the request. The request captures this value, and the
                // reply appends because it is above 1.
                page++;
                getAllMedals();

            }
        });
    }

    /**
     * Called on every page-1 reply. It builds a new adapter over the given list and registers all
     * item and button listeners again on it.
     */
    private void setAdater(List<ManageListDto> manageListDtos) {
        auctionListAdapter = new ManageAuctionListAdapter(getContext(), manageListDtos);
        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 skips the pull-to-refresh header
                ManageListDto data = (ManageListDto) auctionListAdapter.getItem(position - 1);
                int is_over = data.getIs_over();
                int status = data.getStatus();
                int is_del = data.getIs_del();
                // Items not over with status 0 or 2 ignore taps. Any other combination, for
                // example is_over 1 or status 1, opens the detail screen.
                if (is_over == 0) {
                    if (status == 0 ) {
                        return;
                    } else if (status == 2) {
                        return;
                    }
                }
                Intent intent = new Intent(getContext(), ActivityAuctionDetails.class);
                intent.putExtra("id", data.getAuction_id());
                // Request code 0 is passed, but this fragment shows no handler for the result.
                startActivityForResult(intent, 0);
            }
        });
        // Delete asks for confirmation first. Only the positive button calls delAuctionCategory
        // with the item's auction id, and the negative button does nothing.
        auctionListAdapter.setOnDeleteClickListenner(new ManageAuctionListAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(final ManageListDto manageListDto, int position) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确认删除", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("考虑一下",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        });

                builder.setPositiveButton("确定删除",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                delAuctionCategory(manageListDto.getAuction_id());
                            }
                        });
                builder.create();
            }
        });
        // Confirming calls the same fixed number shown in the message, whatever item was tapped.
        auctionListAdapter.setOnConnectClickListenner(new ManageAuctionListAdapter.OnConnectClickListenner() {
            @Override
            public void onClick(final ManageListDto dto, int position) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确定拨打电话4000000000", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        });

                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                callPhone("4000000000");
                            }
                        });
                builder.create();


            }
        });
        // Edit first fetches the full auction record; the what-100 branch then opens the publish
        // screen with every field prefilled.
        auctionListAdapter.setOnEditClickListenner(new ManageAuctionListAdapter.OnEditClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int position) {
                getAuctionDetails(dto.getAuction_id());
            }
        });
        // Opens the client order screen with no extras, so the tapped item does not reach it.
        auctionListAdapter.setOnGotoClickListenner(new ManageAuctionListAdapter.OnGotoClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int position) {
                Intent intent = new Intent();
                intent.setClass(getContext(), ActivityClienteleOrder.class);
                startActivity(intent);
            }
        });
        // Resubmitting is a chain: shangJia stores the id, the options fetch returns, the user
        // picks a timeline, contribToOther sends it, and a success reloads page 1.
        auctionListAdapter.setOnShangjiaClickListenner(new ManageAuctionListAdapter.OnShangjiaClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int position) {
                shangJia(dto);
            }
        });
        // Taking down asks for confirmation. Confirming calls changeSaleStatus, whose reply (what
        // 821) reloads page 1 on status 0.
        auctionListAdapter.setOnXiaJiaClickListenner(new ManageAuctionListAdapter.OnXiaJiaClickListenner() {
            @Override
            public void onClick(final ManageListDto manageListDto, int position) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("进行中下架将无法再次参加本场拍卖，是否还需下架？", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("否",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });
                builder.setPositiveButton("是",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                changeSaleStatus(manageListDto.getAuction_id(), 2);
                            }
                        });
                builder.create();

            }
        });
    }

    public void callPhone(String phoneNum) {//输入要拨打的电话号码
        // ACTION_CALL dials at once without the dialer's confirmation. It needs the CALL_PHONE
        // permission; without it, the dialer opens with the number instead.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        try {
            startActivity(intent);//调用上面这个intent实现拨号
        } catch (SecurityException e) {
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    /**
     * Shows the wait dialog only if initData has already created it. The handler dismisses it on
     * every reply, whatever the code.
     */
    public void delAuctionCategory(final int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If the API call throws, obj stays null but the message is still sent, so the
                // dialog is dismissed and the 817 branch skips parsing.
                Message message = new Message();
                message.what = 817;
                try {
                    message.obj = new Api.Auction().getDelAuction(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();

    }

    /**
     * Uses the same thread-and-message pattern as the other requests. The reply comes back as what
     * 821, handled like a delete reply.
     */
    public void changeSaleStatus(final int id, final int saleStatus) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 821;
                try {
                    // Only the id reaches the API call.
                    message.obj = new Api.Auction().xiajiaSaleStatus(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();

    }

    //获得拍卖品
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
                    message.obj = new Api.Auction().getEditDataNew(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }


    /**
     * Loads whichever page the page field holds. Callers set page first: 1 for a reload, or an
     * increment for pull-up.
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        final int requestPage = page;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 819;
                // arg1 carries the requested page to the handler, which replaces the list when it
                // is 1 and appends otherwise.
                message.arg1 = requestPage;
                try {
                    // Runs on a worker thread, so the page is taken from requestPage, captured
                    // when the call was made.
                    message.obj = new Api.Auction().getAuctionListByType("contribSuccess", requestPage, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void initData() {
        // Must run before any request, because every request shows this dialog only when it
        // exists. Touches outside it do not close it, so it stays up until the reply arrives.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();
    }

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that builds the fragment. All worker replies are handled on that thread.
     */
    private TaskHandler mHandler = new TaskHandler();

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismisses for every message code first, so each branch runs with the wait dialog
            // already closed, including branches that return early.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 819:
                    // The empty branch (null or blank reply) shows the no-more toast. A reply that
                    // parses to an empty list on a later page takes the first branch and silently
                    // adds nothing.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        List<ManageListDto> manageListDtos1 = JSON.parseArray(msg.obj.toString(), ManageListDto.class);
                        if (ObjectUtils.isNotEmpty(manageListDtos1) || msg.arg1 == 1) {
                            // Page 1 replaces the list and builds a new adapter, even when empty;
                            // later pages append and only notify. A later page that parses to an
                            // empty list changes nothing and shows no toast.
                            if (msg.arg1 == 1) {
                                manageListDtos = new ArrayList<>();
                                if (manageListDtos1 != null) {
                                    manageListDtos.addAll(manageListDtos1);
                                }
                                setAdater(manageListDtos);
                            } else {
                                manageListDtos.addAll(manageListDtos1);
                                auctionListAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    // Runs for every list reply, empty or not, so the pull indicator always stops.
                    pull_refresh_list.onRefreshComplete();

                    break;
                case 817:
                    // Expects a JSON object with an int status and a string msg. status 0 shows
                    // msg and reloads page 1, any other status only shows msg, and a parse or
                    // missing-key failure is logged.
                    if (msg.obj != null) {

                        try {
                            JSONObject jsonArray = new JSONObject(msg.obj.toString());
                            if (jsonArray.getInt("status") == 0) {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(jsonArray.getString("msg"));
                                page = 1;
                                getAllMedals();
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(jsonArray.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        DayAuctionDetailsDto dto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(dto)) {


                            // A record with no data entries returns here. The wait dialog is
                            // already dismissed above, so nothing more is shown.
                            List<DayAuctionDetailsDto.DataBean> data = dto.getData();
                            if (ObjectUtils.isEmpty(data)) {
                                return;
                            }
                            DayAuctionDetailsDto.DataBean dataBean = data.get(0);
                            // Stored in the field as well as passed as the tid extra.
                            tid = dataBean.getTime_id();
                            Intent intent = new Intent(getContext(), GerenFabuActivity.class);
                            // The first picture is the main image. The second is the scene image
                            // when there are at least two pictures, otherwise the first is used
                            // again.
                            intent.putExtra("zhutu", dataBean.getPic_urls().get(0).getPreview());
                            intent.putExtra("zhutu_changjing", dataBean.getPic_urls().size() > 1 ? dataBean.getPic_urls().get(1).getPreview() : dataBean.getPic_urls().get(0).getPreview());
                            intent.putExtra("original_price", dataBean.getOriginal_price());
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
                            intent.putExtra("pic_urls", JSON.toJSONString(dataBean.getPic_urls()));
                            intent.putExtra("editen", 1);
                            intent.putExtra("stime", dataBean.getStime());
                            intent.putExtra("etime", dataBean.getEtime());
                            intent.putExtra("kind", dataBean.getKind());
                            intent.putExtra("agentId", dataBean.getAgent_id());
                            intent.putExtra("editOne", 1);
                            //  周期
                            intent.putExtra("day", 1);
                            intent.putExtra("tid", tid);
                            intent.putExtra("category_id", dataBean.getCategory_id());
                            intent.putExtra("kindList", JSON.toJSONString(dto.getKind()));
                            List<VideoDto> videos = dataBean.getVideo();
                            // Only the first video and first heying entry are passed, each as a
                            // JSON string, and only when their lists are non-empty.
                            if (ObjectUtils.isNotEmpty(videos)) {
                                intent.putExtra("video", JSON.toJSONString(videos.get(0)));
                            }
                            List<HeyingDto> heyings = dataBean.getHeying();
                            if (ObjectUtils.isNotEmpty(heyings)) {
                                intent.putExtra("heying", JSON.toJSONString(heyings.get(0)));
                            }
                            // Joins the previews from index 2 onward, each followed by a comma.
                            // For example, four pictures give "p2,p3," and two or fewer give an
                            // empty string.
                            String s = "";
                            for (int i = 2; i < dataBean.getPic_urls().size(); i++) {
                                s += dataBean.getPic_urls().get(i).getPreview() + ",";
                            }
                            intent.putExtra("pics_url", s);
                            intent.putExtra("author_desc", dataBean.getAuthor_desc());
                            intent.putExtra("edit", 2);
                            startActivity(intent);

                        }
                    }
                    break;
                case 821:
                    // Parsed the same way as the delete reply; on status 0 the changed item shows
                    // up after the page-1 reload.
                    if (msg.obj != null) {

                        try {
                            JSONObject jsonArray = new JSONObject(msg.obj.toString());
                            if (jsonArray.getInt("status") == 0) {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(jsonArray.getString("msg"));
                                page = 1;
                                getAllMedals();
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(jsonArray.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1002:

                    try {
                        // A null obj throws on toString, which the broad catch logs, so a failed
                        // request shows nothing.
                        TimeLineOptionDto dto = JSON.parseObject(msg.obj.toString(), TimeLineOptionDto.class);
                        // Stored before the status check, so alertTypeList can read the options
                        // through the field.
                        data = dto.getData();
                        int status = dto.getStatus();
                        String info = dto.getMsg();
                        if (status == 0) {
                            alertTypeList();
                        } else {
                            ToastUtils.showToast(info);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1001:

                    // The handler already dismissed the dialog above; dismissing again has no
                    // further effect.
                    if (smallDialog != null) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {

                        try {
                            JSONObject jsonArray = new JSONObject(msg.obj.toString());
                            if (jsonArray.getInt("status") == 0) {
                                String msgs = jsonArray.getString("msg");
                                // A success shows a fixed success text instead of the server's
                                // msg, which is only shown on failure.
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("成功");
                                page = 1;
                                getAllMedals();
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(jsonArray.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Saves the id in the field before fetching options, because the chosen option arrives later
     * in a dialog callback that has no access to the item.
     */
    private void shangJia(ManageListDto dto) {
        auction_id = dto.getAuction_id();
        getAllTimeOptions();

    }

    /**
     * The reply comes back as what 1002, which stores the options in data and, on status 0, opens
     * the choice dialog.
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
                    message.obj = new Api.Auction().getTimelineOptions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    private void alertTypeList() {
        // With no options, no dialog opens and the chain stops.
        if (ObjectUtils.isEmpty(data)) {
            return;
        }
        List<String> types = new ArrayList<>();
        for (TimeLineOptionDto.DataBean bean : data) {
            types.add(bean.getTitle());
        }
        String[] typeArr = types.toArray(new String[types.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("选择");
        builder.setItems(typeArr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TimeLineOptionDto.DataBean allOptionsModel = data.get(which);
                String title = allOptionsModel.getTitle();
                // Overwrites the static type, which contribToOther reads when its worker thread
                // runs, so the chosen option's type is what gets sent.
                type = allOptionsModel.getType();
                cid = allOptionsModel.getCategory_id();
                // Passes the id saved by shangJia together with the chosen category. A second item
                // tapped before this choice would replace the saved id.
                contribToOther(cid, auction_id);


            }
        });
        builder.show();
    }

    /**
     * category_id and auctionId are captured as final parameters, but type is read from the static
     * field when the worker thread runs.
     */
    public void contribToOther(final int category_id, final int auctionId) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1001;
                try {
                    // The reply comes back as what 1001. Status 0 shows a success toast and
                    // reloads page 1, and any other status shows the server's msg.
                    message.obj = new Api.Auction().contribToOtherSolo(auctionId, category_id, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }
}
