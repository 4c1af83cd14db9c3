/*
 * Composes a share post made of text, an optional title, up to nine images or a video, a location
 * and a category, then hands it to ServiceUploadWeibo. The images live in the static list
 * Bimp.address and the video in the static staticVideoPath, so they outlive this fragment until
 * finish() clears them. Picking images goes out to MultiImageSelectorActivity; onActivityResult
 * then routes newly picked images to ActivityReleaseScenarios, or to EditImageActivity when
 * exactly one was added. The field type follows the attachments: 23 with none, 26 once images
 * exist, 25 with a video. That value decides the empty-text rule, the draft fields and the upload
 * bundle. Submitting runs relese, then submitWeibo, then startUploadService, and a Timer polls
 * ActivityHome.jump every 200 ms to close the screen.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.img.PhotoActivity;
import com.quareto.sociax.t4.android.map.ActivityGetMyLocation;
import com.quareto.sociax.t4.android.picker.OptionPicker;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowLocation;
import com.quareto.sociax.t4.android.shop.ActivitySellShare;
import com.quareto.sociax.t4.android.temp.SelectImageListener;
import com.quareto.sociax.t4.android.topic.AtTopicActivity;
import com.quareto.sociax.t4.android.user.ActivityAtUserSelect;
import com.quareto.sociax.t4.android.video.ActivityVideoDetail;
import com.quareto.sociax.t4.android.weibo.ActivityCreateBase;
import com.quareto.sociax.t4.android.widget.WheelView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.model.ModelDraft;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.t4.service.ServiceUploadWeibo;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.activity.widget.ListFaceView;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.utils.WordCount;
import com.quareto.sociax.unit.ImageUtil;
import com.quareto.sociax.unit.SociaxUIUtils;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Subclasses change which parts appear by overriding needPicture, needEditTitle and needLocation,
 * which initView and onResume check.
 */
public class FragmentWorksShare extends FragmentSociax implements
        View.OnClickListener, PopupWindowLocation.OnLocationClickListener {

    /**
     * Extra keys. INTENT_TYPE is also read from the fragment arguments; the others are written
     * into the upload intent by getUploadIntent and startUploadService.
     */
    public static final String INTENT_TYPE = "type";
    public static final String INTENT_DATA = "data";
    public static final String INTENT_TIPS = "tips";
    public static final String INTENT_IAMGE_LIST = "image_list";
    public static final String INTENT_VIDEO_PATH = "video_path";
    public static final String INTENT_ORIGINAL = "is_original";
    public static final String INTENT_DRAFT = "draft";
    /**
     * Static so it outlives the fragment; a non-empty value means a video is attached. finish()
     * resets it to "".
     */
    public static String staticVideoPath = "";
    /**
     * Request codes for startActivityForResult, handled in onActivityResult.
     */
    protected static final int AT_REQUEST_CODE = 3;
    protected static final int TOPIC_REQUEST_CODE = 4;
    protected static final int GET_LOCATION = 5;
    protected ImageView preview;
    protected ImageView img_video, img_camera, img_at, img_topic, img_face;
    protected ListFaceView tFaceView;
    protected ViewStub stub_post_title;
    protected EditText edit_post_title, et_content;
    protected SociaxItem data;
    protected String content = "";
    /**
     * A value of 0 for both means no location. onDelLocationClick restores that state.
     */
    protected double latitude = 0, longitude = 0;
    protected String address = "";
    protected TextView tv_get_my_location;
    protected boolean isOriginal = false;
    protected FrameLayout videoPreview;
    /**
     * Replaced by the INTENT_TYPE argument in initView. After that, loading() sets 23 or 26 from
     * the image count and resetVideo sets 25.
     */
    protected int type = 23;
    /**
     * Set only after the title stub inflates, so edit_post_title is non-null whenever this is
     * true.
     */
    protected boolean hasTitle;
    private static final String TAG = ActivityCreateBase.class.getSimpleName();
    protected ModelDraft mDraft;
    protected GridView noScrollgridview;
    // 展示所选图片区
    protected HorizontalScrollView imageHs;
    protected SelectedImgGridAdapter adapter;
    protected WordCount mWordCount;
    protected SelectImageListener listener_selectImage;
    protected PopupWindowLocation popupWindowLocation;
    /**
     * Replaced before each poll is scheduled, since after cancel a java.util.Timer accepts no new
     * tasks.
     */
    Timer threadStartTask = new Timer();
    /**
     * Created on each submit that passes checkDataReady; finish() and the polling task dismiss it.
     */
    private SmallDialog smallDialog;
    private ActivitySellShare activitySellShare;
    /**
     * Size of Bimp.address when the image selector was opened. Case 156 subtracts it from the
     * returned list size to count how many images were newly picked.
     */
    private int bit;
    /**
     * Size of Bimp.address when the image editor is launched.
     */
    private int edint;
    /**
     * Source image handed to EditImageActivity. zoomimage falls back to it when the image was not
     * edited.
     */
    private String edit;
    /**
     * Output file for EditImageActivity, named from the current time in milliseconds.
     */
    private String path;
    private Uri photouri;

    @Override
    public void initView() {
        // The host must be ActivitySellShare; submitWeibo re-enables its btn_release when there is
        // no network.
        activitySellShare = (ActivitySellShare) getActivity();
        Bundle mBundle = getArguments();
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments Bundle.
        type = mBundle.getInt(INTENT_TYPE);
        isOriginal = mBundle.getBoolean(INTENT_ORIGINAL);
        tv_get_my_location = (TextView) findViewById(R.id.tv_get_my_location);
        tv_get_my_location.setOnClickListener(this);
        if (!needLocation()) {
            tv_get_my_location.setVisibility(View.GONE);
        }
        imageHs = (HorizontalScrollView) findViewById(R.id.imageHoriScroll);
        noScrollgridview = (GridView) findViewById(R.id.gv_preview);
        img_camera = (ImageView) findViewById(R.id.img_camera);
        if (!needPicture()) {
            imageHs.setVisibility(View.GONE);
            img_camera.setVisibility(View.GONE);
        }
        preview = (ImageView) findViewById(R.id.iv_video_pre);
        videoPreview = (FrameLayout) findViewById(R.id.fl_video_pre);
        img_video = (ImageView) findViewById(R.id.img_video);
        stub_post_title = (ViewStub) findViewById(R.id.viewstub_post_title);
        if (needEditTitle()) {
            inflatePostTitle();
        }

        et_content = (EditText) findViewById(R.id.et_send_content);
        // content starts as "", so this runs only when a value was assigned before the view was
        // built. setSelection(0) then overrides the end-of-text cursor that setTextContent sets.
        if (!TextUtils.isEmpty(content)) {
            setTextContent(content);
            et_content.setSelection(0);
        }
        img_at = (ImageView) findViewById(R.id.img_at);
        img_topic = (ImageView) findViewById(R.id.img_topic);
        img_face = (ImageView) findViewById(R.id.img_face);
        tFaceView = (ListFaceView) findViewById(R.id.face_view);
        // The face panel inserts the chosen faces into et_content.
        tFaceView.initSmileView(et_content);

        // When a title exists, it takes focus instead of the content box.
        if (hasTitle) {
            edit_post_title.requestFocus();
            edit_post_title.setSelection(0);
        }
        setInputLimit();

        if (listener_selectImage == null) {
            listener_selectImage = new SelectImageListener(getActivity());
        }
        // The popup is anchored to the activity's root content view; this fragment receives its
        // relocate and delete callbacks.
        popupWindowLocation = new PopupWindowLocation(getContext(),
                getActivity().findViewById(android.R.id.content));
        popupWindowLocation.setListener(this);
        // Must run last, because the grid setup uses imageHs, noScrollgridview and et_content
        // found above.
        initPicviews();
    }

    @Override
    public void initListener() {
        img_camera.setOnClickListener(this);
        img_video.setOnClickListener(this);
        img_at.setOnClickListener(this);
        img_topic.setOnClickListener(this);
        img_face.setOnClickListener(this);
        et_content.setOnClickListener(this);
        // Closes the face panel on any touch. Returning false leaves the event to the EditText, so
        // the cursor and keyboard still behave normally.
        et_content.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tFaceView.setVisibility(View.GONE);
                img_face.setImageResource(R.drawable.face_bar);
                return false;
            }
        });

        videoPreview.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Defaults to ModelWeibo, because packageData fills in content, location and cid only for
        // that type.
        if (data == null) {
            data = new ModelWeibo();
        }
        setTextContent(content);
        if (latitude > 0 && longitude > 0 && TextUtils.isEmpty(address)) {
            tv_get_my_location.setText(address);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_works_share;
    }

    @Override
    public void onReLocationClick() {
        startActivityForResult(new Intent(getContext(), ActivityGetMyLocation.class), GET_LOCATION);
    }

    @Override
    public void onDelLocationClick() {
        latitude = 0;
        longitude = 0;
        address = "";
        tv_get_my_location.setText(getResources().getString(R.string.show_current_location));
        tv_get_my_location.setTag(null);
    }

    @Override
    public void initIntentData() {
    }

    @SuppressWarnings("boxing")
    private void inflatePostTitle() {
        try {
            stub_post_title.inflate();
            edit_post_title = (EditText) findViewById(R.id.et_post_title);
            hasTitle = true;
            edit_post_title.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    tFaceView.setVisibility(View.GONE);
                    img_face.setImageResource(R.drawable.face_bar);
                    return false;
                }
            });
        } catch (Exception e) {

        }
        stub_post_title.setVisibility(View.VISIBLE);
    }


    /**
     * Returns the trimmed title, or "" when no title field was inflated.
     */
    protected String getEditTitle() {
        if (edit_post_title != null) {
            return edit_post_title.getText().toString().trim();
        }
        return "";
    }

    /**
     * Moves the cursor to the end of the new text; title must not be null.
     */
    protected void setEditTitle(final String title) {
        if (edit_post_title != null) {
            edit_post_title.setText(title);
            edit_post_title.setSelection(title.length());
        }
    }

    /**
     * Runs the text through UnitSociax.getDealedString against et_content before showing it, then
     * puts the cursor at the end.
     */
    protected void setTextContent(String string) {
        UnitSociax unitSociax = new UnitSociax(getContext());
        string = unitSociax.getDealedString(string, et_content);
        et_content.setText(string);
        et_content.setSelection(et_content.getText().toString().length());
    }

    @SuppressLint("HandlerLeak")
    public class SelectedImgGridAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private int selectedPosition = -1;
        private boolean shape;
        private int imgWidth = 0;
        private int horizontalSpacing;
        private int gridViewHeight;// 网格高度
        private Context mContext;
        private GridView mgridViwew;


        public SelectedImgGridAdapter(Context p_context, GridView mGridViwew) {
            inflater = LayoutInflater.from(p_context);
            mContext = p_context;
            this.mgridViwew = mGridViwew;
            // Cell width, spacing and row height are fixed at 120 dp, 12 dp and 120 dp, converted
            // to pixels.
            imgWidth = UnitSociax.dip2px(p_context, 120);
            horizontalSpacing = UnitSociax.dip2px(p_context, 12);
            gridViewHeight = UnitSociax.dip2px(p_context, 120);
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        /**
         * 循环更新img控件
         */
        public void update() {
            loading();
        }

        /**
         * Also resizes the grid whenever the adapter view asks for the count. With 3 images there
         * are 4 cells, so the width is 4×120dp + 3×12dp = 516dp (in px). With 9 images there are 9
         * cells and no add tile.
         */
        public int getCount() {
            int count = Bimp.address.size();
            if (count == 0) {
                count = 1;
            } else if (Bimp.address.size() == 9) {
                count = 9;
            } else count = Bimp.address.size() + 1;
            int totalWidth = imgWidth * count;
            int totalHorizontalSpacing = (count - 1) * horizontalSpacing;
            int width = totalWidth + totalHorizontalSpacing;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, gridViewHeight);
            mgridViwew.setLayoutParams(params);
            // One column per cell keeps every cell in one row, which the HorizontalScrollView
            // pans.
            mgridViwew.setNumColumns(count);
            return count;
        }

        @SuppressWarnings("boxing")
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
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

            // The cell just past the last image is the add tile. It exists only while fewer than
            // nine images are held, because getCount adds it only then.
            if (position == Bimp.address.size()) {
                holder.image.setImageResource(R.drawable.hezhao_pic);
            } else {
                Glide.with(mContext).load(Bimp.address.get(position)).into(holder.image);
            }
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public class ViewHolder {
            public ImageView image;

        }

        /**
         * Writes the outer type field. When there are no images it hides the scroller and skips
         * notifyDataSetChanged, leaving img_camera as the only way to add one.
         */
        public void loading() {
            if (Bimp.address.size() == 0) {
                type = 23;
                imageHs.setVisibility(View.GONE);
            } else {
                type = 26;
                imageHs.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initPicviews() {
        adapter = new SelectedImgGridAdapter(getContext(), noScrollgridview);
        noScrollgridview.setAdapter(adapter);
        // Refreshes the grid right away, so images already in the static list, for example from an
        // earlier screen, show up.
        if (needPicture()) {
            adapter.update();
        }
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View v,
                                    final int position, long id) {
                SociaxUIUtils.hideSoftKeyboard(getContext(), et_content);

                // The add tile opens the selector. Any image cell opens a two-entry menu instead.
                if (position == Bimp.address.size()) {
                    SociaxUIUtils.hideSoftKeyboard(getActivity().getApplicationContext(), et_content);
                    showSelectImagePopUpWindow(v);
                } else {
                    PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(getContext());
                    builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                            // The first entry opens PhotoActivity with the tapped index under
                            // "ID". Request 169 falls to the default branch of onActivityResult.
                            // The other entry dismisses the menu.
                            if (i == 0) {
                                Intent intent = new Intent(getActivity(), PhotoActivity.class);
                                intent.putExtra("ID", position);
                                startActivityForResult(intent, 169);
                            } else {
                                builder.dimss();
                            }
                        }
                    });
                    List<String> menuList = new ArrayList<>();
                    menuList.add("查看图片");
                    menuList.add("取消");
                    builder.create(menuList);
                }

            }
        });
    }

    private void showSelectImagePopUpWindow(final View v) {
        // startActivityForResult returns at once, so bit still holds the image count from before
        // the selection result arrives.
        selectPhoto();
        bit = Bimp.address.size();
    }

    /**
     * Allows at most nine images, hides the camera tile and uses mode 1. The current Bimp.address
     * is passed as the default list, so earlier images come back preselected; case 156 reads the
     * new paths from after them.
     */
    private void selectPhoto() {
        Intent intent = new Intent(getContext(), MultiImageSelectorActivity.class);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 9);// 图盘张数
        // 是否显示拍摄图片
        intent.putExtra("show_camera", false);
        // 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE 或者
        // 多选/MultiImageSelectorActivity.MODE_MULTI)
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        intent.putStringArrayListExtra("default_list", Bimp.address);
        startActivityForResult(intent, 156);
    }

    /**
     * WordCount watches et_content, and the counter view starts out showing the maximum length.
     */
    private void setInputLimit() {
        TextView textView = (TextView) findViewById(R.id.overWordCount);
        mWordCount = new WordCount(et_content, textView);
        textView.setText(String.valueOf(mWordCount.getMaxCount()));
        et_content.addTextChangedListener(mWordCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needPicture()) {
            adapter.update();
        }
        InputMethodManager imm;
        if (hasTitle) {
            edit_post_title.setFocusable(true);
            edit_post_title.setFocusableInTouchMode(true);
            edit_post_title.requestFocus();
            edit_post_title.requestFocusFromTouch();
            imm = (InputMethodManager) edit_post_title.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            et_content.setFocusable(true);
            et_content.setFocusableInTouchMode(true);
            et_content.requestFocus();
            et_content.requestFocusFromTouch();
            imm = (InputMethodManager) et_content.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * Ends the compose screen. It resets ActivityHome.jump, stops the poll, closes the database
     * and empties the static image list and video path so the next post starts clean. smallDialog
     * must already exist, which holds only after a submission.
     */
    public void finish() {
        ActivityHome.jump = 0;
        smallDialog.dismiss();
        threadStartTask.cancel();
        Quareto application = (Quareto) getContext().getApplicationContext();
        Quareto.closeDb();
        Bimp.address.clear();
        staticVideoPath = "";// 发微博完毕静态变量最后需清空
        UnitSociax.hideSoftKeyboard(getContext(), et_content);
        if (edit_post_title != null) {
            edit_post_title.clearFocus();
            UnitSociax.hideSoftKeyboard(getContext(), edit_post_title);
        }
        getActivity().finish();
    }

    /**
     * Hooks that subclasses override; this class shows pictures and location but no title.
     */
    protected boolean needPicture() {
        return true;
    }

    protected boolean needEditTitle() {
        return false;
    }

    protected boolean needLocation() {
        return true;
    }

    protected boolean needSaveDraft() {
        return true;
    }

    /**
     * The type is set after getDraft, so the draft records the attachment kind that was current at
     * submit time.
     */
    protected void initDraft() {
        getDraft();
        mDraft.setType(type);// 设置状态为微博/草稿箱
    }

    /**
     * Reuses an existing draft. Images are stored only for type 26 and the video path only for
     * type 25. Location is copied only when both coordinates are positive and an address is set.
     */
    protected void getDraft() {
        if (mDraft == null) {
            mDraft = new ModelDraft();
        }
        content = getContent();// 得到提交服务器需要的数据
        mDraft.setContent(content);
        if (type == 26) {
            mDraft.setHasImage(true);
            mDraft.setImageList(Bimp.address);
        } else if (type == 25) {
            mDraft.setHasVideo(true);
            mDraft.setVideoPath(staticVideoPath);
        }
        if (latitude > 0 && longitude > 0 && !TextUtils.isEmpty(address)) {
            mDraft.setLatitude("" + latitude);
            mDraft.setLongitude("" + longitude);
            mDraft.setAddress(address);// 存储地址信息
        }
    }

    protected String getTextContent() {// 获取输入框中的内容不处理
        return et_content.getText().toString().trim();
    }

    /**
     * 添加视频和图片到缓存
     */
    protected void addCacheDraft() {
        Quareto.getWeiboDraftSQL().addWeiboDraft((mDraft.getId() == -1), mDraft);
    }

    /**
     * A non-empty staticVideoPath switches to type 25 and shows the video preview. Otherwise the
     * camera button is shown and the preview hidden.
     */
    private void resetVideo() {// 重置视频的显示操作
        if (!TextUtils.isEmpty(staticVideoPath)) {// 有视频
            type = 25;
            videoPreview.setVisibility(View.VISIBLE);
            img_video.setVisibility(View.VISIBLE);
        } else {// 无视频
            img_camera.setVisibility(View.VISIBLE);
            videoPreview.setVisibility(View.GONE);
        }
    }

    /**
     * Parallel lists. Names come from share_dynamic_classifg and ids from
     * share_dynamic_classifg_int; the int array must be at least as long as the names.
     */
    private List<String> classify_one = new ArrayList<String>();
    private List<Integer> classifg_c = new ArrayList<Integer>();
    private int cid;

    /**
     * Shows the category picker; submitting happens only from its callback. Picking the third
     * entry gives index 2, so Art_scene_select becomes 3 and cid becomes c[2]. The name is matched
     * against the list, so duplicate names resolve to the first match.
     */
    public void relese(final View v) {
        classify_one.clear();
        classifg_c.clear();
        String[] aarray = getResources().getStringArray(R.array.share_dynamic_classifg);
        int[] c = getResources().getIntArray(R.array.share_dynamic_classifg_int);
        for (int i = 0; i < aarray.length; i++) {
            classify_one.add(aarray[i]);
            classifg_c.add(c[i]);
        }
        OptionPicker picker = new OptionPicker(getActivity(), classify_one);
        picker.setOffset(3);
        picker.setSelectedIndex(0);
        picker.setTextSize(18);
        picker.setLineConfig(new WheelView.LineConfig(0f));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                Art_scene_select = index + 1;
                for (int i = 0; i < classify_one.size(); i++) {
                    if (item.equals(classify_one.get(i))) {
                        cid = classifg_c.get(i);
                        // The button is disabled for the submission; submitWeibo enables it again
                        // before it returns.
                        v.setEnabled(false);
                        ActivityHome.jump = 0;
                        submitWeibo(v);
                        if (tFaceView.getVisibility() == View.VISIBLE) {
                            tFaceView.setVisibility(View.GONE);
                            img_face.setImageResource(R.drawable.face_bar);
                        }
                        return;
                    }
                }
            }
        });
        picker.show();
    }

    /**
     * Stays -1 until a category is picked, then holds the 1-based position of the picked entry.
     */
    private int Art_scene_select = -1;// 作品场景

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled returns change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case AT_REQUEST_CODE:// 来自@的数据
                    if (data != null) {
                        String username = data.getStringExtra("at_name");
                        // Adds "@name " after the existing text, then moves the cursor to the end.
                        et_content.append("@" + username + " ");
                        et_content.setSelection(et_content.length());
                    }
                    break;
                case TOPIC_REQUEST_CODE:// 来自"#"输入框的数据
                    if (data != null) {
                        String topic = data.getStringExtra("recent_topic");
                        et_content.append("#" + topic + "#");
                        et_content.setSelection(et_content.length());
                    }
                    break;
                case GET_LOCATION:
                    // The intent is not null-checked in this branch. Coordinates are stored even
                    // when the address is empty. Setting the tag makes the next tap on the label
                    // show the relocate/delete popup.
                    address = data.getStringExtra("address");
                    latitude = data.getDoubleExtra("latitude", 0);
                    longitude = data.getDoubleExtra("longitude", 0);
                    if (!TextUtils.isEmpty(address)) {
                        tv_get_my_location.setText(address);
                        tv_get_my_location.setTag(address);
                    }
                    break;
                case 156:
                    // Example with bit=2: a 5-item result has three new paths, strList[2..4],
                    // which go to ActivityReleaseScenarios. A 3-item result has one new path,
                    // strList[2], which goes to the editor under request 157. Fewer than three
                    // items launches nothing. Bimp.address is not changed here.
                    List<String> strList = data.getStringArrayListExtra("select_result");
                    boolean isCheckedOriginal = data.getBooleanExtra("select_original", false);
                    if (strList.size() - bit > 1) {
                        int img_size = strList.size() - Bimp.address.size();
                        List<String> array_list = new ArrayList<String>();
                        for (int i = 0; i < img_size; i++) {
                            array_list.add(strList.get(Bimp.address.size() + i));
                        }
                        Intent intent = new Intent(getContext(), ActivityReleaseScenarios.class);
                        intent.putExtra("list", (Serializable) array_list);
                        intent.putExtra("next", true);
                        startActivity(intent);
                    } else if ((strList.size() - bit) == 1) {
                        try {
                            edit = strList.get(bit);
                            // saveFilePaht can throw FileNotFoundException. In that case the
                            // editor does not start and edint stays unchanged.
                            path = ImageUtil.saveFilePaht(System.currentTimeMillis() + ".jpg");
                            EditImageActivity.start(getActivity(), edit, path, 157);
                            edint = Bimp.address.size();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    isOriginal = isCheckedOriginal;
                    break;
                case 155:
                    // Runs only when path is set and fewer than nine images are held. The previous
                    // output becomes the new source, and a fresh output file is named.
                    if (path != null && Bimp.address.size() < 9) {
                        try {
                            edit = path;
                            path = ImageUtil.saveFilePaht(System.currentTimeMillis() + ".jpg");
                            EditImageActivity.start(getActivity(), edit, path, 157);
                            edint = Bimp.address.size();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    isOriginal = false;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads image_is_edit: true sends the editor output path, false sends the untouched source.
     * Either way it goes as a one-item list to ActivityReleaseScenarios.
     */
    public void zoomimage(Intent data) {
        boolean b = data.getBooleanExtra("image_is_edit", false);
        List<String> arrayList = new ArrayList<>();
        arrayList.add((b ? path : edit));
        Intent intent = new Intent(getContext(), ActivityReleaseScenarios.class);
        intent.putExtra("list", (Serializable) arrayList);
        intent.putExtra("next", true);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The camera button works the same as the grid's add tile.
            case R.id.img_camera:// 选择图片
                SociaxUIUtils.hideSoftKeyboard(getActivity().getApplicationContext()
                        .getApplicationContext(), et_content);
                showSelectImagePopUpWindow(v);
                break;
            case R.id.fl_video_pre:// 视频预览
                Intent intent = new Intent(getContext(), ActivityVideoDetail.class);
                intent.putExtra("url", staticVideoPath);
                startActivity(intent);
                break;
            case R.id.img_topic:// 打开发表话题
                Intent intent2 = new Intent(getContext(), AtTopicActivity.class);
                startActivityForResult(intent2, TOPIC_REQUEST_CODE);
                break;
            case R.id.img_at:
                Intent intent1 = new Intent(getContext(), ActivityAtUserSelect.class);
                startActivityForResult(intent1, AT_REQUEST_CODE);
                break;
            case R.id.img_face:
                // Swaps the face panel and the keyboard. The icon shows the other input: key_bar
                // while faces are open, face_bar while typing.
                if (tFaceView.getVisibility() == View.GONE) {
                    SociaxUIUtils.hideSoftKeyboard(getContext(), et_content);
                    tFaceView.setVisibility(View.VISIBLE);
                    img_face.setImageResource(R.drawable.key_bar);
                } else if (tFaceView.getVisibility() == View.VISIBLE) {
                    tFaceView.setVisibility(View.GONE);
                    img_face.setImageResource(R.drawable.face_bar);
                    SociaxUIUtils.showSoftKeyborad(getContext(), et_content);
                }
                break;
            case R.id.et_send_content:
                if (tFaceView.getVisibility() == View.VISIBLE) {
                    tFaceView.setVisibility(View.GONE);
                    img_face.setImageResource(R.drawable.face_bar);
                    SociaxUIUtils.showSoftKeyborad(getContext(), et_content);
                }
                break;
            case R.id.tv_get_my_location:
                // An untagged label opens the picker. A tag is set only after a non-empty address
                // came back, and then the popup offers relocate or delete.
                if (v.getTag() == null) {
                    Intent intent3 = new Intent(getContext(), ActivityGetMyLocation.class);
                    startActivityForResult(intent3, GET_LOCATION);
                } else {
                    //重新定位
                    popupWindowLocation.show();
                }
                break;
        }
    }

    /**
     * Empty text is refused only for type 23, so posts with images or a video may have no text.
     * Otherwise content is rebuilt and the WordCount limit is checked.
     */
    protected boolean checkDataReady() {// 判断是否输入内容
        String tmpContent = getTextContent();
        if (23 == type && TextUtils.isEmpty(tmpContent)) {
            Toast.makeText(getContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            boolean valid;
            content = getContent();
            valid = mWordCount.inputValid();
            if (!valid) {
                Toast.makeText(getContext(),
                        "内容长度不能超过" + mWordCount.getMaxCount(), Toast.LENGTH_SHORT)
                        .show();
            }
            return valid;
        }
    }

    private void submitWeibo(View v) {
        // Without a network, the activity's release button is re-enabled and nothing is sent.
        if (!UnitSociax.isNetWorkON(getContext())) {
            Toast.makeText(getContext(), "请检查网络设置", Toast.LENGTH_SHORT).show();
            activitySellShare.btn_release.setEnabled(true);
            return;
        }
        if (checkDataReady()) {
            startUploadService(getUploadIntent());
            smallDialog = new SmallDialog(getContext(), getString(R.string.please_upload));
            smallDialog.show();
            // The poll runs on the Timer thread every 200 ms, starting at once. jump == 2 closes
            // the screen through finish(); jump == 3 only stops the poll and the dialog. Any other
            // value keeps polling.
            threadStartTask.cancel();
            threadStartTask = new Timer();
            threadStartTask.schedule(new TimerTask() {
                @SuppressWarnings("boxing")
                @Override
                public void run() {
                    if (ActivityHome.jump == 2) {
                        finish();
                        threadStartTask.cancel();
                        smallDialog.dismiss();
                    } else if (ActivityHome.jump == 3) {
                        threadStartTask.cancel();
                        smallDialog.dismiss();
                    }
                }
            }, 0, 200);

        }
        // Runs on every path past the network check, whether or not validation passed.
        v.setEnabled(true);
    }

    /**
     * 获取上传内容
     *
     * @return String 类型
     */
    protected String getContent() {
        String tmpContent = getTextContent();
        if (TextUtils.isEmpty(tmpContent)) {
            if (type == 23) {
                return tmpContent;
            } else if (type == 26) {
                return tmpContent;
            } else if (type == 25) {
                return "分享视频";
            }
        }
        return tmpContent;
    }

    /**
     * Type 26 joins the image paths with a comma after each one, so ["a","b"] becomes "a,b,". Type
     * 25 carries the video path, and type 23 sends an empty bundle.
     */
    protected Intent getUploadIntent() {
        Intent uploadIntent = new Intent(Quareto.getContext(), ServiceUploadWeibo.class);
        Bundle bundle = new Bundle();
        if (type == 26) {
            bundle.putString(INTENT_TIPS, "正在上传图片...");
            bundle.putBoolean(INTENT_ORIGINAL, isOriginal);
            String imageList = "";
            for (String address : Bimp.address) {
                imageList += address;
                imageList += ",";
            }
            bundle.putString(INTENT_IAMGE_LIST, imageList);
        } else if (type == 25) {
            bundle.putString(INTENT_TIPS, "正在上传视频");
            bundle.putString(INTENT_VIDEO_PATH, staticVideoPath);
        }
        uploadIntent.putExtras(bundle);
        return uploadIntent;
    }

    /**
     * Prepares the draft, then the post model, before adding both as extras next to the bundle
     * from getUploadIntent and starting the service.
     */
    protected void startUploadService(Intent intent) {
        initDraft();// 准备分享草稿数据库数据
        packageData();// 准备post到服务器的数据
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_DATA, data);
        intent.putExtra(INTENT_DRAFT, mDraft);
        getActivity().startService(intent);
    }

    protected void packageData() {// 将数据打包准备post
        // Only a ModelWeibo is filled. Location is set when both coordinates are non-zero, and cid
        // stays 0 until a category is picked.
        if (data instanceof ModelWeibo) {
            if (latitude != 0 && longitude != 0) {
                ((ModelWeibo) data).setLatitude(String.valueOf(latitude));
                ((ModelWeibo) data).setLongitude(String.valueOf(longitude));
                ((ModelWeibo) data).setAddress(address);// 设置地址
            }
            ((ModelWeibo) data).setContent(getContent());
            ((ModelWeibo) data).setCid(cid);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ActivityHome.jump poll so it does not keep running after the fragment is
        // destroyed.
        threadStartTask.cancel();
    }
}
