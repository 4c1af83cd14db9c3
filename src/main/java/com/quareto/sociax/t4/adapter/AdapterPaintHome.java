/*
 * Binds a list of home-page blocks to rows, choosing among six row layouts by each block's
 * billboard_id. getItemViewType maps the id to a view type, and getView inflates that layout once
 * per recycled row, caching its child views in a ViewHolder stored as the row's tag. Some rows
 * delegate their contents to nested grid adapters, and others load up to four pictures with Glide
 * and may overlay a timed status label. Taps on pictures go through skip, which reads the tapped
 * picture's type code and either starts the matching activity or posts an EventBus event.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.dingdang.view.GoodsListActivity;
import com.quareto.sociax.live.model.JingpingSkipEvent;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.auction.ActivityWeeklyAuction;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShop;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShopDetails;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;
import com.quareto.sociax.t4.android.weiba.ActivityPostDetail;
import com.quareto.sociax.t4.android.weibo.NetActivity;
import com.quareto.sociax.t4.gson.Paint;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdapterPaintHome extends BaseAdapter {

    private Context context;
    /**
     * Stored by reference, not copied. Every method indexes this list by adapter position, so it
     * must hold an element for every position the list view asks about.
     */
    private List<Paint.ListBean> listBeans;

    public AdapterPaintHome(Context context, List<Paint.ListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }
    @Override
    public int getCount() {
        // A null list throws here; an empty list yields zero rows, so getView is never called.
        return listBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id, so ids are not stable when the list changes order.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Seven types cover the values 0 to 6 returned by getItemViewType, where 0 is the blank
        // fallback row; the list view requires each type to be below this count.
        return 7;
    }
    /**
     * Each constant equals the billboard_id that selects it, so id 3 gives VALUE_LEFT_AUDIO and a
     * value of 3.
     */
    public final int VALUE_LEFT_TEXT = 1, VALUE_LEFT_IMAGE = 2, VALUE_LEFT_AUDIO = 3, VALUE_RIGHT_TEXT = 4, VALUE_RIGHT_IMAGE = 5, VALUE_RIGHT_AUDIO = 6;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This fresh holder is only used for a newly inflated row; for a recycled row it is
        // replaced by the one saved in the view's tag.
        ViewHolder holder = new ViewHolder();
        // A recycled convertView always comes from a row of the same view type, so its tag holds
        // the fields this branch needs.
        switch (getItemViewType(position)) {
            case VALUE_LEFT_TEXT:
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.adapter_paint_home_one, null);
                    holder.grid_one = convertView.findViewById(R.id.grid_one);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // A new nested adapter is built on every bind, so the inner grid always shows the
                // block at the current position rather than one left over from a recycled row.
                AdapterPaintHomeOne adapterPaintHome = new AdapterPaintHomeOne(context, listBeans.get(position));
                holder.grid_one.setAdapter(adapterPaintHome);
                break;
            case VALUE_LEFT_IMAGE:
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.adapter_paint_home_two, null);
                    holder.image_home_one = convertView.findViewById(R.id.image_home_one);
                    // Full width minus 24dp of side margins, then height scaled by the block's
                    // width and height. For example, with a 1080px window and dip2px(24) giving
                    // 72, width is 1008; a 750x400 block gives 1008*400/750 = 537 after integer
                    // division.
                    int width = UnitSociax.getWindowWidth(context) - UnitSociax.dip2px(context, 24);
                    int height = width * listBeans.get(position).getHeight()/listBeans.get(position).getWidth();
                    holder.statusTv = convertView.findViewById(R.id.status_tv);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                    layoutParams.setMargins(UnitSociax.dip2px(context, 12), 0, UnitSociax.dip2px(context, 12), 0);
                    holder.image_home_one.setLayoutParams(layoutParams);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // The picture list may be empty, so index 0 is read only after checking its size.
                if(listBeans.get(position).getPic().size()>0) {
                    Glide.with(context).load(listBeans.get(position).getPic().get(0).getPic_url()).into(holder.image_home_one);
                }
                // The listener is set again on every bind because the captured position changes
                // when a row is recycled.
                holder.image_home_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skip(position, 0);
                    }
                });
                // With no picture there is no PicBean to read timing from, so the label is hidden
                // and the case exits early.
                if (listBeans.get(position).getPic().size() == 0) {
                    holder.statusTv.setVisibility(View.GONE);
                    break;
                }
                int billboard_id2 = listBeans.get(position).getBillboard_id();
                Paint.ListBean.PicBean picBean = listBeans.get(position).getPic().get(0);
                // The type is parsed through its string form, so a non-numeric value throws
                // NumberFormatException.
                int type2 = Integer.parseInt(String.valueOf(picBean.getType()));
                // stime and etime are seconds and are scaled to milliseconds to compare with the
                // current time. For example, stime 1,700,000,000 becomes 1,700,000,000,000.
                long stime2 = picBean.getStime() * 1000L;
                long nowTime = TimeUtils.getNowMills();
                long etime2 = picBean.getEtime() * 1000L;
                // The label appears only for type 13 pictures in blocks with billboard_id 2 to 5.
                // It uses the same three-way rule as renderStatus: before stime, between stime and
                // etime, or at or after etime.
                if (type2 == 13 && billboard_id2 >= 2 && billboard_id2 <= 5 && stime2 > nowTime) {
                    holder.statusTv.setVisibility(View.VISIBLE);
                    holder.statusTv.setText("筹备中");
                    holder.statusTv.setBackgroundResource(R.drawable.shape_choubei);
                }
                else if (type2 == 13 && billboard_id2 >= 2 && billboard_id2 <= 5 && stime2 <= nowTime && nowTime < etime2) {
                    holder.statusTv.setVisibility(View.VISIBLE);
                    holder.statusTv.setText("热拍中");
                    holder.statusTv.setBackgroundResource(R.drawable.shape_repai);
                }
                else if (type2 == 13 && billboard_id2 >= 2 && billboard_id2 <= 5 && etime2 <= nowTime) {
                    holder.statusTv.setVisibility(View.VISIBLE);
                    holder.statusTv.setText("已结束");
                    holder.statusTv.setBackgroundResource(R.drawable.shape_yijieshu);
                } else {
                    // Hiding the label here matters on recycled rows, which could still be showing
                    // a label from an earlier block.
                    holder.statusTv.setVisibility(View.GONE);
                }
                break;
            case VALUE_LEFT_AUDIO:
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.adapter_paint_home_three, null);
                    holder.image_left = convertView.findViewById(R.id.image_left);
                    holder.image_right = convertView.findViewById(R.id.image_right);
                    // Two side-by-side images share the width left after 24dp of outer margin and
                    // a 12dp gap. With a 1080px window and dip2px(36) giving 108, each image is
                    // (1080-108)/2 = 486px wide.
                    int width = (UnitSociax.getWindowWidth(context) - UnitSociax.dip2px(context, 24+12))/2;
                    int height = width * listBeans.get(position).getHeight()/listBeans.get(position).getWidth();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                    holder.image_left.setLayoutParams(layoutParams);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(width, height);
                    // Only the right image gets a 12dp left margin, which forms the gap between
                    // the two columns.
                    layoutParams2.setMargins(UnitSociax.dip2px(context, 12), 0, 0, 0);
                    holder.image_right.setLayoutParams(layoutParams2);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Each slot is loaded only when that picture index exists, so a block with one
                // picture leaves the right image untouched.
                if(listBeans.get(position).getPic().size()>0) {
                    Glide.with(context).load(listBeans.get(position).getPic().get(0).getPic_url()).into(holder.image_left);
                }
                if(listBeans.get(position).getPic().size()>1) {
                    Glide.with(context).load(listBeans.get(position).getPic().get(1).getPic_url()).into(holder.image_right);
                }
                holder.image_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skip(position, 0);
                    }
                });
                holder.image_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Index 1 is passed so skip reads the second picture; skip returns early
                        // when the index is past the list's end.
                        skip(position, 1);
                    }
                });
                break;
            case VALUE_RIGHT_TEXT:
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.adapter_paint_home_four, null);
                    holder.gridview_home_four = convertView.findViewById(R.id.gridview_home_four);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // The grid view is passed into the nested adapter together with the block, and a
                // new adapter replaces the old one on every bind.
                AdapterPaintHomeFour adapterPaintHome34 = new AdapterPaintHomeFour(context, listBeans.get(position), holder.gridview_home_four);
                holder.gridview_home_four.setAdapter(adapterPaintHome34);
                break;
            case VALUE_RIGHT_IMAGE:
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.adapter_paint_home_five, null);
                    holder.image_left_top = convertView.findViewById(R.id.image_left_top);
                    holder.image_right_top = convertView.findViewById(R.id.image_right_top);
                    holder.image_left_bottom = convertView.findViewById(R.id.image_left_bottom);
                    holder.image_right_bottom = convertView.findViewById(R.id.image_right_bottom);
                    // Uses the same half-width calculation as the two-image row, so all four tiles
                    // in this 2x2 grid share one size.
                    int width = (UnitSociax.getWindowWidth(context) - UnitSociax.dip2px(context, 24+12))/2;
                    int height = width * listBeans.get(position).getHeight()/listBeans.get(position).getWidth();
                    holder.statusTv = convertView.findViewById(R.id.status_tv);
                    holder.status1Tv = convertView.findViewById(R.id.status1_tv);
                    holder.status2Tv = convertView.findViewById(R.id.status2_tv);
                    holder.status3Tv = convertView.findViewById(R.id.status3_tv);
                    // The left column uses params with no margin. The right column uses separate
                    // params with a 12dp left margin, and each params object is shared by the two
                    // images in its column.
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(width, height);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                    layoutParams.setMargins(UnitSociax.dip2px(context, 12), 0, 0, 0);
                    holder.image_left_top.setLayoutParams(layoutParams3);
                    holder.image_left_bottom.setLayoutParams(layoutParams3);
                    holder.image_right_top.setLayoutParams(layoutParams);
                    holder.image_right_bottom.setLayoutParams(layoutParams);
                    convertView.setTag(holder);

                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // The status label for each tile is decided from this block id together with that
                // tile's own picture.
                int billboard_id = listBeans.get(position).getBillboard_id();
                if(listBeans.get(position).getPic().size()>0) {
                    Glide.with(context).load(listBeans.get(position).getPic().get(0).getPic_url()).into(holder.image_left_top);
                    renderStatus(position, billboard_id, 0, holder.statusTv);
                } else {
                    // Missing tiles are cleared and their labels hidden, so a recycled row never
                    // shows images or labels left from a block that had more pictures.
                    holder.image_left_top.setImageDrawable(null);
                    holder.statusTv.setVisibility(View.GONE);
                }
                if(listBeans.get(position).getPic().size()>1) {
                    Glide.with(context).load(listBeans.get(position).getPic().get(1).getPic_url()).into(holder.image_right_top);
                    renderStatus(position, billboard_id, 1, holder.status1Tv);
                } else {
                    holder.image_right_top.setImageDrawable(null);
                    holder.status1Tv.setVisibility(View.GONE);
                }
                if(listBeans.get(position).getPic().size()>2) {
                    Glide.with(context).load(listBeans.get(position).getPic().get(2).getPic_url()).into(holder.image_left_bottom);
                    renderStatus(position, billboard_id, 2, holder.status2Tv);
                } else {
                    holder.image_left_bottom.setImageDrawable(null);
                    holder.status2Tv.setVisibility(View.GONE);
                }
                if(listBeans.get(position).getPic().size()>3) {
                    Glide.with(context).load(listBeans.get(position).getPic().get(3).getPic_url()).into(holder.image_right_bottom);
                    renderStatus(position, billboard_id, 3, holder.status3Tv);
                } else {
                    holder.image_right_bottom.setImageDrawable(null);
                    holder.status3Tv.setVisibility(View.GONE);
                }
                // Tile indexes run 0 to 3 in reading order: left top, right top, left bottom,
                // right bottom.
                holder.image_left_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skip(position, 0);
                    }
                });
                holder.image_right_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skip(position, 1);
                    }
                });
                holder.image_left_bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skip(position, 2);
                    }
                });
                holder.image_right_bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skip(position, 3);
                    }
                });
                break;
            case VALUE_RIGHT_AUDIO:
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.adapter_paint_home_six, null);
                    holder.image_home_six_top = convertView.findViewById(R.id.image_home_six_top);
                    holder.gridview_home_six = convertView.findViewById(R.id.gridview_home_six);
                    // The banner size comes from the first picture's own pixel size, not from the
                    // block size, and it is set only when that picture exists at inflation time.
                    // For example, a 1008px width with a 750x300 picture gives 300*1008/750 = 403.
                    if (listBeans.get(position).getPic().size() > 0) {
                        int width = UnitSociax.getWindowWidth(context) - UnitSociax.dip2px(context, 24);
                        int height = listBeans.get(position).getPic().get(0).getPic_height() * width / listBeans.get(position).getPic().get(0).getPic_width();
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                        layoutParams.setMargins(UnitSociax.dip2px(context, 12), 0, UnitSociax.dip2px(context, 12), 0);
                        holder.image_home_six_top.setLayoutParams(layoutParams);
                    }
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                if(listBeans.get(position).getPic().size()>0) {
                    Glide.with(context).load(listBeans.get(position).getPic().get(0).getPic_url()).into(holder.image_home_six_top);
                }
                holder.image_home_six_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skip(position, 0);
                    }
                });
                // Builds a copy of the block that holds everything except the first picture. The
                // first picture is shown as the banner above, and the remaining pictures go to the
                // nested grid.
                Paint.ListBean entity = new Paint.ListBean();
                entity.setBillboard_id(listBeans.get(position).getBillboard_id());
                entity.setHeight(listBeans.get(position).getHeight());
                entity.setIs_coupon(listBeans.get(position).getIs_coupon());
                entity.setPic_row_count(listBeans.get(position).getPic_row_count());
                entity.setTitle(listBeans.get(position).getTitle());
                entity.setType(listBeans.get(position).getType());
                entity.setWidth(listBeans.get(position).getWidth());
                List<Paint.ListBean.PicBean> picBeans = new ArrayList();
                // Starts at index 1 to skip the banner picture; with zero or one picture the
                // copy's list stays empty.
                for(int i=1;i<listBeans.get(position).getPic().size();i++){
                    picBeans.add(listBeans.get(position).getPic().get(i));
                }
                entity.setPic(picBeans);
                // The copy is handed to the nested adapter so the grid never sees the banner
                // picture.
                AdapterPaintHomeSix adapterPaintHomeSix = new AdapterPaintHomeSix(context, entity, holder.gridview_home_six);
                holder.gridview_home_six.setAdapter(adapterPaintHomeSix);
                break;
            default:
                // Any billboard_id outside 1 to 6 produces an empty plain View as a placeholder
                // row.
                if (convertView == null) {
                    convertView = new View(parent.getContext());
                }
                break;
        }
        return convertView;
    }

    /**
     * Shows, restyles or hides one tile's status label from the picture at status_index in the
     * block at position. The caller must make sure that index exists, because it is read without a
     * bounds check.
     */
    private void renderStatus(int position, int billboard_id, int status_index, TextView textView) {
        Paint.ListBean.PicBean picBean = listBeans.get(position).getPic().get(status_index);
        // As in the single-image row, the type goes through its string form before being parsed,
        // and seconds are converted to milliseconds.
        int type = Integer.parseInt(String.valueOf(picBean.getType()));
        long stime = picBean.getStime() * 1000L;
        long nowTime = TimeUtils.getNowMills();
        long etime = picBean.getEtime() * 1000L;
        // For a type 13 picture in a block with id 2 to 5, the label depends on the time. With
        // stime 100s and etime 200s, a current time of 50s gives the first label, 150s gives the
        // second, and 200s or later gives the third. Any other type or block id hides the label.
        if (type == 13 && billboard_id >= 2 && billboard_id <= 5 && stime > nowTime) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("筹备中");
            textView.setBackgroundResource(R.drawable.shape_choubei);
        }
        else if (type == 13 && billboard_id >= 2 && billboard_id <= 5 && stime <= nowTime && nowTime < etime) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("热拍中");
            textView.setBackgroundResource(R.drawable.shape_repai);
        }
        else if (type == 13 && billboard_id >= 2 && billboard_id <= 5 && etime <= nowTime) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("已结束");
            textView.setBackgroundResource(R.drawable.shape_yijieshu);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only billboard_id 1 to 6 map to a layout; every other value gives 0, which getView
        // renders as the blank row.
        if (listBeans.get(position).getBillboard_id() == 1) {
            return VALUE_LEFT_TEXT;
        } else if (listBeans.get(position).getBillboard_id() == 2) {
            return VALUE_LEFT_IMAGE;
        } else if (listBeans.get(position).getBillboard_id() == 3) {
            return VALUE_LEFT_AUDIO;
        } else if (listBeans.get(position).getBillboard_id() == 4) {
            return VALUE_RIGHT_TEXT;
        } else if (listBeans.get(position).getBillboard_id() == 5) {
            return VALUE_RIGHT_IMAGE;
        } else if (listBeans.get(position).getBillboard_id() == 6) {
            return VALUE_RIGHT_AUDIO;
        }
        return 0;
    }

    /**
     * Handles a tap on picture index after in the block at position befor. It reads that picture's
     * numeric type code and opens the matching screen, passing type_id as an extra that is parsed
     * to an int for some codes and sent as a raw string for others.
     */
    private void skip(int befor, int after) {
        Intent intent;
        String[] split;
        // Stops when the tapped tile has no picture, for example the right image of a one-picture
        // block.
        if (after >= listBeans.get(befor).getPic().size()) {
            return;
        }
        Paint.ListBean.PicBean shangeguishishikeyibaitiao = listBeans.get(befor).getPic().get(after);
        // Codes not listed below, such as 14, 15 or anything above 16, fall through and do
        // nothing.
        switch (Integer.parseInt(String.valueOf(shangeguishishikeyibaitiao.getType()))) {
            // Codes 0 and 4 are deliberately handled as no action.
            case 0:
                break;
            case 1:
                intent = new Intent(context, ActivityPaintShopDetails.class);
                // type_id must be a decimal integer for the codes that parse it; otherwise
                // Integer.parseInt throws and the tap ends with an exception.
                intent.putExtra("id", Integer.parseInt(listBeans.get(befor).getPic().get(after).getType_id()));
                context.startActivity(intent);
                break;
            case 2:
                intent = new Intent(context, ActivityPaintShop.class);
                intent.putExtra("cid", Integer.parseInt(listBeans.get(befor).getPic().get(after).getType_id()));
                context.startActivity(intent);
                break;
            case 3:
                intent = new Intent(context, ActivityPaintShop.class);
                // Here type_id is passed unparsed as the search text.
                intent.putExtra("search", listBeans.get(befor).getPic().get(after).getType_id());
                context.startActivity(intent);
                break;
            case 4:
                break;
            case 5:
                intent = new Intent(context, ActivityPostDetail.class);
                intent.putExtra("post_id", Integer.parseInt(listBeans.get(befor).getPic().get(after).getType_id()));
                context.startActivity(intent);
                break;
            case 6:
                intent = new Intent(context, NetActivity.class);
                // type_id is passed as the url extra, together with a flag value of 0.
                intent.putExtra("url", listBeans.get(befor).getPic().get(after).getType_id());
                intent.putExtra("flag", 0);
                context.startActivity(intent);
                break;
            case 7:
                intent = new Intent(context, ActivityShopDetails.class);
                // Unlike code 1, this id is sent as a string.
                intent.putExtra("id", listBeans.get(befor).getPic().get(after).getType_id());
                context.startActivity(intent);
                break;
            case 8:
                intent = new Intent(context, GoodsListActivity.class);
                intent.putExtra("catp", Integer.parseInt(listBeans.get(befor).getPic().get(after).getType_id()));
                context.startActivity(intent);
                break;
            case 9:
                intent = new Intent(context, GoodsListActivity.class);
                intent.putExtra("catc", Integer.parseInt(listBeans.get(befor).getPic().get(after).getType_id()));
                context.startActivity(intent);
                break;
            case 10:
                intent = new Intent(context, GoodsListActivity.class);
                // type_id holds two integers separated by a pipe, for example "100|500", which
                // gives min_price 100 and max_price 500. The regex "[|]" matches a literal pipe;
                // with no pipe, split[1] does not exist and an exception is thrown.
                split = listBeans.get(befor).getPic().get(after).getType_id().split("[|]");
                intent.putExtra("min_price", Integer.parseInt(split[0]));
                intent.putExtra("max_price", Integer.parseInt(split[1]));
                context.startActivity(intent);
                break;
            case 11:
                intent = new Intent(context, GoodsListActivity.class);
                intent.putExtra("search", listBeans.get(befor).getPic().get(after).getType_id());
                context.startActivity(intent);
                break;
            case 12:
                intent = new Intent(context, ActivityAuctionDetails.class);
                intent.putExtra("id", Integer.parseInt(listBeans.get(befor).getPic().get(after).getType_id()));
                context.startActivity(intent);
                break;
            case 13:
                intent = new Intent(context, ActivityWeeklyAuction.class);
                intent.putExtra("category_id", Integer.parseInt(listBeans.get(befor).getPic().get(after).getType_id()));
                // The block's title goes along with the category id, so the opened screen can show
                // the block's heading.
                intent.putExtra("title", listBeans.get(befor).getTitle());
                context.startActivity(intent);
                break;
            case 16:
                // No activity is started; the event is posted on the default EventBus, and any
                // subscribers to JingpingSkipEvent act on it.
                EventBus.getDefault().post(new JingpingSkipEvent(true));
                break;
        }

    }

    /**
     * Only the fields for the row's own layout are filled in; the others stay null for that row's
     * lifetime.
     */
    public class ViewHolder {
        public GridView grid_one, gridview_home_four, gridview_home_six;

        public TextView statusTv;
        public TextView status1Tv;
        public TextView status2Tv;
        public TextView status3Tv;
        private ImageView image_home_one;
        private ImageView image_left, image_right, image_left_top, image_right_top, image_left_bottom, image_right_bottom;
        private ImageView image_home_six_top;

    }
}
