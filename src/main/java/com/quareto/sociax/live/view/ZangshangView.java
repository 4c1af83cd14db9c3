/*
 * A popup lets the user pick a preset sponsorship amount, choose WeChat or Alipay, and start
 * payment for the content whose id is vid. The constructor asks the server for the option list.
 * The option request, the sign requests and the Alipay call each run on a new thread, and each
 * posts a Message to the shared TaskHandler, which dispatches on msg.what. Option results (1001)
 * fill the grid and set payMoney. Sign results (1002 or 351) are parsed according to payment_type
 * and go either to the Alipay PayTask, whose result returns as 326, or to the WeChat API. The
 * fields result, payMoney and payment_type are shared by the click listeners, the worker threads
 * and the handler.
 */
package com.quareto.sociax.live.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.SponsorOptionsAdapter;
import com.quareto.sociax.live.model.SponsorNewModel;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.alipay.PayResult;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.vote.ActivityVoteData;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.ShopOrderSign;
import com.quareto.sociax.t4.gson.WxGson;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZangshangView extends PopupWindow  {


    private EditText edit_money;
    private TextView tv_pay_way;
    private RelativeLayout rl_pay;
    private View mMenuView;
    private TextView tv_pay;
    private TextView tv_cancel;
    private int vid;
    private int uid;
    private SmallDialog smallDialog;
    /**
     * Shows the selected option's amount as "¥ " followed by the number, and is set whenever
     * payMoney is set.
     */
    private final TextView tvMoney;
    private final RecyclerView recyclerView;
    /**
     * Holds one entry per option row from the server; in each row, the element at index 1 is the
     * amount that is shown and paid.
     */
    List<SponsorNewModel> sponsorNewModelList=new ArrayList<>();
    private SponsorOptionsAdapter sponsorOptionsAdapter;
    /**
     * Written by both worker threads: it holds the raw response text, or null when the API call
     * throws.
     */
    private String result;
    /**
     * Stays null until the option list has loaded and its first entry is selected; the signing
     * request sends this value as the amount.
     */
    private String payMoney;
    private final TextView tips_tv;
    /**
     * Holds 1 for WeChat and 2 for Alipay. The rl_pay click flips it, and the handler reads it
     * when a sign response arrives, so the value at response time picks the parse path.
     */
    private int payment_type=1;
    private final int  REQUEST_ZFB = 2;
    private final int REQUEST_WX = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this view, so messages
     * posted from worker threads are handled on that thread.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Must hold a decimal integer string such as "10" before getAllMedals runs or an Alipay
     * success is handled, because both pass it to Integer.parseInt.
     */
    public String amount;
    private boolean submitorder=true;

    private Context context;
    private final ImageView zhifuIv;

    /**
     * The option request starts before the layout is inflated. This works because its message is
     * handled only after the constructor returns on the same looper thread, and by then tvMoney,
     * tips_tv and recyclerView are assigned.
     */
    public ZangshangView(Context context, final int vid, int uid) {
        super(context);
        this.context = context;
        this.vid = vid;
        this.uid = uid;
        // The dialog is shown before each request, and the handler dismisses it on every message
        // it receives.
        smallDialog = new SmallDialog(context, StringUtils.getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getLiveSponsorOptions(uid);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.view_zangshang, null);
        recyclerView = mMenuView.findViewById(R.id.recycler_view);
        rl_pay = (RelativeLayout) mMenuView.findViewById(R.id.rl_pay);
        tv_pay_way = (TextView) mMenuView.findViewById(R.id.tv_pay_way);
        tvMoney = mMenuView.findViewById(R.id.tv1);
        tips_tv = mMenuView.findViewById(R.id.tips_tv);

        zhifuIv = mMenuView.findViewById(R.id.zhifu_iv);

        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // Lets the window resize when the soft keyboard opens.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        zhifuIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money=tvMoney.getText().toString();
                // If payMoney is null, because the options have not loaded or failed to parse, the
                // click only shows the failure toast.
                if (payMoney == null) {
                    Toast.makeText(context, "支持失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 立即打赏
                newSponsorMsgToLive(money,3, vid, payment_type);
            }
        });

        rl_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two methods and updates the label; any value other than 1
                // becomes 1.
                if (payment_type == 1) {
                    payment_type = 2;
                    tv_pay_way.setText("使用支付宝付款");
                } else {
                    payment_type = 1;
                    tv_pay_way.setText("使用微信付款");
                }

            }
        });
    }

    /**
     * Requests a vote-donation sign for vid and uid with amount and payment_type. If the call
     * throws, msg.obj stays null, and the handler takes its failure branch for 351.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 351;
                try {
                    msg.obj = new Api.Event().getVoteDonateSignForApp(vid, uid, Integer.parseInt(amount),String.valueOf(payment_type));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The argument is the order string taken from a sign response. payV2 blocks until the Alipay
     * flow ends, so it runs off the main thread, and context must be an Activity or the cast
     * throws.
     */
    public void getorder(final String s) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 326;
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> payresultmap = alipay.payV2(s, true);
                msg.obj = payresultmap;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取直播支持选项
     * */
    public void getLiveSponsorOptions(final int uid) {

        if(ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;

                try {
                    // On success, result holds the JSON text that case 1001 parses.
                    result=new Api.Auction().getLiveSponsorOptions(String.valueOf(uid));
                } catch (ApiException e) {
                    e.printStackTrace();
                    // A null result makes msg.obj.toString() throw in case 1001; the catch there
                    // leaves the grid unfilled.
                    result=null;
                }
                msg.obj=result;

                mHandler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * 获取签名
     **/
    public void newSponsorMsgToLive(final String money, final int content_type, final int content_id, final int payment_type) {

        if(ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;

                try {
                    // The payMoney field is sent as the amount, together with the given content
                    // type, content id and payment method; the reply text, or null, goes to the
                    // handler as 1002.
                    result=new Api.Auction().getSign(payMoney,content_type,content_id,payment_type);
                } catch (ApiException e) {
                    e.printStackTrace();
                    result=null;
                }
                msg.obj=result;

                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Every message first dismisses the wait dialog, so the dialog of each request closes whatever
     * the outcome.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(ObjectUtils.isNotEmpty(smallDialog)){
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 326:
                    // msg.obj is the result map that payV2 returned in getorder.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(context, "支持成功", Toast.LENGTH_SHORT).show();
                        // Only when the context is an ActivityVoteData is it refreshed, with
                        // amount parsed as an int.
                        if (context instanceof ActivityVoteData) {
                            ((ActivityVoteData) context).Resh(Integer.parseInt(amount));
                        }
                        dismiss();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            submitorder = true;
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(context, "支持失败", Toast.LENGTH_SHORT).show();
                            submitorder = true;
                        }
                    }
                    // Reached on every status, so the popup closes after any Alipay result.
                    dismiss();
                    break;

                // For example, options [[1,10],[2,20]] give two entries; the first is selected,
                // payMoney becomes "10" and tvMoney shows "¥ 10". Any exception from a null
                // response, an empty list or a short row is caught, and the grid is left unset.
                case 1001:
                    try {
                        //options
                        SponsorModel sponsorModel= JSON.parseObject(msg.obj.toString(),SponsorModel.class);
                        //options数据
                        for (List<Integer> integerList : sponsorModel.getOptions()) {
                            SponsorNewModel sponsorNewModel= new SponsorNewModel();
                            sponsorNewModel.setIntegerList(integerList);
                            sponsorNewModelList.add(sponsorNewModel);
                        }
                        tips_tv.setText("安全提示："+sponsorModel.getTips());

                        //默认第一个选项被选中
                        SponsorNewModel sponsorNewModel=sponsorNewModelList.get(0);
                        sponsorNewModel.setSelect(true);
                        payMoney=String.valueOf(sponsorNewModel.getIntegerList().get(1));
                        tvMoney.setText("¥ "+String.valueOf(sponsorNewModel.getIntegerList().get(1)));

                        sponsorOptionsAdapter = new SponsorOptionsAdapter(context,sponsorNewModelList);
                        sponsorOptionsAdapter.setOnItemClickListenner(new SponsorOptionsAdapter.onItemClickListenner() {
                            @Override
                            public void onItemClick(int pos, SponsorNewModel model) {
                                // The clicked model is selected and its amount copied to tvMoney
                                // and payMoney. Every other model is deselected, and the adapter
                                // then redraws all cells.
                                for (SponsorNewModel sponsorNewModel : sponsorNewModelList) {
                                    if (sponsorNewModel.equals(model)) {
                                        model.setSelect(true);
                                        tvMoney.setText("¥ "+String.valueOf(sponsorNewModel.getIntegerList().get(1)));
                                        payMoney=String.valueOf(sponsorNewModel.getIntegerList().get(1));
                                    } else {
                                        sponsorNewModel.setSelect(false);
                                    }
                                }
                                sponsorOptionsAdapter.notifyDataSetChanged();
                            }
                        });
                        // Lays the options out in three columns that scroll vertically.
                        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,3);
                        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        recyclerView.setAdapter(sponsorOptionsAdapter);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;

                // The vote donation sign (351) is read as the sponsor sign is.
                case 351:
                case 1002:
                    // msg.obj is null when the sign API threw, so both sign paths fall through to
                    // the failure toast.
                    if (msg.obj != null) {
                        // 支付宝
                        if (payment_type==2) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            try {
                                String tip = String.valueOf(msg.obj);
                                ShopOrderSign shopOrderSign = gson.fromJson(tip, ShopOrderSign.class);

                                // Status 0 means data holds the order string for the Alipay SDK;
                                // any other status shows the server's message.
                                if (shopOrderSign.getStatus() == 0) {
                                    String data = shopOrderSign.getData();
                                    getorder(data);
                                } else {
                                    ToastUtils.showLongToast(shopOrderSign.getMsg());
                                    submitorder = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context, "支持失败", Toast.LENGTH_LONG).show();
                                submitorder = true;
                            }
                        }else  if (payment_type==1){
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            try {
                                WxGson wxGson = gson.fromJson(String.valueOf(msg.obj), WxGson.class);
                                // Status 0 hands the parsed data to wxpay; any other status shows
                                // the server's message.
                                if (wxGson.getStatus() == 0) {
                                    wxpay(wxGson);
                                } else {
                                    Toast.makeText(context, wxGson.getMsg(), Toast.LENGTH_LONG).show();
                                }
                                submitorder = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context, "支持失败", Toast.LENGTH_LONG).show();
                                submitorder = true;

                            }
                        }
                    } else {
                        submitorder = true;
                        Toast.makeText(context, "支持失败", Toast.LENGTH_LONG).show();
                    }
                    smallDialog.dismiss();
                    break;

            }
        }
    }

    /**
     * Copies the fields signed by the server into a PayReq with the fixed package value
     * "Sign=WXPay" and sends it through the WeChat API. The same app id string goes to
     * createWXAPI, registerApp and PayReq.appId. The payment result is not returned to this
     * method.
     */
    private void wxpay(WxGson wx) {
        //包装支付数据
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");  //APPID
        api.registerApp("YOUR_WECHAT_APP_ID");
        final PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        // 服务器返回的商户号
        request.partnerId = wx.getData().getPartnerid();
        // 微信返回的支付交易会话ID
        request.prepayId = wx.getData().getPrepayid();
        // 根据财付通文档填写的数据和签名
        request.packageValue = "Sign=WXPay";
        // 随机编码，为了防止重复的，在后台生成
        request.nonceStr = wx.getData().getNoncestr();
        // 这个是时间戳
        request.timeStamp = wx.getData().getTimestamp();
        // 签名
        request.sign = wx.getData().getSign();
        api.sendReq(request);
        Quareto.setWxsum(3);

    }
}
