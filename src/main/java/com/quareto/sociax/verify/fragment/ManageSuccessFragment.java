/*
 * Shows a paged, pull-to-refresh list of auction items for the "contribSuccess" listing and one
 * list type, and lets the user delete, take down, edit, re-contribute or open each item. Every
 * server call runs on its own new thread and posts a Message whose what code (817, 819, 821, 805,
 * 100, 1001, 1002) selects a branch in TaskHandler, which first dismisses the wait dialog and then
 * updates the list, shows a toast or starts another screen. The page counter is shared by the
 * refresh callbacks, getAllMedals and the 819 branch, which uses the page carried in arg1 to drop
 * stale replies. Re-listing takes two replies in order: shangJia keeps the auction id and fetches
 * time options, then the chosen option's tid and cid go into the contribution request. An EventBus
 * ShangeJiaEvent also reloads page 1.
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

public class ManageSuccessFragment extends BaseFragment {
    private ZiyoupaiAllAdapter auctionListAdapter;
    private SmallDialog smallDialog;
    /**
     * Next page to request, counted from 1; pull-down, the event handler and successful delete,
     * take-down or contribution replies set it to 1, and pull-up raises it.
     */
    private int page = 1;
    /**
     * type holds the value last passed to getInstance(int). Each instance copies it into listType
     * when created, and its list request uses that copy.
     */
    private static int type;
    private int listType = type;

    /**
     * Time id kept in a field so contribToOther's background thread reads the value the option
     * dialog stored just before; the 100 branch also overwrites it with the loaded item's time id.
     */
    private int tid;
    /**
     * Category id of the chosen time option, passed on as contribToOther's category_id argument.
     */
    private int cid;
    /**
     * Auction being re-listed, held between shangJia and the option dialog's click because the
     * option list arrives in a later handler message.
     */
    private int auction_id;
    /**
     * Time options from the 1002 reply; alertTypeList builds its dialog rows from this list in the
     * same order, so a row index selects the matching model.
     */
    private List<AllOptionsModel> allOptionsModelList;

    //页面
    private PullToRefreshListView pull_refresh_list;
    /**
     * Rows behind the adapter. A page 1 reply replaces this list with a new one and setAdater
     * builds a new adapter over it; later pages are appended in place and the existing adapter is
     * notified.
     */
    private List<ManageListDto> manageListDtos = new ArrayList<>();

    /**
     * Read only by getInstance in this class; while it is null, each getInstance call returns a
     * new instance.
     */
    private static ManageSuccessFragment fragment;

    /**
     * Returns the static fragment when set, otherwise a new instance whose listType copies
     * whatever type was last stored.
     */
    public static ManageSuccessFragment getInstance() {
        if (fragment == null) {
            return new ManageSuccessFragment();
        } else {
            return fragment;
        }
    }

    /**
     * The type is set before either branch; a new instance copies it into listType.
     */
    public static ManageSuccessFragment getInstance(int type) {
        ManageSuccessFragment.type = type;
        if (fragment == null) {
            return new ManageSuccessFragment();
        } else {
            return fragment;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running for an instance that never reached
        // initView's register.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        // Any non-empty event reloads from page 1; the list is not cleared first, so old rows stay
        // until the page 1 reply replaces them.
        if (ObjectUtils.isEmpty(event)) return;
        page = 1;
        getAllMedals();
    }

    @Override
    public void initView() {
        // The check avoids registering the same instance twice if initView runs again, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        pull_refresh_list = contentView.findViewById(R.id.pull_refresh_list);
        // BOTH turns on pull-down to reload and pull-up to load the next page, handled by the two
        // callbacks below.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                // 下拉刷新
                manageListDtos.clear();
                // The adapter stays null until the first page reply reaches setAdater, so a
                // pull-down before then only clears the backing list.
                if (auctionListAdapter != null)
                    auctionListAdapter.notifyDataSetChanged();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is raised before the request is made. If that page comes back empty or
                // fails, case 819 lowers it again.
                page++;
                // 上拉加载
                getAllMedals();
            }
        });
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_all;
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, whatever its code, hides the wait dialog before its branch runs,
            // including replies to requests that never showed it.
            if (ObjectUtils.isNotEmpty(smallDialog))
                smallDialog.dismiss();
            JSONObject jsonObject;
            switch (msg.what) {
                case 817://删除拍卖
                    // obj is null when the request threw on the worker thread; then no toast is
                    // shown.
                    if (msg.obj != null) {
                        try {
                            jsonObject = new JSONObject(msg.obj.toString());
                            // Status 0 counts as success and reloads page 1 so the deleted item
                            // leaves the list; any other status only shows the server's msg text.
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
                case 1001://投稿到其他分类
                    if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.dismiss();
                    if (msg.obj != null) {
                        try {
                            jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                String msgs = jsonObject.getString("msg");
                                ToastUtils.showLongToast("成功");
                                // This reload starts again from page 1.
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
                    try {
                        // A null obj makes toString throw inside this try, so a failed fetch is
                        // only logged and no dialog opens.
                        allOptionsModelList = JSON.parseArray(msg.obj.toString(), AllOptionsModel.class);
                        alertTypeList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 819://查询
                    // A null or empty body shows "no more" and keeps the current list. A parsed
                    // but empty page 1 empties the list. A later page that fails or is empty
                    // lowers page again. msg.arg1 holds the page that was requested.
                    if (msg.arg1 > page) {
                        pull_refresh_list.onRefreshComplete();
                        break;
                    }
                    // A fastjson failure leaves list null, which the branches below treat
                    // differently from an empty array.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        List<ManageListDto> list = null;
                        try {
                            list = JSON.parseArray(msg.obj.toString(), ManageListDto.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (ObjectUtils.isNotEmpty(list)) {
                            // Page 1 builds a fresh list and adapter so rows from earlier pages
                            // are discarded; for example, a three-row page 1 arriving after five
                            // loaded rows leaves three.
                            if (msg.arg1 == 1) {
                                manageListDtos = new ArrayList<>();
                                manageListDtos.addAll(list);
                                setAdater(manageListDtos);
                            } else {
                                manageListDtos.addAll(list);
                                auctionListAdapter.notifyDataSetChanged();
                            }
                        } else if (list != null && msg.arg1 == 1) {
                            manageListDtos = new ArrayList<>();
                            setAdater(manageListDtos);
                        } else if (msg.arg1 > 1 && msg.arg1 == page) {
                            page--;
                        }
                    } else {
                        if (msg.arg1 > 1 && msg.arg1 == page) page--;
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    // Reached on every path of this branch except the stale-page exit above, so
                    // the pull indicator stops whether or not rows were added.
                    pull_refresh_list.onRefreshComplete();
                    break;
                case 805:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        if (msg.obj != null) {
                            try {
                                ZiyoupaiEditData fenlei = new GsonBuilder().serializeNulls().create().fromJson(msg.obj.toString(), ZiyoupaiEditData.class);
                                // Only the first element of data is used; an empty data or
                                // pic_urls list throws, which the catch below logs, and no screen
                                // opens.
                                ZiyoupaiEditData.DataBean dataBeans = fenlei.getData().get(0);
                                Intent intent = new Intent(getContext(), ActivityNewAuctionGood.class);
                                // The first image preview is the main picture; the second, or the
                                // first again when there is only one, is sent as the scene
                                // picture.
                                intent.putExtra("zhutu", dataBeans.getPic_urls().get(0).getPreview());
                                if (dataBeans.getPic_urls().size() > 1) {
                                    intent.putExtra("zhutu_changjing", dataBeans.getPic_urls().get(1).getPreview());
                                } else {
                                    intent.putExtra("zhutu_changjing", dataBeans.getPic_urls().get(0).getPreview());
                                }
                                intent.putExtra("original_price", dataBeans.getOriginal_price());
                                intent.putExtra("scene", 1);
                                intent.putExtra("id", dataBeans.getAuction_id());
                                intent.putExtra("start_price", String.valueOf(dataBeans.getStart_price()));
                                intent.putExtra("deposit_price", String.valueOf(dataBeans.getDeposit_price()));
                                intent.putExtra("incre_price", dataBeans.getIncre_price());
                                intent.putExtra("title", dataBeans.getTitle());
                                intent.putExtra("author", dataBeans.getAuthor());
                                intent.putExtra("material", dataBeans.getMaterial());
                                intent.putExtra("complete_year", dataBeans.getComplete_year());
                                intent.putExtra("width", dataBeans.getWidth());
                                intent.putExtra("height", dataBeans.getHeight());
                                intent.putExtra("pics", dataBeans.getPics());
                                String pics_urls = "";  //用,分割的链接 String
                                // Previews from index 2 on are joined with a trailing comma each,
                                // so previews a, b, c, d give "c,d,", and two or fewer give an
                                // empty string.
                                for (int i = 2; i < dataBeans.getPic_urls().size(); i++) {
                                    pics_urls += dataBeans.getPic_urls().get(i).getPreview() + ",";
                                }
                                intent.putExtra("kind", dataBeans.getKind());
                                intent.putExtra("author", dataBeans.getAuthor());
                                intent.putExtra("agent_id", dataBeans.getAgent_id());
                                intent.putExtra("pic_urls", JSON.toJSONString(dataBeans.getPic_urls()));
                                intent.putExtra("author_desc", dataBeans.getAuthor_desc());
                                intent.putExtra("pics_url", pics_urls);
                                intent.putExtra("author_desc", dataBeans.getAuthor_desc());
                                // edit 2 is also set by the 100 branch, which adds day-auction
                                // extras such as editen, editOne, day, tid and category_id that
                                // this branch omits.
                                intent.putExtra("edit", 2);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 821:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObjects = new JSONObject(msg.obj.toString());
                            // Reply to the take-down request: status 0 shows the msg and reloads
                            // page 1 so the item's new state appears; any other status shows the
                            // msg only.
                            if (jsonObjects.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObjects.getString("msg"));
                                page = 1;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObjects.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        // This branch opens the editor for a day-auction item; its reply comes
                        // from getAuctionDetails.
                        DayAuctionDetailsDto dayAuctionDetailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(dayAuctionDetailsDto)) {
                            List<DayAuctionDetailsDto.DataBean> data = dayAuctionDetailsDto.getData();
                            // Returning here leaves handleMessage; nothing follows the switch, so
                            // it has the same effect as break.
                            if (ObjectUtils.isEmpty(data)) return;
                            DayAuctionDetailsDto.DataBean dataBeans = data.get(0);
                            // The item's time id is kept in the tid field as well as passed as an
                            // extra.
                            tid = dataBeans.getTime_id();
                            Intent intent = new Intent(getContext(), ActivityNewAuctionGood.class);
                            intent.putExtra("zhutu", dataBeans.getPic_urls().get(0).getPreview());
                            if (dataBeans.getPic_urls().size() > 1) {
                                intent.putExtra("zhutu_changjing", dataBeans.getPic_urls().get(1).getPreview());
                            } else {
                                intent.putExtra("zhutu_changjing", dataBeans.getPic_urls().get(0).getPreview());
                            }
                            intent.putExtra("id", dataBeans.getAuction_id());
                            // Prices are put as the model returns them here, while the 805 branch
                            // converts start and deposit price to strings first.
                            intent.putExtra("start_price", dataBeans.getStart_price());
                            intent.putExtra("incre_price", dataBeans.getIncre_price());
                            intent.putExtra("deposit_price", dataBeans.getDeposit_price());
                            intent.putExtra("title", dataBeans.getTitle());
                            intent.putExtra("author", dataBeans.getAuthor());
                            intent.putExtra("material", dataBeans.getMaterial());
                            intent.putExtra("complete_year", dataBeans.getComplete_year());
                            intent.putExtra("width", dataBeans.getWidth());
                            intent.putExtra("height", dataBeans.getHeight());
                            intent.putExtra("pics", dataBeans.getPics());
                            intent.putExtra("scene", 1);
                            intent.putExtra("editen", 1);
                            intent.putExtra("stime", dataBeans.getStime());
                            intent.putExtra("etime", dataBeans.getEtime());
                            intent.putExtra("kind", dataBeans.getKind());
                            intent.putExtra("agentId", dataBeans.getAgent_id());
                            intent.putExtra("editOne", 1);
                            intent.putExtra("day", 1);
                            intent.putExtra("tid", tid);
                            intent.putExtra("category_id", dataBeans.getCategory_id());
                            String pics_urls = "";  //用,分割的链接 String
                            for (int i = 2; i < dataBeans.getPic_urls().size(); i++) {
                                pics_urls += dataBeans.getPic_urls().get(i).getPreview() + ",";
                            }
                            intent.putExtra("pics_url", pics_urls);
                            intent.putExtra("author_desc", dataBeans.getAuthor_desc());
                            intent.putExtra("edit", 2);
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called for each non-stale page 1 reply that parses; it replaces the adapter and sets the
     * item click and every row button listener again on the new adapter.
     */
    private void setAdater(List<ManageListDto> list) {
        auctionListAdapter = new ZiyoupaiAllAdapter(getContext(), list);
        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The adapter index is the list position minus one, so list position 1 maps to the
                // first row.
                ManageListDto manageListDto = (ManageListDto) auctionListAdapter.getItem(position - 1);
                int is_over = manageListDto.getIs_over();
                int status = manageListDto.getStatus();
                int is_del = manageListDto.getIs_del();
                // Rows with is_over 0 and status 0 or 2 ignore taps; with is_over 0 and status 1
                // they fall through to the checks below.
                if (is_over == 0) {
                    if (status == 0) {
                        return;
                    } else if (status == 2) {
                        return;
                    }
                }
                // For example is_del 2, or is_over 2 with is_del 0 and status 1, shows the
                // not-listed toast instead of opening details; is_over 2 with is_del 0 and status
                // 2 opens details.
                if (is_del == 2 || (is_over == 2 && is_del == 0 && status == 1)) {
                    ToastUtils.showToast("当前作品未上架");
                    return;
                }
                Intent intent = new Intent(getContext(), ActivityAuctionDetails.class);
                intent.putExtra("id", manageListDto.getAuction_id());
                startActivityForResult(intent, 0);
            }
        });

        auctionListAdapter.setOnDeleteClickListenner(new ZiyoupaiAllAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto, int position) {
                // 是否确认删除弹框
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确认删除", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // Confirming sends the delete request; its reply is handled by the 817
                        // branch.
                        delAuctionCategory(manageListDto.getAuction_id());
                    }
                });
                builder.create();
            }
        });

        auctionListAdapter.setOnConnectClickListenner(new ZiyoupaiAllAdapter.OnConnectClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int position) {
                // 是否确认拨打电话弹框
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确定拨打电话4000000000", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        callPhone("4000000000");
                    }
                });
                builder.create();
            }
        });

        auctionListAdapter.setOnEditClickListenner(new ZiyoupaiAllAdapter.OnEditClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int position) {
                // Fetches the item's edit data through the id overload; the 805 branch opens the
                // editor with the reply.
                getAllMedals(dto.getAuction_id());
            }
        });

        auctionListAdapter.setOnGotoClickListenner(new ZiyoupaiAllAdapter.OnGotoClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int position) {
                // Opens the client order screen with no extras, so the tapped row is not passed
                // on.
                Intent intent = new Intent();
                intent.setClass(getContext(), ActivityClienteleOrder.class);
                startActivity(intent);
            }
        });

        auctionListAdapter.setOnShangjiaClickListenner(new ZiyoupaiAllAdapter.OnShangjiaClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int position) {
                // Starts the re-listing flow: time options, then the option dialog, then
                // contribToOther.
                shangJia(dto);
            }
        });

        auctionListAdapter.setOnXiaJiaClickListenner(new ZiyoupaiAllAdapter.OnXiaJiaClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto, int position) {
                // 是否本场拍卖下架弹框
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("进行中下架将无法再次参加本场拍卖，是否还需下架？", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // Confirming sends the take-down request for this auction id; the reply is
                        // handled by the 821 branch.
                        changeSaleStatus(manageListDto.getAuction_id(), 2);
                    }
                });
                builder.create();
            }
        });
    }

    /**
     * 打电话
     */
    public void callPhone(String phoneNum) {
        // ACTION_CALL places the call without the dialer's confirmation step. It needs the
        // CALL_PHONE permission to be granted at runtime; without it the dialer opens instead.
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The tel: prefix makes a telephone URI that call and dial activities accept.
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }


    /**
     * 删除拍卖
     */
    public void delAuctionCategory(int auction_id) {
        // The dialog is shown only after initData has created it; before that the null check skips
        // it.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The Message is sent even when the call threw, leaving obj null, so the handler
                // still runs and hides the dialog.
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
     * 改变状态下架
     */
    public void changeSaleStatus(int id, int status) {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 821;
                try {
                    // The reply is tagged 821, a code used by no other request.
                    message.obj = new Api.Auction().xiajiaSaleStatus(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }


    /**
     * 获取单个查询详情
     */
    public void getAuctionDetails(int id) {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 100;
                try {
                    // The reply goes to the 100 branch, which opens the day-auction editor.
                    message.obj = new Api.Auction().getNewAuctionDetail(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 获取数据
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        // Copying page here means a later page change cannot alter which page this request asks
        // for or which page arg1 reports.
        final int requestPage = page;
        new Thread(new Runnable() {
            @Override
            public void run() {

                Message message = new Message();
                message.what = 819;
                // arg1 carries the requested page so the 819 branch can tell stale replies and
                // later-page replies apart.
                message.arg1 = requestPage;
                try {
                    // The page is taken when this method is called.
                    message.obj = new Api.Auction().getAuctionListByType("contribSuccess", requestPage, listType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void initData() {
        // The wait dialog is created before the first load so that load can show it; requests sent
        // earlier skip showing it.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        // First load of page 1, using the listType copied at construction.
        getAllMedals();
    }

    private void shangJia(ManageListDto dto) {
        // Kept in a field because the auction id is needed only after two asynchronous steps, when
        // the user picks an option.
        auction_id = dto.getAuction_id();
        getAllTimeOptions();
    }

    /**
     * 获取上架时间
     *
     */
    public void getAllTimeOptions() {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1002;
                try {
                    message.obj = new Api.Auction().getAllTimeOptions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    private void alertTypeList() {
        // Nothing is shown when the reply had no options or failed to parse.
        if (ObjectUtils.isEmpty(allOptionsModelList)) return;
        List<String> arrayString = new ArrayList<>();
        for (AllOptionsModel allOptionsModel : allOptionsModelList) {
            arrayString.add(allOptionsModel.getTitle());
        }
        String[] strings = arrayString.toArray(new String[arrayString.size()]);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("选择");
        //    指定下拉列表的显示数据
        //    设置一个下拉的列表选择项
        builder.setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes both the string array and the model list, since both were built in
                // the same order.
                AllOptionsModel allOptionsModel = allOptionsModelList.get(which);
                String title = allOptionsModel.getTitle();
                // tid is stored before contribToOther starts its thread, and that thread reads the
                // field when it runs.
                tid = allOptionsModel.getTid();
                cid = allOptionsModel.getCid();
                contribToOther(cid, auction_id);
            }
        });
        builder.show();
    }

    /**
     * 投稿到其他分类
     *
     */
    public void contribToOther(int category_id, int auctionId) {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1001;
                try {
                    // Argument order differs from this method's: auction id first, then category
                    // id, then the tid field.
                    message.obj = new Api.Auction().contribToOther(auctionId, category_id, tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 根据id获取数据
     */
    public void getAllMedals(int id) {
        // Unlike the other requests this one shows no wait dialog; the handler's dismiss still
        // runs on its reply.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 805;
                try {
                    message.obj = new Api.Auction().getEditData(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * every reply from the worker threads is handled on that thread.
     */
    private TaskHandler mHandler = new TaskHandler();
}
