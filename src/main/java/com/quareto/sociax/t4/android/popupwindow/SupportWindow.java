/*
 * Full-screen popup that collects an amount and starts a donation payment for a vote entry through
 * either Alipay or WeChat Pay. Tapping pay reads the amount, then a worker thread asks the server
 * for a signed order and posts the reply to TaskHandler, which runs on the thread that built the
 * window. For Alipay the handler starts a second worker thread to run the Alipay PayTask and
 * handles its result map in a later message. For WeChat it hands the order fields straight to the
 * WeChat SDK. payment_type, chosen by toggling rl_pay, decides both what the server is asked for
 * and how its reply is parsed.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alipay.sdk.app.PayTask;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.alipay.PayResult;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.vote.ActivityVoteData;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.ShopOrderSign;
import com.quareto.sociax.t4.gson.WxGson;

import java.util.Map;

public class SupportWindow extends PopupWindow {
    private View mMenuView;
    private Context context;
    private TextView tv_cancel;
    private RelativeLayout rl_pay;
    private TextView tv_pay_way;
    /**
     * 1 selects WeChat Pay and 2 selects Alipay; it starts at 1. It is sent to the server as a
     * string and read again in the handler to pick the reply format.
     */
    private int payment_type = 1;
    private TextView tv_pay;
    private int vid;
    private int uid;
    private EditText edit_money;
    public String amount;
    private SmallDialog smallDialog;
    private final int REQUEST_ZFB = 2;
    private final int REQUEST_WX = 1;
    /**
     * The no-argument Handler is created in the constructor's thread and binds to that thread's
     * Looper, so messages posted from the worker threads are handled where the views may be
     * updated.
     */
    private TaskHandler mHandler = new TaskHandler();
    private boolean submitorder = true;

    public SupportWindow(Context context, int vid, int uid) {
        super(context);
        this.context = context;
        this.vid = vid;
        this.uid = uid;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.support_window, null);
        tv_cancel = mMenuView.findViewById(R.id.tv_cancel);
        rl_pay = mMenuView.findViewById(R.id.rl_pay);
        tv_pay_way = mMenuView.findViewById(R.id.tv_pay_way);
        tv_pay = mMenuView.findViewById(R.id.tv_pay);
        edit_money = mMenuView.findViewById(R.id.edit_money);
        smallDialog = new SmallDialog(context, context.getString(R.string.please_wait));
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // Lets the window resize when the soft keyboard opens for edit_money.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(dw);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rl_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap switches between the two methods and relabels tv_pay_way; the choice is
                // used on the next pay tap.
                if (payment_type == 1) {
                    payment_type = 2;
                    tv_pay_way.setText("使用支付宝付款");
                } else {
                    payment_type = 1;
                    tv_pay_way.setText("使用微信付款");
                }
            }
        });
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wait dialog stays up until the handler finishes the server-reply case,
                // whatever its outcome.
                smallDialog.show();
                // the request thread reads amount, so it must be set first
                amount = edit_money.getText().toString();
                getAllMedals();
            }
        });
    }

    /**
     * Requests the signed order off the main thread. amount is parsed here, so a blank or
     * non-numeric entry such as "12.5" throws NumberFormatException. That exception is caught,
     * msg.obj stays null and the handler shows the failure toast. The message is sent in every
     * case, so the wait dialog always gets closed.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 351;
                try {
                    msg.obj = new Api.Event().getVoteDonateSignForApp(vid, uid, Integer.parseInt(amount), String.valueOf(payment_type));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Runs the Alipay SDK's payV2 with the server-supplied order string on a worker thread, since
     * the call blocks until the payment UI returns; true asks the SDK to show its loading
     * indicator. context must be an Activity, or the cast throws ClassCastException.
     */
    public void getorder(final String str) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 326;
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> result = alipay.payV2(str, true);
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Dispatches on msg.what: 351 carries the server's order reply as a JSON string, and 326
     * carries the Alipay result map from getorder.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //支付
                case 351:
                    if (msg.obj != null) {
                        // Alipay replies carry a ready order string in data, which is passed
                        // unchanged to the SDK; a non-zero status shows the server's msg instead.
                        if (payment_type == 2) {
                            try {
                                ShopOrderSign shopOrderSign = new GsonBuilder().serializeNulls().create().fromJson(String.valueOf(msg.obj), ShopOrderSign.class);
                                if (shopOrderSign.getStatus() == 0) {
                                    final String str = shopOrderSign.getData();
                                    getorder(str);
                                } else {
                                    ToastUtils.showLongToast(shopOrderSign.getMsg());
                                    submitorder = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                submitorder = true;
                                Toast.makeText(context, "支持失败", Toast.LENGTH_LONG).show();
                            }
                        } else if (payment_type == 1) {

                            try {
                                // WeChat replies carry structured prepay fields in data; a parse
                                // error, or a null data object reaching wxpay, lands in the catch
                                // and shows the failure toast.
                                WxGson gson = new GsonBuilder().serializeNulls().create().fromJson(String.valueOf(msg.obj), WxGson.class);
                                if (gson.getStatus() == 0) {
                                    //注册微信appid

                                    wxpay(gson);
                                } else {
                                    Toast.makeText(context, gson.getMsg(), Toast.LENGTH_LONG).show();
                                }
                                submitorder = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                submitorder = true;
                                Toast.makeText(context, "支持失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        submitorder = true;
                        Toast.makeText(context, "支持失败", Toast.LENGTH_LONG).show();
                    }
                    // Closes the wait dialog for every outcome of this case; for Alipay the
                    // payment itself is still running on getorder's thread.
                    smallDialog.dismiss();
                    break;
                case 326:
                    @SuppressWarnings("unchecked")
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(context, "支持成功", Toast.LENGTH_SHORT).show();
                        // Only an ActivityVoteData host is passed the paid amount through Resh;
                        // the amount is re-parsed from the same text that was sent to the server.
                        if (context instanceof ActivityVoteData) {
                            ((ActivityVoteData) context).Resh(Integer.parseInt(amount));
                        }
                        dismiss();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            submitorder = true;
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(context, "支持失败", Toast.LENGTH_SHORT).show();
                            submitorder = true;
                        }
                    }
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a WeChat PayReq from the server's prepay fields, with packageValue set to the fixed
     * value the WeChat SDK takes for app payments. No result comes back to this class, and the
     * window stays open after sendReq.
     */
    private void wxpay(WxGson gson) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        //PayReq
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = gson.getData().getPartnerid();
        request.prepayId = gson.getData().getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = gson.getData().getNoncestr();
        request.timeStamp = gson.getData().getTimestamp();
        request.sign = gson.getData().getSign();
        api.sendReq(request);
        Quareto.setWxsum(4);
    }
}
