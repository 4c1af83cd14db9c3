/*
 * Lists all bids on one lot and lets a logged-in user place a new bid. The bid list, bid
 * increment, lot id and deposit amount come from the launching intent. The starting amount and the
 * floor are both the first listed bid's price plus the increment. The add and subtract buttons
 * move the typed amount by the increment, and subtract never goes below the floor. Submit checks
 * the amount, then getAllMearl sends it on a worker thread, and TaskHandler acts on the reply's
 * status code.
 */
package com.quareto.sociax.t4.android.auction;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterAuctionDetailsLis;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.AuctionDetails;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 出价列表
 */

public class ActivityAuctionDetailsList extends QuaretoAbscractActivity {

    private ImageView image_back, image_add, image_sub;
    private EditText ed_import;
    private TextView tv_tijiao,tv_center;
    private ListView listview;
    private AdapterAuctionDetailsLis adapterAuctionDetailsLis;
    /**
     * The amount the buttons last wrote into ed_import; submit sends the field's text, not this
     * value.
     */
    private int price;
    /**
     * This initial empty list is replaced in onCreate by the "list" extra.
     */
    private List<AuctionDetails.AuctionLogBean> list=new ArrayList<>();
    private int id;//相应拍品的id
    /**
     * Lowest amount subtract or submit accepts; it is set once in initview and does not change
     * during this screen's life.
     */
    private int min_price;
    private int incre;//加价幅度
    private TaskHandler shandler=new TaskHandler();
    private Quareto app;
    private int deposit_price;//保证金数量
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        Intent intent=getIntent();
        // The extra must be a non-empty list, because initview reads size() and get(0) from it.
        list= (List<AuctionDetails.AuctionLogBean>) intent.getSerializableExtra("list");
        incre=intent.getIntExtra("incre",0);
        id=intent.getIntExtra("id",0);
        // Defaults to 0 when absent; it is passed on to the deposit screen as a String.
        deposit_price=intent.getIntExtra("deposit_price",0);
        initview();
        initListener();
    }
    private void initview(){
        tv_center= (TextView) findViewById(R.id.tv_center);
        tv_center.setText("全部出价 ("+list.size()+")");
        image_back= (ImageView) findViewById(R.id.image_back);
        adapterAuctionDetailsLis=new AdapterAuctionDetailsLis(this,list);
        listview= (ListView)findViewById( R.id.listview);
        listview.setAdapter(adapterAuctionDetailsLis);

        tv_tijiao= (TextView) findViewById(R.id.tv_tijiao);
        image_sub= (ImageView) findViewById(R.id.image_sub);
        image_add= (ImageView) findViewById(R.id.image_add);

        ed_import= (EditText) findViewById(R.id.ed_import);
        // For example, a first-listed price of 500 with incre 50 shows 550, and the floor is also
        // 550.
        price=list.get(0).getPrice()+incre;
        min_price=list.get(0).getPrice()+incre;
        ed_import.setText(""+price);
    }

    private void initListener(){
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Text that is not a whole number makes the tap do nothing.
                    Integer i = typedBid();
                    if (i == null) {
                        return;
                    }
                    // For example, with incre 50 and floor 550, a typed 600 becomes 550, while a
                    // typed 560 would fall to 510, so only the toast appears.
                    if ((i-incre)>=min_price){
                        price=i-incre;
                        ed_import.setText(""+price);
                    }else{
                        ToastUtils.showLongToast("不能再低了");
                    }
            }
        });
        image_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer i = typedBid();
                if (i == null) {
                    return;
                }
                // There is no upper limit; each tap adds one increment to whatever is typed.
                price=i+incre;
                ed_import.setText(""+price);
            }
        });

        tv_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app=(Quareto)getApplicationContext();
                if (app.HasLoginUser()){
                    Integer i = typedBid();
                    // Rejects non-numeric text and any amount under the floor with the same toast,
                    // which states the increment.
                    if (i == null || i<min_price){
                        ToastUtils.showLongToast("您的出价不能低于当前价加上加价幅度，当前加价幅度为"+incre+"元");
                    }else{
                    getAllMearl();}
                }else{
                    Intent intent=new Intent();
                    intent.setClass(ActivityAuctionDetailsList.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    /** The amount typed in ed_import, or null when it is not a whole number. */
    private Integer typedBid() {
        try {
            return Integer.parseInt(ed_import.getText().toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private  void getAllMearl() {

        // The text is read here on the main thread before the worker starts, so the worker never
        // touches the view.
        final String amount = ed_import.getText().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Api.Auction api = new Api.Auction();
                Message msg = new Message();
                // TaskHandler acts only on this what code.
                msg.what = 809;
                String s = null;
                try {
                    // If getBid throws ApiException, s stays null and the handler ignores the
                    // message with no feedback.
                    s = api.getBid(String.valueOf(id),amount);
                } catch (ApiException e) {

                    e.printStackTrace();
                }
                msg.obj = s;
                shandler.sendMessage(msg);
            }
        }).start();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_details_list;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }
    /**
     * Runs on the main thread, because it was created in the activity's constructor.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 809:
                    if (msg.obj != null) {
                        try {
                            JSONObject object=new JSONObject(msg.obj.toString());
                            int status = object.getInt("status");
                            String msg1 = object.getString("msg");
                            // Status 0 means the bid was accepted: it shows msg and finishes with
                            // result code 10 for the caller.
                            if (status==0){
                                ToastUtils.showLongToast(msg1);
                                setResult(10);
                                finish();
                            }else if (status==10){
                                String data = object.getString("data");
                                Intent intent = new Intent(ActivityAuctionDetailsList.this, ActivityAuctionGuaranty.class);
                                intent.putExtra("deposit_price",String.valueOf(deposit_price));
                                intent.putExtra("rules",data);
                                intent.putExtra("id",id);
                                startActivity(intent);
                            }else{
                                ToastUtils.showLongToast(msg1);
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged, so the user sees nothing.
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }
}
