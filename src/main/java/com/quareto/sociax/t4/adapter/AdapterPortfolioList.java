/*
 * Renders a vertical list in which each item is one group of image records. Each group is laid out
 * as a fixed grid: up to three full rows of three images, a row of two, and a trailing one- or
 * two-image row chosen by how many images are left over. On each bind the code hides every
 * selection overlay, shows the rows the group's size allows, loads each slot's attach URL with
 * Glide, and re-shows overlays from the host activity's per-image flags when select mode is on. A
 * tap either toggles that flag and its overlay and then calls back into the activity, or, outside
 * select mode, flattens all groups and opens the detail screen at the tapped image's overall
 * index. The context is cast to ActivityPortfolio whenever selection flags, the frame callback or
 * the my_page flag are used, so the adapter must be hosted by that activity.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.android.homephoto.ActivityPortfolio;
import com.quareto.sociax.t4.android.homephoto.ActivityPortfolioImgDetail;
import com.quareto.sociax.t4.gson.SmapleReelsDetails;
import com.quareto.sociax.thinksnsbase.utils.UnitSociax;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdapterPortfolioList extends RecyclerView.Adapter<AdapterPortfolioList.ViewHolder> {

    /**
     * Each inner list is one RecyclerView item. Its order gives both the slot order in the grid
     * and the flat order handed to the detail screen. The reference is stored as given, so caller
     * changes show up on the next bind or count, and it must line up index by index with the
     * activity's listboolean.
     */
    private List<List<SmapleReelsDetails.DataBean>> list;
    /**
     * Used to inflate rows, read the window width, drive Glide and start activities. It is also
     * cast to ActivityPortfolio to reach listboolean, frame and my_page.
     */
    private Context context;
    /**
     * Read both at bind time and again inside every tap handler. Switching it changes what a tap
     * does at once, but rows that are already bound keep their current overlays until they are
     * bound again.
     */
    private boolean selectMode = false;

    public AdapterPortfolioList(Context context, List<List<SmapleReelsDetails.DataBean>> list) {
        this.context = context;
        this.list = list;
    }

    /** 将按钮显示为选择状态*/
    public void select(boolean select) {
        // Only the flag changes here, and nothing asks the RecyclerView to rebind. The caller has
        // to refresh the adapter for visible rows to gain or lose their selection overlays.
        selectMode = select;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // Inflating against parent with attachToRoot false gives the row layout parameters suited
        // to the RecyclerView, while leaving the actual attach to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_portfolio_list_item, parent, false));
    }

    /**
     * Rows are filled in a chain. Row one needs at least 3 images. Row two also needs row one and
     * at least 6, row three needs row two and at least 9, and row four needs row three and at
     * least 11. Whatever is left after the deepest filled row decides the trailing row. For
     * example, a group of 5 fills row one with indices 0 to 2 and puts indices 3 and 4 in the
     * two-image trailing row.
     */
    @Override
    public void onBindViewHolder(final ViewHolder finalHolder1, final int position) {
        // Holders are reused across groups, so every overlay and its layout is hidden first.
        // Without this, overlays from the previously bound group would stay on images that are not
        // selected. The later steps re-show only those whose flag is true while select mode is on.
        finalHolder1.image_cancel_one.setVisibility(View.GONE);
        finalHolder1.image_cancel_two.setVisibility(View.GONE);
        finalHolder1.image_cancel_three.setVisibility(View.GONE);
        finalHolder1.image_cancel_four.setVisibility(View.GONE);
        finalHolder1.image_cancel_five.setVisibility(View.GONE);
        finalHolder1.image_cancel_six.setVisibility(View.GONE);
        finalHolder1.image_cancel_seven.setVisibility(View.GONE);
        finalHolder1.image_cancel_eight.setVisibility(View.GONE);
        finalHolder1.image_cancel_nine.setVisibility(View.GONE);
        finalHolder1.image_cancel_ten.setVisibility(View.GONE);
        finalHolder1.image_cancel_eleven.setVisibility(View.GONE);
        finalHolder1.image_cancel_twelve.setVisibility(View.GONE);
        finalHolder1.image_cancel_thirteen.setVisibility(View.GONE);
        finalHolder1.image_cancel_fourteen.setVisibility(View.GONE);
        finalHolder1.image_cancel_fifteen.setVisibility(View.GONE);
        finalHolder1.rl_one.setVisibility(View.GONE);
        finalHolder1.rl_two.setVisibility(View.GONE);
        finalHolder1.rl_three.setVisibility(View.GONE);
        finalHolder1.rl_four.setVisibility(View.GONE);
        finalHolder1.rl_five.setVisibility(View.GONE);
        finalHolder1.rl_six.setVisibility(View.GONE);
        finalHolder1.rl_seven.setVisibility(View.GONE);
        finalHolder1.rl_eight.setVisibility(View.GONE);
        finalHolder1.rl_nine.setVisibility(View.GONE);
        finalHolder1.rl_ten.setVisibility(View.GONE);
        finalHolder1.rl_eleven.setVisibility(View.GONE);
        finalHolder1.rl_twelve.setVisibility(View.GONE);
        finalHolder1.rl_thirteen.setVisibility(View.GONE);
        finalHolder1.rl_fourteen.setVisibility(View.GONE);
        finalHolder1.rl_fifteen.setVisibility(View.GONE);
        // Each flag records that its row was filled. The next row's test requires it, which keeps
        // the filled rows contiguous from the top.
        boolean have_one = false;
        boolean have_two = false;

        // Indices 0 to 2 are read only after this size check, so a group of 0, 1 or 2 images skips
        // the row instead of throwing.
        if (list.get(position).size() >= 3) {
            have_one = true;
            finalHolder1.li_one.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position).get(0).getAttach_url()).into(finalHolder1.image_one);
            // The && short-circuits, so outside select mode listboolean is neither cast nor read
            // here. In select mode, the activity's flag list for this position must reach index 0,
            // or get throws.
            if(selectMode && ((ActivityPortfolio)context).listboolean.get(position).get(0)){
                finalHolder1.image_cancel_one.setVisibility(View.VISIBLE);
                finalHolder1.rl_one.setVisibility(View.VISIBLE);
            }
            // Same restore step for index 1 into the second slot of row one.
            Glide.with(context).load(list.get(position).get(1).getAttach_url()).into(finalHolder1.image_two);
            if(selectMode && ((ActivityPortfolio)context).listboolean.get(position).get(1)){
                finalHolder1.image_cancel_two.setVisibility(View.VISIBLE);
                finalHolder1.rl_two.setVisibility(View.VISIBLE);
            }
            // Same restore step for index 2 into the third slot of row one.
            Glide.with(context).load(list.get(position).get(2).getAttach_url()).into(finalHolder1.image_three);
            if(selectMode && ((ActivityPortfolio)context).listboolean.get(position).get(2)){
                finalHolder1.image_cancel_three.setVisibility(View.VISIBLE);
                finalHolder1.rl_three.setVisibility(View.VISIBLE);
            }
            // In select mode the tap flips the flag at this position's index 0 and the overlay
            // together, so the two stay in step. It then calls sum. Outside select mode it opens
            // the detail screen for index 0 of this group.
            finalHolder1.image_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectMode){
                        // The current flag picks the direction: a selected image is cleared and
                        // its overlay hidden, an unselected one is set and its overlay shown.
                        if(((ActivityPortfolio)context).listboolean.get(position).get(0)){
                            finalHolder1.image_cancel_one.setVisibility(View.GONE);
                            finalHolder1.rl_one.setVisibility(View.GONE);
                            // The inner list is the activity's own object, so set changes the
                            // shared flags directly. Storing it back at position keeps that same
                            // reference in place.
                            List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                            listbooleans.set(0,false);
                            ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                        }else{
                            finalHolder1.image_cancel_one.setVisibility(View.VISIBLE);
                            finalHolder1.rl_one.setVisibility(View.VISIBLE);
                            List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                            listbooleans.set(0,true);
                            ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                        }
                        // Called after every toggle, in either direction, so the activity hears
                        // about each change.
                        sum();
                    }else{
                        // jump turns the pair (position, 0) into an index in the flattened list of
                        // all groups.
                        jump(position,0);
                    }
                }
            });
            // Same toggle and open logic as the first image, acting on index 1 and its own overlay
            // and layout.
            finalHolder1.image_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectMode){
                        if(((ActivityPortfolio)context).listboolean.get(position).get(1)){
                            finalHolder1.image_cancel_two.setVisibility(View.GONE);
                            finalHolder1.rl_two.setVisibility(View.GONE);
                            List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                            listbooleans.set(1,false);
                            ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                        }else {
                            finalHolder1.image_cancel_two.setVisibility(View.VISIBLE);
                            finalHolder1.rl_two.setVisibility(View.VISIBLE);
                            List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                            listbooleans.set(1,true);
                            ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                        }
                        sum();
                    }else{
                        jump(position,1);
                    }
                }
            });
            // Same toggle and open logic, acting on index 2, the last slot of row one.
            finalHolder1.image_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectMode){
                        if(((ActivityPortfolio)context).listboolean.get(position).get(2)){
                            finalHolder1.image_cancel_three.setVisibility(View.GONE);
                            finalHolder1.rl_three.setVisibility(View.GONE);
                            List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                            listbooleans.set(2,false);
                            ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                        }else {
                            finalHolder1.image_cancel_three.setVisibility(View.VISIBLE);
                            finalHolder1.rl_three.setVisibility(View.VISIBLE);
                            List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                            listbooleans.set(2,true);
                            ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                        }
                        sum();
                    }else{
                        jump(position,2);
                    }
                }
            });
        } else {
            // Hiding matters because of reuse: a holder last bound to a larger group would
            // otherwise keep this row visible with the old images.
            finalHolder1.li_one.setVisibility(View.GONE);
        }

        // have_one is already implied by a size of at least 6, but the test ties this row to the
        // one above. With 6 to 8 images, indices 3 to 5 go here.
        if (have_one&&list.get(position).size() >= 6) {
            have_two = true;
            finalHolder1.li_two.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position).get(3).getAttach_url()).into(finalHolder1.image_four);
            Glide.with(context).load(list.get(position).get(4).getAttach_url()).into(finalHolder1.image_five);
            Glide.with(context).load(list.get(position).get(5).getAttach_url()).into(finalHolder1.image_six);
            // Overlays for indices 3 to 5 are restored from the activity's flags, and only in
            // select mode, so those flags must reach index 5.
            if(selectMode && ((ActivityPortfolio)context).listboolean.get(position).get(3)){
                finalHolder1.image_cancel_four.setVisibility(View.VISIBLE);
                finalHolder1.rl_four.setVisibility(View.VISIBLE);
            }
            if(selectMode && ((ActivityPortfolio)context).listboolean.get(position).get(4)){
                finalHolder1.image_cancel_five.setVisibility(View.VISIBLE);
                finalHolder1.rl_five.setVisibility(View.VISIBLE);
            }
            if(selectMode && ((ActivityPortfolio)context).listboolean.get(position).get(5)){
                finalHolder1.image_cancel_six.setVisibility(View.VISIBLE);
                finalHolder1.rl_six.setVisibility(View.VISIBLE);
            }
            // Tap on the first slot of row two: toggles the flag and overlay for index 3 in select
            // mode, otherwise opens the detail screen there.
            finalHolder1.image_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectMode){
                        if(((ActivityPortfolio)context).listboolean.get(position).get(3)){
                            finalHolder1.image_cancel_four.setVisibility(View.GONE);
                            finalHolder1.rl_four.setVisibility(View.GONE);
                            List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                            listbooleans.set(3,false);
                            ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                        }else {
                            finalHolder1.image_cancel_four.setVisibility(View.VISIBLE);
                            finalHolder1.rl_four.setVisibility(View.VISIBLE);
                            List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                            listbooleans.set(3,true);
                            ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                        }
                        sum();
                    }else{
                        jump(position,3);
                    }
                }
            });
            // Same logic for index 4, the middle slot of row two.
            finalHolder1.image_five.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectMode){
                        if(((ActivityPortfolio)context).listboolean.get(position).get(4)){
                            finalHolder1.image_cancel_five.setVisibility(View.GONE);
                            finalHolder1.rl_five.setVisibility(View.GONE);
                            List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                            listbooleans.set(4,false);
                            ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                        }else {
                            finalHolder1.image_cancel_five.setVisibility(View.VISIBLE);
                            finalHolder1.rl_five.setVisibility(View.VISIBLE);
                            List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                            listbooleans.set(4,true);
                            ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                        }
                        sum();
                    }else{
                        jump(position,4);
                    }
                }
            });
            // Same logic for index 5, closing row two.
            finalHolder1.image_six.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectMode){
                        if(((ActivityPortfolio)context).listboolean.get(position).get(5)){
                            finalHolder1.image_cancel_six.setVisibility(View.GONE);
                            finalHolder1.rl_six.setVisibility(View.GONE);
                            List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                            listbooleans.set(5,false);
                            ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                        }else {
                            finalHolder1.image_cancel_six.setVisibility(View.VISIBLE);
                            finalHolder1.rl_six.setVisibility(View.VISIBLE);
                            List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                            listbooleans.set(5,true);
                            ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                        }
                        sum();
                    }else{
                        jump(position,5);
                    }
                }
            });
        } else {
            // Reset for reuse, as with row one, when the group has fewer than 6 images.
            finalHolder1.li_two.setVisibility(View.GONE);
        }

        boolean have_three = false;
        // Row three takes indices 6 to 8 and is reached only when rows one and two were filled,
        // that is, with at least 9 images.
        if (have_two&&list.get(position).size() >= 9) {
            have_three = true;
            finalHolder1.li_three.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position).get(6).getAttach_url()).into(finalHolder1.image_seven);
            Glide.with(context).load(list.get(position).get(7).getAttach_url()).into(finalHolder1.image_eight);
            Glide.with(context).load(list.get(position).get(8).getAttach_url()).into(finalHolder1.image_nine);
            // Overlay restore for indices 6 to 8, read only while select mode is on.
            if(selectMode && ((ActivityPortfolio)context).listboolean.get(position).get(6)){
                finalHolder1.image_cancel_seven.setVisibility(View.VISIBLE);
                finalHolder1.rl_seven.setVisibility(View.VISIBLE);
            }
            if(selectMode && ((ActivityPortfolio)context).listboolean.get(position).get(7)){
                finalHolder1.image_cancel_eight.setVisibility(View.VISIBLE);
                finalHolder1.rl_eight.setVisibility(View.VISIBLE);
            }
            if(selectMode && ((ActivityPortfolio)context).listboolean.get(position).get(8)){
                finalHolder1.image_cancel_nine.setVisibility(View.VISIBLE);
                finalHolder1.rl_nine.setVisibility(View.VISIBLE);
            }
            // Tap on index 6: toggle in select mode, otherwise open the detail screen.
            finalHolder1.image_seven.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectMode){
                        if(((ActivityPortfolio)context).listboolean.get(position).get(6)){
                            finalHolder1.image_cancel_seven.setVisibility(View.GONE);
                            finalHolder1.rl_seven.setVisibility(View.GONE);
                            List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                            listbooleans.set(6,false);
                            ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                        }else {
                            finalHolder1.image_cancel_seven.setVisibility(View.VISIBLE);
                            finalHolder1.rl_seven.setVisibility(View.VISIBLE);
                            List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                            listbooleans.set(6,true);
                            ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                        }
                        sum();
                    }else{
                        jump(position,6);
                    }
                }
            });
            // Tap on index 7, with the same two branches.
            finalHolder1.image_eight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectMode){
                        if(((ActivityPortfolio)context).listboolean.get(position).get(7)){
                            finalHolder1.image_cancel_eight.setVisibility(View.GONE);
                            finalHolder1.rl_eight.setVisibility(View.GONE);
                            List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                            listbooleans.set(7,false);
                            ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                        }else {
                            finalHolder1.image_cancel_eight.setVisibility(View.VISIBLE);
                            finalHolder1.rl_eight.setVisibility(View.VISIBLE);
                            List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                            listbooleans.set(7,true);
                            ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                        }
                        sum();
                    }else{
                        jump(position,7);
                    }
                }
            });
            // Tap on index 8, with the same two branches.
            finalHolder1.image_nine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectMode){
                        if(((ActivityPortfolio)context).listboolean.get(position).get(8)){
                            finalHolder1.image_cancel_nine.setVisibility(View.GONE);
                            finalHolder1.rl_nine.setVisibility(View.GONE);
                            List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                            listbooleans.set(8,false);
                            ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                        }else {
                            finalHolder1.image_cancel_nine.setVisibility(View.VISIBLE);
                            finalHolder1.rl_nine.setVisibility(View.VISIBLE);
                            List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                            listbooleans.set(8,true);
                            ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                        }
                        sum();
                    }else{
                        jump(position,8);
                    }
                }
            });
        } else {
            // Reset for reuse when the group has fewer than 9 images.
            finalHolder1.li_three.setVisibility(View.GONE);
        }

        boolean have_four = false;
        // Row four holds two images, indices 9 and 10, and needs at least 11. A group of 9 or 10
        // falls through to the trailing rows instead.
        if (have_three&&list.get(position).size() >= 11) {
            have_four = true;
            finalHolder1.li_four.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position).get(9).getAttach_url()).into(finalHolder1.image_ten);
            Glide.with(context).load(list.get(position).get(10).getAttach_url()).into(finalHolder1.image_eleven);
            // Overlay restore for indices 9 and 10 from the activity's flags in select mode.
            if(selectMode && ((ActivityPortfolio)context).listboolean.get(position).get(9)){
                finalHolder1.image_cancel_ten.setVisibility(View.VISIBLE);
                finalHolder1.rl_ten.setVisibility(View.VISIBLE);
            }
            if(selectMode && ((ActivityPortfolio)context).listboolean.get(position).get(10)){
                finalHolder1.image_cancel_eleven.setVisibility(View.VISIBLE);
                finalHolder1.rl_eleven.setVisibility(View.VISIBLE);
            }
            // Tap on index 9, following the same toggle-or-open pattern.
            finalHolder1.image_ten.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectMode){
                        if(((ActivityPortfolio)context).listboolean.get(position).get(9)){
                            finalHolder1.image_cancel_ten.setVisibility(View.GONE);
                            finalHolder1.rl_ten.setVisibility(View.GONE);
                            List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                            listbooleans.set(9,false);
                            ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                        }else {
                            finalHolder1.image_cancel_ten.setVisibility(View.VISIBLE);
                            finalHolder1.rl_ten.setVisibility(View.VISIBLE);
                            List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                            listbooleans.set(9,true);
                            ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                        }
                        sum();
                    }else{
                        jump(position,9);
                    }
                }
            });
            // Tap on index 10, the last fixed-index slot in the grid.
            finalHolder1.image_eleven.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectMode){
                        if(((ActivityPortfolio)context).listboolean.get(position).get(10)){
                            finalHolder1.image_cancel_eleven.setVisibility(View.GONE);
                            finalHolder1.rl_eleven.setVisibility(View.GONE);
                            List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                            listbooleans.set(10,false);
                            ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                        }else {
                            finalHolder1.image_cancel_eleven.setVisibility(View.VISIBLE);
                            finalHolder1.rl_eleven.setVisibility(View.VISIBLE);
                            List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                            listbooleans.set(10,true);
                            ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                        }
                        sum();
                    }else{
                        jump(position,10);
                    }
                }
            });
        } else {
            // Reset for reuse when the group has 10 or fewer images.
            finalHolder1.li_four.setVisibility(View.GONE);
        }

        // li_five is hidden on every bind and never receives content in this adapter.
        finalHolder1.li_five.setVisibility(View.GONE);
        // With row four filled, both trailing rows are hidden, so only indices 0 to 10 get a slot.
        // A group of 13 therefore shows eleven images.
        if (have_four) {
            finalHolder1.li_six.setVisibility(View.GONE);
            finalHolder1.li_seven.setVisibility(View.GONE);
        } else {
            // number of images already placed in the full rows above
            int last ;
            // Picks the image count of the deepest filled row. For example, 10 images gives
            // have_three and last 9, leaving 1; 8 images gives last 6, leaving 2; 2 images gives
            // last 0, leaving 2.
            if(have_three){
                last = 9;
            }else if(have_two){
                last = 6;
            }else if (have_one){
                last = 3;
            }else {
                last = 0;
            }
            // A remainder of exactly 2 uses the two-image trailing row for the group's last two
            // entries. These are read as size-2 and size-1 rather than fixed indices because the
            // starting index varies: with 8 images they are 6 and 7, with 5 they are 3 and 4.
            if (list.get(position).size()-last == 2) {
                finalHolder1.li_six.setVisibility(View.VISIBLE);
                Glide.with(context).load(list.get(position).get(list.get(position).size() - 2).getAttach_url()).into(finalHolder1.image_thirteen);
                Glide.with(context).load(list.get(position).get(list.get(position).size() - 1).getAttach_url()).into(finalHolder1.image_fourteen);
                // In select mode the activity's flags are read at the same computed indices, so
                // the overlay follows the image actually shown in the slot.
                if(selectMode && ((ActivityPortfolio)context).listboolean.get(position).get(list.get(position).size()-2)){
                    finalHolder1.image_cancel_thirteen.setVisibility(View.VISIBLE);
                    finalHolder1.rl_thirteen.setVisibility(View.VISIBLE);
                }
                if(selectMode && ((ActivityPortfolio)context).listboolean.get(position).get(list.get(position).size()-1)){
                    finalHolder1.image_cancel_fourteen.setVisibility(View.VISIBLE);
                    finalHolder1.rl_fourteen.setVisibility(View.VISIBLE);
                }
                // The index is recomputed from the group's size at tap time. It matches the one
                // used when binding as long as the group has not changed since.
                finalHolder1.image_thirteen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(selectMode){
                            // Toggle direction again comes from the current flag, here for the
                            // second-to-last entry.
                            if(((ActivityPortfolio)context).listboolean.get(position).get(list.get(position).size()-2)){
                                finalHolder1.image_cancel_thirteen.setVisibility(View.GONE);
                                finalHolder1.rl_thirteen.setVisibility(View.GONE);
                                List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                                listbooleans.set(list.get(position).size()-2,false);
                                ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                            }else {
                                finalHolder1.image_cancel_thirteen.setVisibility(View.VISIBLE);
                                finalHolder1.rl_thirteen.setVisibility(View.VISIBLE);
                                List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                                listbooleans.set(list.get(position).size()-2,true);
                                ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                            }
                            sum();
                        }else{
                            // The data index size-2 is passed, so the detail screen opens on the
                            // same image this slot shows.
                            jump(position,list.get(position).size()-2);
                        }
                    }
                });
                // Same logic for the group's last entry in the two-image trailing row.
                finalHolder1.image_fourteen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(selectMode){
                            if(((ActivityPortfolio)context).listboolean.get(position).get(list.get(position).size()-1)){
                                finalHolder1.image_cancel_fourteen.setVisibility(View.GONE);
                                finalHolder1.rl_fourteen.setVisibility(View.GONE);
                                List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                                listbooleans.set(list.get(position).size()-1,false);
                                ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                            }else {
                                finalHolder1.image_cancel_fourteen.setVisibility(View.VISIBLE);
                                finalHolder1.rl_fourteen.setVisibility(View.VISIBLE);
                                List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                                listbooleans.set(list.get(position).size()-1,true);
                                ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                            }
                            sum();
                        }else{
                            // Opens the detail screen at the group's last index.
                            jump(position,list.get(position).size()-1);
                        }
                    }
                });
            } else {
                // Hidden for any remainder other than 2, including after reuse.
                finalHolder1.li_six.setVisibility(View.GONE);
            }

            // A remainder of 1 uses the single-image row for the last entry; 4 images gives last
            // 3, so index 3 lands here. A remainder of 0, as with 0, 3, 6 or 9 images, leaves both
            // trailing rows hidden.
            if (list.get(position).size()-last == 1) {
                finalHolder1.li_seven.setVisibility(View.VISIBLE);
                Glide.with(context).load(list.get(position).get(list.get(position).size() - 1).getAttach_url()).into(finalHolder1.image_fifteen);
                // The overlay for the single trailing slot is restored from the flag at size-1.
                if(selectMode && ((ActivityPortfolio)context).listboolean.get(position).get(list.get(position).size()-1)){
                    finalHolder1.image_cancel_fifteen.setVisibility(View.VISIBLE);
                    finalHolder1.rl_fifteen.setVisibility(View.VISIBLE);
                }
                // Same toggle-or-open handling as the other slots, always acting on the group's
                // last index.
                finalHolder1.image_fifteen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(selectMode){
                            if(((ActivityPortfolio)context).listboolean.get(position).get(list.get(position).size()-1)){
                                finalHolder1.image_cancel_fifteen.setVisibility(View.GONE);
                                finalHolder1.rl_fifteen.setVisibility(View.GONE);
                                List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                                listbooleans.set(list.get(position).size()-1,false);
                                ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                            }else {
                                finalHolder1.image_cancel_fifteen.setVisibility(View.VISIBLE);
                                finalHolder1.rl_fifteen.setVisibility(View.VISIBLE);
                                List<Boolean> listbooleans = ((ActivityPortfolio)context).listboolean.get(position);
                                listbooleans.set(list.get(position).size()-1,true);
                                ((ActivityPortfolio)context).listboolean.set(position,listbooleans);
                            }
                            sum();
                        }else{
                            jump(position,list.get(position).size()-1);
                        }
                    }
                });
            } else {
                // Hidden for any remainder other than 1.
                finalHolder1.li_seven.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One RecyclerView item per group, so an empty outer list shows nothing and an empty inner
     * list shows a row with every section hidden.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Non-static inner class, so its constructor can read the adapter's context to size the rows
     * from the window width.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row containers whose visibility onBindViewHolder sets for each group. Their heights are
         * fixed once, in the constructor.
         */
        public LinearLayout li_one;
        public LinearLayout li_two;
        public LinearLayout li_three;
        public LinearLayout li_four;
        public LinearLayout li_five;
        public LinearLayout li_six;
        public LinearLayout li_seven;

        /**
         * Slots numbered in grid order. In the full rows, slot n shows data index n-1; slots
         * thirteen and fourteen show the last two entries, and slot fifteen shows the last entry.
         */
        public ImageView image_one;
        public ImageView image_two;
        public ImageView image_three;
        public ImageView image_four;
        public ImageView image_five;
        public ImageView image_six;
        public ImageView image_seven;
        public ImageView image_eight;
        public ImageView image_nine;
        public ImageView image_ten;
        public ImageView image_eleven;
        public ImageView image_twelve;
        public ImageView image_thirteen;
        public ImageView image_fourteen;
        public ImageView image_fifteen;
        /**
         * Each cancel image is shown and hidden together with the layout of the same number, and
         * the pair marks that slot's image as selected.
         */
        public ImageView image_cancel_one;
        public ImageView image_cancel_two;
        public ImageView image_cancel_three;
        public ImageView image_cancel_four;
        public ImageView image_cancel_five;
        public ImageView image_cancel_six;
        public ImageView image_cancel_seven;
        public ImageView image_cancel_eight;
        public ImageView image_cancel_nine;
        public ImageView image_cancel_ten;
        public ImageView image_cancel_eleven;
        public ImageView image_cancel_twelve;
        public ImageView image_cancel_thirteen;
        public ImageView image_cancel_fourteen;
        public ImageView image_cancel_fifteen;

        public RelativeLayout rl_one;
        public RelativeLayout rl_two;
        public RelativeLayout rl_three;
        public RelativeLayout rl_four;
        public RelativeLayout rl_five;
        public RelativeLayout rl_six;
        public RelativeLayout rl_seven;
        public RelativeLayout rl_eight;
        public RelativeLayout rl_nine;
        public RelativeLayout rl_ten;
        public RelativeLayout rl_eleven;
        public RelativeLayout rl_twelve;
        public RelativeLayout rl_thirteen;
        public RelativeLayout rl_fourteen;
        public RelativeLayout rl_fifteen;

        public ViewHolder(View itemView) {
            super(itemView);

            // Each cast assumes the view with that id in the inflated layout has the matching
            // type; otherwise the cast throws when the holder is created.
            li_one = (LinearLayout) itemView.findViewById(R.id.li_one);
            li_two = (LinearLayout) itemView.findViewById(R.id.li_two);
            li_three = (LinearLayout) itemView.findViewById(R.id.li_three);
            li_four = (LinearLayout) itemView.findViewById(R.id.li_four);
            li_five = (LinearLayout) itemView.findViewById(R.id.li_five);
            li_six = (LinearLayout) itemView.findViewById(R.id.li_six);
            li_seven = (LinearLayout) itemView.findViewById(R.id.li_seven);

            // Heights come from the window width with integer arithmetic truncating at each step.
            // With width 1080, rows one and two get 540, row three 270, rows four and six 405, and
            // rows five and seven 810. With width 1000, rows one and two get 666*3/4 = 499.
            int width = UnitSociax.getWindowWidth(context);
            LinearLayout.LayoutParams linearLayoutParams0= new LinearLayout.LayoutParams(width ,( width*2/3)*3/4 );
            li_one.setLayoutParams(linearLayoutParams0);
            li_two.setLayoutParams(linearLayoutParams0);
            LinearLayout.LayoutParams linearLayoutParams1 = new LinearLayout.LayoutParams(width ,(width/3)*3/4 );
            li_three.setLayoutParams(linearLayoutParams1);
            LinearLayout.LayoutParams linearLayoutParams2= new LinearLayout.LayoutParams(width ,width *3/4);
            li_five.setLayoutParams(linearLayoutParams2);
            li_seven.setLayoutParams(linearLayoutParams2);
            LinearLayout.LayoutParams linearLayoutParams3 = new LinearLayout.LayoutParams(width ,(width/2)*3/4 );
            li_four.setLayoutParams(linearLayoutParams3);
            li_six.setLayoutParams(linearLayoutParams3);

            // Slot views are looked up once here, so binding only changes their content and
            // visibility.
            image_one = (ImageView) itemView.findViewById(R.id.image_one);
            image_two = (ImageView) itemView.findViewById(R.id.image_two);
            image_three = (ImageView) itemView.findViewById(R.id.image_three);
            image_four = (ImageView) itemView.findViewById(R.id.image_four);
            image_five = (ImageView) itemView.findViewById(R.id.image_five);
            image_six = (ImageView) itemView.findViewById(R.id.image_six);
            image_seven = (ImageView) itemView.findViewById(R.id.image_seven);
            image_eight = (ImageView) itemView.findViewById(R.id.image_eight);
            image_nine = (ImageView) itemView.findViewById(R.id.image_nine);
            image_ten = (ImageView) itemView.findViewById(R.id.image_ten);
            image_eleven = (ImageView) itemView.findViewById(R.id.image_eleven);
            image_twelve = (ImageView) itemView.findViewById(R.id.image_twelve);
            image_thirteen = (ImageView) itemView.findViewById(R.id.image_thirteen);
            image_fourteen = (ImageView) itemView.findViewById(R.id.image_fourteen);
            image_fifteen = (ImageView) itemView.findViewById(R.id.image_fifteen);

            // Cancel images follow the same numbering as the slots they mark.
            image_cancel_one= (ImageView) itemView.findViewById(R.id.image_cancel_one);
            image_cancel_two = (ImageView) itemView.findViewById(R.id.image_cancel_two);
            image_cancel_three = (ImageView) itemView.findViewById(R.id.image_cancel_three);
            image_cancel_four = (ImageView) itemView.findViewById(R.id.image_cancel_four);
            image_cancel_five = (ImageView) itemView.findViewById(R.id.image_cancel_five);
            image_cancel_six = (ImageView) itemView.findViewById(R.id.image_cancel_six);
            image_cancel_seven = (ImageView) itemView.findViewById(R.id.image_cancel_seven);
            image_cancel_eight = (ImageView) itemView.findViewById(R.id.image_cancel_eight);
            image_cancel_nine = (ImageView) itemView.findViewById(R.id.image_cancel_nine);
            image_cancel_ten = (ImageView) itemView.findViewById(R.id.image_cancel_ten);
            image_cancel_eleven = (ImageView) itemView.findViewById(R.id.image_cancel_eleven);
            image_cancel_twelve = (ImageView) itemView.findViewById(R.id.image_cancel_twelve);
            image_cancel_thirteen = (ImageView) itemView.findViewById(R.id.image_cancel_thirteen);
            image_cancel_fourteen = (ImageView) itemView.findViewById(R.id.image_cancel_fourteen);
            image_cancel_fifteen = (ImageView) itemView.findViewById(R.id.image_cancel_fifteen);

            // Overlay layouts, paired by number with the cancel images above.
            rl_one = (RelativeLayout) itemView.findViewById(R.id.rl_one);
            rl_two = (RelativeLayout) itemView.findViewById(R.id.rl_two);
            rl_three = (RelativeLayout) itemView.findViewById(R.id.rl_three);
            rl_four = (RelativeLayout) itemView.findViewById(R.id.rl_four);
            rl_five = (RelativeLayout) itemView.findViewById(R.id.rl_five);
            rl_six = (RelativeLayout) itemView.findViewById(R.id.rl_six);
            rl_seven = (RelativeLayout) itemView.findViewById(R.id.rl_seven);
            rl_eight = (RelativeLayout) itemView.findViewById(R.id.rl_eight);
            rl_nine = (RelativeLayout) itemView.findViewById(R.id.rl_nine);
            rl_ten = (RelativeLayout) itemView.findViewById(R.id.rl_ten);
            rl_eleven = (RelativeLayout) itemView.findViewById(R.id.rl_eleven);
            rl_twelve = (RelativeLayout) itemView.findViewById(R.id.rl_twelve);
            rl_thirteen = (RelativeLayout) itemView.findViewById(R.id.rl_thirteen);
            rl_fourteen = (RelativeLayout) itemView.findViewById(R.id.rl_fourteen);
            rl_fifteen = (RelativeLayout) itemView.findViewById(R.id.rl_fifteen);
        }
    }

    /**
     * 计算选定的项
     */
    private void sum() {
        ((ActivityPortfolio) context).frame();
    }

    /*跳转大图显示*/
    private void jump(int position1, int position2) {
        // Reached only by a tap outside select mode. The detail screen receives every group's
        // images in one list plus an index into it.
        Intent intent = new Intent(context, ActivityPortfolioImgDetail.class);
        // Groups are appended in list order, which is the same order the index sum below walks.
        List<SmapleReelsDetails.DataBean> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            list1.addAll(list.get(i));
        }
        // The cast is valid because ArrayList is Serializable. The entries are written along with
        // it, so they must be serializable for the extra to be stored.
        intent.putExtra("list", (Serializable) list1);

        // Adds the sizes of all earlier groups to the in-group index. For sizes 3, 5 and 2, a tap
        // on group 2, index 1 gives 1 + 3 + 5 = 9, the tenth entry of the flat list.
        for (int i = 0; i < position1; i++) {
            position2 += list.get(i).size();
        }
        intent.putExtra("position", position2);
        // The extra is added only when the activity's flag is true; when the flag is false, the
        // extra is left out rather than set to false.
        if (((ActivityPortfolio) context).my_page) {
            intent.putExtra("my_page", true);
        }
        // Started from the adapter's context, which is the hosting activity.
        context.startActivity(intent);
    }

}
