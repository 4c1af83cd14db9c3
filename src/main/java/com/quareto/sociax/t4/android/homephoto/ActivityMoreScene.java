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

public class ActivityMoreScene extends QuaretoAbscractActivity {
    private File photoFile; //获取相机拍照保存的文件
    private List<String> list_kuang = new ArrayList<>();
    private List<Integer> integerList; //所选场景的像素数
    private GridView gv_preview; //展示场景的GridView
    private GridView gv_preview_two;
    private ImgGridAdapter imgGridAdapter; //展示场景的Adapter
    private ImageKuangAdapter kuangAdapter; //展示框的Adapter
    private RecyclerView scene_rcv; //展示场景的RecycleView
    private int scene_two; //第二个场景的位置
    /**
     * lubanPic stores the compressed first picture's path here.
     */
    private String image; //所选场景的URL地址
    private ImageSceneAdapter sceneAdapter; //展示场景的Adapter
    private RelativeLayout rl_scene; //点击切换场景的布局
    private RelativeLayout rl_set; //点击选择画框的布局
    private TextView tv_kuang; //显示画框的文本
    private List<GsonKuang> list_GsonKuang; //返回的画框的集合
    private List<GsonKuang> list_GsonKuang_two = new ArrayList<>();
    private List<MoreSceneFreeList> list_freelist;
    private TextView huan_tv; //换构图或者锁定自定义
    private ImageView image_zhu_tu_001; //主图
    private ImageView image_zhu_tu_002; //主图
    private ImageView image_zhu_tu_003; //主图
    private ImageView image_zhu_tu_004; //主图
    private RelativeLayout huan_rl; //换构图的布局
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
    private Bitmap newBitmap; //场景
    private Bitmap newBitmapTwo;
    private Bitmap newBitmapThree;
    private Bitmap newBitmapFour;
    private int click; //标记点击场景的位置
    private boolean render;
    private boolean selectImg = false; //标记是否选中场景
    private boolean noScene = false; //标记是否点击无场景
    private TextView tv_changjing; //显示场景的文本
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
     * SCENE, KUANG and CARTON are the values that draw takes.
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
    private int draw = SCENE; //标记切换场景还是画框
    /**
     * SELECT_ZERO to SELECT_TWO are the values used for SELECT_SHOW and selectType.
     */
    private final int SELECT_ZERO = 0;
    private final int SELECT_ONE = 1;
    private final int SELECT_TWO = 2;
    private int SELECT_SHOW = SELECT_TWO; //设置默认为等比
    /**
     * Static, so it is shared by every instance of this activity and outlives any single one.
     */
    public static MoreSceneFreeList.PosJsonBean pos;
    private RelativeLayout rl_tu_001; //展示画框的布局
    private RelativeLayout rl_tu_002; //展示画框的布局
    private RelativeLayout rl_tu_003; //展示画框的布局
    private RelativeLayout rl_tu_004;
    private int left; //左边缩进的距离
    private int leftTwo;
    private int leftThree;
    private int top_2; //上边缩进的距离
    private int topTwo;
    private int topThree;
    private int width; //展示宽度
    private int height; //展示高度
    private int changHeight; //图片高度
    private Integer kazhiColor; //卡纸的颜色
    private boolean select = false; //标记是否选择了卡纸框和锁定构图
    private boolean select_three = false;
    private boolean select_four = false; //等比
    private int rank = 0; //默认展示边框宽度
    private boolean select_five = false; //标记是否点击卡纸框
    private SmallDialog smallDialog;
    private int rightJuli;
    private int leftJuli;
    private int topJuli;
    private int bottomJuli;
    private int progressJuliOld;
    private int kuang_two = 0;
    private XCxDto xCxDto;
    private boolean touch;
    private boolean common;
    private boolean huanKuang; //标记是否换构图
    private boolean huanKuangTwo;
    private boolean huanKuangThree;
    private boolean huanKuangFour;
    private int maxOne;
    private int progressNowOne;
    private int newW;
    private int newH;
    private int screenwidth;
    private ImageView image_zhu;
    private Bitmap scaleImgNow;
    private boolean add_001 = false;
    private boolean add_002 = false;
    private boolean add_003 = false;
    private boolean add_004 = false;
    private int sum = 4;
    private Bitmap scaleBitmap2; //展示框
    private Bitmap scaleBitmap4; //展示框
    private Bitmap scaleBitmap5; //展示框
    private Bitmap scaleBitmap7; //展示框
    private Bitmap bitmap3New;
    private Bitmap bitmap6New;
    private Bitmap bitmap1New;
    private Bitmap bitmap8New; //切换构图生成的新的Bitmap

    int progressOne;
    private TextView tv_jiao; //角的宽度
    private TextView tv_zhi; //纸的宽度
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
    private Canvas canvas;
    private float scale = 1;
    private float scaleTwo = 1;
    private float scaleThree = 1;
    private float scaleFour = 1;
    private float getx = 1;
    private boolean touchTwo;
    int progressTwo;
    int progressThree;
    int progressFour;
    private float huanNewP;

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
    private List<Integer> integerListTwo;
    private List<Integer> integerListThree;
    private List<Integer> integerListFour;
    /**
     * Compared with 2, 3 and 4 to choose which slot's completion calls getMultiMountFreeList. Any
     * other value means the chain never fetches the list.
     */
    private int type;
    private int type_scene_kuang;
    private List<Integer> integerListTwoTo;
    private List<Integer> integerListTwoThree;
    private List<Integer> integerListTwoFour;
    private List<Integer> integerListTo;
    private int maxTwo;
    private int maxThree;
    private int maxFour;

    public List<MoreSceneFreeList> scenepiclistnew_two = new ArrayList<>();
    private int widthTwo;
    private int heightTwo;
    private float gsssTwo = 1;
    private int widthThree;
    private int heightThree;
    private float gsssThree = 1;
    private int widthFour;
    private int heightFour;
    private float gsssFour = 1;
    private float gsss = 1;

    private float scaleNew = 1.0f;
    private int zoomDp;
    private boolean tuScene;
    private int sceneNow;
    private int shape;

    /**
     * Source paths for slots one to four. lubanPicTwo to lubanPicFour replace tuTwo to tuFour with
     * the compressed file's path. For slot one, the compressed path goes to image instead.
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
     * Retry counters, one per slot. Each allows at most two extra compression passes, and nothing
     * here resets them. A second run of the same slot in this activity therefore gets fewer or no
     * retries.
     */
    int lubanone = 0;
    int lubantwo = 0;
    int lubanthree = 0;
    int lubanfour = 0;

    private int selectType = SELECT_ONE;
    private int clickType = 0;
    private final static int NONE = 0;
    /** 拖动 */
    private final static int DRAG = 1;
    /** 缩放 */
    private final static int ZOOM = 2;
    /** 向下拖拽 */
    private final static int DOWN = 3;
    private int mode = NONE;

    private float oldDist;
    private float oldDistTwo;
    private float oldDistThree;
    private float oldDistFour;

    /** 坐标 */
    private int x1;
    private int xOne;
    private int xTwo;
    private int xThree;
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
    private boolean tickle = true;
    private TaskHandler shandler = new TaskHandler();

    /**
     * Compresses the first picture and starts a chain through slots two to four. Each slot starts
     * only from the previous slot's onSuccess, so the slots run strictly in order. An error or an
     * empty result in any step stops the chain: later slots stay uncompressed and
     * getMultiMountFreeList is not called.
     */
    private void lubanPic(final String files, final ImageView view) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        // Luban leaves files of 850 KB or less uncompressed and writes its output into the
        // directory from getPath().
        Luban.with(ActivityMoreScene.this)
                .load(files)
                .ignoreBy(850)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are excluded from compression. The extension check
                        // is case-insensitive, so ".GIF" is excluded as well.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Dismissed before any retry or next slot starts; those calls show the
                        // dialog again.
                        smallDialog.dismiss();
                        if (ObjectUtils.isNotEmpty(file)) {
                            LogUtils.e("fileSize" + FileUtils.getFileSize(file));
                            // The whole file is decoded only to read its width.
                            Bitmap imageBitmap = ImageUtils.getBitmap(file);
                            int imgWidth = imageBitmap.getWidth();
                            LogUtils.e("fileSize" + imgWidth);
                            // The compressed output, not the original, is fed back in, so each
                            // retry works on the smaller file. Example: a picture still 1500 px
                            // wide after the first pass gets a second and then a third pass. If it
                            // is still wider than 1080 after the third pass, it is shown and used
                            // anyway.
                            if (imgWidth > 1080) {
                                // 宽度仍超过 1080 时最多再压缩两次
                                if (lubanone < 2) {
                                    lubanone++;
                                    lubanPic(file.getAbsolutePath(), view);
                                } else {
                                    Picasso.with(ActivityMoreScene.this).load(file).into(view);
                                    // image ends up holding the path of the compressed first
                                    // picture, not the source path.
                                    image = file.getAbsolutePath();
                                    // Slot two always starts after slot one. Unlike slots three
                                    // and four, tuTwo is not checked for emptiness here.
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
                        // On failure only the dialog is closed. No later slot is compressed and
                        // the list is not fetched.
                        smallDialog.dismiss();
                    }
                }).launch();
    }

    /**
     * Same steps as lubanPic for the second slot, with its own retry counter lubantwo. Afterwards
     * it continues with slot three only when tuThree is set, and it fetches the list when type is
     * 2.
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
                                    // tuTwo is overwritten with the compressed file's path, so
                                    // later reads get the compressed copy rather than the source.
                                    tuTwo = file.getAbsolutePath();
                                    if (!StringUtils.isEmpty(tuThree)) {
                                        lubanPicThree(tuThree, image_zhu_tu_003);
                                    }
                                    // Types 2, 3 and 4 fetch the list after the slot with the same
                                    // number. With type 2 the fetch starts here even while slot
                                    // three is still being compressed, when tuThree is set.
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
     * Third slot of the chain, with its own counter lubanthree. It continues with slot four only
     * when tuFour is set, and it fetches the list when type is 3.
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
                                    // tuThree now points at the compressed copy.
                                    tuThree = file.getAbsolutePath();
                                    if (!StringUtils.isEmpty(tuFour)) {
                                        lubanPicFour(tuFour, image_zhu_tu_004);
                                    }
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
     * Last slot of the chain, with its own counter lubanfour. It starts no further compression and
     * fetches the list only when type is 4.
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
                                    // tuFour now points at the compressed copy.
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
}
