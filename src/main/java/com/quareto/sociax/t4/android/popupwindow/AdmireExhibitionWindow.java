/*
 * Popup for tipping an exhibition item by WeChat or Alipay. Tapping pay reads the typed amount and
 * shows a wait dialog. A worker thread then asks the server to sign a donation order for the item
 * id, content type and chosen method, and the reply comes back to TaskHandler as message 351. For
 * Alipay, the signed order string goes to getorder, whose own thread runs the Alipay SDK and posts
 * the result back as message 326. For WeChat, wxpay passes a PayReq to the WeChat app. The field
 * payment_type is shared by the click listeners, the request thread and the handler.
 */
package com.quareto.sociax.t4.android.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.alipay.PayResult;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.ShopOrderSignStore;
import com.quareto.sociax.t4.gson.WxGsonStore;

import java.util.Map;

/**
 * 赞赏窗口
 */
public class AdmireExhibitionWindow extends PopupWindow {
    private TextView tv_cancel;
    private RelativeLayout rl_pay;
    private TextView tv_pay_way;
    private TextView tv_pay;
    private EditText edit_money;
    private View mMenuView;
    private Context context;
    /**
     * Chosen payment method. The toggle labels show that 1 means WeChat and 2 means Alipay. It
     * starts at 1 and is sent to the server as its string form.
     */
    private int payment_type = 1;
    private final int REQUEST_ZFB = 2;
    private final int REQUEST_WX = 1;
    private int id;
    /**
     * Raw text of edit_money, captured on the pay tap and read later by the request thread. No
     * format or emptiness check is made on it here.
     */
    private String amount;
    private int content_type;
    private SmallDialog smallDialog;
    /**
     * Created in a field initializer, so it binds to the Looper of the thread that builds the
     * window. Build the window on the main thread, because handleMessage shows toasts and
     * dismisses views.
     */
    private TaskHandler mHandler= new TaskHandler();
    public AdmireExhibitionWindow(Context context ,int id ,int content_type) {
        super(context);
        this.context = context;
        this.id = id;
        this.content_type = content_type;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.win_admire, null);

        tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        rl_pay = (RelativeLayout) mMenuView.findViewById(R.id.rl_pay);
        tv_pay_way = (TextView) mMenuView.findViewById(R.id.tv_pay_way);
        tv_pay = (TextView) mMenuView.findViewById(R.id.tv_pay);
        edit_money = mMenuView.findViewById(R.id.edit_money);
        smallDialog = new SmallDialog(context, context.getString(R.string.please_wait));
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 点击外部不关闭，窗体可获取焦点
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        // 设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(00000000);
        // 软键盘弹出时调整窗体大小
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setBackgroundDrawable(dw);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Each tap flips the method from 1 to 2 or from 2 to 1 and relabels it. The new value
        // applies from the next pay tap.
        rl_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payment_type == 1){
                    payment_type=2;
                    tv_pay_way.setText("使用支付宝付款");
                }else {
                    payment_type = 1;
                    tv_pay_way.setText("使用微信付款");
                }
            }
        });
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wait dialog stays up until message 351 is handled. Every branch of that case
                // closes it.
                smallDialog.show();
                amount = edit_money.getText().toString();
                getAllMedals();
            }
        });
    }
    /**
     * Requests a signed donation order from the server on a new thread. If the call throws,
     * msg.obj stays null and the handler shows the failure path. Either way one message 351 is
     * sent, so the wait dialog gets closed.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what=351;
                try {
                    // payment_type is read here and read again by the handler when the reply
                    // arrives. It must not change in between, or the reply is parsed as the other
                    // method's type.
                    msg.obj = new Api.Exhibition().signForDonate(amount,String.valueOf(content_type),String.valueOf(id),String.valueOf(payment_type));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    //    调起支付宝支付
    public void getorder(final String info) {
        final String order = info;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 326;
                PayTask alipay = new PayTask((Activity) context);
                // payV2 blocks until the user leaves the Alipay flow, so it runs on its own
                // thread. Its result map is posted back as message 326.
                Map<String, String> result = alipay.payV2(order, true);
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 326:// 支付宝返回结果
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Status 9000 counts as paid and 8000 as still being confirmed. Any other
                    // status, including a missing one, shows the failure toast. The popup is
                    // dismissed in all three cases.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(context, "赞赏成功", Toast.LENGTH_SHORT).show();
                        dismiss();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "赞赏失败", Toast.LENGTH_SHORT).show();
                        }
                        submitorder = true;
                    }
                    dismiss();
                    break;
                case 351:
                    if (msg.obj != null) {
                        // The reply is parsed by the current payment_type. Type 2 expects a
                        // ShopOrderSignStore whose data is the Alipay order string; type 1 expects
                        // a WxGsonStore holding WeChat prepay fields.
                        if (payment_type==2){
                            try {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                ShopOrderSignStore store = gson.fromJson(String.valueOf(msg.obj), ShopOrderSignStore.class);
                                int code = store.getErrcode();
                                // Errcode 0 means the order was signed, and anything else shows
                                // the server's errmsg. For example, errcode 0 with an order string
                                // in data leads to getorder(data) and, later, to message 326.
                                if (code == 0) {

                                    String orderInfo = store.getData();
                                    getorder(orderInfo);
                                } else {
                                    ToastUtils.showLongToast(store.getErrmsg());
                                    submitorder = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context,"赞赏失败",1).show();
                                submitorder = true;
                            }
                        }else if (payment_type==1){
                            try {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                WxGsonStore store = gson.fromJson(String.valueOf(msg.obj), WxGsonStore.class);
                                // On errcode 0 the WeChat app is launched, and the popup stays
                                // open, since no WeChat result is posted to this handler.
                                if (store.getErrcode()==0){
                                    wxpay(store);
                                }else {
                                    Toast.makeText(context,store.getErrmsg(),1).show();
                                }
                                submitorder = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context,"赞赏失败",1).show();
                                submitorder = true;
                            }
                        }

                    }else{
                        submitorder = true;
                        Toast.makeText(context, "赞赏失败", Toast.LENGTH_LONG).show();
                    }
                    // Runs after every branch of 351, including Alipay. The dialog therefore
                    // closes once the order is signed, before the Alipay result arrives.
                    smallDialog.dismiss();
                    break;
            }
        }
    }
    /**
     * Fills a WeChat PayReq from the server's prepay data and sends it to the WeChat app. The same
     * app ID string is used to create the API, to register and as request.appId, so all three must
     * match.
     */
    private void wxpay(WxGsonStore store) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        // 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = store.getData().getPartnerid();
        request.prepayId = store.getData().getPrepayid();
        // Fixed package value the WeChat pay request expects alongside the server-signed partner,
        // prepay, nonce, timestamp and sign fields.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = store.getData().getNoncestr();
        request.timeStamp = store.getData().getTimestamp();
        request.sign = store.getData().getSign();

        msgApi.sendReq(request);
        Quareto.setWxsum(3);
    }
    private boolean submitorder=true;
}
