/*
 * Collects the details of an artwork for sale, checks them, starts an upload service and then
 * watches for the upload outcome. The form holds a name, width and height, a price, a two-level
 * category picked from the host ActivitySellShare's shopCategory list, an artist introduction and
 * a generated works title. Images are kept in the static lists Bimp.address and Bimps.address.
 * Bimp.address is the source of the main image. Bimps.address holds the detail images shown in the
 * grid. The gallery picker, the camera and the image editor add to or replace these images through
 * onActivityResult, zoomimage and zhuimage. Pressing release runs ordered checks, packs the form
 * into data and mDraft, starts ServiceUploadWeibo, and polls ActivityHome.jump every 200 ms to
 * choose the next screen.
 */
package com.quareto.sociax.t4.android.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

import cn.zhenji.R;

import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.db.MyEditText;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.img.Bimps;
import com.quareto.sociax.t4.android.img.PhotoActivitys;
import com.quareto.sociax.t4.android.picker.OptionPicker;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.shop.ActivityAfterData;
import com.quareto.sociax.t4.android.shop.ActivityPublishedWorksSuccessfully;
import com.quareto.sociax.t4.android.shop.ActivitySellShare;
import com.quareto.sociax.t4.android.temp.SelectImageListener;
import com.quareto.sociax.t4.android.video.ActivityVideoDetail;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.widget.WheelView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.ShopCategory;
import com.quareto.sociax.t4.model.ModelBackMessage;
import com.quareto.sociax.t4.model.ModelDraft;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.t4.service.ServiceUploadWeibo;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.utils.Anim;
import com.quareto.sociax.unit.ImageUtil;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Works only inside ActivitySellShare: initView casts getActivity() to it, and the code reads its
 * classify, shopCategory, path, path_main and has_scene fields.
 */
public class FragmentWorksPay extends FragmentSociax implements OnClickListener {

    public static final String INTENT_TIPS = "tips";
    public static final String INTENT_IAMGE_LIST = "image_list";
    public static final String INTENT_ORIGINAL = "is_original";
    public static final String INTENT_VIDEO_PATH = "video_path";
    public static final String INTENT_TYPE = "type";
    public static final String INTENT_DATA = "data";
    public static final String INTENT_DRAFT = "draft";
    /**
     * Static, so the value outlives this fragment; finish resets it to empty, and getDraft copies
     * it into the draft only when type is 25.
     */
    public static String staticVideoPath = "";
    /**
     * Request codes; of these only GET_LOCATION is matched in onActivityResult, which otherwise
     * handles the literals 155 (camera) and 156 (gallery).
     */
    protected static final int AT_REQUEST_CODE = 3;
    protected static final int TOPIC_REQUEST_CODE = 4;
    protected static final int GET_LOCATION = 5;
    /**
     * 页面元素
     */
    protected HorizontalScrollView imageHs;
    /**
     * Grid adapter for the detail images; built in initPicviews and refreshed from onResume
     * whenever needPicture is true.
     */
    protected SelectedImgGridAdapter adapter;
    /**
     * 页面参数
     */
    protected String content = "";
    protected double latitude = 0.0;
    protected double longitude = 0.0;
    protected String address = "";
    protected boolean isOriginal = false;
    protected SociaxItem data;
    /**
     * 404 matches neither 25 (video) nor 26 (images) in getDraft, so with this default the draft
     * carries only the text content.
     */
    protected int type = 404;
    protected ModelDraft mDraft;
    /**
     * Selects between adding detail images (true) and replacing the main image (false) in
     * selectPhoto and onActivityResult; onActivityResult and zhuimage set it back to true.
     */
    private boolean main_image = true;
    /**
     * Output file of the latest camera shot or crop; it is filled by ImageUtil.saveFilePaht before
     * the external activity starts and read when that activity's result comes back.
     */
    private String path;
    protected SelectImageListener listener_selectImage;
    protected GridView noScrollgridview;
    private EditText ed_height, ed_width, ed_price,ed_title;
    /**
     * Uri of the camera output; it goes into the media-scanner broadcast sent after each result so
     * the gallery picks up the new file.
     */
    private Uri photouri;
    private String edit;
    /**
     * classify_one holds top-level titles in shopCategory order, so an index into it is also an
     * index into shopCategory; classify and classifg_s are parallel arrays of the chosen top
     * category's child titles and ids.
     */
    private String[] classify_one = new String[]{};
    private String[] classify = new String[]{};
    private int[] classifg_s = new int[]{};
    private int bit;
    private Button btn_personal_center, btn_introduction, btn_release;
    /**
     * Id of the chosen subcategory, sent as category_id; it stays 0 until a subcategory is picked
     * and is reset to 0 when the top category changes.
     */
    private int reclassify;
    private MyEditText ed_about_the_author;//艺术家简介
    private EditText ed_works_title;//作品标题
    private RelativeLayout rl_works_title;
    private ImageView image_main;
    private TextView tv_classify_one;
    private TextView tv_classify_two;
    /**
     * Copied from the host activity when the first picker opens; the second picker indexes into it
     * with positions found in classify_one.
     */
    public List<ShopCategory> shopCategory;
    private ActivitySellShare activitySellShare;

    private SmallDialog smallDialog;
    /**
     * Created here so finish and onDestroy can cancel it even before any upload; submitWeibo swaps
     * in a fresh Timer because a cancelled java.util.Timer cannot schedule new tasks.
     */
    Timer threadStartTask = new Timer();

    @Override
    public void initView() {
        activitySellShare = (ActivitySellShare) getActivity();
        btn_personal_center = (Button) findViewById(R.id.btn_personal_center);
        btn_introduction = (Button) findViewById(R.id.btn_introduction);
        ed_about_the_author = (MyEditText) findViewById(R.id.ed_about_the_author);
        ed_height = (EditText) findViewById(R.id.ed_height);
        ed_width = (EditText) findViewById(R.id.ed_width);
        ed_price = (EditText) findViewById(R.id.ed_price);
        ed_title = (EditText) findViewById(R.id.ed_title);
        ed_works_title = (EditText) findViewById(R.id.ed_works_title);
        image_main = (ImageView) findViewById(R.id.image_main);
        rl_works_title = (RelativeLayout) findViewById(R.id.rl_works_title);
        isOriginal = getArguments().getBoolean(INTENT_ORIGINAL);
        imageHs = (HorizontalScrollView) findViewById(R.id.imageHoriScroll);
        noScrollgridview = (GridView) findViewById(R.id.gv_preview);
        // needPicture returns true here, so the preview strip stays visible unless a subclass
        // overrides it.
        if (!needPicture()) {
            imageHs.setVisibility(View.GONE);
        }

        btn_release = (Button) findViewById(R.id.btn_release);

        // A new listener is made only when none has been set, so one assigned before initView is
        // kept.
        if (listener_selectImage == null) {
            listener_selectImage = new SelectImageListener(getActivity());
        }
        initPicviews();
        tv_classify_one = (TextView) findViewById(R.id.tv_classify_one);
        tv_classify_two = (TextView) findViewById(R.id.tv_classify_two);

        // Builds the works title once the name is non-empty and both category labels have moved
        // off their placeholder texts "种类" and "细分". For example, user name A, subcategory B and
        // name C give "AB作品《C》". The same rule is repeated in both category pickers, so it fires
        // whichever of the three fields is set last. Each firing overwrites any manual edit of the
        // works title, and the row stays visible once it has been shown.
        ed_title.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0&&!tv_classify_one.getText().toString().equals("种类")&&!tv_classify_two.getText().toString().equals("细分")){
                    rl_works_title.setVisibility(View.VISIBLE);
                    ed_works_title.setText(Quareto.getMy().getUserName()+tv_classify_two.getText().toString()+"作品《"+ed_title.getText().toString()+"》");
                }
            }
        });
    }

    @Override
    public void initListener() {
        btn_release.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = null;
                // Checks run in a fixed order and only the first failure is reported: name, width
                // and height, price, subcategory, artist intro, at least three detail images, then
                // works title. These checks test only that the fields are not empty.
                if (ed_title.length() > 0) {
                    if (ed_width.length() > 0 && ed_height.length() > 0) {
                        if (ed_price.length() > 0) {
                            if(!tv_classify_two.getText().toString().equals("细分")){
                            if(ed_about_the_author.length()>0){
                                if(Bimps.address.size()>=3){
                                    if(ed_works_title.length()>0){
                                        // The button is disabled before uploading so a second tap
                                        // cannot start a second upload; submitWeibo re-enables it
                                        // on the paths that keep this screen open.
                                        view.setEnabled(false);
                                        // jump is cleared before polling starts so a value left
                                        // from an earlier upload is not read as this upload's
                                        // result.
                                        ActivityHome.jump = 0;
                                        submitWeibo(view);
                                        return;
                                    }else{
                                        title="请输入作品标题";
                                    }
                                }else{
                                    title="细节图至少需要3张";
                                }
                            }else{
                                title="请输入艺术家简介";
                            }
                            }else{
                                title="请选择类别";
                            }
                        } else {
                            title="请输入价格";
                        }
                    } else {
                        title="请输入作品尺寸";
                    }
                } else {
                    title="请输入作品名称";
                }
                // Every failing branch assigns title, so a message is always present here.
                ToastUtils.showLongToast(title);
            }
        });
        tv_classify_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only once the host has set classify; until then the tap does
                // nothing.
                if (activitySellShare.classify) {
                    shopCategory = ((ActivitySellShare) getActivity()).shopCategory;
                    // Titles are copied in order so that a picked index i matches
                    // shopCategory.get(i).
                    classify_one = new String[shopCategory.size()];
                    for (int i = 0; i < shopCategory.size(); i++) {
                        classify_one[i] = shopCategory.get(i).getTitle();
                    }
                    OptionPicker picker = new OptionPicker(getActivity(), classify_one);
                    picker.setOffset(3);
                    picker.setSelectedIndex(0);
                    picker.setTextSize(18);
                    picker.setLineConfig(new WheelView.LineConfig(0.0f));
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            // Choosing a different top category clears the subcategory label and
                            // id, so a child of the old category cannot be submitted; picking the
                            // same category again keeps both.
                            if (!tv_classify_one.getText().equals(item)) {
                                tv_classify_one.setText(item);
                                tv_classify_two.setText("细分");
                                reclassify = 0;
                            }
                            if(ed_title.getText().toString().length()>0&&!tv_classify_one.getText().toString().equals("种类")&&!tv_classify_two.getText().toString().equals("细分")){
                                rl_works_title.setVisibility(View.VISIBLE);
                                ed_works_title.setText(Quareto.getMy().getUserName()+tv_classify_two.getText().toString()+"作品《"+ed_title.getText().toString()+"》");
                            }
                        }
                    });
                    picker.show();
                }
            }
        });
        tv_classify_two.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activitySellShare.classify) {

                    // The placeholder text means no top category has been picked yet.
                    if (tv_classify_one.getText().equals("种类")) {
                        ToastUtils.showLongToast("请先选择种类");
                    } else {
                        // Finds the top category by comparing titles, then fills the parallel
                        // child arrays. If two titles are the same, the last match wins. If no
                        // title matches, classify and classifg_s keep their previous contents.
                        for (int i = 0; i < classify_one.length; i++) {
                            if (tv_classify_one.getText().equals(classify_one[i])) {
                                classify = new String[shopCategory.get(i).getChild().size()];
                                classifg_s = new int[shopCategory.get(i).getChild().size()];
                                for (int j = 0; j < classify.length; j++) {
                                    classify[j] = shopCategory.get(i).getChild().get(j).getTitle();
                                    classifg_s[j] = shopCategory.get(i).getChild().get(j).getId();
                                }
                            }

                        }

                        OptionPicker picker = new OptionPicker(getActivity(), classify);
                        picker.setOffset(3);
                        picker.setSelectedIndex(0);
                        picker.setTextSize(18);
                        picker.setLineConfig(new WheelView.LineConfig(0.0f));
                        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                            @Override
                            public void onOptionPicked(int index, String item) {
                                tv_classify_two.setText(item);
                                // The id is looked up by title rather than by the picked index; if
                                // two child titles are the same, the last one's id is used.
                                for (int j = 0; j < classify.length; j++) {
                                    if (tv_classify_two.getText().toString().equals(classify[j])) {
                                        reclassify = classifg_s[j];
                                    }
                                }
                                if(ed_title.getText().toString().length()>0&&!tv_classify_one.getText().toString().equals("种类")&&!tv_classify_two.getText().toString().equals("细分")){
                                    rl_works_title.setVisibility(View.VISIBLE);
                                    ed_works_title.setText(Quareto.getMy().getUserName()+tv_classify_two.getText().toString()+"作品《"+ed_title.getText().toString()+"》");
                                }
                            }
                        });
                        picker.show();
                    }


                }
            }
        });
        image_main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        btn_personal_center.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks before overwriting the introduction field with the profile intro; the field
                // is filled only when that intro is non-empty, and otherwise a toast is shown.
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(view.getContext());
                builder.setMessage("是否一键导入个人简介",15);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if(Quareto.getMy().getIntro().length()>0){
                            ed_about_the_author.setText(Quareto.getMy().getIntro());
                        }else{
                            ToastUtils.showToast( "您还未填写个人简介");
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder.create();
            }
        });
        btn_introduction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(view.getContext());
                // The example text is shown in the dialog and copied into the field only when the
                // positive button is pressed.
                builder.setMessage(getResources().getString(R.string.introduction_example),15);
                builder.setPositiveButton("导入示例", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ed_about_the_author.setText(getResources().getString(R.string.introduction_example));
                    }
                });
                builder.setNegativeButton("不导入", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder.create();
            }
        });
    }

    @Override
    public void initIntentData() {
    }

    @Override
    public void initData() {
        // The ModelWeibo default is what lets packageData's instanceof check copy the form values
        // into data.
        if (data == null) {
            data = new ModelWeibo();
        }
    }

    private void initPicviews() {
        // When Bimp.address has an entry, the main image view shows its first entry and the host's
        // main path is set to ActivitySellShare.zhutu.
        if (Bimp.address.size() > 0) {
            activitySellShare.path_main = ActivitySellShare.zhutu;
            Glide.with(getContext()).load(Bimp.address.get(0)).into(image_main);
        }
        adapter = new SelectedImgGridAdapter(getContext(), noScrollgridview);
        noScrollgridview.setAdapter(adapter);
        if (needPicture()) {
            adapter.update();
        }

        noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The cell at index Bimps.address.size() is the add tile drawn by getView and
                // opens the source menu. Other cells open a preview, passing the cell index as ID
                // with request code 169. When four images fill the grid there is no add tile,
                // because getCount returns 4.
                if (position == Bimps.address.size()) {
                    showSelectImagePopUpWindows(view);
                } else {
                    Intent intent = new Intent(getActivity(),
                            PhotoActivitys.class);
                    intent.putExtra("ID", position);
                    startActivityForResult(intent, 169);
                }
            }
        });

    }

    private void showSelectImagePopUpWindow(View v) {
        final PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(
                v.getContext());
        builder.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (position == 0) {
                    selectPhoto();
                } else if (position == 1) {
                    if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // The photo is saved under a millisecond timestamp name so each shot gets
                        // its own file. If the path cannot be created, no capture starts.
                        String paths = System.currentTimeMillis() + ".jpg";
                        try {
                            path = ImageUtil.saveFilePaht(paths);
                            File file = new File(path);
                            photouri = Uri.fromFile(file);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photouri);
                            intent.putExtra("orientation", 0);
                            intent.putExtra("return-data", true);
                            startActivityForResult(intent, 155);
                        } catch (FileNotFoundException e) {
                            Log.d("headImageChangeListener", "wztest err"
                                    + e.toString());
                        }
                    }else {
                        Toast.makeText(getContext(), "没有相机权限", Toast.LENGTH_LONG).show();
                    }

                } else {
                    builder.dimss();
                }
            }
        });

        List<String> lstItems = new ArrayList<String>();
        lstItems.add("本地图片");
        lstItems.add("相机拍照");
        lstItems.add("取消");
        builder.create(lstItems);
    }

    private void showSelectImagePopUpWindows(View v) {
        final PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(
                v.getContext());
        builder.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Item 0 opens the gallery, item 1 crops the current main image into a new
                // timestamped file through EditImageActivity under request code 157, and any other
                // item closes the menu.
                if (position == 0) {
                    selectPhoto();
                    bit = Bimps.address.size();
                } else if (position == 1) {
                    try {
                        String pathss = System.currentTimeMillis() + ".jpg";
                        // If the output path cannot be created, the editor is not started and the
                        // exception is only printed.
                        path = ImageUtil.saveFilePaht(pathss);
                        EditImageActivity.start(getActivity(), activitySellShare.path_main, path, 157);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    builder.dimss();
                }
            }
        });

        List<String> lstItems = new ArrayList<String>();
        lstItems.add("本地图片");
        lstItems.add("裁剪主图");
        lstItems.add("取消");
        builder.create(lstItems);
    }

    /**
     * 选择相册
     */
    private void selectPhoto() {
        // In add mode the picker allows four picks and is preloaded with the current detail
        // images, so earlier picks show as selected; otherwise a single pick is requested. Both
        // return under request code 156.
        if (main_image) {
            Intent intent = new Intent(getContext(), MultiImageSelectorActivity.class);
            intent.putExtra("max_select_count", 4);
            intent.putExtra("show_camera", false);
            intent.putExtra("select_count_mode", 1);
            intent.putStringArrayListExtra("default_list", Bimps.address);
            startActivityForResult(intent, 156);
        } else {
            Intent intent = new Intent(getContext(), MultiImageSelectorActivity.class);
            intent.putExtra("max_select_count", 1);
            intent.putExtra("show_camera", false);
            intent.putExtra("select_count_mode", 1);
            startActivityForResult(intent, 156);
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_works_pay;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the grid on return, so changes to Bimps.address made while the fragment was
        // paused are shown.
        if (needPicture()) {
            adapter.update();
        }

    }

    /**
     * Tears down in this order: reset jump, close the progress dialog, stop polling, close the
     * database, clear both shared image lists and the video path, then close the activity.
     * Clearing the static lists keeps old images out of the next publish.
     */
    public void finish() {
        ActivityHome.jump = 0;
        smallDialog.dismiss();
        threadStartTask.cancel();
        Quareto app = (Quareto) getContext().getApplicationContext();
        Quareto.closeDb();
        Bimp.address.clear();
        Bimps.address.clear();
        staticVideoPath = "";
        getActivity().finish();
    }

    /**
     * 获取用于上传的草稿数据
     */
    protected void initDraft() {
        // getDraft fills the content and media first, then the type is stamped on the draft.
        getDraft();
        mDraft.setType(type);
    }

    /**
     * 初始化草稿数据
     */
    protected void getDraft() {
        // An existing draft is reused, so a repeated upload updates the same object.
        if (mDraft == null) {
            mDraft = new ModelDraft();
        }
        content = getContent();
        mDraft.setContent(content);

        // Type 26 attaches the detail image list and type 25 the static video path; any other type
        // leaves both unset.
        if (type == 26) {
            mDraft.setHasImage(true);
            mDraft.setImageList(Bimps.address);
        } else if (type == 25) {
            mDraft.setHasVideo(true);
            mDraft.setVideoPath(staticVideoPath);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results skip all handling, but main_image is still reset to true below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 155:
                    //拍照
                    if (path != null && Bimps.address.size() < 4 && main_image) {
                        Bimps.address.add(path);
                        imageHs.setVisibility(View.VISIBLE);
                    }
                    if (path != null && !main_image) {
                        activitySellShare.path_main = path;
                    }
                    try {
                        String paths = System.currentTimeMillis() + ".jpg";
                        activitySellShare.path = ImageUtil.saveFilePaht(paths);
                        EditImageActivity.start(getActivity(), activitySellShare.path_main, activitySellShare.path, 158);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Camera and edited images are always marked as not original.
                    isOriginal = false;
                    break;
                case 156:
                    //本地图片
                    List<String> images = data.getStringArrayListExtra("select_result");
                    boolean isOriginals = data.getBooleanExtra("select_original", false);
                    if (main_image) {
                        for (String mPath : images) {
                            if (Bimps.address.size() == 4) {
                                break;
                            }
                            if (!Bimps.address.contains(mPath)) {
                                Bimps.address.add(mPath);
                            }
                        }
                    }
                    // In main-image mode the first pick becomes the main path and is passed to the
                    // editor under request code 158.
                    if (!main_image) {
                        activitySellShare.path_main = images.get(0);
                        try {
                            String paths = System.currentTimeMillis() + ".jpg";
                            activitySellShare.path = ImageUtil.saveFilePaht(paths);
                            EditImageActivity.start(getActivity(), activitySellShare.path_main, activitySellShare.path, 158);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // The gallery's original-quality flag is kept and later sent to the upload as
                    // INTENT_ORIGINAL.
                    isOriginal = isOriginals;
                    break;
                case GET_LOCATION: {
                    // Keeps the returned address and coordinates; a missing coordinate defaults to
                    // 0.
                    address = data.getStringExtra("address");
                    latitude = data.getDoubleExtra("latitude", 0);
                    longitude = data.getDoubleExtra("longitude", 0);
                    TextUtils.isEmpty(address);
                }
                break;

            }
            // The scan broadcast follows every successful result and uses photouri, which is set
            // only at camera capture.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", photouri);
            getContext().sendBroadcast(intent);
        }
        // Resetting here makes add mode the default for the next pick, whatever the result.
        main_image = true;
    }
    /**
     * If the editor reports a change, path is added in add mode while fewer than four images are
     * held. Otherwise a pending edit path, if one exists, is added once and then cleared. The
     * image is then marked not original and a scan broadcast is sent.
     */
    public void zoomimage(Intent intent) {
        boolean isEditer = intent.getBooleanExtra("image_is_edit", false);
        if (path != null && Bimps.address.size() < 4 && main_image && isEditer) {
            Bimps.address.add(path);
            imageHs.setVisibility(View.VISIBLE);
        }else {
            if(edit!=null){
                Bimps.address.add(edit);
                imageHs.setVisibility(View.VISIBLE);
                edit=null;
            }
        }
        isOriginal = false;
        Intent intents = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", photouri);
        getContext().sendBroadcast(intents);
    }
    /**
     * With true, the editor output in the host's path becomes the main image, and the detail list
     * is emptied and the grid redrawn; with false, the previous main image is reloaded. Either way
     * main_image returns to add mode.
     */
    public void zhuimage(boolean images) {
        //裁剪结果
        if (images) {
            Glide.with(getContext()).load(activitySellShare.path).into(image_main);
            activitySellShare.path_main = activitySellShare.path;
            Bimps.address.clear();
            adapter.notifyDataSetChanged();
        } else {
            Glide.with(getContext()).load(activitySellShare.path_main).into(image_main);
        }
        isOriginal = false;
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", photouri);
        getContext().sendBroadcast(intent);
        main_image = true;
    }

    @Override
    public void onClick(View view) {
        // Only the video preview frame is handled; it opens the player on staticVideoPath.
        switch (view.getId()) {
            case R.id.fl_video_pre:
                Intent intent = new Intent(getContext(), ActivityVideoDetail.class);
                intent.putExtra("url", staticVideoPath);
                startActivity(intent);
                break;

        }
    }

    /**
     * 发布微博
     */
    private void submitWeibo(View view) {
        // Without a network the button is re-enabled and nothing is sent.
        if (!UnitSociax.isNetWorkON(getContext())) {
            Toast.makeText(getContext(), "请检查网络设置", Toast.LENGTH_SHORT).show();
            btn_release.setEnabled(true);
            return;
        }
        //验证合法性
        if (checkDataReady()) {
            startUploadService(getUploadIntent());
           smallDialog = new SmallDialog(getContext(), getString(R.string.please_upload));
            smallDialog.show();

            // 每200ms轮询一次上传结果
            threadStartTask = new Timer();
            threadStartTask.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(ActivityHome.jump == 2){
                        Intent intents = new Intent();
                        intents.setClass(getActivity(),ActivityPublishedWorksSuccessfully.class);
                        intents.putExtra("goods_id", ModelBackMessage.getGoods_id());
                        startActivity(intents);
                        finish();
                        Anim.exit(getActivity());
                        threadStartTask.cancel();
                                smallDialog.dismiss();
                    } else if(ActivityHome.jump == 1){
                        // jump is cleared so later polls and uploads do not see this result again;
                        // timer tasks run off the UI thread, so the button and dialog work is
                        // posted to it.
                        ActivityHome.jump = 0;
                        threadStartTask.cancel();
                        smallDialog.dismiss();
                        getActivity().runOnUiThread(new Runnable(){
                            public void run() {
                                view.setEnabled(true);
                                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(view.getContext());
                                builder.setMessage("是否去设置货源售后信息",15);
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intents = new Intent();
                                        intents.setClass(getContext(), ActivityAfterData.class);
                                        startActivity(intents);
                                    }
                                });
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                });
                                builder.create();
                            }
                        });
                    } else if(ActivityHome.jump == 3){
                        ActivityHome.jump = 0;
                        threadStartTask.cancel();
                        smallDialog.dismiss();
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setEnabled(true);
                            }
                        });
                    }
                }
            }, 0, 200);
        } else {
            view.setEnabled(true);
        }
    }

    /**
     * 获取Str类型的文字内容
     *
     * @return 微博内容
     */
    protected String getContent() {
        return content;
    }

    // service start--------------------------------------

    /**
     * 获取待处理的数据包裹
     *
     * @return
     */
    protected Intent getUploadIntent() {
        Intent intent = new Intent(Quareto.getContext(), ServiceUploadWeibo.class);
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_TIPS, "正在上传图片...");
        bundle.putBoolean(INTENT_ORIGINAL, isOriginal);
        // Builds a comma-separated list: zhutu, then the first Bimp entry, then every detail
        // image, each followed by a comma. For example, m, s and details [d1,d2] give
        // "m,s,d1,d2,". The bundle value is rewritten on each pass of the loop, so with no detail
        // images no list is added. Bimp.address must hold an entry, or get(0) throws.
        String list = ActivitySellShare.zhutu+","+Bimp.address.get(0)+",";
        for (String string : Bimps.address) {
            list = list + string;
            list = list+",";
            bundle.putString(INTENT_IAMGE_LIST, list);
        }

        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 开始上传任务
     *
     * @param intent 待上传数据
     */

    protected void startUploadService(Intent intent) {
        // The draft and data must be filled before they are put into the intent, so these two
        // calls come first.
        initDraft();
        packageData();
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_DATA, data);
        intent.putExtra(INTENT_DRAFT, mDraft);
        getActivity().startService(intent);
    }


    /**
     * Copies the form into the ModelWeibo: the name wrapped in 《》, the price, width and height,
     * the subcategory id, the intro, the generated works title and the host's has_scene flag. The
     * price must parse as a float and the width and height as ints, or a NumberFormatException is
     * thrown.
     */
    protected void packageData() {
        if(data instanceof  ModelWeibo){
            ((ModelWeibo) data).setShoptitle("《"+ed_title.getText().toString()+"》");
            ((ModelWeibo) data).setPrice(Float.parseFloat(ed_price.getText().toString()));
            ((ModelWeibo) data).setWidth(Integer.parseInt(ed_width.getText().toString()));
            ((ModelWeibo) data).setHeight(Integer.parseInt(ed_height.getText().toString()));
            ((ModelWeibo) data).setCategory_id(reclassify);
            ((ModelWeibo) data).setAuthor(ed_about_the_author.getText().toString());
            ((ModelWeibo) data).setCode(ed_works_title.getText().toString());
            ((ModelWeibo) data).setHas_scene(((ActivitySellShare) getActivity()).has_scene);
        }
    }

    // service end ---------------------------------------------

    /**
     * 检查是否满足，非空和合法性
     */
    protected boolean checkDataReady() {
        return true;
    }

    /**
     * 是否需要显示图片预览
     *
     * @return
     */
    protected boolean needPicture() {
        // Returns true here; when it returns false, initView hides the preview strip and neither
        // initPicviews nor onResume refreshes the grid.
        return true;
    }

    /**
     * 是否需要编辑标题
     *
     * @return
     */
    protected boolean needEditTitle() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops polling so the task does not keep running after the fragment is destroyed.
        threadStartTask.cancel();
    }

    @SuppressLint("HandlerLeak")
    public class SelectedImgGridAdapter extends BaseAdapter {
        private boolean shape;
        private int selectedPosition = -1;
        private LayoutInflater inflater;
        private Context mContext;
        private GridView mgridViwew;
        private int imgWidth = 0;
        private int horizontalSpacing;
        private int gridViewHeight;

        public SelectedImgGridAdapter(Context context, GridView mgridViwew) {
            inflater = LayoutInflater.from(context);
            mContext = context;
            this.mgridViwew = mgridViwew;
            // Sizes in pixels converted from dp: 68 dp cells, 3 dp gaps and a 70 dp strip height.
            imgWidth = UnitSociax.dip2px(context, 68f);
            horizontalSpacing = UnitSociax.dip2px(context, 3f);
            gridViewHeight = UnitSociax.dip2px(context, 70f);
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public void update() {
            loading();
        }

        @Override
        public int getCount() {
            // Also resizes the grid as a side effect. No images gives one add tile, four gives
            // four images and no add tile, and any other count gives the images plus one tile.
            // Width is n cells plus n-1 gaps; for example, two images give 3 cells, 3*68+2*3 = 210
            // dp. One column per cell keeps the grid in a single row inside the horizontal scroll.
            int numCount = 0;
            if (Bimps.address.size() == 0) {
                numCount = 1;
            } else if (Bimps.address.size() == 4) {
                numCount = 4;
            } else {
                numCount = Bimps.address.size() + 1;
            }

            int totalWidth = imgWidth * (numCount) + (numCount - 1) * horizontalSpacing;
            LinearLayout.LayoutParams paramsGridView = new LinearLayout.LayoutParams(totalWidth, gridViewHeight);
            mgridViwew.setLayoutParams(paramsGridView);
            mgridViwew.setNumColumns(numCount);
            return numCount;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * GridView Item设置
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgWidth);
            holder.image.setLayoutParams(layoutParams);
            // The cell at index size is the add tile; with four images no cell reaches that index.
            if (position == Bimps.address.size()) {
                holder.image.setImageResource(R.drawable.image_shop_detail);
            } else {
                Glide.with(mContext).load(Bimps.address.get(position)).into(holder.image);
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;

        }

        /**
         * Shows the strip and notifies through the outer adapter field, which is this same
         * instance once initPicviews has assigned it.
         */
        public void loading() {
            imageHs.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }



    }


}
