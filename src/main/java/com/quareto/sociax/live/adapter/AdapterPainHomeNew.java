/*
 * Binds a mixed list of home-page rows, each a Paint.ListBean, to an AdapterView, choosing a row
 * layout from the bean's billboard_id. getItemViewType returns billboard_id itself for 1–6 and
 * 8–10 and 0 for any other value. getView switches on that number: it inflates or reuses the row
 * view with a ViewHolder kept as its tag, sizes images from the screen width and the bean's
 * dimensions, and loads pictures with Glide. Taps on pictures start an Activity through skip,
 * which reads the tapped picture's type and type_id, or through skioToActivity for the banner,
 * icon-grid and single-image rows. The grid rows pass the bean, or a trimmed copy of it, to their
 * own child adapters.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import com.quareto.sociax.dingdang.adapter.ShopGridAdapter;
import com.quareto.sociax.dingdang.util.FullyGridLayoutManager;
import com.quareto.sociax.dingdang.view.GoodsListActivity;
import com.quareto.sociax.dingdang.view.YouhuiquanActivity;
import com.quareto.sociax.t4.adapter.AdapterPaintHomeFour;
import com.quareto.sociax.t4.adapter.AdapterPaintHomeOne;
import com.quareto.sociax.t4.adapter.AdapterPaintHomeSix;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.auction.ActivityAuctionSearchList;
import com.quareto.sociax.t4.android.auction.ActivityWeeklyAuction;
import com.quareto.sociax.t4.android.function.FunctionAdvertisePaint;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShop;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShopDetails;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;
import com.quareto.sociax.t4.android.weiba.ActivityPostDetail;
import com.quareto.sociax.t4.android.weibo.NetActivity;
import com.quareto.sociax.t4.gson.Paint;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the context and the caller's list by reference. Every method indexes into that list by
 * position, so a position must be below its current size.
 */
public class AdapterPainHomeNew extends BaseAdapter {
    /**
     * Used for Glide requests, dp-to-pixel conversion and starting each target Activity.
     */
    private Context context;
    /**
     * Not copied, so changes the caller makes to the list show on the next getCount and getView
     * calls.
     */
    private List<Paint.ListBean> listBeans;

    /**
     * These constants equal the numbers getItemViewType returns. The numeric value, not the name,
     * selects the case in getView.
     */
    public final int VALUE_LEFT_TEXT = 1;

    public final int VALUE_LEFT_IMAGE = 2;
    /**
     * v3样式，一排左+右
     **/
    public final int VALUE_LEFT_AUDIO = 3;

    public final int VALUE_RIGHT_TEXT = 4;


    /**
     * v5样式 ，多图
     **/

    public final int VALUE_RIGHT_IMAGE = 5;


    public final int VALUE_RIGHT_AUDIO = 6;

    /**
     * Banner, icon-grid and single-image rows. TEN has the same value as the literal 10 used as a
     * case label in getView.
     */
    public final int EIGHT = 8;
    public final int NINE = 9;
    public final int TEN = 10;

    public AdapterPainHomeNew(Context context, List<Paint.ListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public int getCount() {
        // Count is the list size. A null list throws NullPointerException here.
        return listBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when rows are inserted or
        // removed before it.
        return position;
    }

    /**
     * Each case reuses convertView only when it is non-null. The AdapterView recycles views by
     * type, and getViewTypeCount covers every number getItemViewType can return, so a recycled
     * view carries the tag that the same case set.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on every call. It is replaced by the tagged one when a view is
        // recycled, and each case fills only the fields its own layout has.
        ViewHolder holder = new ViewHolder();
        // Final so the click listeners below can capture it. They keep this bean reference even if
        // the list changes later.
        final Paint.ListBean listBean = listBeans.get(position);
        int type = getItemViewType(position);
        switch (type) {
            case VALUE_LEFT_TEXT:
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.adapter_paint_home_one, null);
                    holder.grid_one = (GridView) convertView.findViewById(R.id.grid_one);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // A new child adapter is built and set on every bind, so a recycled grid shows
                // this row's bean rather than the previous one.
                AdapterPaintHomeOne adapterPaintHomeOne = new AdapterPaintHomeOne(context, listBeans.get(position));
                holder.grid_one.setAdapter(adapterPaintHomeOne);
                return convertView;


            case VALUE_LEFT_IMAGE: {
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.adapter_pain_home_two_new, null);
                    holder.image_home_one = (ImageView) convertView.findViewById(R.id.image_home_one);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Layout sizes are set on every bind, so a recycled view takes this item's size.
                // Full width less 24dp, e.g. 1080px at density 3 gives 1080 - 72 = 1008px.
                int width = UnitSociax.getWindowWidth(context) - getLeft(24);
                // Height keeps the bean's aspect ratio. With bean height 300, bean width 600 and
                // view width 1008: 300 * 1008 / 600 = 504px. Multiplication happens before the
                // integer division, and a bean width of 0 throws ArithmeticException.
                int height = listBeans.get(position).getHeight() * width / listBeans.get(position).getWidth();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                // 12dp on each side matches the 24dp taken off the width.
                params.setMargins(getLeft(12), 0, getLeft(12), 0);
                holder.image_home_one.setLayoutParams(params);
                if (listBeans.get(position).getPic().size() > 0) {
                    Glide.with(context).load(listBeans.get(position).getPic().get(0).getPic_url()).into(holder.image_home_one);
                }
                // The listener is replaced on each bind so it captures this row's position. A tap
                // opens the target of pic 0.
                holder.image_home_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skip(position, 0);
                    }
                });

                return convertView;
            }

            case VALUE_LEFT_AUDIO: {

                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.adapter_paint_home_three, null);
                    holder.image_left = (ImageView) convertView.findViewById(R.id.image_left);
                    holder.image_right = (ImageView) convertView.findViewById(R.id.image_right);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Two images share the row: the screen width less 36dp, halved. For 1080px at
                // density 3: (1080 - 108) / 2 = 486px each, and both get the height from the
                // bean's ratio.
                int width = (UnitSociax.getWindowWidth(context) - getLeft(36)) / 2;
                int height = listBeans.get(position).getHeight() * width / listBeans.get(position).getWidth();
                LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(width, height);
                holder.image_left.setLayoutParams(paramsLeft);

                // A separate params object is used because only the right image gets the 12dp left
                // margin.
                LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(width, height);
                paramsRight.setMargins(getLeft(12), 0, 0, 0);
                holder.image_right.setLayoutParams(paramsRight);

                if (listBeans.get(position).getPic().size() > 0) {
                    Glide.with(context).load(listBeans.get(position).getPic().get(0).getPic_url()).into(holder.image_left);
                }
                // The second pic is optional. Glide.clear cancels the earlier request and empties
                // the view, so a recycled row does not show another row's right image.
                if (listBeans.get(position).getPic().size() > 1) {
                    Glide.with(context).load(listBeans.get(position).getPic().get(1).getPic_url()).into(holder.image_right);
                } else {
                    Glide.clear(holder.image_right);
                }
                // The left image maps to pic 0 and the right image to pic 1. skip ignores an index
                // that has no pic.
                holder.image_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skip(position, 0);
                    }
                });
                holder.image_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skip(position, 1);
                    }
                });

                return convertView;
            }

            case VALUE_RIGHT_TEXT:
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.adapter_paint_home_four, null);
                    holder.gridview_home_four = (GridView) convertView.findViewById(R.id.gridview_home_four);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Unlike the case 1 grid, this child adapter also receives the GridView it is
                // attached to.
                AdapterPaintHomeFour adapterPaintHomeFour = new AdapterPaintHomeFour(context, listBeans.get(position), holder.gridview_home_four);
                holder.gridview_home_four.setAdapter(adapterPaintHomeFour);
                return convertView;

            case VALUE_RIGHT_IMAGE: {
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.adapter_paint_home_five_new, null);
                    holder.image_left_top = (ImageView) convertView.findViewById(R.id.image_left_top);
                    holder.image_right_top = (ImageView) convertView.findViewById(R.id.image_right_top);
                    holder.image_left_bottom = (ImageView) convertView.findViewById(R.id.image_left_bottom);
                    holder.image_right_bottom = (ImageView) convertView.findViewById(R.id.image_right_bottom);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Same two-column width and bean-ratio height as the two-image row. All four slots
                // share one size.
                int width = (UnitSociax.getWindowWidth(context) - getLeft(36)) / 2;
                int height = listBeans.get(position).getHeight() * width / listBeans.get(position).getWidth();

                // The two left slots share one params object and the two right slots share
                // another. Only the right ones carry the 12dp gap on their left.
                LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(width, height);
                holder.image_left_top.setLayoutParams(paramsLeft);
                holder.image_left_bottom.setLayoutParams(paramsLeft);
                LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(width, height);
                paramsRight.setMargins(getLeft(12), 0, 0, 0);
                holder.image_right_top.setLayoutParams(paramsRight);
                holder.image_right_bottom.setLayoutParams(paramsRight);

                // Each slot loads only if that many pics exist; an empty slot is cleared, so a
                // recycled row does not keep another row's image.
                if (listBeans.get(position).getPic().size() > 0) {
                    Glide.with(context).load(listBeans.get(position).getPic().get(0).getPic_url()).into(holder.image_left_top);
                } else {
                    Glide.clear(holder.image_left_top);
                }
                if (listBeans.get(position).getPic().size() > 1) {
                    Glide.with(context).load(listBeans.get(position).getPic().get(1).getPic_url()).into(holder.image_right_top);
                } else {
                    Glide.clear(holder.image_right_top);
                }
                if (listBeans.get(position).getPic().size() > 2) {
                    Glide.with(context).load(listBeans.get(position).getPic().get(2).getPic_url()).into(holder.image_left_bottom);

                } else {
                    Glide.clear(holder.image_left_bottom);
                }
                if (listBeans.get(position).getPic().size() > 3) {
                    Glide.with(context).load(listBeans.get(position).getPic().get(3).getPic_url()).into(holder.image_right_bottom);
                } else {
                    Glide.clear(holder.image_right_bottom);
                }
                // The slots map to pic indexes 0–3 in reading order: top left, top right, bottom
                // left, bottom right.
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

                return convertView;
            }


            case VALUE_RIGHT_AUDIO:
                // This case uses its own holder h, created only when a new view is inflated.
                ViewHolder h;
                if (convertView == null) {
                    h = new ViewHolder();
                    convertView = View.inflate(parent.getContext(), R.layout.adapter_paint_home_six, null);
                    h.image_home_six_top = (ImageView) convertView.findViewById(R.id.image_home_six_top);
                    h.gridview_home_six = (GridView) convertView.findViewById(R.id.gridview_home_six);
                    h.statusTv = convertView.findViewById(R.id.status_tv);
                    listBeans.get(position).getPic().size();
                    convertView.setTag(h);
                } else {
                    h = (ViewHolder) convertView.getTag();
                }
                // Pic 0 is read before any size check, so this row needs at least one pic; an
                // empty pic list throws IndexOutOfBoundsException.
                Paint.ListBean.PicBean picBean = listBean.getPic().get(0);
                // The type goes through String.valueOf and parseInt, so it must be decimal integer
                // text; anything else throws NumberFormatException.
                int pictype = Integer.parseInt(String.valueOf(picBean.getType()));
                // stime and etime are in seconds and are scaled to milliseconds to compare with
                // the current time.
                long stime = picBean.getStime() * 1000L;
                long nowMills = TimeUtils.getNowMills();
                long etime = picBean.getEtime() * 1000L;
                // Only pic type 13 shows the status label, with three windows: before stime, from
                // stime up to but not including etime, and from etime on. Example: stime 1000s,
                // etime 2000s, now 1500s gives the second label. Every other type hides the label,
                // so a recycled view drops the old one.
                if (pictype==13&&stime>nowMills){
                    h.statusTv.setVisibility(View.VISIBLE);
                    h.statusTv.setText("筹备中");
                    h.statusTv.setBackgroundResource(R.drawable.shape_choubei);
                }else if (pictype==13&&stime<=nowMills&&nowMills<etime){
                    h.statusTv.setVisibility(View.VISIBLE);
                    h.statusTv.setText("热拍中");
                    h.statusTv.setBackgroundResource(R.drawable.shape_repai);
                }else if (pictype==13&&etime<=nowMills){
                    h.statusTv.setVisibility(View.VISIBLE);
                    h.statusTv.setText("已结束");
                    h.statusTv.setBackgroundResource(R.drawable.shape_yijieshu);
                }else {
                    h.statusTv.setVisibility(View.GONE);
                }
                // The top image always shows pic 0.
                if (listBeans.get(position).getPic().size() > 0) {
                    Glide.with(context).load(listBeans.get(position).getPic().get(0).getPic_url()).into(h.image_home_six_top);

                }

                // A tap on the top image opens pic 0's target. Taps inside the grid are left to
                // the child adapter.
                h.image_home_six_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skip(position, 0);
                    }
                });
                // The copy takes the row's scalar fields and only the pics after the first. The
                // grid therefore shows everything except the top image: a row with 5 pics hands
                // pics 1–4 to the grid.
                Paint.ListBean somethingListBean = new Paint.ListBean();
                somethingListBean.setBillboard_id(listBeans.get(position).getBillboard_id());
                somethingListBean.setHeight(listBeans.get(position).getHeight());
                somethingListBean.setIs_coupon(listBeans.get(position).getIs_coupon());
                somethingListBean.setPic_row_count(listBeans.get(position).getPic_row_count());
                somethingListBean.setTitle(listBeans.get(position).getTitle());
                somethingListBean.setType(listBeans.get(position).getType());
                somethingListBean.setWidth(listBeans.get(position).getWidth());

                List<Paint.ListBean.PicBean> beans = new ArrayList<>();
                // The loop starts at 1, so a row with a single pic gives the grid an empty list.
                for (int i = 1; i < listBeans.get(position).getPic().size(); i++) {
                    beans.add(listBeans.get(position).getPic().get(i));
                }
                somethingListBean.setPic(beans);
                // The child adapter receives the trimmed copy, not the original bean, so its index
                // 0 is the row's second pic.
                AdapterPaintHomeSix adapterPaintHomeSix = new AdapterPaintHomeSix(context, somethingListBean, h.gridview_home_six);
                h.gridview_home_six.setAdapter(adapterPaintHomeSix);
                return convertView;

            case EIGHT: {
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.adapter_paint_home_eight, null);
                    holder.fcs = (FunctionAdvertisePaint) convertView.findViewById(R.id.fc_ads);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // The banner spans the full window width. Its height scales pic 0's height by
                // window width over pic 0's width: a 750x300 pic on 1080px gives 300 * 1080 / 750
                // = 432px. The variable named width holds that height, and pic 0 must exist with a
                // non-zero pic_width.
                int windowWidth = UnitSociax.getWindowWidth(context);
                int width = listBeans.get(position).getPic().get(0).getPic_height() * windowWidth / listBeans.get(position).getPic().get(0).getPic_width();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(windowWidth, width);
                layoutParams.setMargins(0, 0, 0, 0);
                holder.fcs.setLayoutParams(layoutParams);
                if (!holder.fcs.isCycling()) {
                    holder.fcs.startCycle();
                }
                holder.fcs.carrouselData(listBean);
                // The listener always reads pic 0's type and type_id, whichever slide is showing,
                // and both must parse as integers.
                holder.fcs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skioToActivity(Integer.parseInt(listBean.getPic().get(0).getType()), Integer.parseInt(listBean.getPic().get(0).getType_id()), position);
                    }
                });

                return convertView;
            }

            case NINE: {
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.adapter_paint_home_nine, null);
                    holder.recyclerView = convertView.findViewById(R.id.recycler_view);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Full width less 12dp on each side, matching the margins set below.
                int width = UnitSociax.getWindowWidth(context) - getLeft(24);
                // Five icons per row, rounded up: 7 pics give 2 lines. 148 / 2 is integer 74,
                // so the height is 74dp per line, 148dp for two. It is set again on every bind.
                int line = (int) Math.ceil(listBean.getPic().size() / 5.0);
                int dp = UnitSociax.dip2px(context, 148 / 2 * line);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, dp);
                layoutParams.setMargins(getLeft(12), getLeft(0), getLeft(12), getLeft(12));
                holder.recyclerView.setLayoutParams(layoutParams);
                // Nested scrolling is turned off so this inner list does not take part in its
                // parents' nested scrolling.
                holder.recyclerView.setNestedScrollingEnabled(false);
                // A new adapter and a new 5-column layout manager are set on every bind. The 5
                // columns match the per-line count used for the height.
                ShopGridAdapter shopAdapter = new ShopGridAdapter(context, listBean.getPic());
                FullyGridLayoutManager manager = new FullyGridLayoutManager(context, 5);
                holder.recyclerView.setLayoutManager(manager);
                holder.recyclerView.setAdapter(shopAdapter);
                // Each icon passes its own type and type_id. The position is forwarded but
                // skioToActivity does not read it.
                shopAdapter.setOnClickListnenner(new ShopGridAdapter.OnClickListnenner() {
                    @Override
                    public void onClick(Paint.ListBean.PicBean picBean) {
                        skioToActivity(Integer.parseInt(picBean.getType()), Integer.parseInt(picBean.getType_id()), position);

                    }
                });


                return convertView;
            }
            case 10: {
                // A second fresh holder is made here; when the view is recycled it is replaced by
                // the tagged one as in the other cases.
                holder = new ViewHolder();
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.adapter_paint_home_ten, null);
                    holder.imageViewTen = convertView.findViewById(R.id.image);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                int windowWidth = UnitSociax.getWindowWidth(context);
                // Same full-width, pic-0-ratio height as the banner. This row needs at least one
                // pic with a non-zero pic_width.
                int width = listBeans.get(position).getPic().get(0).getPic_height() * windowWidth / listBeans.get(position).getPic().get(0).getPic_width();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(windowWidth, width);
                layoutParams.setMargins(getLeft(0), 0, getLeft(0), 0);
                holder.imageViewTen.setLayoutParams(layoutParams);

                // Loads pic 0 with no size check; the height calculation above already needs pic
                // 0.
                Glide.with(context).load(listBean.getPic().get(0).getPic_url()).into(holder.imageViewTen);
                holder.imageViewTen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skioToActivity(Integer.parseInt(listBean.getPic().get(0).getType()), Integer.parseInt(listBean.getPic().get(0).getType_id()), position);
                    }
                });
                return convertView;
            }
        }


        // Reached by type 0, which no case handles; it shows as an empty view.
        if (convertView == null) {
            convertView = new View(parent.getContext());
        }
        return convertView;
    }

    /**
     * Only types 1, 2, 8 and 19 start an Activity; any other type does nothing, and position is
     * never read. The id arrives already parsed from type_id.
     */
    public void skioToActivity(int type, int id, int position) {
        Intent intent = null;
        switch (type) {
            case 1://店铺详情
                intent = new Intent(context, ActivityPaintShopDetails.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
                break;
            // Types 8 and 2 open the same goods list with the id as catp. They differ only in the
            // type extra: 8 sends getGoodsList and 2 sends getWaresList.
            case 8:
            case 2:
                intent = new Intent(context, GoodsListActivity.class);
                intent.putExtra("catp", id);
                intent.putExtra("type", type == 8 ? "getGoodsList" : "getWaresList");
                context.startActivity(intent);
                break;
            case 19://优惠券
                intent = new Intent(context, YouhuiquanActivity.class);
                // The id is the tapped picture's type_id.
                intent.putExtra("type", id);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Converts a dp count to pixels for this context. Despite the name, it is used for widths and
     * all four margins.
     */
    private int getLeft(int a) {
        return UnitSociax.dip2px(context, a);
    }

    @Override
    public int getViewTypeCount() {
        // Type numbers must lie from 0 to this count minus one. Returning 11 covers 0 through 10,
        // including 7, which getItemViewType never returns.
        return 11;
    }

    @Override
    public int getItemViewType(int position) {
        // Ids 1–6 and 8–10 map to the same number. Any other id, including 7, falls to 0. Example:
        // billboard_id 9 returns 9, the icon-grid row.
        if (listBeans.get(position).getBillboard_id() == 1) {
            return 1;
        } else if (listBeans.get(position).getBillboard_id() == 2) {
            return 2;
        } else if (listBeans.get(position).getBillboard_id() == 3) {
            return 3;
        } else if (listBeans.get(position).getBillboard_id() == 4) {
            return 4;
        } else if (listBeans.get(position).getBillboard_id() == 5) {
            return 5;
        } else if (listBeans.get(position).getBillboard_id() == 6) {
            return 6;
        } else if (listBeans.get(position).getBillboard_id() == 8) {
            return 8;
        } else if (listBeans.get(position).getBillboard_id() == 9) {
            return 9;
        } else if (listBeans.get(position).getBillboard_id() == 10) {
            return 10;
        }
        return 0;
    }


    /**
     * One holder class serves every layout. A holder read back from a tag has only the fields its
     * own case set, so a case must only touch its own fields.
     */
    public class ViewHolder {
        private ImageView image_left;
        private ImageView image_right;
        private ImageView image_left_top;
        private ImageView image_right_top;
        private ImageView image_left_bottom;
        private ImageView image_right_bottom;
        private ImageView image_home_six_top;
        private ImageView image_home_one;

        public GridView grid_one;
        public GridView gridview_home_four;
        public GridView gridview_home_six;
        public LinearLayout ten_ll;
        public TextView statusTv;
        public RecyclerView recyclerView;
        public ImageView imageViewTen;
        public FunctionAdvertisePaint fcs;
    }

    /**
     * Opens the target for picture j of the row. The pic's type picks the screen and its type_id
     * supplies the extra; a type that is not numeric throws NumberFormatException, and types 0, 4,
     * 14, 15 and anything unlisted start nothing, as does a j past the row's pictures.
     */
    private void skip(int position, int j) {
        Intent intent = null;
        if (j >= listBeans.get(position).getPic().size()) {
            return;
        }
        switch (Integer.parseInt(listBeans.get(position).getPic().get(j).getType())) {
            case 0:
                break;
            case 1://跳转店铺
                intent = new Intent(context, ActivityPaintShopDetails.class);
                intent.putExtra("id", Integer.parseInt(listBeans.get(position).getPic().get(j).getType_id()));
                context.startActivity(intent);
                break;
            // Case 2 sends type_id parsed as an int under cid. Case 3 opens the same screen with
            // the raw text under search.
            case 2:
                intent = new Intent(context, ActivityPaintShop.class);
                intent.putExtra("cid", Integer.parseInt(listBeans.get(position).getPic().get(j).getType_id()));
                context.startActivity(intent);
                break;
            case 3:
                intent = new Intent(context, ActivityPaintShop.class);
                intent.putExtra("search", listBeans.get(position).getPic().get(j).getType_id());
                context.startActivity(intent);
                break;
            case 5://帖子详情
                intent = new Intent(context, ActivityPostDetail.class);
                intent.putExtra("post_id", Integer.parseInt(listBeans.get(position).getPic().get(j).getType_id()));
                context.startActivity(intent);
                break;
            // The type_id text itself is the URL, sent with flag 0.
            case 6://URL
                intent = new Intent(context, NetActivity.class);
                intent.putExtra("url", listBeans.get(position).getPic().get(j).getType_id());
                intent.putExtra("flag", 0);
                context.startActivity(intent);
                break;
            case 7://跳转商品详情
                intent = new Intent(context, ActivityShopDetails.class);
                // The id goes as a String here, while case 1 parses it to an int, so the receiving
                // screen must read a String extra.
                intent.putExtra("id", listBeans.get(position).getPic().get(j).getType_id());
                context.startActivity(intent);
                break;
            case 8://一级类商品列表
                intent = new Intent(context, GoodsListActivity.class);
                intent.putExtra("catp", Integer.parseInt(listBeans.get(position).getPic().get(j).getType_id()));
                context.startActivity(intent);
                break;
            case 9://二级类商品列表
                intent = new Intent(context, GoodsListActivity.class);
                intent.putExtra("catc", Integer.parseInt(listBeans.get(position).getPic().get(j).getType_id()));
                context.startActivity(intent);
                break;
            case 10://价格区间
                intent = new Intent(context, GoodsListActivity.class);
                // type_id holds the minimum and maximum separated by a pipe; the regex [|] matches
                // a literal pipe. "100|500" gives min 100 and max 500. Text without a pipe leaves
                // one element, and split[1] then throws ArrayIndexOutOfBoundsException.
                String[] split = listBeans.get(position).getPic().get(j).getType_id().split("[|]");
                intent.putExtra("min_price", Integer.parseInt(split[0]));
                intent.putExtra("max_price", Integer.parseInt(split[1]));
                context.startActivity(intent);
                break;
            case 11://关键词搜索
                intent = new Intent(context, GoodsListActivity.class);
                intent.putExtra("search", listBeans.get(position).getPic().get(j).getType_id());
                context.startActivity(intent);
                break;
            case 12://拍品详情
                intent = new Intent(context, ActivityAuctionDetails.class);
                intent.putExtra("id", Integer.parseInt(listBeans.get(position).getPic().get(j).getType_id()));
                context.startActivity(intent);
                break;
            case 13://拍品列表
                intent = new Intent(context, ActivityWeeklyAuction.class);
                intent.putExtra("category_id", Integer.parseInt(listBeans.get(position).getPic().get(j).getType_id()));
                // The row's title, not the picture's, is sent with the category.
                intent.putExtra("title", listBeans.get(position).getTitle());
                context.startActivity(intent);
                break;
            case 16://搜索列表
                intent = new Intent(context, ActivityAuctionSearchList.class);
                // The type_id text is passed unparsed as the search term.
                intent.putExtra("search", listBeans.get(position).getPic().get(j).getType_id());
                context.startActivity(intent);
                break;
            default:

                break;

        }
    }


}
