package com.quareto.sociax.t4.android.homephoto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.adapter.ImageKuangAdapter;
import com.quareto.sociax.t4.adapter.ImageSceneAdapter;
import com.quareto.sociax.t4.adapter.ImgGridAdapter;
import com.quareto.sociax.t4.adapter.ImgGridAdapterKuang;
import com.quareto.sociax.t4.adapter.ImgGridAdapterZhi;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.data.XCxDto;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.GsonKuang;
import com.quareto.sociax.t4.gson.MoreSceneFreeList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Message;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import cn.sharesdk.framework.ShareSDK;
import cn.zhenji.R;
import com.quareto.sociax.crop.CropEvent;
import com.quareto.sociax.t4.unit.UnitSociax;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.DialogInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.widget.AdapterView;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.blankj.utilcode.util.ScreenUtils;
import com.quareto.sociax.crop.CropActivity;
import com.quareto.sociax.live.util.LiveTimeUtil;
import com.quareto.sociax.t4.android.function.FunctionThirdPlatForm;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.member.ActivityDrawWarehouse;
import com.quareto.sociax.t4.android.member.ActivityMemberKnow;
import com.quareto.sociax.t4.android.member.ActivityMemberUpdate;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.shop.ActivitySellShare;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.thinksnsbase.utils.ActivityStack;
import com.quareto.sociax.verify.SkipToUtils;
import com.quareto.sociax.verify.view.AuthenListActivity;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.Random;
import android.view.ViewGroup;
import android.graphics.BlurMaskFilter;
import android.app.Activity;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.android.util.PhoneZoom;
import android.widget.FrameLayout;
import com.quareto.sociax.t4.gson.ScenePicListNew;
import android.graphics.NinePatch;
import android.graphics.drawable.NinePatchDrawable;
import android.provider.MediaStore;
import com.quareto.sociax.t4.android.member.NinePatchHelper;
import android.content.ContentResolver;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import java.math.BigDecimal;
import android.annotation.SuppressLint;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Fields are shared between the UI thread and worker threads started by the Api helpers, place and
 * placeNewOne to placeNewFour. Workers hand results back only through shandler messages or
 * runOnUiThread, and the callers start border rebuilds for different pictures one second apart,
 * because those builds write shared fields such as common, tuScene and touch.
 */
public class ActivityMoreScene extends QuaretoAbscractActivity {
    /**
     * File handed to CropActivity as the crop target when tv_jiao is tapped; it is recreated each
     * time under the app's external "img" files directory with the same file name, so each crop
     * reuses that one file name.
     */
    private File photoFile; //获取相机拍照保存的文件
    /**
     * Attach URLs shown by the border list adapter. Case 717 appends one URL per border entry, and
     * request 1008 inserts a new head entry into both this list and list_GsonKuang, so a list
     * position from the adapter can be used as an index into list_GsonKuang.
     */
    private List<String> list_kuang = new ArrayList<>();
    /**
     * First array of a border's border_params, read as [top, bottom, left, right] edge thicknesses
     * for the first picture: the top-left corner is cut as list[2] wide by list[0] high and the
     * bottom-right corner starts list[3] from the right and list[1] from the bottom. placeNewOne
     * overwrites each entry with its scaled value, and kazhiJuli and the scale methods read the
     * scaled numbers.
     */
    private List<Integer> integerList; //所选场景的像素数
    private GridView gv_preview; //展示场景的GridView
    private GridView gv_preview_two;
    private ImgGridAdapter imgGridAdapter; //展示场景的Adapter
    private ImageKuangAdapter kuangAdapter; //展示框的Adapter
    private RecyclerView scene_rcv; //展示场景的RecycleView
    private int scene_two; //第二个场景的位置
    private String image; //所选场景的URL地址
    private ImageSceneAdapter sceneAdapter; //展示场景的Adapter
    private RelativeLayout rl_scene; //点击切换场景的布局
    private RelativeLayout rl_set; //点击选择画框的布局
    private TextView tv_kuang; //显示画框的文本
    /**
     * Border entries parsed in case 717. click indexes this list for rebuilds, list item positions
     * index it for picks, and a random in-range index is chosen when the list first arrives.
     */
    private List<GsonKuang> list_GsonKuang; //返回的画框的集合
    private List<GsonKuang> list_GsonKuang_two = new ArrayList<>();
    /**
     * Scene entries parsed in case 1019. Entry 0 is laid out on arrival and reused by the no-scene
     * action and by request 156 for the first picture; sceneNow indexes it when a crop result
     * re-lays the scene, and huan_rl picks a random index from it.
     */
    private List<MoreSceneFreeList> list_freelist;
    private TextView huan_tv; //换构图或者锁定自定义
    private ImageView image_zhu_tu_001; //主图
    private ImageView image_zhu_tu_002; //主图
    private ImageView image_zhu_tu_003; //主图
    private ImageView image_zhu_tu_004; //主图
    private RelativeLayout huan_rl; //换构图的布局
    /**
     * Set from PhoneZoom.Width and PhoneZoom.Height of the first picture's path (x and y) in two()
     * and after request 156. two() compares them to choose between the wider-than-tall,
     * taller-than-wide and square fitting branches, and returns early when both are 0.
     */
    private int x; //X偏移量
    private int y; //Y偏移量
    private ImageView image_logo;
    private Bitmap mainImg; //画框
    private Bitmap mainImgTwo;
    private Bitmap mainImgThree;
    private ImageView image_kuang_001;
    private ImageView image_kuang_002;
    private ImageView image_kuang_003;
    private ImageView image_kuang_004;
    private RelativeLayout rl_top_header;

    private ImageView image_sell;
    private ImageView image_qr_code;
    private ImageView image_show;
    private ImageView image_friend_photo;
    private ImageView image_weixin_photo;
    private ImageView image_auction;
    private ImageView image_native;
    private TextView tv_001;
    private TextView tv_002;
    private TextView tv_003;
    private TextView tv_004;
    /**
     * Composite for the first picture before the shadow is added. placeNewOne, kazhiJuli and the
     * scale methods draw into it at newW by newH, and the view always receives the shadowed copy
     * made from it by drawImageDropShadow.
     */
    private Bitmap newBitmap; //场景
    private Bitmap newBitmapTwo;
    private Bitmap newBitmapThree;
    private Bitmap newBitmapFour;
    /**
     * Index into list_GsonKuang of the border currently in use. progressRender and two() rebuild
     * borders from this entry, so it must stay within list_GsonKuang's size; it is set by list
     * picks, random swaps and the first arrival of the border list, but not by request 1008.
     */
    private int click; //标记点击场景的位置
    private boolean render;
    private boolean selectImg = false; //标记是否选中场景
    /**
     * When true, two() sizes the header as screen width by width*1000/750 and skips loading the
     * scene picture. The delayed layout in kazhiJuliTwo, Three or Four for the matching type then
     * arranges the pictures side by side and clears it; scene picks and random scene swaps clear
     * it too.
     */
    private boolean noScene = false; //标记是否点击无场景
    private TextView tv_changjing; //显示场景的文本
    /**
     * Raised after the side-by-side layout. A random border swap then zeroes every huanNewP so the
     * following builds measure their scale from the container again, and the first such build in
     * placeNewTwo, Three or Four for the matching type clears it.
     */
    private boolean firstNoScen = false; //首次点击无场景
    private ImageView image_scene_kuang; //画框
    private ImageView img_top;
    private RelativeLayout no_scene_rl;
    private TextView tv_shop_title; //背景作品的标题
    private RelativeLayout rl_sear;
    private RelativeLayout rl_sear_two;
    private RelativeLayout li_bottom;
    private RelativeLayout rl_bottom;
    private RelativeLayout rl_send_art;
    private TextView tv_fenxiang;
    private LinearLayout li_code;
    private TextView tv_back;
    private RelativeLayout rl_share_text;
    private ImageView img_shop_back;
    private LinearLayout li_top;
    /**
     * Last fromUser value reported by any of the four spacing seekbars. Their stop handlers skip
     * the redraw once when this is false and touchTwo is set, which happens when a pinch moved the
     * bar from code.
     */
    private boolean formUser = false;
    private RelativeLayout rl_select_four; //设置等比
    private RelativeLayout rl_select_five; //设置卡纸
    private RelativeLayout rl_select_three; //锁定构图
    private ImageView img_select_five;
    private RelativeLayout rl_tu_005; //拖动
    private SeekBar progress; //画框滑动
    private SeekBar progress_two;
    private SeekBar progressFourKong; //卡纸
    private SeekBar progressThreeKong;
    private SeekBar progressTwoKong;
    private RelativeLayout bianju_rl; //展示边距布局
    private ImageView img_select_four; //等比
    private float sx; //偏移量
    private float sy;
    private List<String> list_scene; // 场景
    /**
     * SCENE and KUANG equal the literal 0 and 1 that the tab handlers write into draw, so either
     * spelling selects the same mode.
     */
    private final int SCENE = 0;
    private final int KUANG = 1; //画框
    private final int CARTON = 2;
    private ImgGridAdapterZhi imgGridAdapterZhi; //展示画框的Adapter
    private ImgGridAdapterKuang imgGridAdapterKuang;
    private RelativeLayout rl_tu_zhi_001;
    private RelativeLayout rl_tu_zhi_002; //展示画框的布局
    private RelativeLayout rl_tu_zhi_003;
    private RelativeLayout rl_tu_zhi_004;
    /**
     * Chooses what huan_rl, tv_shop_title and list item clicks act on: 0 swaps scenes through
     * two(), 1 swaps borders through placeNewOne to placeNewFour. clickKuang sets 1 and the scene
     * tab sets 0.
     */
    private int draw = SCENE; //标记切换场景还是画框
    private final int SELECT_ZERO = 0;
    private final int SELECT_ONE = 1;
    private final int SELECT_TWO = 2;
    /**
     * Cycled by taps on image_show (2 becomes 1, 1 becomes 0, 0 becomes 1) and set directly to 2
     * by the scene panel, 1 by the share-panel back button and 0 before each capture.
     */
    private int SELECT_SHOW = SELECT_TWO; //设置默认为等比
    /**
     * Position data attached with setPos_json to every scene entry that arrives through
     * onNewIntent or request 1007, before that entry is laid out.
     */
    public static MoreSceneFreeList.PosJsonBean pos;
    private RelativeLayout rl_tu_001; //展示画框的布局
    private RelativeLayout rl_tu_002; //展示画框的布局
    private RelativeLayout rl_tu_003; //展示画框的布局
    private RelativeLayout rl_tu_004;
    /**
     * Left and top margins (left, top_2) of the first picture's container rl_tu_001. Drag offsets
     * and pinch re-centring are folded into them when a gesture ends, and kazhiJuli moves them by
     * half of each spacing change.
     */
    private int left; //左边缩进的距离
    private int leftTwo;
    private int leftThree;
    private int top_2; //上边缩进的距离
    private int topTwo;
    private int topThree;
    /**
     * Laid-out width of the first picture's container. placeNewOne divides it by the unscaled
     * picture-plus-inset width to get the border scale, the pinch code multiplies it by
     * committedScale and scale, and kazhiJuli sets it to the new composite width.
     */
    private int width; //展示宽度
    private int height; //展示高度
    private int changHeight; //图片高度
    /**
     * Colour filled between the border and the picture. It starts as the first colour of
     * R.array.image_zhi and changes with the colour grid; when it is null the renderers replace it
     * with white, written either as Color.WHITE or as -1, which is the same int value.
     */
    private Integer kazhiColor; //卡纸的颜色
    private boolean select = false; //标记是否选择了卡纸框和锁定构图
    private boolean select_three = false;
    private boolean select_four = false; //等比
    /**
     * Compared with 1 to 4 when request 156 returns, choosing which picture view receives the
     * selected image; rank 1 also re-lays scene 0.
     */
    private int rank = 0; //默认展示边框宽度
    private boolean select_five = false; //标记是否点击卡纸框
    private SmallDialog smallDialog;
    private int rightJuli;
    private int leftJuli;
    private int topJuli;
    private int bottomJuli;
    /**
     * Spacing passed to the previous kazhiJuli call. The difference to the new spacing decides how
     * far left and top_2 move so that the resized picture grows or shrinks around its centre;
     * placeNewOne resets it to 0.
     */
    private int progressJuliOld;
    private int kuang_two = 0;
    private XCxDto xCxDto;
    /**
     * Raised by a pinch. A spacing seekbar change that follows is then set again a second later
     * instead of being rendered, progressRender rebuilds the border instead of redrawing, and the
     * next border build restores the saved maximum instead of computing a fresh one; each of these
     * clears it.
     */
    private boolean touch;
    /**
     * True when a border's scaled bottom thickness equals its scaled bottom inset. It chooses 25
     * or 50 as the starting border-scale position and which mapping progressBar uses. All four
     * border builds write this one field, so it reflects the latest build.
     */
    private boolean common;
    /**
     * When true, the next placeNewOne keeps the last scale huanNewP (or measures it afresh if
     * huanNewP is 0) instead of refitting to the container, raises tuScene, and clears this flag.
     * huanKuangTwo to Four do the same for the other pictures.
     */
    private boolean huanKuang; //标记是否换构图
    private boolean huanKuangTwo;
    private boolean huanKuangThree;
    private boolean huanKuangFour;
    /**
     * Maximum of the first picture's spacing seekbar saved by kazhiJuli. While zooming the bar's
     * maximum becomes this value times the pinch factor, and the next border build after a pinch
     * restores it.
     */
    private int maxOne;
    private int progressNowOne;
    /**
     * Width and height (newW, newH) of the first picture's composite, recomputed by placeNewOne
     * and kazhiJuli and applied as the container size in kazhiJuli's delayed layout.
     */
    private int newW;
    private int newH;
    /**
     * Window width from UnitSociax, used by two() to convert scene coordinates into screen pixels.
     */
    private int screenwidth;
    private ImageView image_zhu;
    /**
     * The first picture scaled by the border factor in placeNewOne; kazhiJuli draws it at its
     * inset plus half the spacing.
     */
    private Bitmap scaleImgNow;
    private boolean add_001 = false;
    private boolean add_002 = false;
    private boolean add_003 = false;
    private boolean add_004 = false;
    /**
     * Set to 2, 3 or 4 by two(), three() and four() respectively.
     */
    private int sum = 4;
    /**
     * Top, left, right and bottom strips of the first border (2, 4, 5, 7). placeNewOne stretches
     * each to the picture's unscaled size and then scales it by the border factor; the renderers
     * stretch them again to each new composite size.
     */
    private Bitmap scaleBitmap2; //展示框
    private Bitmap scaleBitmap4; //展示框
    private Bitmap scaleBitmap5; //展示框
    private Bitmap scaleBitmap7; //展示框
    /**
     * Corner pieces of the first border: 1 top-left, 3 top-right, 6 bottom-left and 8
     * bottom-right, each already scaled by the border factor and scaled again by scaleNew when
     * drawn.
     */
    private Bitmap bitmap3New;
    private Bitmap bitmap6New;
    private Bitmap bitmap1New;
    private Bitmap bitmap8New; //切换构图生成的新的Bitmap

    /**
     * Current value of the first picture's spacing seekbar, stored by its listener and read by
     * progressBar, progressRender and the colour grid when redrawing.
     */
    int progressOne;
    private TextView tv_jiao; //角的宽度
    private TextView tv_zhi; //纸的宽度
    /**
     * Strip, corner and scaled-picture fields for pictures two to four, filled by placeNewTwo,
     * Three and Four in the same way placeNewOne fills the unsuffixed fields.
     */
    private Bitmap scaleBitmap2Two;
    private Bitmap scaleBitmap2Three;
    private Bitmap scaleBitmap2Four;
    private Bitmap scaleBitmap4Two;
    private Bitmap scaleBitmap4Three;
    private Bitmap scaleBitmap4Four;
    private Bitmap scaleBitmap5Two;
    private Bitmap scaleBitmap5Three;
    private Bitmap scaleBitmap5Four;
    private Bitmap scaleBitmap7Two;
    private Bitmap scaleBitmap7Three;
    private Bitmap scaleBitmap7Four;
    private Bitmap scaleImgNowTwo;
    private Bitmap scaleImgNowThree;
    private Bitmap scaleImgNowFour;
    private Bitmap bitmap3NewTwo;
    private Bitmap bitmap6NewTwo;
    private Bitmap bitmap1NewTwo;
    private Bitmap bitmap8NewTwo;
    private Bitmap bitmap3NewThree;
    private Bitmap bitmap6NewThree;
    private Bitmap bitmap1NewThree;
    private Bitmap bitmap8NewThree;
    private Bitmap bitmap3NewFour;
    private Bitmap bitmap6NewFour;
    private Bitmap bitmap1NewFour;
    private Bitmap bitmap8NewFour;
    /**
     * Shared canvas field; each renderer assigns a new Canvas over its own bitmap before drawing,
     * so the field only ever points at the most recent target.
     */
    private Canvas canvas;
    /**
     * Live pinch factor for the first picture, the current finger spacing over the starting
     * spacing; it is 1 outside a pinch and is folded into committedScale when a finger lifts.
     */
    private float scale = 1;
    private float scaleTwo = 1;
    private float scaleThree = 1;
    private float scaleFour = 1;
    /**
     * Screen pixels per scene pixel, set by two() as window width divided by the scene's attach
     * width and used by every slot fit.
     */
    private float getx = 1;
    /**
     * Raised together with touch during a zoom; the next stop on a spacing seekbar whose last
     * change came from code consumes it instead of redrawing.
     */
    private boolean touchTwo;
    int progressTwo;
    int progressThree;
    int progressFour;
    /**
     * Border scale factor chosen by the last placeNewOne. A swap with huanKuang set reuses it so a
     * new border keeps the previous size; a value of 0 means nothing is kept and the factor is
     * measured again.
     */
    private float huanNewP;

    /**
     * Container bounds read at the start of kazhiJuliTwo, Three and Four; only the left and top
     * values feed the re-centring.
     */
    private int topJuliTwo;
    private int leftJuliTwo;
    private SeekBar progress_two_two;

    private int topJuliThree;
    private int leftJuliThree;
    private SeekBar progress_two_three;

    private int topJuliFour;
    private int leftJuliFour;
    private SeekBar progress_two_four;

    private int progressJuliOldTwo;
    private int progressNowTwo;


    private int newWTwo;
    private int newHTwo;
    private float huanNewPTwo;

    private int progressJuliOldThree;
    private int progressNowThree;

    private int newWThree;
    private int newHThree;
    private float huanNewPThree;

    private int progressJuliOldFour;
    private int progressNowFour;

    private int newWFour;
    private int newHFour;
    private float huanNewPFour;
    private int imageWidth;
    private int imageHeight;
    /**
     * Second arrays of border_params for pictures one to four: [top, bottom, left, right] inset of
     * the picture inside its composite, written back with scaled values by each build.
     */
    private List<Integer> integerListTwo;
    private List<Integer> integerListThree;
    private List<Integer> integerListFour;
    private int type;
    private int type_scene_kuang;
    /**
     * Border lists for the second picture: integerListTwoTo holds the inset and integerListTo the
     * edge thicknesses, both in [top, bottom, left, right] order and scaled by placeNewTwo.
     */
    private List<Integer> integerListTwoTo;
    private List<Integer> integerListTwoThree;
    private List<Integer> integerListTwoFour;
    private List<Integer> integerListTo;
    /**
     * Saved seekbar maxima for pictures two to four, read by their kazhiJuli versions and restored
     * after a pinch.
     */
    private int maxTwo;
    private int maxThree;
    private int maxFour;

    public List<MoreSceneFreeList> scenepiclistnew_two = new ArrayList<>();
    /**
     * Laid-out sizes of the other containers, used as the base for their pinch and for their
     * border scale in the matching build.
     */
    private int widthTwo;
    private int heightTwo;
    private float committedScaleTwo = 1;
    private int widthThree;
    private int heightThree;
    private float committedScaleThree = 1;
    private int widthFour;
    private int heightFour;
    private float committedScaleFour = 1;
    /**
     * Product of all finished pinches on the first picture since the last redraw. kazhiJuli and
     * two() reset it to 1 because they set the size directly.
     */
    private float committedScale = 1;

    /**
     * Border scale shared by all pictures: 0 hides the border and 1 keeps the built size.
     * progressBar sets it from the border-scale seekbars, and the renderers drop it to 0 when a
     * piece would scale to zero pixels.
     */
    private float scaleNew = 1.0f;
    /**
     * Smallest container width a pinch may produce, 40 dp in pixels.
     */
    private int zoomDp;
    /**
     * When true, the next kazhiJuli* keeps the margins just set by scene layout or a border swap
     * instead of shifting them by half the spacing change; each kazhiJuli* clears it after reading
     * it.
     */
    private boolean tuScene;
    /**
     * Index into list_freelist of the scene in use; list picks set it in both tabs and crop
     * results re-lay that entry.
     */
    private int sceneNow;
    /**
     * Layout index read from the intent; it selects the slot list inside a scene's position data
     * and is sent to the server together with type.
     */
    private int shape;

    /**
     * File paths of the four pictures. The compression chain replaces each with its compressed
     * output and crop results replace the selected one; two() measures tuOne while placeNewOne
     * decodes the first picture from image.
     */
    private String tuOne;
    private String tuTwo;
    private String tuThree;
    private String tuFour;
    private float sxTwo = 1;
    private float syTwo = 1;
    private float sxThree = 1;
    private float syThree = 1;
    private float sxFour = 1;
    private float syFour = 1;
    /**
     * Retry counters for the compression chain, one per picture; each permits two extra passes on
     * an output still wider than 1080 px.
     */
    int lubanone = 0;
    int lubantwo = 0;
    int lubanthree = 0;
    int lubanfour = 0;

    /**
     * Which picture (1 to 4) seekbars, pinch, drag, crop and colour picks apply to; set on
     * ACTION_DOWN over each picture and starting with the first.
     */
    private int selectType = SELECT_ONE;
    /**
     * Number of the picture pressed in the current gesture, cleared to 0 on release; drag offsets
     * are recorded only while it is above 0.
     */
    private int clickType = 0;
    /**
     * Gesture states stored in mode: NONE between gestures, DRAG after the first finger and ZOOM
     * after a second finger more than 10 px from the first.
     */
    private final static int NONE = 0;
    /** 拖动 */
    private final static int DRAG = 1;
    /** 缩放 */
    private final static int ZOOM = 2;
    /** 向下拖拽 */
    private final static int DOWN = 3;
    private int mode = NONE;

    /**
     * Finger spacing at the start of a pinch, one per picture; a later spacing divided by it gives
     * the live scale.
     */
    private float oldDist;
    private float oldDistTwo;
    private float oldDistThree;
    private float oldDistFour;

    /** 坐标 */
    private int x1;
    private int xOne;
    private int xTwo;
    private int xThree;
    /**
     * Colours read from R.array.image_zhi in onCreate; a colour grid position indexes it directly.
     */
    private List<Integer> colorList;

    private Bitmap mainImgFour;

    private int topFour;
    private int xFour;
    private int yTwo;
    private int yThree;
    private int yFour;

    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private int leftFour;
    /**
     * True while the current touch on image_show still counts as a tap; a second finger or
     * movement past the thresholds clears it.
     */
    private boolean tickle = true;
    /**
     * Created with the activity on the UI thread, so its messages and posted runnables run there;
     * worker threads deliver server replies through it and the rebuild delays are posted on it.
     */
    private TaskHandler shandler = new TaskHandler();

    /**
     * First link of the compression chain: compresses the first picture into getPath(), shows the
     * output in the given view, stores its path in image, then starts the same step for tuTwo, so
     * the pictures are compressed strictly one after another.
     */
    private void lubanPic(final String files, final ImageView view) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        // ignoreBy(850) is Luban's size threshold in kilobytes; smaller files are passed through
        // uncompressed.
        Luban.with(ActivityMoreScene.this)
                .load(files)
                .ignoreBy(850)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Only non-empty paths that do not end in .gif in any letter case go
                        // through compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The dialog closes before the width check; a retry shows it again through
                        // the recursive call.
                        smallDialog.dismiss();
                        if (ObjectUtils.isNotEmpty(file)) {
                            LogUtils.e("fileSize" + FileUtils.getFileSize(file));
                            Bitmap imageBitmap = ImageUtils.getBitmap(file);
                            int imgWidth = imageBitmap.getWidth();
                            LogUtils.e("fileSize" + imgWidth);
                            // An output still wider than 1080 px is compressed again from that
                            // output, at most twice for this picture; for example a 4000-px-wide
                            // photo can go through three passes, after which whatever width
                            // remains is accepted.
                            if (imgWidth > 1080) {
                                // 宽度仍超过 1080 时最多再压缩两次
                                if (lubanone < 2) {
                                    lubanone++;
                                    lubanPic(file.getAbsolutePath(), view);
                                } else {
                                    // After the retries run out the result is accepted exactly as
                                    // in the narrow case: shown, stored as image, and followed by
                                    // the second picture.
                                    Picasso.with(ActivityMoreScene.this).load(file).into(view);
                                    image = file.getAbsolutePath();
                                    lubanPicTwo(tuTwo, image_zhu_tu_002);
                                }
                            } else {
                                Picasso.with(ActivityMoreScene.this).load(file).into(view);
                                image = file.getAbsolutePath();
                                lubanPicTwo(tuTwo, image_zhu_tu_002);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed compression only closes the dialog; the chain stops here, so
                        // the later pictures keep their original paths and no scene list is
                        // requested from the chain.
                        smallDialog.dismiss();
                    }
                }).launch();
    }

    /**
     * Second link: same compression and width retry as lubanPic, counted in lubantwo. On success
     * it stores tuTwo, continues with the third picture when tuThree is set, and requests the
     * scene list when type is 2.
     */
    private void lubanPicTwo(final String files, final ImageView view) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        Luban.with(ActivityMoreScene.this)
                .load(files)
                .ignoreBy(850)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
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
                            Bitmap imageBitmap = ImageUtils.getBitmap(file);
                            int imgWidth = imageBitmap.getWidth();
                            if (imgWidth > 1080) {
                                if (lubantwo < 2) {
                                    lubantwo++;
                                    lubanPicTwo(file.getAbsolutePath(), view);
                                } else {
                                    Picasso.with(ActivityMoreScene.this).load(file).into(view);
                                    tuTwo = file.getAbsolutePath();
                                    if (!StringUtils.isEmpty(tuThree)) {
                                        lubanPicThree(tuThree, image_zhu_tu_003);
                                    }
                                    // With two pictures the chain ends here, so the free scene
                                    // list is fetched now; its reply arrives as message 1019 and
                                    // triggers the first layout.
                                    if (type == 2) {
                                        getMultiMountFreeList();
                                    }
                                }
                            } else {
                                Picasso.with(ActivityMoreScene.this).load(file).into(view);
                                tuTwo = file.getAbsolutePath();
                                if (!StringUtils.isEmpty(tuThree)) {
                                    lubanPicThree(tuThree, image_zhu_tu_003);
                                }
                                if (type == 2) {
                                    getMultiMountFreeList();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        smallDialog.dismiss();
                    }
                }).launch();
    }

    /**
     * Third link: compresses tuThree with retries counted in lubanthree, continues with tuFour
     * when set, and requests the scene list when type is 3.
     */
    private void lubanPicThree(final String files, final ImageView view) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        Luban.with(ActivityMoreScene.this)
                .load(files)
                .ignoreBy(850)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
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
                            Bitmap imageBitmap = ImageUtils.getBitmap(file);
                            int imgWidth = imageBitmap.getWidth();
                            if (imgWidth > 1080) {
                                if (lubanthree < 2) {
                                    lubanthree++;
                                    lubanPicThree(file.getAbsolutePath(), view);
                                } else {
                                    Picasso.with(ActivityMoreScene.this).load(file).into(view);
                                    tuThree = file.getAbsolutePath();
                                    if (!StringUtils.isEmpty(tuFour)) {
                                        lubanPicFour(tuFour, image_zhu_tu_004);
                                    }
                                    // Three-picture layouts end the chain here and request the
                                    // scene list.
                                    if (type == 3) {
                                        getMultiMountFreeList();
                                    }
                                }
                            } else {
                                Picasso.with(ActivityMoreScene.this).load(file).into(view);
                                tuThree = file.getAbsolutePath();
                                if (!StringUtils.isEmpty(tuFour)) {
                                    lubanPicFour(tuFour, image_zhu_tu_004);
                                }
                                if (type == 3) {
                                    getMultiMountFreeList();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        smallDialog.dismiss();
                    }
                }).launch();
    }

    /**
     * Last link: compresses tuFour with retries counted in lubanfour and requests the scene list
     * for four-picture layouts; nothing follows it.
     */
    private void lubanPicFour(final String files, final ImageView view) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        Luban.with(ActivityMoreScene.this)
                .load(files)
                .ignoreBy(850)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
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
                            Bitmap imageBitmap = ImageUtils.getBitmap(file);
                            int imgWidth = imageBitmap.getWidth();
                            if (imgWidth > 1080) {
                                if (lubanfour < 2) {
                                    lubanfour++;
                                    lubanPicFour(file.getAbsolutePath(), view);
                                } else {
                                    Picasso.with(ActivityMoreScene.this).load(file).into(view);
                                    tuFour = file.getAbsolutePath();
                                    if (type == 4) {
                                        getMultiMountFreeList();
                                    }
                                }
                            } else {
                                Picasso.with(ActivityMoreScene.this).load(file).into(view);
                                tuFour = file.getAbsolutePath();
                                if (type == 4) {
                                    getMultiMountFreeList();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        smallDialog.dismiss();
                    }
                }).launch();
    }


    /**
     * Returns the Luban output directory on external storage, creating it first. mkdirs returns
     * false when the directory already exists, and the same path is returned either way.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * 图片缩小方法
     */
    private void scaleImage(float f) {
        // 生成新图片
         newBitmap = Bitmap.createBitmap(newW, newH,
				Bitmap.Config.ARGB_8888);
		// 创建一个
		canvas = new Canvas(newBitmap);
		// Transparent base over the whole composite. The pieces are shrunk by f, and each strip is
		// stretched by 1 + thickness*(1-f)/size so it still meets the shrunken corners; for
		// example left thickness 40, picture width 400 and f 0.5 give a top strip factor of 1 +
		// 40*2*0.5/400 = 1.1.
		Paint paint = new Paint();
		paint.setColor(Color.TRANSPARENT);
		canvas.drawRect(new Rect(0, 0, newW, newH), paint);

		// 根据操作图片宽高与画布的比例缩放画出的图片
        //小
		Bitmap stuTop1 = ImageUtils.scale(scaleBitmap2,
                (1 + integerList.get(2)
                        * 2 * (1 - f) / mainImg.getWidth())
                , f);
        //小长
		Bitmap stuLeft1 = ImageUtils.scale(scaleBitmap4,
                f, (1 + (integerList.get(1)
                        * (1 - f) + integerList.get(0)
                        * (1 - f))
                        / mainImg.getHeight()));
        //小长
		Bitmap stuRight1 = ImageUtils.scale(scaleBitmap5,
                f, (1 + (integerList.get(1)
                        * (1 - f) + integerList.get(0)
                        * (1 - f))
                        / mainImg.getHeight()));
        //小
		Bitmap stuBottom = ImageUtils.scale(
                scaleBitmap7, (1 + 2 * (1 - f)
                        * integerList.get(2)
                        / mainImg.getWidth()), f);
        //四个角
		Bitmap cornBitmapLeftTop = ImageUtils.scale(bitmap1New, f, f);
		Bitmap cornBitmapRightTop = ImageUtils.scale(bitmap3New, f, f);
		Bitmap cornBitmapLeftBottom = ImageUtils.scale(bitmap6New, f, f);
		Bitmap cornBitmapRightBottom = ImageUtils.scale(bitmap8New, f, f);

		// 底图画空间
        Rect rect = new Rect(integerListTwo.get(2), integerListTwo.get(0),
                mainImg.getWidth() + integerListTwo.get(2),
                mainImg.getHeight() + integerListTwo.get(0));
        // The fill rectangle covers the picture area at its inset and uses kazhiColor, so the
        // colour shows wherever the picture or border leaves gaps.
        Paint paint1 = new Paint();
        if(ObjectUtils.isEmpty(kazhiColor)){
            kazhiColor = -1;
        }
        paint1.setColor(kazhiColor);
        canvas.drawRect(rect, paint1);
        canvas.drawBitmap(mainImg, integerListTwo.get(2), integerListTwo.get(0), null);
        canvas.drawBitmap(stuTop1, integerList.get(2) * f, 0, null);
        canvas.drawBitmap(stuLeft1, 0, integerList.get(0) * f, null);
        // Right and bottom pieces are placed from the far edge of the composite minus the scaled
        // thickness, so they stay flush whatever newW and newH are.
        canvas.drawBitmap(stuRight1, newBitmap.getWidth()-integerListTwo.get(2)*f,integerList.get(0) * f, null);
        canvas.drawBitmap(stuBottom, integerList.get(2) * f, newBitmap.getHeight()-integerListTwo.get(1)*f, null);
        canvas.drawBitmap(cornBitmapLeftTop, 0, 0, null);
        canvas.drawBitmap(cornBitmapRightTop, newBitmap.getWidth()-integerList.get(2)*f,0, null);
        canvas.drawBitmap(cornBitmapLeftBottom, 0,newBitmap.getHeight()-integerList.get(1)*f, null);
        canvas.drawBitmap(cornBitmapRightBottom, newBitmap.getWidth()-integerList.get(2) * f,newBitmap.getHeight()-integerList.get(1)*f, null);

        // The view receives the shadowed copy; the temporary scaled pieces are recycled afterwards
        // while newBitmap stays referenced by its field.
        Bitmap bitmap = drawImageDropShadow(newBitmap);
        image_zhu_tu_001.setImageBitmap(bitmap);

        stuTop1.recycle();
        stuLeft1.recycle();
        stuRight1.recycle();
        stuBottom.recycle();
        cornBitmapLeftTop.recycle();
        cornBitmapRightTop.recycle();
        cornBitmapLeftBottom.recycle();
        cornBitmapRightBottom.recycle();
	}
    /**
     * 图片缩小方法
     */
    private void scaleImageTwo(float f) {
        // 生成新图片
        newBitmapTwo = Bitmap.createBitmap(newW, newH,
                Bitmap.Config.ARGB_8888);

        // 创建一个
        canvas = new Canvas(newBitmapTwo);
        // Same steps as scaleImage for the second picture's pieces, with thicknesses and insets
        // read from integerList and integerListTwo.
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(new Rect(0, 0, newW, newH), paint);

        // 根据操作图片宽高与画布的比例缩放画出的图片
        //小
        Bitmap stuTop1 = ImageUtils.scale(scaleBitmap2Two,
                (1 + integerList.get(2)
                        * 2 * (1 - f) / mainImgTwo.getWidth())
                , f);
        //小长
        Bitmap stuLeft1 = ImageUtils.scale(scaleBitmap4Two,
                f, (1 + (integerList.get(1)
                        * (1 - f) + integerList.get(0)
                        * (1 - f))
                        / mainImgTwo.getHeight()));
        //小长
        Bitmap stuRight1 = ImageUtils.scale(scaleBitmap5Two,
                f, (1 + (integerList.get(1)
                        * (1 - f) + integerList.get(0)
                        * (1 - f))
                        / mainImgTwo.getHeight()));
        //小
        Bitmap stuBottom = ImageUtils.scale(
                scaleBitmap7Two, (1 + 2 * (1 - f)
                        * integerList.get(2)
                        / mainImgTwo.getWidth()), f);
        //四个角
        Bitmap cornBitmapLeftTop = ImageUtils.scale(bitmap1NewTwo, f, f);
        Bitmap cornBitmapRightTop = ImageUtils.scale(bitmap3NewTwo, f, f);
        Bitmap cornBitmapLeftBottom = ImageUtils.scale(bitmap6NewTwo, f, f);
        Bitmap cornBitmapRightBottom = ImageUtils.scale(bitmap8NewTwo, f, f);

        // 底图画空间
        Rect rect = new Rect(integerListTwo.get(2), integerListTwo.get(0),
                mainImgTwo.getWidth() + integerListTwo.get(2),
                mainImgTwo.getHeight() + integerListTwo.get(0));
        Paint paint1 = new Paint();
        if(ObjectUtils.isEmpty(kazhiColor)){
            kazhiColor = -1;
        }
        paint1.setColor(kazhiColor);
        canvas.drawRect(rect, paint1);
        canvas.drawBitmap(mainImgTwo, integerListTwo.get(2), integerListTwo.get(0), null);
        canvas.drawBitmap(stuTop1, integerList.get(2) * f, 0, null);
        canvas.drawBitmap(stuLeft1, 0, integerList.get(0) * f, null);
        canvas.drawBitmap(stuRight1, newBitmapTwo.getWidth()-integerListTwo.get(2)*f,integerList.get(0) * f, null);
        canvas.drawBitmap(stuBottom, integerList.get(2) * f, newBitmapTwo.getHeight()-integerListTwo.get(1)*f, null);
        canvas.drawBitmap(cornBitmapLeftTop, 0, 0, null);
        canvas.drawBitmap(cornBitmapRightTop, newBitmapTwo.getWidth()-integerList.get(2)*f,0, null);
        canvas.drawBitmap(cornBitmapLeftBottom, 0,newBitmapTwo.getHeight()-integerList.get(1)*f, null);
        canvas.drawBitmap(cornBitmapRightBottom, newBitmapTwo.getWidth()-integerList.get(2) * f,newBitmapTwo.getHeight()-integerList.get(1)*f, null);

        Bitmap bitmap = drawImageDropShadow(newBitmapTwo);
        image_zhu_tu_002.setImageBitmap(bitmap);

        stuTop1.recycle();
        stuLeft1.recycle();
        stuRight1.recycle();
        stuBottom.recycle();
        cornBitmapLeftTop.recycle();
        cornBitmapRightTop.recycle();
        cornBitmapLeftBottom.recycle();
        cornBitmapRightBottom.recycle();
    }
    /**
     * 图片缩小方法
     */
    private void scaleImageThree(float f) {
        // 生成新图片
        newBitmapThree = Bitmap.createBitmap(newW, newH,
                Bitmap.Config.ARGB_8888);
        // 创建一个
        canvas = new Canvas(newBitmapThree);
        // Same steps as scaleImage for the third picture's pieces.
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(new Rect(0, 0, newW, newH), paint);

        // 根据操作图片宽高与画布的比例缩放画出的图片
        //小
        Bitmap stuTop1 = ImageUtils.scale(scaleBitmap2Three,
                (1 + integerList.get(2)
                        * 2 * (1 - f) / mainImgThree.getWidth())
                , f);
        //小长
        Bitmap stuLeft1 = ImageUtils.scale(scaleBitmap4Three,
                f, (1 + (integerList.get(1)
                        * (1 - f) + integerList.get(0)
                        * (1 - f))
                        / mainImgThree.getHeight()));
        //小长
        Bitmap stuRight1 = ImageUtils.scale(scaleBitmap5Three,
                f, (1 + (integerList.get(1)
                        * (1 - f) + integerList.get(0)
                        * (1 - f))
                        / mainImgThree.getHeight()));
        //小
        Bitmap stuBottom = ImageUtils.scale(
                scaleBitmap7Three, (1 + 2 * (1 - f)
                        * integerList.get(2)
                        / mainImgThree.getWidth()), f);
        //四个角
        Bitmap cornBitmapLeftTop = ImageUtils.scale(bitmap1NewThree, f, f);
        Bitmap cornBitmapRightTop = ImageUtils.scale(bitmap3NewThree, f, f);
        Bitmap cornBitmapLeftBottom = ImageUtils.scale(bitmap6NewThree, f, f);
        Bitmap cornBitmapRightBottom = ImageUtils.scale(bitmap8NewThree, f, f);

        // 底图画空间
        Rect rect = new Rect(integerListTwo.get(2), integerListTwo.get(0),
                mainImgThree.getWidth() + integerListTwo.get(2),
                mainImgThree.getHeight() + integerListTwo.get(0));
        Paint paint1 = new Paint();
        if(ObjectUtils.isEmpty(kazhiColor)){
            kazhiColor = -1;
        }
        paint1.setColor(kazhiColor);
        canvas.drawRect(rect, paint1);
        canvas.drawBitmap(mainImgThree, integerListTwo.get(2), integerListTwo.get(0), null);
        canvas.drawBitmap(stuTop1, integerList.get(2) * f, 0, null);
        canvas.drawBitmap(stuLeft1, 0, integerList.get(0) * f, null);
        canvas.drawBitmap(stuRight1, newBitmapThree.getWidth()-integerListTwo.get(2)*f,integerList.get(0) * f, null);
        canvas.drawBitmap(stuBottom, integerList.get(2) * f, newBitmapThree.getHeight()-integerListTwo.get(1)*f, null);
        canvas.drawBitmap(cornBitmapLeftTop, 0, 0, null);
        canvas.drawBitmap(cornBitmapRightTop, newBitmapThree.getWidth()-integerList.get(2)*f,0, null);
        canvas.drawBitmap(cornBitmapLeftBottom, 0,newBitmapThree.getHeight()-integerList.get(1)*f, null);
        canvas.drawBitmap(cornBitmapRightBottom,newBitmap.getWidth()-integerList.get(2) * f,newBitmapThree.getHeight()-integerList.get(1)*f, null);

        Bitmap bitmap = drawImageDropShadow(newBitmapThree);
        image_zhu_tu_003.setImageBitmap(bitmap);

        stuTop1.recycle();
        stuLeft1.recycle();
        stuRight1.recycle();
        stuBottom.recycle();
        cornBitmapLeftTop.recycle();
        cornBitmapRightTop.recycle();
        cornBitmapLeftBottom.recycle();
        cornBitmapRightBottom.recycle();
    }
    /**
     * 图片缩小方法
     */
    private void scaleImageFour(float f) {
        // 生成新图片
        newBitmapFour = Bitmap.createBitmap(newW, newH,
                Bitmap.Config.ARGB_8888);
        // 创建一个
        canvas = new Canvas(newBitmapFour);
        // Same steps as scaleImage for the fourth picture's pieces.
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(new Rect(0, 0, newW, newH), paint);

        // 根据操作图片宽高与画布的比例缩放画出的图片
        //小
        Bitmap stuTop1 = ImageUtils.scale(scaleBitmap2Four,
                (1 + integerList.get(2)
                        * 2 * (1 - f) / mainImgFour.getWidth())
                , f);
        //小长
        Bitmap stuLeft1 = ImageUtils.scale(scaleBitmap4Four,
                f, (1 + (integerList.get(1)
                        * (1 - f) + integerList.get(0)
                        * (1 - f))
                        / mainImgFour.getHeight()));
        //小长
        Bitmap stuRight1 = ImageUtils.scale(scaleBitmap5Four,
                f, (1 + (integerList.get(1)
                        * (1 - f) + integerList.get(0)
                        * (1 - f))
                        / mainImgFour.getHeight()));
        //小
        Bitmap stuBottom = ImageUtils.scale(
                scaleBitmap7Four, (1 + 2 * (1 - f)
                        * integerList.get(2)
                        / mainImgFour.getWidth()), f);
        //四个角
        Bitmap cornBitmapLeftTop = ImageUtils.scale(bitmap1NewFour, f, f);
        Bitmap cornBitmapRightTop = ImageUtils.scale(bitmap3NewFour, f, f);
        Bitmap cornBitmapLeftBottom = ImageUtils.scale(bitmap6NewFour, f, f);
        Bitmap cornBitmapRightBottom = ImageUtils.scale(bitmap8NewFour, f, f);

        // 底图画空间
        Rect rect = new Rect(integerListTwo.get(2), integerListTwo.get(0),
                mainImgFour.getWidth() + integerListTwo.get(2),
                mainImgFour.getHeight() + integerListTwo.get(0));
        Paint paint1 = new Paint();
        if(ObjectUtils.isEmpty(kazhiColor)){
            kazhiColor = -1;
        }
        paint1.setColor(kazhiColor);
        canvas.drawRect(rect, paint1);
        canvas.drawBitmap(mainImg, integerListTwo.get(2), integerListTwo.get(0), null);
        canvas.drawBitmap(stuTop1, integerList.get(2) * f, 0, null);
        canvas.drawBitmap(stuLeft1, 0, integerList.get(0) * f, null);
        canvas.drawBitmap(stuRight1, newBitmapFour.getWidth()-integerListTwo.get(2)*f,integerList.get(0) * f, null);
        canvas.drawBitmap(stuBottom, integerList.get(2) * f, newBitmapFour.getHeight()-integerListTwo.get(1)*f, null);
        canvas.drawBitmap(cornBitmapLeftTop, 0, 0, null);
        canvas.drawBitmap(cornBitmapRightTop, newBitmapFour.getWidth()-integerList.get(2)*f,0, null);
        canvas.drawBitmap(cornBitmapLeftBottom, 0,newBitmapFour.getHeight()-integerList.get(1)*f, null);
        canvas.drawBitmap(cornBitmapRightBottom, newBitmapFour.getWidth()-integerList.get(2) * f,newBitmapFour.getHeight()-integerList.get(1)*f, null);

        Bitmap bitmap = drawImageDropShadow(newBitmapFour);
        image_zhu_tu_004.setImageBitmap(bitmap);


        stuTop1.recycle();
        stuLeft1.recycle();
        stuRight1.recycle();
        stuBottom.recycle();
        cornBitmapLeftTop.recycle();
        cornBitmapRightTop.recycle();
        cornBitmapLeftBottom.recycle();
        cornBitmapRightBottom.recycle();
    }

    //获取多次口购免费素材
    public void getMultiMountFreeList(){
        // Fetches the free scene list for the current type and shape on a new thread and sends the
        // reply string to shandler as message 1019. On ApiException the message still goes out
        // with a null obj, which the handler ignores.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 1019;
                String obj = null;
                try {
                    obj = new Api.Vip().getMultiMountFreeList(type,shape);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = obj;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    public void getMultiMountRandList(){
        // Same pattern for a random scene batch, delivered as message 1012; the handler parses it
        // as scenes unless type_scene_kuang is 2.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 1012;
                String str = null;
                try {

                    str = new Api.Vip().getMultiMountRandList(type,shape);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;
                shandler.sendMessage(msg);
            }
        }).start();
    }


    public void getUserXcxEwm(){
        // Fetches the account's code image data on a worker thread and delivers it as message
        // 1001, where Glide loads it into image_qr_code.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 1001;
                String str = null;
                try {
                    str = new Api.Vip().getUserXcxEwm();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    public void getSceneAndKuang(final int i) {
        // Fetches the border list for the given category (onCreate passes 2) and delivers it as
        // message 717, which fills list_GsonKuang and list_kuang.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 717;
                String str = null;
                try {
                    str = new Api.Vip().getMountFreeList(i);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    public void getAllMearl() {
        // Fetches a random list for type_scene_kuang and delivers it under code 1012, the same
        // code getMultiMountRandList uses; the handler chooses the parser from type_scene_kuang.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 1012;
                String str = null;
                try {
                    str = new Api.Vip().getMountRandList(type_scene_kuang);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;
                shandler.sendMessage(msg);
            }
        }).start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class opens the screen without a title bar.
        super.onCreateNoTitle(savedInstanceState);
        Intent intent = getIntent();
        // type counts the pictures (the rest of the class branches on 2, 3 and 4) and shape
        // selects the slot layout; both are 0 when the extras are missing.
        type = intent.getIntExtra("type", 0);
        shape = intent.getIntExtra("shape", 0);
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        tuOne = intent.getStringExtra("tu");
        // image starts as the uncompressed first path and is replaced by the compressed output in
        // lubanPic.
        image = tuOne;
        tuTwo = intent.getStringExtra("tuTwo");
        tuThree = intent.getStringExtra("tuThree");
        tuFour = intent.getStringExtra("tuFour");

        // Each entry of R.array.image_zhi is read as a colour and as a resource id; only the
        // colours are kept, and the first becomes the initial fill colour. An empty array would
        // make colorList.get(0) throw.
        List<Integer> images = new ArrayList<Integer>();
        colorList = new ArrayList<Integer>();
        TypedArray typedArray = this.getResources().obtainTypedArray(R.array.image_zhi);
        int n = typedArray.length();
        for (int i = 0; i < n; i++) {
            int color = typedArray.getColor(i, 0);
            colorList.add(color);
            images.add(typedArray.getResourceId(i, 0));
        }
        kazhiColor = colorList.get(0);
        // The registration check keeps EventBus from registering this activity twice; OnRefresh
        // receives crop results through it and onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views must be bound before lubanPic, which hands image_zhu_tu_001 to its callback, and
        // before initListener attaches handlers to them.
        initview();
        // The border list request and the compression chain run in parallel, and their replies can
        // reach shandler in either order; two() builds borders only if list_GsonKuang has arrived
        // by then.
        getSceneAndKuang(2);
        lubanPic(tuOne,image_zhu_tu_001);
        ShareSDK.initSDK(this);
        initListener();
        getUserXcxEwm(); // 做小程序图片
    }

    private void initview() {
        // Binds all views and reads the window width. Only rl_tu_001 is made visible here; the
        // other containers become visible in two(), three() or four().
        zoomDp = UnitSociax.dip2px(ActivityMoreScene.this, 40);
        bianju_rl = (RelativeLayout) findViewById(R.id.bianju_rl);
        scene_rcv = (RecyclerView) findViewById(R.id.scene_rcv);
        tv_jiao = (TextView) findViewById(R.id.tv_jiao);
        no_scene_rl = (RelativeLayout) findViewById(R.id.no_scene_rl);
        huan_rl = (RelativeLayout) findViewById(R.id.huan_rl);
        huan_tv = (TextView) findViewById(R.id.huan_tv);
        img_top = (ImageView) findViewById(R.id.img_top);
        progress_two = (SeekBar) findViewById(R.id.progress_two);
        progress_two_two = (SeekBar) findViewById(R.id.progress_two_two);
        progress_two_three = (SeekBar) findViewById(R.id.progress_two_three);
        progress_two_four = (SeekBar) findViewById(R.id.progress_two_four);
        image_qr_code = (ImageView) findViewById(R.id.image_qr_code);
        screenwidth = UnitSociax.getWindowWidth(this);
        image_zhu = (ImageView) findViewById(R.id.image_zhu);
        rl_tu_001 = (RelativeLayout) findViewById(R.id.rl_tu_001) ;
        rl_tu_002 = (RelativeLayout) findViewById(R.id.rl_tu_002) ;
        rl_tu_003 = (RelativeLayout) findViewById(R.id.rl_tu_003) ;
        rl_tu_004 = (RelativeLayout) findViewById(R.id.rl_tu_004) ;
        rl_tu_005 = (RelativeLayout) findViewById(R.id.rl_tu_005) ;
        rl_tu_001.setVisibility(View.VISIBLE);

        gv_preview = (GridView) findViewById(R.id.gv_preview);
        gv_preview_two = (GridView) findViewById(R.id.gv_preview_two);
        tv_back = (TextView) findViewById(R.id.tv_back);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        li_bottom = (RelativeLayout) findViewById(R.id.li_bottom);
        rl_set = (RelativeLayout) findViewById(R.id.rl_set);
        img_shop_back = (ImageView) findViewById(R.id.img_shop_back);
        image_show = (ImageView) findViewById(R.id.image_show);
        rl_top_header = (RelativeLayout) findViewById(R.id.rl_top_header);

        li_code = (LinearLayout) findViewById(R.id.li_code);
        li_top = (LinearLayout) findViewById(R.id.li_top);
        tv_fenxiang = (TextView) findViewById(R.id.tv_fenxiang);
        rl_select_three = (RelativeLayout) findViewById(R.id.rl_select_three);
        // Without a user name the share caption and the rl_select_three option are hidden;
        // otherwise the caption names the user.
        if (!(Quareto.getMy().getUserName() == null)){
            tv_fenxiang.setText("来自" + Quareto.getMy().getUserName() + "的分享");
        }else {
            tv_fenxiang.setVisibility(View.GONE);
            rl_select_three.setVisibility(View.GONE);
        }

        rl_scene = (RelativeLayout) findViewById(R.id.rl_scene);
        rl_send_art = (RelativeLayout) findViewById(R.id.rl_send_art) ;
        image_sell = (ImageView) findViewById(R.id.image_sell) ;
        image_native = (ImageView) findViewById(R.id.image_native) ;
        image_auction = (ImageView) findViewById(R.id.image_auction) ;
        image_weixin_photo = (ImageView) findViewById(R.id.image_weixin_photo) ;
        image_friend_photo = (ImageView) findViewById(R.id.image_friend_photo) ;
        image_logo = (ImageView) findViewById(R.id.image_logo);
        rl_select_four = (RelativeLayout) findViewById(R.id.rl_select_four);
        rl_select_five = (RelativeLayout) findViewById(R.id.rl_select_five);
        img_select_four = (ImageView) findViewById(R.id.img_select_select_four);
        img_select_five = (ImageView) findViewById(R.id.img_select_select_five);
        tv_shop_title = (TextView) findViewById(R.id.tv_shop_title);
        tv_changjing = (TextView) findViewById(R.id.tv_changjing);
        tv_kuang = (TextView) findViewById(R.id.tv_kuang);
        tv_zhi = (TextView) findViewById(R.id.tv_zhi) ;
        rl_sear = (RelativeLayout) findViewById(R.id.rl_sear);
        rl_sear_two = (RelativeLayout) findViewById(R.id.rl_sear_two);
        image_scene_kuang = (ImageView) findViewById(R.id.image_scene_kuang) ;
        image_kuang_001 = (ImageView) findViewById(R.id.image_kuang_001) ;
        image_kuang_002 = (ImageView) findViewById(R.id.image_kuang_002) ;
        image_kuang_003 = (ImageView) findViewById(R.id.image_kuang_003) ;
        image_kuang_004 = (ImageView) findViewById(R.id.image_kuang_004) ;
        rl_tu_zhi_001 = (RelativeLayout) findViewById(R.id.rl_tu_zhi_001) ;
        rl_tu_zhi_002 = (RelativeLayout) findViewById(R.id.rl_tu_zhi_002) ;
        rl_tu_zhi_003 = (RelativeLayout) findViewById(R.id.rl_tu_zhi_003) ;
        rl_tu_zhi_004 = (RelativeLayout) findViewById(R.id.rl_tu_zhi_004) ;

        image_zhu_tu_001 = (ImageView) findViewById(R.id.image_zhu_tu_001) ;
        image_zhu_tu_002 = (ImageView) findViewById(R.id.image_zhu_tu_002) ;
        image_zhu_tu_003 = (ImageView) findViewById(R.id.image_zhu_tu_003) ;
        image_zhu_tu_004 = (ImageView) findViewById(R.id.image_zhu_tu_004) ;
        tv_001 = (TextView) findViewById(R.id.tv_001) ;
        tv_002 = (TextView) findViewById(R.id.tv_002) ;
        tv_003 = (TextView) findViewById(R.id.tv_003) ;
        tv_004 = (TextView) findViewById(R.id.tv_004) ;
        progress = (SeekBar) findViewById(R.id.progress);
        progressTwoKong = (SeekBar) findViewById(R.id.progressTwo);
        progressThreeKong = (SeekBar) findViewById(R.id.progressThree);
        progressFourKong = (SeekBar) findViewById(R.id.progressFour);
        rl_share_text = (RelativeLayout) findViewById(R.id.rl_share_text);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus so crop events no longer reach a finished activity.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Receives crop results on the main thread. The cropped path replaces the selected picture's
     * path, tuScene is cleared and every huanKuang flag is raised, so the two() call below
     * rebuilds each border at its previous scale instead of refitting it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(CropEvent message) {
        if (ObjectUtils.isEmpty(message)){
            return;
        }
        String cropPath=message.getPath();
        BitmapFactory.decodeFile(cropPath);
        tuScene = false;
        huanKuang = true;
        huanKuangTwo = true;
        huanKuangThree = true;
        huanKuangFour = true;

        // Each branch re-lays list_freelist at sceneNow, so the scene list must already be loaded;
        // a selectType outside 1 to 4 leaves everything unchanged.
        if (selectType == 1) {
            image = cropPath;
            two(list_freelist.get(sceneNow), shape);
        } else if (selectType == 2) {
            tuTwo = cropPath;
            two(list_freelist.get(sceneNow), shape);
        } else if (selectType == 3) {
            tuThree = cropPath;
            two(list_freelist.get(sceneNow), shape);
        } else if (selectType == 4) {
            tuFour = cropPath;
            two(list_freelist.get(sceneNow), shape);
        }
    }

    /**
     * Attaches every click, touch and seekbar handler; called once from onCreate after the views
     * are bound.
     */
    private void initListener() {
        // Lays out scene 0 with noScene raised, so the scene picture is not loaded and the delayed
        // layout in kazhiJuliTwo, Three or Four arranges the pictures side by side on a plain
        // header.
        no_scene_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noScene = true;
                two(list_freelist.get(0), shape);
            }
        });

        tv_jiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the crop screen for the selected picture's current path with request code
                // 100; the crop target is the same file name every time.
                photoFile = new File(getExternalFilesDir("img"), "scan.jpg");
                if (selectType == 1) {
                    startActivityForResult(CropActivity.getJumpIntentNew(ActivityMoreScene.this, false, photoFile, image), 100);
                }else if (selectType == 2){
                    startActivityForResult(CropActivity.getJumpIntentNew(ActivityMoreScene.this, false, photoFile, tuTwo), 100);

                }else if (selectType == 3){
                    startActivityForResult(CropActivity.getJumpIntentNew(ActivityMoreScene.this, false, photoFile, tuThree), 100);

                }else if (selectType == 4){
                    startActivityForResult(CropActivity.getJumpIntentNew(ActivityMoreScene.this, false, photoFile, tuFour), 100);

                }
            }
        });
        //隐藏LOGO
        rl_select_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the logo needs a login. Level 0 offers the membership page, level 1 an
                // upgrade page with the user's remaining day counts, and only level 2 toggles
                // select_four, its check image and the logo view.
                if (((Quareto)getApplicationContext()).HasLoginUser()){
                    PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ActivityMoreScene.this);
                    builder.setMessage("需要开通高级会员才能隐藏LOGO", 18);
                    builder.setTitle(null, 0);
                    builder.setNegativeButton("不开通", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    if (Quareto.getMy().getVip_level()==0){
                        builder.setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityStack.startActivity(ActivityMoreScene.this,ActivityMemberKnow.class);
                            }
                        });
                        builder.create();
                    }else if (Quareto.getMy().getVip_level()==1){
                        builder.setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(ActivityMoreScene.this, ActivityMemberUpdate.class);
                                intent.putExtra("class", 2);
                                intent.putExtra("h_days", Quareto.getMy().getVip().getLevelHDays());
                                intent.putExtra("l_days", Quareto.getMy().getVip().getLevelLDays());
                                startActivity(intent);
                            }
                        });
                        builder.create();
                    }else if (Quareto.getMy().getVip_level()==2){
                        if (select_four ){
                            select_four = false;
                            img_select_four.setImageResource(R.drawable.img_select_select_white);
                            image_logo.setVisibility(View.VISIBLE);
                        }else {
                            select_four = true;
                            img_select_four.setImageResource(R.drawable.img_select_select_grey);
                            image_logo.setVisibility(View.GONE);
                        }
                    }

                }else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityMoreScene.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }

            }
        });
        //隐藏
        rl_select_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles select_five and its check image; the capture handlers use it to choose
                // which of two external folders their files go into.
                if (select_five){
                    select_five = false;
                    img_select_five.setImageResource(R.drawable.img_select_select_white);
                }else {
                    select_five = true;
                    img_select_five.setImageResource(R.drawable.img_select_select_grey);
                }
            }
        });

        //带框场景网格点击监听
        gv_preview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Taps for which LiveTimeUtil.isFastClick returns false are ignored; otherwise the
                // position is handled as a list pick for the active tab.
                if(!LiveTimeUtil.isFastClick()){
                    return;
                }
                sceneAndKuang(position);
            }
        });

        //干支列表点击事件
        gv_preview_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!LiveTimeUtil.isFastClick()){
                    return;
                }
                // The chosen colour applies to the picture named by selectType, which is redrawn
                // with its stored spacing; the spacing passed is the stored value, 0 when none has
                // been set.
                kazhiColor = colorList.get(position);
                if (selectType == 1) {
                    int progressJuliOld = 0;
                    if (progressOne != 0) {
                        progressJuliOld = progressOne;
                    }
                    kazhiJuli(progressJuliOld);
                }else if (selectType == 2) {
                    int progressJuliOldTwo = 0;
                    if (progressTwo != 0) {
                        progressJuliOldTwo = progressTwo;
                    }
                    kazhiJuliTwo(progressJuliOldTwo);
                }else if (selectType == 3) {
                    int progressJuliOldThree = 0;
                    if (progressThree != 0) {
                        progressJuliOldThree = progressThree;
                    }
                    kazhiJuliThree(progressJuliOldThree);
                }else if (selectType == 4) {
                    int progressJuliOld = 0;
                    if (progressFour != 0) {
                        progressJuliOld = progressFour;
                    }
                    kazhiJuliFour(progressJuliOld);
                }

            }
        });
        //分享页面返回
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns from the share panel to the settings panel and sets SELECT_SHOW to 1.
                rl_bottom.setVisibility(View.GONE);
                li_bottom.setBackgroundResource(R.color.transparent_half);
                rl_set.setVisibility(View.VISIBLE);
                SELECT_SHOW = 1;
            }
        });
        //返回
        img_shop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //图01点击
        image_zhu_tu_001.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Pressing the first picture makes it the target of later gestures and
                        // shows only its two bars, progress and progress_two. Returning false does
                        // not consume the event.
                        clickType = 1;
                        selectType = 1;
                        progress.setVisibility(View.VISIBLE);
                        progressTwoKong.setVisibility(View.GONE);
                        progressThreeKong.setVisibility(View.GONE);
                        progressFourKong.setVisibility(View.GONE);
                        progress_two.setVisibility(View.VISIBLE);
                        progress_two_two.setVisibility(View.GONE);
                        progress_two_three.setVisibility(View.GONE);
                        progress_two_four.setVisibility(View.GONE);
                        break;
                }

                return false;
            }
        });
        //图02点击
        image_zhu_tu_002.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Pressing the second picture shows only its bars progressTwoKong and
                        // progress_two_two.
                        clickType = 2;
                        selectType = 2;
                        progress.setVisibility(View.GONE);
                        progressTwoKong.setVisibility(View.VISIBLE);
                        progressThreeKong.setVisibility(View.GONE);
                        progressFourKong.setVisibility(View.GONE);
                        progress_two.setVisibility(View.GONE);
                        progress_two_two.setVisibility(View.VISIBLE);
                        progress_two_three.setVisibility(View.GONE);
                        progress_two_four.setVisibility(View.GONE);
                        break;
                }

                return false;
            }
        });
        //图03点击
        image_zhu_tu_003.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Pressing the third picture shows only progressThreeKong and
                        // progress_two_three.
                        clickType = 3;
                        progress.setVisibility(View.GONE);
                        progressTwoKong.setVisibility(View.GONE);
                        progressThreeKong.setVisibility(View.VISIBLE);
                        progressFourKong.setVisibility(View.GONE);
                        progress_two.setVisibility(View.GONE);
                        progress_two_two.setVisibility(View.GONE);
                        progress_two_three.setVisibility(View.VISIBLE);
                        progress_two_four.setVisibility(View.GONE);
                        selectType = 3;
                        break;
                }

                return false;
            }
        });
        //图04点击
        image_zhu_tu_004.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Pressing the fourth picture shows only progressFourKong and
                        // progress_two_four.
                        clickType = 4;
                        progress.setVisibility(View.GONE);
                        progressTwoKong.setVisibility(View.GONE);
                        progressThreeKong.setVisibility(View.GONE);
                        progressFourKong.setVisibility(View.VISIBLE);
                        progress_two.setVisibility(View.GONE);
                        progress_two_two.setVisibility(View.GONE);
                        progress_two_three.setVisibility(View.GONE);
                        progress_two_four.setVisibility(View.VISIBLE);
                        selectType = 4;
                        break;
                }

                return false;
            }
        });
        //放大模块
        image_show.setOnTouchListener(new View.OnTouchListener() {
            // One touch handler for dragging and pinching whichever picture selectType names. Each
            // event updates offset and scale fields, and the end of the method lays out that
            // picture's container from them.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;
                LogUtils.e(event);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    // 主点按下
                    case MotionEvent.ACTION_DOWN:
                        // start is the reference point for drag offsets until the finger lifts;
                        // mode DRAG and tickle true treat the gesture as a tap until movement or a
                        // second finger says otherwise.
                        start.set(event.getX(), event.getY());
                        //这个是为了判断是否有点击事件
                        mode = DRAG;
                        tickle = true;
                        break;
                    // 副点按下
                    case MotionEvent.ACTION_POINTER_DOWN:
                        //手指放到屏幕上时两个手指之间的距离
                        if (selectType == 1) {
                            // Only the selected picture's starting spacing is recorded; a spacing
                            // of 10 px or less leaves mode at DRAG, so no zoom starts.
                            oldDist = spacing(event);

                        }else if (selectType == 2){
                            oldDistTwo = spacing(event);

                        }else if (selectType == 3){
                            oldDistThree = spacing(event);

                        }else if (selectType == 4){
                            oldDistFour = spacing(event);

                        }
                        if (selectType == 1) {
                            if (oldDist > 10f) {
                                // 记录两指中点
                                midPoint(mid, event);
                                mode = ZOOM;
                            }
                        }else if (selectType == 2){
                            if (oldDistTwo > 10f) {
                                // 记录两指中点
                                midPoint(mid, event);
                                mode = ZOOM;
                            }
                        }else if (selectType == 3){
                            if (oldDistThree > 10f) {
                                // 记录两指中点
                                midPoint(mid, event);
                                mode = ZOOM;
                            }
                        }else if (selectType == 4){
                            if (oldDistFour > 10f) {
                                // 记录两指中点
                                midPoint(mid, event);
                                mode = ZOOM;
                            }
                        }
                        // Any second finger cancels the tap.
                        tickle = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        //如果只是轻极点击
                        if (tickle) {
                            // A tap, with no second finger and no movement past the thresholds,
                            // cycles SELECT_SHOW: 2 becomes 1, 1 becomes 0 and 0 becomes 1.
                            if (SELECT_SHOW == 2) {
                                SELECT_SHOW = 1;
                            } else if (SELECT_SHOW == 1) {
                                SELECT_SHOW = 0;
                            } else if (SELECT_SHOW == 0) {
                                SELECT_SHOW = 1;
                            }
                        }
                        // 抬起时把拖动偏移并入位置
                        if (selectType == 1) {
                            // For example left 100 and a drag of sx 35.6 become left 135 after the
                            // int cast, and sx returns to 0 so the next drag starts from the new
                            // position.
                            left = (int) (left + sx);
                            top_2 = (int) (top_2 + sy);
                            sx = 0;
                            sy = 0;
                        }else if (selectType == 2){
                            leftTwo = (int) (leftTwo + sxTwo);
                            topTwo = (int) (topTwo + syTwo);
                            sxTwo = 0;
                            syTwo = 0;
                        }else if (selectType == 3){
                            leftThree = (int) (leftThree + sxThree);
                            topThree = (int) (topThree + syThree);
                            sxThree = 0;
                            syThree = 0;
                        }else if (selectType == 4){
                            leftFour = (int) (leftFour + sxFour);
                            topFour = (int) (topFour + syFour);
                            sxFour = 0;
                            syFour = 0;
                        }



                        //清空点击类型
                        clickType = 0;
                        // mode returns to NONE, so the layout below still runs for this release
                        // and commits the new margins.
                        mode = NONE;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moves only change the live offsets; the stored margins change on
                        // release.
                        if (mode == DRAG) {
                            // 是一个手指拖动
                            if (clickType > 0) {
                                // Movement counts as a drag when the summed distance exceeds 20 px
                                // or either axis exceeds 10 px; for example dx 8 and dy 8 (sum 16)
                                // still count as a tap while dx 11 does not. The single |
                                // evaluates all three tests.
                                if (Math.abs(event.getX() - start.x)
                                        + Math.abs(event.getY() - start.y) > 20
                                        | Math.abs(event.getX() - start.x) > 10
                                        | Math.abs(event.getY() - start.y) > 10) {
                                    //终止点击事件
                                    tickle = false;
                                }
                                if (selectType == 1) {
                                    sx = event.getX() - start.x;
                                    sy = event.getY() - start.y;
                                }else if (selectType == 2){
                                    sxTwo = event.getX() - start.x;
                                    syTwo = event.getY() - start.y;
                                }else if (selectType == 3){
                                    sxThree = event.getX() - start.x;
                                    syThree = event.getY() - start.y;
                                }else if (selectType == 4){
                                    sxFour = event.getX() - start.x;
                                    syFour = event.getY() - start.y;
                                }
                            }
                        } else if (mode == ZOOM) {
                            // A spacing of 10 px or less keeps the previous scale. For example a
                            // pinch that started at 100 px and now measures 150 px gives a live
                            // scale of 1.5.
                            float newDist = spacing(event);
                            if (newDist > 10f) {
                                if (selectType == 1) {
                                    scale = newDist / oldDist;
                                }else if (selectType == 2){
                                    scaleTwo = newDist / oldDistTwo;
                                }else if (selectType == 3){
                                    scaleThree = newDist / oldDistThree;

                                }else if (selectType == 4){
                                    scaleFour = newDist / oldDistFour;

                                }

                            }
                            LogUtils.e("缩放" + newDist);
                            LogUtils.e("scaleThree" + scale);
                            LogUtils.e("scaleTwo" + scaleTwo);
                        }
                        break;
                    // 副点抬起，把本次缩放并入累计倍数
                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting a finger ends the zoom, and the live pinch is committed for the
                        // selected picture only.
                        mode = NONE;
                        if (selectType == 1) {
                            // Shift the stored corner back by half of the growth so the pinch
                            // scales around the picture's centre. For example, width 200,
                            // committedScale 1 and scale 1.5 make the picture 100 wider, so left
                            // moves 50 to the left. This must run before committedScale is
                            // multiplied, because the offset uses the size as it was when the
                            // pinch began.
                            left = left - (int) ((scale - 1) * (width * committedScale) / 2);
                            top_2 = top_2 - (int) ((scale - 1) * (height * committedScale) / 2);
                            // Fold the finished pinch into the running factor, then reset scale to
                            // 1. The renderer below multiplies width by committedScale * scale, so
                            // leaving scale unchanged would apply the same pinch twice on the next
                            // event.
                            committedScale = committedScale * scale;
                            scale = 1;
                        }else if (selectType == 2){
                            // Pictures two to four commit their pinch the same way, each with its
                            // own size, margins and running factor.
                            leftTwo = leftTwo - (int) ((scaleTwo - 1) * (widthTwo * committedScaleTwo) / 2);
                            topTwo = topTwo - (int) ((scaleTwo - 1) * (heightTwo * committedScaleTwo) / 2);
                            committedScaleTwo = committedScaleTwo * scaleTwo;
                            scaleTwo = 1;
                        }else if (selectType == 3){
                            leftThree = leftThree - (int) ((scaleThree - 1) * (widthThree * committedScaleThree) / 2);
                            topThree = topThree - (int) ((scaleThree - 1) * (heightThree * committedScaleThree) / 2);
                            committedScaleThree = committedScaleThree * scaleThree;
                            scaleThree = 1;
                        }else if (selectType == 4){
                            leftFour = leftFour - (int) ((scaleFour - 1) * (widthFour * committedScaleFour) / 2);
                            topFour = topFour - (int) ((scaleFour - 1) * (heightFour * committedScaleFour) / 2);
                            committedScaleFour = committedScaleFour * scaleFour;
                            scaleFour = 1;
                        }
                        break;
                    default:
                        break;
                }

                ////////////////////模板的缩放移动
                LogUtils.e(mode);
                LogUtils.e(height);
                LogUtils.e(width);
                LogUtils.e(committedScale);
                LogUtils.e(scale);
                LogUtils.e(left);
                LogUtils.e(top_2);
                // Events that do not move a picture end here: a drag with no picture pressed, or a
                // fresh press. Returning true keeps the following events of the gesture coming to
                // this view.
                if (mode == DRAG && clickType <= 0
                        || mode == NONE && event.getAction() == MotionEvent.ACTION_DOWN) {
                    //未点击图片时阻断界面滑动事件
                    return true;
                } else if (selectType == 1) {
                    int left_edge = 0;
                    int top_edge = 0;
                    int width_edge = 0;
                    int height_edge = 0;

                    //缩放后宽度小于最小宽度时按最小宽度计算
                    if ((int) (width * committedScale * scale) < zoomDp) {
                        // For example width 200 and height 300 with a 120 px floor: a pinch to 100
                        // px wide gives 120 by 120 / 200 * 300 = 180, keeping the aspect ratio.
                        height_edge = (int) ((float) zoomDp / width * height);
                        width_edge = zoomDp;
                    } else {
                        width_edge = (int) (width * committedScale * scale);
                        height_edge = (int) (height * committedScale * scale);

                    }



                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            width_edge, height_edge);
                    LogUtils.e("第一"+scale);
                    LogUtils.e("第二"+committedScale);
                    LogUtils.e(top_2);

                        // The live pinch is centred the same way as on commit, taking half of the
                        // growth from the margins. The result is kept within the screen width and
                        // the scene view's height; for the first picture a negative edge also
                        // resets the stored margin and drag offset.
                        left_edge = (int) (left + sx) - (int) ((scale - 1) * (width * committedScale) / 2);
                        top_edge = (int) (top_2 + sy) - (int) ((scale - 1) * (height * committedScale) / 2);
                    if (left_edge < 0) {
                        left_edge = 0;
                        left=left_edge;
                        sx=0;
                    }
                    if (top_edge < 0) {
                        top_edge = 0;
                        top_2=top_edge;
                        sy=0;
                    }
                        if (left_edge > ScreenUtils.getScreenWidth() - image_zhu_tu_001.getWidth()) {
                            left_edge=ScreenUtils.getScreenWidth() - image_zhu_tu_001.getWidth();
                        }
                        if (top_edge > image_zhu.getHeight() - image_zhu_tu_001.getHeight()) {
                            top_edge=image_zhu.getHeight() - image_zhu_tu_001.getHeight();
                        }




                    LogUtils.e("第三"+left_edge);
                    LogUtils.e("第四"+top_edge);
                    LogUtils.e("第五"+sx);
                    LogUtils.e("第六"+sy);
                    LogUtils.e("第七"+ScreenUtils.getScreenWidth()+image_zhu_tu_001.getWidth());
                    LogUtils.e("第八"+changHeight+imageHeight);

                    // The container gets the new margins and size, and the picture view inside it
                    // is resized to fill it.
                    layoutParams.setMargins(left_edge, top_edge, 0, 0);
                    rl_tu_001.setLayoutParams(layoutParams);
                    image_zhu_tu_001.setLayoutParams(new RelativeLayout.LayoutParams(width_edge, height_edge));

                    // During a zoom the first spacing bar's maximum becomes maxOne times the pinch
                    // factor, and touch and touchTwo are raised; the seekbar listeners read them
                    // to treat the next code-driven change differently from a user drag.
                    if (mode == ZOOM) {
                        progress.setMax((int)(maxOne * scale));
                        touchTwo = true;
                        touch=true;
                    }
                }else if (selectType == 2) {
                    int left_eTwo = 0;
                    int top_eTwo = 0;
                    int width_eTwo = 0;
                    int height_eTwo = 0;

                    //缩放后宽度小于最小宽度时按最小宽度计算
                    if ((int) (widthTwo * committedScaleTwo * scaleTwo) < zoomDp) {
                        // Picture two: same size floor, centring and clamping as the first
                        // picture, except that a negative edge is only clamped and the stored
                        // margins keep their value.
                        height_eTwo = (int) ((float) zoomDp / widthTwo * heightTwo);
                        width_eTwo = zoomDp;
                    } else {
                        width_eTwo = (int) (widthTwo * committedScaleTwo * scaleTwo);
                        height_eTwo = (int) (heightTwo * committedScaleTwo * scaleTwo);

                    }



                    RelativeLayout.LayoutParams layoutParamsTwo = new RelativeLayout.LayoutParams(
                            width_eTwo, height_eTwo);
                    LogUtils.e("第一"+(int) (widthTwo * committedScaleTwo * scaleTwo)+(x1*2));
                    LogUtils.e("第二"+(int) (heightTwo * committedScaleTwo * scaleTwo)+(x1*2));
                    LogUtils.e(topTwo);

                    left_eTwo = (int) (leftTwo + sxTwo) - (int) ((scaleTwo - 1) * (widthTwo * committedScaleTwo) / 2);
                    top_eTwo = (int) (topTwo + syTwo) - (int) ((scaleTwo - 1) * (heightTwo * committedScaleTwo) / 2);
                    if (left_eTwo < 0) {
                        left_eTwo = 0;
                    }
                    if (top_eTwo < 0) {
                        top_eTwo = 0;
                    }
                    if (left_eTwo > ScreenUtils.getScreenWidth() - image_zhu_tu_002.getWidth()) {
                        left_eTwo=ScreenUtils.getScreenWidth() - image_zhu_tu_002.getWidth();
                    }
                    if (top_eTwo > image_zhu.getHeight() - image_zhu_tu_002.getHeight()) {
                        top_eTwo=image_zhu.getHeight() - image_zhu_tu_002.getHeight();
                    }




                    LogUtils.e("第三"+left_eTwo);
                    LogUtils.e("第四"+top_eTwo);
                    LogUtils.e("第五"+sxTwo);
                    LogUtils.e("第六"+syTwo);
                    LogUtils.e("第七"+ScreenUtils.getScreenWidth()+image_zhu_tu_002.getWidth());
                    LogUtils.e("第八"+changHeight+imageHeight);

                    layoutParamsTwo.setMargins(left_eTwo, top_eTwo, 0, 0);
                    rl_tu_002.setLayoutParams(layoutParamsTwo);
                    image_zhu_tu_002.setLayoutParams(new RelativeLayout.LayoutParams(width_eTwo, height_eTwo));

                    if (mode == ZOOM) {
                        // For pictures two to four a zoom sets the spacing bar's progress, not its
                        // maximum, to the saved maximum times the pinch factor; for example maxTwo
                        // 300 and scaleTwo 1.2 give 360, which the seekbar limits to its maximum.
                        progressTwoKong.setProgress((int)(maxTwo * scaleTwo));
                        touchTwo = true;
                        touch=true;
                    }
                }else if (selectType == 3) {
                    int left_eThree = 0;
                    int top_eThree = 0;
                    int width_eThree = 0;
                    int height_eThree = 0;

                    //缩放后宽度小于最小宽度时按最小宽度计算
                    if ((int) (widthThree * committedScaleThree * scaleThree) < zoomDp) {
                        // Picture three, same steps as picture two.
                        height_eThree = (int) ((float) zoomDp / widthThree * heightThree);
                        width_eThree = zoomDp;
                    } else {
                        width_eThree = (int) (widthThree * committedScaleThree * scaleThree);
                        height_eThree = (int) (heightThree * committedScaleThree * scaleThree);

                    }



                    RelativeLayout.LayoutParams layoutParamsThree = new RelativeLayout.LayoutParams(
                            width_eThree, height_eThree);

                    left_eThree = (int) (leftThree + sxThree) - (int) ((scaleThree - 1) * (widthThree * committedScaleThree) / 2);
                    top_eThree = (int) (topThree + syThree) - (int) ((scaleThree - 1) * (heightThree * committedScaleThree) / 2);
                    if (left_eThree < 0) {
                        left_eThree = 0;
                    }
                    if (top_eThree < 0) {
                        top_eThree = 0;
                    }
                    if (left_eThree > ScreenUtils.getScreenWidth() - image_zhu_tu_003.getWidth()) {
                        left_eThree=ScreenUtils.getScreenWidth() - image_zhu_tu_003.getWidth();
                    }
                    if (top_eThree > image_zhu.getHeight() - image_zhu_tu_003.getHeight()) {
                        top_eThree=image_zhu.getHeight() - image_zhu_tu_003.getHeight();
                    }




                    layoutParamsThree.setMargins(left_eThree, top_eThree, 0, 0);
                    rl_tu_003.setLayoutParams(layoutParamsThree);
                    image_zhu_tu_003.setLayoutParams(new RelativeLayout.LayoutParams(width_eThree, height_eThree));

                    if (mode == ZOOM) {
                        progressThreeKong.setProgress((int)(maxThree * scaleThree));
                        touchTwo = true;
                        touch=true;
                    }
                }else if (selectType == 4) {
                    int left_eFour = 0;
                    int top_eFour = 0;
                    int width_eFour = 0;
                    int height_eFour = 0;

                    //缩放后宽度小于最小宽度时按最小宽度计算
                    if ((int) (widthFour * committedScaleFour * scaleFour) < zoomDp) {
                        // Picture four, same steps as picture two.
                        height_eFour = (int) ((float) zoomDp / widthFour * heightFour);
                        width_eFour = zoomDp;
                    } else {
                        width_eFour = (int) (widthFour * committedScaleFour * scaleFour);
                        height_eFour = (int) (heightFour * committedScaleFour * scaleFour);

                    }



                    RelativeLayout.LayoutParams layoutParamsFour = new RelativeLayout.LayoutParams(
                            width_eFour, height_eFour);

                    left_eFour = (int) (leftFour + sxFour) - (int) ((scaleFour - 1) * (widthFour * committedScaleFour) / 2);
                    top_eFour = (int) (topFour + syFour) - (int) ((scaleFour - 1) * (heightFour * committedScaleFour) / 2);
                    if (left_eFour < 0) {
                        left_eFour = 0;
                    }
                    if (top_eFour < 0) {
                        top_eFour = 0;
                    }
                    if (left_eFour > ScreenUtils.getScreenWidth() - image_zhu_tu_004.getWidth()) {
                        left_eFour=ScreenUtils.getScreenWidth() - image_zhu_tu_004.getWidth();
                    }
                    if (top_eFour > image_zhu.getHeight() - image_zhu_tu_004.getHeight()) {
                        top_eFour=image_zhu.getHeight() - image_zhu_tu_004.getHeight();
                    }




                    layoutParamsFour.setMargins(left_eFour, top_eFour, 0, 0);
                    rl_tu_004.setLayoutParams(layoutParamsFour);
                    image_zhu_tu_004.setLayoutParams(new RelativeLayout.LayoutParams(width_eFour, height_eFour));

                    if (mode == ZOOM) {
                        progressFourKong.setProgress((int)(maxFour * scaleFour));
                        touchTwo = true;
                        touch=true;
                    }
                }

                // Every event that reaches this point is consumed.
                return true;
            }

            //计算两个手指压在屏幕上的距离
            private float spacing(MotionEvent event) {
                // Straight-line distance between the first two pointers; for pointers at (0,0) and
                // (30,40) it returns 50.
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return (float) Math.sqrt(x * x + y * y);
            }

            //计算两个手指距离的中点
            private void midPoint(PointF point, MotionEvent event) {
                // Stores the average of the first two pointers in point.
                float x = event.getX(0) + event.getX(1);
                float y = event.getY(0) + event.getY(1);
                point.set(x / 2, y / 2);
            }
        });



        //场景监听
        rl_scene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bottom list panel on its silver background, hides the settings row and
                // sets SELECT_SHOW to 2.
                rl_bottom.setVisibility(View.VISIBLE);
                li_bottom.setBackgroundResource(R.drawable.silver);
                rl_set.setVisibility(View.GONE);
                SELECT_SHOW = 2;
            }
        });



        //商品页面发布作品
        rl_send_art.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing needs a login; users whose canIPublish is 1 or 4 are offered the
                // certification list instead of a capture.
                if (((Quareto) getApplicationContext()).HasLoginUser()) {
                    int canIPublish = Quareto.getMy().getCanIPublish();
                    if (canIPublish == 1 || canIPublish == 4){
                        PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ActivityMoreScene.this);
                        builder.setMessage("发布前需要进行艺术认证", 18);
                        builder.setTitle(null, 0);
                        builder.setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityStack.startActivity(ActivityMoreScene.this,AuthenListActivity.class);
                            }
                        });
                        builder.setNegativeButton("不认证", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create();
                    }else {
                        if (affirm()) {
                            // Before the capture the caption and bottom bar are hidden and the
                            // button is disabled, so it cannot be pressed again while the delayed
                            // capture is pending.
                            tv_fenxiang.setVisibility(View.GONE);
                            li_bottom.setVisibility(View.GONE);
                            SELECT_SHOW = 0;
                            image_sell.setEnabled(false);

                            smallDialog.show();
                            // The capture waits 200 ms so the visibility changes above have been
                            // laid out before rl_top_header is drawn into the file.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    String folderStr = "";
                                    if (select_five){
                                        folderStr = "zhenji_chang_jietu";
                                    }else {
                                        folderStr = "zhenji_jietu";
                                    }
                                    File folder = new File(Environment.getExternalStorageDirectory(), folderStr);
                                    if (!(folder.exists())) {
                                        folder.mkdirs();
                                    }
                                    // The file name is the current time in milliseconds, so
                                    // successive captures do not overwrite each other.
                                    String folderPath = Environment.getExternalStorageDirectory() + "/" + folderStr + "/" + System.currentTimeMillis()  + ".jpg";
                                    UnitSociax.getScreenHot(rl_top_header, folderPath);
                                    // The media scanner broadcast registers the new file; the path
                                    // is added to Bimp.address and ActivitySellShare opens with
                                    // type 26.
                                    Uri uri = Uri.fromFile(new File(folderPath));
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                    sendBroadcast(intent);
                                    Bimp.address.add(folderPath);
                                    Intent intent_sell = new Intent(ActivityMoreScene.this, ActivitySellShare.class);
                                    intent_sell.putExtra("type", 26);
                                    intent_sell.putExtra("is_original", false);
                                    startActivity(intent_sell);
                                    image_sell.setEnabled(true);
                                    smallDialog.dismiss();
                                }
                            }, 200);
                        } else {
                            ToastUtils.showLongToast("请继续添加作品");
                        }
                    }

                } else {
                    Intent intent = new Intent();
                    // 将用户想要访问的Activity信息封装在了intent中了
                    intent.setClass(ActivityMoreScene.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        image_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same capture as publishing, but img_top is hidden when select_four is set, and
                // the capture path goes to ActivitySellShare as zhutu along with pay_two and
                // has_scene extras of 2.
                if (((Quareto)getApplicationContext()).HasLoginUser()){
                    if (affirm()) {
                        tv_fenxiang.setVisibility(View.GONE);
                        li_bottom.setVisibility(View.GONE);
                        SELECT_SHOW = 0;
                        image_sell.setEnabled(false);

                        smallDialog.show();
                        if (select_four){
                            img_top.setVisibility(View.GONE);
                        }else {
                            img_top.setVisibility(View.VISIBLE);
                        }
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                String folderStr = "";
                                if (select_five){
                                    folderStr = "zhenji_chang_jietu";
                                }else {
                                    folderStr = "zhenji_jietu";
                                }
                                File folder = new File(Environment.getExternalStorageDirectory(), folderStr);
                                if (!(folder.exists())) {
                                    folder.mkdirs();
                                }
                                String folderPath = Environment.getExternalStorageDirectory() + "/" + folderStr + "/" + System.currentTimeMillis()  + ".jpg";
                                UnitSociax.getScreenHot(rl_top_header, folderPath);
                                Uri uri = Uri.fromFile(new File(folderPath));
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                sendBroadcast(intent);
                                Bimp.address.add(folderPath);
                                Intent intent_sell = new Intent(ActivityMoreScene.this, ActivitySellShare.class);
                                intent_sell.putExtra("type", 26);
                                intent_sell.putExtra("is_original", false);
                                intent_sell.putExtra("pay_two", 2);
                                intent_sell.putExtra("has_scene", 2);
                                intent_sell.putExtra("zhutu", folderPath);
                                startActivity(intent_sell);
                                image_sell.setEnabled(true);
                                smallDialog.dismiss();
                            }
                        }, 200);
                    } else {
                        ToastUtils.showLongToast("请继续添加作品");
                    }

                }else {
                    Intent intent = new Intent();
                    // 将用户想要访问的Activity信息封装在了intent中了
                    intent.setClass(ActivityMoreScene.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        //保存截图到本地
        image_native.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves li_top, with the code strip li_code shown unless select is set, into the
                // first of the two capture folders and reports the path in a toast; li_code is
                // hidden again after the capture.
                if (affirm()) {
                    li_bottom.setVisibility(View.GONE);
                    SELECT_SHOW = 0;
                    image_native.setEnabled(false);

                    smallDialog.show();
                    if (select){
                        li_code.setVisibility(View.GONE);
                    }else {
                        li_code.setVisibility(View.VISIBLE);
                    }
                    if (select_four){
                        img_top.setVisibility(View.GONE);
                    }else {
                        img_top.setVisibility(View.VISIBLE);
                    }
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            File folder = new File(Environment.getExternalStorageDirectory(), "zhenji_chang_jietu");
                            if (!(folder.exists())) {
                                folder.mkdirs();
                            }
                            String folderPath = Environment.getExternalStorageDirectory() + "/zhenji_chang_jietu/" + System.currentTimeMillis() + ".jpg";
                            UnitSociax.getScreenHot(li_top, folderPath);
                            ToastUtils.showLongToast("保存成功，目录：" + folderPath);
                            Uri uri = Uri.fromFile(new File(folderPath));
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            sendBroadcast(intent);
                            image_native.setEnabled(true);
                            smallDialog.dismiss();
                            li_code.setVisibility(View.GONE);
                        }
                    }, 200);
                } else {
                    ToastUtils.showLongToast("请添加作品");
                }
            }
        });

        //拍卖
        image_auction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Auctions need a login and canIPublish 2 or 3; other values go to SkipToUtils.
                // The capture is passed as a one-element list to ActivityReleaseScenarios with
                // auction set to 1.
                if (((Quareto)getApplicationContext()).HasLoginUser()) {
                    if (affirm()) {
                        ModelUser last_user = Quareto.getMy();
                        if (ObjectUtils.isEmpty(last_user)){
                            return;
                        }
                        last_user.getAgent();
                        last_user.getArtist();
                        int canIPublish = last_user.getCanIPublish();
                        if (canIPublish == 2 || canIPublish == 3) {
                            tv_fenxiang.setVisibility(View.GONE);
                            li_bottom.setVisibility(View.GONE);
                            SELECT_SHOW = 0;
                            image_sell.setEnabled(false);

                            smallDialog.show();
                        if (select_four){
                            img_top.setVisibility(View.GONE);
                        }else {
                            img_top.setVisibility(View.VISIBLE);
                        }
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    String folderStr = "";
                                    if (select_five){
                                        folderStr = "zhenji_chang_jietu";
                                    }else {
                                        folderStr = "zhenji_jietu";
                                    }
                                    File folder = new File(Environment.getExternalStorageDirectory(), folderStr);
                                    if (!(folder.exists())) {
                                        folder.mkdirs();
                                    }
                                    String folderPath = Environment.getExternalStorageDirectory() + "/" + folderStr + "/" + System.currentTimeMillis()  + ".jpg";
                                    UnitSociax.getScreenHot(rl_top_header, folderPath);
                                    Uri uri = Uri.fromFile(new File(folderPath));
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                    sendBroadcast(intent);
                                    List<String> find_list = new ArrayList<>();
                                    find_list.add(folderPath);
                                    Intent intent_auction = new Intent(ActivityMoreScene.this, ActivityReleaseScenarios.class);
                                    intent_auction.putExtra("list", (Serializable) find_list);
                                    intent_auction.putExtra("auction", 1);
                                    startActivity(intent_auction);
                                    image_sell.setEnabled(true);
                                    smallDialog.dismiss();
                                }
                            }, 200);
                        } else {
                            SkipToUtils.SkipToActivityByFlag(ActivityMoreScene.this);
                        }
                    } else {
                        ToastUtils.showLongToast("请添加作品");
                    }

                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityMoreScene.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        //微信分享
        image_weixin_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures li_top and shares the file to the WeChat platform through ShareSDK with
                // share type 0.
                if (affirm()) {
                    li_bottom.setVisibility(View.GONE);
                    SELECT_SHOW = 0;
                    image_weixin_photo.setEnabled(false);

                    smallDialog.show();
                    if (select){
                        li_code.setVisibility(View.GONE);
                    }else {
                        li_code.setVisibility(View.VISIBLE);
                    }
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Here the logo view is toggled inside the delayed runnable, right
                            // before the capture.
                            if (select_four){
                                img_top.setVisibility(View.GONE);
                            }else {
                                img_top.setVisibility(View.VISIBLE);
                            }
                            String folderStr = "";
                            if (select_five){
                                folderStr = "zhenji_chang_jietu";
                            }else {
                                folderStr = "zhenji_jietu";
                            }
                            File folder = new File(Environment.getExternalStorageDirectory(), folderStr);
                            if (!(folder.exists())) {
                                folder.mkdirs();
                            }
                            String folderPath = Environment.getExternalStorageDirectory() + "/" + folderStr + "/" + System.currentTimeMillis()  + ".jpg";
                            UnitSociax.getScreenHot(li_top, folderPath);
                            Uri uri = Uri.fromFile(new File(folderPath));
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            sendBroadcast(intent);

                            FunctionThirdPlatForm form = new FunctionThirdPlatForm(ActivityMoreScene.this, ShareSDK.getPlatform(Wechat.NAME));
                            form.setType(0);
                            form.doShareImage(folderPath);
                            image_weixin_photo.setEnabled(true);
                            smallDialog.dismiss();
                        }
                    }, 200);
                } else {
                    ToastUtils.showLongToast("请添加作品");
                }
            }
        });

        //微信朋友圈
        image_friend_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same capture as the WeChat share, sent to WeChat Moments, with an extra resize
                // step for tall captures.
                if (affirm()) {
                    li_bottom.setVisibility(View.GONE);
                    SELECT_SHOW = 0;
                    image_friend_photo.setEnabled(false);
                    if (select){
                        li_code.setVisibility(View.GONE);
                    }else {
                        li_code.setVisibility(View.VISIBLE);
                    }
                    smallDialog.show();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (select_four){
                                img_top.setVisibility(View.GONE);
                            }else {
                                img_top.setVisibility(View.VISIBLE);
                            }
                            String folderStr = "";
                            if (select_five){
                                folderStr = "zhenji_chang_jietu";
                            }else {
                                folderStr = "zhenji_jietu";
                            }
                            File folder = new File(Environment.getExternalStorageDirectory(), folderStr);
                            if (!(folder.exists())) {
                                folder.mkdirs();
                            }
                            String folderPath = Environment.getExternalStorageDirectory() + "/" + folderStr + "/" + System.currentTimeMillis()  + ".jpg";
                            UnitSociax.getScreenHot(li_top, folderPath);
                            //判断适当裁切
                            int w = li_top.getWidth();
                            // When li_top is about twice as tall as wide (ratio between 1.95 and
                            // 2.05) and narrower than 1372 px, the saved file is re-encoded at
                            // 1372 by 2748; for example a 1080 by 2160 capture (ratio 2.0) is
                            // rewritten at that size as JPEG quality 100.
                            int f = li_top.getHeight();
                            double aa = (float) f / (float) w;
                            if ((1.95<aa) && (aa<2.05) && w<1372){
                                Bitmap originBitmap = BitmapFactory.decodeFile(folderPath, new BitmapFactory.Options());
                                Bitmap bm = ThumbnailUtils.extractThumbnail(originBitmap, 1372, 2748);
                                FileOutputStream b = null;
                                try {
                                    b = new FileOutputStream(folderPath);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                bm.compress(Bitmap.CompressFormat.JPEG, 100, b);
                            }
                            Uri uri = Uri.fromFile(new File(folderPath));
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            sendBroadcast(intent);

                            FunctionThirdPlatForm form = new FunctionThirdPlatForm(ActivityMoreScene.this, ShareSDK.getPlatform(WechatMoments.NAME));
                            form.setType(0);
                            form.doShareImage(folderPath);
                            image_friend_photo.setEnabled(true);
                            smallDialog.dismiss();
                        }
                    }, 200);
                } else {
                    ToastUtils.showLongToast("请继续添加作品");
                }

            }
        });

        //带框场景切换
        tv_changjing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the bottom panel to scenes: draw becomes 0, the list is rebuilt over
                // list_scene, and each item goes to sceneAndKuang.
                tv_shop_title.setText("全部场景");
                no_scene_rl.setVisibility(View.VISIBLE);
                tvColor(tv_changjing);
                rl_sear.setVisibility(View.VISIBLE);
                rl_sear_two.setVisibility(View.GONE);
                bianju_rl.setVisibility(View.GONE);
                progress_two.setVisibility(View.GONE);
                draw = 0;
                image_scene_kuang.setImageResource(R.drawable.image_exchange_scene);
                huan_tv.setText("换\n场景");
                sceneAdapter = new ImageSceneAdapter(ActivityMoreScene.this,list_scene);
                LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityMoreScene.this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                scene_rcv.setLayoutManager(layoutManager);
                scene_rcv.setAdapter(sceneAdapter);
                sceneAdapter.setOnItemClickListenner(new ImageSceneAdapter.onItemClickListenner() {
                    @Override
                    public void onItemClick(int position, String pictures) {
                        sceneAndKuang(position);
                    }
                });
            }
        });
        //设置框
        tv_kuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the bottom panel to borders through clickKuang.
                clickKuang();
            }
        });
        //干支监听
        tv_zhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the colour grid, whose clicks are handled by the gv_preview_two
                // listener above; the spacing row and border list are hidden.
                no_scene_rl.setVisibility(View.GONE);
                tvColor(tv_zhi);
                rl_sear.setVisibility(View.GONE);
                bianju_rl.setVisibility(View.GONE);
                progress_two.setVisibility(View.GONE);
                rl_sear_two.setVisibility(View.VISIBLE);
                imgGridAdapterZhi = new ImgGridAdapterZhi(ActivityMoreScene.this, gv_preview_two);
                gv_preview_two.setAdapter(imgGridAdapterZhi);
                image_scene_kuang.setVisibility(View.GONE);
            }
        });

        progress_two.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress,
                                          boolean fromUser) {
                // When a pinch has raised touch, the first change is not rendered: the flag is
                // cleared and the same value is set again a second later. Only moves made by the
                // user go on to progressBar.
                if (touch){
                    touch = false;
                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progress_two.setProgress(progress);
                        }
                    }, 1000);
                }else {
                    if (fromUser) {
                        // A user move maps the position onto scaleNew and redraws the selected
                        // picture.
                        progressBar(progress,0);
                    }
                }
            }
        });

        // Same handling for the other three border-scale bars; all of them call progressBar, which
        // acts on selectType.
        progress_two_four.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress,
                                          boolean fromUser) {
                if (touch){
                    touch = false;
                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progress_two_four.setProgress(progress);
                        }
                    }, 1000);
                }else {
                    if (fromUser) {
                        progressBar(progress,0);
                    }
                }
            }
        });

        progress_two_three.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress2,
                                          boolean fromUser) {
                if (touch){
                    touch = false;
                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progress_two_three.setProgress(progress2);
                        }
                    }, 1000);
                }else {
                    if (fromUser) {
                        progressBar(progress2,0);
                    }
                }
            }
        });

        progress_two_two.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress2,
                                          boolean fromUser) {
                if (touch){
                    touch = false;
                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progress_two_two.setProgress(progress2);
                        }
                    }, 1000);
                }else {
                    if (fromUser) {
                        progressBar(progress2,0);
                    }
                }
            }
        });
        huan_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps for which LiveTimeUtil.isFastClick returns false are ignored; otherwise
                // draw chooses between a random scene and a random border.
                if(!LiveTimeUtil.isFastClick()){
                    return;
                }
                if (draw == 0){
                    noScene = false;
                    huanKuang = false;
                    huanKuangTwo = false;
                    huanKuangThree = false;
                    huanKuangFour = false;
                    // nextInt(size) picks an index from 0 to size - 1, so list_freelist needs
                    // at least one entry or nextInt throws. Picking a random scene also clears
                    // every huanKuang flag and noScene.
                    sceneNow = new Random().nextInt(list_freelist.size());
                    two(list_freelist.get(sceneNow), shape);
                }else if (draw == 1){
                    // Same range rule as the scene pick: list_GsonKuang needs at least one
                    // entry. All four huanKuang flags are raised before any placeNew call runs.
                    int kuang = new Random().nextInt(list_GsonKuang.size());
                    click = kuang;
                    huanKuang = true;
                    huanKuangTwo = true;
                    huanKuangThree = true;
                    huanKuangFour = true;
                    // After a side-by-side layout every stored scale is cleared, so each build
                    // measures its scale from its container again.
                    if (firstNoScen){
                        huanNewP = 0;
                        huanNewPTwo = 0;
                        huanNewPThree = 0;
                        huanNewPFour = 0;
                    }
                    // Pictures are rebuilt one after another: the first now, the second after 1 s,
                    // the third after 2 s and the fourth after 3 s. Each build runs on its own
                    // thread and writes shared fields such as common and tuScene, and the gaps
                    // keep their runs apart as long as each finishes within a second.
                    if (type == 2){
                        placeNewOne(list_GsonKuang.get(kuang));
                        shandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                placeNewTwo(list_GsonKuang.get(kuang));
                            }
                        }, 1000);

                    }else if (type == 3){
                        placeNewOne(list_GsonKuang.get(kuang));
                        shandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                placeNewTwo(list_GsonKuang.get(kuang));
                            }
                        }, 1000);
                        shandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                placeNewThree(list_GsonKuang.get(kuang));
                            }
                        }, 2000);
                    }else if (type == 4){
                        placeNewOne(list_GsonKuang.get(kuang));
                        shandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                placeNewTwo(list_GsonKuang.get(kuang));
                            }
                        }, 1000);
                        shandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                placeNewThree(list_GsonKuang.get(kuang));
                            }
                        }, 2000);
                        shandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                placeNewFour(list_GsonKuang.get(kuang));
                            }
                        }, 3000);
                    }

                }

            }
        });

        //切换场景或者干支
        tv_shop_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker for more scenes (request 1007, with type, shape and frame_type
                // extras) or more borders (request 1008); results come back with resultCode 1009
                // in onActivityResult.
                Intent intent = new Intent(ActivityMoreScene.this, ActivityDrawWarehouse.class);
                if (draw == 0){
                    intent.putExtra("type", 0);
                    intent.putExtra("more", 0);
                    intent.putExtra("frame_type", type);
                    intent.putExtra("shape", shape);
                    startActivityForResult(intent, 1007);
                }else if (draw == 1){
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1008);
                }

            }
        });



        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the spacing bar redraws through progressRender, except once right
                // after a pinch when the last change came from code.
                if(!formUser && touchTwo){
                    touchTwo = false;
                }else {
                    progressRender(progressOne, formUser);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, final int progressJuliNew,
                                          boolean fromUser) {
                // Only the latest position and whether the user made it are stored; the redraw
                // waits for the finger to lift.
                progressOne = progressJuliNew;
                formUser = fromUser;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });

        progressTwoKong.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same handling for pictures two to four; formUser is one field shared by all four
                // bars.
                if(!formUser && touchTwo){
                    touchTwo = false;
                }else {
                    progressRender(progressTwo, formUser);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, final int progressJuliNew,
                                          boolean fromUser) {
                progressTwo = progressJuliNew;
                formUser = fromUser;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });

        progressThreeKong.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(!formUser && touchTwo){
                    touchTwo = false;
                }else {
                    progressRender(progressThree, formUser);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, final int progressJuliNew,
                                          boolean fromUser) {
                progressThree = progressJuliNew;
                formUser = fromUser;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });

        progressFourKong.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(!formUser && touchTwo){
                    touchTwo = false;
                }else {
                    progressRender(progressFour, formUser);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, final int progressJuliNew,
                                          boolean fromUser) {
                progressFour = progressJuliNew;
                formUser = fromUser;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });

    }



    /**
     * Applies a new spacing to the selected picture. After a pinch (touch set) the border is
     * rebuilt from list_GsonKuang at click and the bar value is put back one second later;
     * otherwise the picture is redrawn directly through its kazhiJuli version.
     */
    private void progressRender(final int progressNew, boolean fromUser) {

        if (touch) {

            if(selectType==1){
                placeNewOne(list_GsonKuang.get(click));
            }else if(selectType==2){
                placeNewTwo(list_GsonKuang.get(click));
            }else if(selectType==3){
                placeNewThree(list_GsonKuang.get(click));
            }else if(selectType==4){
                placeNewFour(list_GsonKuang.get(click));
            }

            // The rebuild ends by resetting the bar's maximum and value on the UI thread; this
            // runnable puts the requested value back afterwards.
            shandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(selectType==1){
                        progress.setProgress(progressNew);
                    }else if(selectType==2){
                        progressTwoKong.setProgress(progressNew);
                    }else if(selectType==3){
                        progressThreeKong.setProgress(progressNew);
                    }else if(selectType==4){
                        progressFourKong.setProgress(progressNew);
                    }



                }
            },1000);
        } else {

            if(selectType==1){
                kazhiJuli(progressNew);
            }else if(selectType==2){
                kazhiJuliTwo(progressNew);
            }else if(selectType==3){
                kazhiJuliThree(progressNew);
            }else if(selectType==4){
                kazhiJuliFour(progressNew);
            }



        }
    }

    /**
     * Handles a list pick for the active tab; sceneNow is set to position in both tabs. Scenes are
     * laid out directly, while a border pick raises every huanKuang flag so each picture keeps its
     * current scale, shows the wait dialog and rebuilds the pictures one second apart.
     */
    private void sceneAndKuang(final int position) {
        this.sceneNow = position;
        switch (draw) {
            case 0:
                noScene = false;
                two(list_freelist.get(position), shape);
                break;
            case 1:
                click = position;
                huanKuang = true;
                huanKuangTwo = true;
                huanKuangThree = true;
                huanKuangFour = true;

                // The dialog is closed by the delayed layout in kazhiJuliTwo, Three or Four.
                if (ObjectUtils.isNotEmpty(smallDialog)) {
                    smallDialog.show();
                }

                if (type==2) {
                    placeNewOne(list_GsonKuang.get(position));
                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            placeNewTwo(list_GsonKuang.get(position));
                        }
                    }, 1000);


                }else if (type==3){
                    placeNewOne(list_GsonKuang.get(position));
                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            placeNewTwo(list_GsonKuang.get(position));
                        }
                    }, 1000);

                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            placeNewThree(list_GsonKuang.get(position)); }
                    },2000);



                }else if (type==4){
                    placeNewOne(list_GsonKuang.get(position));
                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            placeNewTwo(list_GsonKuang.get(position));
                        }
                    }, 1000);

                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            placeNewThree(list_GsonKuang.get(position)); }
                    },2000);




                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            placeNewFour(list_GsonKuang.get(position)); }
                    },3000);


                }

                break;
        }
    }

    /**
     * Shows the border tab: draw becomes 1, the spacing row is shown and the horizontal list is
     * rebuilt over list_kuang. It also runs when the border list first arrives.
     */
    private void clickKuang() {
        no_scene_rl.setVisibility(View.GONE);

        tv_shop_title.setText("全部画框");
        tvColor(tv_kuang);
        rl_sear.setVisibility(View.VISIBLE);
        rl_sear_two.setVisibility(View.GONE);
        bianju_rl.setVisibility(View.VISIBLE);

        draw = 1;
        image_scene_kuang.setImageResource(R.drawable.image_exchange_kuang);
        huan_tv.setText("换\n画框");
        kuangAdapter = new ImageKuangAdapter(this, list_kuang);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        scene_rcv.setLayoutManager(linearLayoutManager);
        scene_rcv.setAdapter(kuangAdapter);
        kuangAdapter.setOnItemClickListenner(new ImageKuangAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(final int position, String resultBean) {

                sceneAndKuang(position);


            }
        });

    }




    /**
     * Redraws the first picture's composite for the spacing in the parameter (not the field of the
     * same name): the picture gets that spacing split evenly around it, the fill colour covers the
     * inset, and the border pieces are stretched to the new size and scaled by scaleNew. The
     * container moves by half the change so the picture grows around its centre, and the new size
     * is applied after 500 ms.
     */
    private void kazhiJuli(int progressJuliOld) {
        maxOne = progress.getMax();

        // Current container bounds are the base for the re-centring; only left and top are used
        // here.
        leftJuli = rl_tu_001.getLeft();
        topJuli = rl_tu_001.getTop();
        rightJuli = rl_tu_001.getRight();
        bottomJuli = rl_tu_001.getBottom();

        // The new size replaces any pinch, so both pinch factors return to 1.
        committedScale = 1.0f;
        scale =1.0f;


        // For example a spacing change from 20 to 30 moves left and top up by 5 each, and a change
        // from 30 to 20 moves them down by 5; with tuScene set the margins from the scene layout
        // stay as they are.
        if (progressJuliOld>this.progressJuliOld){

            int pixel = progressJuliOld - this.progressJuliOld ;

            if (!tuScene){
                left = leftJuli-pixel/2;
                top_2 = topJuli-pixel/2;
            }

            // Size is the scaled picture plus the spacing plus both insets; for example a 300 by
            // 400 picture, insets of 20 left and right and 25 top and bottom, and spacing 30 give
            // 370 by 480. All three branches compute the same size.
            newW = scaleImgNow.getWidth() + (progressJuliOld +integerListTwo.get(2)+integerListTwo.get(3));
            newH = scaleImgNow.getHeight() + (progressJuliOld +integerListTwo.get(0)+integerListTwo.get(1));


            }else if (progressJuliOld==this.progressJuliOld){
                newW = scaleImgNow.getWidth() + (progressJuliOld +integerListTwo.get(2)+integerListTwo.get(3));
                newH = scaleImgNow.getHeight() + (progressJuliOld +integerListTwo.get(0)+integerListTwo.get(1));

            }else {
                int pixel = this.progressJuliOld - progressJuliOld;

                if (!tuScene){
                    left = leftJuli+pixel/2;
                    top_2 = topJuli+pixel/2;
                }

                newW = scaleImgNow.getWidth() + (progressJuliOld +integerListTwo.get(2)+integerListTwo.get(3));
                newH = scaleImgNow.getHeight() + (progressJuliOld +integerListTwo.get(0)+integerListTwo.get(1));

            }

        // Cleared so the next spacing change re-centres again.
        tuScene=false;



        newBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
        // The local copy keeps the scale in force at entry. The checks below may set the field to
        // 0, which hides the border for this and later draws until progressBar sets a new value.
        float scaleNew = this.scaleNew;
        canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(new Rect(0, 0, newW, newH), paint);

        // A frame piece that scales down to nothing turns the frame off
        int hl2 = (int) (scaleBitmap2.getHeight() * scaleNew);
        if (hl2 == 0) {
            this.scaleNew = 0;
        }
        int hl4 = (int) (integerList.get(2) * scaleNew);
        if (hl4 == 0) {
            this.scaleNew = 0;
        }




        // Without a border only the picture is drawn, at its inset plus half the spacing; for
        // example inset 20 and spacing 30 put it at x = 35.
        if (this.scaleNew == 0) {
            canvas.drawBitmap(scaleImgNow, integerListTwo.get(2) + progressJuliOld / 2, integerListTwo.get(0) + progressJuliOld / 2, null);
            image_zhu_tu_001.setImageBitmap(newBitmap);
        } else {
            //放大缩小
            Bitmap bc2 = ImageUtils.scale(scaleBitmap2, (int) (newW - integerList.get(2) * scaleNew - integerList.get(3) * scaleNew), (int) (scaleBitmap2.getHeight() * scaleNew));
            Bitmap bc7 = ImageUtils.scale(scaleBitmap7, (int) (newW - integerList.get(2) * scaleNew - integerList.get(3) * scaleNew), (int) (scaleBitmap7.getHeight() * scaleNew));
            Bitmap bitmap1ks = ImageUtils.scale(bitmap1New, scaleNew, scaleNew);
            Bitmap bitmap3ks = ImageUtils.scale(bitmap3New, scaleNew, scaleNew);
            Bitmap bitmap6ks = ImageUtils.scale(bitmap6New, scaleNew, scaleNew);
            Bitmap bitmap8ks = ImageUtils.scale(bitmap8New, scaleNew, scaleNew);
            Bitmap bc4 = ImageUtils.scale(scaleBitmap4, (int) (integerList.get(2) * scaleNew), newBitmap.getHeight() - bitmap1ks.getHeight() - bitmap6ks.getHeight());
            Bitmap bc5 = ImageUtils.scale(scaleBitmap5, (int) (integerList.get(3) * scaleNew), newBitmap.getHeight() - bitmap1ks.getHeight() - bitmap6ks.getHeight());

            // The colour rectangle lies inside the scaled insets, so it shows in the spacing
            // around the picture and under transparent parts of the border.
            Rect rect = new Rect((int) (integerListTwo.get(2) * scaleNew), (int) (integerListTwo.get(0) * scaleNew), (int) (newW - integerListTwo.get(3) * scaleNew), (int) (newH - integerListTwo.get(1) * scaleNew));
            Paint paint1 = new Paint();

            if (ObjectUtils.isEmpty(kazhiColor)) {
                kazhiColor=Color.WHITE;
            }

            paint1.setColor(kazhiColor);//设置为我们绘制空间的颜色
            canvas.drawRect(rect, paint1);
            canvas.drawBitmap(scaleImgNow, integerListTwo.get(2) + progressJuliOld / 2, integerListTwo.get(0) + progressJuliOld / 2, null);

            canvas.drawBitmap(bc2, integerList.get(2) * scaleNew, 0, null);
            canvas.drawBitmap(bc4, 0, integerList.get(0) * scaleNew, null);
            // Right and bottom pieces are positioned from the far edges of the composite, so they
            // follow newW and newH.
            canvas.drawBitmap(bc5, newBitmap.getWidth() - integerList.get(3) * scaleNew, integerList.get(0) * scaleNew, null);
            canvas.drawBitmap(bc7, integerList.get(2) * scaleNew, newBitmap.getHeight() - integerList.get(1) * scaleNew, null);
            canvas.drawBitmap(bitmap1ks, 0, 0, null);
            canvas.drawBitmap(bitmap3ks, newBitmap.getWidth() - integerList.get(3) * scaleNew, 0, null);
            canvas.drawBitmap(bitmap6ks, 0, newBitmap.getHeight() - integerList.get(1) * scaleNew, null);
            canvas.drawBitmap(bitmap8ks, newBitmap.getWidth() - integerList.get(3) * scaleNew, newBitmap.getHeight() - scaleNew * integerList.get(1), null);
            // The view receives the shadowed copy. The stretched pieces are temporary and
            // recycled, while the pieces they came from stay in their fields for the next call.
            Bitmap bitmap = drawImageDropShadow(newBitmap);
            image_zhu_tu_001.setImageBitmap(bitmap);
            bc2.recycle();
            bc4.recycle();
            bc5.recycle();
            bc7.recycle();
            bitmap1ks.recycle();
            bitmap3ks.recycle();
            bitmap6ks.recycle();
            bitmap8ks.recycle();
        }

        // runOnUiThread runs the block at once when called on the UI thread, where the callers of
        // this method run. width and height take the new size immediately for the pinch code, and
        // the container and picture view receive it 500 ms later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.width = newW;
                lp.height = newH;
                width = newW;
                height = newH;
                lp.setMargins(left, top_2, 0, 0);
                render=true;
                shandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        render=false;
                        rl_tu_001.setLayoutParams(lp);
                        image_zhu_tu_001.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                    }
                }, 500);

            }
        });

        // Stored last so the next call compares against this spacing.
        this.progressJuliOld = progressJuliOld;

    }//没有场景生效

    /**
     * 计算调节进度
     * @param progress 新的进度
     */
    private void kazhiJuliTwo(int progress){
        // Second picture's version of kazhiJuli, using its own fields and
        // integerListTo/integerListTwoTo; maxTwo keeps the bar maximum for the pinch code.
        maxTwo = progressTwoKong.getMax();

        leftJuliTwo = rl_tu_002.getLeft();//适配布局的位移
        topJuliTwo = rl_tu_002.getTop();
        rightJuli = rl_tu_002.getRight();
        bottomJuli = rl_tu_002.getBottom();
        committedScaleTwo = 1;
        scaleTwo = 1;

        // Same re-centring rule as kazhiJuli: half the change moves the margins unless tuScene is
        // set.
        if(progress > progressJuliOldTwo){
            int varScale = progress - progressJuliOldTwo;

            if(!tuScene){
                leftTwo = leftJuliTwo-varScale/2;
                topTwo = topJuliTwo-varScale/2;
            }

            newWTwo = scaleImgNowTwo.getWidth()+progress + integerListTwoTo.get(2) + integerListTwoTo.get(3);//透明图片框的宽度
            newHTwo = scaleImgNowTwo.getHeight()+progress + integerListTwoTo.get(0) + integerListTwoTo.get(1);//透明图片框的高度

        }else if(progress == progressJuliOldTwo){
            newWTwo = scaleImgNowTwo.getWidth()+progress + integerListTwoTo.get(2) + integerListTwoTo.get(3);//透明图片框的宽度
            newHTwo = scaleImgNowTwo.getHeight()+progress +integerListTwoTo.get(0) + integerListTwoTo.get(1);//透明图片框的高度
        }else{
            int varScale = progressJuliOldTwo - progress;
            if(!tuScene){
                leftTwo = leftJuliTwo+varScale/2;
                topTwo = topJuliTwo+varScale/2;
            }

            newWTwo = scaleImgNowTwo.getWidth()+progress + integerListTwoTo.get(2) + integerListTwoTo.get(3);//透明图片框的宽度
            newHTwo = scaleImgNowTwo.getHeight()+progress +integerListTwoTo.get(0) + integerListTwoTo.get(1);//透明图片框的高度
        }
        tuScene = false;

        newBitmapTwo = Bitmap.createBitmap(newWTwo, newHTwo, Bitmap.Config.ARGB_8888);
        int newHHOne = (int) (scaleBitmap2Two.getHeight() * scaleNew);
        // scaleNewOne keeps the entry scale for the drawing below, while the zero checks on the
        // field decide whether the border is drawn at all.
        float scaleNewOne = scaleNew;

        canvas = new Canvas(newBitmapTwo);
        Paint paintOnOne = new Paint();
        paintOnOne.setColor(Color.TRANSPARENT);
        canvas.drawRect(new Rect(0, 0, newWTwo, newHTwo), paintOnOne);

        if (newHHOne ==0){
            scaleNew = 0;
        }
        // The thickness tested here is from integerListTo, already scaled by placeNewTwo; a value
        // that truncates to 0 hides the border.
        if((int)(integerListTo.get(2) *  scaleNew)==0){
            scaleNew = 0;
        }
        if(scaleNew==0){
            canvas.drawBitmap(scaleImgNowTwo, integerListTwoTo.get(2)+progress/2, integerListTwoTo.get(0)+progress/2,null);
            image_zhu_tu_002.setImageBitmap(newBitmapTwo);
        }else{
            Bitmap scaleBitmap2TwoL = ImageUtils.scale(scaleBitmap2Two,(int) (newWTwo  - integerListTo.get(2) * scaleNewOne - integerListTo.get(3) * scaleNewOne), (int) (scaleBitmap2Two.getHeight() * scaleNewOne));
            Bitmap scaleBitmap7TwoL = ImageUtils.scale(scaleBitmap7Two, (int) (newWTwo - integerListTo.get(2) * scaleNewOne - integerListTo.get(3) * scaleNewOne), (int) (scaleBitmap7Two.getHeight() * scaleNewOne));

            Bitmap bitmap1New = ImageUtils.scale(bitmap1NewTwo,scaleNewOne,scaleNewOne);
            Bitmap bitmap3New = ImageUtils.scale(bitmap3NewTwo,scaleNewOne,scaleNewOne);
            Bitmap bitmap6New = ImageUtils.scale(bitmap6NewTwo,scaleNewOne,scaleNewOne);
            Bitmap bitmap8New = ImageUtils.scale(bitmap8NewTwo,scaleNewOne,scaleNewOne);
            Bitmap scaleBitmap4TwoL = ImageUtils.scale(scaleBitmap4Two,(int) (integerListTo.get(2) *  scaleNewOne), newBitmapTwo.getHeight()-bitmap1New.getHeight()-bitmap6New.getHeight());
            Bitmap scaleBitmap5TwoL = ImageUtils.scale(scaleBitmap5Two, (int) (integerListTo.get(3) * scaleNewOne), newBitmapTwo.getHeight()-bitmap1New.getHeight()-bitmap6New.getHeight());

            Rect rect = new Rect((int)(integerListTwoTo.get(2) *  scaleNewOne), (int)(integerListTwoTo.get(0) * scaleNewOne), (int)(newWTwo - integerListTwoTo.get(3) * scaleNewOne),(int)( newHTwo - integerListTwoTo.get(1) * scaleNewOne));
            Paint paint = new Paint();

            if(ObjectUtils.isEmpty(kazhiColor)){
                kazhiColor =Color.WHITE;
            }
            paint.setColor(kazhiColor);
            canvas.drawRect(rect,paint);
            canvas.drawBitmap(scaleImgNowTwo, integerListTwoTo.get(2)+progress/2, integerListTwoTo.get(0)+progress/2,null);//中央场景图

            //四条边
            canvas.drawBitmap(scaleBitmap2TwoL,integerListTo.get(2) *  scaleNewOne,0, null);
            canvas.drawBitmap(scaleBitmap4TwoL,0,integerListTo.get(0) * scaleNewOne, null);
            canvas.drawBitmap(scaleBitmap5TwoL,newBitmapTwo.getWidth() - integerListTo.get(3) * scaleNewOne,integerListTo.get(0) * scaleNewOne,null);
            canvas.drawBitmap(scaleBitmap7TwoL,integerListTo.get(2) * scaleNewOne,newBitmapTwo.getHeight() - integerListTo.get(1)* scaleNewOne, null);
            //四个角场景
            canvas.drawBitmap(bitmap1New,0,0, null);
            canvas.drawBitmap(bitmap3New,newBitmapTwo.getWidth()- integerListTo.get(3) * scaleNewOne,0, null);
            canvas.drawBitmap(bitmap6New,0,newBitmapTwo.getHeight()- integerListTo.get(1) * scaleNewOne, null);
            canvas.drawBitmap(bitmap8New,newBitmapTwo.getWidth()- integerListTo.get(3) * scaleNewOne,newBitmapTwo.getHeight()- scaleNewOne * integerListTo.get(1), null);

            //阴影
            Bitmap drawImageDropShadow = drawImageDropShadow(newBitmapTwo);
            image_zhu_tu_002.setImageBitmap(drawImageDropShadow);
            scaleBitmap2TwoL.recycle();
            scaleBitmap4TwoL.recycle();
            scaleBitmap5TwoL.recycle();
            scaleBitmap7TwoL.recycle();
            bitmap1New.recycle();
            bitmap3New.recycle();
            bitmap6New.recycle();
            bitmap8New.recycle();
        }

        // After 500 ms the new size is applied; in no-scene mode with two pictures the pictures
        // are instead rescaled to fit side by side.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final RelativeLayout.LayoutParams Wparams = new RelativeLayout.LayoutParams(-2, -2);
                Wparams.width = newWTwo;
                Wparams.height = newHTwo;
                widthTwo = newWTwo;
                heightTwo = newHTwo;
                Wparams.setMargins(leftTwo,topTwo, 0, 0);
                render = true;
                shandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        render = false;
                        // noScene is acted on here only when type is 2; with three or four
                        // pictures the normal layout is applied and the side-by-side layout is
                        // done by kazhiJuliThree or kazhiJuliFour.
                        if (noScene){
                            if (type==2){
                                Picasso.with(ActivityMoreScene.this).load("bendi").resize(UnitSociax.getWindowWidth(ActivityMoreScene.this),UnitSociax.getWindowWidth(ActivityMoreScene.this)*1000/750).into(image_zhu);
                                // Each picture is scaled to half the screen width minus 30 dp,
                                // keeping its aspect, and centred in its half of an area as tall
                                // as the screen minus 175 dp. For example on a 1080-px-wide screen
                                // at 3 px per dp the halves are 540, widths 450, a 300 by 400
                                // picture becomes 450 by 600, and the left margins are 45 and 585.
                                int dip2px = UnitSociax.dip2px(ActivityMoreScene.this, 145+30);
                                int dip2px1 = UnitSociax.dip2px(ActivityMoreScene.this,30);
                                int heightTuo = ScreenUtils.getScreenHeight()-dip2px;
                                int widthTuo = ScreenUtils.getScreenWidth()/2;
                                int newWidth = widthTuo - dip2px1;
                                float scaleWidthOne = (float) newWidth / width;
                                float scaleWidthOneTwo = (float) newWidth / widthTwo;
                                int newHeight = (int) (scaleWidthOne * height);
                                int newHeightTwo = (int) (scaleWidthOneTwo * heightTwo);
                                width = newWidth;
                                height = newHeight;
                                widthTwo = newWidth;
                                heightTwo = newHeightTwo;

                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rl_tu_001.getLayoutParams());
                                params.width = width;
                                params.height = height;

                                int i = heightTuo - height;
                                int i1 = widthTuo - width;
                                top_2 = i/2;
                                left = i1/2;
                                params.setMargins(left,top_2, 0,0);
                                rl_tu_001.setLayoutParams(params);
                                image_zhu_tu_001.setLayoutParams(new RelativeLayout.LayoutParams(width,height));

                                RelativeLayout.LayoutParams paramsTwo= new RelativeLayout.LayoutParams(rl_tu_002.getLayoutParams());
                                paramsTwo.width = widthTwo;
                                paramsTwo.height = heightTwo;
                                int i2 = heightTuo - heightTwo;
                                int i3 = (widthTuo - widthTwo)/2;
                                topTwo = i2/2;
                                leftTwo = i3+widthTuo;
                                paramsTwo.setMargins(leftTwo,topTwo, 0,0);
                                rl_tu_002.setLayoutParams(paramsTwo);
                                image_zhu_tu_002.setLayoutParams(new RelativeLayout.LayoutParams(widthTwo,heightTwo));
                                // Leaves no-scene mode so later redraws use the normal layout;
                                // firstNoScen tells the next border swap to remeasure.
                                noScene = false;
                                firstNoScen = true;
                            }else{
                                rl_tu_002.setLayoutParams(Wparams);
                                image_zhu_tu_002.setLayoutParams(new RelativeLayout.LayoutParams(widthTwo,heightTwo));
                            }
                        }else{
                            rl_tu_002.setLayoutParams(Wparams);
                            image_zhu_tu_002.setLayoutParams(new RelativeLayout.LayoutParams(widthTwo,heightTwo));
                        }

                        // Closes the wait dialog opened by sceneAndKuang or the compression chain.
                        if (ObjectUtils.isNotEmpty(smallDialog)){
                            smallDialog.dismiss();
                        }
                    }
                }, 500);
            }
        });

        progressJuliOldTwo = progress;


    }


    /**
     * Third picture's version of kazhiJuli, with the same size, re-centring and drawing rules
     * applied to the Three fields and lists.
     */
    private void kazhiJuliThree(int progressJuli) {
        maxThree = progressThreeKong.getMax();
        leftJuliThree = rl_tu_003.getLeft();
        topJuliThree = rl_tu_003.getTop();
        rightJuli = rl_tu_002.getRight();
        bottomJuli = rl_tu_002.getBottom();

        committedScaleThree = 1.0f;
        scaleThree = 1.0f;

        if (progressJuli > progressJuliOldThree) {
            int juli = progressJuli - progressJuliOldThree;

            if (!tuScene) {
                leftThree = leftJuliThree - (juli / 2);
                topThree = topJuliThree - (juli / 2);
            }

            newWThree = progressJuli + scaleImgNowThree.getWidth() + integerListTwoThree.get(2) + integerListTwoThree.get(3);
            newHThree = progressJuli + scaleImgNowThree.getHeight() + integerListTwoThree.get(0) + integerListTwoThree.get(1);

        } else if (progressJuli == progressJuliOldThree) {

            newWThree = progressJuli + scaleImgNowThree.getWidth() + integerListTwoThree.get(2) + integerListTwoThree.get(3);
            newHThree = progressJuli + scaleImgNowThree.getHeight() + integerListTwoThree.get(0) + integerListTwoThree.get(1);
        } else {
            int juli = progressJuliOldThree - progressJuli;

            if (!tuScene) {
                leftThree = leftJuliThree + (juli / 2);
                topThree = topJuliThree + (juli / 2);
            }

            newWThree = progressJuli + scaleImgNowThree.getWidth() + integerListTwoThree.get(2) + integerListTwoThree.get(3);
            newHThree = progressJuli + scaleImgNowThree.getHeight() + integerListTwoThree.get(0) + integerListTwoThree.get(1);

        }
        tuScene = false;
        newBitmapThree = Bitmap.createBitmap(newWThree, newHThree, Bitmap.Config.ARGB_8888);
        // scale is the entry value of scaleNew and is used for the drawing below.
        float scale = scaleNew;
        int u1 = (int) (scaleBitmap2Three.getHeight() * scale);
        if (u1 == 0) {
            scaleNew = 0;
        }

        int u2 = (int) (integerListThree.get(2) * scale);
        if (u2 == 0) {
            scaleNew = 0;
        }

        canvas = new Canvas(newBitmapThree);
        // 画底，将整图填充
        Paint paintUp = new Paint();
        paintUp.setColor(Color.TRANSPARENT);
        Rect rectUp = new Rect(0, 0, newWThree, newHThree);
        canvas.drawRect(rectUp, paintUp);

        if (scaleNew == 0) {
            canvas.drawBitmap(scaleImgNowThree, integerListTwoThree.get(2) + progressJuli / 2, integerListTwoThree.get(0) + progressJuli / 2, null);
            image_zhu_tu_003.setImageBitmap(newBitmapThree);
        } else {

            Bitmap scaleBitmap2NewThree = ImageUtils.scale(scaleBitmap2Three, (int) (newWThree - integerListThree.get(2) * scaleNew - integerListThree.get(3) * scaleNew),
                    (int) (scaleBitmap2Three.getHeight() * scale));
            Bitmap scaleBitmap7NewThree = ImageUtils.scale(scaleBitmap7Three, (int) (newWThree - integerListThree.get(2) * scaleNew - integerListThree.get(3) * scaleNew),
                    (int) (scaleBitmap7Three.getHeight() * scale));
            Bitmap newBitmap1Three = ImageUtils.scale(bitmap1NewThree, scale, scale);
            Bitmap newBitmap3Three = ImageUtils.scale(bitmap3NewThree, scale, scale);
            Bitmap newBitmap6Three = ImageUtils.scale(bitmap6NewThree, scale, scale);
            Bitmap newBitmap8Three = ImageUtils.scale(bitmap8NewThree, scale, scale);
            Bitmap scaleBitmap4NewThree = ImageUtils.scale(scaleBitmap4Three, (int) (integerListThree.get(2) * scale),
                    newBitmapThree.getHeight() - newBitmap1Three.getHeight() - newBitmap6Three.getHeight());
            Bitmap scaleBitmap5NewThree = ImageUtils.scale(scaleBitmap5Three, (int) (integerListThree.get(3) * scale),
                    newBitmapThree.getHeight() - newBitmap1Three.getHeight() - newBitmap6Three.getHeight());

            Rect rectThree = new Rect((int) (integerListTwoThree.get(2) * scale), (int) (integerListTwoThree.get(0) * scale), (int) (newWThree - integerListTwoThree.get(3) * scale),
                    (int) (newHThree - integerListTwoThree.get(1) * scale));
            Paint paintThree = new Paint();
            if (ObjectUtils.isEmpty(kazhiColor)) {
                kazhiColor = -1;
            }
            paintThree.setColor(kazhiColor);
            canvas.drawRect(rectThree, paintThree);
            canvas.drawBitmap(scaleImgNowThree, integerListTwoThree.get(2) + progressJuli / 2, integerListTwoThree.get(0) + progressJuli / 2, null);

            // 上
            canvas.drawBitmap(scaleBitmap2NewThree, integerListThree.get(2) * scale, 0, null);
            // 左
            canvas.drawBitmap(scaleBitmap4NewThree, 0, integerListThree.get(0) * scale, null);
            // 右
            canvas.drawBitmap(scaleBitmap5NewThree, newBitmapThree.getWidth() - integerListThree.get(3) * scale, integerListThree.get(0) * scale, null);
            // 下
            canvas.drawBitmap(scaleBitmap7NewThree, integerListThree.get(2) * scale, newBitmapThree.getHeight() - integerListThree.get(1) * scale, null);

            // 左上
            canvas.drawBitmap(newBitmap1Three, 0, 0, null);
            // 右上
            canvas.drawBitmap(newBitmap3Three, newBitmapThree.getWidth() - integerListThree.get(3) * scale, 0, null);
            // 左下
            canvas.drawBitmap(newBitmap6Three, 0, newBitmapThree.getHeight() - integerListThree.get(1) * scale, null);
            // 右下
            canvas.drawBitmap(newBitmap8Three, newBitmapThree.getWidth() - integerListThree.get(3) * scale, newBitmapThree.getHeight() - scale * integerListThree.get(1),
                    null);

            Bitmap sy_bgx = drawImageDropShadow(newBitmapThree);

            image_zhu_tu_003.setImageBitmap(sy_bgx);

            scaleBitmap2NewThree.recycle();
            scaleBitmap4NewThree.recycle();
            scaleBitmap5NewThree.recycle();
            scaleBitmap7NewThree.recycle();
            newBitmap1Three.recycle();
            newBitmap3Three.recycle();
            newBitmap6Three.recycle();
            newBitmap8Three.recycle();
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                android.widget.RelativeLayout.LayoutParams rLayoutThree = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rLayoutThree.width = newWThree;
                rLayoutThree.height = newHThree;
                widthThree = newWThree;
                heightThree = newHThree;
                rLayoutThree.setMargins(leftThree, topThree, 0, 0);

                render = true;
                shandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        render = false;
                        if (noScene) {
                            // With three pictures the no-scene layout splits the screen width into
                            // thirds.
                            if (type == 3) {
                                Picasso.with(ActivityMoreScene.this)// 加载图片
                                        .load("bendi")
                                        .resize(UnitSociax.getWindowWidth(ActivityMoreScene.this), UnitSociax.getWindowWidth(ActivityMoreScene.this) * 1000 / 750)
                                        .into(image_zhu);

                                // 三张图按屏幕宽度三等分重新排布
                                int chaH = UnitSociax.dip2px(ActivityMoreScene.this, 175);
                                int chaW = UnitSociax.dip2px(ActivityMoreScene.this, 15);
                                int heightPing = ScreenUtils.getScreenHeight();
                                int widthPing = ScreenUtils.getScreenWidth() / 3;
                                int wid = widthPing - chaW;

                                float bili = (float) wid / width;
                                float biliTwo = (float) wid / widthTwo;
                                float biliThree = (float) wid / widthThree;

                                int hei = (int) (bili * height);
                                int heiTwo = (int) (biliTwo * heightTwo);
                                int heiThree = (int) (biliThree * heightThree);

                                width = wid;
                                height = hei;
                                widthTwo = wid;
                                heightTwo = heiTwo;
                                widthThree = wid;
                                heightThree = heiThree;

                                android.widget.RelativeLayout.LayoutParams rLayoutOne = new android.widget.RelativeLayout.LayoutParams(rl_tu_001.getLayoutParams());
                                rLayoutOne.width = width;
                                rLayoutOne.height = height;
                                int heiAll = heightPing - chaH - height;
                                int widAll = widthPing - width;
                                top_2 = heiAll / 2;
                                left = widAll / 2;
                                rLayoutOne.setMargins(left, top_2, 0, 0);
                                rl_tu_001.setLayoutParams(rLayoutOne);
                                image_zhu_tu_001.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

                                // 二
                                android.widget.RelativeLayout.LayoutParams rLayoutTwo = new android.widget.RelativeLayout.LayoutParams(rl_tu_002.getLayoutParams());
                                rLayoutTwo.width = widthTwo;
                                rLayoutTwo.height = heightTwo;
                                int heiAllTwo = heightPing - chaH - heightTwo;
                                int widAllTwo = widthPing - widthTwo;
                                topTwo = heiAllTwo / 2;
                                leftTwo = (widAllTwo / 2) + widthPing;
                                rLayoutTwo.setMargins(leftTwo, topTwo, 0, 0);
                                rl_tu_002.setLayoutParams(rLayoutTwo);
                                image_zhu_tu_002.setLayoutParams(new RelativeLayout.LayoutParams(widthTwo, heightTwo));
                                // 三
                                android.widget.RelativeLayout.LayoutParams rLayoutThree = new android.widget.RelativeLayout.LayoutParams(rl_tu_003.getLayoutParams());
                                rLayoutThree.width = widthThree;
                                rLayoutThree.height = heightThree;
                                int heiAllThree = heightPing - chaH - heightThree;
                                int widAllThree = widthPing - widthThree;
                                topThree = heiAllThree / 2;
                                leftThree = (widAllThree / 2) + widthPing + widthPing;
                                rLayoutThree.setMargins(leftThree, topThree, 0, 0);
                                rl_tu_003.setLayoutParams(rLayoutThree);
                                image_zhu_tu_003.setLayoutParams(new RelativeLayout.LayoutParams(widthThree, heightThree));

                                // Leaves no-scene mode and clears all swap flags; firstNoScen
                                // marks that the next random swap must remeasure.
                                noScene = false;
                                huanKuang = false;
                                huanKuangTwo = false;
                                huanKuangThree = false;
                                huanKuangFour = false;
                                firstNoScen=true;
                            } else {
                                rl_tu_003.setLayoutParams(rLayoutThree);
                                image_zhu_tu_003.setLayoutParams(new RelativeLayout.LayoutParams(widthThree, heightThree));
                            }

                        } else {
                            rl_tu_003.setLayoutParams(rLayoutThree);
                            image_zhu_tu_003.setLayoutParams(new RelativeLayout.LayoutParams(widthThree, heightThree));
                        }

                        if (ObjectUtils.isNotEmpty(smallDialog)) {
                            smallDialog.dismiss();
                        }
                    }
                }, 500);
            }
        });
        progressJuliOldThree = progressJuli;
    }


    /**
     * Fourth picture's version of kazhiJuli, with the same size, re-centring and drawing rules
     * applied to the Four fields and lists.
     */
    private void kazhiJuliFour(int progress) {
        maxFour = progressFourKong.getMax();

        leftJuliFour = rl_tu_004.getLeft();
        topJuliFour = rl_tu_004.getTop();

        rightJuli = rl_tu_001.getRight();
        bottomJuli = rl_tu_001.getBottom();

        committedScaleFour = 1;

        scaleFour = 1;


        if (progress > progressJuliOldFour) {


            int control = progress - progressJuliOldFour;

            if (!tuScene) {
                leftFour = leftJuliFour - (control / 2);
                topFour = topJuliFour - control / 2;
            }

            // 控件的边框，图片的宽高，都随着变化
            newWFour = scaleImgNowFour.getWidth() + progress + integerListTwoFour.get(2) + integerListTwoFour.get(3);
            newHFour = scaleImgNowFour.getHeight() + progress + integerListTwoFour.get(0) + integerListTwoFour.get(1);

        } else if (progress == progressJuliOldFour) {

            newWFour = scaleImgNowFour.getWidth() + progress + integerListTwoFour.get(2) + integerListTwoFour.get(3);
            newHFour = scaleImgNowFour.getHeight() + progress + integerListTwoFour.get(0) + integerListTwoFour.get(1);


        } else {

            int control = progressJuliOldFour - progress;

            //沿x轴、y轴向中心点缩小
            if (!tuScene) {
                leftFour = leftJuliFour + (control / 2);
                topFour = topJuliFour + (control / 2);
            }

            // 控件的边框，图片的宽高，都随着变化
            newWFour = scaleImgNowFour.getWidth() + progress + integerListTwoFour.get(2) + integerListTwoFour.get(3);
            newHFour = scaleImgNowFour.getHeight() + progress + integerListTwoFour.get(0) + integerListTwoFour.get(1);

        }

        tuScene = false;

        newBitmapFour = Bitmap.createBitmap(newWFour, newHFour, Bitmap.Config.ARGB_8888);

        // scaleHandControl is the entry value of scaleNew and is used for the drawing below.
        float scaleHandControl = scaleNew;

        canvas = new Canvas(newBitmapFour);

        Paint iPaint = new Paint();

        iPaint.setColor(Color.TRANSPARENT);

        Rect rect = new Rect(0, 0, newWFour, newHFour);

        canvas.drawRect(rect, iPaint);

        int height2 = (int) (scaleBitmap2Four.getHeight() * scaleHandControl);
        float height4 = integerListFour.get(2) * scaleHandControl;

        if (height2 == 0) {

            scaleNew = 0;
        }

        if ((int) height4 == 0) {
            scaleNew = 0;
        }

        if (scaleNew == 0) {

            canvas.drawBitmap(scaleImgNowFour, integerListTwoFour.get(2) + (progress / 2), integerListTwoFour.get(0) + (progress / 2), null);

            image_zhu_tu_004.setImageBitmap(newBitmapFour);

        } else {


            Bitmap newBitmap2Four = ImageUtils.scale(scaleBitmap2Four,(int) (newWFour - integerListFour.get(2) * scaleHandControl - integerListFour.get(3) * scaleHandControl),(int) (scaleBitmap2Four.getHeight() * scaleHandControl));

            Bitmap newBitmap7Four = ImageUtils.scale(scaleBitmap7Four,(int)  (newWFour - integerListFour.get(2) * scaleHandControl - integerListFour.get(3) * scaleHandControl),(int) (scaleBitmap7Four.getHeight() * scaleHandControl));


            Bitmap newBitmap1Four = ImageUtils.scale(bitmap1NewFour, scaleHandControl, scaleHandControl);
            Bitmap newBitmap3Four = ImageUtils.scale(bitmap3NewFour, scaleHandControl, scaleHandControl);
            Bitmap newBitmap6Four = ImageUtils.scale(bitmap6NewFour, scaleHandControl, scaleHandControl);
            Bitmap newBitmap8Four = ImageUtils.scale(bitmap8NewFour, scaleHandControl, scaleHandControl);

            Bitmap newBitmap4Four = ImageUtils.scale(scaleBitmap4Four,(int) (integerListFour.get(2) * scaleHandControl),(int)  ((float) newBitmapFour.getHeight() - (float) newBitmap1Four.getHeight() - (float) newBitmap6Four.getHeight()));

            Bitmap newBitmap5Four = ImageUtils.scale(scaleBitmap5Four,(int)  (integerListFour.get(3) * scaleHandControl),(int) ((float) newBitmapFour.getHeight() - (float) newBitmap1Four.getHeight() - (float) newBitmap6Four.getHeight()));


            Rect rectControl = new Rect((int) (integerListTwoFour.get(2) * scaleHandControl), (int) (integerListTwoFour.get(0) * scaleHandControl), (int) (newWFour - integerListTwoFour.get(3) * scaleHandControl), (int) (newHFour - integerListTwoFour.get(1) * scaleHandControl));

            iPaint = new Paint();

            if (ObjectUtils.isEmpty(kazhiColor)) {
                kazhiColor = Color.WHITE;
            }

            iPaint.setColor(kazhiColor);

            canvas.drawRect(rectControl, iPaint);

            canvas.drawBitmap(scaleImgNowFour, integerListTwoFour.get(2) + (progress / 2), integerListTwoFour.get(0) + (progress / 2), null);

            canvas.drawBitmap(newBitmap2Four, (float) integerListFour.get(2) * scaleHandControl, 0f, null);

            canvas.drawBitmap(newBitmap4Four, 0f, (float) integerListFour.get(0) * scaleHandControl, null);

            canvas.drawBitmap(newBitmap5Four, (float) newBitmapFour.getWidth() - (float) integerListFour.get(3) * scaleHandControl, (float) integerListFour.get(0) * scaleHandControl, null);

            canvas.drawBitmap(newBitmap7Four, (float) integerListFour.get(2) * scaleHandControl, (float) newBitmapFour.getHeight() - (float) integerListFour.get(1) * scaleHandControl, null);

            canvas.drawBitmap(newBitmap1Four, 0f, 0f, null);

            canvas.drawBitmap(newBitmap3Four, (float) newBitmapFour.getWidth() - (float) integerListFour.get(3) * scaleHandControl, 0f, null);

            canvas.drawBitmap(newBitmap6Four, 0f, (float) newBitmapFour.getHeight() - (float) integerListFour.get(1) * scaleHandControl, null);

            canvas.drawBitmap(newBitmap8Four, (float) newBitmapFour.getWidth() - (float) integerListFour.get(3) * scaleHandControl, (float) newBitmapFour.getHeight() - (float) integerListFour.get(1) * scaleHandControl, null);


            Bitmap bitmapWithReflection = drawImageDropShadow(newBitmapFour);
            image_zhu_tu_004.setImageBitmap(bitmapWithReflection);

            newBitmap2Four.recycle();
            newBitmap4Four.recycle();
            newBitmap5Four.recycle();
            newBitmap7Four.recycle();

            newBitmap1Four.recycle();
            newBitmap3Four.recycle();
            newBitmap6Four.recycle();
            newBitmap8Four.recycle();
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /**
                 *  子控件本处理 宽度和margin问题
                 */

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                layoutParams.width = newWFour;
                layoutParams.height = newHFour;

                widthFour = newWFour;
                heightFour = newHFour;

                layoutParams.setMargins(leftFour, topFour, 0, 0);


                render = true;

                shandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        render = false;

                        if (noScene) {

                            if (type == 4) {
                                // Four pictures share the width in quarters: each is a quarter
                                // minus 15 dp wide and centred in its quarter below a height area
                                // of screen height minus 175 dp. For example 1080 px at 3 px per
                                // dp gives quarters of 270, widths of 225 and left margins 22,
                                // 292, 562 and 832.
                                Picasso.with(ActivityMoreScene.this).load("bendi").resize(UnitSociax.getWindowWidth(ActivityMoreScene.this), UnitSociax.getWindowWidth(ActivityMoreScene.this) * 1000 / 750).into(image_zhu);
                                int hei = UnitSociax.dip2px(ActivityMoreScene.this, 175);
                                int whi = UnitSociax.dip2px(ActivityMoreScene.this, 15);

                                int hei_2 = ScreenUtils.getScreenHeight();
                                int whi_2 = ScreenUtils.getScreenWidth()/4;

                                int wCanControl = whi_2 - whi;
                                float wCanControl_4 = (float) wCanControl / (float) width;
                                float wCanControl_4_2 = (float) wCanControl / (float) widthTwo;
                                float wCanControl_4_3 = (float) wCanControl / (float) widthThree;
                                float wCanControl_4_4 = (float) wCanControl / (float) widthFour;

                                int hCanControl_4 = (int) (wCanControl_4 * (float) height);
                                int hCanControl_4_2 = (int) (wCanControl_4_2 * (float) heightTwo);
                                int hCanControl_4_3 = (int) (wCanControl_4_3 * (float) heightThree);
                                int hCanControl_4_4 = (int) (wCanControl_4_4 * (float) heightFour);

                                width = wCanControl;
                                height = hCanControl_4;
                                widthTwo = wCanControl;
                                heightTwo = hCanControl_4_2;
                                widthThree = wCanControl;
                                heightThree = hCanControl_4_3;
                                widthFour = wCanControl;
                                heightFour = hCanControl_4_4;

                                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(rl_tu_001.getLayoutParams());
                                layoutParams1.width = width;
                                layoutParams1.height = height;

                                int topDiv = 0, leftDiv = 0;

                                topDiv = hei_2 - hei - height;
                                leftDiv = whi_2 - width;

                                top_2 = topDiv / 2;
                                left = leftDiv / 2;

                                layoutParams1.setMargins(left, top_2, 0, 0);

                                rl_tu_001.setLayoutParams(layoutParams1);
                                image_zhu_tu_001.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

                                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(rl_tu_002.getLayoutParams());
                                layoutParams2.width = widthTwo;
                                layoutParams2.height = heightTwo;

                                int topDiv_2 = 0, leftDiv_2 = 0;

                                topDiv_2 = hei_2 - hei - heightTwo;
                                leftDiv_2 = whi_2 - widthTwo;

                                leftTwo = whi_2 + leftDiv_2 / 2;
                                topTwo = topDiv_2 / 2;

                                layoutParams2.setMargins(leftTwo, topTwo, 0, 0);

                                rl_tu_002.setLayoutParams(layoutParams2);
                                image_zhu_tu_002.setLayoutParams(new RelativeLayout.LayoutParams(widthTwo, heightTwo));


                                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(rl_tu_003.getLayoutParams());
                                layoutParams3.width = widthThree;
                                layoutParams3.height = heightThree;

                                int topDiv_3 = 0, leftDiv_3 = 0;

                                topDiv_3 = hei_2 - hei - heightThree;
                                leftDiv_3 = whi_2 - widthThree;

                                leftThree = whi_2 + whi_2 + leftDiv_3 / 2;
                                topThree = topDiv_3 / 2;

                                layoutParams3.setMargins(leftThree, topThree, 0, 0);

                                rl_tu_003.setLayoutParams(layoutParams3);
                                image_zhu_tu_003.setLayoutParams(new RelativeLayout.LayoutParams(widthThree, heightThree));


                                RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(rl_tu_004.getLayoutParams());
                                layoutParams4.width = widthFour;
                                layoutParams4.height = heightFour;

                                int topDiv_4 = 0, leftDiv_4 = 0;

                                topDiv_4 = hei_2 - hei - heightFour;
                                leftDiv_4 = whi_2 - widthFour;

                                leftFour = whi_2 + whi_2 + whi_2 + leftDiv_4 / 2;
                                topFour = topDiv_4 / 2;

                                layoutParams4.setMargins(leftFour, topFour, 0, 0);

                                rl_tu_004.setLayoutParams(layoutParams4);
                                image_zhu_tu_004.setLayoutParams(new RelativeLayout.LayoutParams(widthFour, heightFour));

                                /**
                                 *  重置
                                 */

                                huanKuang = false;
                                huanKuangTwo = false;
                                huanKuangThree = false;
                                huanKuangFour = false;
                                noScene = false;

                                firstNoScen = true;


                            } else {
                                rl_tu_004.setLayoutParams(layoutParams);
                                image_zhu_tu_004.setLayoutParams(new RelativeLayout.LayoutParams(widthFour, heightFour));

                            }

                        } else {

                            rl_tu_004.setLayoutParams(layoutParams);
                            image_zhu_tu_004.setLayoutParams(new RelativeLayout.LayoutParams(widthFour, heightFour));

                        }


                        if (ObjectUtils.isNotEmpty(smallDialog)) {
                            smallDialog.dismiss();
                        }

                    }
                }, 500);


            }
        });

        /**
         * 记录旧的值，方便放大/缩小
         */

        progressJuliOldFour = progress;

    }

    /**
     * Redraws the first composite at its current size with the picture shrunk inside it: i is
     * halved with integer division and taken as a percentage. For example i 40 gives 1 - 20/100 =
     * 0.8, so a 300-px-wide picture is drawn 240 wide and shifted 30 px to stay centred; i 0 keeps
     * full size. progressOne is set to i.
     */
    private void kazhiProgressOne(int i) {
        progressOne = i;
        float imageScale = 0;
        if (i == 0) {
            imageScale = 1;
        } else {
            imageScale = 1 - (i / 2) / 100F;
        }

        newBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);  // 生成合成图后的宽和高的画布

        float proportion = scaleNew;
        canvas = new Canvas(newBitmap);  // 画布
        Paint paint = new Paint();  // 画笔
        paint.setColor(Color.TRANSPARENT);  // 画笔颜色为透明
        canvas.drawRect(new Rect(0, 0, newW, newH), paint); // 绘制透明的背景


        // Border pieces are stretched and placed as in kazhiJuli, with proportion being the
        // current scaleNew.
        Bitmap centerHorBm = ImageUtils.scale(scaleBitmap2, (int) (newW - integerList.get(2) * proportion
                - integerList.get(3) * proportion), (int) (scaleBitmap2.getHeight() * proportion));  // 拉伸上下边
        Bitmap centerHorBmTwo = ImageUtils.scale(scaleBitmap7, (int) (newW - integerList.get(2) * proportion
                - integerList.get(3) * proportion), (int) (scaleBitmap7.getHeight() * proportion));

        Bitmap corner1Bm = ImageUtils.scale(bitmap1New, proportion, proportion);  // 左上角
        Bitmap corner2Bm = ImageUtils.scale(bitmap3New, proportion, proportion);  // 右上角
        Bitmap corner3Bm = ImageUtils.scale(bitmap6New, proportion, proportion);  // 左下角
        Bitmap corner4Bm = ImageUtils.scale(bitmap8New, proportion, proportion);  // 右下角


        Bitmap horizontal1 = ImageUtils.scale(scaleBitmap4, (int) (integerList.get(2) * proportion),
                (newBitmap.getHeight() - corner1Bm.getHeight() - corner3Bm.getHeight()));  // 拉伸左右边
        Bitmap horizontal2 = ImageUtils.scale(scaleBitmap5, (int) (integerList.get(3) * proportion),
                (newBitmap.getHeight() - corner1Bm.getHeight() - corner3Bm.getHeight()));

        Rect rect = new Rect((int) (integerListTwo.get(2) * proportion), (int) (integerListTwo.get(0) * proportion), (int) (newW - integerListTwo.get(3) * proportion),
                (int) (newH - integerListTwo.get(1) * proportion));
        Paint paintBg = new Paint();
        if (ObjectUtils.isEmpty(kazhiColor)) {
            kazhiColor = Color.WHITE;
        }
        paintBg.setColor(kazhiColor);
        canvas.drawRect(rect, paintBg);


        // The shrunken picture is centred inside its inset by half the size it lost.
        Bitmap sty = ImageUtils.scale(mainImg, imageScale, imageScale);
        int wNew = mainImg.getWidth() - sty.getWidth();
        int hNew = mainImg.getHeight() - sty.getHeight();
        canvas.drawBitmap(sty, integerListTwo.get(2) + wNew / 2, integerListTwo.get(0) + hNew / 2, null);


        canvas.drawBitmap(centerHorBm, integerList.get(2) * proportion, 0, null);  // 绘制上边
        canvas.drawBitmap(horizontal1, 0, integerList.get(0) * proportion, null);  // 绘制左边
        canvas.drawBitmap(horizontal2, newBitmap.getWidth() - integerList.get(3) * proportion, integerList.get(0) * proportion, null);  // 绘制右边
        canvas.drawBitmap(centerHorBmTwo, integerList.get(2) * proportion, newBitmap.getHeight() - integerList.get(1) * proportion, null);  // 绘制下边

        canvas.drawBitmap(corner1Bm, 0, 0, null);  // 绘制左上角
        canvas.drawBitmap(corner2Bm, newBitmap.getWidth() - integerList.get(3) * proportion, 0, null);  // 绘制右上角
        canvas.drawBitmap(corner3Bm, 0, newBitmap.getHeight() - integerList.get(1) * proportion, null);  // 绘制左下角
        canvas.drawBitmap(corner4Bm, newBitmap.getWidth() - integerList.get(3) * proportion, newBitmap.getHeight() - proportion * integerList.get(1), null);  // 绘制右下角

        Bitmap bitmapShadow = drawImageDropShadow(newBitmap);
        image_zhu_tu_001.setImageBitmap(bitmapShadow);

        centerHorBm.recycle();
        horizontal1.recycle();
        horizontal2.recycle();
        centerHorBmTwo.recycle();
        corner1Bm.recycle();
        corner2Bm.recycle();
        corner3Bm.recycle();
        corner4Bm.recycle();

    }


    /**
     * Returns a new mutable bitmap: an alpha mask of the input made with a 3-px solid blur, with
     * the input drawn over it at the origin. The input is neither changed nor recycled; the
     * intermediate mask is recycled.
     */
    private Bitmap drawImageDropShadow(Bitmap originalBitmap) {
        // Create blur effect
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(3, BlurMaskFilter.Blur.SOLID);
        Paint shadowPaint = new Paint();
        shadowPaint.setAlpha(90);
        shadowPaint.setColor(getResources().getColor(R.color.graynew));
        shadowPaint.setMaskFilter(blurMaskFilter);

        int[] offsetXY = new int[2];
        Bitmap shadowBitmap = originalBitmap.extractAlpha(shadowPaint, offsetXY);

        // The alpha-only mask is copied to ARGB_8888 so the original keeps its colours when drawn
        // on it.
        Bitmap shadowImage32 = shadowBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas c = new Canvas(shadowImage32);
        c.drawBitmap(originalBitmap, 0, 0, null);

        shadowBitmap.recycle();

        return shadowImage32;
    }
    /**
     * Second picture's version of kazhiProgressOne; the pieces and picture are the second
     * picture's, and the offsets come from integerList and integerListTwo.
     */
    private void kazhiProgressTwo(int i) {
        progressTwo = i;
        float imageScale=0;
        if(i==0) {
            imageScale=1;
        }else {
            imageScale = 1 - (i / 2) / 100F;
        }

        newBitmapTwo= Bitmap.createBitmap(newWTwo, newHTwo, Bitmap.Config.ARGB_8888);  // 生成合成图后的宽和高的画布

        float proportion = scaleNew;
        canvas = new Canvas(newBitmapTwo);  // 画布
        Paint paint = new Paint();  // 画笔
        paint.setColor(Color.TRANSPARENT);  // 画笔颜色为透明
        canvas.drawRect(new Rect(0, 0, newWTwo, newHTwo), paint); // 绘制透明的背景


        Bitmap centerHorBm = ImageUtils.scale(scaleBitmap2Two, (int) (newWTwo - integerList.get(2) * proportion
                - integerList.get(3) * proportion), (int) (scaleBitmap2Two.getHeight() * proportion));  // 拉伸上下边
        Bitmap centerHorBmTwo = ImageUtils.scale(scaleBitmap7Two, (int) (newWTwo - integerList.get(2) * proportion
                - integerList.get(3) * proportion), (int) (scaleBitmap7Two.getHeight() * proportion));

        Bitmap corner1Bm = ImageUtils.scale(bitmap1NewTwo, proportion, proportion);  // 左上角
        Bitmap corner2Bm = ImageUtils.scale(bitmap3NewTwo, proportion, proportion);  // 右上角
        Bitmap corner3Bm = ImageUtils.scale(bitmap6NewTwo, proportion, proportion);  // 左下角
        Bitmap corner4Bm = ImageUtils.scale(bitmap8NewTwo, proportion, proportion);  // 右下角


        Bitmap horizontal1 = ImageUtils.scale(scaleBitmap4Two, (int) (integerList.get(2) * proportion),
                (newBitmapTwo.getHeight() - corner1Bm.getHeight() - corner3Bm.getHeight()));  // 拉伸左右边
        Bitmap horizontal2 = ImageUtils.scale(scaleBitmap5Two, (int) (integerList.get(3) * proportion),
                (newBitmapTwo.getHeight() - corner1Bm.getHeight() - corner3Bm.getHeight()));

        Rect rect = new Rect((int) (integerListTwo.get(2) * proportion), (int) (integerListTwo.get(0) * proportion), (int) (newWTwo - integerListTwo.get(3) * proportion),
                (int) (newHTwo - integerListTwo.get(1) * proportion));
        Paint paintBg = new Paint();
        if (ObjectUtils.isEmpty(kazhiColor)) {
            kazhiColor = Color.WHITE;
        }
        paintBg.setColor(kazhiColor);
        canvas.drawRect(rect, paintBg);


        Bitmap sty = ImageUtils.scale(mainImgTwo, imageScale, imageScale);
        int wNew=mainImgTwo.getWidth()-sty.getWidth();
        int hNew=mainImgTwo.getHeight()-sty.getHeight();
        canvas.drawBitmap(sty, integerListTwo.get(2) + wNew / 2, integerListTwo.get(0) + hNew / 2, null);



        canvas.drawBitmap(centerHorBm, integerList.get(2) * proportion, 0, null);  // 绘制上边
        canvas.drawBitmap(horizontal1, 0, integerList.get(0) * proportion, null);  // 绘制左边
        canvas.drawBitmap(horizontal2, newBitmapTwo.getWidth() - integerList.get(3) * proportion, integerList.get(0) * proportion, null);  // 绘制右边
        canvas.drawBitmap(centerHorBmTwo, integerList.get(2) * proportion, newBitmapTwo.getHeight() - integerList.get(1) * proportion, null);  // 绘制下边

        canvas.drawBitmap(corner1Bm, 0, 0, null);  // 绘制左上角
        canvas.drawBitmap(corner2Bm, newBitmapTwo.getWidth() - integerList.get(3) * proportion, 0, null);  // 绘制右上角
        canvas.drawBitmap(corner3Bm, 0, newBitmapTwo.getHeight() - integerList.get(1) * proportion, null);  // 绘制左下角
        canvas.drawBitmap(corner4Bm, newBitmapTwo.getWidth() - integerList.get(3) * proportion, newBitmapTwo.getHeight() - proportion * integerList.get(1), null);  // 绘制右下角

        Bitmap bitmapShadow=drawImageDropShadow(newBitmapTwo);
        image_zhu_tu_002.setImageBitmap(bitmapShadow);

        centerHorBm.recycle();
        horizontal1.recycle();
        horizontal2.recycle();
        centerHorBmTwo.recycle();
        corner1Bm.recycle();
        corner2Bm.recycle();
        corner3Bm.recycle();
        corner4Bm.recycle();

    }
    /**
     * Third picture's version of kazhiProgressOne, with the same offset lists.
     */
    private void kazhiProgressThree(int i) {
        progressThree = i;
        float imageScale=0;
        if(i==0) {
            imageScale=1;
        }else {
            imageScale = 1 - (i / 2) / 100F;
        }

        newBitmapThree= Bitmap.createBitmap(newWThree, newHThree, Bitmap.Config.ARGB_8888);  // 生成合成图后的宽和高的画布

        float proportion = scaleNew;
        canvas = new Canvas(newBitmapThree);  // 画布
        Paint paint = new Paint();  // 画笔
        paint.setColor(Color.TRANSPARENT);  // 画笔颜色为透明
        canvas.drawRect(new Rect(0, 0, newWThree, newHThree), paint); // 绘制透明的背景


        Bitmap centerHorBm = ImageUtils.scale(scaleBitmap2Three, (int) (newWThree - integerList.get(2) * proportion
                - integerList.get(3) * proportion), (int) (scaleBitmap2Three.getHeight() * proportion));  // 拉伸上下边
        Bitmap centerHorBmTwo = ImageUtils.scale(scaleBitmap7Three, (int) (newWThree - integerList.get(2) * proportion
                - integerList.get(3) * proportion), (int) (scaleBitmap7Three.getHeight() * proportion));

        Bitmap corner1Bm = ImageUtils.scale(bitmap1NewThree, proportion, proportion);  // 左上角
        Bitmap corner2Bm = ImageUtils.scale(bitmap3NewThree, proportion, proportion);  // 右上角
        Bitmap corner3Bm = ImageUtils.scale(bitmap6NewThree, proportion, proportion);  // 左下角
        Bitmap corner4Bm = ImageUtils.scale(bitmap8NewThree, proportion, proportion);  // 右下角


        Bitmap horizontal1 = ImageUtils.scale(scaleBitmap4Three, (int) (integerList.get(2) * proportion),
                (newBitmapThree.getHeight() - corner1Bm.getHeight() - corner3Bm.getHeight()));  // 拉伸左右边
        Bitmap horizontal2 = ImageUtils.scale(scaleBitmap5Three, (int) (integerList.get(3) * proportion),
                (newBitmapThree.getHeight() - corner1Bm.getHeight() - corner3Bm.getHeight()));

        Rect rect = new Rect((int) (integerListTwo.get(2) * proportion), (int) (integerListTwo.get(0) * proportion), (int) (newWThree - integerListTwo.get(3) * proportion),
                (int) (newHThree - integerListTwo.get(1) * proportion));
        Paint paintBg = new Paint();
        if (ObjectUtils.isEmpty(kazhiColor)) {
            kazhiColor = Color.WHITE;
        }
        paintBg.setColor(kazhiColor);
        canvas.drawRect(rect, paintBg);


        Bitmap sty = ImageUtils.scale(mainImgThree, imageScale, imageScale);
        int wNew=mainImgThree.getWidth()-sty.getWidth();
        int hNew=mainImgThree.getHeight()-sty.getHeight();
        canvas.drawBitmap(sty, integerListTwo.get(2) + wNew / 2, integerListTwo.get(0) + hNew / 2, null);



        canvas.drawBitmap(centerHorBm, integerList.get(2) * proportion, 0, null);  // 绘制上边
        canvas.drawBitmap(horizontal1, 0, integerList.get(0) * proportion, null);  // 绘制左边
        canvas.drawBitmap(horizontal2, newBitmapThree.getWidth() - integerList.get(3) * proportion, integerList.get(0) * proportion, null);  // 绘制右边
        canvas.drawBitmap(centerHorBmTwo, integerList.get(2) * proportion, newBitmapThree.getHeight() - integerList.get(1) * proportion, null);  // 绘制下边

        canvas.drawBitmap(corner1Bm, 0, 0, null);  // 绘制左上角
        canvas.drawBitmap(corner2Bm, newBitmapThree.getWidth() - integerList.get(3) * proportion, 0, null);  // 绘制右上角
        canvas.drawBitmap(corner3Bm, 0, newBitmapThree.getHeight() - integerList.get(1) * proportion, null);  // 绘制左下角
        canvas.drawBitmap(corner4Bm, newBitmapThree.getWidth() - integerList.get(3) * proportion, newBitmapThree.getHeight() - proportion * integerList.get(1), null);  // 绘制右下角

        Bitmap bitmapShadow=drawImageDropShadow(newBitmapThree);
        image_zhu_tu_003.setImageBitmap(bitmapShadow);

        centerHorBm.recycle();
        horizontal1.recycle();
        horizontal2.recycle();
        centerHorBmTwo.recycle();
        corner1Bm.recycle();
        corner2Bm.recycle();
        corner3Bm.recycle();
        corner4Bm.recycle();

    } // 谁接收用户选择的图片；

    /**
     * Fourth picture's version; progress / 2 / 100f also halves with integer division first, so
     * progress 45 gives 1 - 22/100 = 0.78.
     */
    private void kazhiProgressFour(int progress){
        progressFour = progress;
        float kazhiBili = 1;
        if (progress !=0 ){
            kazhiBili = 1 - progress / 2 / 100f;
        }
        //新建一个位图，改变宽高，但不去压缩图片
        newBitmapFour = Bitmap.createBitmap(newWFour,newHFour, Bitmap.Config.ARGB_8888);
        // 画布位置；
        canvas = new Canvas(newBitmapFour);

        // 使画布变成透明
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(new Rect(0, 0, newWFour,newHFour),paint);
// 上面条；
        Bitmap scaleBitmapFour2 = ImageUtils.scale(scaleBitmap2Four,
                (int) (newWFour - integerList.get(2) * scaleNew - integerList.get(3) *scaleNew),
                (int)(scaleBitmap2Four.getHeight() * scaleNew));
// 下面条；
        Bitmap scaleBitmapFour7 = ImageUtils.scale(scaleBitmap7Four,
                (int) (newWFour - integerList.get(2) * scaleNew - integerList.get(3) * scaleNew),
                (int)(scaleBitmap7Four.getHeight() * scaleNew));

        Bitmap scaleBitmapFour1 = ImageUtils.scale(bitmap1NewFour,scaleNew,scaleNew);
        Bitmap scaleBitmapFour3 = ImageUtils.scale(bitmap3NewFour,scaleNew,scaleNew);
        Bitmap scaleBitmapFour6 = ImageUtils.scale(bitmap6NewFour,scaleNew,scaleNew);
        Bitmap scaleBitmapFour8 = ImageUtils.scale(bitmap8NewFour,scaleNew,scaleNew);

        Bitmap scaleBitmapFour4_ = ImageUtils.scale(scaleBitmap4Four,
                (int)(integerList.get(2) * scaleNew),
                newBitmapFour.getHeight() - scaleBitmapFour1.getHeight() - scaleBitmapFour6.getHeight());

        Bitmap scaleBitmapFour5_ = ImageUtils.scale(scaleBitmap5Four,(int)(integerList.get(3) * scaleNew),
                newBitmapFour.getHeight() - scaleBitmapFour1.getHeight() - scaleBitmapFour6.getHeight());



// 背景颜色 ；
        Rect rectFour_ = new Rect((int) (integerListTwo.get(2) * scaleNew),
                (int) (integerListTwo.get(0)* scaleNew),
                (int) (newWFour - integerListTwo.get(3) *scaleNew),
                (int) (newHFour- integerListTwo.get(1) *scaleNew));
        Paint paintFour_ = new Paint();
        if (ObjectUtils.isEmpty(kazhiColor)) {
            kazhiColor = Color.WHITE;
        }
        paintFour_.setColor(kazhiColor);
        canvas.drawRect(rectFour_, paintFour_);// 矩形

        //得到要绘制的竖着的 真人图
        Bitmap cropBitmapFour = ImageUtils.scale(mainImgFour,kazhiBili,kazhiBili);

        int cha_X = mainImgFour.getWidth() - cropBitmapFour.getWidth();
        int cha_Y = mainImgFour.getHeight() - cropBitmapFour.getHeight();


        canvas.drawBitmap(cropBitmapFour, integerListTwo.get(2) + cha_X / 2, integerListTwo.get(0) + cha_Y / 2, null);
        canvas.drawBitmap(scaleBitmapFour2, integerList.get(2) * scaleNew, 0, null);
        canvas.drawBitmap(scaleBitmapFour4_, 0, integerList.get(0) * scaleNew, null);
        canvas.drawBitmap(scaleBitmapFour5_, newBitmapFour.getWidth() - integerList.get(3) * scaleNew, integerList.get(0) * scaleNew, null);
        canvas.drawBitmap(scaleBitmapFour7, integerList.get(2) * scaleNew, newBitmapFour.getHeight() - integerList.get(1) * scaleNew, null);
        canvas.drawBitmap(scaleBitmapFour1, 0, 0, null);
        canvas.drawBitmap(scaleBitmapFour3, newBitmapFour.getWidth() - integerList.get(3) * scaleNew,
                0, null);
        canvas.drawBitmap(scaleBitmapFour6, 0,
                newBitmapFour.getHeight() - integerList.get(1)* scaleNew, null);
        canvas.drawBitmap(scaleBitmapFour8, newBitmapFour.getWidth() - integerList.get(3) * scaleNew,
                newBitmapFour.getHeight() - scaleNew * integerList.get(1), null);
        // 画投影；
        Bitmap bitmapNew = drawImageDropShadow(newBitmapFour);
        image_zhu_tu_004.setImageBitmap(bitmapNew);

// 释放内存；
        scaleBitmapFour2.recycle();
        scaleBitmapFour4_.recycle();
        scaleBitmapFour5_.recycle();
        scaleBitmapFour7.recycle();
        scaleBitmapFour1.recycle();
        scaleBitmapFour3.recycle();
        scaleBitmapFour6.recycle();
        scaleBitmapFour8.recycle();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A scene delivered with a new intent receives the static pos data and is laid out by the
        // method matching its type extra; an intent without data fails at setPos_json. The local
        // type and shape leave the fields unchanged.
        super.onNewIntent(intent);
        MoreSceneFreeList data = intent.getParcelableExtra("data");
        data.setPos_json(pos);
        int type = intent.getIntExtra("type", 0);
        int shape = intent.getIntExtra("shape", 0);
        if (type == 2) {
            two(data, shape);
        } else if (type == 3) {
            three(data, shape);
        } else if (type == 4) {
            four(data, shape);
        }
    }

    @Override
    protected  void onResume(){
        super.onResume();
        // li_code is hidden each time the screen returns to the foreground.
        li_code.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 156 returns the single image chosen in selectPhoto_One and loads it into the
        // picture named by rank; for rank 1 its size is read and scene 0 is laid out again.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 156) {
            ArrayList images = data.getStringArrayListExtra("select_result");
            if (rank == 1) {
                Glide.with(this).load((String) images.get(0)).into( image_zhu_tu_001);
                tv_001.setVisibility(View.GONE);
                add_001 = true;
                x = PhoneZoom.Width((String) images.get(0));
                y = PhoneZoom.Height((String) images.get(0));
                two(list_freelist.get(0), shape);
        }
            if (rank == 2){
                Glide.with(this).load((String) images.get(0)).into( image_zhu_tu_002);
                tv_002.setVisibility(View.GONE);
                add_002 = true;
            }
            if (rank == 3){
                Glide.with(this).load((String) images.get(0)).into( image_zhu_tu_003);
                tv_003.setVisibility(View.GONE);
                add_003 = true;
            }
            if (rank == 4){
                Glide.with(this).load((String) images.get(0)).into( image_zhu_tu_004);
                tv_004.setVisibility(View.GONE);
                add_004 = true;
            }
        }

        // resultCode 1009 carries a picked scene (request 1007) or a picked border (request 1008).
        if (resultCode == 1009) {
            switch (requestCode) {
                case 1007:
                    // A picked scene becomes the head of both list_freelist and list_scene,
                    // keeping them aligned, and is laid out at once; sceneAdapter is notified, so
                    // the scene tab must have created it.
                    MoreSceneFreeList sceneFreeList = data.getParcelableExtra("data");
                    sceneFreeList.setPos_json(pos);
                    list_freelist.add(0, sceneFreeList);
                    list_scene.add(0, list_freelist.get(0).getAttach_url());
                    sceneAdapter.notifyDataSetChanged();
                    two(sceneFreeList, shape);
                    break;

                case 1008:
                    String datanew = data.getStringExtra("datanew");
                    // The border JSON is parsed with fastjson, inserted at the head of
                    // list_GsonKuang and list_kuang, and built for each picture one second apart.
                    // click is not changed, so a later spacing rebuild uses whichever entry now
                    // sits at that index.
                    final GsonKuang gsonKuang = JSON.parseObject(datanew, GsonKuang.class);
                    list_GsonKuang.add(0,gsonKuang);
                    list_kuang.add(0,list_GsonKuang.get(0).getAttach_url());
                    kuangAdapter.notifyDataSetChanged();
                    // 按场景数依次放置框
                    if (type == 2){
                        placeNewOne(gsonKuang);
                        shandler.postDelayed(new Runnable() {
                        public void run() {
                            placeNewTwo(gsonKuang);
                        }
                    } , 1000);

                    }

                    if (type == 3){
                        placeNewOne(gsonKuang);
                    shandler.postDelayed(new Runnable() {
                        public void run() {
                            placeNewTwo(gsonKuang);
                        }
                    } , 1000);

                    shandler.postDelayed(new Runnable() {
                        public void run() {
                            placeNewThree(gsonKuang);
                        }
                    } , 2000);

                    }

                    if (type == 4 ){
                    placeNewOne(gsonKuang);
                    shandler.postDelayed(new Runnable() {
                        public void run() {
                            placeNewTwo(gsonKuang);
                        }
                    } , 1000);

                    shandler.postDelayed(new Runnable() {
                        public void run() {
                            placeNewThree(gsonKuang);
                        }
                    } , 2000);

                        shandler.postDelayed(new Runnable() {
                            public void run() {
                                placeNewFour(gsonKuang);
                            }
                        } , 3000);
                    }
                    break;

            }
        }


    }

    //按场景位置数据布局各张图
    private void two(final MoreSceneFreeList data, int proportion){
        // Lays out the scene and the pictures for a scene entry: the header takes the scene's
        // aspect (or 1000/750 with noScene), each container is fitted to its slot from the
        // position data, and existing borders are rebuilt. proportion selects the slot list. Every
        // pinch factor is cleared first because the sizes below are absolute.
        tv_001.setVisibility(View.GONE);
        tv_002.setVisibility(View.GONE);
        committedScale=1;
        scale=1;
        committedScaleTwo=1;
        scaleTwo=1;
        committedScaleThree=1;
        scaleThree=1;
        committedScaleFour=1;
        scaleFour=1;
        x1= UnitSociax.dip2px(this, 20);
        // Entries without position data are ignored entirely.
        if(data.getPos_json()!=null){
            sum=2;
            LinearLayout.LayoutParams paramso;
            if(noScene){
                // Header height is screen width times the scene's height over its width; for
                // example 1080 px and a 1000 by 1200 scene give 1296, and with noScene the 1000 to
                // 750 ratio gives 1440.
                paramso = new LinearLayout.LayoutParams(UnitSociax.getWindowWidth(this), UnitSociax.getWindowWidth(this) * 1000 / 750);
            }else{
                paramso = new LinearLayout.LayoutParams(UnitSociax.getWindowWidth(this), UnitSociax.getWindowWidth(this) * data.getAttach_height() / data.getAttach_width());
            }
            rl_top_header.setLayoutParams(paramso);

//            屏幕高度减去图片高度除以2，判断图片是否填满
            int all=UnitSociax.getWindowWidth(this)*1034/750;
            if ((all-(UnitSociax.getWindowWidth(this) * data.getAttach_height() / data.getAttach_width()))/2>0){
//                修改margin值
                FrameLayout.LayoutParams paramsm = (FrameLayout.LayoutParams) li_top.getLayoutParams();
                paramsm.setMargins(0, 0, 0, 0);
                li_top.setLayoutParams(paramsm);
            }else {
                FrameLayout.LayoutParams paramsa = (FrameLayout.LayoutParams) li_top.getLayoutParams();
                paramsa.setMargins(0, 0, 0, 0);
                li_top.setLayoutParams(paramsa);
            }
            if(!noScene){
                Picasso.with(this).load(data.getAttach_url()).into(image_zhu);
            }
            //设置图1位置与大小
            List<ScenePicListNew> datalist=data.getPos_json().getPos2().get(proportion);
            // The slot list follows which pictures are present: pos2 by default, pos3 when tuThree
            // is set, pos4 when tuFour is set, with the later check taking precedence.
            if(!StringUtils.isEmpty(tuThree)){
                datalist=data.getPos_json().getPos3().get(proportion);
            }
            if(!StringUtils.isEmpty(tuFour)){
                datalist=data.getPos_json().getPos4().get(proportion);
            }

            // bili converts scene coordinates to screen pixels; containers first get their raw
            // scaled slot plus 2 px, and the fit below replaces that.
            double bili=(double) screenwidth / data.getAttach_width();

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (datalist.get(0).getWidth()*bili+2), (int) (datalist.get(0).getHeight()*bili+2));
            params.setMargins((int) (datalist.get(0).getLeft()*bili), (int) (datalist.get(0).getTop()*bili), 0, 0);
            rl_tu_001.setLayoutParams(params);

            //第二张图
            rl_tu_002.setVisibility(View.VISIBLE);

            //设置图2位置与大小
            RelativeLayout.LayoutParams paramsTwo = new RelativeLayout.LayoutParams((int) (datalist.get(1).getWidth()*bili+2), (int) (datalist.get(1).getHeight()*bili+2));
            paramsTwo.setMargins((int) (datalist.get(1).getLeft()*bili), (int) (datalist.get(1).getTop()*bili), 0, 0);
            rl_tu_002.setLayoutParams(paramsTwo);

            // Sizes are read from the current paths, so a compressed output or crop result is
            // measured as it now is.
            x = PhoneZoom.Width(tuOne);
            y = PhoneZoom.Height(tuOne);
            xTwo = PhoneZoom.Width(tuTwo);
            yTwo = PhoneZoom.Height(tuTwo);
            //第三张图
            if(!StringUtils.isEmpty(tuThree)){
                xThree = PhoneZoom.Width(tuThree);
                yThree = PhoneZoom.Height(tuThree);
                rl_tu_003.setVisibility(View.VISIBLE);
            }

            //第四张图
            if(!StringUtils.isEmpty(tuFour)){
                xFour = PhoneZoom.Width(tuFour);
                yFour = PhoneZoom.Height(tuFour);
                rl_tu_004.setVisibility(View.VISIBLE);
            }


            ScenePicListNew scenePicListNew=datalist.get(0);

            // getx has the same value as bili, kept as a float for the fits below.
            getx= (float) UnitSociax.getWindowWidth(this)/data.getAttach_width();

            // When the first picture reports 0 by 0 the method stops here, before the other
            // pictures and borders are placed.
            if (x==0&&y==0){
                return;
            }else if (x>y){//如果图片的宽大于高
                if (!noScene){
                    Picasso.with(this).load(data.getAttach_url()).resize(UnitSociax.getWindowWidth(this), UnitSociax.getWindowWidth(this) * data.getAttach_height() / data.getAttach_width()).into(image_zhu);
                }

                // A picture relatively narrower than its slot fills the slot's height and is
                // centred across it; otherwise it fills the width and is centred vertically. For
                // example a 400 by 300 slot at left 100, top 50, getx 1.08 and a 3000 by 2000
                // picture (1.5 against 1.33) give width 432, height 288, left 108 and top 162 -
                // 144 + 54 = 72.
                if ((float) x / y < (float) scenePicListNew.getWidth() / scenePicListNew.getHeight()) {
                    height = (int) (scenePicListNew.getHeight() * getx);
                    width = (int) (height * ((float) x / y));
                    left = (int) ((scenePicListNew.getLeft() + scenePicListNew.getWidth() / 2) * getx - width / 2);
                    top_2 = (int) ((scenePicListNew.getTop() + scenePicListNew.getHeight() / 2) * getx - height / 2);
                    RelativeLayout.LayoutParams params1s = new RelativeLayout.LayoutParams(width, height);
                    params1s.setMargins(left, top_2, 0, 0);
                    rl_tu_001.setLayoutParams(params1s);
                } else {
                    width = (int) (scenePicListNew.getWidth() * getx);
                    height = (int) (width * ((float) y / x));
                    left = (int) (scenePicListNew.getLeft() * getx);
                    top_2 = (int) ((scenePicListNew.getHeight() * getx / 2 - height / 2) + scenePicListNew.getTop() * getx);
                    RelativeLayout.LayoutParams params1s = new RelativeLayout.LayoutParams(width, height);
                    params1s.setMargins(left, top_2, 0, 0);
                    rl_tu_001.setLayoutParams(params1s);
                }

            }else if (x<y){//如果高大于宽
                // Taller-than-wide pictures use the same two fits.
                if (!noScene){
                    Picasso.with(this).load(data.getAttach_url()).resize(UnitSociax.getWindowWidth(this), UnitSociax.getWindowWidth(this) * data.getAttach_height() / data.getAttach_width()).into(image_zhu);
                }

                if ((float) x / y < (float) scenePicListNew.getWidth() / scenePicListNew.getHeight()) {
                    height = (int) (scenePicListNew.getHeight() * getx);
                    width = (int) (height * ((float) x / y));
                    left = (int) ((scenePicListNew.getLeft() + scenePicListNew.getWidth() / 2) * getx - width / 2);
                    top_2 = (int) ((scenePicListNew.getTop() + scenePicListNew.getHeight() / 2) * getx - height / 2);
                    RelativeLayout.LayoutParams params1s = new RelativeLayout.LayoutParams(width, height);
                    params1s.setMargins(left, top_2, 0, 0);
                    rl_tu_001.setLayoutParams(params1s);
                } else {
                    width = (int) (scenePicListNew.getWidth() * getx);
                    height = (int) (width * ((float) y / x));
                    left = (int) (scenePicListNew.getLeft() * getx);
                    top_2 = (int) ((scenePicListNew.getHeight() * getx / 2 - height / 2) + scenePicListNew.getTop() * getx);
                    RelativeLayout.LayoutParams params1s = new RelativeLayout.LayoutParams(width, height);
                    params1s.setMargins(left, top_2, 0, 0);
                    rl_tu_001.setLayoutParams(params1s);
                }
            }else{
                // A square picture takes the full slot height or width for both of its sides.
                if (!noScene){
                    Picasso.with(this).load(data.getAttach_url()).resize(UnitSociax.getWindowWidth(this), UnitSociax.getWindowWidth(this) * data.getAttach_height() / data.getAttach_width()).into(image_zhu);
                }


                if ((float) x / y < (float) scenePicListNew.getWidth() / scenePicListNew.getHeight()) {
                    height = (int) (scenePicListNew.getHeight() * getx);
                    width = height;
                    left = (int) ((scenePicListNew.getLeft() + scenePicListNew.getWidth() / 2) * getx - width / 2);
                    top_2 = (int) ((scenePicListNew.getTop() + scenePicListNew.getHeight() / 2) * getx - height / 2);
                    RelativeLayout.LayoutParams params1s = new RelativeLayout.LayoutParams(width, height);
                    params1s.setMargins(left, top_2, 0, 0);
                    rl_tu_001.setLayoutParams(params1s);
                } else {
                    width = (int) (scenePicListNew.getWidth() * getx);
                    height = width;
                    left = (int) (scenePicListNew.getLeft() * getx);
                    top_2 = (int) ((scenePicListNew.getHeight() * getx / 2 - height / 2) + scenePicListNew.getTop() * getx);
                    RelativeLayout.LayoutParams params1s = new RelativeLayout.LayoutParams(width, height);
                    params1s.setMargins(left, top_2, 0, 0);
                    rl_tu_001.setLayoutParams(params1s);
                }
            }

            //第二张图片显示
            ScenePicListNew scenePicListNewTwo=datalist.get(1);

            // The second picture is fitted against the second slot with the same rules.
            if (xTwo>yTwo){//如果宽大于高
                if (!noScene){
                    Picasso.with(this).load(data.getAttach_url()).resize(UnitSociax.getWindowWidth(this), UnitSociax.getWindowWidth(this) * data.getAttach_height() / data.getAttach_width()).into(image_zhu);
                }

                if ((float) xTwo / yTwo < (float) scenePicListNewTwo.getWidth() / scenePicListNewTwo.getHeight()) {
                    heightTwo = (int) (scenePicListNewTwo.getHeight() * getx);
                    widthTwo = (int) (heightTwo * ((float) xTwo / yTwo));
                    leftTwo = (int) ((scenePicListNewTwo.getLeft() + scenePicListNewTwo.getWidth() / 2) * getx - widthTwo / 2);
                    topTwo = (int) ((scenePicListNewTwo.getTop() + scenePicListNewTwo.getHeight() / 2) * getx - heightTwo / 2);
                    RelativeLayout.LayoutParams params2s = new RelativeLayout.LayoutParams(widthTwo, heightTwo);
                    params2s.setMargins(leftTwo, topTwo, 0, 0);
                    rl_tu_002.setLayoutParams(params2s);
                } else {
                    widthTwo = (int) (scenePicListNewTwo.getWidth() * getx);
                    heightTwo = (int) (widthTwo * ((float) yTwo / xTwo));
                    leftTwo = (int) (scenePicListNewTwo.getLeft() * getx);
                    topTwo = (int) ((scenePicListNewTwo.getHeight() * getx / 2 - heightTwo / 2) + scenePicListNewTwo.getTop() * getx);
                    RelativeLayout.LayoutParams params2s = new RelativeLayout.LayoutParams(widthTwo, heightTwo);
                    params2s.setMargins(leftTwo, topTwo, 0, 0);
                    rl_tu_002.setLayoutParams(params2s);
                }

            }else if (xTwo<yTwo){//如果高大于宽
                if (!noScene){
                    Picasso.with(this).load(data.getAttach_url()).resize(UnitSociax.getWindowWidth(this), UnitSociax.getWindowWidth(this) * data.getAttach_height() / data.getAttach_width()).into(image_zhu);
                }

                if ((float) xTwo / yTwo < (float) scenePicListNewTwo.getWidth() / scenePicListNewTwo.getHeight()) {
                    heightTwo = (int) (scenePicListNewTwo.getHeight() * getx);
                    widthTwo = (int) (heightTwo * ((float) xTwo / yTwo));
                    leftTwo = (int) ((scenePicListNewTwo.getLeft() + scenePicListNewTwo.getWidth() / 2) * getx - widthTwo / 2);
                    topTwo = (int) ((scenePicListNewTwo.getTop() + scenePicListNewTwo.getHeight() / 2) * getx - heightTwo / 2);
                    RelativeLayout.LayoutParams params2s = new RelativeLayout.LayoutParams(widthTwo, heightTwo);
                    params2s.setMargins(leftTwo, topTwo, 0, 0);
                    rl_tu_002.setLayoutParams(params2s);
                } else {
                    widthTwo = (int) (scenePicListNewTwo.getWidth() * getx);
                    heightTwo = (int) (widthTwo * ((float) yTwo / xTwo));
                    leftTwo = (int) (scenePicListNewTwo.getLeft() * getx);
                    topTwo = (int) ((scenePicListNewTwo.getHeight() * getx / 2 - heightTwo / 2) + scenePicListNewTwo.getTop() * getx);

                    RelativeLayout.LayoutParams params2s = new RelativeLayout.LayoutParams(widthTwo, heightTwo);
                    params2s.setMargins(leftTwo, topTwo, 0, 0);
                    rl_tu_002.setLayoutParams(params2s);
                }
            }else{
                if (!noScene){
                    Picasso.with(this).load(data.getAttach_url()).resize(UnitSociax.getWindowWidth(this), UnitSociax.getWindowWidth(this) * data.getAttach_height() / data.getAttach_width()).into(image_zhu);
                }


                if ((float) xTwo / yTwo < (float) scenePicListNewTwo.getWidth() / scenePicListNewTwo.getHeight()) {
                    heightTwo = (int) (scenePicListNewTwo.getHeight() * getx);
                    widthTwo = heightTwo;
                    leftTwo = (int) ((scenePicListNewTwo.getLeft() + scenePicListNewTwo.getWidth() / 2) * getx - widthTwo / 2);
                    topTwo = (int) ((scenePicListNewTwo.getTop() + scenePicListNewTwo.getHeight() / 2) * getx - heightTwo / 2);
                    RelativeLayout.LayoutParams params2s = new RelativeLayout.LayoutParams(widthTwo, heightTwo);
                    params2s.setMargins(leftTwo, topTwo, 0, 0);
                    rl_tu_002.setLayoutParams(params2s);
                } else {
                    widthTwo = (int) (scenePicListNewTwo.getWidth() * getx);
                    heightTwo = widthTwo;
                    leftTwo = (int) (scenePicListNewTwo.getLeft() * getx);
                    topTwo = (int) ((scenePicListNewTwo.getHeight() * getx / 2 - heightTwo / 2) + scenePicListNewTwo.getTop() * getx);
                    RelativeLayout.LayoutParams params2s = new RelativeLayout.LayoutParams(widthTwo, heightTwo);
                    params2s.setMargins(leftTwo, topTwo, 0, 0);
                    rl_tu_002.setLayoutParams(params2s);
                }

            }


            //判断是否有第三张图
            if (type==3||type==4){
                // Types 3 and 4 expect tuThree to be set, so datalist came from pos3 or pos4 and
                // has a third slot.
                ScenePicListNew scenePicListNewThree=datalist.get(2);
                if (xThree>yThree){
                    if (!noScene){
                        Picasso.with(this).load(data.getAttach_url()).resize(UnitSociax.getWindowWidth(this), UnitSociax.getWindowWidth(this) * data.getAttach_height() / data.getAttach_width()).into(image_zhu);
                    }
                    if ((float)xThree / yThree < (float) scenePicListNewThree.getWidth() / scenePicListNewThree.getHeight()) {
                        heightThree = (int) (scenePicListNewThree.getHeight() * getx);
                        widthThree = (int)(heightThree * ((float) xThree / yThree));
                        leftThree = (int) ((scenePicListNewThree.getLeft() + scenePicListNewThree.getWidth() / 2) * getx-widthThree/2);
                        topThree = (int) ((scenePicListNewThree.getTop() + scenePicListNewThree.getHeight() / 2) * getx-heightThree/2);
                        RelativeLayout.LayoutParams params3s = new RelativeLayout.LayoutParams(widthThree,heightThree);
                        params3s.setMargins(leftThree,topThree, 0, 0);
                        rl_tu_003.setLayoutParams(params3s);
                    } else {
                        widthThree = (int) (scenePicListNewThree.getWidth() * getx);
                        heightThree = (int) (widthThree *((float) yThree / xThree));
                        leftThree = (int) (scenePicListNewThree.getLeft() * getx);
                        topThree = (int) ((scenePicListNewThree.getHeight() * getx / 2 - heightThree/2) + scenePicListNewThree.getTop() * getx);
                        RelativeLayout.LayoutParams params3s = new RelativeLayout.LayoutParams(widthThree,heightThree);
                        params3s.setMargins(leftThree,topThree, 0, 0);
                        rl_tu_003.setLayoutParams(params3s);
                    }

                }else if (xThree<yThree){
                    if (!noScene){
                        Picasso.with(this).load(data.getAttach_url()).resize(UnitSociax.getWindowWidth(this), UnitSociax.getWindowWidth(this) * data.getAttach_height() / data.getAttach_width()).into(image_zhu);
                    }
                    if ((float)xThree / yThree < (float) scenePicListNewThree.getWidth() / scenePicListNewThree.getHeight()) {
                        heightThree = (int) (scenePicListNewThree.getHeight() * getx);
                        widthThree = (int)(heightThree * ((float) xThree / yThree));
                        leftThree = (int) ((scenePicListNewThree.getLeft() + scenePicListNewThree.getWidth() / 2) * getx-widthThree/2);
                        topThree = (int) ((scenePicListNewThree.getTop() + scenePicListNewThree.getHeight() / 2) * getx-heightThree/2);
                        RelativeLayout.LayoutParams params3s = new RelativeLayout.LayoutParams(widthThree,heightThree);
                        params3s.setMargins(leftThree,topThree, 0, 0);
                        rl_tu_003.setLayoutParams(params3s);
                    } else {
                        widthThree = (int) (scenePicListNewThree.getWidth() * getx);
                        heightThree = (int) (widthThree *((float) yThree / xThree));
                        leftThree = (int) (scenePicListNewThree.getLeft() * getx);
                        topThree = (int) ((scenePicListNewThree.getHeight() * getx / 2 - heightThree/2) + scenePicListNewThree.getTop() * getx);
                        RelativeLayout.LayoutParams params3s = new RelativeLayout.LayoutParams(widthThree,heightThree);
                        params3s.setMargins(leftThree,topThree, 0, 0);
                        rl_tu_003.setLayoutParams(params3s);
                    }
                }else{
                    if ((float)xThree / yThree < (float) scenePicListNewThree.getWidth() / scenePicListNewThree.getHeight()) {
                        heightThree = (int) (scenePicListNewThree.getHeight() * getx);
                        widthThree = heightThree;
                        leftThree = (int) ((scenePicListNewThree.getLeft() + scenePicListNewThree.getWidth() / 2) * getx-widthThree/2);
                        topThree = (int) ((scenePicListNewThree.getTop() + scenePicListNewThree.getHeight() / 2) * getx-heightThree/2);
                        RelativeLayout.LayoutParams params3s = new RelativeLayout.LayoutParams(widthThree,heightThree);
                        params3s.setMargins(leftThree,topThree, 0, 0);
                        rl_tu_003.setLayoutParams(params3s);
                    } else {
                        widthThree = (int) (scenePicListNewThree.getWidth() * getx);
                        heightThree = widthThree;
                        leftThree = (int) (scenePicListNewThree.getLeft() * getx);
                        topThree = (int) ((scenePicListNewThree.getHeight() * getx / 2 - heightThree/2) + scenePicListNewThree.getTop() * getx);
                        RelativeLayout.LayoutParams params3s = new RelativeLayout.LayoutParams(widthThree,heightThree);
                        params3s.setMargins(leftThree,topThree, 0, 0);
                        rl_tu_003.setLayoutParams(params3s);
                    }
                }
            }

            if (type==4){//判断是否有第4张图
                // Type 4 expects tuFour, so datalist came from pos4 and has a fourth slot; the fit
                // rules are the same.
                ScenePicListNew scenePicListNewFour=datalist.get(3);

                if (xFour>yFour){
                    if (!noScene){
                        Picasso.with(this).load(data.getAttach_url()).resize(UnitSociax.getWindowWidth(this), UnitSociax.getWindowWidth(this) * data.getAttach_height() / data.getAttach_width()).into(image_zhu);
                    }
                    if ((float) xFour / yFour < (float) scenePicListNewFour.getWidth() / scenePicListNewFour.getHeight()) {
                        heightFour = (int) (scenePicListNewFour.getHeight() * getx);
                        widthFour = (int) (heightFour * ((float) xFour / yFour));
                        leftFour = (int) ((scenePicListNewFour.getLeft() + scenePicListNewFour.getWidth() / 2) *getx - widthFour / 2);
                        topFour = (int) ((scenePicListNewFour.getTop() + scenePicListNewFour.getHeight() / 2) * getx - heightFour / 2);
                        RelativeLayout.LayoutParams params4s = new RelativeLayout.LayoutParams(widthFour, heightFour);
                        params4s.setMargins(leftFour, topFour, 0, 0);
                        rl_tu_004.setLayoutParams(params4s);
                    } else {
                        widthFour = (int) (scenePicListNewFour.getWidth() * getx);
                        heightFour = (int) (widthFour * ((float) yFour / xFour));
                        leftFour = (int) (scenePicListNewFour.getLeft() * getx);
                        topFour = (int) (scenePicListNewFour.getHeight() * getx / 2 - heightFour / 2 + scenePicListNewFour.getTop()*getx);
                        RelativeLayout.LayoutParams params4s = new RelativeLayout.LayoutParams(widthFour, heightFour);
                        params4s.setMargins(leftFour, topFour, 0, 0);
                        rl_tu_004.setLayoutParams(params4s);
                    }

                }else if (xFour<yFour){
                    if (!noScene){
                        Picasso.with(this).load(data.getAttach_url()).resize(UnitSociax.getWindowWidth(this), UnitSociax.getWindowWidth(this) * data.getAttach_height() / data.getAttach_width()).into(image_zhu);
                    }
                    if ((float) xFour / yFour < (float) scenePicListNewFour.getWidth() / scenePicListNewFour.getHeight()) {
                        heightFour = (int) (scenePicListNewFour.getHeight() * getx);
                        widthFour = (int) (heightFour * ((float) xFour / yFour));
                        leftFour = (int) ((scenePicListNewFour.getLeft() + scenePicListNewFour.getWidth() / 2) *getx - widthFour / 2);
                        topFour = (int) ((scenePicListNewFour.getTop() + scenePicListNewFour.getHeight() / 2) * getx - heightFour / 2);
                        RelativeLayout.LayoutParams params4s = new RelativeLayout.LayoutParams(widthFour, heightFour);
                        params4s.setMargins(leftFour, topFour, 0, 0);
                        rl_tu_004.setLayoutParams(params4s);
                    } else {
                        widthFour = (int) (scenePicListNewFour.getWidth() * getx);
                        heightFour = (int) (widthFour * ((float) yFour / xFour));
                        leftFour = (int) (scenePicListNewFour.getLeft() * getx);
                        topFour = (int) (scenePicListNewFour.getHeight() * getx / 2 - heightFour / 2 + scenePicListNewFour.getTop() * getx);
                        RelativeLayout.LayoutParams params4s = new RelativeLayout.LayoutParams(widthFour, heightFour);
                        params4s.setMargins(leftFour, topFour, 0, 0);
                        rl_tu_004.setLayoutParams(params4s);
                    }

                }else{
                    if (!noScene){
                        Picasso.with(this).load(data.getAttach_url()).resize(UnitSociax.getWindowWidth(this), UnitSociax.getWindowWidth(this) * data.getAttach_height() / data.getAttach_width()).into(image_zhu);
                    }
                    if ((float) xFour / yFour < (float) scenePicListNewFour.getWidth() / scenePicListNewFour.getHeight()) {
                        heightFour = (int) (scenePicListNewFour.getHeight() * getx);
                        widthFour = heightFour;
                        leftFour = (int) ((scenePicListNewFour.getLeft() + scenePicListNewFour.getWidth() / 2) *getx - widthFour / 2);
                        topFour = (int) ((scenePicListNewFour.getTop() + scenePicListNewFour.getHeight() / 2) * getx - heightFour / 2);
                        RelativeLayout.LayoutParams params4s = new RelativeLayout.LayoutParams(widthFour, heightFour);
                        params4s.setMargins(leftFour, topFour, 0, 0);
                        rl_tu_004.setLayoutParams(params4s);
                    } else {
                        widthFour = (int) (scenePicListNewFour.getWidth() * getx);
                        heightFour = widthFour;
                        leftFour = (int) (scenePicListNewFour.getLeft() * getx);
                        topFour = (int) (scenePicListNewFour.getHeight() * getx / 2 - heightFour / 2 + scenePicListNewFour.getTop() * getx);
                        RelativeLayout.LayoutParams params4s = new RelativeLayout.LayoutParams(widthFour, heightFour);
                        params4s.setMargins(leftFour, topFour, 0, 0);
                        rl_tu_004.setLayoutParams(params4s);
                    }
                }
            }

            // Borders are rebuilt only once the border list has arrived. tuScene is raised before
            // each build so the spacing redraw that follows keeps the margins just computed;
            // kazhiJuli* clears it after each picture, hence each delayed runnable raises it
            // again.
            if(ObjectUtils.isNotEmpty(list_GsonKuang)){
                tuScene=true;
                if(type==2){
                    placeNewOne(list_GsonKuang.get(click));
                    shandler.postDelayed(new Runnable() {

                        public void run() {
                            tuScene=true;
                            placeNewTwo(list_GsonKuang.get(click));
                        }
                    }, 1000);
                }else if(type==3){
                    placeNewOne(list_GsonKuang.get(click));
                    shandler.postDelayed(new Runnable() {

                        public void run() {
                            tuScene=true;
                            placeNewTwo(list_GsonKuang.get(click));
                        }
                    }, 1000);
                    shandler.postDelayed(new Runnable() {

                        public void run() {
                            tuScene=true;
                            placeNewThree(list_GsonKuang.get(click));
                        }
                    }, 2000);
                }else if(type==4){
                    placeNewOne(list_GsonKuang.get(click));
                    shandler.postDelayed(new Runnable() {

                        public void run() {
                            tuScene=true;
                            placeNewTwo(list_GsonKuang.get(click));
                        }
                    }, 1000);
                    shandler.postDelayed(new Runnable() {

                        public void run() {
                            tuScene=true;
                            placeNewThree(list_GsonKuang.get(click));
                        }
                    }, 2000);
                    shandler.postDelayed(new Runnable() {

                        public void run() {
                            tuScene=true;
                            placeNewFour(list_GsonKuang.get(click));
                        }
                    }, 3000);

                }

            }

            imageWidth=image_zhu_tu_001.getWidth();
            imageHeight=image_zhu_tu_001.getHeight();
            changHeight=image_zhu.getHeight();
        }
    }

	/**
	 * 3张图
	 * @param bean
	 * @param position
	 */
	private void three(MoreSceneFreeList bean , final int position){
		// Places three slot rectangles from pos3 at index position, scaled by the width field over
		// the scene width, shows the third container and hides the fourth. Unlike two(), it does
		// not fit the pictures or rebuild borders.
		if (null != bean.getPos_json ()){
			sum = 3;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (
					width,
					width * bean.getAttach_height () / bean.getAttach_width ());
			//主图设置
			rl_top_header.setLayoutParams (params);
			// li_top's top margin is half the gap between screen width times 1034/750 and the
			// scene's screen height; for example 1080 px and a 1000 by 1200 scene give (1488 -
			// 1296) / 2 = 96, and a gap of 0 or less gives 0.
			int wid = UnitSociax.getWindowWidth (this) * 1034 / 750 - UnitSociax.getWindowWidth (this) * bean.getAttach_height () / bean.getAttach_width ();
			int height = wid / 2;
			if (0 < height){
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) li_top.getLayoutParams ();
				layoutParams.setMargins (0, height, 0, 0);
				li_top.setLayoutParams (layoutParams);
			}else{
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) li_top.getLayoutParams ();
				layoutParams.setMargins (0, 0, 0, 0);
				li_top.setLayoutParams (layoutParams);
			}
			Picasso.with (ActivityMoreScene.this).load (bean.getAttach_url ()).into (image_zhu);
			List<ScenePicListNew> pos = bean.getPos_json ().getPos3 ().get (position);
			// 子图设置
			final double bili = (double) width / bean.getAttach_width ();
			RelativeLayout.LayoutParams params_001 = new RelativeLayout.LayoutParams (
					(int) (pos.get (0).getWidth () * bili +2),
					(int) (pos.get (0).getHeight () * bili +2)
			);
			params_001.setMargins ((int) (pos.get (0).getLeft () * bili), (int) (pos.get (0).getTop () * bili), 0, 0);
			rl_tu_001.setLayoutParams (params_001);
			//2
			rl_tu_002.setVisibility (View.VISIBLE);
			RelativeLayout.LayoutParams params_002 = new RelativeLayout.LayoutParams (
					(int) (pos.get (1).getWidth () * bili +2),
					(int) (pos.get (1).getHeight () * bili +2)
			);
			params_002.setMargins ((int) (pos.get (1).getLeft () * bili), (int) (pos.get (1).getTop () * bili), 0, 0);
			rl_tu_002.setLayoutParams (params_002);
			//3

			rl_tu_003.setVisibility (View.VISIBLE);
			RelativeLayout.LayoutParams params_003 = new RelativeLayout.LayoutParams (
					(int) (pos.get (2).getWidth () * bili +2),
					(int) (pos.get (2).getHeight () * bili +2)
			);
			params_003.setMargins ((int) (pos.get (2).getLeft () * bili), (int) (pos.get (2).getTop () * bili), 0, 0);
			rl_tu_003.setLayoutParams (params_003);
			//4
			rl_tu_004.setVisibility (View.GONE);
		}
	}

	/**
	 * 四张图
	 * @param bean
	 * @param position
	 */
	private void four(MoreSceneFreeList bean , final int position){
		// Same as three() with the four-slot list pos4, showing all four containers.
		if (null != bean.getPos_json ()){
			sum = 4;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (
					width,
					width * bean.getAttach_height () / bean.getAttach_width ());
			//主图设置
			rl_top_header.setLayoutParams (params);
			int wid = UnitSociax.getWindowWidth (this) * 1034 / 750 - UnitSociax.getWindowWidth (this) * bean.getAttach_height () / bean.getAttach_width ();
			int height = wid / 2;
			if (0 < height){
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) li_top.getLayoutParams ();
				layoutParams.setMargins (0, height, 0, 0);
				li_top.setLayoutParams (layoutParams);
			}else{
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) li_top.getLayoutParams ();
				layoutParams.setMargins (0, 0, 0, 0);
				li_top.setLayoutParams (layoutParams);
			}
			Picasso.with (ActivityMoreScene.this).load (bean.getAttach_url ()).into (image_zhu);
			List<ScenePicListNew> pos = bean.getPos_json ().getPos4 ().get (position);
			// 子图设置
			final double bili = (double) width / bean.getAttach_width ();
			RelativeLayout.LayoutParams params_001 = new RelativeLayout.LayoutParams (
					(int) (pos.get (0).getWidth () * bili +2),
					(int) (pos.get (0).getHeight () * bili +2)
			);
			params_001.setMargins ((int) (pos.get (0).getLeft () * bili), (int) (pos.get (0).getTop () * bili), 0, 0);
			rl_tu_001.setLayoutParams (params_001);
			//2
			rl_tu_002.setVisibility (View.VISIBLE);
			RelativeLayout.LayoutParams params_002 = new RelativeLayout.LayoutParams (
					(int) (pos.get (1).getWidth () * bili +2),
					(int) (pos.get (1).getHeight () * bili +2)
			);
			params_002.setMargins ((int) (pos.get (1).getLeft () * bili), (int) (pos.get (1).getTop () * bili), 0, 0);
			rl_tu_002.setLayoutParams (params_002);
			//3

			rl_tu_003.setVisibility (View.VISIBLE);
			RelativeLayout.LayoutParams params_003 = new RelativeLayout.LayoutParams (
					(int) (pos.get (2).getWidth () * bili +2),
					(int) (pos.get (2).getHeight () * bili +2)
			);
			params_003.setMargins ((int) (pos.get (2).getLeft () * bili), (int) (pos.get (2).getTop () * bili), 0, 0);
			rl_tu_003.setLayoutParams (params_003);
			//4

			rl_tu_004.setVisibility (View.VISIBLE);
			RelativeLayout.LayoutParams params_004 = new RelativeLayout.LayoutParams (
					(int) (pos.get (3).getWidth () * bili +2),
					(int) (pos.get (3).getHeight () * bili +2)
			);
			params_004.setMargins ((int) (pos.get (3).getLeft () * bili), (int) (pos.get (3).getTop () * bili), 0, 0);
			rl_tu_004.setLayoutParams (params_004);
		}
	}

	/**
	 * Highlights the tab whose view is passed and greys the other two; any other view id changes
	 * nothing.
	 */
	private void tvColor(TextView view){
		switch (view.getId ()) {
			case R.id.tv_changjing:
				//tab
				tv_changjing.setTextColor (getResources ().getColor (R.color.shop_tab_coint));
				tv_kuang.setTextColor (getResources ().getColor (R.color.trans_fant_color));
				tv_zhi.setTextColor (getResources ().getColor (R.color.trans_fant_color));

				break;

			case R.id.tv_kuang:
				tv_changjing.setTextColor (getResources ().getColor (R.color.trans_fant_color));
				tv_kuang.setTextColor (getResources ().getColor (R.color.shop_tab_coint));
				tv_zhi.setTextColor (getResources ().getColor (R.color.trans_fant_color));
				break;

			case R.id.tv_zhi:

				tv_changjing.setTextColor (getResources ().getColor (R.color.trans_fant_color));
				tv_kuang.setTextColor (getResources ().getColor (R.color.trans_fant_color));
				tv_zhi.setTextColor (getResources ().getColor (R.color.shop_tab_coint));
				break;


		}
	}

	/**
	 * Downloads the border image into the external cache as an MD5-named .9.png when absent and
	 * decodes it on a worker thread. On the UI thread it becomes a nine-patch background on all
	 * four border views when its chunk is a valid nine-patch chunk. Errors are printed and
	 * otherwise ignored.
	 */
	public void place(final String kuang){
		Thread thread = new Thread (new Runnable () {
			@Override
			public void run() {
				Bitmap br;
				File directory = new File(Environment.getExternalStorageDirectory(), ".zhenji_kuang");
				// 路径不存在
				if (!directory.exists()) {
					directory.mkdirs();
				}
				try {
					// The MD5 of the URL gives each border a stable cache name, so a border is
					// downloaded once and read from the file after that.
					String md5 = UnitSociax.string2MD5(kuang);
					// 图片名
					String filepath = Environment.getExternalStorageDirectory() + "/" + ".zhenji_kuang" + "/" + md5+".9.png";
					File file = new File(filepath);
					if (!file.exists()) {
						UnitSociax.saveUrlImg(kuang,filepath);
					}
					Uri uri = Uri.fromFile(new File(filepath));
					br = MediaStore.Images.Media.getBitmap(getContentResolver (), uri);
					final Bitmap finalBitmap = br;
					runOnUiThread (new Runnable () {
						@Override
						public void run() {
							byte[] chunk = finalBitmap.getNinePatchChunk ();
							if (NinePatch.isNinePatchChunk (chunk)){
								image_kuang_001.setBackgroundDrawable (new NinePatchDrawable (getResources (), finalBitmap, chunk,NinePatchHelper.NinePatchChunk.deserialize (chunk).mPaddings, null));
								image_kuang_002.setBackgroundDrawable (new NinePatchDrawable (getResources (), finalBitmap, chunk,NinePatchHelper.NinePatchChunk.deserialize (chunk).mPaddings, null));
								image_kuang_003.setBackgroundDrawable (new NinePatchDrawable (getResources (), finalBitmap, chunk,NinePatchHelper.NinePatchChunk.deserialize (chunk).mPaddings, null));
								image_kuang_004.setBackgroundDrawable (new NinePatchDrawable (getResources (), finalBitmap, chunk,NinePatchHelper.NinePatchChunk.deserialize (chunk).mPaddings, null));
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start ();

	}


    /**
     * Builds the first picture's border on a worker thread: the border image is fetched or read
     * from the cache, border_params give thicknesses and insets, the picture at image is decoded,
     * a scale factor is chosen, and the border is cut into corners and strips and drawn at that
     * scale. The UI part then sets the seekbars and draws the final composite through kazhiJuli or
     * progressBar.
     */
    public void placeNewOne(final GsonKuang data) {

        if (ObjectUtils.isEmpty(data)) return;
        // Resetting the previous spacing to 0 makes the next kazhiJuli treat the whole spacing as
        // a change and move the margins by half of it, unless tuScene holds them.
        progressJuliOld = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(Environment.getExternalStorageDirectory(), ".zhenji_kuang");
                if (!file.exists()) {
                    file.mkdirs();
                }

                try {

                    String attach_url = data.getAttach_url();
                    String s1 = UnitSociax.string2MD5(attach_url);
                    String s =Environment.getExternalStorageDirectory() + "/.zhenji_kuang/" + s1+".png";
                    if (!new File(s).exists()) {
                        UnitSociax.saveUrlImg(attach_url, s);
                    }
                    Uri fileUri = Uri.fromFile(new File(s));
                    // border_params is a JSON array of two arrays, each in [top, bottom, left,
                    // right] order: thicknesses first, insets second. Parsing afresh on every
                    // build means the scaled values written back at the end never compound.
                    List<JSONArray> list = JSON.parseArray(data.getBorder_params(), JSONArray.class);
                    JSONArray jsonArray = list.get(0);
                    integerList = JSON.parseArray(JSON.toJSONString(jsonArray), Integer.class);
                    JSONArray jsonArray1 = list.get(1);
                    integerListTwo = JSON.parseArray(JSON.toJSONString(jsonArray1), Integer.class);
                    mainImg = ImageUtils.getBitmap(image);

                    float newP = 1.0f;
                    // width is 0 until a container size has been recorded; then the factor stays 1
                    // and the border is drawn at its own pixel size.
                    if (width > 0) {
                        //1.首先根据比例算出 手机实际屏幕宽所占的比例
                        if (!huanKuang) {
                            // Without a swap the factor fits the border-plus-picture width to the
                            // current container width.
                            width = rl_tu_001.getWidth();
                            height = rl_tu_001.getHeight();
                        }
                        if (huanKuang) {
                            if (huanNewP == 0) {
                                int height = mainImg.getHeight();
                                int width = mainImg.getWidth();
                                int min = 0;
                                if (height > width) {
                                    min = width / 2;
                                } else {
                                    min = height / 2;
                                }
                                // For example a container 450 wide, a picture 1000 wide and insets
                                // of 100 each give 450 / 1200 = 0.375.
                                newP = ((float) (ActivityMoreScene.this.width) / (mainImg.getWidth() + integerListTwo.get(2) + integerListTwo.get(3)));
                            } else {
                                newP = huanNewP;
                            }
                            tuScene = true;
                            huanKuang = false;
                        } else {
                            int height = mainImg.getHeight();
                            int width = mainImg.getWidth();
                            int min = 0;
                            if (height > width) {
                                min = width / 2;
                            } else {
                                min = height / 2;
                            }
                            newP = ((float) (ActivityMoreScene.this.width) / (mainImg.getWidth() + integerListTwo.get(2) + integerListTwo.get(3)));
                        }


                        huanNewP = newP;
                        if (type == 3) {
                            // Three-picture layouts fit to at least 330 px and four-picture ones
                            // to at least 250 px; for example width 300 with type 3 and the same
                            // picture gives 330 / 1200 = 0.275.
                            if (width < 330) {
                                newP = ((float) (330) / (mainImg.getWidth() + integerListTwo.get(2) + integerListTwo.get(3)));
                                huanNewP = newP;
                            }
                        } else if (type == 4) {
                            if (width < 250) {
                                newP = ((float) (250) / (mainImg.getWidth() + integerListTwo.get(2) + integerListTwo.get(3)));
                                huanNewP = newP;
                            }
                        }

                        int widthpx = width;
                        int heightpx = height;

                        int width = ActivityMoreScene.this.width;
                        int height = ActivityMoreScene.this.height;

                        int proportionWidth = width;
                        int proportionHeight = height;
                    }


                    ContentResolver cr = getContentResolver();
                    // The cached file is decoded and copied to a mutable ARGB_8888 bitmap before
                    // slicing.
                    Bitmap m = MediaStore.Images.Media.getBitmap(cr, fileUri);
                    Bitmap bitmap1 = m.copy(Bitmap.Config.ARGB_8888, true);
                    Gson gson = new Gson();

                    int width = bitmap1.getWidth(); //得到原图片的 宽 和 高
                    int height = bitmap1.getHeight();

                    //新坐标按比例获取
                    int newX2 = BigDecimal.valueOf(integerListTwo.get(2)).multiply(new BigDecimal(newP)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int newY2 = BigDecimal.valueOf(integerListTwo.get(0)).multiply(new BigDecimal(newP)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int newYUp2 = BigDecimal.valueOf(integerListTwo.get(3)).multiply(new BigDecimal(newP)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int newYDown2 = BigDecimal.valueOf(integerListTwo.get(1)).multiply(new BigDecimal(newP)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

                    //旧的坐标按比例获取
                    int newX = BigDecimal.valueOf(integerList.get(2)).multiply(new BigDecimal(newP)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int newYUp = BigDecimal.valueOf(integerList.get(3)).multiply(new BigDecimal(newP)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int newY = BigDecimal.valueOf(integerList.get(0)).multiply(new BigDecimal(newP)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int newYDown = BigDecimal.valueOf(integerList.get(1)).multiply(new BigDecimal(newP)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    //上分割
                    Bitmap bitmap2 = Bitmap.createBitmap(bitmap1, 0, 0, integerListTwo.get(2), integerListTwo.get(0));
                    // bitmap3 and bitmap8 are the top and bottom strips between the corners,
                    // bitmap5 and bitmap6 the left and right strips between them.
                    Bitmap bitmap3 = Bitmap.createBitmap(bitmap1, integerList.get(2), 0, width - integerList.get(2) - integerList.get(3), integerList.get(0));
                    Bitmap bitmap4 = Bitmap.createBitmap(bitmap1, width - integerListTwo.get(3), 0, integerListTwo.get(3), integerListTwo.get(0));
                    //中分割
                    Bitmap bitmap5 = Bitmap.createBitmap(bitmap1, 0, integerList.get(0), integerList.get(2), height - integerList.get(0) - integerList.get(1));
                    Bitmap bitmap6 = Bitmap.createBitmap(bitmap1, width - integerList.get(3), integerList.get(0), integerList.get(3), height - integerList.get(0) - integerList.get(1));
                    //下分割
                    Bitmap bitmap7 = Bitmap.createBitmap(bitmap1, 0, height - integerListTwo.get(1), integerListTwo.get(2), integerListTwo.get(1));
                    Bitmap bitmap8 = Bitmap.createBitmap(bitmap1, integerList.get(2), height - integerList.get(1), width - integerList.get(2) - integerList.get(3), integerList.get(1));
                    Bitmap bitmap9 = Bitmap.createBitmap(bitmap1, width - integerListTwo.get(3), height - integerListTwo.get(1), integerListTwo.get(3), integerListTwo.get(1));

                    //主照片缩放后的宽高
                    int w1 = (int) (mainImg.getWidth() * newP);
                    int h1 = (int) (mainImg.getHeight() * newP);

                    // Corners are cut at full size and then scaled by newP into their fields,
                    // where the renderers reuse them.
                    bitmap1New = Bitmap.createBitmap(bitmap1, 0, 0, integerList.get(2), integerList.get(0));
                    bitmap3New = Bitmap.createBitmap(bitmap1, width - integerList.get(3), 0, integerList.get(3), integerList.get(0));
                    bitmap6New = Bitmap.createBitmap(bitmap1, 0, height - integerList.get(1), integerList.get(2), integerList.get(1));
                    bitmap8New = Bitmap.createBitmap(bitmap1, width - integerList.get(3), height - integerList.get(1), integerList.get(3), integerList.get(1));
                    bitmap1New = ImageUtils.scale(bitmap1New, newP, newP);
                    bitmap3New = ImageUtils.scale(bitmap3New, newP, newP);
                    bitmap6New = ImageUtils.scale(bitmap6New, newP, newP);
                    bitmap8New = ImageUtils.scale(bitmap8New, newP, newP);
                    // Strips are first stretched to the unscaled composite size and then scaled by
                    // newP, so they match the scaled corners.
                    newW = integerListTwo.get(2) + integerListTwo.get(3) + mainImg.getWidth();
                    newH = integerListTwo.get(0) + integerListTwo.get(1) + mainImg.getHeight();
                    scaleBitmap2 = ImageUtils.scale(bitmap3, newW - integerList.get(2) - integerList.get(3), bitmap3.getHeight());
                    scaleBitmap7 = ImageUtils.scale(bitmap8, newW - integerList.get(2) - integerList.get(3), bitmap8.getHeight());
                    scaleBitmap4 = ImageUtils.scale(bitmap5, bitmap5.getWidth(), newH - bitmap1New.getHeight() - bitmap6New.getHeight());
                    scaleBitmap5 = ImageUtils.scale(bitmap6, bitmap6.getWidth(), newH - bitmap3New.getHeight() - bitmap8New.getHeight());
                    scaleBitmap2 = ImageUtils.scale(scaleBitmap2, newP, newP);
                    scaleBitmap7 = ImageUtils.scale(scaleBitmap7, newP, newP);
                    scaleBitmap4 = ImageUtils.scale(scaleBitmap4, newP, newP);
                    scaleBitmap5 = ImageUtils.scale(scaleBitmap5, newP, newP);
                    // Final size is the scaled insets plus the scaled picture; for example 38 + 38
                    // + 375 = 451 wide.
                    newW = newX2 + newYUp2 + w1;
                    newH = newY2 + newYDown2 + h1;
                    newBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(newBitmap);
                    Paint paint = new Paint();
                    paint.setColor(Color.TRANSPARENT);
                    canvas.drawRect(new Rect(0, 0, newW, newH), paint);
                    scaleImgNow = ImageUtils.scale(mainImg, newP, newP);
                    canvas.drawBitmap(scaleImgNow, newX2, newY2, null);
                    canvas.drawBitmap(scaleBitmap2, bitmap1New.getWidth() + 0, 0, null);
                    canvas.drawBitmap(scaleBitmap4, 0, bitmap1New.getHeight(), null);
                    canvas.drawBitmap(scaleBitmap5, newW - newYUp, bitmap1New.getHeight(), null);
                    canvas.drawBitmap(scaleBitmap7, bitmap1New.getWidth(), newH - newYDown, null);
                    canvas.drawBitmap(bitmap1New, 0, 0, null);
                    canvas.drawBitmap(bitmap3New, newW - newYUp, 0, null);
                    canvas.drawBitmap(bitmap6New, 0, newH - newYDown, null);
                    canvas.drawBitmap(bitmap8New, newW - newYUp, newH - newYDown, null);

                    // The lists now hold scaled pixels, which kazhiJuli and the scale methods rely
                    // on.
                    integerListTwo.set(0, newY2);
                    integerListTwo.set(1, newYDown2);
                    integerListTwo.set(2, newX2);
                    integerListTwo.set(3, newYUp2);

                    integerList.set(0, newY);
                    integerList.set(1, newYDown);
                    integerList.set(2, newX);
                    integerList.set(3, newYUp);

                    bitmap2.recycle();
                    bitmap3.recycle();
                    bitmap4.recycle();
                    bitmap5.recycle();
                    bitmap6.recycle();
                    bitmap7.recycle();
                    bitmap8.recycle();
                    bitmap9.recycle();

                    // common compares the scaled bottom thickness with the scaled bottom inset.
                    common = integerList.get(1).equals(integerListTwo.get(1));


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            int bar;
                            // The starting border-scale position is 25 when common holds and 50
                            // otherwise; progressBar maps both to scaleNew 0.5.
                            if (common) {
                                progress_two.setProgress(25);
                                bar = 25;
                            } else {
                                progress_two.setProgress(50);
                                bar = 50;
                            }
                            // The spacing bar's maximum is half the picture's shorter side and it
                            // starts at a twelfth of that; for example a 1000 by 1500 picture
                            // gives maximum 500 and progress 41. After a pinch the saved maximum
                            // is restored instead, and with tuScene the stored spacing is kept.
                            int h = mainImg.getHeight();
                            int w = mainImg.getWidth();
                            int half;
                            if (h > w) {
                                half = w / 2;
                            } else {
                                half = h / 2;
                            }
                            if (!tuScene) {
                                if (touch == true) {
                                    progress.setMax(maxOne / 1);
                                    touch = false;
                                } else {
                                    progress.setMax(half);
                                    progress.setProgress(half / 12);
                                }
                            } else {
                                progress.setProgress(progressOne);
                            }
                            // With the spacing bar hidden the composite is redrawn at once with
                            // the current scaleNew; otherwise progressBar first resets scaleNew
                            // from the starting position and then redraws.
                            if (progress.getVisibility() == View.GONE) {
                                kazhiJuli(progressOne);
                            } else {
                                progressBar(bar, progressOne);
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

	/**
	 * Converts a border-scale position into scaleNew and redraws the selected picture through its
	 * kazhiJuli version at its stored spacing. With common, 0 to 50 maps to 0 to 1 and 50 to 100
	 * to 1 to 2; without it 0 to 100 maps to 0 to 1.
	 */
	private void progressBar(int progress, int tag){
		if(common){
			if(progress >=50){
				// For example position 75 gives (75 - 50) / 50 + 1 = 1.5, and position 50 gives
				// exactly 1.
				float  a= progress;
				// 50..100 maps onto a scale of 1.0..2.0
				scaleNew = (a - 50)/50.0f+1.0f;

				if (progressOne!=0){

					if (selectType==1){
						int progressJuliOld  = progressOne;
						kazhiJuli(progressJuliOld);
					}else if (selectType==2){
						int progressJuliOldTwo = progressTwo;
						kazhiJuliTwo(progressJuliOldTwo);
					}else if (selectType==3){
						int progressJuliOldThree = progressThree;
						kazhiJuliThree(progressJuliOldThree);
					}else if (selectType==4){
						int progressJuliOld = progressFour;
						kazhiJuliFour(progressJuliOld);
					}

				}else{
					 if (selectType==1){
						int progressJuliOld  = progressOne;
						kazhiJuli(progressJuliOld);
					}else if (selectType==2){
						int progressJuliOldTwo = progressTwo;
						kazhiJuliTwo(progressJuliOldTwo);
					}else if (selectType==3){
						int progressJuliOldThree = progressThree;
						kazhiJuliThree(progressJuliOldThree);
					}else if (selectType==4){
						int progressJuliOld = progressFour;
						kazhiJuliFour(progressJuliOld);
					}

				}

			}else{//第一段

				float  a= progress;
				// 0..50 maps onto a scale of 0.0..1.0, small non-zero values are held at 0.1
				scaleNew = a/50.0f;
				// For example 30 gives 0.6, positions 1 to 5 are held at 0.1 and 0 gives 0, which
				// hides the border.
				if (progress<=5){

					if (progress==0){
						scaleNew = 0.0f;
					}else{
						scaleNew = 0.1f;
					}

				}

				if (progressOne!=0){

					if (selectType==1){
						int progressJuliOld  = progressOne;
						kazhiJuli(progressJuliOld);
					}else if (selectType==2){
						int progressJuliOldTwo = progressTwo;
						kazhiJuliTwo(progressJuliOldTwo);
					}else if (selectType==3){
						int progressJuliOldThree = progressThree;
						kazhiJuliThree(progressJuliOldThree);
					}else if (selectType==4){

						int progressJuliOld = progressFour;
						kazhiJuliFour(progressJuliOld);
					}

				}else{


					if (selectType==1){
						int progressJuliOld  = progressOne;
						kazhiJuli(progressJuliOld);
					}else if (selectType==2){
						int progressJuliOldTwo = progressTwo;
						kazhiJuliTwo(progressJuliOldTwo);
					}else if (selectType==3){
						int progressJuliOldThree = progressThree;
						kazhiJuliThree(progressJuliOldThree);
					}else if (selectType==4){
						int progressJuliOld = progressFour;
						kazhiJuliFour(progressJuliOld);
					}

				}
			}
		}else{//等于false的情况

			float a = progress;
			// Without common the full range maps linearly: 40 gives 0.4, positions 1 to 9 give 0.1
			// and 0 hides the border.
			scaleNew = a/100.0f;
			if (progress<10){

				if (progress==0){
					scaleNew = 0.0f;
				}else{
					scaleNew = 0.1f;
				}

			}
			if (selectType==1){
				int progressJuliOld  = progressOne;
				kazhiJuli(progressJuliOld);
			}else if (selectType==2){
				int progressJuliOldTwo = progressTwo;
				kazhiJuliTwo(progressJuliOldTwo);
			}else if (selectType==3){
				int progressJuliOldThree = progressThree;
				kazhiJuliThree(progressJuliOldThree);
			}else if (selectType==4){

				int progressJuliOld = progressFour;
				kazhiJuliFour(progressJuliOld);
			}

		}

	}

    /**
     * Second picture's border build: the same steps as placeNewOne with the Two/To fields, tuTwo
     * as the picture and huanNewPTwo as the kept scale. It also clears firstNoScen on a first swap
     * in two-picture layouts and shows the shadowed composite before the spacing redraw.
     */
    public void placeNewTwo(final GsonKuang data) {
        // 处理场景信息
        if (ObjectUtils.isEmpty(data)) {
            return;
        }
        // 初始
        progressJuliOldTwo=0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(Environment.getExternalStorageDirectory(), ".zhenji_kuang");
                if (!file.exists()) {
                    file.mkdirs();
                }
                try {
                    String urlPath = data.getAttach_url();
                    urlPath = UnitSociax.string2MD5(urlPath);
                    String filesPath = Environment. getExternalStorageDirectory() + "/.zhenji_kuang/" + urlPath + ".png";
                    File filesPathFile = new File(filesPath);
                    boolean flagPath = false;
                    flagPath = filesPathFile.exists();
                    if (!flagPath) {
                        UnitSociax.saveUrlImg(data.getAttach_url(),filesPath);
                    }
                    Uri imageUri = Uri.fromFile(new File(filesPath));
                    // 获取此场景底下的参数
                    List<JSONArray> jsonArrays1 = JSON.parseArray(data.getBorder_params(), JSONArray.class);
                    // 第一行
                    JSONArray jsonArray = jsonArrays1.get(0);
                    integerListTo = JSON.parseArray(JSON.toJSONString(jsonArray), Integer.class);
                    JSONArray jsonArray2 = jsonArrays1.get(1);
                    // 第二行
                    integerListTwoTo = JSON.parseArray(JSON.toJSONString(jsonArray2), Integer.class);
                    mainImgTwo = ImageUtils.getBitmap(tuTwo);
                    // 边框缩放比例
                    float w = 1.0F;
                    if (widthTwo > 0) {
                        // 重置图片大小
                        if (!huanKuangTwo) {
                            // 不是更换边框
                            widthTwo = rl_tu_002.getWidth();
                            heightTwo = rl_tu_002.getHeight();
                        }
                        // 贴新边框
                        if (huanKuangTwo) {
                            // huanNewPTwo 0 means there is no earlier scale to keep, so the factor
                            // is measured from the container as in the non-swap case.
                            if (huanNewPTwo == 0) {
                                if (type == 2) {
                                    firstNoScen = false;
                                }
                                // 第一次贴边框
                                int newWidth = 0, newHeight = 0;
                                if (mainImgTwo.getHeight() > mainImgTwo.getWidth()) {
                                    newHeight = mainImgTwo.getWidth() / 2;
                                    newWidth = newHeight;
                                } else {
                                    newWidth = mainImgTwo.getHeight() / 2;
                                    newHeight = newWidth;
                                }
                                w = (float) widthTwo
                                        / (mainImgTwo.getWidth() + integerListTwoTo.get(2) + integerListTwoTo.get(3));
                            } else {
                                w = huanNewPTwo;
                            }
                            tuScene = true;
                            huanKuangTwo = false;
                        } else {
                            w = (float) widthTwo
                                    / (mainImgTwo.getWidth() + integerListTwoTo.get(2) + integerListTwoTo.get(3));
                        }
                        huanNewPTwo = w;
                        // 处理尺寸
                        if (type == 3) {
                            // 最小宽度330
                            if (widthTwo < 330) {
                                // Same 330 and 250 px floors as the first picture.
                                huanNewPTwo = 330.0F
                                        / (mainImgTwo.getWidth() + integerListTwoTo.get(2) + integerListTwoTo.get(3));

                                w = huanNewPTwo;
                            }


                        } else if (type == 4) {
                            // 最小宽度250
                            if (widthTwo < 250) {
                                huanNewPTwo = 250.0F
                                        / (mainImgTwo.getWidth() + integerListTwoTo.get(2) + integerListTwoTo.get(3));

                                w = huanNewPTwo;

                            }
                        }
                    }
                    // 处理边框

                    Bitmap bitmapNew = null;

                    bitmapNew = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    bitmapNew = bitmapNew.copy(Bitmap.Config.ARGB_8888, true);
                    Gson gson = new Gson();
                    int newWidthTop = bitmapNew.getWidth(), newSrcHeightTop = bitmapNew.getHeight();
                    int leftDiX, rightDiX, topDiY, bottomDiY, centerLeftDix, centerRightDix, centerTopDix,
                            centerBottomDix;
                    // 左
                    leftDiX = BigDecimal.valueOf(integerListTwoTo.get(2)).multiply(new BigDecimal(w)).setScale(0, 4)
                            .intValue();
                    // 上
                    topDiY = BigDecimal.valueOf(integerListTwoTo.get(0)).multiply(new BigDecimal(w)).setScale(0, 4)
                            .intValue();
                    // 右
                    rightDiX = BigDecimal.valueOf(integerListTwoTo.get(3)).multiply(new BigDecimal(w)).setScale(0, 4)
                            .intValue();
                    // 下
                    bottomDiY = BigDecimal.valueOf(integerListTwoTo.get(1)).multiply(new BigDecimal(w)).setScale(0, 4)
                            .intValue();
                    // centerTopDix and centerRightDix hold the scaled values of entries 3 and 0,
                    // and are written back to those same entries below.
                    centerLeftDix = BigDecimal.valueOf(integerListTo.get(2)).multiply(new BigDecimal(w)).setScale(0, 4)
                            .intValue();
                    centerTopDix = BigDecimal.valueOf(integerListTo.get(3)).multiply(new BigDecimal(w)).setScale(0, 4)
                            .intValue();
                    centerRightDix = BigDecimal.valueOf(integerListTo.get(0)).multiply(new BigDecimal(w)).setScale(0, 4)
                            .intValue();
                    centerBottomDix = BigDecimal.valueOf(integerListTo.get(1)).multiply(new BigDecimal(w)).setScale(0, 4)
                            .intValue();

                    // 将边框图片切成8块

                    Bitmap bitmap2 = Bitmap.createBitmap(bitmapNew, 0, 0, integerListTwoTo.get(2),
                            integerListTwoTo.get(0));

                    Bitmap bitmap3 = Bitmap.createBitmap(bitmapNew, integerListTo.get(2), 0,
                            bitmapNew.getWidth() - integerListTo.get(2)
                                    - integerListTo.get(3),
                            integerListTo.get(0));


                    Bitmap bitmap4 = Bitmap.createBitmap(bitmapNew,
                            bitmapNew.getWidth() - integerListTwoTo.get(3), 0, integerListTwoTo.get(3),
                            integerListTwoTo.get(0));
                    Bitmap bitmap5 = Bitmap.createBitmap(bitmapNew, 0, integerListTo.get(0),
                            integerListTo.get(2), bitmapNew.getHeight() - integerListTo.get(0) - integerListTo.get(1));
                    Bitmap bitmap6 = Bitmap.createBitmap(bitmapNew, bitmapNew.getWidth() - integerListTo.get(3),
                            integerListTo.get(0), integerListTo.get(3),
                            bitmapNew.getHeight() - integerListTo.get(0) - integerListTo.get(1));

                    Bitmap bitmap7 = Bitmap.createBitmap(bitmapNew, 0,
                            bitmapNew.getHeight() - integerListTwoTo.get(1), integerListTwoTo.get(2),
                            integerListTwoTo.get(1));

                    Bitmap bitmap8 = Bitmap.createBitmap(bitmapNew, integerListTo.get(2),
                            bitmapNew.getHeight() - integerListTo.get(1),
                            bitmapNew.getWidth() - integerListTo.get(2)
                                    - integerListTo.get(3),
                            integerListTo.get(1));
                    Bitmap bitmap9 = Bitmap.createBitmap(bitmapNew, bitmapNew.getWidth() - integerListTwoTo.get(3),
                            bitmapNew.getHeight() - integerListTwoTo.get(1), integerListTwoTo.get(3),
                            integerListTwoTo.get(1));

                    // 主图缩放后的宽高

                    int leftCenterDix, topCenterDix;
                    leftCenterDix = (int) (mainImgTwo.getWidth() * w);
                    topCenterDix = (int) (mainImgTwo.getHeight() * w);
                    // 要拼接的小图片选框，选取截取对应域
                    Bitmap bitmap1New = Bitmap.createBitmap(bitmapNew, 0, 0, integerListTo.get(2),
                            integerListTo.get(0));
                    Bitmap bitmap3New = Bitmap.createBitmap(bitmapNew,
                            bitmapNew.getWidth() - integerListTo.get(3), 0, integerListTo.get(3),
                            integerListTo.get(0));
                    Bitmap bitmap6New = Bitmap.createBitmap(bitmapNew, 0,
                            bitmapNew.getHeight() - integerListTo.get(1), integerListTo.get(2),
                            integerListTo.get(1));

                    Bitmap bitmap8New = Bitmap.createBitmap(bitmapNew,
                            bitmapNew.getWidth() - integerListTo.get(3),
                            bitmapNew.getHeight() - integerListTo.get(1), integerListTo.get(3),
                            integerListTo.get(1));
                    bitmap1New = ImageUtils.scale(bitmap1New, w, w);
                    bitmap3New = ImageUtils.scale(bitmap3New, w, w);
                    bitmap6New = ImageUtils.scale(bitmap6New, w, w);
                    bitmap8New = ImageUtils.scale(bitmap8New, w, w);
                    bitmap1NewTwo = bitmap1New;
                    bitmap3NewTwo = bitmap3New;
                    bitmap6NewTwo = bitmap6New;
                    bitmap8NewTwo = bitmap8New;

                    // 壹、要生成的大图片新的，宽高
                    newWTwo = integerListTwoTo.get(2) + integerListTwoTo.get(3) + mainImgTwo.getWidth();
                    newHTwo =integerListTwoTo.get(0) + integerListTwoTo.get(1) + mainImgTwo.getHeight();
                    // 贰、加载中间
                    scaleBitmap2Two = bitmap3;
                    // 横向缩放
                    scaleBitmap2Two = ImageUtils.scale(bitmap3, newWTwo - integerListTo.get(2) - integerListTo.get(3),
                            bitmap3.getHeight());
                    scaleBitmap7Two = bitmap8;
                    scaleBitmap7Two = ImageUtils.scale(bitmap8, newWTwo - integerListTo.get(2) - integerListTo.get(3),
                            bitmap8.getHeight());
                    // 纵向缩放
                    scaleBitmap4Two = bitmap5;
                    scaleBitmap4Two = ImageUtils.scale(bitmap5, bitmap5.getWidth(),
                            newHTwo - bitmap1NewTwo.getHeight() - bitmap6NewTwo.getHeight());
                    scaleBitmap5Two = bitmap6;
                    scaleBitmap5Two = ImageUtils.scale(bitmap6, bitmap6.getWidth(),
                            newHTwo - bitmap3NewTwo.getHeight() - bitmap8NewTwo.getHeight());

                    // 中间的按比例缩放
                    scaleBitmap2Two = ImageUtils.scale(scaleBitmap2Two, w, w);
                    scaleBitmap7Two = ImageUtils.scale(scaleBitmap7Two, w, w);
                    scaleBitmap4Two = ImageUtils.scale(scaleBitmap4Two, w, w);
                    scaleBitmap5Two = ImageUtils.scale(scaleBitmap5Two, w, w);
                    // 重新计算宽高
                    newWTwo = leftDiX + rightDiX + leftCenterDix;
                    newHTwo = topDiY + bottomDiY + topCenterDix;
                    // 创建要生成的新图片
                    newBitmapTwo = Bitmap.createBitmap(newWTwo, newHTwo, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(newBitmapTwo);
                    Paint paint = new Paint();
                    paint.setColor(Color.TRANSPARENT);
                    canvas.drawRect(new Rect(0, 0, newWTwo, newHTwo), paint);
                    // 将图片压缩
                    scaleImgNowTwo = mainImgTwo;
                    scaleImgNowTwo = ImageUtils.scale(scaleImgNowTwo, w, w);

                    canvas.drawBitmap(scaleImgNowTwo, leftDiX, topDiY, null);
                    // 贴第2张
                    canvas.drawBitmap(scaleBitmap2Two, bitmap1NewTwo.getWidth(), 0, null);
                    // 贴第4张
                    canvas.drawBitmap(scaleBitmap4Two, 0, bitmap1NewTwo.getHeight(), null);
                    // 贴第5张
                    canvas.drawBitmap(scaleBitmap5Two, newWTwo - centerTopDix, bitmap1NewTwo.getHeight(), null);
                    // 贴第7张
                    canvas.drawBitmap(scaleBitmap7Two, bitmap1NewTwo.getWidth(), newHTwo - centerBottomDix, null);
                    // 贴第1张
                    canvas.drawBitmap(bitmap1NewTwo, 0, 0, null);
                    // 贴第3张
                    canvas.drawBitmap(bitmap3NewTwo, newWTwo - centerTopDix, 0, null);
                    // 贴第6张
                    canvas.drawBitmap(bitmap6NewTwo, 0, newHTwo - centerBottomDix, null);
                    // 贴第8张
                    canvas.drawBitmap(bitmap8NewTwo, newWTwo - centerTopDix, newHTwo - centerBottomDix, null);

                    // 更新边框参数
                    integerListTwoTo.set(0,topDiY);
                    integerListTwoTo.set(1,bottomDiY);
                    integerListTwoTo.set(2,leftDiX);
                    integerListTwoTo.set(3,rightDiX);
                    integerListTo.set(0,centerRightDix);
                    integerListTo.set(1,centerBottomDix);
                    integerListTo.set(2,centerLeftDix);
                    integerListTo.set(3,centerTopDix);
                    // 重置
                    bitmap2.recycle();
                    bitmap3.recycle();
                    bitmap4.recycle();
                    bitmap5.recycle();

                    bitmap6.recycle();
                    bitmap7.recycle();
                    bitmap8.recycle();
                    bitmap9.recycle();
                    // common is decided from this border and overwrites the value any other
                    // picture's build left.
                    if (integerListTo.get(1).equals(integerListTwoTo.get(1))) {
                        common = true;
                    }else{
                        common = false;
                    }
                    //异步执行UI
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap=drawImageDropShadow(newBitmapTwo);
                            image_zhu_tu_002.setImageBitmap(bitmap);

                            if (common){
                                // 公用同一高度
                                progress_two_two.setProgress(25);
                            }else{
                                // 不公用同一高度
                                progress_two_two.setProgress(50);


                            }
                            int newHeight = 0, newWidth = 0;
                            if (mainImgTwo.getHeight() > mainImgTwo.getWidth()) {
                                newHeight = mainImgTwo.getWidth() / 2;
                                newWidth = newHeight;
                            } else {
                                newWidth = mainImgTwo.getHeight() / 2;
                                newHeight = newWidth;
                            }
                            // Seekbar setup as in placeNewOne: keep the stored spacing after scene
                            // layout, restore the saved maximum after a pinch, or start at a
                            // twelfth of half the shorter side.
                            if (tuScene) {
                                progressTwoKong.setProgress(progressTwo);
                            } else {
                                if (touch) {
                                    progressTwoKong.setMax(maxTwo);
                                    touch = false;

                                } else {
                                    progressTwoKong.setMax(newHeight);
                                    progressTwoKong.setProgress(newHeight / 12);
                                }
                            }
                            if (progressTwoKong.getVisibility() == View.GONE) {
                                kazhiJuliTwo(progressTwo);
                            } else {
                                if (common){
                                    progressBar(25, progressTwo);
                                }else{
                                    progressBar(50, progressTwo);

                                }

                            }
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    // Builds the framed image from the border image and its parameters, then updates the views on the UI thread.
    public void placeNewThree(final GsonKuang data) {
        // Returns at once for a missing entry; otherwise the third picture's build mirrors
        // placeNewOne with tuThree, the Three lists and huanNewPThree.
        if (ObjectUtils.isEmpty(data)) {
            return;
        }

        progressJuliOldThree = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                //判断是否有照片机本地缓存的文件夹，没有则新建一个
                File folder = new File(Environment.getExternalStorageDirectory(),".zhenji_kuang");
                if (!folder.exists()){
                    folder.mkdirs();
                }
                try {
                    String img_url = data.getAttach_url();
                    //md5处理图片地址
                    String md5Url = UnitSociax.string2MD5(img_url);
                    //存储文件名
                    String fileName = Environment.getExternalStorageDirectory() + "/." +
                            "zhenji_kuang" + "/" + md5Url + ".png";
                    //判断该文件是否已经存在
                    File file = new File(fileName);
                    if (!file.exists()) {
                        UnitSociax.saveUrlImg(img_url, fileName);
                    }
                    Uri imgUri = Uri.fromFile(new File(fileName));
                    List<JSONArray> jsonArray = JSON.parseArray(data.getBorder_params(), JSONArray.class);

                    JSONArray jsonArray1 = jsonArray.get(0);

                    String s = JSON.toJSONString(jsonArray1);
                    integerListThree = JSON.parseArray(s, Integer.class);

                    JSONArray jsonArray2 = jsonArray.get(1);

                    String ss = JSON.toJSONString(jsonArray2);
                    integerListTwoThree = JSON.parseArray(ss, Integer.class);


                    mainImgThree = ImageUtils.getBitmap(tuThree);
                    float nP = 1;//边框放大倍数

                    if (widthThree > 0) {
                        if (!huanKuangThree) {
                            widthThree = rl_tu_003.getWidth();
                            heightThree = rl_tu_003.getHeight();
                        }
                        if (huanKuangThree) {
                            if (huanNewPThree == 0) {
                                if (type == 3) {
                                    firstNoScen = false;
                                }
                                int height = mainImgThree.getHeight();
                                int width = mainImgThree.getWidth();
                                int zhongWThree = (height > width) ? width / 2 : height / 2;
                                nP = (float) widthThree / (mainImgThree.getWidth() + integerListTwoThree.get(2) + integerListTwoThree.get(3));
                            } else {
                                nP = huanNewPThree;
                            }
                            tuScene = true;
                            huanKuangThree = false;
                        } else {
                            int height = mainImgThree.getHeight();//图片高度
                            int width = mainImgThree.getWidth();//图片宽度
                            int zhongWThree = (height > width) ? width / 2 : height / 2;//取宽度和高度最小值的一半
                            nP = (float) widthThree / (mainImgThree.getWidth() + integerListTwoThree.get(2) + integerListTwoThree.get(3));
                        }
                        huanNewPThree = nP;

                        if (type == 3) {
                            if (widthThree < 330) {
                                huanNewPThree = (float) 330 / (mainImgThree.getWidth() + integerListTwoThree.get(2) + integerListTwoThree.get(3));
                                nP = huanNewPThree;
                            }
                        } else if (type == 4) {
                            if (widthThree < 250) {
                                huanNewPThree = (float) 250 / (mainImgThree.getWidth() + integerListTwoThree.get(2) + integerListTwoThree.get(3));
                                nP = huanNewPThree;
                            }
                        }

                        int i1 = widthThree;
                        int i2 = heightThree;
                        int i3 = widthThree;
                        int i4 = heightThree;
                        int i5 = widthThree;
                    }
                    // The cached border is decoded and copied to a mutable ARGB_8888 bitmap in one
                    // step.
                    Bitmap oldBitmap = MediaStore.Images.Media.getBitmap(ActivityMoreScene.this.getContentResolver(), imgUri).copy(Bitmap.Config.ARGB_8888, true);
                    Gson gson = new Gson();

                    int oldWTP = oldBitmap.getWidth();
                    int oldHTP = oldBitmap.getHeight();

                    //边框变化
                    int left = BigDecimal.valueOf(integerListTwoThree.get(2)).multiply(new BigDecimal(nP
                    )).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int top = BigDecimal.valueOf(integerListTwoThree.get(0)).multiply(new BigDecimal(nP
                    )).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

                    int right = BigDecimal.valueOf(integerListTwoThree.get(3)).multiply(new BigDecimal(nP
                    )).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int bottom = BigDecimal.valueOf(integerListTwoThree.get(1)).multiply(new BigDecimal(nP
                    )).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();


                    int left2 = BigDecimal.valueOf(integerListThree.get(2)).multiply(new BigDecimal(nP
                    )).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int right2 = BigDecimal.valueOf(integerListThree.get(3)).multiply(new BigDecimal(nP
                    )).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int top2 = BigDecimal.valueOf(integerListThree.get(0)).multiply(new BigDecimal(nP
                    )).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int bottom2 = BigDecimal.valueOf(integerListThree.get(1)).multiply(new BigDecimal(nP
                    )).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    //裁剪图片边角
                    Bitmap bitmap2 = Bitmap.createBitmap(oldBitmap, 0, 0, integerListTwoThree.get(2), integerListTwoThree.get(0));
                    Bitmap bitmap3 = Bitmap.createBitmap(oldBitmap, integerListThree.get(2), 0, oldBitmap.getWidth() - integerListThree.get(2) - integerListThree.get(3), integerListThree.get(0));
                    //右上角
                    Bitmap bitmap4 = Bitmap.createBitmap(oldBitmap, oldBitmap.getWidth() - integerListTwoThree.get(3), 0, integerListTwoThree.get(3), integerListTwoThree.get(0));
                    Bitmap bitmap5 = Bitmap.createBitmap(oldBitmap, 0, integerListThree.get(0), integerListThree.get(2), oldBitmap.getHeight() - integerListThree.get(0) - integerListThree.get(1));
                    //右边
                    Bitmap bitmap6 = Bitmap.createBitmap(oldBitmap, oldBitmap.getWidth() - integerListThree.get(3), integerListThree.get(0), integerListThree.get(3), oldBitmap.getHeight() - integerListThree.get(0) - integerListThree.get(1));
                    Bitmap bitmap7 = Bitmap.createBitmap(oldBitmap, 0, oldBitmap.getHeight() - integerListTwoThree.get(1), integerListTwoThree.get(2), integerListTwoThree.get(1));
                    //下边
                    Bitmap bitmap8 = Bitmap.createBitmap(oldBitmap, integerListThree.get(2), oldBitmap.getHeight() - integerListThree.get(1), oldBitmap.getWidth() - integerListThree.get(2) - integerListThree.get(3), integerListThree.get(1));
                    final Bitmap bitmap9 = Bitmap.createBitmap(oldBitmap, oldBitmap.getWidth() - integerListTwoThree.get(3), oldBitmap.getHeight() - integerListTwoThree.get(1), integerListTwoThree.get(3), integerListTwoThree.get(1));
                    //所有边框过大 先缩小 图片边角

                    int bfb_w = (int) (mainImgThree.getWidth() * nP);
                    int bfb_h = (int) (mainImgThree.getHeight() * nP);


                    bitmap1NewThree = Bitmap.createBitmap(oldBitmap, 0, 0, integerListThree.get(2), integerListThree.get(0));
                    bitmap3NewThree = Bitmap.createBitmap(oldBitmap, oldBitmap.getWidth() - integerListThree.get(3), 0, integerListThree.get(3), integerListThree.get(0));
                    bitmap6NewThree = Bitmap.createBitmap(oldBitmap, 0, oldBitmap.getHeight() - integerListThree.get(1), integerListThree.get(2), integerListThree.get(1));
                    bitmap8NewThree = Bitmap.createBitmap(oldBitmap, oldBitmap.getWidth() - integerListThree.get(3), oldBitmap.getHeight() - integerListThree.get(1), integerListThree.get(3), integerListThree.get(1));


                    bitmap1NewThree = ImageUtils.scale(bitmap1NewThree, nP, nP);
                    bitmap3NewThree = ImageUtils.scale(bitmap3NewThree, nP, nP);
                    bitmap6NewThree = ImageUtils.scale(bitmap6NewThree, nP, nP);
                    bitmap8NewThree = ImageUtils.scale(bitmap8NewThree, nP, nP);

                    newWThree = integerListTwoThree.get(2) + integerListTwoThree.get(3) + mainImgThree.getWidth();
                    newHThree = integerListTwoThree.get(0) + integerListTwoThree.get(1) + mainImgThree.getHeight();
                    scaleBitmap2Three = ImageUtils.scale(bitmap3, newWThree - integerListThree.get(2) - integerListThree.get(3), bitmap3.getHeight());
                    scaleBitmap7Three = ImageUtils.scale(bitmap8, newWThree - integerListThree.get(2) - integerListThree.get(3), bitmap8.getHeight());

                    scaleBitmap4Three = ImageUtils.scale(bitmap5, bitmap5.getWidth(), newHThree - bitmap1NewThree.getHeight() - bitmap6NewThree.getHeight());
                    scaleBitmap5Three = ImageUtils.scale(bitmap6, bitmap6.getWidth(), newHThree - bitmap3NewThree.getHeight() - bitmap8NewThree.getHeight());


                    //按边框放大倍数缩放
                    scaleBitmap2Three = ImageUtils.scale(scaleBitmap2Three, nP, nP);
                    scaleBitmap7Three = ImageUtils.scale(scaleBitmap7Three, nP, nP);

                    scaleBitmap4Three = ImageUtils.scale(scaleBitmap4Three, nP, nP);
                    scaleBitmap5Three = ImageUtils.scale(scaleBitmap5Three, nP, nP);

                    // Final composite is the scaled insets around the scaled picture; right and
                    // bottom pieces sit at the scaled thicknesses right2 and bottom2 from the far
                    // edges.
                    newWThree = left + right + bfb_w;
                    newHThree = top + bottom + bfb_h;
                    //新建画布
                    newBitmapThree = Bitmap.createBitmap(newWThree, newHThree, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(newBitmapThree);
                    Paint paint = new Paint();
                    paint.setColor(Color.TRANSPARENT);//设置画布的part透明
                    canvas.drawRect(new Rect(0, 0, newWThree, newHThree), paint);
                    scaleImgNowThree = ImageUtils.scale(mainImgThree, nP, nP);//根据边框放大缩小图片
                    canvas.drawBitmap(scaleImgNowThree, left, top, null);
                    canvas.drawBitmap(scaleBitmap2Three, bitmap1NewThree.getWidth(), 0, null);//上边
                    canvas.drawBitmap(scaleBitmap4Three, 0, bitmap1NewThree.getHeight(), null);//左边
                    canvas.drawBitmap(scaleBitmap5Three, newWThree - right2, bitmap1NewThree.getHeight(), null);//右
                    canvas.drawBitmap(scaleBitmap7Three, bitmap1NewThree.getWidth(), newHThree - bottom2, null);//下边
                    canvas.drawBitmap(bitmap1NewThree, 0, 0, null);//左上
                    canvas.drawBitmap(bitmap3NewThree, newWThree - right2, 0, null);//右上
                    canvas.drawBitmap(bitmap6NewThree, 0, newHThree - bottom2, null);//左下
                    canvas.drawBitmap(bitmap8NewThree, newWThree - right2, newHThree - bottom2, null);//右下
                    integerListTwoThree.set(0, top);
                    integerListTwoThree.set(1, bottom);
                    integerListTwoThree.set(2, left);
                    integerListTwoThree.set(3, right);
                    integerListThree.set(0, top2);
                    integerListThree.set(1, bottom2);
                    integerListThree.set(2, left2);
                    integerListThree.set(3, right2);
                    //把所有资源的引用循环回收一下 不要依靠虚拟机
                    bitmap2.recycle();
                    bitmap3.recycle();
                    bitmap4.recycle();
                    bitmap5.recycle();
                    bitmap6.recycle();
                    bitmap7.recycle();
                    bitmap8.recycle();
                    bitmap9.recycle();
                    common = integerListThree.get(1).equals(integerListTwoThree.get(1));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = drawImageDropShadow(newBitmapThree);
                            image_zhu_tu_003.setImageBitmap(bitmap);
                            int progress = 50;
                            if (common) {
                                progress = 25;
                                progress_two_three.setProgress(25);
                            } else {
                                progress_two_three.setProgress(50);
                                progress = 50;
                            }

                            // width and height here hold the picture's height and width; half the
                            // shorter side comes out the same either way.
                            int width = mainImgThree.getHeight();
                            int height = mainImgThree.getWidth();

                            int zhongH = width > height ? height / 2 : width / 2;

                            if (!tuScene) {
                                if (touch) {
                                    progressThreeKong.setMax(maxThree);
                                    touch = false;
                                } else {
                                    progressThreeKong.setMax(zhongH);
                                    progressThreeKong.setProgress(zhongH / 12);
                                }
                            } else {
                                progressThreeKong.setProgress(progressThree);
                            }

                            if (progressThreeKong.getVisibility() == View.GONE) {
                                kazhiJuliThree(progressThree);
                            } else {
                                progressBar(progress, progressThree);
                            }

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    //第四种：取边框图，切割缩放后与主图合成，再在主线程刷新界面
    public void placeNewFour(final GsonKuang data) {
        // Returns at once for a missing entry; otherwise the fourth picture's build mirrors
        // placeNewOne with tuFour and the Four fields.
        if (ObjectUtils.isEmpty(data)) return;
        progressJuliOldFour = 0;
        new Thread(new Runnable() {

            @Override
            public void run() {
                File file = new File(Environment.getExternalStorageDirectory(), ".zhenji_kuang");
                if (!file.exists())
                    file.mkdirs();
                //获取边框四张图合并
                try {
                    String urlpath = data.getAttach_url();
                    String filename = UnitSociax.string2MD5(urlpath);
                    String path = Environment.getExternalStorageDirectory() + "/.zhenji_kuang/" + filename + ".png";
                    File f = new File(path);
                    if (!f.exists()) {
                        UnitSociax.saveUrlImg(urlpath, path);
                    }
                    Uri frameUri = Uri.fromFile(new File(path));
                    //边框
                    List<com.alibaba.fastjson.JSONArray> border_params;
                    border_params = JSON.parseArray(data.getBorder_params(), com.alibaba.fastjson.JSONArray.class);
                    com.alibaba.fastjson.JSONArray one = border_params.get(0);
                    integerListFour = JSON.parseArray(JSON.toJSONString(one), Integer.class);
                    com.alibaba.fastjson.JSONArray two = border_params.get(1);
                    integerListTwoFour = JSON.parseArray(JSON.toJSONString(two), Integer.class);
                    //主图片
                    mainImgFour = ImageUtils.getBitmap(tuFour);
                    // 缩放比例，控件宽度未知时保持原尺寸
                    float ratio = 1.0f;
                    if (widthFour > 0) {
                        if (!huanKuangFour) {
                            widthFour = rl_tu_004.getWidth();
                            heightFour = rl_tu_004.getHeight();
                        }
                        if (huanKuangFour) {
                            if (huanNewPFour == 0) {
                                if (type == 4) {
                                    firstNoScen = false;
                                }
                                // A first swap fits against picture plus insets plus an eighth of
                                // half the shorter side; for example container 250, picture 800 by
                                // 1000 and insets of 50 each give 250 / 950 ≈ 0.263 instead of 250
                                // / 900 ≈ 0.278.
                                int maxFourNew = mainImgFour.getHeight() > mainImgFour.getWidth() ? mainImgFour.getWidth() / 2 : mainImgFour.getHeight() / 2;
                                ratio = (float) widthFour / (mainImgFour.getWidth() +
                                        integerListTwoFour.get(2) + integerListTwoFour.get(3) + maxFourNew / 8);
                            } else {
                                ratio = huanNewPFour;
                            }
                            tuScene = true;
                            huanKuangFour = false;
                        } else {
                            int maxFourNew = mainImgFour.getHeight() > mainImgFour.getWidth() ? mainImgFour.getWidth() / 2 : mainImgFour.getHeight() / 2;
                            ratio = (float) widthFour / (mainImgFour.getWidth() +
                                    integerListTwoFour.get(2) + integerListTwoFour.get(3));
                        }
                        huanNewPFour = ratio;
                        if (type == 3) {
                            if (widthFour < 330) {
                                huanNewPFour = 330f / (mainImgFour.getWidth() +
                                        integerListTwoFour.get(2) + integerListTwoFour.get(3));
                                ratio = huanNewPFour;
                            }
                        } else if (type == 4) {
                            if (widthFour < 250) {
                                huanNewPFour = 250f / (mainImgFour.getWidth() +
                                        integerListTwoFour.get(2) + integerListTwoFour.get(3));
                                ratio = huanNewPFour;
                            }
                        }
                    }
                    Bitmap bitmapm = MediaStore.Images.Media.getBitmap(getContentResolver(), frameUri);
                    bitmapm = bitmapm.copy(Bitmap.Config.ARGB_8888, true);//得允许修改，不然没效果
                    Gson gson = new Gson();
                    //切割边框
                    int Ao = BigDecimal.valueOf(integerListTwoFour.get(2)).multiply(new BigDecimal(ratio)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int Bo = BigDecimal.valueOf(integerListTwoFour.get(0)).multiply(new BigDecimal(ratio)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int Co = BigDecimal.valueOf(integerListTwoFour.get(3)).multiply(new BigDecimal(ratio)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int Do = BigDecimal.valueOf(integerListTwoFour.get(1)).multiply(new BigDecimal(ratio)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int An = BigDecimal.valueOf(integerListFour.get(2)).multiply(new BigDecimal(ratio)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int Cn = BigDecimal.valueOf(integerListFour.get(3)).multiply(new BigDecimal(ratio)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int Bn = BigDecimal.valueOf(integerListFour.get(0)).multiply(new BigDecimal(ratio)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int Dn = BigDecimal.valueOf(integerListFour.get(1)).multiply(new BigDecimal(ratio)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    Bitmap bitmap2 = Bitmap.createBitmap(bitmapm, 0, 0, integerListTwoFour.get(2), integerListTwoFour.get(0));
                    Bitmap bitmap3 = Bitmap.createBitmap(bitmapm, integerListFour.get(2), 0, bitmapm.getWidth() - integerListFour.get(2) - integerListFour.get(3), integerListFour.get(0));
                    Bitmap bitmap4 = Bitmap.createBitmap(bitmapm, bitmapm.getWidth() - integerListTwoFour.get(3), 0, integerListTwoFour.get(3), integerListTwoFour.get(0));
                    Bitmap bitmap5 = Bitmap.createBitmap(bitmapm, 0, integerListFour.get(0), integerListFour.get(2), bitmapm.getHeight() - integerListFour.get(0) - integerListFour.get(1));
                    Bitmap bitmap6 = Bitmap.createBitmap(bitmapm, bitmapm.getWidth() - integerListFour.get(3), integerListFour.get(0), integerListFour.get(3), bitmapm.getHeight() - integerListFour.get(0) - integerListFour.get(1));
                    Bitmap bitmap7 = Bitmap.createBitmap(bitmapm, 0, bitmapm.getHeight() - integerListTwoFour.get(1), integerListTwoFour.get(2), integerListTwoFour.get(1));
                    Bitmap bitmap8 = Bitmap.createBitmap(bitmapm, integerListFour.get(2), bitmapm.getHeight() - integerListFour.get(1), bitmapm.getWidth() - integerListFour.get(2) - integerListFour.get(3), integerListFour.get(1));
                    Bitmap bitmap9 = Bitmap.createBitmap(bitmapm, bitmapm.getWidth() - integerListTwoFour.get(3), bitmapm.getHeight() - integerListTwoFour.get(1), integerListTwoFour.get(3), integerListTwoFour.get(1));
                    //切割完bitmap放大
                    int mainW = (int) (mainImgFour.getWidth() * ratio);
                    int mainH = (int) (mainImgFour.getHeight() * ratio);
                    bitmap1NewFour = Bitmap.createBitmap(bitmapm, 0, 0, integerListFour.get(2), integerListFour.get(0));
                    bitmap3NewFour = Bitmap.createBitmap(bitmapm, bitmapm.getWidth() - integerListFour.get(3), 0, integerListFour.get(3), integerListFour.get(0));
                    bitmap6NewFour = Bitmap.createBitmap(bitmapm, 0, bitmapm.getHeight() - integerListFour.get(1), integerListFour.get(2), integerListFour.get(1));
                    bitmap8NewFour = Bitmap.createBitmap(bitmapm, bitmapm.getWidth() - integerListFour.get(3), bitmapm.getHeight() - integerListFour.get(1), integerListFour.get(3), integerListFour.get(1));
                    bitmap1NewFour = ImageUtils.scale(bitmap1NewFour, ratio, ratio);
                    bitmap3NewFour = ImageUtils.scale(bitmap3NewFour, ratio, ratio);
                    bitmap6NewFour = ImageUtils.scale(bitmap6NewFour, ratio, ratio);
                    bitmap8NewFour = ImageUtils.scale(bitmap8NewFour, ratio, ratio);
                    newWFour = integerListTwoFour.get(2) + integerListTwoFour.get(3) + mainImgFour.getWidth();
                    newHFour = integerListTwoFour.get(0) + integerListTwoFour.get(1) + mainImgFour.getHeight();
                    scaleBitmap2Four = ImageUtils.scale(bitmap3, newWFour - integerListFour.get(2) - integerListFour.get(3), bitmap3.getHeight());
                    scaleBitmap7Four = ImageUtils.scale(bitmap8, newWFour - integerListFour.get(2) - integerListFour.get(3), bitmap8.getHeight());
                    scaleBitmap4Four = ImageUtils.scale(bitmap5, bitmap5.getWidth(), newHFour - bitmap1NewFour.getHeight() - bitmap6NewFour.getHeight());
                    scaleBitmap5Four = ImageUtils.scale(bitmap6, bitmap6.getWidth(), newHFour - bitmap3NewFour.getHeight() - bitmap8NewFour.getHeight());
                    scaleBitmap2Four = ImageUtils.scale(scaleBitmap2Four, ratio, ratio);
                    scaleBitmap7Four = ImageUtils.scale(scaleBitmap7Four, ratio, ratio);
                    scaleBitmap4Four = ImageUtils.scale(scaleBitmap4Four, ratio, ratio);
                    scaleBitmap5Four = ImageUtils.scale(scaleBitmap5Four, ratio, ratio);
                    //合并新操作
                    newWFour = Ao + Co + mainW;
                    newHFour = Bo + Do + mainH;
                    newBitmapFour = Bitmap.createBitmap(newWFour, newHFour, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(newBitmapFour);
                    Paint paint = new Paint();
                    paint.setColor(0x00000000);
                    canvas.drawRect(new Rect(0, 0, newWFour, newHFour), paint);
                    scaleImgNowFour = ImageUtils.scale(mainImgFour, ratio, ratio);
                    canvas.drawBitmap(scaleImgNowFour, Ao, Bo, null);
                    canvas.drawBitmap(scaleBitmap2Four, bitmap1NewFour.getWidth(), 0, null);
                    canvas.drawBitmap(scaleBitmap4Four, 0, bitmap1NewFour.getHeight(), null);
                    canvas.drawBitmap(scaleBitmap5Four, newWFour - Cn, bitmap1NewFour.getHeight(), null);
                    canvas.drawBitmap(scaleBitmap7Four, bitmap1NewFour.getWidth(), newHFour - Dn, null);
                    canvas.drawBitmap(bitmap1NewFour, 0, 0, null);
                    canvas.drawBitmap(bitmap3NewFour, newWFour - Cn, 0, null);
                    canvas.drawBitmap(bitmap6NewFour, 0, newHFour - Dn, null);
                    canvas.drawBitmap(bitmap8NewFour, newWFour - Cn, newHFour - Dn, null);
                    integerListTwoFour.set(0, Bo);
                    integerListTwoFour.set(1, Do);
                    integerListTwoFour.set(2, Ao);
                    integerListTwoFour.set(3, Co);
                    integerListFour.set(0, Bn);
                    integerListFour.set(1, Dn);
                    integerListFour.set(2, An);
                    integerListFour.set(3, Cn);
                    bitmap2.recycle();
                    bitmap3.recycle();
                    bitmap4.recycle();
                    bitmap5.recycle();
                    bitmap6.recycle();
                    bitmap7.recycle();
                    bitmap8.recycle();
                    bitmap9.recycle();
                    common = integerListFour.get(1).equals(integerListTwoFour.get(1)) ? true : false;
                    /**
                     * 进度长度
                     */
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Bitmap newBitmap = drawImageDropShadow(newBitmapFour);
                            image_zhu_tu_004.setImageBitmap(newBitmap);
                            int two = 50;
                            if (common) {
                                two = 25;
                                progress_two_four.setProgress(two);
                            } else {
                                progress_two_four.setProgress(two);
                            }
                            int maxFourNew = mainImgFour.getHeight() > mainImgFour.getWidth() ? mainImgFour.getWidth() / 2 : mainImgFour.getHeight() / 2;
                            // Seekbar setup in the same order as the other builds: stored spacing
                            // after scene layout, saved maximum after a pinch, otherwise a fresh
                            // maximum and a twelfth of it.
                            if (tuScene) {
                                progressFourKong.setProgress(progressFour);
                            } else if (touch) {
                                progressFourKong.setMax(maxFour);
                                touch = false;
                            } else {
                                progressFourKong.setMax(maxFourNew);
                                int jlChuShiZhiFour = maxFourNew / 12;
                                progressFourKong.setProgress(jlChuShiZhiFour);
                            }
                            if (progressFourKong.getVisibility() == View.GONE) {//距离
                                kazhiJuliFour(progressFour);
                            } else {//水平 垂直
                                progressBar(two, progressFour);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_scene;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    /**
     * Opens the multi-image selector for one image, without the camera option and with an empty
     * preselection; the pick comes back as request 156.
     */
    private void selectPhoto_One() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", false);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 1);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        ArrayList<String> list_select = new ArrayList<>();
        intent.putStringArrayListExtra("default_list", list_select);
        startActivityForResult(intent, 156);
    }

    /**
     * Returns true, so every capture handler takes its capture branch.
     */
    private boolean affirm() {
        return true;
    }

    /**
     * Dispatches server replies by message code on the UI thread. Each case parses the JSON string
     * with a Gson that serializes nulls and starts the next step of the screen.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1019://免费场景

                    try {
                        // A null obj means the Api call failed; the case returns without changing
                        // anything.
                        if (null == msg.obj) {
                            return;
                        }
                        Gson mGson = new GsonBuilder().serializeNulls().create();
                        Type type = new TypeToken<List<MoreSceneFreeList>>() {
                        }.getType();
                        // The scene list replaces the previous one and list_scene receives each
                        // URL in the same order; the first scene is laid out with noScene raised,
                        // so the pictures start side by side on a plain header.
                        list_freelist = mGson.fromJson(msg.obj.toString(), type);

                        list_scene = new ArrayList<>();
                        for (int i = 0; i < list_freelist.size(); i++) {
                            list_scene.add(list_freelist.get(i).getAttach_url());
                        }
                        noScene = true;

                        two(list_freelist.get(0), shape);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 1012://继续换一批
                    // type_scene_kuang 2 means a border batch, whose first entry becomes the
                    // nine-patch background through place; otherwise the batch holds scenes and
                    // its first entry is laid out. The wait dialog closes in both cases, even when
                    // obj is null.
                    if (null != msg.obj) {
                        if (type_scene_kuang == 2) {
                            Gson mGson = new GsonBuilder().serializeNulls().create();
                            Type type = new TypeToken<List<GsonKuang>>() {
                            }.getType();
                            list_GsonKuang_two = mGson.fromJson(msg.obj.toString(), type);
                            kuang_two = 0;
                            place(list_GsonKuang_two.get(kuang_two).getAttach_url());
                        } else {
                            Gson mGson = new GsonBuilder().serializeNulls().create();
                            Type type = new TypeToken<List<MoreSceneFreeList>>() {
                            }.getType();
                            scenepiclistnew_two = mGson.fromJson(msg.obj.toString(), type);
                            scene_two = 0;
                            two(scenepiclistnew_two.get(scene_two), shape);//初始式样
                        }
                    }
                    smallDialog.dismiss();
                    break;

                case 717:
                    if (null == msg.obj) {
                        return;
                    }
                    try {
                        Gson mGson = new GsonBuilder().serializeNulls().create();
                        Type type = new TypeToken<List<GsonKuang>>() {
                        }.getType();
                        // Border URLs are appended to list_kuang in list order. click gets a
                        // random in-range index and the border tab is shown; an empty list makes
                        // nextInt throw, and the catch below absorbs it.
                        list_GsonKuang = mGson.fromJson(msg.obj.toString(), type);
                        for (int i = 0; i < list_GsonKuang.size(); i++) {
                            list_kuang.add(list_GsonKuang.get(i).getAttach_url());
                        }
                        int random = new Random().nextInt(list_kuang.size());
                        click = random;
                        clickKuang();
                    } catch (Exception e) {
                        // parse or selection failures are ignored
                    }
                    break;

                case 1001:
                    if (null == msg.obj) {
                        return;
                    }
                    try {
                        Gson mGson_1 = new GsonBuilder().serializeNulls().create();
                        Type type_1 = new TypeToken<XCxDto>() {
                        }.getType();
                        // Glide loads xCxDto.getData() into image_qr_code; a parse failure leaves
                        // the view empty.
                        xCxDto = mGson_1.fromJson(msg.obj.toString(), type_1);
                        Glide.with(ActivityMoreScene.this).load(xCxDto.getData())
                                .into(image_qr_code);
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    }
}
