/*
 * Collects an artwork listing (a main image, extra images, width, height, price, a two-level
 * category, a name, a generated title and the author's name and introduction) and hands it to
 * ServiceUploadWeibo. The host ActivitySellShare supplies the category tree, the main-image path
 * fields and the release button. The static lists Bimp.address (entry 0 is the main image) and
 * Bimps.address (extra images) are shared with other screens and are emptied in finish. Releasing
 * goes relese, then two sequential compression passes, then submitWeibo. submitWeibo fills a
 * ModelWeibo and a draft, starts the service and polls ActivityHome.jump every 200 ms to decide
 * the next screen. EventBus events and activity results update the introduction and the images
 * while the form is open.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.crop.ZhuangbiaoEvent;
import com.quareto.sociax.live.model.YikoujiaEvent;
import com.quareto.sociax.live.view.YikoujiaActivity;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.db.MyEditText;
import com.quareto.sociax.t4.android.homephoto.ActivityUserIntroduction;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.img.Bimps;
import com.quareto.sociax.t4.android.img.PhotoActivitys;
import com.quareto.sociax.t4.android.map.ActivityGetMyLocation;
import com.quareto.sociax.t4.android.picker.OptionPicker;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowLocation;
import com.quareto.sociax.t4.android.shop.ActivityAfterData;
import com.quareto.sociax.t4.android.shop.ActivityPublishedWorksSuccessfully;
import com.quareto.sociax.t4.android.shop.ActivitySellShare;
import com.quareto.sociax.t4.android.temp.SelectImageListener;
import com.quareto.sociax.t4.android.topic.AtTopicActivity;
import com.quareto.sociax.t4.android.user.ActivityAtUserSelect;
import com.quareto.sociax.t4.android.video.ActivityVideoDetail;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.widget.WheelView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.ShopCategory;
import com.quareto.sociax.t4.model.ModelBackMessage;
import com.quareto.sociax.t4.model.ModelDraft;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.t4.service.ServiceUploadWeibo;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.t4.unit.UriUtils;
import com.quareto.sociax.thinksnsbase.activity.widget.ListFaceView;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.utils.Anim;
import com.quareto.sociax.thinksnsbase.utils.WordCount;
import com.quareto.sociax.unit.ImageUtil;
import com.quareto.sociax.unit.SociaxUIUtils;
import com.quareto.sociax.verify.model.ArtRefreshEvent;
import com.quareto.sociax.verify.model.AuctionEvent;
import com.quareto.sociax.verify.model.AuthorizationListData;
import com.quareto.sociax.verify.view.AuthorzationArtistManagerDetailActivity;
import com.quareto.sociax.verify.view.BaozhangjinActivity;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.zs.easy.imgcompress.EasyImgCompress;
import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;
import com.zs.easy.imgcompress.util.GBMBKBUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FragmentWorksSharePay extends FragmentSociax implements OnClickListener, PopupWindowLocation.OnLocationClickListener {

    /**
     * Keys for the extras and bundle entries that getUploadIntent and startUploadService put on
     * the service intent. INTENT_TYPE and INTENT_ORIGINAL are also read back from the fragment
     * arguments in initView, so a caller creating this fragment must use these same keys.
     */
    public static final String INTENT_DATA = "data";
    public static final String INTENT_TYPE = "type";
    public static final String INTENT_ORIGINAL = "is_original";
    public static final String INTENT_TIPS = "tips";
    public static final String INTENT_DRAFT = "draft";
    public static final String INTENT_IAMGE_LIST = "image_list";
    public static final String INTENT_VIDEO_PATH = "video_path";
    /**
     * Request codes matched in onActivityResult. The camera, picker, editor and photo-viewer flows
     * use the literal codes 155, 156, 158 and 169 as well, so a new code must differ from all of
     * them to avoid landing in the wrong case.
     */
    protected static final int AT_REQUEST_CODE = 3;
    protected static final int TOPIC_REQUEST_CODE = 4;
    protected static final int GET_LOCATION = 5;
    protected ListFaceView tFaceView;
    protected HorizontalScrollView imageHs;
    protected SelectedImgGridAdapter adapter;
    protected EditText edit_post_title;
    protected ImageView img_camera, img_video, img_topic, img_at, preview, img_face;
    /**
     * Static, so it outlives any one fragment instance. resetVideo and getDraft read it, the video
     * preview click passes it to ActivityVideoDetail, getUploadIntent sends it when type is 25,
     * and finish resets it to an empty string.
     */
    public static String staticVideoPath = "";
    /**
     * 图片
     */
    protected GridView noScrollgridview;
    /**
     * Set only by inflatePostTitle after the title field has been found. onResume uses it to
     * choose whether the title or the content field gets focus and the keyboard.
     */
    protected boolean hasTitle;
    /**
     * Text pushed into et_content by initView and initData. getDraft and checkDataReady overwrite
     * it with getContent's result, so after a release attempt it holds the submitted text.
     */
    protected String content = "";
    protected FrameLayout videoPreview;
    private String edit;
    protected ViewStub stub_post_title;
    protected EditText et_content;

    protected TextView tv_get_my_location;
    /**
     * Zero on both coordinates means no location was chosen. initData and getDraft need both above
     * zero and a non-empty address, while packageData only needs both to be non-zero.
     * onDelLocationClick resets all three values together.
     */
    protected double latitude = 0;
    protected double longitude = 0;
    protected String address = "";

    protected boolean isOriginal = false;
    protected SelectImageListener listener_selectImage;
    protected ModelDraft mDraft;
    protected PopupWindowLocation popupWindowLocation;//位置弹窗提示
    protected SociaxItem data;
    /**
     * Decides what the upload carries: 26 sends the image list, 25 sends the video path, and only
     * 23 (the starting value, replaced from the arguments in initView) makes checkDataReady demand
     * non-empty text. SelectedImgGridAdapter.loading sets it to 26 on every grid refresh, and the
     * camera menu item sets 26 as well.
     */
    protected int type = 23;
    //声明图片
    private String path;
    private SelectImageListener changeListener;
    /**
     * Uri of the camera capture file whose path the camera menu stores in path; it is given to the
     * camera as its output location. It is also named in the media-scanner broadcasts sent after
     * each successful result, after zoomimage and after zhuimage.
     */
    private Uri photouri;
    public List<ShopCategory> shopCategory;
    private ActivitySellShare activitySellShare;
    /**
     * True selects the extra-images flow: the picker allows four images and results are appended
     * to Bimps.address. False selects the single-image flow, which routes the pick to the image
     * editor as the new main image. onActivityResult and zhuimage set it back to true after every
     * result.
     */
    private boolean main_image = true;

    private EditText ed_price, ed_title, ed_height, ed_width, ed_works_title;

    private ImageView image_main;
    private Button btn_personal_center, btn_introduction;
    /**
     * Main-image path carried by the last ZhuangbiaoEvent; it is handed to lubanPicZhuang for
     * recompression.
     */
    private String deletePic;

    /**
     * Parallel arrays: classify_one[i] is the title and classifg_c[i] the id of top-level category
     * i. Both are rebuilt from the host's shopCategory each time the first picker opens. classify
     * and classifg_s pair the children of the chosen category in the same way.
     */
    private String[] classify_one = new String[]{};//种类数组
    private String[] classify = new String[]{};
    /**
     * Id of the chosen top-level category; packageData sends it with setCid.
     */
    private int cid;
    private TextView tv_classify_one, tv_classify_two;
    private int[] classifg_s = new int[]{};
    private int[] classifg_c = new int[]{};//分类id的数组
    /**
     * Id of the chosen sub-category, sent with setCategory_id. It is reset to 0 whenever a
     * different top-level category is picked, so an id from the old branch is never sent with the
     * new one.
     */
    private int reclassify;
    private int bit;
    private RelativeLayout rl_works_title;

    protected WordCount mWordCount;
    private SmallDialog smallDialog;
    /**
     * Name taken from the entry picked in alertList. When non-empty, it replaces the user's real
     * name as the prefix of the generated works title.
     */
    private String real_name;

    private RelativeLayout editRl, realRl;
    private MyEditText ed_about_the_author;

    /**
     * Introduction from the picked agent-list entry or from the last ArtRefreshEvent. The text
     * actually sent is read from ed_about_the_author, not from this field.
     */
    private String intro;

    /**
     * The no-argument Handler constructor ties it to the looper of the thread that creates the
     * fragment. It receives the agent-list result as message 816 and runs the work posted by
     * lubanPicZhuang.
     */
    private TaskHandler mHandler = new TaskHandler();

    private ImageView image_learn_from;
    /**
     * Sent as setAgent_id. It is 0 for the artist and canIPublish-4 setups and for an agent until
     * a name is picked; after that it holds the picked entry's id, which the edit row also passes
     * to the agent detail screen.
     */
    private int agent_id;

    private TextView realTv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_works_share_pay;
    }

    @Override
    public void initView() {
        // Guarded because EventBus throws when the same subscriber registers twice, which would
        // happen if initView ran again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册
        }

        // Shared progress dialog. submitWeibo replaces it with a dialog showing the uploading
        // text, so every dismiss elsewhere acts on whichever instance is current at that moment.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        changeListener = new SelectImageListener(getActivity());
        // This cast ties the fragment to ActivitySellShare: the category list, the classify flag,
        // path, path_main, has_scene and btn_release are all read from or written to the host
        // directly.
        activitySellShare = (ActivitySellShare) getActivity();
        btn_personal_center = (Button) findViewById(R.id.btn_personal_center);
        btn_introduction = (Button) findViewById(R.id.btn_introduction);
        ed_height = (EditText) findViewById(R.id.ed_height);
        ed_width = (EditText) findViewById(R.id.ed_width);
        ed_price = (EditText) findViewById(R.id.ed_price);
        ed_title = (EditText) findViewById(R.id.ed_title);
        image_main = (ImageView) findViewById(R.id.image_main);
        rl_works_title = (RelativeLayout) findViewById(R.id.rl_works_title);
        ed_works_title = (EditText) findViewById(R.id.ed_works_title);
        tv_get_my_location = (TextView) findViewById(R.id.tv_get_my_location);
        // getArguments must not be null here. Missing keys fall back to type 0 and isOriginal
        // false, per Bundle's defaults.
        Bundle data = getArguments();
        type = data.getInt(INTENT_TYPE);
        isOriginal = data.getBoolean(INTENT_ORIGINAL);
        tv_get_my_location.setOnClickListener(this);
        // needLocation, needPicture and needEditTitle are hooks for subclasses. In this class they
        // return true, true and false, so the location row and image strip stay visible and no
        // title stub is inflated.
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
        // content is still empty on a fresh instance, so this runs only when a subclass has set it
        // before the views exist. The cursor is moved back to the start after setTextContent has
        // put it at the end.
        if (!TextUtils.isEmpty(content)) {
            setTextContent(content);
            et_content.setSelection(0);
        }
        img_at = (ImageView) findViewById(R.id.img_at);
        img_topic = (ImageView) findViewById(R.id.img_topic);
        img_face = (ImageView) findViewById(R.id.img_face);
        tFaceView = (ListFaceView) findViewById(R.id.face_view);
        // Connects the face panel to et_content so that picked faces are inserted into the post
        // text.
        tFaceView.initSmileView(et_content);
        if (hasTitle) {
            edit_post_title.requestFocus();
            edit_post_title.setSelection(0);
        }
        // Must come after et_content is found, because the word counter attaches itself as a
        // watcher on that field.
        setInputLimit();
        if (null == listener_selectImage) {
            listener_selectImage = new SelectImageListener(getActivity());
        }
        // The location popup is anchored on the activity's content root, so it can show above the
        // whole screen rather than inside this fragment's layout.
        popupWindowLocation = new PopupWindowLocation(getContext(), getActivity().findViewById(android.R.id.content));//初始化弹窗
        popupWindowLocation.setListener(this);//弹窗监听回调
        // Must run after the grid, the image strip and et_content are found: it builds the
        // adapter, attaches the click handling and may start compressing an existing main image.
        initPicviews();//创建图片列表

        tv_classify_one = (TextView) findViewById(R.id.tv_classify_one);
        tv_classify_two = (TextView) findViewById(R.id.tv_classify_two);

        // Regenerates the works title whenever the name changes, but only while both category
        // labels hold real choices rather than their placeholder texts. For example, with
        // real_name empty, user real name A, sub-category B and name C the title becomes A + B +
        // 作品《C》. Any manual edit to ed_works_title is overwritten the next time this fires.
        ed_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0 && !tv_classify_one.getText().toString().equals("种类") && !tv_classify_two.getText().toString().equals("细分")) {
                    rl_works_title.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(real_name)) {
                        ed_works_title.setText(real_name + tv_classify_two.getText().toString() + "作品《" + ed_title.getText().toString() + "》");
                    } else {
                        ed_works_title.setText(Quareto.getMy().getRealname() + tv_classify_two.getText().toString() + "作品《" + ed_title.getText().toString() + "》");
                    }
                }
            }
        });

        image_learn_from = (ImageView) findViewById(R.id.image_learn_from);

        // The link to the deposit screen shows only when the user's caution money is zero or less.
        // The same value later decides which screen follows a successful upload.
        if (Quareto.getMy().getCaution_money() > 0) {
            image_learn_from.setVisibility(View.GONE);
        } else {
            image_learn_from.setVisibility(View.VISIBLE);
        }

        this.editRl = (RelativeLayout) findViewById(R.id.edit_rl);
        this.ed_about_the_author = (MyEditText) findViewById(R.id.ed_about_the_author);

        realRl = (RelativeLayout) findViewById(R.id.real_name_rl);
        realTv = (TextView) findViewById(R.id.tv_realname);

    }

    /**
     * Receives the agent-list request started in initData on the handler's looper. Message 816
     * carries the raw response string in obj, or null when the request threw.
     */
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 816:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    // A failed request leaves obj null. The dialog is already dismissed at this
                    // point and dataList keeps whatever it held before.
                    if (msg.obj == null) {
                        return;
                    }
                    try {
                        // dataList is replaced, not appended to, so each response fully defines
                        // the choices alertList offers. A parse error leaves the new, empty list
                        // in place, which blocks the name picker.
                        dataList = new ArrayList<>();
                        AuthorizationListData authorizationListData = new Gson().fromJson(msg.obj.toString(), AuthorizationListData.class);
                        if (ObjectUtils.isNotEmpty(authorizationListData)) {
                            List<AuthorizationListData.DataBean> data = authorizationListData.getData();
                            if (ObjectUtils.isNotEmpty(data)) {
                                for (AuthorizationListData.DataBean dataBean : data) {
                                    String real_name = dataBean.getReal_name();
                                    dataList.add(dataBean);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }


    /**
     * Sets up the author section according to the user's role flags. It runs the agent-list
     * request off the main thread for agents and wires the name and introduction rows.
     */
    @Override
    public void initData() {

        // Defaults the payload to ModelWeibo, which is the only type packageData fills in.
        if (null == data) {
            data = new ModelWeibo();
        }
        setTextContent(content);
        // A location restored before the view existed is shown only when both coordinates are
        // positive and the address is non-empty.
        if (latitude > 0 && longitude > 0 && !TextUtils.isEmpty(address)) {
            tv_get_my_location.setText(address);
        }
        ModelUser modelUser = Quareto.getMy();
        int artist = modelUser.getArtist();
        int agent = modelUser.getAgent();
        int canIPublish = modelUser.getCanIPublish();

        // Agent 1 is checked first and wins even when artist is also 1. Artist 1 uses the user's
        // own real name and introduction. Any other user gets the own-name setup only when
        // canIPublish is 4; every other case keeps the layout defaults.
        if (agent == 1) {
            // For agents the introduction is read-only here; it is filled from the entry picked in
            // alertList.
            ed_about_the_author.setEnabled(false);
            smallDialog.show();
            // The network call runs on a new thread. A message is always sent, with obj left null
            // when the call throws, so the dialog shown above is dismissed in both outcomes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 816;
                    try {
                        msg.obj = new Api.Public().getAvailAgentList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mHandler.sendMessage(msg);
                }
            }).start();

            // Tapping the name row opens the picker only once the list has loaded with at least
            // one entry; before that the tap does nothing.
            realRl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ObjectUtils.isNotEmpty(dataList)) {
                        alertList();
                    }
                }
            });

            // Opens the detail screen for the current agent_id. That id is 0 until alertList
            // stores a picked entry's id.
            editRl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(getContext(), AuthorzationArtistManagerDetailActivity.class);
                    mIntent.putExtra("id", agent_id);
                    startActivity(mIntent);
                }
            });
        } else if (artist == 1) {
            // Artists publish for themselves, so no agent id is sent. The introduction field shows
            // when the user has one; otherwise the edit row is shown instead.
            agent_id = 0;
            realTv.setText(modelUser.getRealname());
            ed_about_the_author.setText(modelUser.getIntro());
            String artIntro = modelUser.getIntro();
            if (ObjectUtils.isNotEmpty(artIntro)) {
                editRl.setVisibility(View.GONE);
                ed_about_the_author.setVisibility(View.VISIBLE);
                ed_about_the_author.setText(artIntro);
            } else {
                editRl.setVisibility(View.VISIBLE);
                ed_about_the_author.setVisibility(View.GONE);
            }

            // Opens the user-introduction screen with the current user and a show flag. A changed
            // introduction reaches this form through the AuctionEvent or ArtRefreshEvent handlers
            // below.
            editRl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(getContext(), ActivityUserIntroduction.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("user", Quareto.getMy());
                    mBundle.putBoolean("show", true);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                }
            });
        } else {
            // This setup mirrors the artist branch but shows the user name rather than the real
            // name.
            if (canIPublish == 4) {
                agent_id = 0;
                realTv.setText(modelUser.getUserName());
                ed_about_the_author.setText(modelUser.getIntro());
                String intro = modelUser.getIntro();
                if (ObjectUtils.isNotEmpty(intro)) {
                    editRl.setVisibility(View.GONE);
                    ed_about_the_author.setVisibility(View.VISIBLE);
                    ed_about_the_author.setText(intro);
                } else {
                    editRl.setVisibility(View.VISIBLE);
                    ed_about_the_author.setVisibility(View.GONE);
                }

                editRl.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(getContext(), ActivityUserIntroduction.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("user", Quareto.getMy());
                        mBundle.putBoolean("show", true);
                        mIntent.putExtras(mBundle);
                        startActivity(mIntent);
                    }
                });
            }
        }
    }

    /**
     * Builds a chooser from the names in dataList, kept in list order, so the clicked index maps
     * straight back to the matching entry. It returns without showing anything when the list is
     * empty.
     */
    private void alertList() {

        if (ObjectUtils.isEmpty(dataList)) {
            return;
        }

        List<String> list = new ArrayList<>();
        for (AuthorizationListData.DataBean dataBean : dataList) {
            list.add(dataBean.getReal_name());
        }
        String[] items = list.toArray(new String[list.size()]);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
        alertBuilder.setTitle("选择");
        alertBuilder.setItems(items, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // Copies the picked entry's name, introduction and agent id into fields that
                // packageData and the title rule read later.
                AuthorizationListData.DataBean dataBean = dataList.get(which);
                real_name = dataBean.getReal_name();
                intro = dataBean.getIntro();
                agent_id = dataBean.getAgent_id();

                realTv.setText(real_name);
                ed_about_the_author.setText(intro);
                // An empty introduction hides the read-only field and shows the edit row instead,
                // so the agent can fill it from the detail screen.
                if (StringUtils.isEmpty(intro)) {
                    editRl.setVisibility(View.VISIBLE);
                    ed_about_the_author.setVisibility(View.GONE);
                } else {
                    editRl.setVisibility(View.GONE);
                    ed_about_the_author.setVisibility(View.VISIBLE);
                }

                // Picking a new name re-runs the title rule, so the generated works title starts
                // with the newly picked name.
                if (ed_title.getText().toString().length() > 0 && !tv_classify_one.getText().toString().equals("种类") && !tv_classify_two.getText().toString().equals("细分")) {
                    rl_works_title.setVisibility(View.VISIBLE);
                    if (StringUtils.isEmpty(ed_title.getText())) {
                        return;
                    }
                    if (!StringUtils.isEmpty(real_name)) {
                        ed_works_title.setText(real_name + tv_classify_two.getText().toString() + "作品《" + ed_title.getText().toString() + "》");
                    } else {
                        ed_works_title.setText(Quareto.getMy().getRealname() + tv_classify_two.getText().toString() + "作品《" + ed_title.getText().toString() + "》");
                    }
                }
            }
        });
        alertBuilder.show();
    }

    /**
     * Wires the input bar, category pickers, intro helpers and deposit link. It must run after
     * initView, since every view it touches is found there.
     */
    @Override
    public void initListener() {
        img_camera.setOnClickListener(this);
        img_video.setOnClickListener(this);
        img_at.setOnClickListener(this);
        img_topic.setOnClickListener(this);
        img_face.setOnClickListener(this);
        et_content.setOnClickListener(this);
        // Touching the text hides the face panel; returning false still lets the field place the
        // cursor and raise the keyboard.
        et_content.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tFaceView.setVisibility(View.GONE);
                img_face.setImageResource(R.drawable.face_bar);
                return false;
            }
        });
        videoPreview.setOnClickListener(this);
        // Does nothing until the host's classify flag is true. Each open rebuilds the parallel
        // title and id arrays from the host's shopCategory and starts the wheel at the first
        // entry.
        tv_classify_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activitySellShare.classify) {
                    shopCategory = ((ActivitySellShare) getActivity()).shopCategory;
                    classify_one = new String[shopCategory.size()];
                    classifg_c = new int[shopCategory.size()];
                    for (int i = 0; i < shopCategory.size(); i++) {
                        classify_one[i] = shopCategory.get(i).getTitle();
                        classifg_c[i] = shopCategory.get(i).getId();
                    }
                    final OptionPicker picker = new OptionPicker(getActivity(), classify_one);
                    picker.setOffset(3);
                    picker.setSelectedIndex(0);
                    picker.setTextSize(18);
                    picker.setLineConfig(new WheelView.LineConfig(0.0F));
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            // Picking a different top-level category resets the second label to
                            // its placeholder and reclassify to 0. Picking the same one again
                            // keeps the current sub-category.
                            if (!tv_classify_one.getText().equals(item)) {
                                tv_classify_one.setText(item);
                                tv_classify_two.setText("细分");
                                reclassify = 0;

                                // Looks the id up by title rather than by the picked index; with
                                // duplicate titles the last match wins.
                                for (int i = 0; i < classify_one.length; i++) {
                                    if (tv_classify_one.getText().toString().equals(classify_one[i])) {
                                        cid = classifg_c[i];
                                    }
                                }
                            }
                            // Right after a new top-level choice the second label holds its
                            // placeholder, so the title is only regenerated when the same category
                            // was picked again.
                            if (ed_title.getText().toString().length() > 0 && !tv_classify_one.getText().toString().equals("种类") && !tv_classify_two.getText().toString().equals("细分")) {
                                rl_works_title.setVisibility(View.VISIBLE);
                                if (!StringUtils.isEmpty(real_name)) {
                                    ed_works_title.setText(real_name + tv_classify_two.getText().toString() + "作品《" + ed_title.getText().toString() + "》");
                                } else {
                                    ed_works_title.setText(Quareto.getMy().getRealname() + tv_classify_two.getText().toString() + "作品《" + ed_title.getText().toString() + "》");
                                }
                            }
                        }
                    });
                    picker.show();
                }
            }
        });

        // Needs a real top-level choice; otherwise it shows a toast. It finds that choice in
        // classify_one by title and copies the category's children into classify and classifg_s.
        // If no title matches, the arrays from the previous open, or the empty initial ones, are
        // offered.
        tv_classify_two.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activitySellShare.classify) {
                    if (!tv_classify_one.getText().equals("种类")) {
                        for (int i = 0; i < classify_one.length; i++) {
                            if (tv_classify_one.getText().equals(classify_one[i])) {
                                if (tv_classify_one.getText().equals(classify_one[i])) {
                                    classify = new String[shopCategory.get(i).getChild().size()];
                                    classifg_s = new int[shopCategory.get(i).getChild().size()];
                                    for (int j = 0; j < classify.length; j++) {
                                        classify[j] = shopCategory.get(i).getChild().get(j).getTitle();
                                        classifg_s[j] = shopCategory.get(i).getChild().get(j).getId();
                                    }
                                }
                            }
                        }
                        final OptionPicker picker = new OptionPicker(getActivity(), classify);
                        picker.setOffset(3);
                        picker.setSelectedIndex(0);
                        picker.setTextSize(18);
                        picker.setLineConfig(new WheelView.LineConfig(0.0F));
                        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                            @Override
                            public void onOptionPicked(int index, String item) {
                                tv_classify_two.setText(item);

                                // Maps the picked title back to its id, the last duplicate
                                // winning, and then regenerates the title once a name is present.
                                for (int i = 0; i < classify.length; i++) {
                                    if (tv_classify_two.getText().toString().equals(classify[i])) {
                                        reclassify = classifg_s[i];
                                    }
                                }
                                if (ed_title.getText().toString().length() > 0 && !tv_classify_one.getText().toString().equals("种类") && !tv_classify_two.getText().toString().equals("细分")) {
                                    rl_works_title.setVisibility(View.VISIBLE);
                                    if (!StringUtils.isEmpty(real_name)) {
                                        ed_works_title.setText(real_name + tv_classify_two.getText().toString() + "作品《" + ed_title.getText().toString() + "》");
                                    } else {
                                        ed_works_title.setText(Quareto.getMy().getRealname() + tv_classify_two.getText().toString() + "作品《" + ed_title.getText().toString() + "》");
                                    }
                                }
                            }
                        });
                        picker.show();
                    } else {
                        ToastUtils.showLongToast("请先选择种类");
                    }
                }
            }
        });

        image_main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Offers to copy the saved introduction into the author field. getIntro must not be null
        // here; an empty one gives a toast instead of replacing the text.
        btn_personal_center.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(v.getContext());
                builder.setMessage("是否一键导入个人简介", 15);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int index) {
                        if (Quareto.getMy().getIntro().length() > 0) {
                            ed_about_the_author.setText(Quareto.getMy().getIntro());
                        } else {
                            ToastUtils.showToast("您还未填写个人简介");
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int index) {
                    }
                });
                builder.create();
            }
        });
        // Shows the example introduction text and copies that same string resource into the author
        // field when the user accepts.
        btn_introduction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(v.getContext());
                String rules = getResources().getString(R.string.introduction_example);
                builder.setMessage(rules, 15);
                builder.setPositiveButton("导入示例", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int index) {
                        ed_about_the_author.setText(getResources().getString(R.string.introduction_example));
                    }
                });
                builder.setNegativeButton("不导入", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int index) {
                    }
                });
                builder.create();
            }
        });

        // Opens the deposit screen; the icon is only visible when caution money is zero or less.
        image_learn_from.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), BaozhangjinActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Entry point for the release button, which passes itself as view. Required fields are checked
     * in a fixed order and only the first gap is reported. For example, empty width and empty
     * price give only the size message.
     */
    public void relese(View view) {

        String toastText = "";
        if (ed_width.length() <= 0) {
            toastText = "请输入作品尺寸";
        } else if (ed_height.length() <= 0) {
            toastText = "请输入作品尺寸";
        } else if (ed_price.length() <= 0) {
            toastText = "请输入价格";
        } else if (tv_classify_two.getText().toString().equals("细分")) {
            toastText = "请选择类别";
        } else if (ed_about_the_author.length() <= 0) {
            toastText = "请输入艺术家简介";
        } else if (ed_title.length() <= 0) {
            toastText = "请输入作品名称";
        } else if (ed_works_title.length() <= 0) {
            toastText = "请输入作品标题";
        } else {
            // Disables the pressed button against repeat taps. The error path of compressMore and
            // the end of submitWeibo enable it again.
            view.setEnabled(false);
            // Clears the shared flag before submitting, so the poll in submitWeibo reacts only to
            // values set after this release.
            ActivityHome.jump = 0;
            // compressMore returns without submitting on an empty list, so this check is what lets
            // a listing without extra images go straight to submitDataNew. With images, submission
            // happens from the last compression callback instead.
            if (ObjectUtils.isEmpty(Bimps.address)) {
                submitDataNew(view);
            } else {
                compressMore(Bimps.address, view);
            }

            if (tFaceView.getVisibility() == View.VISIBLE) {
                tFaceView.setVisibility(View.GONE);
                img_face.setImageResource(R.drawable.face_bar);
            }
            return;
        }
        ToastUtils.showLongToast(toastText);
    }

    /**
     * 地图定位成功后重新开始定位
     */
    @Override
    public void onReLocationClick() {
        startActivityForResult(new Intent(getContext(), ActivityGetMyLocation.class), GET_LOCATION);
    }

    /**
     * Clears the chosen location from both the fields and the label.
     */
    @Override
    public void onDelLocationClick() {
        // Zeroed coordinates keep the location out of the payload and the draft. The cleared tag
        // makes the next tap open the map again rather than the popup.
        latitude = 0;
        longitude = 0;
        address = "";
        tv_get_my_location.setText(getResources().getString(R.string.show_current_location));
        tv_get_my_location.setTag(null);
    }

    /**
     * ViewStub.inflate throws when called a second time; the empty catch lets a repeat call just
     * make the stub visible. hasTitle is only set after the title view is found, so onResume never
     * focuses a missing field.
     */
    private void inflatePostTitle() {
        try {
            stub_post_title.inflate();
            edit_post_title = (EditText) findViewById(R.id.et_post_title);
            hasTitle = true;
            edit_post_title.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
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
     * 返回post标题
     *
     * @return
     */
    protected String getEditTitle() {

        if (null != edit_post_title) {
            return edit_post_title.getText().toString().trim();
        } else {
            return "";
        }
    }

    /**
     * Does nothing when no title view was inflated. title must not be null, because its length
     * sets the cursor position.
     */
    protected void setEditTitle(String title) {
        if (null != edit_post_title) {
            edit_post_title.setText(title);
            edit_post_title.setSelection(title.length());
        }
    }

    /**
     * 将文本框赋值
     *
     * @param text
     */
    protected void setTextContent(String text) {
        // The text is passed through UnitSociax.getDealedString, with et_content as the target,
        // before display; the cursor then goes to the end.
        et_content.setText(new UnitSociax(getContext()).getDealedString(text, et_content));

        et_content.setSelection(et_content.getText().toString().length());
    }

    /**
     * Recompresses a main image delivered by ZhuangbiaoEvent and shows it. Bimp.address must
     * already hold an entry, since the result replaces entry 0 with set. The dialog closes on
     * success or on error.
     */
    private void lubanPicZhuang(String path) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // An unreadable image yields no size and the work stops here.
                int[] size = ImageUtils.getSize(path);
                if (ObjectUtils.isEmpty(size)) {
                    return;
                }
                int width = size[0];
                int height = size[1];
                // The pixel cap equals the larger side, so only the 650 size limit drives
                // compression. For example, a 3000 by 2000 image gives a cap of 3000 and keeps its
                // dimensions.
                int maxPx = width > height ? width : height;
                EasyImgCompress.withSinglePic(getContext(), path)
                        .maxPx(maxPx).maxSize(650)
                        .enableLog(true)
                        .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                            @Override
                            public void onStart() {
                                Log.i("EasyImgCompress", "onStart");
                            }
                            @Override
                            public void onSuccess(File outfile) {

                                String absolutePath = outfile.getAbsolutePath();
                                smallDialog.dismiss();
                                // Entry 0 of Bimp.address is what getUploadIntent sends as the
                                // second path, so replacing it here changes the upload, not just
                                // the preview.
                                Bimp.address.set(0, absolutePath);
                                Glide.with(getContext()).load(Bimp.address.get(0)).into(image_main);
                                Log.i("EasyImgCompress", "onSuccess size = " + GBMBKBUtil.getSize(outfile.length())
                                        + " getAbsolutePath= " + outfile.getAbsolutePath());
                            }

                            @Override
                            public void onError(String message) {
                                smallDialog.dismiss();
                                Log.e("EasyImgCompress", "onError error = " + message);
                            }
                        })
                        .start();
            }
        });

    }


    /**
     * Creates the Luban target folder under external storage and returns its path with a trailing
     * slash; an existing folder is reused.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        file.mkdirs();
        return path;
    }

    /**
     * Compresses the main image already present when the grid is built. Luban passes files at or
     * below 850 KB through unchanged, and the filter keeps GIFs and empty paths out of
     * compression.
     */
    private void lubanPic(String imagPath) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        Luban.with(getContext())
                .load(imagPath)
                .ignoreBy(850)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returning true means compress; GIFs are excluded, so an animated image
                        // keeps its frames.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        smallDialog.dismiss();
                        if (ObjectUtils.isNotEmpty(file)) {
                            String absolutePath = file.getAbsolutePath();
                            // The compressed path is written to three places that later code
                            // expects to agree: ActivitySellShare.zhutu and Bimp.address[0] for
                            // the upload list, and path_main for cropping and editing.
                            ActivitySellShare.zhutu = absolutePath;
                            Bimp.address.set(0, absolutePath);
                            activitySellShare.path_main = absolutePath;
                            Glide.with(getContext()).load(Bimp.address.get(0)).into(image_main);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        smallDialog.dismiss();
                    }
                }).launch();
    }

    /**
     * 压缩多张图片
     */
    private void compressMore(List<String> photos, View view) {
        // Also returns on an empty list without touching the dialog or the button, which is why
        // relese checks for images before calling here.
        if (ObjectUtils.isEmpty(photos)) {
            return;
        }
        smallDialog.setContent("压缩图片");
        smallDialog.show();

        // Compresses the images strictly one after another. Each path becomes a Task in this
        // queue, the first is posted, and each success posts the next. For example, photos A, B
        // and C: A's success pops B, B's pops C, and C's finds the queue empty and installs the
        // results. newList therefore ends up in input order.
        final LinkedList<Runnable> tasks = new LinkedList<>();
        final List<String> newList = new ArrayList<>();

        // Created on the calling thread, which is the thread relese ran on, so every task is
        // posted to that thread's looper.
        final Handler handler = new Handler();

        for (final String photo : photos) {
            // The local class captures tasks, newList, handler and view, so all tasks of one call
            // share one queue and one result list.
            class Task implements Runnable {
                String path;

                Task(String path) {
                    this.path = path;
                }

                @Override
                public void run() {
                    Luban.with(getContext())
                            .load(new File(path))
                            .ignoreBy(200)
                            .setCompressListener(new OnCompressListener() {//设置回调
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    newList.add(file.getPath());
                                    // A non-empty queue means more images remain; the next task is
                                    // posted rather than run directly, so it starts from the
                                    // looper.
                                    if (!tasks.isEmpty()) {
                                        handler.post(tasks.pop());
                                    } else {
                                        // photos is the same Bimps.address list, but each Task
                                        // copied its path when built, so clearing the list here
                                        // does not affect them.
                                        if (ObjectUtils.isNotEmpty(Bimps.address)) {
                                            Bimps.address.clear();
                                        }
                                        for (String s : newList) {
                                            // At most nine compressed paths are kept; any beyond
                                            // that are dropped.
                                            if (Bimps.address.size() == 9) {
                                                break;
                                            }
                                            Bimps.address.add(s);
                                        }
                                        compressMoreSecond(Bimps.address, view);
                                    }
                                }

                                // A failure ends the chain: later tasks are never posted, nothing
                                // is submitted, the dialog closes and the button is enabled for
                                // another attempt.
                                @Override
                                public void onError(Throwable e) {
                                    smallDialog.dismiss();
                                    view.setEnabled(true);
                                }
                            }).launch();
                }
            }
            tasks.add(new Task(photo));
        }
        handler.post(tasks.pop());
    }

    /**
     * 压缩多张图片
     */
    private void compressMoreSecond(List<String> photos, View view) {
        // Second pass over the paths from compressMore, using the advancedluban library with the
        // same queue pattern: gear 3 and a 200 KB maximum per image.
        if (ObjectUtils.isEmpty(photos)) {
            return;
        }
        smallDialog.setContent("压缩图片");
        smallDialog.show();

        final LinkedList<Runnable> tasks = new LinkedList<>();
        final List<String> newList = new ArrayList<>();

        final Handler handler = new Handler();

        for (final String photo : photos) {
            class Task implements Runnable {
                String path;

                Task(String path) {
                    this.path = path;
                }

                @Override
                public void run() {
                    // Each file is compressed again from the output of the first pass, so the two
                    // limits apply in turn to each extra image.
                    me.shaohui.advancedluban.Luban.compress(getContext(), new File(path))
                            .putGear(3)      // 设定压缩档次
                            .setMaxSize(200)                // 限定压缩包最大200kb
                            .launch(new me.shaohui.advancedluban.OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    newList.add(file.getPath());
                                    if (!tasks.isEmpty()) {
                                        handler.post(tasks.pop());
                                    } else {
                                        if (ObjectUtils.isNotEmpty(Bimps.address)) {
                                            Bimps.address.clear();
                                        }
                                        for (String s : newList) {
                                            if (Bimps.address.size() == 9) {
                                                break;
                                            }
                                            Bimps.address.add(s);
                                        }
                                        // After the last success the newest paths replace
                                        // Bimps.address, again capped at nine, and the form is
                                        // submitted.
                                        submitDataNew(view);
                                    }
                                }

                                // A failure here stops the chain and closes the dialog; nothing is
                                // submitted.
                                @Override
                                public void onError(Throwable e) {
                                    smallDialog.dismiss();
                                    e.printStackTrace();
                                }
                            });
                }
            }
            tasks.add(new Task(photo));
        }
        handler.post(tasks.pop());
    }


    /**
     * Single entry to submission, used both by relese and by the end of the compression chain.
     */
    private void submitDataNew(View view) {
        submitWeibo(view);
    }

    /**
     * 创建图片列表
     */
    private void initPicviews() {
        // A main image already in Bimp.address, for example from an earlier screen, starts
        // compressing as soon as the grid is built.
        if (Bimp.address.size() > 0) {
            lubanPic(Bimp.address.get(0));
        }
        // The adapter has to be assigned to the field before update runs, because loading calls
        // notifyDataSetChanged through that field.
        adapter = new SelectedImgGridAdapter(getContext(), noScrollgridview);
        noScrollgridview.setAdapter(adapter);
        //回显图片列表
        if (needPicture()) {
            adapter.update();
        }
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                SociaxUIUtils.hideSoftKeyboard(getContext(), et_content);
                // A position equal to the image count is the trailing add cell and opens the image
                // menu. Any other cell opens PhotoActivitys at that index with request 169, which
                // onActivityResult does not handle.
                if (position == Bimps.address.size()) {
                    //选择图片
                    SociaxUIUtils.hideSoftKeyboard(getActivity().getApplicationContext(), et_content);
                    showSelectImagePopUpWindows(v);
                } else {
                    Intent intent = new Intent(getActivity(), PhotoActivitys.class);
                    intent.putExtra("ID", position);
                    startActivityForResult(intent, 169);
                }
            }
        });
    }

    /**
     * 显示相机弹窗
     *
     * @param view
     */
    private void showSelectImagePopUpWindow(View view) {
        //相机
        PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(view.getContext());
        // Menu behind the camera icon: item 0 opens the picker, item 1 starts the camera with
        // request 155, and the last item closes the menu.
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {//事件监听
                if (i == 0) {
                    selectPhoto();
                } else if (i == 1) {
                    //构建intent
                    Intent intentFormCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    //构建文件名称,防止重复
                    String fileNmae = System.currentTimeMillis() + ".jpg";
                    //写入存储卡
                    try {
                        //创建一个文件
                        path = ImageUtil.saveFilePaht(fileNmae);
                        // The capture file path is kept in the path field so the 155 result can
                        // add it to the list later.
                        File file = new File(path);
                        //构建url
                        photouri = Uri.fromFile(file);
                        //添加到intent
                        intentFormCamera.putExtra(MediaStore.EXTRA_OUTPUT, photouri);
                        //设置拍照的识别
                        intentFormCamera.putExtra("orientation", 0);
                        //设置返回数据
                        intentFormCamera.putExtra("return-data", true);
                        //跳转界面传递数值,获取相机数据
                        startActivityForResult(intentFormCamera, 155);
                    } catch (FileNotFoundException e) {
                        Log.d("headImageChangeListener", "wztest err" + e.toString());
                    }
                    // Set after the try in both outcomes, so choosing the camera marks the upload
                    // as an image upload even if no file could be created.
                    type = 26;
                } else {
                    builder.dimss();
                }
            }
        });
        List<String> mData = new ArrayList<>();
        mData.add("本地图片");
        mData.add("相机拍照");
        mData.add("取消");
        builder.create(mData);
    }

    /**
     * 显示本地图片弹窗
     */

    private void showSelectImagePopUpWindows(View view) {
        // Menu behind the grid's add cell: item 0 opens the picker, item 1 crops the host's
        // current path_main through changeListener, and the last item closes the menu.
        PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(view.getContext());
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//事件监听
                if (position == 0) {
                    selectPhoto();
                    bit = Bimps.address.size();
                } else if (position == 1) {
                    // path_main must already point to a file, since it is turned into a Uri for
                    // the crop.
                    changeListener.startPhotoZooms(UriUtils.pathToUri(getActivity(), activitySellShare.path_main));
                } else {
                    builder.dimss();
                }
            }
        });
        List<String> listStrings = new ArrayList<>();
        listStrings.add("本地图片");
        listStrings.add("裁剪主图");
        listStrings.add("取消");
        builder.create(listStrings);
    }

    /**
     * 显示图片选择器
     */
    private void selectPhoto() {
        // The extra-images flow allows four picks and preselects Bimps.address, so existing images
        // show as checked. The main-image flow allows one pick with no preselection. Both return
        // through request 156.
        if (main_image) {
            Intent intent = new Intent(getContext(), MultiImageSelectorActivity.class);
            // 是否显示拍摄图片
            intent.putExtra("show_camera", false);
            // 最大可选择图片数量
            intent.putExtra("max_select_count", 4);
            // 选择模式
            intent.putExtra("select_count_mode", 1);
            // 默认选择
            intent.putStringArrayListExtra("default_list", Bimps.address);
            startActivityForResult(intent, 156);
        } else {
            Intent intent = new Intent(getContext(), MultiImageSelectorActivity.class);
            // 是否显示拍摄图片
            intent.putExtra("show_camera", false);
            // 最大可选择图片数量
            intent.putExtra("max_select_count", 1);
            // 选择模式
            intent.putExtra("select_count_mode", 1);
            startActivityForResult(intent, 156);
        }

    }

    /**
     * 创建输入字数限制
     */
    private void setInputLimit() {
        // WordCount watches et_content and shows the limit in overWordCount; checkDataReady later
        // asks it whether the length is valid.
        TextView textView = (TextView) findViewById(R.id.overWordCount);
        mWordCount = new WordCount(et_content, textView);
        textView.setText(String.valueOf(mWordCount.getMaxCount()));
        et_content.addTextChangedListener(mWordCount);//创建限制
    }

    /**
     * Runs on every return to the fragment, including after each picker, camera or crop result.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the grid so that images added by results appear. update also sets type to 26
        // as a side effect.
        if (needPicture()) {
            adapter.update();//刷新图片
        }
        // Gives focus to the title when it was inflated, otherwise to the content field, and
        // toggles the soft keyboard.
        if (hasTitle) {
            edit_post_title.setFocusable(true);
            edit_post_title.setFocusableInTouchMode(true);
            edit_post_title.requestFocus();
            edit_post_title.requestFocusFromTouch();
            InputMethodManager m = (InputMethodManager) edit_post_title.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            et_content.setFocusable(true);
            et_content.setFocusableInTouchMode(true);
            et_content.requestFocus();
            et_content.requestFocusFromTouch();
            InputMethodManager m = (InputMethodManager) et_content.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    @Override
    public void initIntentData() {
    }

    /**
     * 图片 外部请重写返回false不需要含有图片
     */
    protected boolean needPicture() {
        return true;
    }

    /**
     * 是否需要title
     */
    protected boolean needEditTitle() {
        return false;
    }

    /**
     * 是否全有位置信息
     */
    protected boolean needLocation() {
        return true;
    }

    /**
     * 是否需要保存草稿
     */
    protected boolean needSaveDraft() {
        return true;
    }

    /**
     * Resets shared state and then closes the host activity. It clears ActivityHome.jump, stops
     * the poll timer, closes the database, and empties both static image lists and the static
     * video path. It is also called from the Timer task in submitWeibo.
     */
    public void finish() {
        ActivityHome.jump = 0;
        smallDialog.dismiss();
        // Cancelling stops further polls; the Timer cannot be used again afterwards.
        threadStartTask.cancel();
        final Quareto app = (Quareto) getContext().getApplicationContext();
        Quareto.closeDb();
        // The lists are static, so clearing them here keeps a later listing from starting with
        // this one's images.
        Bimp.address.clear();//直接清理图片
        Bimps.address.clear();//直接清理图片
        FragmentWorksSharePay.staticVideoPath = "";//清除视频路径
        UnitSociax.hideSoftKeyboard(getContext(), et_content);
        if (null != edit_post_title) {
            edit_post_title.clearFocus();
            UnitSociax.hideSoftKeyboard(getContext(), edit_post_title);
        }

        getActivity().finish();
    }

    /**
     * 获取一个草稿箱
     */
    protected void initDraft() {
        // Fills the draft in memory and stamps it with the current type; nothing is stored until
        // addCacheDraft runs.
        getDraft();
        mDraft.setType(type);
    }


    /**
     * 获得草稿
     */
    protected void getDraft() {
        // One ModelDraft is reused per fragment, and content is refreshed from the field on each
        // call.
        if (null == mDraft) {
            mDraft = new ModelDraft();
        }
        content = getContent();
        mDraft.setContent(content);
        //草稿的照片类型
        if (type == 26) {
            // Type 26 marks the draft as having images and passes Bimps.address; type 25 passes
            // the static video path instead.
            mDraft.setHasImage(true);
            mDraft.setImageList(Bimps.address);//将图片放入草稿
        } else if (type == 25) {
            mDraft.setHasVideo(true);
            //草稿视频数据
            mDraft.setVideoPath(staticVideoPath);
        }
        // Location goes into the draft only when both coordinates are positive and the address is
        // set, with the numbers written as strings.
        if (latitude > 0 && longitude > 0 && !TextUtils.isEmpty(address)) {
            mDraft.setLatitude(latitude + "");
            mDraft.setLongitude(longitude + "");
            mDraft.setAddress(address);
        }
    }

    /**
     * 返回content
     *
     * @return
     */
    protected String getTextContent() {
        return et_content.getText().toString().trim();
    }

    /**
     * Replaced before each poll is scheduled, since after cancel a java.util.Timer accepts no new tasks.
     */
    Timer threadStartTask = new Timer();
    /**
     * Agent-list entries from the last 816 message, in server order; alertList indexes into it by
     * the clicked position.
     */
    List<AuthorizationListData.DataBean> dataList = new ArrayList<>();

    /**
     * 添加草稿
     */
    protected void addCacheDraft() {
        // The first argument is true when the draft's id is -1.
        Quareto.getWeiboDraftSQL().addWeiboDraft(mDraft.getId() == -1, mDraft);
    }

    /**
     * A non-empty video path switches the type to 25 and shows the preview; otherwise the preview
     * is hidden and the camera icon shown.
     */
    private void resetVideo() {
        if (!TextUtils.isEmpty(FragmentWorksSharePay.staticVideoPath)) {
            type = 25;
            videoPreview.setVisibility(View.VISIBLE);
            img_video.setVisibility(View.VISIBLE);
        } else {
            videoPreview.setVisibility(View.GONE);
            img_camera.setVisibility(View.VISIBLE);
        }
    }

//    ======================适配器==========================

    @SuppressLint("HandlerLeak")
    public class SelectedImgGridAdapter extends BaseAdapter {
        private Context mContext;
        private int selectedPosition = -1;
        private boolean shape;
        private int imgWidth = 0;
        private GridView mgridViwew;
        private int gridViewHeight;
        private int horizontalSpacing;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        /**
         * Grid of the extra images plus one trailing add cell. The grid is sized to fit exactly:
         * getCount resizes the GridView on every call. Sizes are converted once here, with cells
         * 120 dp square, 12 dp apart and a row 120 dp high.
         */
        public SelectedImgGridAdapter(Context context, GridView mGridView) {
            inflater = LayoutInflater.from(context);
            this.mContext = context;
            this.mgridViwew = mGridView;
            imgWidth = UnitSociax.dip2px(mContext, 120.0F);
            horizontalSpacing = UnitSociax.dip2px(mContext, 12.0F);
            gridViewHeight = UnitSociax.dip2px(mContext, 120.0F);
        }

        public void update() {
            loading();
        }

        @Override
        public int getCount() {
            // Column count rule: no images give 1 (the add cell only), exactly four give 4 with no
            // add cell, and any other count n gives n + 1.
            int column = 1;

            if (Bimps.address.size() == 0) {
                column = 1;
            } else if (Bimps.address.size() != 4) {
                column = Bimps.address.size() + 1;
            } else {
                column = 4;
            }
            // Width is the cells plus the gaps between them. For example, two images give 3
            // columns: 3 × 120 dp + 2 × 12 dp = 384 dp.
            int gridWidth = imgWidth * column + horizontalSpacing * (column - 1);
            //设置GridView 参数，防止重叠
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, gridViewHeight);
            mgridViwew.setLayoutParams(params);
            mgridViwew.setNumColumns(column);
            return column;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private LayoutInflater inflater;

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_works_share_pay, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgWidth);
            holder.image.setLayoutParams(params);
            // The cell at index equal to the image count is the add cell. With four images that
            // index is never requested, because getCount returns four.
            if (position == Bimps.address.size()) {
                holder.image.setImageResource(R.drawable.image_shop_detail);
            } else {
                Glide.with(mContext).load(Bimps.address.get(position)).into(holder.image);
            }
            return convertView;
        }

        /**
         * Called by update. It sets type to 26, shows the image strip and notifies through the
         * outer adapter field, which refers to this instance once initPicviews has assigned it.
         */
        public void loading() {
            type = 26;
            imageHs.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }

        public class ViewHolder {
            public ImageView image;
        }
    }

    /**
     * Re-reads the current user's introduction after an AuctionEvent and shows either the filled
     * field or the edit row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(AuctionEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        ModelUser my = Quareto.getMy();
        if (ObjectUtils.isNotEmpty(my)) {
            String intro = my.getIntro();
            if (ObjectUtils.isNotEmpty(intro)) {
                editRl.setVisibility(View.GONE);
                ed_about_the_author.setVisibility(View.VISIBLE);
                ed_about_the_author.setText(intro);
            } else {
                editRl.setVisibility(View.VISIBLE);
                ed_about_the_author.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes the event's main-image path and hands it to lubanPicZhuang, which compresses it and
     * replaces the preview.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnZhuangbiaoEvent(ZhuangbiaoEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        deletePic = event.getZhutu();
        lubanPicZhuang(deletePic);
    }

    /**
     * Uses the event's remark as the introduction, for example after an agent edits it, and
     * toggles the field or edit row the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnArtRefresh(ArtRefreshEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        String remark = event.getRemark();
        intro = remark;
        if (ObjectUtils.isNotEmpty(remark)) {
            editRl.setVisibility(View.GONE);
            ed_about_the_author.setVisibility(View.VISIBLE);
            ed_about_the_author.setText(remark);
        } else {
            editRl.setVisibility(View.VISIBLE);
            ed_about_the_author.setVisibility(View.GONE);
        }
    }


    /**
     * Routes picker, camera, mention, topic and location results back into the form. Only
     * RESULT_OK is handled, and main_image is reset to true in every case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // In the extra-images flow the capture joins Bimps.address only while fewer than
                // four are held; otherwise it becomes path_main.
                case 155://拍照返回
                    //拍照后将图片地址赋值给动态图片数组
                    if (null != path && Bimps.address.size() < 4 && main_image) {
                        Bimps.address.add(path);
                        imageHs.setVisibility(View.VISIBLE);
                    }
                    if (null != path && !main_image) {
                        activitySellShare.path_main = path;
                    }
                    // Every successful capture then opens the image editor on the host's
                    // path_main, writing to a new timestamped file stored in the host's path. The
                    // editor is started on the host activity with request 158, which this switch
                    // does not handle.
                    try {
                        String fileName = System.currentTimeMillis() + ".jpg";
                        activitySellShare.path = ImageUtil.saveFilePaht(fileName);
                        EditImageActivity.start(getActivity(), activitySellShare.path_main, activitySellShare.path, 158);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    isOriginal = false;
                    break;
                //相册选择
                case 156:
                    // Merges picked paths into Bimps.address in picker order, skipping duplicates
                    // and stopping at four. For example, holding three and picking two new ones
                    // adds only the first.
                    List<String> stringArrayListExtra = intent.getStringArrayListExtra("select_result");
                    boolean original = intent.getBooleanExtra("select_original", false);
                    if (main_image) {
                        for (String s : stringArrayListExtra) {
                            if (Bimps.address.size() == 4) {
                                break;
                            }
                            if (!Bimps.address.contains(s)) {
                                Bimps.address.add(s);
                            }
                        }
                    }
                    // In the main-image flow only the first pick is used; it becomes path_main and
                    // goes straight to the editor.
                    if (!main_image) {
                        activitySellShare.path_main = stringArrayListExtra.get(0);
                        try {
                            String fileName = System.currentTimeMillis() + ".jpg";
                            activitySellShare.path = ImageUtil.saveFilePaht(fileName);
                            EditImageActivity.start(getActivity(), activitySellShare.path_main, activitySellShare.path, 158);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    isOriginal = original;
                    break;
                // The mention is appended at the end of the text with a trailing space, and the
                // cursor moves to the end.
                case AT_REQUEST_CODE://@某人
                    if (intent != null) {
                        et_content.append("@" + intent.getStringExtra("at_name") + " ");
                        et_content.setSelection(et_content.length());
                    }
                    break;
                case TOPIC_REQUEST_CODE://#某话题#
                    if (intent != null) {
                        et_content.append("#" + intent.getStringExtra("recent_topic") + "#");
                        et_content.setSelection(et_content.length());
                    }
                    break;
                // Stores the picked place. The tag set below makes the next tap on the location
                // label open the popup instead of the map.
                case GET_LOCATION://选取地址
                    address = intent.getStringExtra("address");
                    latitude = intent.getDoubleExtra("latitude", 0);
                    longitude = intent.getDoubleExtra("longitude", 0);
                    if (!TextUtils.isEmpty(address)) {
                        tv_get_my_location.setText(address);
                        tv_get_my_location.setTag(address);
                    }
                    break;
            }
            // Runs after every handled code, asking the media scanner to index the capture Uri.
            Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photouri);
            getContext().sendBroadcast(intent2);
        }
        main_image = true;
    }

    /**
     * Handles a crop result from changeListener. The cropped file joins Bimps.address when the
     * extra-images flow holds fewer than four; otherwise the edit field is used when set. The
     * media scanner is then asked to index the capture Uri.
     */
    public void zoomimage(Intent data) {
        path = ImageUtil.getRealFilePath(getActivity(), changeListener.getPhotouri());
        if (null != path && Bimps.address.size() < 4 && main_image) {
            Bimps.address.add(path);
            imageHs.setVisibility(View.VISIBLE);
        } else if (null != edit) {
            Bimps.address.add(edit);
            imageHs.setVisibility(View.VISIBLE);
            edit = null;
        }
        isOriginal = false;
        Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photouri);
        getContext().sendBroadcast(i);
    }


    /**
     * Applies the editor outcome. True makes the edited file in the host's path the new main image
     * and empties the extra-image list. False redisplays the previous main image. Both paths reset
     * main_image to true.
     */
    public void zhuimage(boolean b) {
        if (b) {
            Glide.with(getContext()).load(activitySellShare.path).into(image_main);
            activitySellShare.path_main = activitySellShare.path;
            Bimps.address.clear();
            adapter.notifyDataSetChanged();
        } else {
            Glide.with(getContext()).load(activitySellShare.path_main).into(image_main);
        }
        isOriginal = false;
        Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photouri);
        getContext().sendBroadcast(intent2);
        main_image = true;
    }


    /**
     * Click dispatch for the views registered in initView and initListener, keyed by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_video_pre://预览界面
                Intent intent = new Intent(getContext(), ActivityVideoDetail.class);
                intent.putExtra("url", staticVideoPath);
                startActivity(intent);
                break;
            case R.id.img_camera://相册选择弹窗
                SociaxUIUtils.hideSoftKeyboard(getActivity().getApplicationContext().getApplicationContext(), et_content);
                showSelectImagePopUpWindow(v);
                break;
            case R.id.img_at://@某人
                Intent i = new Intent(getContext(), ActivityAtUserSelect.class);
                startActivityForResult(i, AT_REQUEST_CODE);
                break;
            case R.id.img_topic://选择话题
                Intent intentTopic = new Intent(getContext(), AtTopicActivity.class);
                startActivityForResult(intentTopic, TOPIC_REQUEST_CODE);
                break;
            case R.id.et_send_content:
                if (tFaceView.getVisibility() == View.VISIBLE) {
                    tFaceView.setVisibility(View.GONE);
                    img_face.setImageResource(R.drawable.face_bar);
                    SociaxUIUtils.showSoftKeyborad(getContext(), et_content);
                }
                break;
            case R.id.img_face:
                // Toggles between the face panel and the keyboard and swaps the icon to match, so
                // only one of the two covers the screen.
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
            case R.id.tv_get_my_location://地图
                // A null tag means no location has been picked, so the map opens; once picked, the
                // popup offers to relocate or delete.
                if (v.getTag() == null) {
                    Intent get_location = new Intent(getContext(), ActivityGetMyLocation.class);
                    startActivityForResult(get_location, GET_LOCATION);
                } else {
                    popupWindowLocation.show();
                }
                break;
        }
    }

    /****
     * 判断是否可以发布
     *
     * @return true可以发布,false不可以发布
     */
    protected boolean checkDataReady() {
        // Only type 23 demands non-empty text. Other types get a default caption from getContent,
        // and then every type must pass WordCount's length check. As a side effect content is
        // refreshed from the field.
        boolean valid = true;
        Toast toast = null;
        //内容数据检查
        if (23 == this.type && TextUtils.isEmpty(getTextContent())) {
            toast = Toast.makeText(getContext(), "内容不能为空", Toast.LENGTH_SHORT);
            valid = false;
        } else {
            //取得参数
            content = getContent();
            //长度
            if (!mWordCount.inputValid()) {//验证输入的长度
                toast = Toast.makeText(getContext(), "内容长度不能超过" + mWordCount.getMaxCount(), Toast.LENGTH_SHORT);
                valid = false;
            }
        }
        if (!valid) {
            toast.show();
        }
        return valid;
    }

    /**
     * Checks the network, validates, starts the upload and schedules the follow-up poll. v is the
     * release button passed down from relese.
     */
    private void submitWeibo(View v) {
        // Offline: the toast shows, the dialog closes and the host's release button is enabled
        // again, with nothing uploaded.
        if (!UnitSociax.isNetWorkON(getContext())) {
            Toast.makeText(getContext(), "请检查网络设置", Toast.LENGTH_SHORT).show();
            smallDialog.dismiss();
            activitySellShare.btn_release.setEnabled(true);
            return;
        }

        // Invalid data skips the upload. checkDataReady has already shown its toast, and the
        // button is enabled below.
        if (checkDataReady()) {
            startUploadService(getUploadIntent());
            FragmentWorksSharePay fragment = this;
            fragment.smallDialog.dismiss();
            fragment.smallDialog = new SmallDialog(getContext(), getString(R.string.please_upload));
            fragment.smallDialog.show();
            threadStartTask.cancel();
            threadStartTask = new Timer();
            // Polls ActivityHome.jump every 200 ms on the Timer's thread, starting at once. A
            // value of 2 leads to a result screen, 1 to an after-sales prompt, 3 just stops, and
            // any other value keeps polling.
            threadStartTask.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (ActivityHome.jump == 2) {
                                // With positive caution money the user goes to YikoujiaActivity
                                // and a YikoujiaEvent(true) is posted. Otherwise
                                // ActivityPublishedWorksSuccessfully opens with the goods id from
                                // ModelBackMessage.
                                if (Quareto.getMy().getCaution_money() > 0) {
                                    Intent intent = new Intent();
                                    intent.setClass(FragmentWorksSharePay.this.getActivity(), YikoujiaActivity.class);
                                    EventBus.getDefault().post(new YikoujiaEvent(true));
                                    startActivity(intent);
                                    FragmentWorksSharePay.this.finish();
                                    Anim.exit(FragmentWorksSharePay.this.getActivity());
                                    threadStartTask.cancel();
                                    smallDialog.dismiss();
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(FragmentWorksSharePay.this.getActivity(), ActivityPublishedWorksSuccessfully.class);
                                    intent.putExtra("goods_id", ModelBackMessage.getGoods_id());
                                    startActivity(intent);
                                    FragmentWorksSharePay.this.finish();
                                    threadStartTask.cancel();
                                    smallDialog.dismiss();
                                }
                            } else if (ActivityHome.jump == 1) {
                                // jump is reset and the timer cancelled before the dialog is
                                // built, so the prompt appears only once.
                                ActivityHome.jump = 0;
                                FragmentWorksSharePay.this.threadStartTask.cancel();
                                smallDialog.dismiss();
                                // The dialog is built on the UI thread through runOnUiThread,
                                // using the release button's context.
                                FragmentWorksSharePay.this.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(v.getContext());
                                        builder.setMessage("是否去设置货源售后信息", 15);
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface di, int index) {
                                                Intent intent = new Intent();
                                                intent.setClass(getContext(), ActivityAfterData.class);
                                                startActivity(intent);
                                            }
                                        });
                                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface di, int index) {
                                            }
                                        });
                                        builder.create();
                                    }
                                });
                            } else if (ActivityHome.jump != 3) {
                                return;
                            } else {
                                ActivityHome.jump = 0;
                                FragmentWorksSharePay.this.threadStartTask.cancel();
                                smallDialog.dismiss();
                            }
                        }
                    }
                    , 0, 200);
        }
        // Runs right after scheduling, not when the upload ends, so the button is usable again
        // while the poll waits.
        v.setEnabled(true);
    }

    //关于数据
    protected String getContent() {
        // Returns the trimmed text. When it is empty, type 23 returns it as is, 26 and 25
        // substitute fixed share captions, and any other type stays empty.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            if (type == 23) {
                return content;
            }
            if (type == 26) {
                content = "分享图片";
            } else if (type == 25) {
                content = "分享视频";
            }
        }
        return content;
    }


    /**
     * 返回上传用的Intent
     * tips 提示文字
     * is_original 是否原图
     * image_list / video_path 上传的图片或视频
     *
     * @return
     */
    protected Intent getUploadIntent() {
        // Built on the application context. For types other than 26 and 25 the bundle stays empty
        // apart from the extras added later.
        Intent intent = new Intent(Quareto.getContext(), ServiceUploadWeibo.class);
        Bundle bundle = new Bundle();
        if (type == 26) {
            bundle.putString(INTENT_TIPS, "正在上传图片...");//添加文字
            bundle.putBoolean(INTENT_ORIGINAL, isOriginal);//原图
            String image_list = "";
            // The image list is one comma-joined string: zhutu, then Bimp.address[0], then each
            // Bimps.address entry, each followed by a comma. For example, zhutu m, main m2 and
            // extras a and b give m,m2,a,b, with a trailing comma. Bimp.address must be non-empty
            // here.
            image_list = ActivitySellShare.zhutu + "," + Bimp.address.get(0) + ",";
            for (String path : Bimps.address) {
                image_list = image_list + path;
                image_list = image_list + ",";
            }
            bundle.putString(INTENT_IAMGE_LIST, image_list);//获得上传图片列表
        } else if (type == 25) {
            bundle.putString(INTENT_TIPS, "正在上传视频");//添加文字
            bundle.putString(INTENT_VIDEO_PATH, staticVideoPath);//视频路径
        }
        intent.putExtras(bundle);
        return intent;
    }


    /**
     * 使用service上传发动态
     */
    protected void startUploadService(Intent intent) {
        initDraft();//将数据赋值到草稿,此操作是内存操作
        // Must follow initDraft and come before the extras below, since data and mDraft are put on
        // the intent in their filled state.
        packageData();
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_DATA, data);//数据赋值操作
        intent.putExtra(INTENT_DRAFT, mDraft);
        getActivity().startService(intent);
    }


    /**
     * 数据set方法集合
     */
    protected void packageData() {
        // Fills only a ModelWeibo. Price, width and height are parsed from the fields, which
        // relese only checked for being non-empty, so text that is not a number makes these parse
        // calls throw NumberFormatException.
        if (data instanceof ModelWeibo) {
            // Coordinates are sent only when both are non-zero. The name is wrapped in 《》 as the
            // shop title, and the generated works title goes into the code field.
            if (latitude != 0 && longitude != 0) {
                ((ModelWeibo) data).setLatitude(latitude + "");
                ((ModelWeibo) data).setLongitude(longitude + "");
                ((ModelWeibo) data).setAddress(address);
            }
            //内容
            ((ModelWeibo) data).setContent(getContent());
            ((ModelWeibo) data).setSell(1);
            ((ModelWeibo) data).setShoptitle("《" + ed_title.getText().toString() + "》");
            ((ModelWeibo) data).setPrice(Float.parseFloat(ed_price.getText().toString()));
            ((ModelWeibo) data).setWidth(Integer.parseInt(ed_width.getText().toString()));
            ((ModelWeibo) data).setHeight(Integer.parseInt(ed_height.getText().toString()));
            ((ModelWeibo) data).setCategory_id(reclassify);
            ((ModelWeibo) data).setAuthor(ed_about_the_author.getText().toString());
            ((ModelWeibo) data).setCode(ed_works_title.getText().toString());
            //有应景图
            ((ModelWeibo) data).setHas_scene(((ActivitySellShare) getActivity()).has_scene);
            //分类id
            ((ModelWeibo) data).setCid(cid);
            ((ModelWeibo) data).setAgent_id(agent_id);
            ((ModelWeibo) data).setAuthorName(realTv.getText().toString());
        }
    }

    /**
     * Unregisters from EventBus before calling super, then closes the dialog.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//解绑注册
        }
        super.onDestroy();
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.dismiss();
        }
        // Cancelling stops further polls, so the result-screen and prompt branches cannot run
        // after this fragment is destroyed.
        threadStartTask.cancel();
    }
}
