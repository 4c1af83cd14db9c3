package com.quareto.sociax.t4.android.homephoto;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.util.PhoneZoom;
import com.quareto.sociax.t4.gson.GsonKuang;
import com.quareto.sociax.t4.gson.MoreSceneFreeList;
import com.quareto.sociax.t4.gson.ScenePicListNew;
import com.quareto.sociax.t4.unit.UnitSociax;
import java.util.List;

/**
 * Shows a scene photo with several user pictures fitted into frame slots. Each slot's position
 * comes from the scene's pos data.
 */
public class ActivityMoreScene extends QuaretoAbscractActivity {

    private TextView tv_001,tv_002;
    private RelativeLayout rl_top_header;
    private RelativeLayout rl_tu_001;
    private ImageView image_zhu,image_zhu_tu_001;
    private int screenwidth,top_2;
    private String tuOne,tuTwo,tuThree,tuFour;
    private int type,sum;
    private RelativeLayout rl_tu_002,rl_tu_003,rl_tu_004;
    private int x1,x,xTwo,xThree,xFour,y,yTwo,yThree,yFour;
    private float scale=1.0f,scaleTwo=1.0f,gsssTwo=1.0f,scaleThree=1.0f,gsssThree=1.0f,scaleFour=1.0f,gsssFour=1.0f,getx=1.0f;//默认缩放比例
    /**
     * Index into list_GsonKuang for the content placed after layout.
     */
    private int click;
    private int topTwo,width,height,left,widthTwo,widthThree,widthFour,heightTwo,heightThree,heightFour,leftTwo,leftThree,leftFour,topThree,topFour;
    private float gsss=1.0f;
    private LinearLayout li_top;
    private int imageWidth=0,imageHeight=0,changHeight=0;
    private List<GsonKuang> list_GsonKuang;
    /**
     * Posts the staggered placement steps for the second to fourth pictures.
     */
    private TaskHandler shandler = new TaskHandler();
    /**
     * noScene selects the fixed 750:1000 header and skips loading the scene image.
     */
    private boolean tuScene,noScene;

    //按场景位置数据布局各张图
    private void two(final MoreSceneFreeList data, int proportion){
        tv_001.setVisibility(View.GONE);
        tv_002.setVisibility(View.GONE);
        // All scale factors go back to 1 on every call, so no zoom left from an earlier layout
        // carries over.
        gsss=1;
        scale=1;
        gsssTwo=1;
        scaleTwo=1;
        gsssThree=1;
        scaleThree=1;
        gsssFour=1;
        scaleFour=1;
        // 20 dp converted to pixels for this device.
        x1= UnitSociax.dip2px(this, 20);
        if(data.getPos_json()!=null){
            sum=2;
            LinearLayout.LayoutParams paramso;
            if(noScene){
                // Without a scene the header uses a fixed 750:1000 shape. A 1080 px window gives a
                // 1440 px tall header.
                paramso = new LinearLayout.LayoutParams(UnitSociax.getWindowWidth(this), UnitSociax.getWindowWidth(this) * 1000 / 750);
            }else{
                // Integer arithmetic: the height is truncated. An attach width of 0 throws
                // ArithmeticException. Example: window 1080, attachment 750 by 1000 gives 1440.
                paramso = new LinearLayout.LayoutParams(UnitSociax.getWindowWidth(this), UnitSociax.getWindowWidth(this) * data.getAttach_height() / data.getAttach_width());
            }
            rl_top_header.setLayoutParams(paramso);

//            屏幕高度减去图片高度除以2，判断图片是否填满
            int all=UnitSociax.getWindowWidth(this)*1034/750;
            // Both outcomes clear li_top's margins to zero.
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
            // With noScene the scene image is never loaded, here or in any branch below.
            if(!noScene){
                Picasso.with(this).load(data.getAttach_url()).into(image_zhu);
            }
            //设置图1位置与大小
            List<ScenePicListNew> datalist=data.getPos_json().getPos2().get(proportion);
            if(!StringUtils.isEmpty(tuThree)){
                datalist=data.getPos_json().getPos3().get(proportion);
            }
            if(!StringUtils.isEmpty(tuFour)){
                datalist=data.getPos_json().getPos4().get(proportion);
            }

            // Attachment pixels to screen pixels. Example: screenwidth 1080, attach width 750
            // gives 1.44. This uses the screenwidth field, while getx below uses the window width.
            double bili=(double) screenwidth / data.getAttach_width();

            // This is a first placement from the raw slot, padded by 2 px and truncated. Once the
            // picture size is known, the branches below replace it with an aspect-fitted size.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (datalist.get(0).getWidth()*bili+2), (int) (datalist.get(0).getHeight()*bili+2));
            params.setMargins((int) (datalist.get(0).getLeft()*bili), (int) (datalist.get(0).getTop()*bili), 0, 0);
            rl_tu_001.setLayoutParams(params);

            //第二张图
            rl_tu_002.setVisibility(View.VISIBLE);

            //设置图2位置与大小
            RelativeLayout.LayoutParams paramsTwo = new RelativeLayout.LayoutParams((int) (datalist.get(1).getWidth()*bili+2), (int) (datalist.get(1).getHeight()*bili+2));
            paramsTwo.setMargins((int) (datalist.get(1).getLeft()*bili), (int) (datalist.get(1).getTop()*bili), 0, 0);
            rl_tu_002.setLayoutParams(paramsTwo);

            // x and y are used only as the first picture's width-to-height ratio. Both 0 is the
            // stop case below.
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

            // Same scale idea as bili, but as a float from the current window width. Every fitted
            // size and margin below is slot coordinates times this.
            getx= (float) UnitSociax.getWindowWidth(this)/data.getAttach_width();

            // Only the first picture is checked. When its size is 0 by 0, the method stops here,
            // so the remaining frames, the delayed placements and the size reads below are all
            // skipped. The other pictures get no such check. For them, 0 by 0 gives a NaN ratio,
            // the comparison is false, and the frame takes the slot width as a square.
            if (x==0&&y==0){
                return;
            }else if (x>y){//如果图片的宽大于高
                if (!noScene){
                    // This replaces the unsized load made above with one resized to the header
                    // size. Once the early return is passed, the first and second pictures always
                    // trigger this reload.
                    Picasso.with(this).load(data.getAttach_url()).resize(UnitSociax.getWindowWidth(this), UnitSociax.getWindowWidth(this) * data.getAttach_height() / data.getAttach_width()).into(image_zhu);
                }

                // Fit rule, shared by every branch below. A picture narrower than its slot fills
                // the slot height and is centred across; otherwise it fills the slot width and is
                // centred down. Example with getx 1.44, slot left 100, top 50, 300 by 200, picture
                // 300 by 600 (ratio 0.5 < 1.5): height 288, width 144, left (100+150)*1.44-72 =
                // 288, top (50+100)*1.44-144 = 72.
                if ((float) x / y < (float) scenePicListNew.getWidth() / scenePicListNew.getHeight()) {
                    height = (int) (scenePicListNew.getHeight() * getx);
                    width = (int) (height * ((float) x / y));
                    left = (int) ((scenePicListNew.getLeft() + scenePicListNew.getWidth() / 2) * getx - width / 2);
                    top_2 = (int) ((scenePicListNew.getTop() + scenePicListNew.getHeight() / 2) * getx - height / 2);
                    RelativeLayout.LayoutParams params1s = new RelativeLayout.LayoutParams(width, height);
                    params1s.setMargins(left, top_2, 0, 0);
                    rl_tu_001.setLayoutParams(params1s);
                } else {
                    // Fill-width case. Example with the same slot and an 800 by 400 picture (ratio
                    // 2 > 1.5): width 432, height 216, left 144, top 288/2-108+72 = 108, so the
                    // picture sits centred in the 288 px tall slot.
                    width = (int) (scenePicListNew.getWidth() * getx);
                    height = (int) (width * ((float) y / x));
                    left = (int) (scenePicListNew.getLeft() * getx);
                    top_2 = (int) ((scenePicListNew.getHeight() * getx / 2 - height / 2) + scenePicListNew.getTop() * getx);
                    RelativeLayout.LayoutParams params1s = new RelativeLayout.LayoutParams(width, height);
                    params1s.setMargins(left, top_2, 0, 0);
                    rl_tu_001.setLayoutParams(params1s);
                }

            }else if (x<y){//如果高大于宽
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
                if (!noScene){
                    Picasso.with(this).load(data.getAttach_url()).resize(UnitSociax.getWindowWidth(this), UnitSociax.getWindowWidth(this) * data.getAttach_height() / data.getAttach_width()).into(image_zhu);
                }


                if ((float) x / y < (float) scenePicListNew.getWidth() / scenePicListNew.getHeight()) {
                    // Square picture (x equals y), so the fitted side is simply the slot height.
                    // Here the slot is wider than it is tall.
                    height = (int) (scenePicListNew.getHeight() * getx);
                    width = height;
                    left = (int) ((scenePicListNew.getLeft() + scenePicListNew.getWidth() / 2) * getx - width / 2);
                    top_2 = (int) ((scenePicListNew.getTop() + scenePicListNew.getHeight() / 2) * getx - height / 2);
                    RelativeLayout.LayoutParams params1s = new RelativeLayout.LayoutParams(width, height);
                    params1s.setMargins(left, top_2, 0, 0);
                    rl_tu_001.setLayoutParams(params1s);
                } else {
                    // Square picture in a slot at least as tall as it is wide, so the side is the
                    // slot width and the picture is centred down.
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

            // Type 4 needs a fourth entry in datalist. xFour and yFour are only refreshed when
            // tuFour is non-empty, so otherwise they keep the values from an earlier call.
            if (type==4){//判断是否有第4张图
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

            // Placement is staggered at one-second steps, one step per picture, driven by type.
            // tuScene is set true again before each step.
            if(ObjectUtils.isNotEmpty(list_GsonKuang)){
                tuScene=true;
                if(type==2){
                    placeNewOne(list_GsonKuang.get(click));
                    // The runnables read click and list_GsonKuang when they run, not when they are
                    // posted. If click changes within the delay, the later pictures use the new
                    // index. Nothing here removes earlier posts, so each call queues its own set.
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

            // New layout params take effect only on the next layout pass. These reads therefore
            // return the sizes from the previous pass, and 0 before the first one.
            imageWidth=image_zhu_tu_001.getWidth();
            imageHeight=image_zhu_tu_001.getHeight();
            changHeight=image_zhu.getHeight();
        }
    }
}
