/*
 * Shows a pull-to-refresh list of auctions, loaded page by page, with row actions to edit, view,
 * delete, take off sale or move an auction to another live room. Each network call runs on a new
 * worker thread and posts a Message with a distinct what code to TaskHandler, which runs the
 * matching branch, updates the shared list and adapter, and may start another call. Fields carry
 * state between the two halves of a request: the row position, chosen room, auction id and paging
 * cursor are set before a call and read when its reply is handled. Successful changes post an
 * XiajiaEvent on EventBus, and an incoming ShangeJiaEvent triggers a reload.
 */
package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.quareto.sociax.live.adapter.LiveWeikaishiAdapter;
import com.quareto.sociax.live.model.LiveAuctionReseponse;
import com.quareto.sociax.live.model.LiveEditModel;
import com.quareto.sociax.live.model.LiveRoomResPonse;
import com.quareto.sociax.live.model.XiajiaEvent;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.auction.ActivityNewAuctionGood;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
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

public class WeikaishiFragment extends BaseFragment {


    private   PullToRefreshListView pull_refresh_list;
    /**
     * Static slot read by getInstance; when it is null, getInstance returns a fresh fragment.
     */
    private static WeikaishiFragment fragment;
    /**
     * Backing list handed to the adapter; appending to this same instance and calling
     * notifyDataSetChanged updates the rows, while assigning a new list needs setAdater to bind
     * it.
     */
    private List<LiveAuctionReseponse> manageListDtos=new ArrayList<>();
    private   LiveWeikaishiAdapter auctionListAdapter;
    /**
     * Created in a field initializer with the no-argument Handler constructor, so it is bound to
     * the looper of the thread that constructs the fragment; worker threads post their results
     * here.
     */
    private  TaskHandler mHandler = new TaskHandler();
    /**
     * Paging cursor sent with each list request: 0 for the first page, otherwise the auction id of
     * the last row received.
     */
    private int maxId;
    /**
     * Auction chosen for a room change; set in getLive and used after the room list reply arrives
     * and a room is picked.
     */
    private int auction_id;
    /**
     * Row index captured when delete or take-off-sale is tapped; cases 817 and 1002 use it to find
     * the row to change once the server replies.
     */
    private int position1;
    /**
     * Wait dialog shown before most requests and dismissed at the top of every handled message.
     */
    private SmallDialog smallDialog;
    /**
     * Rooms from the last room-options reply; the picker dialog indexes into this list with the
     * tapped position.
     */
    private List<LiveRoomResPonse> liveRoomResPonses;
    /**
     * Id of the room picked in the dialog, read by the worker thread in genghuan.
     */
    private int liveId;
    /**
     * Live flag of the auction being edited; stored here because case 1003 only receives the
     * server reply and forwards this value as the liveId extra.
     */
    private int nowliveId;



    /**
     * Returns the value of the static field when it is set, otherwise a new instance.
     */
    public static WeikaishiFragment getInstance() {
        if (fragment == null)
            return new WeikaishiFragment();
        else
            return fragment;
    }


    @Override
    public int getMianLayout() {
        return R.layout.fragment_all;
    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so the check keeps repeated
        // initView calls from failing.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        pull_refresh_list = contentView.findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down (full reload) and pull-up (next page) on the same list.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the cursor and replacing the list makes case 819 take its empty-list
                // branch and build a new adapter for the first page; the old rows stay on screen
                // until that reply arrives.
                maxId=0;
                manageListDtos=new ArrayList<>();
                getAllMedals();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Keeps maxId, so the request continues from the last auction id already loaded
                // and the reply is appended.
                getAllMedals();
            }
        });
    }

    /**
     * Delivered on the main thread; reloads using the current maxId without clearing the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent shangJiaEvent){
        if(ObjectUtils.isEmpty(shangJiaEvent)){
            return;
        }

        getAllMedals();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering stops EventBus from delivering events to a destroyed fragment and from
        // holding a reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this); // 注销
        }
    }



    /**
     * Loads one page on a worker thread and hands the result to mHandler with what 819. If the
     * call throws, msg.arg1 is set to 1 and case 819 shows a load-failed toast.
     */
    public void getAllMedals(){
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        // maxId is read when the thread runs, not when getAllMedals is called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                try {
                    // On success the raw response goes in obj; on failure obj stays null and arg1
                    // marks the error.
                    msg.obj = new Api.Auction().getRepaizhongLive("getAuctionOptions",maxId,1);
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.arg1 = 1;
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches one auction's editable data; case 1003 turns the reply into a launch of the edit
     * screen.
     */
    private void getAuctionDetails(int auctionIdd, int isLive) {
        // Saved before the thread starts so case 1003 can attach it to the edit screen.
        nowliveId=isLive;
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1003;
                try {
                    // If this throws, obj stays null and case 1003 only dismisses the wait dialog.
                    msg.obj = new Api.Auction().getAuctionForEdit(auctionIdd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Creates a new adapter bound to the given list and wires every row action; it must run again
     * whenever manageListDtos is replaced by a new instance.
     */
    private void setAdater(List<LiveAuctionReseponse> manageListDtos) {
        auctionListAdapter = new LiveWeikaishiAdapter(getContext(), manageListDtos);

        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        auctionListAdapter.setOnEditClickListenner(new LiveWeikaishiAdapter.OnEditClickListenner() {
            @Override
            public void onClick(LiveAuctionReseponse liveAuctionReseponse, int position) {
                // The row's live flag is passed along and ends up as the liveId extra of the edit
                // screen.
                getAuctionDetails(liveAuctionReseponse.getAuction_id(),liveAuctionReseponse.getIs_live());
            }
        });

        auctionListAdapter.setOnGenghuanClickListenner(new LiveWeikaishiAdapter.OnGenghuanClickListenner() {
            @Override
            public void onClick(LiveAuctionReseponse liveAuctionReseponse, int position) {
                // Starts the room change by fetching the room options first.
                getLive(liveAuctionReseponse);
            }
        });


        auctionListAdapter.setOnDeleteClickListenner(new LiveWeikaishiAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(LiveAuctionReseponse liveAuctionResponse, int position) {
                // Position is captured now, before confirmation, because the reply handler only
                // knows the message code.
                position1=position;
                // Confirmation dialog: the negative button does nothing, and only the positive one
                // sends the delete request.
                PopUpWindowAlertDialog.Builder pp = new PopUpWindowAlertDialog.Builder(getContext());
                pp.setMessage("是否确认删除",18);
                pp.setTitle(null,0);
                pp.setNegativeButton("考虑一下",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                pp.setPositiveButton("确定删除",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Auction id comes from the row object captured by this listener,
                                // while the row to remove later comes from position1.
                                deleteAuction(liveAuctionResponse.getAuction_id());
                            }
                        });
                pp.create();
            }
        });

        auctionListAdapter.setOnAuctionClickListenner(new LiveWeikaishiAdapter.OnAuctionClickListenner() {
            @Override
            public void onClick(LiveAuctionReseponse liveAuctionResponse, int position) {
                // Opens the auction detail screen, passing the auction id under the key "id".
                Intent intent=new Intent(getContext(), ActivityAuctionDetails.class);
                intent.putExtra("id",liveAuctionResponse.getAuction_id());
                startActivity(intent);
            }
        });
        auctionListAdapter.setOnXiajiaClickListenner(new LiveWeikaishiAdapter.OnXiajiaClickListenner() {
            @Override
            public void onClick(LiveAuctionReseponse manageListDto, int position) {
                // As with delete, case 1002 later reads this position to mark the row.
                position1=position;
                PopUpWindowAlertDialog.Builder pp = new PopUpWindowAlertDialog.Builder(getContext());
                pp.setMessage("是否确认下架",18);
                pp.setTitle(null,0);
                pp.setNegativeButton("考虑一下",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                pp.setPositiveButton("确定下架",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Take-off-sale uses the same API method as delete with a
                                // different action string; its reply goes to case 1002, which
                                // keeps the row and changes its flags.
                                xiajiaAuction(manageListDto.getAuction_id());
                            }
                        });
                pp.create();
            }
        });

    }

    /**
     * Sends the take-off-sale request; the reply is handled by case 1002.
     */
    private void xiajiaAuction(int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                try {
                    // The parameter shadows the auction_id field, so the row's id is used rather
                    // than the room-change id.
                    msg.obj = new Api.Auction().deleteAuction(auction_id, "offsaleAuction");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sends the delete request; the reply is handled by case 817, which removes the row at
     * position1.
     */
    private void deleteAuction(int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 817;
                try {
                    msg.obj = new Api.Auction().deleteAuction(auction_id,"delAuction");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Stores the auction id, then fetches the room list; case 1008 parses it and opens the picker,
     * which eventually calls genghuan with this id.
     */
    public void getLive (LiveAuctionReseponse liveAuctionReseponse) {
        auction_id = liveAuctionReseponse.getAuction_id();
        // No wait dialog is shown here, although the handler still dismisses it when the reply
        // arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1008;
                try {
                    // Only ApiException is caught; then obj stays null and case 1008 does nothing.
                    msg.obj = new Api.Auction().getRoomOptions();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * 弹出框列表
     */
    private void alertLiveList() {
        // Nothing is shown when the room list is null or empty.
        if(ObjectUtils.isEmpty(liveRoomResPonses)){
            return;
        }
        // Titles are added in list order so the index the dialog returns in which maps straight
        // back to liveRoomResPonses.
        List<String> strings = new ArrayList<>();
        for (LiveRoomResPonse aa : liveRoomResPonses) {
            strings.add(aa.getTitle());
        }
        String[] liveNames = strings.toArray(new String[strings.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("选择");
        builder.setItems(liveNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                            LiveRoomResPonse aa = liveRoomResPonses.get(which);
                            // The chosen room id is stored in a field because genghuan's worker
                            // thread reads it from there.
                            liveId=aa.getId();
                            genghuan(auction_id);
            }
        });
        builder.show();
    }

    /**
     * Moves the auction to the room in liveId; case 1001 handles the reply.
     */
    private void genghuan(int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    msg.obj = new Api.Auction().genghuangRoom(auction_id,liveId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void initData() {
        // The dialog is created before the first load so getAllMedals can show it.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        maxId=0;
        // The reply cannot be handled before initData returns when the handler runs on the same
        // thread, so the list and adapter set below are ready when case 819 runs.
        getAllMedals();
        manageListDtos=new ArrayList<>();
        setAdater(manageListDtos);
    }
    /**
     * Runs every reply on the handler's thread; each case first checks that a reply is present,
     * then reads status and msg from the JSON or parses it into model objects.
     */
    @SuppressLint("HandlerLeak")
    public   class TaskHandler extends Handler {
        public TaskHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissing here covers every code, including failed calls whose obj is null.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                // Builds the edit screen from a day-auction reply: picture 0 is the main image,
                // picture 1 the scene image (or picture 0 again when only one exists).
                case 100: {
                    if(ObjectUtils.isNotEmpty(msg.obj)){
                        DayAuctionDetailsDto o = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(o)) {
                            List<DayAuctionDetailsDto.DataBean> data = o.getData();
                            if (ObjectUtils.isEmpty(data)) {
                                return;
                            }

                            DayAuctionDetailsDto.DataBean dataBean = data.get(0);


                            Intent intent = new Intent(getContext(), ActivityNewAuctionGood.class);
                            intent.putExtra("zhutu", dataBean.getPic_urls().get(0).getPreview());

                            if (dataBean.getPic_urls().size() > 1) {
                                intent.putExtra("zhutu_changjing", dataBean.getPic_urls().get(1).getPreview());
                            }else {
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
                            intent.putExtra("category", dataBean.getCategory_id());
                            intent.putExtra("kind", dataBean.getKind());
                            intent.putExtra("agentId", dataBean.getAgent_id());
                            String string = "";
                            // Starts at index 2 because the first two pictures are sent
                            // separately; with three pictures only the third is sent, as "url3,".
                            for (int i = 2; i < dataBean.getPic_urls().size(); i++) {
                                string = string + dataBean.getPic_urls().get(i).getPreview() + ",";
                            }
                            intent.putExtra("pics_url", string);
                            intent.putExtra("author_desc", dataBean.getAuthor_desc());
                            intent.putExtra("edit", 2);
                            startActivity(intent);
                        }
                    }

                }
                break;
                // Delete reply: status 0 means success, removes the row at position1 and tells
                // other subscribers through XiajiaEvent; any other status only shows the server
                // message.
                case 817:
                {
                    if(msg.obj!=null){
                       try{
                           JSONObject yingPiao=  new JSONObject(msg.obj.toString());
                           int status=yingPiao.getInt(("status"));
                           if(status==0){
                               ToastUtils.showLongToast((yingPiao.getString("msg")));
                               if(ObjectUtils.isNotEmpty(manageListDtos)){
                                   // Removing from the same list instance the adapter holds lets
                                   // notifyDataSetChanged redraw without a new adapter.
                                   manageListDtos.remove(position1);
                                   auctionListAdapter.notifyDataSetChanged();
                               }
                               EventBus.getDefault().post(new XiajiaEvent(true));
                           }else {
                               ToastUtils.showLongToast((yingPiao.getString("msg")));
                           }
                       }catch (JSONException e){
                           e.printStackTrace();
                       }
                    }
                }
                break;
                // Page reply: the JSON array is parsed into rows, and the last row's auction id
                // becomes the next cursor.
                case 819: {
                    if(ObjectUtils.isNotEmpty(msg.obj)){
                        List<LiveAuctionReseponse>  manageListDt = JSON.parseArray(msg.obj.toString(), LiveAuctionReseponse.class);
                        if(ObjectUtils.isNotEmpty(manageListDt)){
                            // For a page with auction ids 31, 28, 25, maxId becomes 25, and the
                            // next pull-up sends 25.
                            LiveAuctionReseponse manageListDto=manageListDt.get(manageListDt.size()-1);
                            maxId=manageListDto.getAuction_id();
                            // An empty list means a first page or a reset, so a new list and
                            // adapter are built; otherwise rows are appended to the bound list.
                            if(ObjectUtils.isEmpty(manageListDtos)){
                                manageListDtos=new ArrayList<>();
                                manageListDtos.addAll(manageListDt);
                                setAdater(manageListDtos);
                            }else {
                                manageListDtos.addAll(manageListDt);
                                auctionListAdapter.notifyDataSetChanged();
                            }

                        }
                    }else {
                        // This toast appears only when the response is null or empty, or the load
                        // failed. A response that parses to an empty array adds nothing and shows
                        // no toast.
                        com.blankj.utilcode.util.ToastUtils.showShort(msg.arg1 == 1 ? "加载失败" : "没有更多了");
                    }

                    // Called for every 819 reply, success or failure, so the pull indicator always
                    // stops.
                    pull_refresh_list.onRefreshComplete();

                }
                break;
                // On status 0 the cursor is reset to 0 and the list is reloaded from the first
                // page.
                case 821:
                    if(msg.obj!=null){
                        try{
                            JSONObject yingPiao=  new JSONObject(msg.obj.toString());
                            int status=yingPiao.getInt(("status"));
                            if(status==0){
                                ToastUtils.showLongToast((yingPiao.getString("msg")));
                                maxId=0;
                                getAllMedals();
                            }else {
                                ToastUtils.showLongToast((yingPiao.getString("msg")));
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    break;
                // Room-change reply: on success the cursor and list are reset for a full reload,
                // and XiajiaEvent is posted.
                case 1001:
                    if(msg.obj!=null){
                        try{
                            JSONObject yingPiao=  new JSONObject(msg.obj.toString());
                            int status=yingPiao.getInt(("status"));
                            if(status==0){
                                ToastUtils.showLongToast((yingPiao.getString("msg")));
                                maxId=0;
                                // A new empty list sends the reload through the branch of case 819
                                // that builds a fresh adapter.
                                manageListDtos=new ArrayList<>();
                                getAllMedals();
                                EventBus.getDefault().post(new XiajiaEvent(true));
                            }else {
                                ToastUtils.showLongToast((yingPiao.getString("msg")));
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    break;
                // Take-off-sale reply: the row at position1 stays in the list with is_del and
                // is_live set to 2, and the adapter redraws it.
                case 1002:
                    if(msg.obj!=null){
                        try{
                            JSONObject yingPiao=  new JSONObject(msg.obj.toString());
                            int status=yingPiao.getInt(("status"));
                            if(status==0){
                                ToastUtils.showLongToast((yingPiao.getString("msg")));
                                if(ObjectUtils.isNotEmpty(manageListDtos)){
                                    LiveAuctionReseponse manageListDto = manageListDtos.get(position1);
                                    manageListDto.setIs_del(2);
                                    manageListDto.setIs_live(2);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                                EventBus.getDefault().post(new XiajiaEvent(true));
                            }else {
                                ToastUtils.showLongToast((yingPiao.getString("msg")));
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    break;
                // Edit-data reply: shows the server message whatever the status, then opens the
                // edit screen in live mode from the parsed data.
                case 1003:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            JSONObject jsonObject1 = new JSONObject(msg.obj.toString());
                            int status = jsonObject1.getInt("status");
                            if (status == 0) {
                                ToastUtils.showLongToast(jsonObject1.getString("msg"));
                            } else {
                                ToastUtils.showLongToast(jsonObject1.getString("msg"));
                            }

                            // 开始解析
                            LiveEditModel liveEditModel = JSON.parseObject(msg.obj.toString(),LiveEditModel.class);
                            if (ObjectUtils.isNotEmpty(liveEditModel)) {
                                LiveEditModel.DataBean data  = liveEditModel.getData();
                                if (ObjectUtils.isEmpty(data)) {
                                    return;
                                }
                                Intent intent = new Intent(getContext(), ActivityNewAuctionGood.class);
                                intent.putExtra("zhutu",data.getPic_urls().get(0).getUrl());
                                // With one picture, both the main and scene images use picture 0.
                                intent.putExtra("zhutu_changjing", data.getPic_urls().size() > 1 ?
                                        data.getPic_urls().get(1).getUrl() : data.getPic_urls().get(0).getUrl());
                                intent.putExtra("id", data.getAuction_id());
                                intent.putExtra("start_price", data.getStart_price());
                                intent.putExtra("incre_price", data.getIncre_price());
                                intent.putExtra("deposit_price", data.getDeposit_price());
                                intent.putExtra("title", data.getTitle());
                                intent.putExtra("author", data.getAuthor());
                                intent.putExtra("material", data.getMaterial());
                                intent.putExtra("complete_year", data.getComplete_year());
                                intent.putExtra("width", data.getWidth());
                                intent.putExtra("height", data.getHeight());
                                intent.putExtra("pics", data.getPics());
                                intent.putExtra("editen", 0);
                                intent.putExtra("stime", data.getStime());
                                intent.putExtra("etime", data.getEtime());
                                intent.putExtra("kind", data.getKind());
                                intent.putExtra("agentId", data.getUid());
                                String string = "";
                                // Unlike case 100, every picture is joined here, each followed by
                                // a comma; for two URLs a and b the extra is "a,b,".
                                for (int i = 0; i < data.getPic_urls().size(); i++) {
                                    string = string + data.getPic_urls().get(i).getUrl() + ",";
                                }
                                intent.putExtra("pics_url", string);
                                intent.putExtra("author_desc", data.getAuthor_desc());
                                intent.putExtra("edit", 2);
                                 // Marks the edit screen as opened from the live list and passes
                                 // the flag saved by getAuctionDetails.
                                 intent.putExtra("live",1);
                                 intent.putExtra("liveId",nowliveId);
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        // The broad catch also covers an empty picture list, where get(0) throws;
                        // then no screen opens.
                        e.printStackTrace();
                    }
                    break;
                // Room-options reply: parses the room array into liveRoomResPonses and opens the
                // room picker.
                case 1008:
                {
                    if(msg.obj!=null){
                        try{

                            liveRoomResPonses= JSON.parseArray(msg.obj.toString(),LiveRoomResPonse.class);
                            // 展示弹框
                            alertLiveList();
                        }catch (Exception e){
                            // A parse failure is caught here, so no picker appears and the stored
                            // room list is left unchanged.
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
        }
    }

}
