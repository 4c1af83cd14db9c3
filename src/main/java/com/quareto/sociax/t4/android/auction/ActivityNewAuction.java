/*
 * Form for creating or editing a themed auction, built from a title, a cover image, and a start
 * and end time. If the launching intent has a "title" extra, the form is pre-filled for editing
 * and keeps that record's id; otherwise the id stays 0. Picking a cover uploads it at once on a
 * worker thread. Saving validates the form, then calls editAuctionCategory on another worker
 * thread. Both workers report to UIHandler on the main thread, and arg1 tells the results apart:
 * UPLOAD_FACE (4) for the upload and 801 for the save. A successful save opens ActivityAuctionGood
 * with the returned id and closes this screen.
 */
package com.quareto.sociax.t4.android.auction;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.picker.DateTimePicker;
import com.quareto.sociax.t4.android.util.PhoneZoom;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.Date_U;
import com.quareto.sociax.thinksnsbase.utils.TimeHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityNewAuction extends QuaretoAbscractActivity {

    private TextView tv_start;
    private TextView tv_end;
    private EditText ed_title;
    private RelativeLayout rl_top;
    private RelativeLayout rl_start;
    private RelativeLayout rl_end;
    private Button btn_exit;

    /**
     * One wait dialog is shared by the upload and the save. It is shown before each worker starts
     * and dismissed at the end of every handleMessage call.
     */
    private SmallDialog smallDialog;

    private Bitmap bitmap = null;
    /**
     * Holds at most one bitmap and one file: onActivityResult clears both lists before adding the
     * newly picked image, and both lists are passed together to uploadImage.
     */
    private List<Bitmap> listbit = new ArrayList<>();
    private List<File> listfil = new ArrayList<>();
    private PhoneZoom phoneZoom = new PhoneZoom();
    private String selectPath;
    /**
     * arg1 tag that marks upload results in UIHandler. It must differ from 801, the save tag.
     */
    public int UPLOAD_FACE = 4;

    private UIHandler uiHandler;
    private ImageView image_top;

    /**
     * Record id sent to editAuctionCategory. It comes only from the intent's "id" extra and is 0
     * otherwise.
     */
    private int id = 0;
    /**
     * Start and end times are epoch seconds, not milliseconds, and 0 means not set. The save
     * button refuses to submit while either is 0.
     */
    private long time_start = 0;
    private long time_end = 0;

    private String date_start;
    private String date_end;
    /**
     * Server id of the uploaded cover. The save button requires it to be greater than 0.
     */
    private int image_id = 0;
    private TextView tv_top;

    private String title;
    private int cover;
    private int stime;
    private int etime;
    private String cover_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog cannot be dismissed by touching outside it, so it stays up until the handler
        // closes it.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);

        // The handler is created on the main thread, so its handleMessage runs there and can touch
        // views. It must exist before any worker thread posts to it.
        uiHandler = new UIHandler();
        initview();
        initListener();

        Intent intent = getIntent();
        // The "title" extra switches on edit mode. Missing int extras fall back to 0. Copying
        // cover into image_id lets a save pass validation without uploading a new image.
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
            cover = intent.getIntExtra("cover", 0);
            image_id = cover;
            stime = intent.getIntExtra("stime", 0);
            time_start = stime;
            etime = intent.getIntExtra("etime", 0);
            time_end = etime;
            cover_url = intent.getStringExtra("cover_url");
            id = intent.getIntExtra("id", 0);

            // The placeholder text is hidden and the existing cover is loaded from its remote URL.
            tv_top.setVisibility(View.GONE);
            Glide.with(this).load(cover_url).into(image_top);
            ed_title.setText(title);
            Date_U cc = new Date_U();
            // Date_U.timesThree turns the stored seconds into the text shown in the start and end
            // fields.
            String result = cc.timesThree(String.valueOf(stime));
            tv_start.setText(result);
            String time = cc.timesThree(String.valueOf(etime));
            tv_end.setText(time);
        }
    }

    private void initview() {
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        // The cover area spans the window minus a 12dp margin on each side, in a 16:9 ratio. At
        // 1080px and density 3, gen = 36, width = 1008 and height = 1008 * 9 / 16 = 567.
        int gen = UnitSociax.dip2px(this, 12);
        int width = (UnitSociax.getWindowWidth(this) - 2 * gen);

        int height = width * 9 / 16;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(gen, gen, gen, gen);
        rl_top.setLayoutParams(params);

        rl_start = (RelativeLayout) findViewById(R.id.rl_start);
        rl_end = (RelativeLayout) findViewById(R.id.rl_end);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);
        ed_title = (EditText) findViewById(R.id.ed_title);

        tv_top = (TextView) findViewById(R.id.tv_top);
        image_top = (ImageView) findViewById(R.id.image_top);

        btn_exit = (Button) findViewById(R.id.btn_exit);
    }

    private void initListener() {
        rl_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker offers only the current year and the next one.
                SimpleDateFormat format = new SimpleDateFormat("yyyy");
                Date date = new Date();
                int year = Integer.parseInt(format.format(date));
                DateTimePicker picker = new DateTimePicker(ActivityNewAuction.this, 3);
                picker.setRange(year, (year + 1));//年份范围
                picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
                    @Override
                    public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                        long time_new = System.currentTimeMillis();
                        // The minute argument is not used. The string always ends in ":00", so
                        // picked times fall on the hour.
                        date_start = year + "-" + month + "-" + day + " " + hour + ":00";
                        try {
                            long picked_start = TimeHelper.getTimeInt(date_start);

                            // The picked value is in seconds and the clock is in milliseconds, so
                            // it is scaled by 1000 before comparing. A start at or before the
                            // current moment is rejected with a toast.
                            if (time_new < picked_start * 1000) {
                                time_start = picked_start;
                                tv_start.setText(date_start);
                            } else {
                                ToastUtils.showLongToast("开拍时间不能早于当前时间");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                picker.show();
            }
        });

        rl_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end picker opens only once the start label has text. In edit mode it is
                // already filled from the intent.
                if (tv_start.getText().toString().length() > 0) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy");
                    Date date = new Date();
                    int year = Integer.parseInt(format.format(date));
                    DateTimePicker picker = new DateTimePicker(ActivityNewAuction.this, 3);
                    picker.setRange(year, (year + 1));//年份范围
                    picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
                        @Override
                        public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                            date_end = year + "-" + month + "-" + day + " " + hour + ":00";
                            try {
                                long picked_end = TimeHelper.getTimeInt(date_end);
                                // The end must be strictly later than the start, both in seconds.
                                // An equal end is rejected.
                                if (time_start < picked_end) {
                                    time_end = picked_end;
                                    tv_end.setText(date_end);
                                } else {
                                    ToastUtils.showLongToast("结束时间不得早于开拍时间");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    picker.show();
                }
            }
        });

        rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the image selector for a single picture with the camera off. Request code
                // 156 is matched in onActivityResult.
                Intent intent = new Intent(ActivityNewAuction.this, MultiImageSelectorActivity.class);
                intent.putExtra("max_select_count", 1);
                intent.putExtra("show_camera", false);
                intent.putExtra("select_count_mode", 1);
                intent.putStringArrayListExtra("default_list", new ArrayList<String>());
                startActivityForResult(intent, 156);
            }
        });

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: title, start, end, image. Only the first one that fails
                // sets msg. If all pass, msg stays null and the save thread starts.
                String msg = null;

                if (ed_title.getText().toString().length() > 0) {
                    title = ed_title.getText().toString();
                    if (time_start > 0) {
                        if (time_end > 0) {
                            if (image_id > 0) {
                                getAllMearl();

                            } else {
                                msg = "请选择专题主图";
                            }
                        } else {
                            msg = "请设置结束时间";
                        }
                    } else {
                        msg = "请设置开拍时间";
                    }
                } else {
                    msg = "请设置拍卖标题";
                }
                if (msg != null) {
                    ToastUtils.showLongToast(msg);
                }
            }
        });

    }

    /**
     * Runs the cover upload off the main thread. The raw response string, or null on ApiException,
     * goes to the handler tagged UPLOAD_FACE.
     */
    private void loadFaceThread() {
        smallDialog.show();
        new Thread() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = uiHandler.obtainMessage();
                msg.arg1 = UPLOAD_FACE;
                try {
                    String response = app.getPublicApi().uploadImage(listbit, listfil);
                    msg.obj = response;
                } catch (ApiException e) {
                    e.printStackTrace();
                    msg.obj = null;
                }
                uiHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Runs the create-or-edit call off the main thread. The result stays null on ApiException,
     * which makes the handler show the failure toast.
     */
    private void getAllMearl() {
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                Quareto app = (Quareto) getApplication();
                Message msg = uiHandler.obtainMessage();
                msg.arg1 = 801;
                try {
                    Api.Auction auction = new Api.Auction();
                    // The second counts are narrowed to int for the API call. id 0 is passed when
                    // the screen was not opened for editing.
                    result = auction.editAuctionCategory(title, image_id, "", (int)time_start, (int)time_end, id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = result;
                uiHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_auction;
    }

    @Override
    public String getTitleCenter() {
        return "创建专题拍卖";
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection is ignored, so the current cover and image_id are kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 156:
                    // Only the first selected path is used, which matches the one-image limit set
                    // when the selector was opened.
                    List<String> path = data.getStringArrayListExtra("select_result");
                    if (path != null && path.size() > 0) {
                        selectPath = path.get(0);
                        bitmap = BitmapFactory.decodeFile(selectPath);
                        // The decoded bitmap is passed through phoneZoom.comp before upload. The
                        // original file is uploaded alongside it.
                        bitmap = phoneZoom.comp(bitmap);

                        listbit.clear();
                        listfil.clear();
                        listbit.add(bitmap);
                        File file = new File(selectPath);
                        listfil.add(file);
                        // The upload starts right after selection, so image_id is updated before
                        // the user presses save.
                        loadFaceThread();
                    }
                    break;
            }
        }
    }

    /**
     * Handles both worker results by their arg1 tag. The wait dialog is dismissed after either
     * branch, including on failures and JSON errors.
     */
    class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == UPLOAD_FACE) {
                if (msg.obj != null) {
                    try {
                        JSONObject jObj = new JSONObject(msg.obj.toString());
                        // status 0 counts as success. Only then is the local file shown as the
                        // preview and the server id stored as image_id.
                        if (jObj.getInt("status") == 0) {
                            jObj.getJSONObject("data").getString("url");
                            tv_top.setVisibility(View.GONE);
                            Glide.with(ActivityNewAuction.this).load(selectPath).into(image_top);
                            image_id = jObj.getJSONObject("data").getInt("id");


                        } else {
                            ToastUtils.showLongToast("图片上传失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showLongToast("图片上传失败");
                }
            }
            if (msg.arg1 == 801 ) {
                if (msg.obj != null) {
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        if (object.getInt("status") == 0) {
                            String msg_act = object.getString("msg");
                            // On success, "data" holds the category id. It is passed with header =
                            // 1 to ActivityAuctionGood, and finish() takes this form off the back
                            // stack.
                            int id_len = object.getInt("data");
                            ToastUtils.showLongToast(msg_act);
                            Intent intent = new Intent(ActivityNewAuction.this, ActivityAuctionGood.class);
                            intent.putExtra("category_id", id_len);
                            intent.putExtra("header", 1);
                            startActivity(intent);

                            finish();
                        } else {
                            // On a non-zero status, the server's own message is shown and the form
                            // stays open for another try.
                            ToastUtils.showLongToast(object.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showLongToast("创建失败");
                }
            }
            smallDialog.dismiss();
        }
    }
}
