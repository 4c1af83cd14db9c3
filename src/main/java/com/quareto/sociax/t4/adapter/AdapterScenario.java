/*
 * Lays out one full-width row per picture path, placing the picture inside a background template
 * picked at random from ScenePicList. Fat templates serve landscape and square pictures, tall
 * templates serve portrait ones. Template coordinates are in a 750-unit-wide design space and are
 * scaled to pixels by screen width over 750. After next(true), each row is screenshotted once on
 * its next bind, saved to external storage, and announced to the media scanner. Its path is
 * recorded in ActivityReleaseScenario.list_img_cut and Bimp.address. When every row has been
 * captured, ActivitySellShare starts.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenario;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.shop.ActivitySellShare;
import com.quareto.sociax.t4.android.util.PhoneZoom;
import com.quareto.sociax.t4.gson.ScenePicList;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterScenario extends BaseAdapter {

    private Context context;

    /**
     * One false flag is added per path. Flags are indexed by position, so list must keep its size
     * afterwards.
     */
    public AdapterScenario(Context context, List<String> list, ScenePicList scenepiclist) {
        this.context = context;
        this.list = list;
        this.scenepiclist = scenepiclist;

        for (int i = 0; i < list.size(); i++) {
            list_boolean.add(false);
        }


    }

    /**
     * Capture switch, off until next(true). Only rows bound after it is turned on get captured.
     */
    private boolean next = false;

    public void next(boolean next) {
        this.next = next;
    }


    private List<String> list;
    private ScenePicList scenepiclist;
    /**
     * Per-row capture-done flags, parallel to list.
     */
    private List<Boolean> list_boolean = new ArrayList<>();

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.adapter_scenario,
                    null);
            holder = new ViewHolder();
            holder.image_background = (ImageView) view.findViewById(R.id.image_background);
            holder.rl_tu = (RelativeLayout) view.findViewById(R.id.rl_tu);
            holder.image_zhu_tu = (ImageView) view.findViewById(R.id.image_zhu_tu);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        /**
         * 给item设置每张图片的相对宽高
         */

        int height = UnitSociax.getWindowWidth(context) * 1034 / 750;
        // Row height is the screen width times 1034/750. On a 1080 px wide screen that gives 1488
        // px.
        view.setLayoutParams(new AbsListView.LayoutParams(UnitSociax.getWindowWidth(context), height));


        List<ScenePicList.FatBean> list_fat = scenepiclist.getFat();
        List<ScenePicList.TallBean> list_tall = scenepiclist.getTall();
        // Pixel dimensions read from the picture path. Comparing them chooses the landscape,
        // square or portrait branch.
        int x = PhoneZoom.Width(list.get(position));
        int y = PhoneZoom.Height(list.get(position));

        // Design-unit-to-pixel factor: 1080/750 = 1.44 on a 1080 px screen.
        float f = UnitSociax.getWindowWidth(context) / 750f;
        int randomfat;
        int a, b;

        RelativeLayout.LayoutParams params;

        if (x > y) {//横图
            // Math.random() * size floors to an index in [0, size), so list_fat needs at least one
            // template.
            randomfat = (int) (Math.random() * list_fat.size());
            Glide.with(context).load(list_fat.get(randomfat).getAttach_url()).into(holder.image_background);
            // Slot centre in design units. The box is centred on it through the margins.
            int left_margin = list_fat.get(randomfat).getLeft() + list_fat.get(randomfat).getWidth() / 2;
            int top_margin = list_fat.get(randomfat).getTop() + list_fat.get(randomfat).getHeight() / 2;
            // A picture narrower than the slot's ratio is fitted to the slot height, with
            // width a = x/y*height. Otherwise it is fitted to the slot width, with height b =
            // y/x*width. A 4:3 picture in a slot 300 high gets a = 400.
            if ((float) x / (float) y < (float) list_fat.get(randomfat).getWidth() / (float) list_fat.get(randomfat).getHeight()) {
                a = (int) (((float) x / (float) y) * (float) list_fat.get(randomfat).getHeight());
                params = new RelativeLayout.LayoutParams((int) (a * f), (int) ((float) list_fat.get(randomfat).getHeight() * f));
                // The margins centre the box on the slot. With a slot at left 100, width 500,
                // height 300 and a 4:3 picture, a = 400, centre x = 350, and left margin = 350 -
                // 200 = 150, which scales to 216 px at f = 1.44.
                params.setMargins((int) ((left_margin - a / 2) * f), (int) ((top_margin - list_fat.get(randomfat).getHeight() / 2) * f), 0, 0);
                holder.rl_tu.setLayoutParams(params);
            } else {
                // Fitted to the slot width instead; the top margin centres the taller box
                // vertically.
                b = (int) (((float) y / (float) x) * (float) list_fat.get(randomfat).getWidth());
                params = new RelativeLayout.LayoutParams((int) ((float) list_fat.get(randomfat).getWidth() * f), (int) (b * f));
                params.setMargins((int) ((left_margin - list_fat.get(randomfat).getWidth() / 2) * f), (int) ((top_margin - b / 2) * f), 0, 0);
                holder.rl_tu.setLayoutParams(params);
            }


        } else if (x == y) {//方图，使用横图背景并按高度取正方形
            randomfat = (int) (Math.random() * list_fat.size());
            Glide.with(context).load(list_fat.get(randomfat).getAttach_url()).into(holder.image_background);
            int left_margin = list_fat.get(randomfat).getLeft() + list_fat.get(randomfat).getWidth() / 2;
            int top_margin = list_fat.get(randomfat).getTop() + list_fat.get(randomfat).getHeight() / 2;
            // Uses the slot height for both sides and centres the square on the slot centre.
            int side = (int) (list_fat.get(randomfat).getHeight() * f);
            params = new RelativeLayout.LayoutParams(side, side);
            params.setMargins((int) ((left_margin - list_fat.get(randomfat).getHeight() / 2) * f), (int) ((top_margin - list_fat.get(randomfat).getHeight() / 2) * f), 0, 0);
            holder.rl_tu.setLayoutParams(params);

        } else {//竖图

            // Portrait pictures use tall templates, fitted with the same two cases as landscape
            // ones.
            randomfat = (int) (Math.random() * list_tall.size());
            Glide.with(context).load(list_tall.get(randomfat).getAttach_url()).into(holder.image_background);
            int left_margin = list_tall.get(randomfat).getLeft() + list_tall.get(randomfat).getWidth() / 2;
            int top_margin = list_tall.get(randomfat).getTop() + list_tall.get(randomfat).getHeight() / 2;
            if ((float) x / (float) y < (float) list_tall.get(randomfat).getWidth() / (float) list_tall.get(randomfat).getHeight()) {
                a = (int) (((float) x / (float) y) * (float) list_tall.get(randomfat).getHeight());
                params = new RelativeLayout.LayoutParams((int) (a * f), (int) ((float) list_tall.get(randomfat).getHeight() * f));
                params.setMargins((int) ((left_margin - a / 2) * f), (int) ((top_margin - list_tall.get(randomfat).getHeight() / 2) * f), 0, 0);
                holder.rl_tu.setLayoutParams(params);
            } else {
                b = (int) (((float) y / (float) x) * (float) list_tall.get(randomfat).getWidth());
                params = new RelativeLayout.LayoutParams((int) ((float) list_tall.get(randomfat).getWidth() * f), (int) (b * f));
                params.setMargins((int) ((left_margin - list_tall.get(randomfat).getWidth() / 2) * f), (int) ((top_margin - b / 2) * f), 0, 0);
                holder.rl_tu.setLayoutParams(params);
            }
        }

        // The main picture goes into rl_tu's image after the box has been sized and placed.
        Glide.with(context).load(list.get(position)).into(holder.image_zhu_tu);

        if (next && !list_boolean.get(position)) {
            // Named by the current time in milliseconds under the zhenji folder of external
            // storage.
            String cutPicFile = Environment.getExternalStorageDirectory() + "/zhenji/" + System.currentTimeMillis() + ".jpg";//截取图片路径
            // Passes the whole row view, with its background and picture, to the screenshot
            // helper.
            UnitSociax.getScreenHot(view, cutPicFile);//截图主图放到图库
            Uri uri = Uri.fromFile(new File(cutPicFile));
            // Asks the media scanner to index the new file so it appears in the gallery.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);


            // list_img_cut must already have an entry at this position. Bimp.address gains one
            // entry per capture, and each row is captured only once.
            ActivityReleaseScenario.list_img_cut.set(position, cutPicFile);
            Bimp.address.add(ActivityReleaseScenario.list_img_cut.get(position));//将截图存在地址集合里
            // Marks the row done so later binds skip capturing it.
            list_boolean.set(position, true);
            boolean isAll = true;

            // Scans every flag; a single false keeps isAll false.
            for (int u = 0; u < list_boolean.size(); u++) {
                if (!list_boolean.get(u)) {
                    isAll = false;
                }
            }
            // Checked after every capture. Once every flag is true, ActivitySellShare is started,
            // passing the first entry of list_img as the main picture.
            if (isAll) {
                Intent i = new Intent(context, ActivitySellShare.class);
                // Extras handed to ActivitySellShare alongside the main picture path.
                i.putExtra("type", 26);
                i.putExtra("is_original", false);
                i.putExtra("zhutu", ActivityReleaseScenario.list_img.get(0));//传递主图路径
                context.startActivity(i);
            }

        }

        return view;
    }

    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {

        public ImageView image_background;

        public RelativeLayout rl_tu;
        private ImageView image_zhu_tu;
    }
}
