/*
 * Drives a screen for publishing a new listing or editing an existing one, made of one main image,
 * up to four detail images, a two-level category, a duration and several text fields. On start it
 * fetches the option lists in the background, and in edit mode it then fetches the existing
 * listing and fills the form from it. Submitting uploads only the local (non-"http") image paths
 * in one batch, merges the returned attachment ids with the ids already known, and posts the
 * listing. Every background thread reports back through TaskHandler using a message code, and the
 * handler hides the wait dialog and decides the next step. Image state is shared through the
 * static Bimps.address list, the local address mirror and attchIdList.
 */
package com.quareto.sociax.verify.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.model.MiaoshaOptions;
import com.quareto.sociax.live.model.MiaoshaSubDto;
import com.quareto.sociax.live.util.LiveTimeUtil;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.img.Bimps;
import com.quareto.sociax.t4.android.img.FileUtils;
import com.quareto.sociax.t4.android.picker.OptionPicker;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.temp.SelectImageListener;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.widget.WheelView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.t4.unit.UriUtils;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.FormFile;
import com.quareto.sociax.unit.ImageUtil;
import com.quareto.sociax.verify.model.PaintCategory;
import com.quareto.sociax.verify.model.PaintDetailReponse;
import com.quareto.sociax.verify.model.PaintEvent;
import com.quareto.sociax.verify.model.ReposnseBody;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.zhenji.R;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EditPaintingActivity extends BaseActivity {
    /**
     * Request codes handled, with no action, in onActivityResult; image picks come back under 156
     * instead.
     */
    protected final static int TOPIC_REQUEST_CODE = 4;
    protected final static int AT_REQUEST_CODE = 3;
    protected final static int GET_LOCATION = 5;
    protected SelectedImgGridAdapter adapter;
    private GridView noScrollgridview;
    private SmallDialog smallDialog;
    private HorizontalScrollView imageHs;
    private Button subBtn;
    private int pid;
    private int reclassify;
    private int category_id;
    /**
     * Keys matching the sub-category labels in classify, index for index; they are rebuilt on each
     * open of the second picker so that the picked index or label maps back to its key.
     */
    private int[] classifg_s = new int[0];
    /**
     * Duration labels for the picker, built in the same order as duration so that a picked index
     * can be used directly on that list.
     */
    private String[] duration_one = new String[0];
    private MiaoshaOptions miaoshaOptions;
    private List<MiaoshaOptions.DurationBean> duration;
    private List<MiaoshaOptions.KindBean> kind;
    private int type;
    /**
     * Message code for the batch image upload result; it has the same value as TOPIC_REQUEST_CODE,
     * but the two are used in different switch statements.
     */
    public final int UPLOAD_FACE = 4;
    /**
     * Local image paths for the current upload, main image first when it is local; the ids
     * returned by the server are matched to this order by index.
     */
    private List<String> address_tu = new ArrayList<>();
    /**
     * Detail image paths that mirror Bimps.address at the same indexes; every add and remove in
     * this class touches both lists together, so an index from the grid is valid in either.
     */
    private ArrayList<String> address = new ArrayList<String>();
    /**
     * Tells selectPhoto and the 156 result which image is being picked: false after tapping the
     * main image, true after tapping the grid's add cell.
     */
    private boolean main_image = true;
    private ImageView image_main;
    private SelectImageListener changeListener;
    private String path;
    private String path_main;
    private String[] classify_one = new String[0];
    private String[] classify = new String[0];
    private TextView tv_classify_one;
    private TextView tv_classify_two;
    private EditText ed_title;
    private EditText ed_price;
    private TextView tv_duration;
    private int durationKey;
    private TaskHandler mHandler = new TaskHandler();
    private EditText ed_shichang;
    private EditText ed_miaosha;
    private EditText ed_pinpai;
    private EditText ed_jiage;
    private EditText ed_kucun;
    private EditText ed_guanjianci;
    /**
     * Attachment ids sent with the listing; filled from pics_ids when an existing listing loads,
     * and rebuilt from attchIdList and tuTwo on submit.
     */
    private List<String> tu = new ArrayList<>();
    /**
     * Attachment ids of the detail images uploaded in the latest batch, read back from the
     * server's "data" array.
     */
    private List<String> tuTwo = new ArrayList<>();
    /**
     * Top-level kinds, those with pid 0, taken from the options response; the first category
     * picker lists only these.
     */
    private List<MiaoshaOptions.KindBean> newKind = new ArrayList<>();
    /**
     * The existing listing's pics_ids split on commas; deleting a detail image checks it before
     * dropping the same index from tu.
     */
    private String[] split;
    private boolean isOriginal;// 原图
    private int toType;
    private int cid;
    private int wareId;
    private List<PaintCategory> categoryList;
    /**
     * Image records holding a preview path and an attachment id; entry 0 is treated as the main
     * image, and an empty attach id marks an image that must still be uploaded.
     */
    private List<PaintDetailReponse.DataBean.PicsUrlsBean> attchIdList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_painting);

        // initView starts the options request, but its reply is handled on this thread only after
        // onCreate returns, so the adapter created in initPicviews exists before the detail reply
        // calls adapter.update().
        initView();
        initListenner();
        initPicviews();

    }

    private void initListenner() {
        subBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission runs only when isFastClick() returns true; otherwise the tap is
                // ignored.
                boolean fastClick = LiveTimeUtil.isFastClick();
                if (fastClick) {
                    submitData();
                }
            }
        });
        image_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main_image = false;
                showMainSelectImagePopUpWindows(v);
            }
        });
        tv_duration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only after the options reply has been parsed, because
                // duration_one and duration are filled in that same step.
                if (ObjectUtils.isNotEmpty(miaoshaOptions)) {
                    OptionPicker picker = new OptionPicker(EditPaintingActivity.this, duration_one);
                    picker.setOffset(3);
                    picker.setSelectedIndex(0);
                    picker.setTextSize(18);
                    picker.setLineConfig(new WheelView.LineConfig(0.0f));
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            // The picked index goes straight into duration, which is valid because
                            // duration_one was built from it in the same order; the code is shown
                            // and the key is kept for submission.
                            tv_duration.setText(duration.get(index).getCode());
                            durationKey = duration.get(index).getKey();
                        }
                    });
                    picker.show();
                }

            }
        });
        tv_classify_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Labels are rebuilt from newKind on every open, so a later options reply is
                // picked up without extra bookkeeping.
                classify_one = new String[newKind.size()];
                for (int i = 0; i < newKind.size(); i++) {
                    classify_one[i] = newKind.get(i).getCode();
                }

                OptionPicker picker = new OptionPicker(EditPaintingActivity.this, classify_one);
                picker.setOffset(3);
                picker.setSelectedIndex(0);
                picker.setTextSize(18);
                picker.setLineConfig(new WheelView.LineConfig(0.0f));
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // Picking the same top-level kind again changes nothing; a different kind
                        // resets the sub-category label to its placeholder and reclassify to 0, so
                        // that submitMoreData rejects the old sub-category until a new one is
                        // chosen.
                        if (!tv_classify_one.getText().equals(item)) {
                            tv_classify_one.setText(item);
                            tv_classify_two.setText("细分");
                            reclassify = 0;
                            // Finds the key of the picked top-level kind by matching its label. If
                            // two kinds share a label, the last one wins.
                            for (int i = 0; i < classify_one.length; i++) {
                                if (tv_classify_one.getText().toString().equals(classify_one[i])) {
                                    pid = newKind.get(i).getKey();
                                }
                            }
                        }
                    }
                });
                picker.show();
            }
        });
        tv_classify_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sub-category can only be chosen once the first label differs from the "种类"
                // placeholder; otherwise a toast asks for the kind first.
                if (!tv_classify_one.getText().equals("种类")) {
                    List<MiaoshaOptions.KindBean> lis = new ArrayList<>();
                    // Keeps only the kinds whose pid equals the selected top-level key; if none
                    // match, the tap does nothing.
                    for (MiaoshaOptions.KindBean kindBean : kind) {
                        if (kindBean.getPid() == pid) {
                            lis.add(kindBean);
                        }
                    }
                    if (ObjectUtils.isEmpty(lis)) {
                        return;
                    }
                    // 来自API的数据
                    classify = new String[lis.size()];
                    classifg_s = new int[lis.size()];
                    for (int i = 0; i < lis.size(); i++) {
                        classify[i] = lis.get(i).getCode();
                        classifg_s[i] = lis.get(i).getKey();
                    }
                    OptionPicker picker = new OptionPicker(EditPaintingActivity.this, classify);
                    picker.setOffset(3);
                    picker.setSelectedIndex(0);
                    picker.setTextSize(18);
                    picker.setLineConfig(new WheelView.LineConfig(0.0f));
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            tv_classify_two.setText(item);
                            for (int i = 0; i < classify.length; i++) {
                                if (tv_classify_two.getText().toString().equals(classify[i])) {
                                    // reclassify is what gets sent as cid; category_id gets the
                                    // same key.
                                    reclassify = classifg_s[i];
                                    category_id = classifg_s[i];
                                }
                            }
                        }
                    });
                    picker.show();

                } else {
                    ToastUtils.showShort("请先选择种类");
                }
            }
        });

    }

    private void loadFaceThread() {
        // A main image is required before anything else is checked; without one the user is asked
        // to upload it.
        if (ObjectUtils.isNotEmpty(path_main)) {
            address_tu = new ArrayList<>();
            // Only local paths go into the upload list; paths containing "http" already exist on
            // the server and keep their known attachment ids.
            if (!path_main.contains("http")) {
                address_tu.add(path_main);
            }
            List<String> address = Bimps.address;
            if (ObjectUtils.isNotEmpty(address)) {
                for (String s : address) {
                    if (!s.contains("http")) {
                        address_tu.add(s);
                    }
                }
            } else {
                ToastUtils.showShort("请上传细节图");
            }
            // The count covers the main image plus the detail images, so at least one detail image
            // is needed. For example, main plus 0 details gives 1 and is rejected; main plus 1
            // detail gives 2 and goes on.
            if (Bimps.address.size() + 1 < 2) {
                com.quareto.sociax.t4.android.video.ToastUtils.showToast("请上传至少两张图片");
            } else {
                // When every image is remote, nothing needs uploading and the listing is submitted
                // directly with the existing ids.
                if (ObjectUtils.isNotEmpty(address_tu)) {
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.show();

                    }

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Quareto application = (Quareto) getApplication();
                            String data = null;
                            Message message = new Message();
                            message.what = UPLOAD_FACE;
                            try {
                                // One form file per local path, in the same order as address_tu,
                                // so that entry i of the server's reply belongs to address_tu[i].
                                FormFile[] files = new FormFile[address_tu.size()];
                                //遍历图片集合
                                for (int i = 0; i < address_tu.size(); i++) {
                                    String img_src = address_tu.get(i);
                                    String fileName;
                                    //判断文件名
                                    int i1 = img_src.lastIndexOf("/");
                                    if (i1 != -1) {
                                        //截取文件名
                                        fileName = img_src.substring(i1 + 1);
                                    } else {
                                        //生成文件名
                                        int i2 = img_src.lastIndexOf(".");
                                        fileName = (System.currentTimeMillis()) + img_src.substring(i2 + 1);
                                    }
                                    InputStream inputStream = Bimp.getInputStreamFromLocal(img_src, false);
                                    // If any file cannot be opened, the message is sent with no
                                    // payload; the handler then only hides the wait dialog and
                                    // nothing is uploaded.
                                    if (ObjectUtils.isEmpty(inputStream)) {
                                        mHandler.sendMessage(message);
                                        return;
                                    } else {
                                        FormFile file = new FormFile(inputStream, fileName, "pic", "application/octet-stream");
                                        files[i] = file;
                                    }
                                }

                                // A failed upload throws ApiException, which leaves data null and
                                // gives the same no-payload result as a missing file.
                                data = application.getPublicApi().uploadImageBatch(files);

                            } catch (ApiException e) {
                                e.printStackTrace();
                            }
                            message.obj = data;
                            mHandler.sendMessage(message);
                        }

                    }).start();
                } else {
                    submitMoreData();
                }

            }

        } else {
            ToastUtils.showShort("请上传主图");
        }

    }

    /**
     * Submitting always starts with the image upload check; submitMoreData runs after it, either
     * directly or from the upload reply.
     */
    private void submitData() {
        loadFaceThread();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SelectedImgGridAdapter adapter;
        // -1 is Activity.RESULT_OK, so a cancelled picker changes nothing.
        if (resultCode == -1) {
            switch (requestCode) {

                case 3:
                    break;
                case TOPIC_REQUEST_CODE:// 话题返回
                    break;
                case GET_LOCATION:// 地理位置返回
                    break;
                case 157:// 显示用户选择的图片
                    // Turns the uri held by changeListener into a file path and adds it as a
                    // detail image unless it is already present, keeping address in step with
                    // Bimps.address.
                    path = ImageUtil.getRealFilePath(this, changeListener.getPhotouri());
                    if (!Bimps.address.contains(path)) {
                        Bimps.address.add(path);
                        address.add(path);
                    }
                    adapter = this.adapter;
                    adapter.update();
                    break;
                case 156:// 显示用户选择的图片
                    // Both image pickers return under 156, and main_image decides whether the
                    // result fills detail slots or replaces the main image.
                    List<String> list = data.getStringArrayListExtra("select_result");
                    boolean select_original = data.getBooleanExtra("select_original", false);
                    if (main_image) {
                        for (String s : list) {
                            // Adding stops once four detail images exist and skips duplicates. For
                            // example, with 3 existing and 2 new picks, only the first new one
                            // that is not a duplicate is added.
                            if (Bimps.address.size() == 4) {
                                break;
                            }
                            if (!Bimps.address.contains(s)) {
                                Bimps.address.add(s);
                                address.add(s);
                            }
                        }
                    }
                    if (!main_image) {
                        // The first pick becomes the main image; entry 0 of attchIdList gets the
                        // new preview and an empty attach id, so the next submit uploads it and
                        // the upload reply fills in the id.
                        path_main = list.get(0);
                        if (ObjectUtils.isNotEmpty(attchIdList)) {
                            PaintDetailReponse.DataBean.PicsUrlsBean picBean = attchIdList.get(0);
                            picBean.setAttach_id("");
                            picBean.setPreview(path_main);
                        } else {
                            attchIdList = new ArrayList<>();
                            PaintDetailReponse.DataBean.PicsUrlsBean picBean = new PaintDetailReponse.DataBean.PicsUrlsBean();
                            picBean.setAttach_id("");
                            picBean.setPreview(path_main);
                            attchIdList.add(picBean);
                        }
                        Glide.with(this).load(path_main).into(image_main);
                    }

                    // The picker's original-image flag is stored for every 156 result, main or
                    // detail.
                    isOriginal = select_original;
                    adapter = this.adapter;
                    adapter.update();
                    break;
                case 155:
                    break;
            }
        }

    }

    private void initPicviews() {
        // This count is not used further on.
        int size = Bimp.address.size();
        adapter = new SelectedImgGridAdapter(this, noScrollgridview);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Detail images can only be added or removed once a main image exists.
                if (StringUtils.isEmpty(path_main)) {
                    com.quareto.sociax.t4.android.video.ToastUtils.showToast("请先添加主图");
                    return;
                }

                // The cell after the last image is the add cell, which only exists while there are
                // fewer than four images; any other cell opens the delete menu for that index.
                if (position == Bimps.address.size()) {
                    main_image = true;
                    showSelectImagePopUpWindows(view);
                } else {
                    deleImagePopUpWindows(view);
                    // The index is stored after the menu is built, but before the user can tap in
                    // it, so the delete handler reads the index of the tapped cell.
                    open = position;
                }
            }
        });
    }

    private void deleImagePopUpWindows(View view) {
        PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(view.getContext());
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        if (ObjectUtils.isNotEmpty(address)) {

                            if (ObjectUtils.isNotEmpty(attchIdList)) {
                                for (PaintDetailReponse.DataBean.PicsUrlsBean picBean : attchIdList) {
                                }
                            }
                            // Removes the attachment record whose preview matches the deleted
                            // path, so its id is not sent on the next submit; only the first match
                            // is removed.
                            for (Iterator<PaintDetailReponse.DataBean.PicsUrlsBean> iterator = attchIdList.iterator(); iterator.hasNext(); ) {
                                PaintDetailReponse.DataBean.PicsUrlsBean model = iterator.next();
                                if (address.get(open).equals(model.getPreview())) {
                                    iterator.remove();
                                    break;
                                }
                            }
                            // The same index is removed from address and Bimps.address, which
                            // keeps the two lists parallel.
                            address.remove(open);

                        }
                        if (ObjectUtils.isNotEmpty(Bimps.address)) {
                            Bimps.address.remove(open);
                            // When the listing was loaded for editing and that index exists in the
                            // original id list, the id at the same index in tu is dropped as well.
                            if (ObjectUtils.isNotEmpty(split) && open < split.length) {
                                if (ObjectUtils.isNotEmpty(split[open])) {
                                    if (ObjectUtils.isNotEmpty(tu) && open < tu.size()) {
                                        tu.remove(open);
                                    }

                                }
                            }

                        }
                        // Refreshing the adapter recomputes getCount, which also resizes the grid
                        // to the new number of cells.
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        builder.dimss();
                        break;
                }
            }
        });
        List<String> strings = new ArrayList<>();
        strings.add("删除");
        strings.add("取消");
        builder.create(strings);
    }

    private void showSelectImagePopUpWindows(View view) {
        PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(view.getContext());
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        // Local picking here runs with main_image already set true by the add
                        // cell, so it opens the multi-select for detail images.
                        selectPhoto();
                        bit = Bimps.address.size();
                        break;
                    case 1:
                        // For cropping, the main image is loaded as a bitmap, saved to the gallery
                        // to get a file, and that file's uri is passed to
                        // changeListener.startPhotoZooms.
                        Glide.with(EditPaintingActivity.this).load(path_main)
                                .asBitmap() //必须
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                        String filepath = FileUtils.saveImageToGallery(EditPaintingActivity.this, bitmap);
                                        File fileT = new File(filepath);
                                        Uri fileuri = UriUtils.getUriForN(EditPaintingActivity.this,fileT);
                                        changeListener.startPhotoZooms(fileuri);
                                    }

                                    @Override
                                    public void onLoadStarted(Drawable placeholder) {
                                        super.onLoadStarted(placeholder);
                                    }
                                });
                        break;
                    default:
                        builder.dimss();
                        break;
                }
            }
        });
        List<String> strings = new ArrayList<>();
        strings.add("本地图片");
        strings.add("裁剪主图");
        strings.add("取消");
        builder.create(strings);
    }

    private int bit;

    /**
     * item监听actionsheet
     */
    private void showMainSelectImagePopUpWindows(View view) {
        PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(view.getContext());
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        selectPhoto();
                        bit = Bimps.address.size();
                        break;
                    default:
                        builder.dimss();
                        break;
                }
            }
        });
        List<String> strings = new ArrayList<>();
        strings.add("本地图片");
        strings.add("取消");
        builder.create(strings);
    }


    private int open;

    /**
     * 选择照片
     */
    private void selectPhoto() {
        // Detail mode allows up to four images and passes the current detail paths as already
        // selected; main-image mode allows one. Both use request code 156.
        if (main_image) {
            Intent intent = new Intent(EditPaintingActivity.this, MultiImageSelectorActivity.class);
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
            //选中数量
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 4);
            //单选与多选
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
            //传入已选中集合
            intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, Bimps.address);
            startActivityForResult(intent, 156);
        } else {
            Intent intent = new Intent(EditPaintingActivity.this, MultiImageSelectorActivity.class);
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
            //选中数量
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
            //单选与多选
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
            startActivityForResult(intent, 156);
        }
    }

    /**
     * Asks for confirmation before closing the screen; only the positive button finishes the
     * activity.
     */
    private void back() {
        PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(EditPaintingActivity.this);

        builder.setMessage("是否退出?", 18);
        builder.setTitle(null, 0);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create();
    }

    /**
     * The back key is consumed by returning true, so leaving always goes through the confirmation
     * dialog.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) // 按下的如果是BACK
        {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        Intent intent = getIntent();
        // "type" chooses the mode: 0 publishes a new listing; any other value fetches and edits
        // the listing given by "wareId" and changes the screen title.
        toType = intent.getIntExtra("type", 0);
        wareId = intent.getIntExtra("wareId", 0);

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        subBtn = (Button) this.findViewById(R.id.btn_release);
        image_main = (ImageView) findViewById(R.id.image_main);//主图
        noScrollgridview = (GridView) findViewById(R.id.gv_preview);
        imageHs = (HorizontalScrollView) findViewById(R.id.imageHoriScroll);
        //种类
        tv_classify_one = (TextView) findViewById(R.id.tv_classify_one);//一级种类
        tv_classify_two = (TextView) findViewById(R.id.tv_classify_two);//二级种类
        //标题
        ed_title = (EditText) findViewById(R.id.title_et);//标题
        tv_duration = (TextView) findViewById(R.id.tv_duration);//时长
        ed_shichang = (EditText) findViewById(R.id.ed_shichang);//市场价
        ed_miaosha = (EditText) findViewById(R.id.ed_miaosha);//秒杀价
        ed_pinpai = (EditText) findViewById(R.id.tv_pinpai);//品牌
        ed_jiage = (EditText) findViewById(R.id.ed_jiage);//价格
        ed_kucun = (EditText) findViewById(R.id.ed_kucun);//库存
        ed_guanjianci = (EditText) findViewById(R.id.ed_guanjianci);//关键词
        // The wait dialog cannot be closed by touching outside it; TaskHandler hides it when each
        // background reply arrives.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        TextView tv_center = (TextView) findViewById(R.id.tv_center);
        changeListener = new SelectImageListener(this);
        // Starts the chain options, then detail (edit mode only), which fills the form.
        getOptions();//获取选项数据


        if (toType != 0) {
            tv_center.setText("画材详情");
        }
    }

    /**
     * Fetches the category list in the background and replies with code 1100; an exception leaves
     * the payload null.
     */
    public void getCategory() {
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1100;
                try {
                    Api.GiftApi giftApi = new Api.GiftApi();
                    msg.obj = giftApi.getCategory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The options request replies with code 1001; if it throws, the payload stays null and the
     * handler's catch absorbs the failed parse.
     */
    private void getOptions() {
        smallDialog.show();
        new Thread(() -> {
            Message msg = new Message();
            msg.what = 1001;
            try {
                Api.Public api = new Api.Public();
                msg.obj = api.getMsOptions();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mHandler.sendMessage(msg);
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static detail list is replaced, and Bimp.address is cleared, so a later screen
        // starts with no images left over from this one.
        Bimps.address = new ArrayList<>();
        if (ObjectUtils.isNotEmpty(Bimp.address)) {
            Bimp.address.clear();
        }
    }

    @SuppressLint("HandlerLeak")
    public class SelectedImgGridAdapter extends BaseAdapter {
        private Context mContext;
        private int selectedPosition = -1;
        private boolean shape;
        private GridView mgridViwew;
        private int imgWidth = 0;
        private int horizontalSpacing;
        private int gridViewHeight;
        private LayoutInflater inflater;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public SelectedImgGridAdapter(Context c, GridView gridViewRm) {
            inflater = LayoutInflater.from(c);
            mContext = c;
            mgridViwew = gridViewRm;
            // A cell is 88dp square with 12dp between cells, and the grid is 109dp high; the
            // values are converted to pixels once here.
            imgWidth = UnitSociax.dip2px(c, 88);
            horizontalSpacing = UnitSociax.dip2px(c, 12);
            gridViewHeight = UnitSociax.dip2px(c, 109);
        }

        public void update() {
            loading();
        }

        @Override
        public int getCount() {

            // Cell count rule: no images gives 1 (only the add cell), four images gives 4 (no add
            // cell), otherwise images plus one. For example, 2 images give 3 cells.
            int count = 0;

            if (Bimps.address.size() == 0) {
                count = 1;
            } else if (Bimps.address.size() == 4) {
                count = 4;
            } else {
                count = Bimps.address.size() + 1;
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // The grid is made exactly as wide as its cells and gaps, with one column per cell, so
            // it scrolls sideways inside its scroll view. For example, 3 cells give 3×88 + 2×12 =
            // 288dp.
            int width = imgWidth * count + (count - 1) * horizontalSpacing;

            layoutParams.width = width;
            layoutParams.height = gridViewHeight;
            mgridViwew.setLayoutParams(layoutParams);

            mgridViwew.setNumColumns(count);

            return count;
        }

        @Override
        public Object getItem(int arg0) {

            return null;
        }

        @Override
        public long getItemId(int arg0) {

            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {

                convertView = inflater.inflate(
                        R.layout.item_published_grida, parent, false);

                holder = new ViewHolder();

                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);

                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    imgWidth, imgWidth);
            holder.image.setLayoutParams(layoutParams);

            // The position right after the last image shows the add placeholder; the other
            // positions load their path with Glide.
            if (position == Bimps.address.size()) {

                holder.image.setImageResource(R.drawable.hezhao_pic);
            } else {
                Glide.with(mContext)
                        .load(Bimps.address.get(position))
                        .into(holder.image);
            }

            return convertView;
        }

        /**
         * Sets type to 26, makes the image scroll view visible, and then refreshes the grid.
         */
        public void loading() {

            {
                type = 26;
                imageHs.setVisibility(View.VISIBLE);
            }

            adapter.notifyDataSetChanged();
        }

        public class ViewHolder {
            public ImageView image;
        }
    }

    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The wait dialog is hidden for every reply before the code is checked, so each
            // background call ends its own wait.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }


            switch (msg.what) {
                case 1100:
                    if (msg.obj != null) {
                        // After the categories are parsed, modes 1 and 2 go on to fetch the
                        // listing being edited.
                        categoryList = JSON.parseArray(msg.obj.toString(), PaintCategory.class);
                        if (toType == 1 || toType == 2) {
                            getPaintDetail();
                        }
                    }
                    break;
                case UPLOAD_FACE: {

                    if (msg.obj != null) {
                        JSONObject j;
                        try {
                            j = new JSONObject(msg.obj.toString());
                            int status = j.getInt("status");

                            // A status of 0 means success; any other status reports a failed
                            // publish.
                            if (status == 0) {
                                tuTwo = new ArrayList<>();
                                // With a local main image, entry 0 of the reply's "data" is the
                                // main image's id and goes into attchIdList[0]; entries from 1 on
                                // are detail ids. For example, main plus two local details gives
                                // ids at 0, 1 and 2, with 1 and 2 going to tuTwo.
                                if (!path_main.contains("http")) {//主图是本地图片
                                    if (ObjectUtils.isNotEmpty(attchIdList)) {
                                        //添加主图
                                        PaintDetailReponse.DataBean.PicsUrlsBean picsUrlsBean = attchIdList.get(0);
                                        String attach_id = String.valueOf(j.getJSONArray("data").getJSONObject(0).getInt("id"));
                                        picsUrlsBean.setAttach_id(attach_id);
                                    } else {
                                        attchIdList = new ArrayList<>();
                                    }

                                    for (int i = 1; i < address_tu.size(); i++) {
                                        int id = j.getJSONArray("data").getJSONObject(i).getInt("id");
                                        tuTwo.add(String.valueOf(id));
                                    }

                                } else {//细节是上传图片
                                    //添加上传图片
                                    for (int i = 0; i < address_tu.size(); i++) {
                                        int id = j.getJSONArray("data").getJSONObject(i).getInt("id");
                                        tuTwo.add(String.valueOf(id));
                                    }
                                }


                                // Submission continues only after the ids have been stored, so
                                // submitMoreData can include them.
                                submitMoreData();

                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("发布失败");
                                smallDialog.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            smallDialog.dismiss();
                        }
                    } else {
                        smallDialog.dismiss();
                    }

                    break;
                }


                case 1001:

                    try {
                        // A null payload throws here and is caught below, which leaves the pickers
                        // empty and skips the detail fetch.
                        miaoshaOptions = JSON.parseObject(msg.obj.toString(), MiaoshaOptions.class);
                        duration = miaoshaOptions.getDuration();
                        kind = miaoshaOptions.getKind();
                        newKind = new ArrayList<>();
                        // Only kinds with pid 0 become top-level choices; the others are
                        // sub-categories that are filtered by pid later.
                        for (MiaoshaOptions.KindBean k : kind) {
                            if (k.getPid() == 0) {
                                newKind.add(k);
                            }
                        }
                        duration_one = new String[duration.size()];

                        for (int i = 0; i < duration.size(); i++) {
                            duration_one[i] = duration.get(i).getCode();
                        }

                        // Edit mode fetches the listing only after the options are parsed, so the
                        // pickers are ready when the form fills.
                        if (toType != 0) {
                            getPaintDetail();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 816:
                    break;
                case 405:
                    if (msg.obj != null) {
                        try {
                            ReposnseBody r = JSON.parseObject(msg.obj.toString(), ReposnseBody.class);
                            ToastUtils.showShort(r.getMsg());
                            // A status of 0 means the listing was saved: an event is posted and
                            // the screen closes. Other statuses only show the server's message.
                            if (r.getStatus() == 0) {
                                EventBus.getDefault().post(new PaintEvent(true));//更新作品
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(EditPaintingActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(EditPaintingActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                    }
                    break;
                case 100:
                    try {
                        PaintDetailReponse bean = JSON.parseObject(msg.obj.toString(), PaintDetailReponse.class);
                        // Only the first data entry is used.
                        PaintDetailReponse.DataBean dataBean = bean.getData().get(0);
                        String brand = dataBean.getBrand();
                        PaintDetailReponse.DataBean.CategoryBean category = dataBean.getCategory();
                        String pics_ids = dataBean.getPics_ids();
                        // The comma-separated ids become tu, so that deleting a detail image can
                        // drop the matching index later.
                        split = pics_ids.split(",");
                        tu = new ArrayList<>();
                        for (int i = 0; i < split.length; i++) {
                            tu.add(split[i]);
                        }

                        //主图
                        List<PaintDetailReponse.DataBean.PicsUrlsBean> pics_urls = dataBean.getPics_urls();
                        List<String> pics = new ArrayList<>();
                        for (PaintDetailReponse.DataBean.PicsUrlsBean picBean : pics_urls) {
                            pics.add(picBean.getPreview());
                        }
                        attchIdList.addAll(pics_urls);
                        // The first picture becomes the main image; the rest are added to both
                        // detail lists in order, keeping them parallel. All pictures, main
                        // included, also go into attchIdList with their server ids.
                        for (int i = 0; i < pics.size(); i++) {
                            if (i == 0) {
                                path_main = pics.get(0);
                                Glide.with(EditPaintingActivity.this).load(path_main).into(image_main);
                            } else {
                                address.add(pics.get(i));
                                Bimps.address.add(pics.get(i));
                            }
                        }
                        adapter.update();
                        //分类
                        String title = category.getTitle();
                        String title_pid = category.getTitle_pid();
                        // The parent category title fills the first label and the category title
                        // fills the second, and the matching keys are restored so an unchanged
                        // category is resubmitted as it was.
                        tv_classify_one.setText(title_pid);
                        tv_classify_two.setText(title);
                        reclassify = category.getId();
                        pid = category.getPid();
                        //库存
                        int stock = dataBean.getStock();
                        //标题
                        String title1 = dataBean.getTitle();
                        //销售价
                        String sale_price = dataBean.getSale_price();
                        //关键词
                        String short_desc = dataBean.getShort_desc();

                        ed_title.setText(title1);
                        ed_guanjianci.setText(short_desc);
                        ed_jiage.setText(sale_price);
                        ed_kucun.setText(stock + "");
                        ed_pinpai.setText(brand);
                        ed_shichang.setText(dataBean.getFactory_price());
                        // The field labelled as the seckill price is filled from sale_price, the
                        // same value as the price field.
                        ed_miaosha.setText(dataBean.getSale_price());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }

    }


    private void getPaintDetail() {
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    Api.Auction warePublicApi = new Api.Auction();
                    // Fetches the listing given by wareId for editing and replies with code 100; a
                    // failure leaves the payload null, which the handler's catch absorbs.
                    msg.obj = warePublicApi.getWaresForEdit("getEditData", wareId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 提交艺术品数据
     */
    private void submitMoreData() {

        String keyword = ed_guanjianci.getText().toString().trim();
        String jiage = ed_jiage.getText().toString().trim();
        String kucun = ed_kucun.getText().toString().trim();
        String pinpai = ed_pinpai.getText().toString().trim();
        String shichang = ed_shichang.getText().toString().trim();
        String miaosha = ed_miaosha.getText().toString().trim();
        // Fields are checked in a fixed order and only the first missing one is reported, in the
        // toast at the end; a valid form returns early from the submit branch.
        String error;
        if (StringUtils.isEmpty(ed_title.getText().toString().trim())) {
            error = "请输入标题";
        } else if (tv_classify_two.getText().toString().equals("细分")) {
            error = "请选择类别";
        } else if (StringUtils.isEmpty(pinpai)) {
            error = "请输入品牌";
        } else if (StringUtils.isEmpty(shichang)) {
            error = "请输入市场价";
        } else if (StringUtils.isEmpty(miaosha)) {
            error = "请输入秒杀价";
        } else if (StringUtils.isEmpty(kucun)) {
            error = "请输入库存";
        } else if (StringUtils.isEmpty(keyword)) {
            error = "请输入关键字";
        } else {

            // Ids are rebuilt from scratch: known non-empty attachment ids from attchIdList first,
            // then the ids from the latest upload.
            tu = new ArrayList<>();
            if (ObjectUtils.isNotEmpty(attchIdList)) {

                for (PaintDetailReponse.DataBean.PicsUrlsBean picsUrlsBean : attchIdList) {
                    if (StringUtils.isEmpty(picsUrlsBean.getAttach_id())) {
                        continue;
                    }
                    tu.add(picsUrlsBean.getAttach_id());
                }
            }


            if (ObjectUtils.isNotEmpty(tuTwo)) {
                for (String i : tuTwo) {
                    tu.add(i);
                }
            }
            if (ObjectUtils.isEmpty(tu)) {
                ToastUtils.showShort("请上传图片");
                return;
            }

            // Each id is followed by a comma, so ids 11 and 12 give "11,12," with a trailing
            // comma.
            StringBuffer sb = new StringBuffer();
            for (String s : tu) {
                String picStr = s;
                sb.append(picStr + ",");
            }
            MiaoshaSubDto info = new MiaoshaSubDto();
            info.setTitle(ed_title.getText().toString());
            // cid is the chosen sub-category key and pid its parent key; durationKey is still 0 if
            // no duration was picked.
            info.setCid(String.valueOf(reclassify));
            info.setPid(String.valueOf(pid));
            info.setStock(ed_kucun.getText().toString());
            info.setSprice(ed_miaosha.getText().toString());
            info.setPprice(ed_shichang.getText().toString());
            info.setBrand(ed_pinpai.getText().toString());
            info.setKeyword(ed_guanjianci.getText().toString());
            info.setDuration(String.valueOf(durationKey));
            info.setPics(sb.toString());

            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.show();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 405;
                    try {
                        String data = null;


                        //发布作品
                        if (toType == 0) {
                            Api.Public warePublicApi = new Api.Public();
                            data = warePublicApi.addWaresOne(info);
                        } else {
                            //编辑作品
                            info.setId(wareId);
                            Api.Public warePublicApi = new Api.Public();
                            data = warePublicApi.editWaresOne(info);
                        }
                        msg.obj = data;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mHandler.sendMessage(msg);
                }
            }).start();
            return;
        }
        com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(error);

    }

}
