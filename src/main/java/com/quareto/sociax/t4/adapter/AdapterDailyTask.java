/*
 * Binds daily-task models into rows showing the task name, description, completion state, a reward
 * line with its two numbers styled, a medal icon and a progress bar. A progress_rate of the form
 * "done/total" is parsed once and used for both the state text and the bar width. A rate without
 * "/" falls back to status alone and shows no bar. Each bind first hides the complete icon and the
 * bar, so a recycled row starts clean.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.component.HolderSociax;
import com.quareto.sociax.t4.model.ModelDailyOrMainTask;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.ArrayList;

/**
 * 日常任务提示的Adapter
 */
public class AdapterDailyTask extends BaseAdapter {
	Context context;
	ArrayList<ModelDailyOrMainTask> dailyTasks = new ArrayList<>();
	/**
	 * Loads medal icons through its displayImage method.
	 */
	private Quareto application;


	public AdapterDailyTask(Context context, ArrayList<ModelDailyOrMainTask> dailyTasks){
		this.context = context;
		this.dailyTasks = dailyTasks;
		// Quareto.getContext() must return the Quareto application object, or this cast throws.
		this.application = (Quareto) Quareto.getContext();
	}
	
	@Override
	public int getCount() {
		return dailyTasks.size();
	}

	@Override
	public ModelDailyOrMainTask getItem(int position) {
		return dailyTasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderSociax holder = null;
		if (convertView == null) {
			holder  =  new HolderSociax();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_daily_task, null);
			holder.tv_main_task_name  = (TextView) convertView.findViewById(R.id.tv_main_task_name);
			holder.tv_main_task_complete_state = (TextView) convertView.findViewById(R.id.tv_main_task_complete_state);
			holder.tv_main_task_detail_content = (TextView) convertView.findViewById(R.id.tv_main_task_detail_content);
			holder.tv_main_task_detail_goal = (TextView) convertView.findViewById(R.id.tv_main_task_detail_goal);
			holder.iv_task_complete = (ImageView) convertView.findViewById(R.id.iv_task_complete);
			holder.iv_task_medal = (ImageView) convertView.findViewById(R.id.iv_task_medal);
			holder.view_progress = convertView.findViewById(R.id.view_progress);
			// The holder is kept under the tag_viewholder key rather than the plain tag.
			convertView.setTag(R.id.tag_viewholder, holder);
		}else{
			holder = (HolderSociax) convertView.getTag(R.id.tag_viewholder);
		}
		ModelDailyOrMainTask task = dailyTasks.get(position);
		holder.iv_task_complete.setVisibility(View.GONE);
		String progress_rate = task.getProgress_rate();
		String status = task.getStatus();
		int arrayLength = -1;
		int completeProgress = -1;
		// For example, "55/100" gives completeProgress 55 and arrayLength 100. A part that is not
		// an integer throws NumberFormatException. Without a "/", both values stay -1.
		if (progress_rate != null && progress_rate.contains("/")) {
			String[] split = progress_rate.split("/");
			completeProgress = Integer.parseInt(split[0].trim());
			arrayLength = Integer.parseInt(split[1].trim());
			// Status "0", or zero progress, shows the raw rate in parentheses. Status "1" with
			// nonzero progress shows the completed text and icon.
			if (status.equals("0") || completeProgress == 0) {
				//未完成
				holder.tv_main_task_complete_state.setText("（"+progress_rate+"）");
				holder.tv_main_task_complete_state.setTextColor(context.getResources().getColor(R.color.bg_task_complete_state_black_txt));
			}else if(status.equals("1")){
				//完成
				holder.iv_task_complete.setVisibility(View.VISIBLE);
				holder.tv_main_task_complete_state.setText("已完成");
				holder.tv_main_task_complete_state.setTextColor(context.getResources().getColor(R.color.bg_task_complete_state_black_txt));
			}else if (status.equals("0") && completeProgress != 0){
				holder.tv_main_task_complete_state.setText("("+progress_rate+")");
				holder.tv_main_task_complete_state.setTextColor(context.getResources().getColor(R.color.bg_task_complete_state_black_txt));
			}
		}else{
			// Without a "/" in the rate, only status "1" counts as complete. Any other status
			// shows the not-complete text in its own color.
			if (status.equals("1")) {
				//完成
				holder.iv_task_complete.setVisibility(View.VISIBLE);
				holder.tv_main_task_complete_state.setText("已完成");
				holder.tv_main_task_complete_state.setTextColor(context.getResources().getColor(R.color.bg_task_complete_state_black_txt));
			}else{
				holder.tv_main_task_complete_state.setText("(未完成)");
				holder.tv_main_task_complete_state.setTextColor(context.getResources().getColor(R.color.bg_task_not_complete));
			}
		}
		//设置name
		holder.tv_main_task_name.setText(task.getName());
		holder.tv_main_task_detail_content.setText(task.getDesc());
		holder.tv_main_task_detail_goal.setText("奖励：经验值+"+task.getExp()+"点  财富值+"+task.getScore()+"点");
		SpannableString spanExp = new SpannableString(holder.tv_main_task_detail_goal.getText());
		// Offsets follow the text: the first range covers "+N" after 经验值 and the second
		// covers "+N" after 财富值, whatever the number of digits.
		String goalText = spanExp.toString();
		// For example, in "奖励：经验值+10点  财富值+5点" the first 点 at or after 6 is at 9, so the first
		// span is 6 to 9 ("+10"). 财富值+ starts at 12, giving scoreStart 15 and a second span of 15
		// to 17 ("+5"), which stops before the final 点.
		int expEnd = goalText.indexOf("点", 6);
		int scoreStart = goalText.indexOf("财富值+", expEnd) + 3;
		spanExp.setSpan(new TextAppearanceSpan(context, R.style.taskExpBlue), 6, expEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanExp.setSpan(new TextAppearanceSpan(context, R.style.taskExpBlue), scoreStart, goalText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tv_main_task_detail_goal.setText(spanExp, TextView.BufferType.SPANNABLE);


		//任务勋章图标地址
		String icon = task.getIcon();
		// A null icon clears the image, so a recycled row does not keep another task's medal.
		if (icon != null) {
			application.displayImage(icon, holder.iv_task_medal);
		} else {
			holder.iv_task_medal.setImageDrawable(null);
		}


		//设置任务动画
		//0 null 55/60  55/100  69/100
		holder.view_progress.setVisibility(View.GONE);
		// The bar stays hidden for a null rate, the text "null", a rate without "/", zero
		// progress, or a total of 1.
		if (progress_rate == null || progress_rate.equals("null")) {
			return convertView;
		}
		if (arrayLength == -1) {
			return convertView;
		}
		if (arrayLength == 1) {
			holder.view_progress.setVisibility(View.GONE);
		}else if (completeProgress == 0) {
			return convertView;
		}
		else {
			holder.view_progress.setVisibility(View.VISIBLE);
			int windowWidth = UnitSociax.getWindowWidth(context);
			// Width is the window width scaled by done/total, and height is 3 dp. For example,
			// 1080 px with "55/100" gives 1080*55/100 = 594 px. Multiplying before dividing means
			// integer division truncates only once.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(windowWidth*completeProgress/arrayLength, UnitSociax.dip2px(context, 3));
			holder.view_progress.setLayoutParams(lp);
		}
		return convertView;
	}

}
