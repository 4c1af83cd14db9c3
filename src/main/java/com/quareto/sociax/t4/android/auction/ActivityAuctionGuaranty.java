/*
 * Takes an auction bid deposit through Alipay or WeChat Pay. Tapping pay starts a chain of worker
 * threads that each report to one handler by message code. Code 810 carries the deposit order,
 * whose deposit_id feeds the signing request. Code 811 carries the signed payload, which either
 * starts an Alipay payV2 call that returns as 326 or builds a WeChat PayReq. The submitorder flag
 * blocks repeat taps until a step ends, and the wait dialog stays open across 810 and 811. Rules
 * HTML from the intent is shown in a WebView with images stretched to full width.
 */
package com.quareto.sociax.t4.android.auction;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.alipay.PayResult;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.ShopOrderSign;
import com.quareto.sociax.t4.gson.WxGson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
*@describe 出价保证金
*/
public class ActivityAuctionGuaranty extends QuaretoAbscractActivity{
    private String rules;
    private String deposit_price;
    private int id;
    /**
     * Multiplier for the deduction hint; the hint row is made visible only when it is above 1.
     */
    private int inflate;
    private TextView tv_price;
    private RelativeLayout rl_pay_zfb;
    private RelativeLayout rl_pay_wx;
    private ImageView img_select_zfb;
    private ImageView img_select_wx;
    private WebView web_view;
    /**
     * Filled from the 810 reply and sent with the signing request in getid.
     */
    private int deposit_id;
    /**
     * Starts at 1, which matches neither method, so the pay button asks for a choice until a row
     * sets 2 (Alipay) or 3 (WeChat).
     */
    private int payment=1;          //支付方式
    /**
     * Derived from payment inside getid just before the signing request.
     */
    private String payment_code;
    private TaskHandler mHandler = new TaskHandler();
    private Button btn_exit;//付款
    /**
     * Static, so it is shared by every instance. onResume closes the screen while it is true.
     */
    public static boolean dest = false;
    /**
     * True while a pay tap may start a new order. It is cleared on tap and set again by each
     * failure path and each finished step that does not close the screen.
     */
    private boolean submitorder=true;
    private SmallDialog smallDialog;
    private TextView di_tv;
    private RelativeLayout di_rl;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared flag so the next instance of this screen does not close itself on
        // resume.
        dest = false;
    }

    //用异步线程调用支付接口
    public void getorder(final String orderInfo){
        //使用新线程，因为支付操作也是耗时的操作
        new Thread(new Runnable() {
            // payV2 blocks until the Alipay flow ends, so it runs off the main thread. Its result
            // map reaches the handler as message 326.
            @Override
            public void run() {
                //新建Message对象，并将要发送的消息添加到消息对象中
                Message msg=new Message();
                //定义接收的消息
                msg.what=326;
                //构造PayTask对象
                PayTask alipay=new PayTask(ActivityAuctionGuaranty.this);
                //调用支付接口，获取支付结果，并添加到消息对象中
                msg.obj=alipay.payV2(orderInfo,true);
                //发送消息
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    //微信支付接口
    private void wxpay(WxGson wxGsonData){
        // Fills a PayReq from the signed data of a successful 811 reply and hands it to the WeChat
        // SDK. No result comes back to this handler, so the 811 branch re-enables the pay button
        // right after sending.
        IWXAPI api = WXAPIFactory.createWXAPI(ActivityAuctionGuaranty.this, "WX_APP_ID_PLACEHOLDER");
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        PayReq payReq = new PayReq();
        payReq.appId = "WX_APP_ID_PLACEHOLDER";
        payReq.partnerId = wxGsonData.getData().getPartnerid();
        payReq.prepayId = wxGsonData.getData().getPrepayid();
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = wxGsonData.getData().getNoncestr();
        payReq.timeStamp = wxGsonData.getData().getTimestamp();
        payReq.sign = wxGsonData.getData().getSign();
        api.sendReq(payReq);
        Quareto.setWxsum(8);
    }

    //出价保证金获取支付签名
    public void getid(){
        // Started from the 810 branch once deposit_id is known. If the request throws, msg.obj
        // stays null and the 811 branch reports failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg=new Message();
                msg.what=811;
                if(payment==3){
                    payment_code="wxpay";
                }else if(payment==2){
                    payment_code="alipay";
                }
                try{
                    String data=new Api.Auction().getDepositSign(deposit_id,deposit_price,payment_code,"deposit");
                    msg.obj=data;
                }catch (Exception e){
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    //出价保证金获取订单接口
    public void getAllMedals(){
        // Requests the deposit order for the auction id from the intent. A thrown exception leaves
        // msg.obj null, which the 810 branch treats as failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg=new Message();
                msg.what=810;
                try{
                    String data=new Api.Auction().getDepositOrder(String.valueOf(id));
                    msg.obj=data;
                }catch (Exception e){
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        rules = intent.getStringExtra("rules");
        deposit_price = intent.getStringExtra("deposit_price");
        // Falls back to 0 when the intent carries no id.
        id = intent.getIntExtra("id",0);
        inflate=intent.getIntExtra("inflate",0);
        initview();
        initListener();
        // Example: deposit_price "100" and inflate 5 give 100.0 × 5, shown as "竞拍成功后可抵￥500.0".
        if(inflate>1){
            double price = Double.parseDouble(deposit_price);
            di_rl.setVisibility(View.VISIBLE);
            di_tv.setText("竞拍成功后可抵￥"+price*inflate);
        }
    }
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 326:
                    // Alipay result. 9000 closes the screen, 8000 means still confirming, and
                    // anything else is failure. Only the non-closing cases re-enable the pay
                    // button.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // 获取交易状态码
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ActivityAuctionGuaranty.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(ActivityAuctionGuaranty.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        submitorder = true;
                    } else {
                        Toast.makeText(ActivityAuctionGuaranty.this, "支付失败", Toast.LENGTH_SHORT).show();
                        submitorder = true;
                    }
                    break;
                case 810:
                    if(msg.obj!=null){
                        try{
                            JSONObject json = new JSONObject(msg.obj.toString());
                            // Status 0 keeps the wait dialog open and submitorder false while
                            // getid runs. Every other outcome resets both.
                            if(json.getInt("status")==0){
                                deposit_id=json.getInt("deposit_id");
                                getid();
                            }else{
                                ToastUtils.showShort(json.getString("msg"));
                                submitorder = true;
                                smallDialog.dismiss();
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            Toast.makeText(ActivityAuctionGuaranty.this, "支付失败", Toast.LENGTH_LONG).show();
                            submitorder = true;
                            smallDialog.dismiss();
                        }
                    }else{
                        Toast.makeText(ActivityAuctionGuaranty.this, "支付失败", Toast.LENGTH_LONG).show();
                        submitorder = true;
                        smallDialog.dismiss();
                    }
                    break;
                case 811:
                    if(msg.obj!=null){
                        // The chosen payment decides whether the reply is parsed as an Alipay
                        // order string or as WeChat sign data.
                        if(payment==2){
                            try{
                                Gson googleJson = new GsonBuilder().serializeNulls().create();
                                ShopOrderSign result = googleJson.fromJson(String.valueOf(msg.obj), ShopOrderSign.class);
                                if(result.getStatus()==0){
                                    String data=result.getData();
                                    getorder(data);
                                    smallDialog.dismiss();
                                    // Leaves the switch before the shared reset below, so
                                    // submitorder stays false until message 326 reports the Alipay
                                    // result.
                                    break;
                                }else{
                                    Toast.makeText(ActivityAuctionGuaranty.this, result.getMsg(), Toast.LENGTH_LONG).show();
                                    submitorder = true;
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                Toast.makeText(ActivityAuctionGuaranty.this, "支付失败", Toast.LENGTH_LONG).show();
                                submitorder = true;
                            }

                        }else if(payment==3){
                            try{
                                Gson googleJson = new GsonBuilder().serializeNulls().create();
                                WxGson result = googleJson.fromJson(String.valueOf(msg.obj), WxGson.class);
                                if(result.getStatus()==0){
                                    wxpay(result);
                                    submitorder = true;
                                }else{
                                    Toast.makeText(ActivityAuctionGuaranty.this, result.getMsg(), Toast.LENGTH_LONG).show();
                                    submitorder = true;
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                Toast.makeText(ActivityAuctionGuaranty.this, "支付失败", Toast.LENGTH_LONG).show();
                                submitorder = true;
                            }
                        }
                    }else{
                        // A null reply means the signing request threw.
                        Toast.makeText(ActivityAuctionGuaranty.this, "支付失败", Toast.LENGTH_LONG).show();
                    }
                    // Every 811 outcome except a started Alipay request ends here: the pay button
                    // is re-enabled and the wait dialog closed.
                    submitorder = true;
                    smallDialog.dismiss();
                    break;
            }
        }
    }
    private void initview() {
        di_tv=(TextView) findViewById(R.id.di_tv);
        di_rl=(RelativeLayout) findViewById(R.id.di_rl);
        tv_price=(TextView) findViewById(R.id.tv_price);
        tv_price.setText("¥"+deposit_price);

        rl_pay_zfb=(RelativeLayout) findViewById(R.id.rl_pay_zfb);
        rl_pay_wx=(RelativeLayout) findViewById(R.id.rl_pay_wx);
        img_select_zfb=(ImageView) findViewById(R.id.img_select_zfb);
        img_select_wx=(ImageView) findViewById(R.id.img_select_wx);
        btn_exit=(Button) findViewById(R.id.btn_exit);

        web_view = (WebView) findViewById(R.id.web_view);
        //替换WebView图片大小
        if(!StringUtils.isEmpty(rules)){
            Document doc = Jsoup.parse(rules);
            Elements elements = doc.getElementsByTag("img");
            if (elements.size()!=0){
                for (Element element : elements) {
                    element.attr("style","width:100%");
                }
            }
            String newRules = doc.toString();
            //加载自定义标签数据
            web_view.loadDataWithBaseURL(Api.getHost(), newRules, "text/html", "utf-8", null);
        }

    }

    private void initListener() {
        rl_pay_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_select_zfb.setImageResource(R.drawable.img_selected);
                img_select_wx.setImageResource(R.drawable.img_noselected);
                payment=2;
            }
        });
        rl_pay_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_select_zfb.setImageResource(R.drawable.img_noselected);
                img_select_wx.setImageResource(R.drawable.img_selected);
                payment=3;
            }
        });

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(submitorder){
                    submitorder=false;
                    // The single | evaluates both comparisons, so the check is true exactly when
                    // payment is 2 or 3.
                    if(payment == 3|payment==2){
                        smallDialog = new SmallDialog(ActivityAuctionGuaranty.this, getString(R.string.please_wait));
                        smallDialog.show();
                        //获取保证金订单
                        getAllMedals();
                    }else{
                        // Restores the flag because no request was started.
                        submitorder=true;
                        Toast.makeText(ActivityAuctionGuaranty.this, "请选择支付方式", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });
    }
    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, ActivityAuctionGuaranty.this);
    }
    @Override
    public String getTitleCenter() {
        return "出价保证金";
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen if the shared flag is set when it returns to the foreground.
        if(dest){
            finish();
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_guaranty;
    }
}
