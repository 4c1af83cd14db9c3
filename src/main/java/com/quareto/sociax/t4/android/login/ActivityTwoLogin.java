/*
 * Shows a login screen that signs the user in with an account and password, or through one of
 * three ShareSDK platforms, and links to registration and password recovery. Password login calls
 * Api.Oauth.authorize with mListener. Its first success returns a ModelUser, which starts a
 * profile request through the same listener and push-device registration; the second success
 * stores the profile as the current user and saves it locally. ActivityHandler runs on a Worker
 * thread's looper and handles site checks and the push registration reply, while DialogHandler
 * runs on the UI thread and drives the progress dialog and closes the screen. The worker and both
 * handlers sit in static fields, so each new instance replaces the previous ones.
 */
package com.quareto.sociax.t4.android.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.zhenji.R;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.concurrent.Worker;
import com.quareto.sociax.db.UserSqlHelper;
import com.quareto.sociax.live.model.LoginEvent;
import com.quareto.sociax.t4.android.Listener.ListenerSociax;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.QuaretoActivity;
import com.quareto.sociax.t4.android.function.FunctionThirdPlatForm;
import com.quareto.sociax.t4.android.temp.T4ForgetPasswordActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.exception.VerifyErrorException;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.exception.DataInvalidException;
import com.quareto.sociax.thinksnsbase.exception.ListAreEmptyException;
import com.quareto.sociax.thinksnsbase.network.ApiHttpClient;
import com.quareto.sociax.thinksnsbase.utils.ActivityStack;
import com.quareto.sociax.thinksnsbase.utils.Anim;
import com.quareto.sociax.unit.SociaxUIUtils;
import com.quareto.tschat.chat.TSChatManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity登录<br>
 */
public class ActivityTwoLogin extends QuaretoAbscractActivity implements OnClickListener{
    /**
     * Set in initWorker; registerDevice posts to it from a plain background thread, and its
     * messages run on the worker's looper.
     */
    protected static ActivityHandler handler;
    /**
     * Null until the first login tap, which builds it on the UI thread so its messages are handled
     * on the main looper.
     */
    private static DialogHandler dialogHandler;
    private Button bt_forget;//忘记密码 按钮
    private Button bt_register;//注册
    private Button bt_login;//登陆

    private TextView img_login_sina,img_login_qq,img_login_weichat;

    private EditText tv_password;//密码输入框
    private AutoCompleteTextView tv_username;//邮箱输入框
    private SmallDialog dialog;
    /**
     * Worker whose looper backs handler; ActivityHandler also uses it to reach the application and
     * to sleep between error messages.
     */
    private static Worker thread;

    private FunctionThirdPlatForm fc_third;
    private static final String TAG = "LoginActivity";
    private ImageView tv_title_left;

    private static ActivityTwoLogin instance;
    /**
     * Returns the most recently created instance, or null before any onCreate has run.
     */
    public static ActivityTwoLogin getInstance(){
        return instance;
    }
    /**
     * Reacts to msg.what on the worker thread and reports outcomes to dialogHandler through arg1
     * (which DialogHandler branch) and arg2 (a 1/0 flag).
     */
    private static final class ActivityHandler extends Handler {
        private static final long SLEEP_TIME = 2000;
        /**
         * Holds the application context rather than the activity; initView and mListener pass it
         * to UserSqlHelper.
         */
        private static Context context;
        public ActivityHandler(Looper looper, Context context) {
            super(looper);
            ActivityHandler.context = context.getApplicationContext();
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Fetched for every message, including the push reply, before the switch runs.
            Api.Sites siteObj = thread.getApp().getSites();
            Message oMsg = new Message();
             Message oMsg2 = new Message();
            try {
                boolean isSupport = false;
                boolean isSupportreg = false;
                switch (msg.what) {
                    case 2:
                        try {
                            isSupport = siteObj.isSupport();
                        } catch (ListAreEmptyException e) {
                            e.printStackTrace();
                            isSupport = false;
                        }
                        // DialogHandler takes no action for SINA_LOGIN, so arg2 is carried but not
                        // read there.
                        oMsg.arg1 = DialogHandler.SINA_LOGIN;
                        oMsg.arg2 = isSupport ? 1 : 0;
                        dialogHandler.sendMessage(oMsg);
                        break;
                    case 3:
                        try {
                            isSupportreg = siteObj.isSupportReg() ;
                        } catch (ListAreEmptyException e) {
                            e.printStackTrace();
                            isSupportreg = false;
                        }
                        oMsg.arg1 = DialogHandler.FOR_REG;
                        oMsg.arg2 = isSupportreg ? 1 : 0;
                        dialogHandler.sendMessage(oMsg);
                        break;
                    // 0x333 as set in registerDevice equals 819 (3*256 + 3*16 + 3); obj holds the
                    // server reply, or null when the request threw.
                    case 819:
                        // 推送设备注册结果
                        if (msg.obj != null) {
                            try {
                                JSONObject json = new JSONObject(msg.obj.toString());
                                // Status 0 reads the message without using it; any other status
                                // shows it as a long toast.
                                if (json.getInt("status") == 0) {
                                    json.getString("msg");
                                } else {
                                    ToastUtils.showLongToast(json.getString("msg"));
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (DataInvalidException e) {
                oMsg.obj = e.getMessage();
                oMsg.arg1 = ActivityTwoLogin.DialogHandler.AUTH_ERROR;
                dialogHandler.sendMessage(oMsg);

                // Sleeps the worker thread, not the UI thread, for two seconds; AUTH_ERROR changes
                // nothing in DialogHandler, so only CLOSE_DIALOG affects the dialog.
                thread.sleep(SLEEP_TIME);

                oMsg2.arg1 = ActivityTwoLogin.DialogHandler.CLOSE_DIALOG;
                dialogHandler.sendMessage(oMsg2);

            } catch (VerifyErrorException e) {
                oMsg.obj = e.getMessage();
                oMsg.arg1 = ActivityTwoLogin.DialogHandler.AUTH_ERROR;
                dialogHandler.sendMessage(oMsg);

                thread.sleep(SLEEP_TIME);

                oMsg2.arg1 = ActivityTwoLogin.DialogHandler.CLOSE_DIALOG;
                dialogHandler.sendMessage(oMsg2);

            } catch (ApiException e) {
                oMsg.obj = e.getMessage();
                oMsg.arg1 = ActivityTwoLogin.DialogHandler.AUTH_ERROR;
                dialogHandler.sendMessage(oMsg);

                thread.sleep(SLEEP_TIME);

                oMsg2.arg1 = ActivityTwoLogin.DialogHandler.CLOSE_DIALOG;
                dialogHandler.sendMessage(oMsg2);
            }
        }
    }

    @Override
    public String getTitleCenter() {
        return "";
    }
    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.ic_login_x, this);
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 进入登录页面时,关闭聊天服务
        TSChatManager.close();
        instance = this;
        // Must run before initView: initWorker sets ActivityHandler.context, which initView hands
        // to UserSqlHelper.
        initIntentData();

        // 获取试图控件
        initView();
        // 控件绑定监听器
        initListener();
    }

    /**
     * 初始化工作线程和ShareSDK
     */
    private void initIntentData() {
        initWorker();
        // Paired with ShareSDK.stopSDK in onDestroy.
        ShareSDK.initSDK(this);
    }
    /**
     * @function 绑定监听器
     */
    private void initListener() {
        bt_forget.setOnClickListener(new OnClickListener() {// 忘记密码
            @Override
            public void onClick(View v) {
                ActivityStack.startActivity(ActivityTwoLogin.this,T4ForgetPasswordActivity.class);
            }

        });


        // Password login: validates input, shows the dialog, then sends an asynchronous authorize
        // request.
        bt_login.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View arg0) {
                String mUsername = tv_username.getText().toString().trim();// 账号
                String mPassword = tv_password.getText().toString().trim(); // 密码
                // 判断是否有用户或密码
                if (TextUtils.isEmpty(mUsername) || TextUtils.isEmpty(mPassword)) {
                    Toast.makeText(ActivityTwoLogin.this, "账户或密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 输入数据完整，开启Dialog
                dialogHandler = new DialogHandler();
                if (!dialog.isShowing()) {
                    dialog.setContent("请稍后...");
                    dialog.show();
                }

                // 提交账号密码进行授权
                Api.Oauth oauth = new Api.Oauth();
                // Both success stages and any error come back through mListener.
                oauth.authorize(mUsername, mPassword, mListener);

            }
        });

        bt_register.setOnClickListener(new OnClickListener() {// 立即注册

            @Override
            public void onClick(View arg0) {
                SociaxUIUtils.startActivity(ActivityTwoLogin.this,ActivityRegister.class);

            }
        });
        // Third-party login with SinaWeibo; the QZone and Wechat handlers below differ only in the
        // platform name.
        img_login_sina.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                fc_third = new FunctionThirdPlatForm( ActivityTwoLogin.this,
                        ShareSDK.getPlatform(ActivityTwoLogin.this, SinaWeibo.NAME));
                dialog.show();
                // The listener is attached after doLogin is called, and each callback dismisses
                // the dialog.
                fc_third.doLogin();
                fc_third.setListenerSociax(new ListenerSociax() {

                    @Override
                    public void onTaskSuccess() {
                        dialog.dismiss();
                        // On success only the cart count request runs here; no user is stored in
                        // this activity.
                        cartnum();
                    }

                    @Override
                    public void onTaskError() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onTaskCancle() {
                        dialog.dismiss();
                    }
                });
            }
        });

        img_login_qq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                fc_third = new FunctionThirdPlatForm(ActivityTwoLogin.this,
                        ShareSDK.getPlatform(ActivityTwoLogin.this, QZone.NAME));
                dialog.show();
                fc_third.doLogin();
                fc_third.setListenerSociax(new ListenerSociax() {

                    @Override
                    public void onTaskSuccess() {
                        dialog.dismiss();
                        cartnum();
                    }

                    @Override
                    public void onTaskError() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onTaskCancle() {
                        dialog.dismiss();
                    }
                });
            }
        });
        img_login_weichat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                fc_third = new FunctionThirdPlatForm( ActivityTwoLogin.this,
                        ShareSDK.getPlatform(ActivityTwoLogin.this, Wechat.NAME));
                dialog.show();
                fc_third.doLogin();
                fc_third.setListenerSociax(new ListenerSociax() {

                    @Override
                    public void onTaskSuccess() {
                        dialog.dismiss();
                        cartnum();
                    }

                    @Override
                    public void onTaskError() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onTaskCancle() {
                        dialog.dismiss();
                    }
                });

            }
        });
    }


    /**
     * Left empty; each view gets its own anonymous listener in initListener.
     */
    @Override
    public void onClick(View view) {
    }
    /**
     * Uses the device token cached in SPUtils if present; otherwise registers with XGPushManager
     * and uses the token it returns. The token argument is not read.
     */
    public void register(String token) {
        String deviceToken = SPUtils.getInstance().getString("deviceToken");
        if (StringUtils.isEmpty(deviceToken)) {
            XGPushManager.registerPush(getApplicationContext(),
                    new XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object data, int flag) {
                            Log.d("TPush", "注册成功，设备token为：" + data);
                            registerDevice(String.valueOf(data));
                            // Records whether push registration succeeded under "tpns"; onFail
                            // stores false.
                            SPUtils.getInstance().put("tpns", true);
                        }

                        @Override
                        public void onFail(Object data, int errCode, String msg) {
                            Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                            SPUtils.getInstance().put("tpns", false);
                        }
                    });
        } else {
            registerDevice(deviceToken);
        }
    }

    /**
     * Sends the device token to the server on a new thread and forwards the reply to
     * ActivityHandler.
     */
    private void registerDevice(String deviceToken) {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 0x333;
                        try {
                            // If the request throws, obj stays null and the message is still sent,
                            // so ActivityHandler's null check skips it.
                            msg.obj = new Api.Auction().register(deviceToken);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        handler.sendMessage(msg);
                    }
                }
        ).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
    }

    /**
     *  控件实例化
     */
    private void initView() {
        tv_password = (EditText) findViewById(R.id.password);
        tv_username = (AutoCompleteTextView) findViewById(R.id.email);
        bt_forget = (Button) findViewById(R.id.bt_login_forget);
        bt_register =  (Button) findViewById(R.id.register);
        bt_login = (Button) findViewById(R.id.login);
        img_login_sina = (TextView)findViewById(R.id.img_login_sina);//新浪登录
        img_login_qq = (TextView)findViewById(R.id.img_login_qq);//qq
        img_login_weichat = (TextView)findViewById(R.id.img_login_weichat);//微信
        tv_title_left = (ImageView)findViewById(R.id.tv_title_left);


        // 加载历史登陆账户
        UserSqlHelper userHelper = UserSqlHelper.getInstance(ActivityHandler.context);
        tv_username.setAdapter(new ArrayAdapter<>(this,
                R.layout.account_item, userHelper.getUnameList()));

        dialog = new SmallDialog(this, "请稍后...");
        // Lets the user dismiss the progress dialog by tapping outside it.
        dialog.setCanceledOnTouchOutside(true) ;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    // 在Activity中统一设置工作线程
    private void initWorker() {
        thread = new Worker((Quareto) getApplicationContext(), "Auth User");
        // The handler is bound to the worker's looper, so its handleMessage runs off the UI
        // thread.
        handler = new ActivityHandler(thread.getLooper(), this);
    }

    /*
     * 登录请求回调
     */
    final ApiHttpClient.HttpResponseListener mListener = new ApiHttpClient.HttpResponseListener() {
        /** authorize 给的用户：User/show 的应答不带 oauth_token，登录用户沿用它的 token 和 secret */
        private ModelUser authorized;

        @Override
        public void onSuccess(Object obj) {
            // Stage one: authorize returns a ModelUser holding the tokens.
            if (obj instanceof ModelUser){
                ModelUser user = (ModelUser) obj;
                authorized = user;
                Api.Users users = new Api.Users();
                // Passing this makes the profile reply come back into onSuccess as a ListData.
                users.show(user,this);
                register(user.getToken());

            }else if(obj instanceof ListData){

                ListData<ModelUser> user = (ListData<ModelUser>) obj;
                // Only a reply with exactly one user continues; any other size leaves the dialog
                // open and sends nothing.
                if(user!=null&&user.size() == 1){
                    ModelUser modelUser = user.get(0);
                    // Copies the tokens from the stage-one user onto the profile before it becomes
                    // the current user.
                    modelUser.setToken(authorized.getToken());
                    modelUser.setSecretToken(authorized.getSecretToken());
                    Quareto.setMy(modelUser);
                    UserSqlHelper sqlHelper = UserSqlHelper.getInstance(ActivityHandler.context);
                    sqlHelper.addUser(modelUser, true);
                    String uname = modelUser.getUserName();
                    // 判断该站点是否登陆过
                    if (!sqlHelper.hasUname(uname)) {
                        sqlHelper.addSiteUser(uname);
                    }
                    Message oMsg = new Message();
                    // Sent on the UI-thread dialogHandler, which finishes the login screen.
                    oMsg.arg1 = DialogHandler.AUTH_DOWN;
                    dialogHandler.sendMessage(oMsg);
                }
            }

        }

        @Override
        public void onError(Object obj) {
            // Shows the error text in the dialog, then closes it after 1000 ms so it can be read.
            dialog.setContent(obj.toString());

            Message oMsg = new Message();
            oMsg.arg1 = ActivityTwoLogin.DialogHandler.CLOSE_DIALOG;
            dialogHandler.sendMessageDelayed(oMsg,1000);
        }

    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Requests the cart goods count on a new thread; the result is not used here and an
     * ApiException is only printed.
     */
    private void cartnum(){
        Thread pscar =  new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ((Quareto) getApplicationContext()).getShopApi().getCartGoodsCount();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }
        });
        pscar.start();
    }
    /**
     * An inner class tied to the instance that built it; created with no Looper, it uses the
     * looper of the UI thread that creates it, and it switches on arg1, not what.
     */
    private final class DialogHandler extends Handler {
        public static final int AUTH_ERROR = 0;
        public static final int CLOSE_DIALOG = 1;
        public static final int AUTH_DOWN = 2;
        public static final int SINA_LOGIN = 3;
        public static final int FOR_REG = 4;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // AUTH_ERROR, FOR_REG and SINA_LOGIN take no action; only AUTH_DOWN and
                // CLOSE_DIALOG dismiss the dialog.
                case AUTH_ERROR:
                    break;
                case FOR_REG:
                    break;
                case SINA_LOGIN:
                    break;
                case AUTH_DOWN:
                    dialog.dismiss();
                    Anim.in(ActivityTwoLogin.this);
                    Intent intent = new Intent();
                    // Returns result code 11 with an empty intent to the caller before the screen
                    // finishes.
                    ActivityTwoLogin.this.setResult(11,intent);
                    cartnum();
                    // Tells EventBus subscribers that login has completed.
                    EventBus.getDefault().post(new LoginEvent());
                    ActivityTwoLogin.this.finish();
                    // The QuaretoActivity instance is finished too, so the user does not return
                    // to the screen that was open before login.
                    QuaretoActivity.getInstance().finish();
                    break;
                // Dismisses the dialog for both error paths: ActivityHandler's catches and
                // mListener.onError.
                case CLOSE_DIALOG:
                    dialog.dismiss();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_two_login;
    }
}
