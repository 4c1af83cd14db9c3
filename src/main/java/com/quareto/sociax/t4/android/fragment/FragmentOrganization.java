/*
 * A support-library fragment that runs an organization certification form. It fills a category
 * list from the "tab" argument JSON, then uses "medalJson" either to lock the form over an
 * existing certification or to keep it editable with a category picker. Tapping the photo opens a
 * gallery or camera chooser; the result is compressed and uploaded on a worker thread, and
 * UIHandler keeps the returned attach_id. OnClick checks the fields into an ordered list, and
 * getAllMedals submits that list on another thread, with mHandler (handed to the host activity in
 * onAttach) reporting the reply through toasts.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.certification.ActivityCertification;
import com.quareto.sociax.t4.android.db.MyEditText;
import com.quareto.sociax.t4.android.picker.OptionPicker;
import com.quareto.sociax.t4.android.popupwindow.PopuoWindwSpinner;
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
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must be an ActivityCertification, and the arguments must carry "tab" and
 * "medalJson" strings, because init reads both without checks.
 */
public class FragmentOrganization extends Fragment {

    private TextView tv_phone, tv_three_hundred;
    private EditText ed_organizatione_qib, tv_organizatione_phone, ed_organizatione_name, ed_organizatione_identity, ed_organization_certification;
    private MyEditText ed_organizatione_certification;
    private ImageView image_organization, image_certification_watermark;
    private RelativeLayout re_organizatione, rl_photo;
    private ScrollView scroll_one,scroll_two;
    /**
     * Only UIHandler sets this to true, after a successful upload; OnClick refuses to submit while
     * it is false.
     */
    private Boolean photo = false;
    private LinearLayout li_spinner, li_organizatione_hide;
    private ImageView image_sp_organization;
    private TextView tv_organization;
    private View view = null;
    /**
     * The submission payload that OnClick builds in a fixed order: uid, the literal "6", category
     * id, institution name, person name, 18-character id number, phone, note, and attach_id.
     * getAllMedals sends it unchanged.
     */
    private List<String> list;
    /**
     * Tag that loadFaceThread puts in arg1, so UIHandler can recognize an upload result.
     */
    public int UPLOAD_FACE = 4;
    /**
     * selectPath is the image file sent with the upload, and path is the camera output file kept
     * for the 155 result. attach_id comes from the upload reply; the last five names are
     * overwritten by an errcode 1 submit reply.
     */
    private String selectPath, faceUrl, faceWidth, faceHeight, attach_id, path, usergroup_id, user_verified_category_id, realname, idcard, phone, sex;
    /**
     * Category titles in server order; index 0 is the default category shown.
     */
    private ArrayList<String> lis = new ArrayList<>();
    private PopuoWindwSpinner popuoWindwSpinner = new PopuoWindwSpinner();
    private PhoneZoom phoneZoom = new PhoneZoom();
    /**
     * Maps category id to title; OnClick reverses it by matching the displayed title.
     */
    private HashMap<Integer, String> has = new HashMap<>();
    private ActivityCertification activityCertification;
    //加载人脸进度
    private SmallDialog smallDialog;
    private UIHandler uiHandler;
    /**
     * Handles the submit reply sent by getAllMedals as what 405; no other what value does
     * anything.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 405:
                    // A null obj means the submit call threw on the worker thread, and the failure
                    // toast is shown in that case.
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // errcode 0 shows success and calls expect() on the host, 3 shows
                            // errmsg.dbfail, and 1 shows a field message; any other code shows
                            // nothing.
                            int errcode = jsonObject.getInt("errcode");
                            if (errcode == 0) {
                                Toast.makeText(getActivity(), R.string.upload_true, Toast.LENGTH_LONG).show();
                                activityCertification.expect();
                            } else if (errcode == 3) {
                                JSONObject s = jsonObject.getJSONObject("errmsg");
                                String dbfail = s.getString("dbfail");
                                Toast.makeText(getActivity(), dbfail, Toast.LENGTH_LONG).show();
                            } else if (errcode == 1) {
                                String data = String.valueOf(msg.obj);
                                // An errcode 1 reply is parsed again with Gson into
                                // DoAuthenticate, and its per-field messages overwrite the
                                // fragment fields of the same names.
                                DoAuthenticate doAuthenticate = new Gson().fromJson(data, DoAuthenticate.class);
                                usergroup_id = doAuthenticate.getErrmsg().getUsergroup_id();
                                user_verified_category_id = doAuthenticate.getErrmsg().getUser_verified_category_id();
                                realname = doAuthenticate.getErrmsg().getRealname();
                                idcard = doAuthenticate.getErrmsg().getIdcard();
                                phone = doAuthenticate.getErrmsg().getPhone();

                                // the last non-null field is the one shown
                                String errormsg = null;
                                if (usergroup_id != null) {
                                    errormsg = usergroup_id + "\n";
                                }
                                if (user_verified_category_id != null) {
                                    errormsg = user_verified_category_id + "\n";
                                }
                                if (realname != null) {
                                    errormsg = realname + "\n";
                                }
                                if (idcard != null) {
                                    errormsg = idcard + "\n";
                                }
                                if (phone != null) {
                                    errormsg = phone;
                                }
                                Toast.makeText(getActivity(), errormsg, Toast.LENGTH_LONG).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), R.string.upload_false, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.upload_false, Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };

    /**
     * Sends list, which OnClick must have filled first, through the application's certification
     * API on a new thread. Exceptions are caught there, so a what 405 message is posted to
     * mHandler in every case.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 405;
                try {
                    msg.obj = ((Quareto) getContext().getApplicationContext()).getCertification()
                            .getCertificationSubmit(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field, so a recreated view reuses the same tree, dialog
        // and handler, while init still runs each time to rebind fields and re-read the arguments.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.send_organizatione, null);
            smallDialog = new SmallDialog(getActivity(), getString(R.string.please_wait));
            smallDialog.setCanceledOnTouchOutside(false);
            uiHandler = new UIHandler();
        }
        init(view);
        initview();
        return view;
    }

    /**
     * Binds the widgets, builds lis and has from the arguments, and picks the editable or locked
     * mode. It then wires the note counter and the photo chooser.
     */
    private void init(View view) {
        rl_photo = (RelativeLayout) view.findViewById(R.id.rl_photo);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        ed_organizatione_qib = (EditText) view.findViewById(R.id.ed_organizatione_qib);//机构名称
        tv_organizatione_phone = (EditText) view.findViewById(R.id.tv_organizatione_phone);//电话
        ed_organizatione_name = (EditText) view.findViewById(R.id.ed_organizatione_name);//姓名
        ed_organizatione_identity = (EditText) view.findViewById(R.id.ed_organizatione_identity);//身份证号
        ed_organizatione_certification = (MyEditText) view.findViewById(R.id.ed_organizatione_certification);//补充说明
        image_organization = (ImageView) view.findViewById(R.id.image_organization);//添加的照片
        re_organizatione = (RelativeLayout) view.findViewById(R.id.re_organizatione);

        scroll_one = (ScrollView) view.findViewById(R.id.scroll_one);
        // This is the same view id as ed_organizatione_certification, so both fields point to one
        // widget typed two ways.
        ed_organization_certification = (EditText) view.findViewById(R.id.ed_organizatione_certification);
        tv_three_hundred = (TextView) view.findViewById(R.id.tv_three_hundred);

        li_spinner = (LinearLayout) view.findViewById(R.id.li_spinner);
        image_sp_organization = (ImageView) view.findViewById(R.id.image_sp_organization);

        tv_organization = (TextView) view.findViewById(R.id.tv_organization);//类别
        li_organizatione_hide = (LinearLayout) view.findViewById(R.id.li_organizatione_hide);
        image_certification_watermark = (ImageView) view.findViewById(R.id.image_certification_watermark);
        Bundle bundle = this.getArguments();
        String tab = bundle.getString("tab");
        String medalJson = bundle.getString("medalJson");
        Gson gson = new GsonBuilder().serializeNulls().create();

        CertificationUserGroup cug = gson.fromJson(tab, CertificationUserGroup.class);
        // Clearing first keeps lis free of repeated titles when init runs again on a reused view;
        // has is keyed by id, so repeats only overwrite.
        lis.clear();
        for (int i = 0; i < cug.getS6().getUser_verified_category().size(); i++) {
            lis.add(cug.getS6().getUser_verified_category().get(i).getTitle());
            has.put(cug.getS6().getUser_verified_category().get(i).getUser_verified_category_id(), cug.getS6().getUser_verified_category().get(i).getTitle());
        }
        // The value "none" means there is no earlier certification, so the form stays editable.
        if ("none".equals(medalJson)) {
            hit();
        } else {
            ToObtainCertificationStatus tocs = gson.fromJson(medalJson, ToObtainCertificationStatus.class);
            // verified 1 in group 6 fills in the saved organization data, and verified 1 in any
            // other group only shows the first category; both lock the form through edit(). Any
            // other verified value keeps the form editable.
            if (tocs.getVerified() == 1) {
                if (tocs.getUsergroup_id() == 6) {
                    // The stored category id is looked up in has; an id missing from has gives
                    // null text.
                    tv_organization.setText(has.get(Integer.valueOf(tocs.getUser_verified_category_id())));
                    ed_organizatione_qib.setText(tocs.getCompany());//机构名称
                    ed_organizatione_name.setText(tocs.getRealname());//姓名
                    ed_organizatione_identity.setText(tocs.getIdcard());//身份证
                    tv_organizatione_phone.setText(tocs.getPhone());//电话
                    edit();
                } else {
                    tv_organization.setText(lis.get(0));
                    edit();
                }
            } else {
                hit();
            }

        }
        ed_organization_certification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter only displays the count, for example "12/300"; OnClick enforces the
                // limit.
                tv_three_hundred.setText(s.length() + "/300");
            }
        });

        image_organization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                final PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(v.getContext());

                builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent;
                        // Positions follow the order of getData: 0 opens the gallery selector, 1
                        // opens the camera, and anything else dismisses the chooser.
                        switch (position) {
                            case 0:
                                // The selector is limited to one image, and onActivityResult reads
                                // only the first entry of select_result.
                                int max_select_count = 1;// 图片选择张数的最大值
                                boolean show_camera = false;
                                //显示相机按钮
                                int select_count_mode = 1;//多选
                                ArrayList<String> list = new ArrayList<>();
                                intent = new Intent(getContext(), MultiImageSelectorActivity.class);
                                intent.putExtra("max_select_count", max_select_count);//最大选择数目
                                intent.putExtra("show_camera", show_camera);
                                intent.putExtra("select_count_mode", select_count_mode);
                                intent.putStringArrayListExtra("default_list", list);
                                startActivityForResult(intent, 156);
                                break;
                            case 1:
                                intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                // A time-based name gives each capture a new file. path is kept in
                                // the field because the camera result is found through this path,
                                // not through the returned Intent.
                                String fileName = System.currentTimeMillis() + ".jpg";
                                try {
                                    path = ImageUtil.saveFilePaht(fileName);
                                    Uri imageUri = Uri.fromFile(new File(path));
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                    intent.putExtra("orientation", 0);
                                    intent.putExtra("return-data", true);
                                    startActivityForResult(intent, 155);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                builder.dimss();
                                break;
                        }
                    }
                });
                // The labels come from getData, and their order must match the positions handled
                // above.
                builder.create(getData());
            }
        });
    }

    private List<String> getData() {
        List<String> list = new ArrayList<>();
        list.add("本地");
        list.add("拍照");
        list.add("取消");
        return list;
    }

    public Bitmap bitmap = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are ignored, so any earlier photo and attach_id stay in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 156:
                    List<String> list = data.getStringArrayListExtra("select_result");
                    if (list != null && list.size() > 0) {
                        selectPath = list.get(0);
                        bitmap = BitmapFactory.decodeFile(selectPath);
                        // The decoded bitmap goes through phoneZoom.comp before upload and
                        // preview, and the file at selectPath is sent with it.
                        bitmap = phoneZoom.comp(bitmap);
                        loadFaceThread();
                    }
                    break;
                case 155:
                    selectPath = path;
                    bitmap = BitmapFactory.decodeFile(path);
                    bitmap = phoneZoom.comp(bitmap);
                    loadFaceThread();
                    break;

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the wait dialog, then uploads bitmap and the file at selectPath on a new thread. The
     * reply, or null if the API threw, goes to UIHandler tagged with UPLOAD_FACE; UIHandler
     * dismisses the dialog for every message, so each show is paired with a dismiss.
     */
    private void loadFaceThread() {
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = uiHandler.obtainMessage();
                msg.arg1 = UPLOAD_FACE;
                Quareto app = (Quareto) getActivity().getApplication();
                Object data = null;
                try {
                    data = app.getApi().uploadRegisterFaceUid(
                            bitmap, new File(selectPath));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = data;
                uiHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the pixels of the last decoded bitmap, which the preview may still be showing.
        if (bitmap != null)
            bitmap.recycle();
    }

    /**
     * Handles upload replies. status 0 shows a failure toast; otherwise it stores picurl, size and
     * attach_id from data, sets photo, and shows the bitmap in the preview. A null reply shows no
     * toast.
     */
    class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.arg1 == UPLOAD_FACE) {
                if (msg.obj != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if (jsonObject.getInt("status") == 0) {
                            Toast.makeText(getActivity(), R.string.upload_false, Toast.LENGTH_LONG).show();
                        } else {
                            faceUrl = jsonObject.getJSONObject("data").getString("picurl");
                            faceWidth = jsonObject.getJSONObject("data").getString("picwidth");
                            faceHeight = jsonObject.getJSONObject("data").getString("picheight");
                            attach_id = jsonObject.getJSONObject("data").getString("attach_id");
                            photo = true;
                            image_organization.setImageBitmap(bitmap);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), R.string.upload_false, Toast.LENGTH_LONG).show();
                    }
                }
            }
            // Runs for any message, whatever arg1 holds, so the dialog from loadFaceThread always
            // closes.
            smallDialog.dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityCertification = (ActivityCertification) context;
        activityCertification.ss(mHandler);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activityCertification = (ActivityCertification) activity;
        activityCertification.ss(mHandler);
    }

    /**
     * Keeps the form editable: it shows the first category and lets li_spinner open a wheel picker
     * over lis. The picked title is only written to tv_organization, and OnClick maps it back to
     * an id. lis must not be empty.
     */
    private void hit() {
        tv_organization.setText(lis.get(0));
        li_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionPicker picker = new OptionPicker(getActivity(),lis);
                picker.setOffset(3);
                // The picker always starts at index 0, not at the title currently shown.
                picker.setSelectedIndex(0);
                picker.setTextSize(18);
                picker.setLineConfig(new WheelView.LineConfig(0.0f));
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        tv_organization.setText(item);
                    }
                });
                picker.show();
            }
        });
    }

    /**
     * Locks an existing certification: it disables the text fields, hides the photo controls and
     * shows the watermark. Only hit sets the li_spinner listener, so the category cannot be
     * changed in this mode.
     */
    private void edit() {
        ed_organizatione_qib.setEnabled(false);
        ed_organizatione_name.setEnabled(false);
        ed_organizatione_identity.setEnabled(false);
        tv_organizatione_phone.setEnabled(false);
        ed_organizatione_certification.setEnabled(false);

        image_organization.setVisibility(View.GONE);
        tv_phone.setVisibility(View.GONE);
        li_organizatione_hide.setVisibility(View.GONE);
        image_certification_watermark.setVisibility(View.VISIBLE);
        rl_photo.setVisibility(View.GONE);
    }


    /**
     * Builds list in the order the submit call expects and stops with a toast at the first failing
     * check. list is replaced at the start, so a failed check leaves it partly filled;
     * getAllMedals runs only after every check passes.
     */
    public void OnClick() {
        int key = -1;
        list = new ArrayList<>();
        list.add(String.valueOf(Quareto.getMy().getUid()));
        // "6" matches the user group id that init uses to detect an existing organization
        // certification.
        list.add("6");
        // Reverse lookup of the displayed title. If no title matches, key stays -1 and -1 is sent;
        // with duplicate titles, the last match in iteration order wins.
        for (Map.Entry<Integer, String> entry : has.entrySet()) {
            if (entry.getValue().equals(tv_organization.getText())) {
                key = entry.getKey();
            }
        }
        list.add(String.valueOf(key));

        if (!String.valueOf(ed_organizatione_qib.getText()).equals("")) {
            list.add(String.valueOf(ed_organizatione_qib.getText()));
        } else {
            Toast.makeText(getContext(), "请正确输入机构名称", Toast.LENGTH_LONG).show();
            return;
        }
        if (!String.valueOf(ed_organizatione_name.getText()).equals("")) {
            list.add(String.valueOf(ed_organizatione_name.getText()));
        } else {
            Toast.makeText(getContext(), "请正确输入负责人姓名", Toast.LENGTH_LONG).show();
            return;
        }
        // Only the length is checked, not the characters; for example, 17 characters fail and 18
        // pass.
        if (!String.valueOf(ed_organizatione_identity.getText()).equals("") && String.valueOf(ed_organizatione_identity.getText()).length() == 18) {
            list.add(String.valueOf(ed_organizatione_identity.getText()));
        } else {
            Toast.makeText(getContext(), "请正确输入身份证号码", Toast.LENGTH_LONG).show();
            return;
        }
        if (!String.valueOf(tv_organizatione_phone.getText()).equals("")) {
            list.add(String.valueOf(tv_organizatione_phone.getText()));
        } else {
            Toast.makeText(getContext(), "请正确输入联系方式", Toast.LENGTH_LONG).show();
            return;
        }
        list.add(String.valueOf(ed_organizatione_certification.getText()));
        if (photo) {
            // A note of 300 characters passes and 301 fails. This check runs only once photo is
            // true, so with no photo the photo toast appears first.
            if (ed_organizatione_certification.getText().toString().length() < 301) {
                // attach_id is the one from the last successful upload.
                list.add(attach_id);
            } else {
                Toast.makeText(getContext(), "认证补充说明请勿超过300字", Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            Toast.makeText(getContext(), "请上传相片", Toast.LENGTH_LONG).show();
            return;
        }
        getAllMedals();
    }

    private void initview() {
    }
}
