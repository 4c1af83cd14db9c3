/*
 * Lists finished auction lots, requested from the server as getAuctionDone, in a pull-to-refresh
 * list that loads one page at a time. getAllMedals fetches a page on a worker thread, using maxId
 * as the cursor, and posts the raw JSON string to TaskHandler. TaskHandler then parses the rows,
 * appends them to manageListDtos and moves the cursor to the last row's auction id. Pulling down,
 * initData and a ShangeJiaEvent each reset the cursor to 0 and swap in an empty list, so the next
 * page that arrives rebuilds the adapter through setAdater. Row buttons open the lot's details,
 * the order list, or a confirm dialog that places a phone call.
 */
package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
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
import com.quareto.sociax.live.adapter.LiveYichengjiaoAdapter;
import com.quareto.sociax.live.model.LiveAuctionReseponse;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.auction.ActivityNewAuctionGood;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.sellercentral.ActivityClienteleOrder;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.base.BaseFragment;
import com.quareto.sociax.verify.model.DayAuctionDetailsDto;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class YichengjiaoFragment extends BaseFragment {
    private static YichengjiaoFragment fragment;
    private LiveYichengjiaoAdapter auctionListAdapter;
    private PullToRefreshListView pull_refresh_list;
    /**
     * The 819 handler checks whether this list is empty to choose between building a new adapter
     * over it and appending to the one already shown.
     */
    private List<LiveAuctionReseponse> manageListDtos = new ArrayList<>();
    private SmallDialog smallDialog;
    /**
     * Built with the no-argument Handler constructor while the fragment is constructed, so it
     * binds to that thread's Looper, normally the main thread, and all UI work in handleMessage
     * runs there.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Paging cursor sent with each request. 0 asks for the first page; otherwise it holds the
     * auction id of the last row received. Example: a page with ids 90, 85, 80 leaves 80, and the
     * next pull-up sends 80.
     */
    private int maxId = 0;

    public static YichengjiaoFragment getInstance() {
        if (fragment == null) {
            return new YichengjiaoFragment();
        }
        return fragment;
    }

    @Override
    public void initView() {
        // EventBus rejects a second registration of the same subscriber, so the check lets
        // initView run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pull_refresh_list = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        // BOTH turns on pull-down, handled as a full reload, and pull-up, handled as loading the
        // next page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The cursor and the list are reset together; resetting only one would either
                // repeat page one or append it under old rows.
                maxId = 0;
                manageListDtos = new ArrayList<>();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The cursor and the list are kept, so the page after maxId is appended below the
                // current rows.
                getAllMedals();
            }
        });
    }

    /**
     * Shows the wait dialog and fetches one page on a worker thread. The result is always posted
     * as what 819. On an exception obj stays null and arg1 is 1, which the handler reports as a
     * failure.
     */
    public void getAllMedals() {
        // The dialog is only created in initData, so a fetch started before that runs without it.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                try {
                    Api.Auction api = new Api.Auction();
                    // A blocking network call, which is why it runs off the main thread. The
                    // returned string is passed on unparsed.
                    String s = api.getYichengjiaoLive("getAuctionDone", maxId);
                    msg.obj = s;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.arg1 = 1;
                }
                // Reached on both success and failure, so the handler always dismisses the dialog
                // and ends the refresh.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed first, for every message code, before the switch runs.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                //重新上架
                case 821:
                    // Expects a JSON object with an integer status and a msg. Status 0 shows msg
                    // and calls getAllMedals with the current cursor and list, so it fetches the
                    // page after maxId. Any other status only shows msg. Invalid JSON or a missing
                    // key is caught and only logged.
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObj = new JSONObject(msg.obj.toString());
                            if (jsonObj.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObj.getString("msg"));
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObj.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case 819:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            // fastjson throws on malformed input; the outer catch turns that into
                            // a load-failed toast.
                            List<LiveAuctionReseponse> liveAuctionReseponses = JSON.parseArray(msg.obj.toString(), LiveAuctionReseponse.class);
                            if (ObjectUtils.isNotEmpty(liveAuctionReseponses)) {
                                LiveAuctionReseponse liveAuctionReseponse = liveAuctionReseponses.get(liveAuctionReseponses.size() - 1);
                                // The last element sets the cursor, so rows are assumed to arrive
                                // in the order the server pages them.
                                maxId = liveAuctionReseponse.getAuction_id();
                                // An empty list means this is the first page after a reset, so a
                                // new adapter is built. Otherwise the rows are added to the list
                                // the current adapter was given.
                                if (ObjectUtils.isEmpty(manageListDtos)) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(liveAuctionReseponses);
                                    setAdater(manageListDtos);
                                } else {
                                    manageListDtos.addAll(liveAuctionReseponses);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            }
                        } else if (msg.arg1 == 1) {
                            // The request failed.
                            com.blankj.utilcode.util.ToastUtils.showShort("加载失败");
                        } else {
                            // An empty or null body from a request that did not throw means there
                            // are no rows after maxId; the cursor and list stay as they are.
                            com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                        }
                        // The pull indicator spins until this call, so it is made on every
                        // outcome, including in the catch below.
                        pull_refresh_list.onRefreshComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                        pull_refresh_list.onRefreshComplete();
                        com.blankj.utilcode.util.ToastUtils.showShort("加载失败");
                    }
                    break;
                //删除
                case 817:
                    // Same status handling as case 821: status 0 shows the message and reloads,
                    // any other status only shows it.
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObj = new JSONObject(msg.obj.toString());
                            if (jsonObj.getInt("status") == 0) {
                                //代表删除成功
                                ToastUtils.showLongToast(jsonObj.getString("msg"));
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObj.getString("msg"));//代表删除失败
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                // Opens ActivityNewAuctionGood filled from the first data entry. pic_urls must
                // hold at least one entry, because index 0 is read unconditionally.
                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        DayAuctionDetailsDto auctionDetailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(auctionDetailsDto)) {
                            List<DayAuctionDetailsDto.DataBean> data = auctionDetailsDto.getData();
                            if (ObjectUtils.isEmpty(data)) {
                                // Returns from handleMessage, so nothing opens when the server
                                // sends no entries.
                                return;
                            }
                            DayAuctionDetailsDto.DataBean dataBean = data.get(0);
                            Intent intent = new Intent(getContext(), ActivityNewAuctionGood.class);
                            intent.putExtra("zhutu", dataBean.getPic_urls().get(0).getPreview());
                            // Index 1 is used when present; with a single picture, index 0 fills
                            // both extras.
                            if (dataBean.getPic_urls().size() > 1) {
                                intent.putExtra("zhutu_changjing", dataBean.getPic_urls().get(1).getPreview());
                            } else {
                                intent.putExtra("zhutu_changjing", dataBean.getPic_urls().get(0).getPreview());
                            }
                            intent.putExtra("id", dataBean.getAuction_id());//竞拍品ID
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
                            intent.putExtra("category", dataBean.getCategory_id());
                            intent.putExtra("kind", dataBean.getKind());
                            intent.putExtra("agentId", dataBean.getAgent_id());
                            String picStr = "";
                            // Joins the previews from index 2 on, each followed by a comma.
                            // Example: previews a, b, c, d give zhutu a, zhutu_changjing b and
                            // pics_url "c,d,". With two or fewer previews pics_url is empty.
                            for (int i = 2; i < dataBean.getPic_urls().size(); i++) {
                                String preview = dataBean.getPic_urls().get(i).getPreview();
                                picStr += preview + ",";
                            }
                            intent.putExtra("pics_url", picStr);
                            intent.putExtra("author_desc", dataBean.getAuthor_desc());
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
     * Builds a new adapter over the given list and wires the row callbacks. It runs again for each
     * first page after a reset, so the callbacks are re-attached to every new adapter.
     */
    private void setAdater(List<LiveAuctionReseponse> manageListDtos) {
        auctionListAdapter = new LiveYichengjiaoAdapter(getContext(), manageListDtos);
        pull_refresh_list.setAdapter(auctionListAdapter);
        // Plain item taps do nothing; row actions come only from the adapter's button callbacks.
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        auctionListAdapter.setOnAuctionClickListenner(new LiveYichengjiaoAdapter.OnAuctionClickListenner() {
            @Override
            public void onClick(LiveAuctionReseponse liveManageYijieshuReponse, int position) {
                Intent intent = new Intent(getContext(), ActivityAuctionDetails.class);
                intent.putExtra("id", liveManageYijieshuReponse.getAuction_id());
                startActivity(intent);
            }
        });
        auctionListAdapter.setOnShareClickListenner(new LiveYichengjiaoAdapter.OnShareClickListenner() {
            @Override
            public void onClick(LiveAuctionReseponse liveManageYijieshuReponse, int position) {
                // Opens the order screen with no extras, so the tapped row and position are not
                // passed on.
                Intent intent = new Intent(getContext(), ActivityClienteleOrder.class);
                startActivity(intent);
            }
        });
        //拨打电话
        auctionListAdapter.setOnDeleteClickListenner(new LiveYichengjiaoAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(LiveAuctionReseponse liveManageYijieshuReponse, int position) {
                // Confirms before dialing. The negative listener is empty, and only the positive
                // button calls callPhone, with the same fixed number shown in the message.
                PopUpWindowAlertDialog.Builder dialogMaker = new PopUpWindowAlertDialog.Builder(getContext());
                dialogMaker.setMessage("是否确定拨打电话4001234567", 18);
                dialogMaker.setTitle(null, 0);
                dialogMaker.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialogMaker.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone("4001234567");
                    }
                });
                dialogMaker.create();
            }

        });
    }

    /**
     * 打电话
     */
    public void callPhone(String phone) {

        // ACTION_CALL places the call directly and needs the CALL_PHONE permission granted at
        // runtime. Without it, the dialer opens with the number instead.
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The tel: scheme is what lets the call and dial actions read the number.
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    @Override
    public void initData() {
        // The dialog must exist before getAllMedals, or the first fetch would run without showing
        // it.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        maxId = 0;
        // The fetch result comes back through the handler on a later main-thread turn. By then the
        // two lines below have replaced the list with an empty one, so the first page takes the
        // new-adapter branch.
        getAllMedals();
        manageListDtos = new ArrayList<>();
        // Attaches an empty adapter so the list view has the row callbacks wired and shows nothing
        // until the first page lands.
        setAdater(manageListDtos);
    }

    /**
     * Delivered on the main thread, so the reset below cannot interleave with handleMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        // A null event is ignored, leaving the list and cursor untouched.
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        maxId = 0;
        manageListDtos = new ArrayList<>();
        getAllMedals();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initView, so a destroyed fragment stops receiving
        // refresh events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getMianLayout() {
        // The layout must contain pull_refresh_list, which initView looks up.
        return R.layout.fragment_all;
    }
}
