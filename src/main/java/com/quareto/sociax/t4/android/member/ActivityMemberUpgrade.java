/*
 * Shows the member-upgrade screen and turns the user's choice of package into a duration and a
 * price for the purchase screen. onCreate reads the remaining days, current level and upgrade
 * price data from the launching Intent, and initview then picks one of two layouts. With more than
 * 365 days left, only the yearly package is offered. Otherwise a list adapter offers choices, and
 * select() recomputes the price and puy_tian from it. The payment click forwards level, duration
 * and money to ActivityBuyPackage.
 */
package com.quareto.sociax.t4.android.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.adapter.AdapterUpdateMemberTwo;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.gson.DredgeMember;

/**
 * package:升级会员
 */

public class ActivityMemberUpgrade extends QuaretoAbscractActivity {
	private RelativeLayout rl_back,rl_puy_tian; //返回按钮
	private ImageView image_score_rule;//说明
	private TextView tv_total_member,tv_member_comparison,tv_privilege_details,tv_save,tv_payment,tv_price;//头部说明,支付,会员对比
	private ListView listview_member; //会员列表
	private AdapterUpdateMemberTwo adapterUpdateMemberTwo; //适配器
	private int tian = 0;//剩余天数
	private int level = 0;//当前的等级
	/**
	 * Holds the chosen package length in days; while it stays 0 the payment click does nothing, so
	 * a choice (or the yearly-only layout) must set it first.
	 */
	private int puy_tian = 0;//支付的时间
	private DredgeMember dredgeMember;//获取开通会员需要的基础信息

	@Override
	protected int getLayoutId() {
		return R.layout.activity_member_upgrade;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		// Both extras default to 0 when absent, so a missing "tian" counts as under a year and
		// selects the list layout.
		tian = this.getIntent().getIntExtra("tian",0);
		level = this.getIntent().getIntExtra("level",0);
		// The "dredgeMember" extra must be present, since initview reads its upgrade list straight
		// away; positions 0 to 3 of that list are all read in this class.
		dredgeMember = (DredgeMember)this.getIntent().getParcelableExtra("dredgeMember");
		initview();
		initListener();
	}

	private void initview(){
		rl_puy_tian = (RelativeLayout)findViewById(R.id.rl_puy_tian);
		rl_back = (RelativeLayout) this.findViewById(R.id.rl_back);
		image_score_rule = (ImageView) this.findViewById(R.id.image_score_rule);
		tv_total_member = (TextView) this.findViewById(R.id.tv_total_member);
		tv_total_member.setText("当前普通会员剩余" + tian + "天");
		tv_member_comparison = (TextView) this.findViewById(R.id.tv_member_comparison);
		if (Quareto.getVip()==0){
			tv_member_comparison.setVisibility(View.GONE);
		}
		tv_payment = (TextView)this.findViewById(R.id.tv_payment);
		tv_price = (TextView)this.findViewById(R.id.tv_price);
		tv_privilege_details = (TextView)this.findViewById(R.id.tv_privilege_details);
		listview_member = (ListView)findViewById(R.id.listview_member);
		tv_save = (TextView)this.findViewById(R.id.tv_save);
		// Position 0 of the upgrade list is shown as the saving amount; positions 1 to 3 are
		// package prices.
		tv_save.setText("本次升级比直接购买省"+dredgeMember.getUpgrade().get(0)+"元");
		// Example: tian = 400 shows the fixed yearly box priced from position 3 with puy_tian
		// already 365, while tian = 200 shows the list and leaves puy_tian at 0 until a choice.
		if (tian > 365){//当普通会员的剩余时间大于一年时只能选择一年的套餐
			listview_member.setVisibility(View.GONE);
			rl_puy_tian.setVisibility(View.VISIBLE);
			tv_payment.setText("确认支付"+dredgeMember.getUpgrade().get(3));
			tv_price.setText("¥"+dredgeMember.getUpgrade().get(3));
			puy_tian = 365;
		}else{
			listview_member.setVisibility(View.VISIBLE);
			rl_puy_tian.setVisibility(View.GONE);
			// The adapter exists only in this branch, so a null adapter later marks the
			// yearly-only layout.
			adapterUpdateMemberTwo = new AdapterUpdateMemberTwo(ActivityMemberUpgrade.this,dredgeMember,tian);
			listview_member.setAdapter(adapterUpdateMemberTwo);
		}
	}

	@Override
	public String getTitleCenter() {
		return null;
	}

	private void initListener() {
		rl_back.setOnClickListener(new View.OnClickListener() { //返回
			@Override
			public void onClick(View view){
				finish();
			}
		});

		image_score_rule.setOnClickListener(new View.OnClickListener() { //右上角说明
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivityMemberUpgrade.this,ActivityMemberWebRule.class);
				startActivity(intent);
			}
		});

		tv_member_comparison.setOnClickListener(new View.OnClickListener() { //会员对比,跳转到会员对比界面
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivityMemberUpgrade.this,ActivityMemberPrivilege.class);
				startActivity(intent);
			}
		});

		tv_payment.setOnClickListener(new View.OnClickListener() { //支付
			@Override
			public void onClick(View v) {
				if (puy_tian>0) {
					Intent intent = new Intent(ActivityMemberUpgrade.this, ActivityBuyPackage.class);
					intent.putExtra("distinguish",2);
					intent.putExtra("type", 1);
					intent.putExtra("level",level);
					intent.putExtra("duration",puy_tian);
					String moneys ="";
					// The money extra follows the same selection-to-position mapping as price():
					// 1, 2 and 3 read positions 1, 2 and 3.
					if (adapterUpdateMemberTwo == null){//只能选择一年的套餐时没有列表
						moneys = ""+dredgeMember.getUpgrade().get(3);
						intent.putExtra("money",moneys);
					}else if (adapterUpdateMemberTwo.getSelect() == 1){
						moneys = ""+dredgeMember.getUpgrade().get(1);
						intent.putExtra("money",moneys);
					}else if (adapterUpdateMemberTwo.getSelect() == 2){
						moneys = ""+dredgeMember.getUpgrade().get(2);
						intent.putExtra("money",moneys);
					}else if(adapterUpdateMemberTwo.getSelect() == 3){
						moneys = ""+dredgeMember.getUpgrade().get(3);
						intent.putExtra("money",moneys);
					}

					startActivity(intent);
				}
			}
		});

		tv_privilege_details.setOnClickListener(new View.OnClickListener() { //会员特权详情
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivityMemberUpgrade.this,ActivityMemberWebRule.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Refreshes the payment label from the adapter's current selection and, as a side effect of
	 * price(), updates puy_tian; it needs the list layout, because price() reads the adapter.
	 */
	public void select (){
		String priceed = price();
		tv_payment.setText("确认支付"+priceed);

	}

	/**
	 * Maps selection 1, 2 and 3 to 30, 90 and 365 days and to the price at the same list position.
	 */
	private String price(){
		if (adapterUpdateMemberTwo.getSelect() == 1){
			puy_tian = 30;
			return dredgeMember.getUpgrade().get(1)+"";

		}
		if (adapterUpdateMemberTwo.getSelect() == 2){
			puy_tian = 90;
			return dredgeMember.getUpgrade().get(2)+"";
		}
		if (adapterUpdateMemberTwo.getSelect() == 3){
			puy_tian = 365;
			return dredgeMember.getUpgrade().get(3)+"";
		}
		// Any other selection leaves puy_tian unchanged and shows "0" as the price.
		return "0";
	}
}
