/*
 * Shows the signed-in user's own auctions as a paged pull-to-refresh list and lets them start a
 * new auction. Each network call (list, delete, sale-status change) runs on a new background
 * thread and posts a Message to mHandler. mHandler's handleMessage runs on the main thread and
 * updates userAuction, the adapter and the page counter. The page field is shared by the refresh
 * listeners, the loader thread and the handler: pull-down and onResume reset it to 1 and empty the
 * list, pull-up advances it, and the handler steps it back when a later page comes back empty or
 * missing. A successful delete or status change reloads from page 1.
 */
package com.quareto.sociax.t4.android.mymaterial;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterMyAuctionEdit;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.certification.ActivityCertification;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.AuctionList;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.thinksnsbase.utils.ActivityStack;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMyAuctionEdit extends QuaretoAbscractActivity {

    private PullToRefreshListView pull_refresh_list;
    private ImageView image_back;
    private SemiCircleRectView tv_manage;

    private AdapterMyAuctionEdit adapterMyAuctionEdit;

    /**
     * 1-based page number sent to the server. The handler rolls it back by one after an empty or
     * failed page beyond the first, so the next pull-up asks for the same page again.
     */
    private int page = 1;

    /**
     * Path of the last image picked for a new auction, taken from the picker's first result in
     * onActivityResult.
     */
    private String edit;
    /**
     * Backing list shared with AdapterMyAuctionEdit. Each loaded page is appended to it, and it is
     * emptied before every reload from page 1, so it holds pages 1 to page in order.
     */
    public List<AuctionList.AuctionListBean> userAuction = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The list is not loaded here because onResume, which always follows onCreate, does the
        // first load.
        super.onCreateNoTitle(savedInstanceState);
        initview();
        initListener();
    }

    private void initview() {
        image_back = findViewById(R.id.image_back);
        tv_manage = findViewById(R.id.tv_manage);
        pull_refresh_list = findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page); initListener
        // handles both.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);

        adapterMyAuctionEdit = new AdapterMyAuctionEdit(this, userAuction);
        pull_refresh_list.setAdapter(adapterMyAuctionEdit);
    }

    private void initListener() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before clearing so the loader thread requests page 1. Notifying the
                // adapter right away removes the stale rows while the request runs.
                page = 1;
                userAuction.clear();
                adapterMyAuctionEdit.notifyDataSetChanged();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advanced before the request is made. If the server returns no rows or nothing at
                // all, the handler moves page back.
                page++;
                getAllMedals();
            }
        });

        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActivityMyAuctionEdit.this, ActivityAuctionDetails.class);
                // Row positions here run one ahead of userAuction, so position 1 is index 0. The
                // auction id is what the details screen is given to load.
                intent.putExtra("id", userAuction.get(position - 1).getAuction_id());
                intent.putExtra("from_top", true);
                // onActivityResult does not handle request code 0, but returning from details
                // still reloads the list through onResume.
                startActivityForResult(intent,0);
            }
        });

        tv_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null phone, the literal text "null" or an empty string all count as not
                // certified. In that case the dialog offers the certification screen and the
                // method returns without opening the picker.
                if (Quareto.getMy().getPhone()==null||Quareto.getMy().getPhone().equals("null")||Quareto.getMy().getPhone().equals("")) {
                    PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ActivityMyAuctionEdit.this);
                    builder.setMessage("您还未认证，请认证后再拍卖?", 18);
                    builder.setTitle(null, 0);
                    builder.setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityStack.startActivity(ActivityMyAuctionEdit.this, ActivityCertification.class);
                        }
                    });
                    builder.setNegativeButton("不认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    return;
                }
                // The picker allows one image, hides the camera tile and starts with nothing
                // preselected. Its result comes back to onActivityResult under request code 156.
                Intent intent = new Intent(ActivityMyAuctionEdit.this, MultiImageSelectorActivity.class);
                int maxSelectNumber = 1;
                intent.putExtra("max_select_count", maxSelectNumber);
                intent.putExtra("show_camera", false);
                intent.putExtra("select_count_mode", 1);
                intent.putStringArrayListExtra("default_list", new ArrayList<>());
                startActivityForResult(intent, 156);
            }
        });
    }


    /**
     * Runs after onCreate and again after returning from any launched screen, so it does the first
     * load and refreshes the list after details, certification or release. userAuction is cleared
     * here without notifying the adapter; the handler notifies once the page arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        userAuction.clear();
        getAllMedals();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of the picker, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 156:
                    List<String> paths = data.getStringArrayListExtra("select_result");
                    // 是否是原图
                    boolean isOriginal = data.getBooleanExtra("select_original", false);
                    // Only the first path is used, which matches the one-image limit set when the
                    // picker was opened. It is wrapped in a one-element list and sent to the
                    // release screen with auction set to 1.
                    edit = paths.get(0);
                    List<String> str = new ArrayList<>();
                    str.add(edit);
                    Intent intent = new Intent(this, ActivityReleaseScenarios.class);
                    intent.putExtra("list", (Serializable) str);
                    intent.putExtra("auction", 1);
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_auction_edit;
    }

    /**
     * Loads one page of the current user's auctions off the main thread. The page field is read
     * when the thread runs, not when this method is called. If the request throws, message.obj
     * stays null and the handler treats the page as failed.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = AuctionList;
                try {
                    Api.Auction user = new Api.Auction();
                    message.obj = user.getAuctionListByUid(Quareto.getMy().getUid(), page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Sends a delete for the given auction off the main thread. The reply is a JSON object whose
     * status 0 means success; it is handled under DelAuctionCategory.
     */
    public void delAuctionCategory(int auction_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = DelAuctionCategory;
                try {
                    Api.Auction FloatApi = new Api.Auction();
                    message.obj = FloatApi.getDelAuction(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Sends a new is_xiangou value for the auction id off the main thread. The reply is handled
     * like a delete: status 0 triggers a reload from page 1.
     */
    public void changeSaleStatus(int id, int is_xiangou) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = ChangeSaleStatus;
                try {
                    Api.Auction FloatApi = new Api.Auction();
                    message.obj = FloatApi.changeSaleStatus(id, is_xiangou);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }


    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views and the adapter. The three what codes below only need to be distinct so
     * that handleMessage can route the replies.
     */
    private TaskHandler mHandler = new TaskHandler();
    private final static int AuctionList = 819;
    private final static int DelAuctionCategory = 817;
    private final static int ChangeSaleStatus = 821;

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case AuctionList:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type type = new TypeToken<List<AuctionList.AuctionListBean>>() {
                        }.getType();
                        // The list reply is a JSON array of AuctionListBean. The TypeToken carries
                        // the generic element type, which Gson cannot get from a class literal.
                        List<AuctionList.AuctionListBean> auctionList = gson.fromJson(msg.obj.toString(), type);
                        if (auctionList.size() > 0) {
                            userAuction.addAll(auctionList);
                        } else {
                            // On an empty page 1 the user has no auctions, so a different toast is
                            // shown and page stays 1. On an empty later page, say 3, page drops
                            // back to 2 so the next pull-up retries page 3.
                            String toastTxt = "到底了";
                            if (page == 1) {
                                toastTxt = "空空的";
                            } else {
                                page--;
                            }
                            ToastUtils.showLongToast(toastTxt);
                        }
                        adapterMyAuctionEdit.notifyDataSetChanged();
                    } else {
                        // A null obj means the request threw or returned nothing. Page is rolled
                        // back the same way but never below 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                    // Called on every outcome of a list load so the pull-to-refresh indicator
                    // always stops.
                    pull_refresh_list.onRefreshComplete();
                    break;

                case DelAuctionCategory:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // Status 0 is success, and the server's msg is shown in both cases. On
                            // success the whole list is rebuilt from page 1 so the removed auction
                            // disappears.
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                page = 1;
                                userAuction.clear();
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case ChangeSaleStatus:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // Handled the same as a delete: a changed sale status is picked up by
                            // reloading every page from 1.
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                page = 1;
                                userAuction.clear();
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

    @Override
    public String getTitleCenter() {
        return null;
    }
}
