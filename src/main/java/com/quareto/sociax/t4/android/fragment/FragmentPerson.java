/*
 * Lets a user fill in and submit a personal ("social") certification request, and shows the
 * read-only state once such a certification exists. init reads the category list and any current
 * status from the fragment arguments. It then either unlocks the form with a category picker or
 * fills and locks it. Each ID-card photo is picked or shot, then uploaded on a worker thread, and
 * UIHandler stores the returned attach id. OnClick checks the form and builds the positional
 * `list`, which getAllMedals sends off the main thread. mHandler turns the server reply into a
 * toast or tells the host activity to move on.
 */
package com.quareto.sociax.t4.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.certification.ActivityCertification;
import com.quareto.sociax.t4.android.picker.OptionPicker;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.util.PhoneZoom;
import com.quareto.sociax.t4.android.widget.WheelView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.CertificationUserGroup;
import com.quareto.sociax.t4.gson.DoAuthenticate;
import com.quareto.sociax.t4.gson.ToObtainCertificationStatus;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.unit.ImageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人认证
 * */

public class FragmentPerson extends Fragment {
    private String path,selectPath,idcard;
    private String sex;
    private View view=null;
    private SmallDialog smallDialog;
    /**
     * Compared against `selet` to tell which card side the pending upload belongs to, so the two
     * values must stay distinct.
     */
    public int UPLOAD_PHOTO_ONE = 1;
    public int	UPLOAD_PHOTO_TWO = 2;
    /**
     * Used only as the `arg1` tag on upload result messages, which UIHandler checks before reading
     * the reply.
     */
    public int UPLOAD_FACE = 4;
    private ImageView image_person_just, image_person_against,image_sp_person,image_certification_watermark;//身份证
    private TextView tv_three_hundred,tv_person,tv_phone;//认证补充说明300字
    private LinearLayout li_person_hide,li_photo;//社会认证隐藏信息,照片
    private LinearLayout li_spinner;
    private EditText ed_person_name,ed_person_identity,ed_person_phone,ed_person_certification;//真实姓名,身份证号码,手机号码,认证补充说明
    private Spinner sp_person;
    /**
     * Each flag is set only after that side's upload succeeds, and OnClick submits only when both
     * are true.
     */
    private Boolean just=false,anti=false;//判断是否有照片，否为false，是为　true；
    /**
     * Holds the last picked photo between onActivityResult, the upload thread and UIHandler, which
     * displays it; onDestroy recycles it.
     */
    private Bitmap bitmap = null;
    private PhoneZoom phoneZoom = new PhoneZoom();
    private String attach_id_one,//上传照片第一张照片ＩＤ
            attach_id_two,//上传照片第二张照片ＩＤ
            faceUrl,//人脸照片的地址;
            faceWidth,//人脸照片的宽度
            faceHeight;//人脸照片的高度
    /**
     * Set by the image click listeners before the picker opens, and read later when the upload
     * reply arrives to route the attach id.
     */
    private int selet,//当前上传的是哪一张照片
            number;
    private ActivityCertification activityCertification;

    /*认证Handler*/
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 405) {
                return;
            }
            // A null obj means the submit call threw, and then a failure toast is shown.
            if (msg.obj != null) {
                try {
                    JSONObject jobject = new JSONObject(msg.obj.toString());
                    int errcode = jobject.getInt("errcode");
                    if (errcode == 0) {
                        Toast.makeText(getActivity(), R.string.upload_true, Toast.LENGTH_LONG).show();
                        activityCertification.expect();
                    } else if (errcode == 3) {
                        String dbfail = jobject.getJSONObject("errmsg").getString("dbfail");
                        Toast.makeText(getActivity(), dbfail, Toast.LENGTH_LONG).show();
                    } else if (errcode == 1) {
                        DoAuthenticate authenticate = new Gson().fromJson(String.valueOf(msg.obj), DoAuthenticate.class);
                        // These assignments overwrite the form fields `idcard`, `realname` and so
                        // on with per-field error texts from the reply.
                        usergroup_id = authenticate.getErrmsg().getUsergroup_id();
                        user_verified_category_id = authenticate.getErrmsg().getUser_verified_category_id();
                        realname = authenticate.getErrmsg().getRealname();
                        idcard = authenticate.getErrmsg().getIdcard();
                        phone = authenticate.getErrmsg().getPhone();
                        // 只显示一条错误信息，手机号码优先
                        String errmsg = usergroup_id != null ? usergroup_id + "\n" : null;
                        // Each later non-null text replaces the earlier one, so the priority is
                        // phone, then idcard, realname, category, and usergroup. If only realname
                        // and phone are set, only phone is shown; if none are set, the toast text
                        // is null.
                        errmsg = user_verified_category_id != null ? user_verified_category_id + "\n" : errmsg;
                        errmsg = realname != null ? realname + "\n" : errmsg;
                        errmsg = idcard != null ? idcard + "\n" : errmsg;
                        errmsg = phone != null ? phone : errmsg;
                        Toast.makeText(getActivity(), errmsg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.upload_false, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), R.string.upload_false, Toast.LENGTH_LONG).show();
            }
        }
    };
    /*上传认证用户字段*/
    private List<String> list;//发送认证
    /**
     * Runs getCertificationSubmit(list) on a new thread and always posts a 405 message to
     * mHandler. If the call throws, `obj` stays null and the handler shows the failure toast.
     */
    public void getAllMedals(){
        new Thread(new Runnable(){
            public void run() {
                Message msg = new Message();
                msg.what = 405;
                try {
                    Quareto application = (Quareto) getContext().getApplicationContext();
                    msg.obj = application.getCertification().getCertificationSubmit(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    /**
     *
     * 选择框
     * */
    private HashMap<Integer, String> has = new HashMap<Integer, String>();
    /**
     * `lis` holds category titles in server order for the picker; `has` maps category id to title
     * so OnClick can map the chosen title back to an id.
     */
    private ArrayList<String> lis = new ArrayList<String>();
    private final int
            NumBer_one=0,
            NumBer_two=1;
    /**发送*/
    public void OnClick() {
        list = new ArrayList<>();
        list.add(String.valueOf(Quareto.getMy().getUid()));
        list.add("5");//5个为社会认证
        Iterator<Map.Entry<Integer, String>> iterator = has.entrySet().iterator();
        // Stays -1 if no title matches the displayed text. If two categories share a title, the
        // match found last in HashMap order wins.
        int entry = -1;
        while (iterator.hasNext()) {
            Map.Entry<Integer, String> entry1 = iterator.next();
            if (entry1.getValue().equals(tv_person.getText())) {
                entry = entry1.getKey();
            }
        }
        list.add(String.valueOf(entry));
        list.add("");//认证理由
        if (!String.valueOf(ed_person_name.getText()).equals("")) {//真实名称
            list.add(String.valueOf(ed_person_name.getText()));
            // Only the length is checked: exactly 18 characters are required, with no further
            // check of the digits.
            if (!String.valueOf(ed_person_identity.getText()).equals("") && String.valueOf(ed_person_identity.getText()).length() == 18) {//身份证号码
                list.add(String.valueOf(ed_person_identity.getText()));
                if (!String.valueOf(ed_person_phone.getText()).equals("")) {//联系方式
                    list.add(String.valueOf(ed_person_phone.getText()));
                    list.add(String.valueOf(ed_person_certification.getText()));//认证补充说明
                    // The non-short-circuit `&` unboxes both Booleans, and both must be true, so
                    // both card photos must have uploaded.
                    if (just & anti) {
                        // A length below 301 allows up to 300 characters, matching the counter set
                        // in init.
                        if (ed_person_certification.getText().toString().length() < 301) {
                            list.add(attach_id_one + "|" + attach_id_two);
                            getAllMedals();//发送真实认证
                        }else {
                            Toast.makeText(getContext(), "认证补充说明请勿超过300字", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "请上传相片", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getContext(), "请正确输入联系方式", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getContext(), "请正确输入身份证号码", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getContext(), "请正确输入真实姓名", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Handles photo upload replies on the main thread. A `status` of 0 or unparsable JSON gives a
     * failure toast. A null `obj` gives no toast. Every message ends by dismissing the wait dialog
     * that loadFaceThread opened.
     */
    class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONObject jobject;
            //上传照片
            if (msg.arg1 == UPLOAD_FACE) {
                if (msg.obj != null) {
                    try {
                        jobject = new JSONObject(msg.obj.toString());
                        if (jobject.getInt("status") == 0) {
                            Toast.makeText(getActivity(), R.string.upload_false, Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            faceUrl = jobject.getJSONObject("data").getString("picurl");
                            faceWidth = jobject.getJSONObject("data").getString("picwidth");
                            faceHeight = jobject.getJSONObject("data").getString("picheight");
                            // `selet` is read when the reply arrives, not when the upload started,
                            // so the reply goes to whichever image was tapped last.
                            if (selet == UPLOAD_PHOTO_ONE) {
                                attach_id_one = jobject.getJSONObject("data").getString(
                                        "attach_id");
                                just=true;
                                image_person_just.setImageBitmap(bitmap);
                            } else if (selet == UPLOAD_PHOTO_TWO) {
                                attach_id_two = jobject.getJSONObject("data").getString(
                                        "attach_id");
                                anti=true;
                                image_person_against.setImageBitmap(bitmap);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), R.string.upload_false, Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }
            smallDialog.dismiss();
        }
    }

    private UIHandler uiHandler;
    private String usergroup_id,//认证类型Id
            user_verified_category_id,//类型
            realname,//真实姓名
            phone;//隐藏信息手机号码
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across view re-creation, but init still runs each time,
        // rebinding the views and listeners and refilling the category lists.
        if (view==null){
            view = View.inflate(getActivity(), R.layout.send_person, null);
            smallDialog = new SmallDialog(getActivity(), getString(R.string.please_wait));
            smallDialog.setCanceledOnTouchOutside(false);
            uiHandler = new UIHandler();
        }
        init(view);
        initview();
        return view;
    }

    private void init(View view) {
        li_photo = (LinearLayout)view.findViewById(R.id.li_photo);//照片
        ed_person_name = (EditText)view.findViewById(R.id.ed_person_name);//隐藏信息真实姓名
        ed_person_identity = (EditText)view.findViewById(R.id.ed_person_identity);//隐藏信息身份证号码
        ed_person_phone = (EditText)view.findViewById(R.id.ed_person_phone);//隐藏信息手机号码
        ed_person_certification = (EditText)view.findViewById(R.id.ed_person_certification);//认证原因
        image_person_just = (ImageView)view.findViewById(R.id.image_person_just);//正面
        image_person_against = (ImageView)view.findViewById(R.id.image_person_against);//反面
        tv_three_hundred = (TextView)view.findViewById(R.id.tv_three_hundred);//说明
        tv_phone = (TextView)view.findViewById(R.id.tv_phone);//说明
        li_spinner = (LinearLayout)view.findViewById(R.id.li_spinner);//自定义spinner
        image_sp_person = (ImageView)view.findViewById(R.id.image_sp_person);//自定义图片
        tv_person = (TextView)view.findViewById(R.id.tv_person);//自定义文字
        li_person_hide = (LinearLayout)view.findViewById(R.id.li_person_hide);//社会认证隐藏信息
        image_certification_watermark = (ImageView)view.findViewById(R.id.image_certification_watermark);//认证水印
        Bundle arguments=getArguments();
        // Both argument keys are read without null checks, so callers must supply "tab" as JSON
        // and "medalJson" as JSON or the string "none".
        String tab=arguments.getString("tab");
        final String medalJson=arguments.getString("medalJson");
        Gson gson=new GsonBuilder().serializeNulls().create();
        CertificationUserGroup teacherBean=gson.fromJson(tab,CertificationUserGroup.class);
        // Clearing first keeps repeated calls from duplicating picker entries. At least one
        // category must exist under s5, because later code reads `lis.get(0)`.
        lis.clear();
        has.clear();
        for (int i=0;i<teacherBean.getS5().getUser_verified_category().size();i++){
            lis.add(teacherBean.getS5().getUser_verified_category().get(i).getTitle());
            has.put(teacherBean.getS5().getUser_verified_category().get(i).getUser_verified_category_id(), teacherBean.getS5().getUser_verified_category().get(i).getTitle());
        }
        // "none" means no current status, so the form stays editable. A verified status of 1 locks
        // the form through edit(). If the group is 5, the stored personal data is shown; otherwise
        // only the first category title is shown.
        if ("none".equals(medalJson)){
            hit();
        }else {
            ToObtainCertificationStatus status=gson.fromJson(medalJson,ToObtainCertificationStatus.class);
            if (status.getVerified()==1){
                if (status.getUsergroup_id()==5){
                    // Parses the status category id with Integer.valueOf to look up its title. An
                    // id missing from `has` leaves the title text null.
                    tv_person.setText(has.get(Integer.valueOf(status.getUser_verified_category_id())));
                    ed_person_name.setText(status.getRealname());
                    ed_person_identity.setText(status.getIdcard());
                    ed_person_phone.setText(status.getPhone());
                    ed_person_certification.setText(status.getReason());
                    edit();
                } else {
                    tv_person.setText(lis.get(0));
                    edit();
                }
            }else {
                hit();
            }
        }

        ed_person_certification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the live character count, for example "120/300"; it does not stop typing
                // past 300.
                tv_three_hundred.setText(s.length()+"/300");
            }
        });
        image_person_just.setOnClickListener(new View.OnClickListener() {
                                                          public void onClick(View v) {
                                                              selet = UPLOAD_PHOTO_ONE;
                                                              photo(v);
                                                          }
                                                      });
        image_person_against.setOnClickListener(new View.OnClickListener() {
                                                       public void onClick(View v) {
                                                           selet = UPLOAD_PHOTO_TWO;
                                                           photo(v);
                                                       }
                                                   });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, and super is then not called either.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 155:// 拍照
                    // Request 155 is the camera. The photo was written to the file `path` chosen
                    // in photo() before launch, so that field must still hold it.
                    selectPath = path;
                    bitmap = BitmapFactory.decodeFile(selectPath);
                    bitmap = phoneZoom.comp(bitmap);
                    loadFaceThread();
                    break;
                case 156:// 相册选择
                    List<String> mSelectPath;

                    // Request 156 is the gallery picker, launched with a maximum of one selection,
                    // so only the first returned path is used.
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        selectPath = mSelectPath.get(0);
                        bitmap = BitmapFactory.decodeFile(selectPath);
                        bitmap = phoneZoom.comp(bitmap);
                        loadFaceThread();
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Shows the wait dialog and uploads the shared `bitmap` and the file at `selectPath` on a new
     * thread. The result goes to UIHandler tagged with UPLOAD_FACE, and UIHandler closes the
     * dialog. An ApiException is posted as a null `obj`.
     */
    private void loadFaceThread() {
        smallDialog.show();
        new Thread(new Runnable() {
            public void run() {
                Quareto application = (Quareto) getActivity()
                        .getApplication();
                Message msg = uiHandler.obtainMessage();
                msg.arg1 = UPLOAD_FACE;
                try {
                    msg.obj = application.getApi()
                            .uploadRegisterFaceUid(bitmap,
                                    new File(selectPath));
                } catch (ApiException e) {
                    e.printStackTrace();
                    msg.obj = null;
                }

                uiHandler.sendMessage(msg);
            }
        }).start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmap != null)
            bitmap.recycle();
    }

    /**该方法在Fragment和Activity关联时执行。*/
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an ActivityCertification, or the cast throws. It receives mHandler and
        // is called back through expect() after a successful submit.
        activityCertification = (ActivityCertification) context;
        activityCertification.ss(mHandler);
    }
    @Override
    public void onAttach(Activity activity) {
        // The support Fragment's onAttach(Context) forwards to this overload when the host is an
        // activity, so the cast and ss(mHandler) can run twice per attach.
        super.onAttach(activity);
        activityCertification = (ActivityCertification)activity;
        activityCertification.ss(mHandler);
    }

    /**拍照**/
    private void photo(View view){
        final PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(view.getContext());
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The item positions follow the labels added below. Position 0 opens the gallery
                // without its camera tile, 1 opens the system camera, and 2 only closes the popup.
                if (position == 0) {
                    Intent intent = new Intent(getContext(), MultiImageSelectorActivity.class);
                    intent.putExtra("max_select_count", 1);
                    // 是否显示调用相机拍照
                    intent.putExtra("show_camera", false);
                    // 选择模式
                    intent.putExtra("select_count_mode", 1);
                    intent.putStringArrayListExtra("default_list", new ArrayList<String>());
                    startActivityForResult(intent, 156);
                } else if (position == 1) {
                    Intent intent = null;
                    intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // A timestamped file name keeps each capture separate. If the save path cannot
                    // be created, the camera is not launched.
                    String str = System.currentTimeMillis() + ".jpg";
                    try {
                        path = ImageUtil.saveFilePaht(str);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
                        intent.putExtra("orientation", 0);
                        intent.putExtra("return-data", true);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    startActivityForResult(intent, 155);
                } else {
                    builder.dimss();
                }
            }
        });
        List<String> list = new ArrayList<String>();
        list.add("本地");
        list.add("拍照");
        list.add("取消");
        builder.create(list);
    }

    /**隐藏控件和展开控件*/
    private void hit(){
        tv_person.setText(lis.get(0));
        li_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionPicker picker = new OptionPicker(getActivity(), lis);
                picker.setOffset(3);//偏移量
                picker.setSelectedIndex(0);//被选中的项目
                picker.setTextSize(18);//字体
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        tv_person.setText(item);
                    }
                });
                picker.setLineConfig(new WheelView.LineConfig(0f));//线
                picker.show();
            }
        });
    }
    /**
     * 填充值并展开文字点击
     */
    public void edit(){
        ed_person_name.setEnabled(false);
        ed_person_identity.setEnabled(false);
        ed_person_phone.setEnabled(false);
        ed_person_certification.setEnabled(false);
        tv_phone.setVisibility(View.GONE);
        li_person_hide.setVisibility(View.GONE);
        image_certification_watermark.setVisibility(View.VISIBLE);
        li_photo.setVisibility(View.GONE);
    }
    private void initview(){

    }
}
