/*
 * Shows the user's auction-session log in a pull-to-refresh list and offers actions that run
 * network requests: reloading, applying, picking an image to publish, and (through public methods)
 * deleting, changing sale status, contributing to a category or opening an auction for editing.
 * Each request method shows the wait dialog, calls Api.Auction on a new thread, and posts the raw
 * response string to mHandler with a request code in msg.what. TaskHandler.handleMessage runs on
 * the handler's looper, dismisses the dialog and parses the response for that code. Paging state
 * is shared between the threads and the handler: max_id is the page sent to soloLog, and
 * manageListDtos holds the rows loaded so far. Data loads lazily, once per created view, through
 * initView or setUserVisibleHint.
 */
package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.ZhuangChangListAdapter;
import com.quareto.sociax.live.view.GerenListActivity;
import com.quareto.sociax.live.view.GerenShenqingActivity;
import com.quareto.sociax.live.view.GuangfangListActivity;
import com.quareto.sociax.t4.android.auction.ActivityNewAuctionGood;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.base.BaseFragment;
import com.quareto.sociax.verify.model.AllOptionsModel;
import com.quareto.sociax.verify.model.DayAuctionDetailsDto;
import com.quareto.sociax.verify.model.HeyingDto;
import com.quareto.sociax.verify.model.ManageListDto;
import com.quareto.sociax.verify.model.ShangeJiaEvent;
import com.quareto.sociax.verify.model.SoloLogDto;
import com.quareto.sociax.verify.model.VideoDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PaimaiFiveFragment extends BaseFragment {

    private TextView fabu_tv;
    private TextView zhuanchang_tv;
    private PullToRefreshListView pull_refresh_list;
    /**
     * Holds a cached instance for the getInstance factories; nothing in this class assigns it.
     */
    private static PaimaiFiveFragment fragment;

    /**
     * Returns the cached instance when the static field is set, otherwise a new fragment, which is
     * not stored back into the field.
     */
    public static PaimaiFiveFragment getInstance() {
        if (fragment == null) {
            return new PaimaiFiveFragment();
        }

        return fragment;
    }

    /**
     * Static, so a value set through getInstance(int) is shared by every instance of this
     * fragment.
     */
    private static int types;

    /**
     * Records types in the shared static field before returning, so the value is set even when a
     * cached instance comes back.
     */
    public static PaimaiFiveFragment getInstance(int types) {

        PaimaiFiveFragment.types = types;

        if (fragment == null) {
            return new PaimaiFiveFragment();
        }

        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // EventBus reports an error when asked to unregister a subscriber it does not hold, so
        // registration is checked first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Receives ShangeJiaEvent posts on the main thread and reloads the list from page 1; a null or
     * empty event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        page = 1;
        max_id = 1;
        // Clearing the list makes the soloLog handler take its empty-list branch and install a new
        // adapter instead of appending to the old rows.
        manageListDtos = new ArrayList<>();
        getAllMedals();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        firstLoad = false;
    }

    /**
     * Created only in initDatas, so requests made before the first load run without a wait dialog;
     * each request method checks it before showing it.
     */
    private SmallDialog smallDialog;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Lazy load: initView set firstLoad while the fragment was hidden, so the first load
        // happens when it becomes visible, and clearing the flag keeps it from happening twice.
        if (firstLoad && isVisibleToUser) {
            initDatas();
            firstLoad = false;
        }
    }

    @Override
    public void initView() {
        // EventBus rejects registering the same subscriber twice, so a rebuilt view registers only
        // when the subscriber is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Marks a pending first load, which is done here if the fragment is already visible or
        // later in setUserVisibleHint.
        firstLoad = true;
        fabu_tv = (TextView) contentView.findViewById(R.id.fabu_tv);
        zhuanchang_tv = (TextView) contentView.findViewById(R.id.zhuanchang_tv);
        pull_refresh_list = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down to reload from page 1 and pull-up to fetch the next page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        if (getUserVisibleHint()) {
            initDatas();
            firstLoad = false;
        }

        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets to page 1 and empties the rows, so the response replaces the
                // list rather than being appended.
                max_id = 1;
                manageListDtos = new ArrayList<>();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page; the soloLog handler appends the result to the
                // existing rows and adapter.
                max_id++;
                getAllMedals();
            }
        });

        zhuanchang_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shenQing();
            }
        });

        fabu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Opens the image picker for a single image with no camera option; the result
                // comes back in onActivityResult under request code 156.
                Intent intent = new Intent(getContext(), MultiImageSelectorActivity.class);
                // 是否显示拍摄图片
                intent.putExtra("show_camera", false);
                // 最大可选择图片数量
                intent.putExtra("max_select_count", 1);
                // 选择模式
                intent.putExtra("select_count_mode", 1);
                // 默认选择
                intent.putStringArrayListExtra("default_list", new ArrayList<String>());
                startActivityForResult(intent, 156);

            }
        });

    }

    /**
     * Asks the server whether the user may apply; the advertisingSpacesInformation branch of the
     * handler opens the application screen or shows the server's message.
     */
    public void shenQing() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = TaskHandler.advertisingSpacesInformation;
                try {
                    Api.Auction api = new Api.Auction();
                    String strResult = api.checkSoloAdd();
                    msg.obj = strResult;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent even when the call threw, with obj left null, so the handler
                // still dismisses the wait dialog.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private ZhuangChangListAdapter auctionListAdapter;

    /**
     * Replaces the list adapter with one backed by the given list; the soloLog handler later
     * appends to that same list and calls notifyDataSetChanged.
     */
    private void setAdater(List<SoloLogDto> totalListDtos) {
        auctionListAdapter = new ZhuangChangListAdapter(getContext(), totalListDtos);
        pull_refresh_list.setAdapter(auctionListAdapter);

        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The pull-to-refresh list puts its refresh header at position 0, so i - 1 maps
                // the clicked position to the adapter row.
                SoloLogDto dto = (SoloLogDto) auctionListAdapter.getItem(i - 1);
                int is_del = dto.getIs_del();
                int auction_count = dto.getAuction_count();
                int is_official = dto.getIs_official();
                int type = dto.getType();
                // Rows that are not official (is_official 0) open only when is_del is 4; any other
                // non-official row ignores the click.
                if (is_official == 0 && is_del != 4) {
                    return;
                }
                Intent intent;
                // Type 20 rows open the personal list and every other type opens the official
                // list, both keyed by the row's category id.
                if (type == 20) {
                    intent = new Intent(getContext(), GerenListActivity.class);
                    intent.putExtra("cid", dto.getCategory_id());
                    startActivityForResult(intent,0);
                } else {
                    intent = new Intent(getContext(), GuangfangListActivity.class);
                    intent.putExtra("cid", dto.getCategory_id());
                    startActivityForResult(intent,0);
                }

            }
        });

    }

    /**
     * Path of the image picked for publishing; cid and tid below are the category and time ids
     * last set by the option dialog or by an auction detail response, and stay 0 until then.
     */
    private String edit;
    private int cid;
    private int tid;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers are ignored, so data is read only when the picker returned RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                // 选择照片
                case 156:
                    List<String> path = data.getStringArrayListExtra("select_result");

                    boolean isThumbPath = data.getBooleanExtra("select_original", false);
                    // The picker was limited to one image, so the first path in the result is the
                    // chosen one.
                    edit = path.get(0);
                    List<String> list = new ArrayList<>();
                    list.add(edit);

                    Intent intent = new Intent(getContext(), ActivityReleaseScenarios.class);
                    intent.putExtra("list", (Serializable) list);
                    intent.putExtra("auction", 1);
                    // Passes the cid and tid last stored by alertTypeList or the detail branch of
                    // the handler; if neither has run, both are 0.
                    intent.putExtra("category_id", cid);
                    intent.putExtra("tid", tid);
                    intent.putExtra("day", 1);
                    intent.putExtra("chuType", 1);
                    startActivity(intent);

                    break;
            }
        }

    }

    /**
     * Tries to place the call directly; ACTION_CALL needs the call permission and throws
     * SecurityException without it.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            // Falls back to the dialer with the number filled in, which needs no permission and
            // leaves the user to press call.
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    /**
     * Rows loaded so far across pages; an empty list tells the soloLog handler to build a new
     * adapter on the next response.
     */
    private List<SoloLogDto> manageListDtos = new ArrayList<>();

    @Override
    public int getMianLayout() {
        return R.layout.fragment_zhuangchang_all;
    }

    @Override
    public void initData() {

    }


    /**
     * True between view creation and the first load; read by setUserVisibleHint to load once.
     */
    private boolean firstLoad = false;
    /**
     * Page number passed to soloLog: 1 after any reset, raised by one on each pull-up, so after
     * two pull-ups the next request asks for page 3.
     */
    private int max_id = 1;

    /**
     * Deletes the given auction on the server; on status 0 the delAuctionCategory branch of the
     * handler reloads the list from page 1.
     */
    public void delAuctionCategory(final int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = TaskHandler.delAuctionCategory;
                try {
                    Api.Auction api = new Api.Auction();
                    String strResult = api.getDelAuction(auction_id);
                    msg.obj = strResult;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sends only id to the server; a success response reloads the list from page 1 through the
     * changeSaleStatus branch of the handler.
     */
    public void changeSaleStatus(final int id, final int status) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = TaskHandler.changeSaleStatus;
                try {
                    Api.Auction api = new Api.Auction();
                    String strResult = api.xiajiaSaleStatus(id);
                    msg.obj = strResult;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches one auction's details; the getNewAuctionDetail branch of the handler turns the
     * response into an edit screen for that auction.
     */
    public void getAuctionDetails(final int id) {

        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = TaskHandler.getNewAuctionDetail;
                try {
                    Api.Auction api = new Api.Auction();
                    String strResult = api.getNewAuctionDetail(id);
                    msg.obj = strResult;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();

    }


    /**
     * Loads one page of the log; max_id is read on the worker thread when the request runs, so it
     * must be set before this is called.
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = TaskHandler.soloLog;
                try {
                    Api.Auction api = new Api.Auction();
                    // A failed call leaves msg.obj null, which the handler treats like an empty
                    // page and shows the no-more toast.
                    String strResult = api.soloLog(max_id);
                    msg.obj = strResult;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private int page = 1;

    /**
     * First load: creates the wait dialog used by every later request, then fetches page 1 into an
     * empty list.
     */
    public void initDatas() {
        // Touches outside the dialog do not cancel it, so it stays until the handler dismisses it
        // when a response arrives.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        manageListDtos = new ArrayList<>();
        max_id = 1;
        getAllMedals();
    }

    private int auction_id;

    /**
     * Remembers which auction to contribute, then fetches the time options; the choice made in
     * alertTypeList sends that auction to contribToOther.
     */
    private void shangJia(ManageListDto dto) {

        auction_id = dto.getAuction_id();
        getAllTimeOptions();
    }

    /**
     * Options from the last getAllTimeOptions response, in the server's order; alertTypeList
     * indexes it by the clicked row.
     */
    private List<AllOptionsModel> allOptionsModelList;

    /**
     * Fetches the time options; the handler parses them into allOptionsModelList and opens the
     * choice dialog.
     */
    public void getAllTimeOptions() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = TaskHandler.getAllTimeOptions;
                try {
                    Api.Auction api = new Api.Auction();
                    String strResult = api.getAllTimeOptions();
                    msg.obj = strResult;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Does nothing when no options were loaded, so an empty or failed response opens no dialog.
     */
    private void alertTypeList() {

        if (ObjectUtils.isEmpty(allOptionsModelList)) {
            return;
        }
        List<String> titleList = new ArrayList<>();

        for (AllOptionsModel model : allOptionsModelList) {
            titleList.add(model.getTitle());
        }

        // Titles keep the order of allOptionsModelList, so the dialog's which index selects the
        // matching model.
        final String[] items = titleList.toArray(new String[titleList.size()]);

        final android.app.AlertDialog.Builder listDialog = new android.app.AlertDialog.Builder(getContext());
        listDialog.setTitle("选择");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AllOptionsModel model = allOptionsModelList.get(which);
                String title = model.getTitle();
                // Stores the chosen tid and cid in fields, where contribToOther reads tid and
                // onActivityResult later reads both.
                tid = model.getTid();
                cid = model.getCid();
                contribToOther(cid, auction_id);

            }
        });
        listDialog.show();
    }

    /**
     * Sends auctionId with category_id and the current tid field; status 0 in the contribToOther
     * branch shows success and reloads from page 1.
     */
    public void contribToOther(final int category_id, final int auctionId) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = TaskHandler.contribToOther;
                try {
                    Api.Auction api = new Api.Auction();
                    // The API takes the auction id first, then the category id, the reverse of
                    // this method's parameters; tid is read from the field when the thread runs.
                    String strResult = api.contribToOther(auctionId, category_id, tid);
                    msg.obj = strResult;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Handler with no explicit looper, bound to the looper of the thread that constructs the
     * fragment; handleMessage runs there and updates views.
     */
    private TaskHandler mHandler = new TaskHandler();

    /**
     * Handler：处理发送过来的消息
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        /**
         * Request codes, each set in msg.what by one request method and matched by one case below,
         * so they must stay distinct.
         */
        private final static int advertisingSpacesInformation = 1004;
        private final static int changeSaleStatus = 821;
        private final static int delAuctionCategory = 817;
        private final static int getAllTimeOptions = 1002;
        private final static int contribToOther = 1001;
        private final static int getNewAuctionDetail = 100;
        private final static int soloLog = 819;


        /**
         * Runs once per finished request, whether it succeeded or failed, and branches on the
         * request code.
         */
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissing first means every request's wait dialog closes, even for failed calls and
            // unknown codes.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {

                case getNewAuctionDetail:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        // Parses the detail JSON; an empty data list ends handling without opening
                        // a screen.
                        DayAuctionDetailsDto detailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(detailsDto)) {
                            List<DayAuctionDetailsDto.DataBean> data = detailsDto.getData();
                            if (ObjectUtils.isEmpty(data)) {
                                return;
                            }
                            // Only the first data entry is used, and it is expected to carry at
                            // least one picture.
                            DayAuctionDetailsDto.DataBean dataBean = data.get(0);
                            // The auction's time id replaces the tid field, so it also reaches any
                            // later publish or contribute call.
                            tid = dataBean.getTime_id();
                            Intent intent = new Intent(getContext(), ActivityNewAuctionGood.class);
                            intent.putExtra("zhutu", dataBean.getPic_urls().get(0).getPreview());
                            // Main picture is entry 0; the scene picture is entry 1 when there are
                            // two or more, otherwise entry 0 again.
                            intent.putExtra("zhutu_changjing", dataBean.getPic_urls().size() > 1 ? dataBean.getPic_urls().get(1).getPreview() :
                                    dataBean.getPic_urls().get(0).getPreview());

                            intent.putExtra("original_price", dataBean.getOriginal_price());
                            intent.putExtra("pic_urls",  JSON.toJSONString(dataBean.getPic_urls()));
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
                            intent.putExtra("category", dataBean.getCategory_id());
                            intent.putExtra("kind", dataBean.getKind());
                            intent.putExtra("agentId", dataBean.getAgent_id());
                            intent.putExtra("editOne", 1);


                            intent.putExtra("day", 1);
                            intent.putExtra("tid", tid);
                            intent.putExtra("category_id", dataBean.getCategory_id());

                            List<VideoDto> videoDtos = dataBean.getVideo();
                            if (ObjectUtils.isNotEmpty(videoDtos)) {
                                // Only the first video and first group photo are passed, each as a
                                // JSON string, and only when the list is not empty.
                                intent.putExtra("video", JSON.toJSONString(videoDtos.get(0)));
                            }
                            List<HeyingDto> heyingDtos = dataBean.getHeying();
                            if (ObjectUtils.isNotEmpty(heyingDtos)) {
                                intent.putExtra("heying", JSON.toJSONString(heyingDtos.get(0)));
                            }

                            // Pictures from index 2 on are joined with a trailing comma: previews
                            // a, b, c, d give zhutu a, scene b, pics_url "c,d,"; with two or fewer
                            // pictures pics_url is "".
                            String strpic = "";
                            for (int i = 2; i < dataBean.getPic_urls().size(); i++) {
                                String preview = dataBean.getPic_urls().get(i).getPreview();
                                strpic += preview + ",";
                            }
                            intent.putExtra("pics_url", strpic);
                            intent.putExtra("author_desc", dataBean.getAuthor_desc());
                            intent.putExtra("edit", 2);
                            startActivity(intent);
                        }
                    }


                    break;
                case advertisingSpacesInformation:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {

                        try {
                            // A null obj from a failed call skips this block; a body without
                            // status or msg throws JSONException and shows nothing.
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            String info = jsonObject.getString("msg");

                            // Status 0 opens the application screen; any other status shows the
                            // server's msg text.
                            if (status == 0) {
                                Intent intent = new Intent(getContext(), GerenShenqingActivity.class);
                                startActivity(intent);
                            } else if (status > 0) {
                                ToastUtils.showLongToast(info);
                            } else {
                                ToastUtils.showLongToast(info);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case soloLog:

                    if (ObjectUtils.isNotEmpty(msg.obj)) {

                        try {
                            // Parses the page as a JSON array of rows; a parse error is caught and
                            // leaves the list unchanged.
                            List<SoloLogDto> totalListDtos = JSON.parseArray(msg.obj.toString(), SoloLogDto.class);

                            if (ObjectUtils.isNotEmpty(totalListDtos)) {
                                // Empty after a reset or first load: a new list gets the rows and
                                // a new adapter; otherwise the rows are appended and the existing
                                // adapter is notified.
                                if (ObjectUtils.isEmpty(manageListDtos)) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(totalListDtos);
                                    setAdater(manageListDtos);
                                } else {
                                    manageListDtos.addAll(totalListDtos);
                                    auctionListAdapter.notifyDataSetChanged();
                                }

                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Reached for a null or empty response; a body of "[]" instead parses to
                        // an empty list, adds nothing and shows no toast.
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    // Always ends the refresh indicator, whatever the response held.
                    pull_refresh_list.onRefreshComplete();
                    break;
                case changeSaleStatus:
                    if (msg.obj != null) {
                        try {
                            // Status 0 reaches the reload path below; any other status only shows
                            // the server's message; a missing key throws JSONException and nothing
                            // is shown.
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            String info = jsonObject.getString("msg");

                            // On success the list is reloaded from the first page.
                            if (status == 0) {

                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                page = 1;
                                max_id = 1;
                                manageListDtos = new ArrayList<>();
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case delAuctionCategory:
                    if (msg.obj != null) {
                        try {
                            // Same handling as the sale-status result: the server's message is
                            // shown and status 0 reloads from page 1 with an emptied list.
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            String info = jsonObject.getString("msg");

                            if (status == 0) {

                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                page = 1;
                                max_id = 1;
                                manageListDtos = new ArrayList<>();
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    break;
                case getAllTimeOptions:
                    try {
                        // If the request failed, obj is null and toString throws; the catch
                        // absorbs it, so no dialog appears and the last options stay in the field.
                        allOptionsModelList = JSON.parseArray(msg.obj.toString(), AllOptionsModel.class);
                        alertTypeList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case contribToOther:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            String info = jsonObject.getString("msg");

                            // Success shows a fixed toast and reloads from page 1; any other
                            // status shows the server's msg.
                            if (status == 0) {
                                ToastUtils.showLongToast("成功");
                                max_id = 1;
                                manageListDtos = new ArrayList<>();
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }
}
