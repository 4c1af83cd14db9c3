/*
 * Shows one account-log entry. onCreate reads the id and t extras, shows a wait dialog and starts
 * getAllMedals, which fetches the entry on a worker thread and posts the raw response to
 * TaskHandler on the main thread. The handler parses it with Gson into MyBillDetails and fills the
 * text views. It hides the credit rows whose values are not positive. When t equals 10 it builds a
 * description whose spans open the post page or the user page. The dialog is dismissed in that
 * handler whether or not parsing succeeds, so the id and the dialog must both exist before the
 * request starts.
 */
package com.quareto.sociax.t4.android.sellercentral;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.weiba.ActivityPostDetail;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.MyBillDetails;
import com.quareto.sociax.t4.unit.MyClickableSpan;
import com.quareto.sociax.verify.view.SkipToActivity;

public class ActivityMyBillDetails extends QuaretoAbscractActivity {
    /**
     * Entry key passed to getAccountLogDetail; it must be set from the intent before the worker
     * thread reads it.
     */
    private String id;
    /**
     * Value of the t extra, 0 when absent. Only the value 10 changes the time label and makes the
     * description line visible.
     */
    private int t;
    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to the main looper and handleMessage may touch views.
     */
    private TaskHandler mHandler = new TaskHandler();

    private TextView tv_title;
    private TextView tv_payment_code;
    private TextView tv_price;
    private LinearLayout li_jifen;
    private TextView tv_jifen;
    private LinearLayout li_jifen_add;
    private TextView tv_jifen_add;
    private TextView tv_create;
    private TextView tv_create_time;
    private TextView tv_sn;
    private TextView tv_shuoming;
    /**
     * Shown in onCreate and dismissed after message 361 is handled, whatever its outcome.
     */
    private SmallDialog smallDialog;

    //获取账单详情
    public void getAllMedals() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 361;

                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getAccountLogDetail(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Sent outside the try, so a failed request still reaches the handler and the
                // dialog closes.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the request is started, so the handler never sees them unset.
        initview();
        initListener();
        // Assigned before getAllMedals below, because the worker thread reads this field when it
        // runs.
        id = getIntent().getStringExtra("id");
        t = getIntent().getIntExtra("t", 0);
        // Built before the request so the handler has a dialog to dismiss.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.show();
        getAllMedals();
    }

    private void initview() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_payment_code = (TextView) findViewById(R.id.tv_payment_code);
        tv_price = (TextView) findViewById(R.id.tv_price);
        li_jifen = (LinearLayout) findViewById(R.id.li_jifen);
        tv_jifen = (TextView) findViewById(R.id.tv_jifen);
        li_jifen_add = (LinearLayout) findViewById(R.id.li_jifen_add);
        tv_jifen_add = (TextView) findViewById(R.id.tv_jifen_add);
        tv_create = (TextView) findViewById(R.id.tv_create);
        tv_create_time = (TextView) findViewById(R.id.tv_create_time);
        tv_sn = (TextView) findViewById(R.id.tv_sn);
        tv_shuoming = (TextView) findViewById(R.id.tv_shuoming);

    }

    @Override
    protected CustomTitle setCustomTitle() {
        LeftAndRightTitle title = new LeftAndRightTitle(R.drawable.img_back, this);
        return title;
    }

    @Override
    public String getTitleCenter() {
        return "账单详情";
    }

    /**
     * Delegates with from = 0, so it marks the first occurrence of title in all.
     */
    private SpannableString setClickableSpan(SpannableString spannableString, View.OnClickListener listener, String all, String title) {
        return setClickableSpan(spannableString, listener, all, title, 0);
    }

    /**
     * Same as above, but searches for title starting at from.
     */
    private SpannableString setClickableSpan(SpannableString spannableString, View.OnClickListener listener, String all, String title, int from) {
        // For s = 订单说明：文章《A》被B赞赏了 and title 《A》, indexOf gives 7, and the span covers indices 7 to
        // 10 with the end excluded.
        int start = all.indexOf(title, from);
        // Exclusive-exclusive flags keep text later inserted at either edge out of the clickable
        // range.
        spannableString.setSpan(new MyClickableSpan(Color.rgb(0x49, 0x55, 0x90), listener), start, start + title.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Runs on the main thread and handles only message 361; other codes fall through untouched.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 361:
                    if (msg.obj != null) {
                        try {
                            Gson myGson = new GsonBuilder().serializeNulls().create();
                            final MyBillDetails mBill = myGson.fromJson(msg.obj.toString(), MyBillDetails.class);
                            tv_title.setText(mBill.getTitle());

                            // A code of sum is shown with a leading plus and cost with a leading
                            // minus; any other code leaves the view's existing text.
                            if (mBill.getPayment_code().equals("sum")) {
                                tv_payment_code.setText("+" + mBill.getAmount());
                            } else if (mBill.getPayment_code().equals("cost")) {
                                tv_payment_code.setText("-" + mBill.getAmount());
                            }
                            tv_price.setText(mBill.getTotal_cost() + "");
                            // A credit value of 0 or below hides the whole row rather than showing
                            // a zero.
                            if (mBill.getCredit_cost() > 0) {
                                li_jifen.setVisibility(View.VISIBLE);
                                tv_jifen.setText(mBill.getCredit_cost() + "");
                            } else {
                                li_jifen.setVisibility(View.GONE);
                            }
                            if (mBill.getCredit_award() > 0) {
                                li_jifen_add.setVisibility(View.VISIBLE);
                                tv_jifen_add.setText("+" + mBill.getCredit_award() + "积分");
                            } else {
                                li_jifen_add.setVisibility(View.GONE);
                            }
                            // The same t == 10 test drives both the label here and the description
                            // block below.
                            if (t == 10) {
                                tv_create.setText("赞赏时间");
                            } else {
                                tv_create.setText("创建时间");
                            }
                            tv_create_time.setText(mBill.getCtime());
                            tv_sn.setText(mBill.getSn());

                            // Type 1 links both the title and the user name, type 2 links only the
                            // name, and any other type leaves the now visible line with its old
                            // text.
                            if (t == 10) {
                                tv_shuoming.setVisibility(View.VISIBLE);

                                SpannableString spannableString;
                                if (mBill.getDonate_info().getType() == 1) {
                                    // Spans are placed by searching this built string, so the
                                    // searched pieces must match the concatenation exactly.
                                    String s = "订单说明：文章《" + mBill.getDonate_info().getTitle() + "》被" + mBill.getDonate_info().getUname() + "赞赏了";
                                    spannableString = new SpannableString(s);
                                    setClickableSpan(spannableString, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(ActivityMyBillDetails.this, ActivityPostDetail.class);
                                            // mBill is final so the listener can capture it. The
                                            // click opens the post whose id comes from the donate
                                            // info.
                                            intent.putExtra("post_id", mBill.getDonate_info().getId());
                                            startActivity(intent);
                                        }
                                    }, s, "《" + mBill.getDonate_info().getTitle() + "》");
                                    // The search starts at the last occurrence of name followed by
                                    // 赞赏了, so a name that also appears inside the title is linked
                                    // at its trailing position. In the example above lastIndexOf
                                    // returns 11, which marks B.
                                    setClickableSpan(spannableString, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(ActivityMyBillDetails.this, SkipToActivity.class);
                                            intent.putExtra("uid", mBill.getDonate_info().getUid());
                                            startActivity(intent);
                                        }
                                    }, s, mBill.getDonate_info().getUname(), s.lastIndexOf(mBill.getDonate_info().getUname() + "赞赏了"));
                                    tv_shuoming.setText(spannableString);
                                } else if (mBill.getDonate_info().getType() == 2) {
                                    // There are no bracket marks around the title here, and the
                                    // title gets no span; only the name opens the user page.
                                    String s = "订单说明：艺术圈" + mBill.getDonate_info().getTitle() + "被" + mBill.getDonate_info().getUname() + "赞赏了";
                                    spannableString = new SpannableString(s);
                                    setClickableSpan(spannableString, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(ActivityMyBillDetails.this, SkipToActivity.class);
                                            intent.putExtra("uid", mBill.getDonate_info().getUid());
                                            startActivity(intent);
                                        }
                                    }, s, mBill.getDonate_info().getUname(), s.lastIndexOf(mBill.getDonate_info().getUname() + "赞赏了"));
                                    tv_shuoming.setText(spannableString);
                                }

                            } else {
                                tv_shuoming.setVisibility(View.GONE);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    smallDialog.dismiss();
                    break;
            }
        }
    }

    private void initListener() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ativity_bill_details;
    }
}
