/*
 * Shows a paged list of auction rows in a pull-to-refresh list and lets the user act on each row:
 * open details, delete, edit, run the Shangjia option flow, XiaJia, call a phone line, or open the
 * client order screen. Each server call runs on a new thread, wraps the reply in a Message tagged
 * with a numeric code, and posts it to TaskHandler. The handler dismisses the wait dialog and
 * branches on that code. The list state is the page counter and manageListDtos, which a page-1
 * reply replaces and a later page appends to. Reloads come from pull gestures, from successful
 * delete, XiaJia and contribToOther replies, and from ShangeJiaEvent posts on EventBus.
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

public class ManageAllFragment extends BaseFragment {
    /**
     * Both getInstance overloads read this field. While it is null, each call returns a fresh
     * instance with its own page, list and handler.
     */
    private static ManageAllFragment fragment;
    /**
     * The 1-based page sent with the list request. The list worker reads it when the thread runs,
     * and the 819 case steps it back when a later page comes back empty.
     */
    private int page = 1;

    private PullToRefreshListView pull_refresh_list;
    private ZiyoupaiAllAdapter auctionListAdapter;
    private List<ManageListDto> manageListDtos = new ArrayList<>();
    /**
     * shangJia sets this before the option chooser opens, and contribToOther reads it when an
     * option is picked. It ties the chosen option to the row whose button was pressed.
     */
    private int auction_id;
    private List<AllOptionsModel> allOptionsModelList;
    /**
     * The contribToOther worker thread reads tid from this field instead of taking it as a
     * parameter. The chooser listener must therefore set it before contribToOther is called.
     */
    private int tid;
    private int cid;
    /**
     * types holds the value last passed to getInstance(int). Each instance copies it into listType
     * when created, and its list request uses that copy.
     */
    private static int types;
    private int listType = types;

    /**
     * Unlike the overload below, this leaves types untouched, so a new instance takes whatever
     * type was passed last.
     */
    public static ManageAllFragment getInstance() {
        if (fragment == null) {
            return new ManageAllFragment();
        } else {
            return fragment;
        }
    }

    public static ManageAllFragment getInstance(int type) {
        types = type;
        if (fragment == null) {
            return new ManageAllFragment();
        } else {
            return fragment;
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each ShangeJiaEvent posted on the default EventBus. A null event
     * is ignored; any other event reloads page 1, and the 819 case then rebuilds the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        if (ObjectUtils.isEmpty(event)) return;
        page = 1;
        getAllMedals();
    }

    @Override
    public void initView() {
        // EventBus throws when a subscriber that is already registered registers again. This check
        // lets initView run repeatedly without failing, and onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        pull_refresh_list = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        // BOTH turns on pull-down, which reloads page 1, and pull-up, which asks for the next
        // page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                // The fresh list is not attached to the adapter, so the visible rows stay until
                // the page-1 reply installs its own new list through setAdater.
                manageListDtos = new ArrayList<>();
                getAllMedals();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is incremented before the request. If the reply is empty or fails, the
                // 819 case decrements it: at page 2 a pull-up asks for 3, an empty reply returns
                // it to 2, and the next pull asks for 3 again.
                page++;
                getAllMedals();
            }
        });

    }

    /**
     * Only page-1 replies call this. It builds a new adapter over the given list and wires every
     * click and button listener again, so later notifyDataSetChanged calls see rows appended to
     * that same list object.
     */
    private void setAdater(List<ManageListDto> manageListDtos) {
        auctionListAdapter = new ZiyoupaiAllAdapter(getContext(), manageListDtos);
        pull_refresh_list.setAdapter(auctionListAdapter);

        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is offset by one before it indexes the adapter's items.
                ManageListDto dto = (ManageListDto) auctionListAdapter.getItem(position - 1);
                int is_over = dto.getIs_over();
                int status = dto.getStatus();
                int is_del = dto.getIs_del();
                int auction_count = dto.getAuction_count();
                // Four filters run before the details screen opens. A toast appears for is_del 2,
                // or for is_over 2 with is_del 0 and status 1. Rows are skipped silently for
                // is_over 0 with status 0 or 2, for is_over 1 with any status but 1, and for any
                // other is_over with auction_count at most 0 and status not 1. For example,
                // is_over 2, status 0, auction_count 3 reaches the intent, but the same row with
                // auction_count 0 does not.
                if (is_del == 2 || (is_over == 2 && is_del == 0 && status == 1)) {
                    ToastUtils.showToast("当前作品未上架");
                    return;
                }
                if (is_over == 0 && (status == 0 || status == 2)) {
                    return;
                }
                if (is_over == 1 && status != 1) {

                    return;
                }
                if (is_over != 0 && is_over != 1 && auction_count <= 0 && status != 1) {
                    return;
                }
                Intent intent = new Intent(getContext(), ActivityAuctionDetails.class);
                intent.putExtra("id", dto.getAuction_id());
                startActivityForResult(intent, 0);
            }
        });

        // In this dialog and the two similar ones below, the negative button has an empty handler.
        // Only the positive button starts a request or a call.
        auctionListAdapter.setOnDeleteClickListenner(new ZiyoupaiAllAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(ManageListDto s, int i) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确认删除",18);
                builder.setTitle(null,0);
                builder.setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes by the row's auction id. The reply arrives as 817, which reloads
                        // page 1 when status is 0.
                        delAuctionCategory(s.getAuction_id());
                    }
                });
                builder.create();
            }
        });
        auctionListAdapter.setOnConnectClickListenner(new ZiyoupaiAllAdapter.OnConnectClickListenner() {
            @Override
            public void onClick(ManageListDto s, int i) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确定拨打电话4001234567",18);
                builder.setTitle(null,0);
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
        auctionListAdapter.setOnEditClickListenner(new ZiyoupaiAllAdapter.OnEditClickListenner() {
            @Override
            public void onClick(ManageListDto s, int i) {
                // The int overload of getAllMedals fetches edit data for this auction id. Its
                // reply arrives as 805, which opens ActivityNewAuctionGood filled from that data.
                getAllMedals(s.getAuction_id());
            }
        });
        auctionListAdapter.setOnGotoClickListenner(new ZiyoupaiAllAdapter.OnGotoClickListenner() {
            @Override
            public void onClick(ManageListDto s, int i) {
                Intent intent = new Intent();
                intent.setClass(getContext(), ActivityClienteleOrder.class);
                startActivity(intent);
            }
        });
        auctionListAdapter.setOnShangjiaClickListenner(new ZiyoupaiAllAdapter.OnShangjiaClickListenner() {
            @Override
            public void onClick(ManageListDto s, int i) {
                // Starts a chained flow: store the id, fetch options (1002), let the user pick one
                // in alertTypeList, then send contribToOther (1001).
                shangJia(s);
            }
        });
        auctionListAdapter.setOnXiaJiaClickListenner(new ZiyoupaiAllAdapter.OnXiaJiaClickListenner() {
            @Override
            public void onClick(ManageListDto s, int i) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("进行中下架将无法再次参加本场拍卖，是否还需下架？",18);
                builder.setTitle(null,0);
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The reply arrives as 821. When status is 0, page 1 is reloaded.
                        changeSaleStatus(s.getAuction_id(),2);//下架状态
                    }
                });
                builder.create();
            }
        });
    }

    /**
     * 联系客服:
     */
    public void callPhone(String phoneNumber) {
        // ACTION_CALL dials without confirmation in the dialer. It needs the CALL_PHONE permission;
        // without it, the dialer opens with the number instead.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    /**
     * Every request method follows the same pattern. It shows the wait dialog if initData has
     * created it, runs the Api call on a new thread, and posts a Message whose what is the reply
     * code. If the call throws, obj stays null, and each handler case decides what null means.
     */
    public void delAuctionCategory(final int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 817;
                try {
                    Object obj = new Api.Auction().getDelAuction(auction_id);
                    msg.obj = obj;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    public void changeSaleStatus(final int id,final int type) {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 821;
                try {
                    Object obj = new Api.Auction().xiajiaSaleStatus(id);
                    msg.obj = obj;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * No TaskHandler case matches 100, so this reply only dismisses the wait dialog before it
     * reaches default.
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
                    Object obj = new Api.Auction().getNewAuctionDetail(id);
                    msg.obj = obj;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private SmallDialog smallDialog;

    /**
     * Loads one page with the fixed key "contribAll", the current page and this instance's
     * listType. The worker reads page and listType when it runs, so the value at that moment is
     * the one sent.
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
                    Object obj = new Api.Auction().getAuctionListByType("contribAll",page,listType);
                    msg.obj = obj;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_all;
    }

    @Override
    public void initData() {
        // The request methods skip the dialog while it is null, and the handler dismisses it on
        // every reply. Calls made before this line therefore show no wait dialog.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        // First load of page 1. Its reply arrives as 819 and creates the adapter.
        getAllMedals();
    }

    private void shangJia(ManageListDto dto) {
        // Stored in the field because the option chooser opens later, from the 1002 reply, and
        // needs this id.
        auction_id = dto.getAuction_id();
        getAllTimeOptions();
    }

    public void getAllTimeOptions() {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                try {
                    Object obj = new Api.Auction().getAllTimeOptions();
                    msg.obj = obj;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Does nothing when the options list is null or empty. Otherwise it shows one row per option
     * title in a system AlertDialog, in list order, so the picked index maps straight back into
     * allOptionsModelList.
     */
    private void alertTypeList() {
        if (ObjectUtils.isEmpty(allOptionsModelList)) return;
        List<String> titles = new ArrayList<>();
        for (AllOptionsModel lists : allOptionsModelList) {
            titles.add(lists.getTitle());
        }
        String[] items = titles.toArray(new String[titles.size()]);
        AlertDialog.Builder listDialog = new AlertDialog.Builder(getContext());
        listDialog.setTitle("选择");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // This local variable hides the static field types only inside this listener. The
                // list request uses the instance's own listType.
                AllOptionsModel types = allOptionsModelList.get(which);
                String title = types.getTitle();
                tid = types.getTid();
                cid = types.getCid();
                // cid is passed as the category id, while the worker reads tid from the field set
                // just above.
                contribToOther(cid, auction_id);

            }
        });
        listDialog.show();
    }


    /**
     * The Api call takes the arguments in a different order from this method: auctionId first,
     * then category_id, then the tid field.
     */
    public void contribToOther(final int category_id, final int auctionId) {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    Object obj = new Api.Auction().contribToOther(auctionId, category_id, tid);
                    msg.obj = obj;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Unlike the other request methods, this one does not show the wait dialog, although the
     * handler still dismisses it on reply.
     */
    public void getAllMedals(final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 805;
                try {
                    Object obj = new Api.Auction().getEditData(type);
                    msg.obj = obj;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs the
     * fragment. handleMessage runs on that thread, so views and toasts can be touched there.
     */
    private TaskHandler mHandler = new TaskHandler();

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for every code before the switch, including codes with no matching case.
            if (ObjectUtils.isNotEmpty(smallDialog))
                smallDialog.dismiss();
            switch (msg.what) {
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog))
                        smallDialog.dismiss();
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            // A reply without a status or msg key raises JSONException. That
                            // exception is only printed, so no toast appears and nothing reloads.
                            if (object.getInt("status") == 0) {
                                object.getString("msg");
                                ToastUtils.showLongToast("成功");
                                page = 1;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1002:
                    try {
                        // If the call failed, msg.obj is null and toString throws. The catch
                        // swallows the error and no chooser appears.
                        allOptionsModelList = JSON.parseArray(msg.obj.toString(), AllOptionsModel.class);
                        alertTypeList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 805:
                    // Any missing piece, such as an empty data list or no pic_urls, throws inside
                    // the try, so the edit screen is not opened.
                    if (ObjectUtils.isNotEmpty(msg.obj) && msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder()
                                    .serializeNulls().create();

                            ZiyoupaiEditData s = gson.fromJson(msg.obj.toString(), ZiyoupaiEditData.class);
                            // Only the first data entry is used.
                            ZiyoupaiEditData.DataBean data = s.getData().get(0);
                            Intent intent = new Intent(getContext(), ActivityNewAuctionGood.class);
                            intent.putExtra("zhutu", data.getPic_urls().get(0).getPreview());
                            // Uses the second picture if one exists, otherwise the first. With a
                            // single picture a, both zhutu and zhutu_changjing get a.
                            intent.putExtra("zhutu_changjing", data.getPic_urls().size() > 1 ? data.getPic_urls().get(1).getPreview() : data.getPic_urls().get(0).getPreview());
                            intent.putExtra("original_price", data.getOriginal_price());
                            intent.putExtra("scene", 1);//编辑
                            intent.putExtra("id", data.getAuction_id());
                            intent.putExtra("start_price", String.valueOf(data.getStart_price()));
                            intent.putExtra("deposit_price", String.valueOf(data.getDeposit_price()));
                            intent.putExtra("kind", data.getKind());
                            intent.putExtra("incre_price", data.getIncre_price());
                            intent.putExtra("title", data.getTitle());
                            intent.putExtra("author", data.getAuthor());
                            intent.putExtra("material", data.getMaterial());
                            intent.putExtra("complete_year", data.getComplete_year());
                            intent.putExtra("width", data.getWidth());
                            intent.putExtra("height", data.getHeight());
                            intent.putExtra("pics", data.getPics());
                            String sb = "";
                            // Pictures from index 2 onward are joined with a trailing comma. For
                            // example, [a, b, c, d] gives "c,d,", and two or fewer pictures give
                            // an empty string.
                            for (int i = 2; i < data.getPic_urls().size(); i++) {
                                sb += data.getPic_urls().get(i).getPreview() + ",";
                            }
                            intent.putExtra("author", data.getAuthor());
                            intent.putExtra("agent_id", data.getAgent_id());
                            intent.putExtra("pic_urls", JSON.toJSONString(data.getPic_urls()));
                            intent.putExtra("pics_url", sb);
                            intent.putExtra("author_desc", data.getAuthor_desc());
                            intent.putExtra("edit", 2);//edit 1:添加2:编辑
                            List<VideoDto> video = data.getVideo();
                            if (ObjectUtils.isNotEmpty(video))
                                intent.putExtra("video", JSON.toJSONString(video.get(0)));
                            List<HeyingDto> heying = data.getHeying();
                            if (ObjectUtils.isNotEmpty(heying))
                                intent.putExtra("heying", JSON.toJSONString(heying.get(0)));

                            startActivity(intent);
                            // This return leaves handleMessage at once. Nothing follows the
                            // switch, so it acts like a break.
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 817:
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            // On success the server's own msg text is shown before page 1 reloads.
                            // On failure the same key carries the error text.
                            if (object.getInt("status") == 0) {
                                ToastUtils.showLongToast(object.getString("msg"));
                                page = 1;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 819:
                    // ObjectUtils.isNotEmpty rejects null and empty values, so a failed request
                    // lands in the else branch below.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            // Page 1 replaces the list and builds a new adapter with all
                            // listeners. Later pages append to manageListDtos and only notify,
                            // which works because that field is the list object handed to the
                            // adapter in setAdater. An empty parsed page clears the list on page 1
                            // and steps the page back otherwise.
                            List<ManageListDto> manageListDtos1 = JSON.parseArray(msg.obj.toString(), ManageListDto.class);
                            if (ObjectUtils.isNotEmpty(manageListDtos1)) {
                                if (page == 1) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(manageListDtos1);
                                    setAdater(manageListDtos);
                                } else {
                                    manageListDtos.addAll(manageListDtos1);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            } else if (page > 1) {
                                page--;
                            } else {
                                manageListDtos = new ArrayList<>();
                                setAdater(manageListDtos);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A failed or empty reply steps a later page back and shows the no-more
                        // toast. On page 1 the rows already shown stay in place.
                        if (page > 1)
                            page--;
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    // Runs after every 819 outcome, including parse errors caught above, so the
                    // pull indicator is reset each time.
                    pull_refresh_list.onRefreshComplete();
                    break;

                case 821:
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            // Handled the same way as 817: status 0 shows the msg text and reloads
                            // page 1, and any other status shows the msg text only.
                            if (object.getInt("status") == 0) {
                                ToastUtils.showLongToast(object.getString("msg"));
                                page = 1;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(object.getString("msg"));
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
}
