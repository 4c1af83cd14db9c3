/*
 * Shows a fixed grid of four flip cards for a prize draw, with amounts in cents displayed as yuan.
 * Until setPunchData picks a position, selectedPosition is -1 and no card changes. Once a position
 * is set, that card flips at once, shows the won amount on a red background, and reveals
 * tv_chakan, which opens the withdraw screen. Every other card waits three seconds, flips, and
 * shows a random amount drawn from a range chosen by its entry in listInteger.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.withdraw.ActivityWithdraw;
import com.quareto.sociax.t4.unit.ViewAnimUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterPunching extends BaseAdapter {


    private Context context;

    public AdapterPunching(Context context) {
        this.context = context;

    }

    /**
     * -1 means nothing is picked yet. Both flip branches in getView test for it.
     */
    private int selectedPosition = -1;//选中的位置
    private int min;
    private int max;
    private int fen;     //中奖的数额
    private List<Integer> listInteger = new ArrayList<>();
    /**
     * Cleared by setPunchData and set on the first bind of the picked row, so later rebinds of
     * that row do not flip it again.
     */
    private boolean pickedFlipped;

    /**
     * The arguments arrive in the order position, fen, max, min, with max before min. All amounts
     * are in cents. list needs an entry for every card index other than the picked one.
     */
    public void setPunchData(int position, int fen, int max, int min, List<Integer> list) {
        selectedPosition = position;
        pickedFlipped = false;
        this.fen = fen;
        this.listInteger = list;
        this.max = max;
        this.min = min;
    }

    @Override
    public int getCount() {
        // Always four cards, whatever the data; getItem returns null for each.
        return 4;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.adapter_punching,
                    null);
            holder = new ViewHolder();

            holder.frame = (FrameLayout) view.findViewById(R.id.frame);
            holder.front = (TextView) view.findViewById(R.id.front);
            holder.back = (TextView) view.findViewById(R.id.back);
            holder.rl_background = (RelativeLayout) view.findViewById(R.id.rl_background);
            holder.tv_chakan = (TextView) view.findViewById(R.id.tv_chakan);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (position == selectedPosition && selectedPosition != -1) {    //点击哪个item

            holder.tv_chakan.setVisibility(View.VISIBLE);

            // Once-only guard for the picked card's flip.
            if (!pickedFlipped) {
            pickedFlipped = true;
            // The face swap is posted 500 ms later, matching the duration passed to flip.
            ViewAnimUtils.flip(holder.frame, 500, 1);
            holder.frame.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Toggles the faces: if the back is already showing it reverts to the front,
                    // otherwise it shows the won amount.
                    if (holder.rl_background.isShown()) {
                        holder.rl_background.setVisibility(View.GONE);
                        holder.front.setVisibility(View.VISIBLE);

                    } else {
                        // This local min hides the field. It holds fen as a double so the division
                        // keeps cents: fen 250 gives 2.5元, where integer division would give 2.
                        double min = fen;
                        double tyuanfen = min / 100;
                        holder.back.setText(tyuanfen + "元");
                        holder.rl_background.setVisibility(View.VISIBLE);
                        holder.rl_background.setBackgroundResource(R.drawable.roundbackground_white_red);
                        holder.front.setVisibility(View.GONE);
                    }

                }
            }, 500);
            }

        } else if (selectedPosition != -1) {

            // Runs on every bind of a non-picked row while a pick is set. Here tv_chakan is
            // hidden.
            holder.tv_chakan.setVisibility(View.GONE);

            // The Handler is created on the thread calling getView, so the delayed flip runs there
            // after 3000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewAnimUtils.flip(holder.frame, 500, 1);
                    holder.frame.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (holder.rl_background.isShown()) {
                                holder.rl_background.setVisibility(View.GONE);
                                holder.front.setVisibility(View.VISIBLE);

                            } else {
                                double tyuanfen;
                                // Mode 0 draws from [min, fen], mode 1 from [fen, max], and mode 2
                                // from [min, max], all in cents. With min 100 and fen 250, mode 0
                                // gives 100 + floor(r*151), which is 100 to 250, shown as 1.0 to
                                // 2.5元. Any other value leaves back's text unchanged.
                                if (listInteger.get(position) == 0) {
                                    tyuanfen = (min + (int) (Math.random() * (fen - min + 1))) / 100.0;
                                    holder.back.setText(tyuanfen + "元");
                                } else if (listInteger.get(position) == 1) {
                                    tyuanfen = (fen + (int) (Math.random() * (max - fen + 1))) / 100.0;
                                    holder.back.setText(tyuanfen + "元");
                                } else if (listInteger.get(position) == 2) {
                                    tyuanfen = (min + (int) (Math.random() * (max - min + 1))) / 100.0;
                                    holder.back.setText(tyuanfen + "元");
                                }
                                holder.rl_background.setVisibility(View.VISIBLE);
                                // A white background, against the picked card's red one, marks
                                // these as cards that were not won.
                                holder.rl_background.setBackgroundResource(R.drawable.roundbackground_white);
                                holder.front.setVisibility(View.GONE);
                            }

                        }
                    }, 500);
                }

            }, 3000);
        }
        // Set on every bind, but it can only be tapped where tv_chakan is visible, which is the
        // picked card. It starts ActivityWithdraw from the constructor's context.
        holder.tv_chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivityWithdraw.class);
                context.startActivity(intent);
            }
        });
        return view;
    }

    public class ViewHolder {

        public TextView front, back;
        public RelativeLayout rl_background;
        public TextView tv_chakan;
        public FrameLayout frame;
    }
}
