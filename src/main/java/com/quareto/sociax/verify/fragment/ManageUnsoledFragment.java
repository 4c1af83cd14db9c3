/*
 * Shows a paged, pull-to-refresh list of a user's auction items and lets each row be opened,
 * deleted, taken down, relisted into a chosen time option, edited, or used to call a phone number
 * or open the order screen. Every network call runs on a new background Thread and posts a Message
 * with its own what code to the shared TaskHandler. That handler dismisses the wait dialog and
 * dispatches on the code on the handler's looper. The requests and their results share page,
 * manageListDtos, auction_id, tid, cid and allOptionsModelList. A ShangeJiaEvent posted on
 * EventBus reloads the first page.
 */
package com.quareto.sociax.verify.fragment;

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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.ZiyoupaiAllAdapter;
import com.quareto.sociax.live.model.ZiyoupaiEditData;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.auction.ActivityNewAuctionGood;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.sellercentral.ActivityClienteleOrder;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.base.BaseFragment;
import com.quareto.sociax.verify.model.AllOptionsModel;
import com.quareto.sociax.verify.model.DayAuctionDetailsDto;
import com.quareto.sociax.verify.model.ManageListDto;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageUnsoledFragment extends BaseFragment {
    private static ManageUnsoledFragment fragment;
    private PullToRefreshListView pull_refresh_list;
    /**
     * One-based page of the list. Pull-down, the EventBus event, a successful delete and a
     * successful take-down reset it to 1; pull-up increments it before requesting.
     */
    private int page = 1;
    private ZiyoupaiAllAdapter auctionListAdapter;
    /**
     * Backing list for the adapter. A page-1 response replaces it with a new list, and later pages
     * append to it.
     */
    private List<ManageListDto> manageListDtos = new ArrayList<>();
    private static int type;
    /**
     * Created during field initialisation, so a no-argument Handler is bound to the Looper of the
     * thread that constructs the fragment, and every response runs there.
     */
    private TaskHandler mHandler = new TaskHandler();
    private SmallDialog smallDialog;
    private List<AllOptionsModel> allOptionsModelList;
    /**
     * auction_id is stored by shangJia and read when a time option is chosen. tid and cid come
     * from the chosen option, and tid is read again inside contribToOther's background thread.
     */
    private int auction_id, tid, cid;

    public static ManageUnsoledFragment getInstance() {
        if (fragment == null) {
            return new ManageUnsoledFragment();
        }
        return fragment;
    }

    /**
     * type is static, so setting it here changes the filter for every instance; getAllMedals reads
     * it on each list request.
     */
    public static ManageUnsoledFragment getInstance(int type) {
        ManageUnsoledFragment.type = type;
        if (fragment == null) {
            return new ManageUnsoledFragment();
        }
        return fragment;
    }

    /**
     * Pairs with the guarded registration in initView so the destroyed fragment stops receiving
     * refresh events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread. Any non-empty event restarts at page 1, and the page-1 branch of
     * the list response then replaces the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        page = 1;
        getAllMedals();
    }

    @Override
    public void initView() {
        // The guard keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pull_refresh_list = contentView.findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down (reload from page 1) and pull-up (load the next page).
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                // The new empty list is not bound to the adapter yet, so the old rows stay visible
                // until the page-1 response builds a fresh adapter around the replacement list.
                manageListDtos = new ArrayList<>();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request is sent, and the list response appends
                // to the existing rows for any page above 1.
                page++;
                getAllMedals();
            }
        });
    }

    /**
     * Builds a new adapter over the given list and re-wires the row click and every per-row button
     * listener. It is called only from the page-1 branch of the list response.
     */
    private void setAdater(List<ManageListDto> medalListDtos) {
        auctionListAdapter = new ZiyoupaiAllAdapter(getContext(), medalListDtos);
        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The subtraction assumes one header row ahead of the data rows. A tap on the
                // first data row arrives as position 1 and reads item 0.
                int pos = position - 1;
                ManageListDto medalListDto = (ManageListDto) auctionListAdapter.getItem(pos);
                int type_state = medalListDto.getIs_over();
                int pai_state = medalListDto.getStatus();
                int is_del = medalListDto.getIs_del();
                // With is_over 0, only status 1 continues. For example, is_over 0 with status 2
                // does nothing.
                if (type_state == 0) {
                    if (pai_state == 0) return;
                    if (pai_state == 2) return;
                }
                int auction_count = medalListDto.getAuction_count();
                // With is_over 1, only status 1 continues. With is_over 2 or another value, status
                // is not filtered here.
                if (type_state == 1) {
                    if (pai_state != 1) return;
                }
                // && binds tighter than ||, so this is is_del 2 OR (is_over 2, is_del 0 and status
                // 1). For example, is_over 0, status 1, is_del 2 shows the toast and stops.
                if (is_del == 2 || type_state == 2 && is_del == 0 && pai_state == 1) {
                    com.quareto.sociax.t4.android.video.ToastUtils.showToast("当前作品未上架");
                    return;
                }
                // This applies only to is_over values other than 0 and 1. For example, is_over 2,
                // is_del 0, status 0 opens details with auction_count 3 and does nothing with
                // auction_count 0.
                if (type_state != 0 && type_state != 1 && auction_count <= 0 && pai_state != 1) return;
                Intent intent = new Intent(getContext(), ActivityAuctionDetails.class);
                intent.putExtra("id", medalListDto.getAuction_id());
                startActivityForResult(intent, 0);
            }
        });
        // Nothing is deleted until the dialog's positive callback runs; the negative button only
        // closes it.
        auctionListAdapter.setOnDeleteClickListenner(new ZiyoupaiAllAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int pos) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确认删除", 18);
                builder.setTitle(null, 0);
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
        // Confirmation prompt before callPhone; cancelling does nothing.
        auctionListAdapter.setOnConnectClickListenner(new ZiyoupaiAllAdapter.OnConnectClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int pos) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确定拨打电话4000000000", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone("4000000000");
                    }
                });
                builder.create();
            }
        });
        // Calls the one-argument getAllMedals overload, which fetches the item's edit data (code
        // 805), not the list.
        auctionListAdapter.setOnEditClickListenner(new ZiyoupaiAllAdapter.OnEditClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int pos) {
                getAllMedals(dto.getAuction_id());
            }
        });
        // Opens the order screen without passing anything from the row.
        auctionListAdapter.setOnGotoClickListenner(new ZiyoupaiAllAdapter.OnGotoClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int pos) {
                Intent intent = new Intent();
                intent.setClass(getContext(), ActivityClienteleOrder.class);
                startActivity(intent);
            }
        });
        // Starts relisting in two steps: fetch time options (1002), then after the user picks one,
        // submit the item to it (1001).
        auctionListAdapter.setOnShangjiaClickListenner(new ZiyoupaiAllAdapter.OnShangjiaClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int pos) {
                shangJia(dto);
            }
        });
        // The take-down request (code 821) is sent only after the user confirms in the dialog.
        auctionListAdapter.setOnXiaJiaClickListenner(new ZiyoupaiAllAdapter.OnXiaJiaClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int pos) {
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
                        changeSaleStatus(dto.getAuction_id(), 2);
                    }
                });
                builder.create();
            }
        });
    }

    public void callPhone(String num) {
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission. Without it, the
        // dialer opens with the number instead.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + num);
        intent.setData(data);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    /**
     * The wait dialog exists only after initData has run, hence the non-empty check. The response
     * arrives as code 817.
     */
    public void delAuctionCategory(int id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 817;
                try {
                    Api.Auction api = new Api.Auction();
                    // If the call throws, obj stays null, but the message is still sent below so
                    // the handler dismisses the wait dialog. Case 817 then skips the null result.
                    message.obj = api.getDelAuction(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Same pattern as delAuctionCategory, with the response handled as code 821.
     */
    public void changeSaleStatus(int id, int status) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 821;
                try {
                    Api.Auction api = new Api.Auction();
                    message.obj = api.xiajiaSaleStatus(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Fetches an item's full details as code 100. The handler turns them into an edit screen
     * pre-filled from the first data entry.
     */
    public void getAuctionDetails(int id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 100;
                try {
                    Api.Auction api = new Api.Auction();
                    message.obj = api.getNewAuctionDetail(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Loads one page of the list as code 819, using the fixed list kind string, the current page
     * and the static type.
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
                    Api.Auction api = new Api.Auction();
                    // page and type are read when the background thread runs, not when
                    // getAllMedals is called.
                    message.obj = api.getAuctionListByType("contribExpire", page, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Creates the wait dialog before the first fetch so that fetch can show it; touches outside
     * the dialog do not close it.
     */
    @Override
    public void initData() {
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();
    }

    //开始上架
    private void shangJia(ManageListDto dto) {
        // Kept in a field because the option chooser's callback needs it after the time options
        // arrive.
        auction_id = dto.getAuction_id();
        getAllTimeOptions();
    }

    /**
     * Fetches the selectable time options. Case 1002 stores them and opens the chooser.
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
                    Api.Auction api = new Api.Auction();
                    message.obj = api.getAllTimeOptions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }


    /**
     * Does nothing when the options are null or empty. Titles are added in list order, so the
     * chosen index `which` maps straight back into allOptionsModelList.
     */
    private void alertTypeList() {
        if (ObjectUtils.isEmpty(allOptionsModelList)) {
            return;
        }
        List<String> stringList = new ArrayList<>();
        for (AllOptionsModel model : allOptionsModelList) {
            stringList.add(model.getTitle());
        }
        String[] strings = stringList.toArray(new String[stringList.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("选择");
        builder.setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AllOptionsModel medalClassModel = allOptionsModelList.get(which);
                String title = medalClassModel.getTitle();
                // tid and cid are kept in fields, and contribToOther's thread reads tid from the
                // field when it runs.
                tid = medalClassModel.getTid();
                cid = medalClassModel.getCid();
                contribToOther(cid, auction_id);
            }
        });
        builder.show();
    }

    /**
     * The parameters arrive as (category, auction), while the API call takes (auction, category,
     * tid). The response is handled as code 1001.
     */
    public void contribToOther(int category_id, int auctionId) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1001;
                try {
                    Api.Auction api = new Api.Auction();
                    message.obj = api.contribToOther(auctionId, category_id, tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Loads edit data for one item as code 805. Unlike the other requests, this one does not show
     * the wait dialog.
     */
    public void getAllMedals(int id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 805;
                try {
                    Api.Auction api = new Api.Auction();
                    message.obj = api.getEditData(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Single consumer of every background result. The wait dialog is dismissed before dispatching,
     * so it closes even for codes with no case.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        // Parsed with fastjson. An empty data list returns early, and otherwise
                        // only the first entry is used.
                        DayAuctionDetailsDto dayAuctionDetailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(dayAuctionDetailsDto)) {
                            List<DayAuctionDetailsDto.DataBean> data = dayAuctionDetailsDto.getData();
                            if (ObjectUtils.isEmpty(data)) {
                                return;
                            }
                            DayAuctionDetailsDto.DataBean dataBean = data.get(0);
                            tid = dataBean.getTime_id();
                            Intent intent = new Intent(getContext(), ActivityNewAuctionGood.class);
                            // The first picture is the main image. The second is the scene image,
                            // or the first again when there is only one.
                            intent.putExtra("zhutu", dataBean.getPic_urls().get(0).getPreview());
                            if (dataBean.getPic_urls().size() > 1) {
                                intent.putExtra("zhutu_changjing", dataBean.getPic_urls().get(1).getPreview());
                            } else {
                                intent.putExtra("zhutu_changjing", dataBean.getPic_urls().get(0).getPreview());
                            }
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
                            intent.putExtra("scene", 1);
                            String picUrls = "";
                            // Pictures from index 2 on are joined with a trailing comma. For
                            // example, previews a, b, c, d give main a, scene b and pics_url
                            // "c,d,", and a single picture gives "".
                            for (int i = 2; i < dataBean.getPic_urls().size(); i++) {
                                picUrls += dataBean.getPic_urls().get(i).getPreview() + ",";
                            }
                            intent.putExtra("pics_url", picUrls);
                            intent.putExtra("author_desc", dataBean.getAuthor_desc());
                            intent.putExtra("edit", 2);
                            startActivity(intent);
                        }
                    }
                    break;
                case 805:
                    // Parsed with Gson. Any exception in parsing or indexing is caught, so no edit
                    // screen opens and the handler keeps running.
                    if (ObjectUtils.isNotEmpty(msg.obj) && msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            ZiyoupaiEditData allAuctionDetailsDto = gson.fromJson(msg.obj.toString(), ZiyoupaiEditData.class);
                            ZiyoupaiEditData.DataBean listBean = allAuctionDetailsDto.getData().get(0);
                            Intent intent = new Intent(getContext(), ActivityNewAuctionGood.class);
                            intent.putExtra("zhutu", listBean.getPic_urls().get(0).getPreview());
                            if (listBean.getPic_urls().size() > 1) {
                                intent.putExtra("zhutu_changjing", listBean.getPic_urls().get(1).getPreview());
                            } else {
                                intent.putExtra("zhutu_changjing", listBean.getPic_urls().get(0).getPreview());
                            }
                            intent.putExtra("original_price", listBean.getOriginal_price());
                            intent.putExtra("pic_urls", JSON.toJSONString(listBean.getPic_urls()));
                            intent.putExtra("scene", 1);
                            intent.putExtra("id", listBean.getAuction_id());
                            // Unlike case 100, the prices go out here as strings and the agent
                            // goes under the key "agent_id", so the receiving screen has to read
                            // the keys each path sends.
                            intent.putExtra("start_price", String.valueOf(listBean.getStart_price()));
                            intent.putExtra("deposit_price", String.valueOf(listBean.getDeposit_price()));
                            intent.putExtra("incre_price", listBean.getIncre_price());
                            intent.putExtra("title", listBean.getTitle());
                            intent.putExtra("author", listBean.getAuthor());
                            intent.putExtra("material", listBean.getMaterial());
                            intent.putExtra("complete_year", listBean.getComplete_year());
                            intent.putExtra("width", listBean.getWidth());
                            intent.putExtra("height", listBean.getHeight());
                            intent.putExtra("pics", listBean.getPics());
                            String picUrls = "";
                            // Same joining as case 100: previews from the third on, each followed
                            // by a comma.
                            for (int i = 2; i < listBean.getPic_urls().size(); i++) {
                                picUrls += listBean.getPic_urls().get(i).getPreview() + ",";
                            }
                            intent.putExtra("kind", listBean.getKind());
                            intent.putExtra("author", listBean.getAuthor());
                            intent.putExtra("agent_id", listBean.getAgent_id());
                            intent.putExtra("pics_url", picUrls);
                            intent.putExtra("author_desc", listBean.getAuthor_desc());
                            intent.putExtra("edit", 2);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    // A null result from a failed request shows nothing. Missing status or msg
                    // keys throw JSONException, which is caught.
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            // Status 0 means success: a fixed toast is shown and the list is
                            // fetched again with the current page value.
                            if (status == 0) {
                                String msg1 = jsonObject.getString("msg");
                                ToastUtils.showLongToast("成功");
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 819:
                    // The check is on the raw response. A null or empty response shows the no-more
                    // toast, while a parsed but empty later page does neither.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        List<ManageListDto> gettedTaskDtoList = JSON.parseArray(msg.obj.toString(), ManageListDto.class);
                        if (ObjectUtils.isNotEmpty(gettedTaskDtoList) || page == 1) {
                            // Page 1 replaces the list and builds a fresh adapter, which also
                            // re-registers every row listener, so an empty page 1 empties it. Later
                            // pages append to the same list and only notify. An empty later page
                            // changes nothing and shows no toast; the toast below is only for an
                            // empty response.
                            if (page == 1) {
                                manageListDtos = new ArrayList<>();
                                manageListDtos.addAll(gettedTaskDtoList);
                                setAdater(manageListDtos);
                            } else {
                                manageListDtos.addAll(gettedTaskDtoList);
                                auctionListAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    // Stops the pull indicator for every list response, whether rows were added or
                    // not.
                    pull_refresh_list.onRefreshComplete();
                    break;
                case 817:
                    // On status 0 the server's msg is shown and the list reloads from page 1, so
                    // the deleted item drops out. Otherwise only the msg is shown.
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                String msg1 = jsonObject.getString("msg");
                                ToastUtils.showLongToast(msg1);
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
                    // Same handling as the delete response: success shows the server msg and
                    // reloads from page 1.
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                String msg1 = jsonObject.getString("msg");
                                ToastUtils.showLongToast(msg1);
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
                case 1002:
                    // The whole block is inside the try, so a null result (toString throws) or a
                    // parse failure is caught and no chooser opens.
                    try {
                        allOptionsModelList = JSON.parseArray(msg.obj.toString(), AllOptionsModel.class);
                        alertTypeList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Layout resource for the fragment; initView expects it to contain the pull_refresh_list view.
     */
    @Override
    public int getMianLayout() {
        return R.layout.fragment_all;
    }
}
