/*
 * Shows a paged list of SoloLogDto records in a pull-to-refresh list, and sends auction requests
 * (delete, status change, detail lookup, moving an auction to another category) whose replies all
 * come back through one Handler. Each request runs on its own background thread and puts the raw
 * reply string in a Message tagged with a code. It then posts the Message to mHandler, which
 * dismisses the shared wait dialog and branches on the code. max_id and manageListDtos hold the
 * paging state. A pull-down, a ShangeJiaEvent, or a successful delete or status change resets them
 * to page 1 with an empty list, and a pull-up advances max_id. initView registers for EventBus
 * events and onDestroy unregisters them; initData creates the wait dialog and loads the first
 * page.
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
import com.quareto.sociax.live.adapter.ZhuangChangListAdapter;
import com.quareto.sociax.live.view.GerenListActivity;
import com.quareto.sociax.live.view.GuangfangListActivity;
import com.quareto.sociax.t4.android.auction.ActivityNewAuctionGood;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuangchangOneFragment extends BaseFragment {

    private PullToRefreshListView pull_refresh_list;
    private int page = 1;
    private SmallDialog smallDialog;
    private int auction_id;
    private int tid;
    private int cid;
    private List<AllOptionsModel> allOptionsModelList;
    private List<SoloLogDto> manageListDtos = new ArrayList<>();
    private ZhuangChangListAdapter auctionListAdapter;
    /**
     * Page number sent to soloLog; 1 means the first page, and the 819 branch steps it back when a
     * later page brings nothing.
     */
    private int max_id=1;
    private static int types;

    /**
     * Returned by both getInstance methods when set; while it is null each call builds a new
     * fragment.
     */
    private static ZhuangchangOneFragment fragment;
    public static ZhuangchangOneFragment getInstance() {

        if (fragment == null) {
            return new ZhuangchangOneFragment();
        }
        return fragment;
    }



    /**
     * Stores the type in the static field before returning, so the value is shared by every
     * instance, not just the one returned.
     */
    public static ZhuangchangOneFragment getInstance(int type) {
        types = type;
        if (fragment == null) {
            return new ZhuangchangOneFragment();
        }


        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard makes this call harmless when initView never ran or the fragment was already
        // unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        // Reloads from the first page and clears manageListDtos, so the list is rebuilt.
        if (ObjectUtils.isEmpty(event)) return;
        page=1;
        max_id=1;
        manageListDtos=new ArrayList<>();
        getAllMedals();
    }


    @Override
    public void initView() {

        // EventBus rejects a second registration of the same subscriber, so the check lets
        // initView run again on the same fragment.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        pull_refresh_list = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);

        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Unlike OnRefresh this does not reset page, but both send page 1 to soloLog and
                // start from an empty list. That empty list makes the 819 branch build a fresh
                // adapter.
                max_id=1;
                manageListDtos=new ArrayList<>();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // max_id is passed straight to soloLog. After 1 it goes 2, 3 and so on, and is
                // reset by a pull-down or a reload.
                max_id=max_id+1;
                getAllMedals();
            }
        });
    }

    /**
     * Builds a new adapter over the given list and reattaches the click listener. It is called
     * only when a load lands on an empty manageListDtos; later pages are appended to the same list
     * object and the adapter is just notified.
     */
    private void setAdater(List<SoloLogDto> shanCHUSai) {
        auctionListAdapter = new ZhuangChangListAdapter(getContext(), shanCHUSai);
        pull_refresh_list.setAdapter(auctionListAdapter);

        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // the pull-to-refresh header takes position 0
                SoloLogDto soloLogDto = (SoloLogDto) auctionListAdapter.getItem(position - 1);
                int is_del =soloLogDto.getIs_del();
                int auction_count=soloLogDto.getAuction_count();
                int is_official=soloLogDto.getIs_official();
                int type = soloLogDto.getType();
                // Rows that are not official are ignored unless is_del is 4; for example
                // is_official 0 with is_del 4 still opens a list, while is_official 0 with is_del
                // 1 does nothing.
                if(is_official==0&&is_del!=4){
                    return;
                }


                // Type 20 opens GerenListActivity and any other type opens GuangfangListActivity.
                // Both get the row's category id as "cid" and use request code 0.
                if (type==20) {

                    Intent intent = new Intent(getContext(), GerenListActivity.class);
                    intent.putExtra("cid",soloLogDto.getCategory_id());
                    startActivityForResult(intent,0);
                }else {
                    Intent intent = new Intent(getContext(), GuangfangListActivity.class);
                    intent.putExtra("cid",soloLogDto.getCategory_id());
                    startActivityForResult(intent,0);
                }
            }
        });
    }


    @Override
    public int getMianLayout() {
        // This layout must contain the pull_refresh_list view that initView looks up.
        return R.layout.fragment_zhuangchang_all;
    }


    public void callPhone(String phone_num) {

        // ACTION_CALL dials at once and needs the CALL_PHONE permission; without it, the dialer
        // opens with the number instead.
        Intent intent = new Intent(Intent.ACTION_CALL);//调用系统拨号
        intent.setData(Uri.parse("tel:" + phone_num));
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            // The same Intent is reused with only its action changed, so the tel: URI set above
            // still applies.
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }


    /**
     * Asks the server to delete the auction; the reply arrives as code 817, and on success the
     * list is reloaded from page 1.
     */
    public  void delAuctionCategory(final int auction_id){
        if(ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // If the call throws, obj stays null but the message is still sent, so the handler
                // always runs and dismisses the wait dialog.
                msg.what = 817;
                try {
                    msg.obj=new Api.Auction().getDelAuction(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Only the id reaches xiajiaSaleStatus; the reply arrives as code 821 and is handled like a
     * delete.
     */
    public  void changeSaleStatus(final int id,final int status ){
        if(ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 821;
                try {
                    msg.obj=new Api.Auction().xiajiaSaleStatus(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();

    }





    /**
     * Fetches one auction's details; code 100 turns the first record of the reply into the extras
     * of an edit screen.
     */
    public  void getAuctionDetails( final int id ){
        if(ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    msg.obj=new Api.Auction().getNewAuctionDetail(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();

    }
    /**
     * Reads max_id when the worker thread runs, not when this is called, so a reset made just
     * before the call is seen.
     */
    public  void getAllMedals(){
        if(ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                try {
                    msg.obj=new Api.Auction().soloLog(max_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();

    }



    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message m) {
            super.handleMessage(m);
            // The dialog is dismissed before branching; branches that start a new load show it
            // again through the load method.
            if(ObjectUtils.isNotEmpty(smallDialog)){
                smallDialog.dismiss();
            }
            switch (m.what) {

                case 100:{
                    if(ObjectUtils.isNotEmpty(m.obj)){

                        DayAuctionDetailsDto tianTianListDto = JSON.parseObject(m.obj.toString(),DayAuctionDetailsDto.class);
                        if(ObjectUtils.isNotEmpty(tianTianListDto)){

                            List<DayAuctionDetailsDto.DataBean> shanCHUSai = tianTianListDto.getData();
                            if(ObjectUtils.isEmpty(shanCHUSai)) return;

                            // Only the first record is used. Its picture list must hold at least
                            // one entry, since get(0) is read unconditionally.
                            DayAuctionDetailsDto.DataBean dataBeanTIan = shanCHUSai.get(0);
                            tid=dataBeanTIan.getTime_id();

                            Intent intent = new Intent(getContext(), ActivityNewAuctionGood.class);
                            intent.putExtra("zhutu", dataBeanTIan.getPic_urls().get(0).getPreview());
                            // The scene picture is the second one when there are two or more,
                            // otherwise the main picture again. With one picture both extras get
                            // the same preview.
                            intent.putExtra("zhutu_changjing", dataBeanTIan.getPic_urls().size() > 1 ? dataBeanTIan.getPic_urls().get(1).getPreview() : dataBeanTIan.getPic_urls().get(0).getPreview());
                            intent.putExtra("original_price",dataBeanTIan.getOriginal_price());
                            intent.putExtra("pic_urls",JSON.toJSONString(dataBeanTIan.getPic_urls()));

                            intent.putExtra("scene",1);
                            intent.putExtra("id",dataBeanTIan.getAuction_id());//编辑的话使用
                            intent.putExtra("start_price",dataBeanTIan.getStart_price());//起拍价
                            intent.putExtra("incre_price",dataBeanTIan.getIncre_price());//加价幅度
                            intent.putExtra("deposit_price",dataBeanTIan.getDeposit_price());//保证金
                            intent.putExtra("title",dataBeanTIan.getTitle());
                            intent.putExtra("author",dataBeanTIan.getAuthor());//作者
                            intent.putExtra("material",dataBeanTIan.getMaterial());//材料
                            intent.putExtra("complete_year",dataBeanTIan.getComplete_year());//年代
                            intent.putExtra("width",dataBeanTIan.getWidth());//宽
                            intent.putExtra("height",dataBeanTIan.getHeight());//长
                            intent.putExtra("pics",dataBeanTIan.getPics());

                            intent.putExtra("editen",1);
                            intent.putExtra("stime",dataBeanTIan.getStime());//开始时间
                            intent.putExtra("etime",dataBeanTIan.getEtime());//结束时间
                            intent.putExtra("category",dataBeanTIan.getCategory_id());
                            intent.putExtra("kind",dataBeanTIan.getKind());

                            intent.putExtra("agentId",dataBeanTIan.getAgent_id());

                            intent.putExtra("editOne",1);

                            intent.putExtra("day",1);

                            intent.putExtra("tid",tid);

                            intent.putExtra("category_id",dataBeanTIan.getCategory_id());

                            List<VideoDto> video = dataBeanTIan.getVideo();

                            if(ObjectUtils.isNotEmpty(video)){
                                intent.putExtra("video",JSON.toJSONString(video.get(0)));
                            }

                            List<HeyingDto> heying = dataBeanTIan.getHeying();

                            if(ObjectUtils.isNotEmpty(heying)){
                                intent.putExtra("heying",JSON.toJSONString(heying.get(0)));
                            }

                            // remaining pictures after the main and scene images, comma separated
                            String ss="";
                            // Starts at index 2 because 0 and 1 went to the main and scene extras.
                            // With four pictures this gives "p2,p3," including a trailing comma;
                            // with two or fewer it stays empty.
                            for (int i = 2; i < dataBeanTIan.getPic_urls().size(); i++) {
                                ss=ss+dataBeanTIan.getPic_urls().get(i).getPreview()+",";
                            }

                            intent.putExtra("pics_url",ss);
                            intent.putExtra("author_desc",dataBeanTIan.getAuthor_desc());
                            intent.putExtra("edit",2);

                            startActivity(intent);

                        }
                    }


                }
                break;
                case 817: {

                    if (m.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(m.obj.toString());
                            // Status 0 is treated as success: the message is shown, paging state
                            // is reset and page 1 is reloaded. Any other status only shows the
                            // message.
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                page=1;
                                max_id=1;
                                manageListDtos=new ArrayList<>();
                                getAllMedals();
                                return;
                            }else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }


                    }
                }
                break;

                case 819:
                {
                    if(ObjectUtils.isNotEmpty(m.obj)){
                        try {

                            // The reply must be a JSON array of SoloLogDto. A parse failure lands
                            // in the catch, which rolls back max_id so the next pull-up asks for
                            // the same page.
                            List<SoloLogDto> shanCHUSai = JSON.parseArray(m.obj.toString(),SoloLogDto.class);

                            if(ObjectUtils.isNotEmpty(shanCHUSai)){
                                // An empty list means a fresh start (initial load or a reset), so
                                // a new adapter is made. Otherwise the page is appended to the
                                // list the current adapter already holds.
                                if(ObjectUtils.isEmpty(manageListDtos)){
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(shanCHUSai);
                                    setAdater(manageListDtos);

                                }else {
                                    manageListDtos.addAll(shanCHUSai);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            }else if(max_id>1){
                                max_id=max_id-1;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            if(max_id>1) max_id=max_id-1;
                        }


                    }else {
                        // A null reply, from a failed call or an empty answer, also undoes the
                        // increment and shows a short toast.
                        if(max_id>1) max_id=max_id-1;
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    // Reached on every path of this branch, so the pull-to-refresh indicator
                    // always stops.
                    pull_refresh_list.onRefreshComplete();


                }
                break;
                case 821: {

                    if (m.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(m.obj.toString());
                            // Same success handling as code 817: show the message, reset to page 1
                            // with an empty list, and reload.
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                page=1;
                                max_id=1;
                                manageListDtos=new ArrayList<>();
                                getAllMedals();
                                return;
                            }else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }


                    }
                }
                break;


                case 1001:
                {
                    if(ObjectUtils.isNotEmpty(smallDialog)){
                        smallDialog.dismiss();
                    }
                    if (m.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(m.obj.toString());

                            // On success this reloads without resetting max_id or clearing the
                            // list, so the 819 branch appends that page to the rows already shown.
                            if (jsonObject.getInt("status") == 0) {
                                String msg = jsonObject.getString("msg");
                                ToastUtils.showLongToast("成功");
                                getAllMedals();
                                return;
                            }
                            ToastUtils.showLongToast(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }

                    }


                }
                break;


                case 1002:
                {

                    try {

                        // A null reply makes toString fail; the catch swallows this, so no choice
                        // dialog appears.
                        allOptionsModelList = JSON.parseArray(m.obj.toString(), AllOptionsModel.class);
                        alertTypeList();

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                break;

                default:
                    break;
            }
        }
    }

    private TaskHandler mHandler = new TaskHandler();







    @Override
    public void initData() {
        // The wait dialog exists only from here on. Load methods called before this run without
        // showing it, because each one checks for null first.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();
    }

    /**
     * Starts the chain for moving an auction: store its id, load the time options (code 1002),
     * show them in alertTypeList, and send the choice to contribToOther (code 1001).
     */
    private void shangJia(ManageListDto manageListDto) {

        auction_id = manageListDto.getAuction_id();

        getAllTimeOptions();

    }


    public  void getAllTimeOptions(){
        if(ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                try {
                    msg.obj=new Api.Auction().getAllTimeOptions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();

    }
    /**
     * Returns quietly when there are no options, so a failed or empty 1002 reply shows no dialog.
     */
    private void alertTypeList() {



        if (ObjectUtils.isEmpty(allOptionsModelList)) return;

        List<String> filter = new ArrayList<>();

        // Titles are added in list order, so the index a tap reports is also the index into
        // allOptionsModelList.
        for (AllOptionsModel allOptionsModel : allOptionsModelList) {
            filter.add(  allOptionsModel.getTitle());
        }
        String[] items = new String[filter.size()];

        items = filter.toArray(items);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("选择");

        builder.setItems(items, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                AllOptionsModel allOptionsModel = allOptionsModelList.get(which);
                String title = allOptionsModel.getTitle();

                // tid is stored in the field because contribToOther's worker thread reads it from
                // there rather than taking it as a parameter.
                tid=allOptionsModel.getTid();
                cid=allOptionsModel.getCid();

                // Uses auction_id as stored by shangJia; the chosen option supplies the category.
                contribToOther(cid,auction_id);


            }
        });
        builder.show();

    }

    /**
     * Passes auctionId, category_id and the current tid to the server in that order; the reply is
     * handled as code 1001.
     */
    public  void contribToOther(final int category_id, final int auctionId){
        if(ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    msg.obj=new Api.Auction().contribToOther(auctionId,category_id,tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();

    }


}
