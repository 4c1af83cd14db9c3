/*
 * Shows the reward activities handed over in the intent as one list of pictures and opens the
 * matching screen when a row is tapped. onCreate concatenates picture URLs from three lists in a
 * fixed order: ongoing votes first, then code-redeem votes, then QR-code votes. The click listener
 * relies on that same order to map a row position back to its source list. Ongoing votes open
 * VoteHomePage. The other two kinds open ActivityExpiryVerify with the extras it reads: vote_id
 * for the code kind, and vote_wx_id plus code for the QR kind.
 */
package com.quareto.sociax.t4.android.expiry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zhenji.R;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterExpiryList;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.vote.VoteHomePage;
import com.quareto.sociax.t4.gson.PublicHomePage;

import java.util.ArrayList;
import java.util.List;

public class ActivityExpiryVerifyList extends QuaretoAbscractActivity {
	
	private List<PublicHomePage.VoteInfo> list_vote_info;
	private List<PublicHomePage.VoteWxInfo> list_vote_wx_info;
	private List<PublicHomePage.VoteGoingInfoBean> list_vote_info_go;
	private ListView listView;
	private AdapterExpiryList adapterExpiryList;
	/**
	 * Picture URLs for the adapter, one per row, in the order the click mapping expects.
	 */
	private List<String> list = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The lists arrive as Serializable extras and are cast unchecked; vote_info is read
		// without a hasExtra check, so it is null when the extra is absent.
		list_vote_info = (List<PublicHomePage.VoteInfo>) getIntent().getSerializableExtra("vote_info");
		if (getIntent().hasExtra("vote_wx_info")){
			list_vote_wx_info = (List<PublicHomePage.VoteWxInfo>) getIntent().getSerializableExtra("vote_wx_info");
		}
        if(getIntent().hasExtra("vote_info_go")){
            list_vote_info_go = (List<PublicHomePage.VoteGoingInfoBean>) getIntent().getSerializableExtra("vote_info_go");
        }
        // Replaced with an empty list so the click handler can call size() on it even when the
        // extra is missing.
        if(list_vote_info_go==null){
            list_vote_info_go = new ArrayList<PublicHomePage.VoteGoingInfoBean>();
        }
        if(list_vote_info_go!=null){
            for (int i = 0; i < list_vote_info_go.size(); i++) {
                list.add(list_vote_info_go.get(i).getPic());
            }
        }
		if(list_vote_info!=null){
			for (int i = 0; i < list_vote_info.size(); i++) {
				list.add(list_vote_info.get(i).getPic());
			}
		}
        if(list_vote_wx_info!=null){
            for (int i = 0; i < list_vote_wx_info.size(); i++) {
                list.add(list_vote_wx_info.get(i).getPic());
            }
        }
		listView = (ListView) findViewById(R.id.list_item);
		adapterExpiryList = new AdapterExpiryList(this, list);
		listView.setAdapter(adapterExpiryList);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int postion,
									long id) {
                Intent intent;
                // Picks a segment by comparing the position with list sizes: with 2 ongoing, 3
                // code and 4 QR items, position 1 is ongoing item 1, position 4 is code item 4-2 =
                // 2, and position 6 is QR item 6-3-2 = 1.
                if(list_vote_info_go.size()>postion){
                    intent = new Intent();
                    intent.setClass(ActivityExpiryVerifyList.this, VoteHomePage.class);
                    intent.putExtra("vote_id",list_vote_info_go.get(postion).getVote_id());
                    startActivity(intent);
                }else if(list_vote_info.size()+list_vote_info_go.size()>postion){
                    // Code kind: passing vote_id makes ActivityExpiryVerify send the typed
                    // redemption code to the server.
                    intent = new Intent(ActivityExpiryVerifyList.this, ActivityExpiryVerify.class);
                    intent.putExtra("vote_id",list_vote_info.get(postion-list_vote_info_go.size()).getVote_id());
                    intent.putExtra("pic",list_vote_info.get(postion-list_vote_info_go.size()).getPic());
                    intent.putExtra("height",list_vote_info.get(postion-list_vote_info_go.size()).getPic_height());
                    intent.putExtra("width",list_vote_info.get(postion-list_vote_info_go.size()).getPic_width());
                    intent.putExtra("html",list_vote_info.get(postion-list_vote_info_go.size()).getDesciption());
                    intent.putExtra("type",list_vote_info.get(postion-list_vote_info_go.size()).getType());
                    startActivity(intent);
                }else{
                    // QR kind: passing vote_wx_id and code makes ActivityExpiryVerify compare the
                    // typed code locally instead.
                    intent = new Intent(ActivityExpiryVerifyList.this, ActivityExpiryVerify.class);
                    intent.putExtra("vote_wx_id",
                            list_vote_wx_info
                                    .get(postion - list_vote_info.size()-list_vote_info_go.size()).getVote_wx_id());
                    intent.putExtra("pic", list_vote_wx_info
                            .get(postion - list_vote_info.size()-list_vote_info_go.size())
                            .getPic());
                    intent.putExtra("height",list_vote_wx_info.get(postion - list_vote_info.size()-list_vote_info_go.size()).getPic_height());
                    intent.putExtra("width",list_vote_wx_info.get(postion - list_vote_info.size()-list_vote_info_go.size()).getPic_width());
                    intent.putExtra("html",list_vote_wx_info.get(postion - list_vote_info.size()-list_vote_info_go.size()).getDesciption());
                    intent.putExtra("type",list_vote_wx_info.get(postion - list_vote_info.size()-list_vote_info_go.size()).getType());
                    intent.putExtra("code",list_vote_wx_info.get(postion - list_vote_info.size()-list_vote_info_go.size()).getCode());
                    startActivity(intent);
                }

			}
		});
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return new LeftAndRightTitle(R.drawable.img_back,this);
	}

	@Override
	public String getTitleCenter() {
		return "活动兑奖列表";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_expiry_verfy_list;
	}

}
