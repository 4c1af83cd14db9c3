package com.quareto.sociax.t4.android.homephoto;

import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.PointF;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.zhenji.R;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.member.Sinxisdjiasfda;
import com.quareto.sociax.t4.gson.MoreSceneFreeList;
import com.quareto.sociax.t4.gson.ScenePicListNew;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.io.File;
import java.util.List;

public class ActivityMoreScene extends QuaretoAbscractActivity {
	//相框
	private ImageView image_kuang_001;
	private ImageView image_kuang_002;
	private ImageView image_kuang_003;
	private ImageView image_kuang_004;
	private ImageView image_zhu;

	//三图
	private RelativeLayout rl_tu_001;
	private RelativeLayout rl_tu_002;
	private RelativeLayout rl_tu_003;
	//四图
	private RelativeLayout rl_tu_004;
	private int width;
	private LinearLayout li_top;
	private RelativeLayout rl_top_header;
	private PointF start = new PointF();

	private int sum;
	private TextView tv_changjing;
	private TextView tv_kuang;
	private TextView tv_zhi;

	/**
	 * 3张图
	 * @param bean
	 * @param position
	 */
	private void three(MoreSceneFreeList bean , final int position){
		// When pos_json is null, nothing changes, and sum and all views keep their previous state.
		if (null != bean.getPos_json ()){
			sum = 3;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (
					width,
					width * bean.getAttach_height () / bean.getAttach_width ());
			//主图设置
			rl_top_header.setLayoutParams (params);
			// The top margin is half of the gap between 1034/750 of the window width and the main
			// image's displayed height, using integer division. For example, a 750 px window and a
			// 750×750 image give 1034 − 750 = 284, so the margin is 142. A zero attach width
			// throws ArithmeticException here and on the layout line above.
			int wid = UnitSociax.getWindowWidth (this) * 1034 / 750 - UnitSociax.getWindowWidth (this) * bean.getAttach_height () / bean.getAttach_width ();
			int height = wid / 2;
			// If the image is at least as tall as the 1034/750 box, the gap is zero or negative,
			// so the margin is reset to 0. Resetting it stops a margin left over from an earlier
			// bean from staying.
			if (0 < height){
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) li_top.getLayoutParams ();
				layoutParams.setMargins (0, height, 0, 0);
				li_top.setLayoutParams (layoutParams);
			}else{
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) li_top.getLayoutParams ();
				layoutParams.setMargins (0, 0, 0, 0);
				li_top.setLayoutParams (layoutParams);
			}
			Picasso.with (ActivityMoreScene.this).load (bean.getAttach_url ()).into (image_zhu);
			// position picks one layout from getPos3, and that layout needs at least three
			// entries, or get throws IndexOutOfBoundsException.
			List<ScenePicListNew> pos = bean.getPos_json ().getPos3 ().get (position);
			// 子图设置
			final double bili = (double) width / bean.getAttach_width ();
			// Each slot's size is scaled, then 2 px is added before the int cast cuts off the
			// fraction. Margins are scaled and cut off without that extra.
			RelativeLayout.LayoutParams params_001 = new RelativeLayout.LayoutParams (
					(int) (pos.get (0).getWidth () * bili +2),
					(int) (pos.get (0).getHeight () * bili +2)
			);
			params_001.setMargins ((int) (pos.get (0).getLeft () * bili), (int) (pos.get (0).getTop () * bili), 0, 0);
			rl_tu_001.setLayoutParams (params_001);
			//2
			rl_tu_002.setVisibility (View.VISIBLE);
			RelativeLayout.LayoutParams params_002 = new RelativeLayout.LayoutParams (
					(int) (pos.get (1).getWidth () * bili +2),
					(int) (pos.get (1).getHeight () * bili +2)
			);
			params_002.setMargins ((int) (pos.get (1).getLeft () * bili), (int) (pos.get (1).getTop () * bili), 0, 0);
			rl_tu_002.setLayoutParams (params_002);
			//3

			rl_tu_003.setVisibility (View.VISIBLE);
			RelativeLayout.LayoutParams params_003 = new RelativeLayout.LayoutParams (
					(int) (pos.get (2).getWidth () * bili +2),
					(int) (pos.get (2).getHeight () * bili +2)
			);
			params_003.setMargins ((int) (pos.get (2).getLeft () * bili), (int) (pos.get (2).getTop () * bili), 0, 0);
			rl_tu_003.setLayoutParams (params_003);
			//4
			rl_tu_004.setVisibility (View.GONE);
		}
	}

	/**
	 * 四张图
	 * @param bean
	 * @param position
	 */
	private void four(MoreSceneFreeList bean , final int position){
		if (null != bean.getPos_json ()){
			sum = 4;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (
					width,
					width * bean.getAttach_height () / bean.getAttach_width ());
			//主图设置
			rl_top_header.setLayoutParams (params);
			int wid = UnitSociax.getWindowWidth (this) * 1034 / 750 - UnitSociax.getWindowWidth (this) * bean.getAttach_height () / bean.getAttach_width ();
			int height = wid / 2;
			if (0 < height){
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) li_top.getLayoutParams ();
				layoutParams.setMargins (0, height, 0, 0);
				li_top.setLayoutParams (layoutParams);
			}else{
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) li_top.getLayoutParams ();
				layoutParams.setMargins (0, 0, 0, 0);
				li_top.setLayoutParams (layoutParams);
			}
			Picasso.with (ActivityMoreScene.this).load (bean.getAttach_url ()).into (image_zhu);
			// The chosen getPos4 layout needs at least four entries.
			List<ScenePicListNew> pos = bean.getPos_json ().getPos4 ().get (position);
			// 子图设置
			final double bili = (double) width / bean.getAttach_width ();
			RelativeLayout.LayoutParams params_001 = new RelativeLayout.LayoutParams (
					(int) (pos.get (0).getWidth () * bili +2),
					(int) (pos.get (0).getHeight () * bili +2)
			);
			params_001.setMargins ((int) (pos.get (0).getLeft () * bili), (int) (pos.get (0).getTop () * bili), 0, 0);
			rl_tu_001.setLayoutParams (params_001);
			//2
			rl_tu_002.setVisibility (View.VISIBLE);
			RelativeLayout.LayoutParams params_002 = new RelativeLayout.LayoutParams (
					(int) (pos.get (1).getWidth () * bili +2),
					(int) (pos.get (1).getHeight () * bili +2)
			);
			params_002.setMargins ((int) (pos.get (1).getLeft () * bili), (int) (pos.get (1).getTop () * bili), 0, 0);
			rl_tu_002.setLayoutParams (params_002);
			//3

			rl_tu_003.setVisibility (View.VISIBLE);
			RelativeLayout.LayoutParams params_003 = new RelativeLayout.LayoutParams (
					(int) (pos.get (2).getWidth () * bili +2),
					(int) (pos.get (2).getHeight () * bili +2)
			);
			params_003.setMargins ((int) (pos.get (2).getLeft () * bili), (int) (pos.get (2).getTop () * bili), 0, 0);
			rl_tu_003.setLayoutParams (params_003);
			//4

			rl_tu_004.setVisibility (View.VISIBLE);
			RelativeLayout.LayoutParams params_004 = new RelativeLayout.LayoutParams (
					(int) (pos.get (3).getWidth () * bili +2),
					(int) (pos.get (3).getHeight () * bili +2)
			);
			params_004.setMargins ((int) (pos.get (3).getLeft () * bili), (int) (pos.get (3).getTop () * bili), 0, 0);
			rl_tu_004.setLayoutParams (params_004);
		}
	}

	/**
	 * Highlights the tab whose id matches and resets the other two. Any other id changes nothing.
	 */
	private void tvColor(TextView view){
		switch (view.getId ()) {
			case R.id.tv_changjing:
				//tab
				tv_changjing.setTextColor (getResources ().getColor (R.color.shop_tab_coint));
				tv_kuang.setTextColor (getResources ().getColor (R.color.trans_fant_color));
				tv_zhi.setTextColor (getResources ().getColor (R.color.trans_fant_color));

				break;

			case R.id.tv_kuang:
				tv_changjing.setTextColor (getResources ().getColor (R.color.trans_fant_color));
				tv_kuang.setTextColor (getResources ().getColor (R.color.shop_tab_coint));
				tv_zhi.setTextColor (getResources ().getColor (R.color.trans_fant_color));
				break;

			case R.id.tv_zhi:

				tv_changjing.setTextColor (getResources ().getColor (R.color.trans_fant_color));
				tv_kuang.setTextColor (getResources ().getColor (R.color.trans_fant_color));
				tv_zhi.setTextColor (getResources ().getColor (R.color.shop_tab_coint));
				break;


		}
	}

	/**
	 * Loads the frame image on a worker thread. It is cached under external storage by the MD5 of
	 * its URL and downloaded only when that file is missing.
	 */
	public void place(final String kuang){
		Thread thread = new Thread (new Runnable () {
			@Override
			public void run() {
				Bitmap br;
				File directory = new File(Environment.getExternalStorageDirectory(), ".zhenji_kuang");
				// 路径不存在
				if (!directory.exists()) {
					directory.mkdirs();
				}
				try {
					String md5 = UnitSociax.string2MD5(kuang);
					// 图片名
					String filepath = Environment.getExternalStorageDirectory() + "/" + ".zhenji_kuang" + "/" + md5+".9.png";
					File file = new File(filepath);
					if (!file.exists()) {
						UnitSociax.saveUrlImg(kuang,filepath);
					}
					Uri uri = Uri.fromFile(new File(filepath));
					br = MediaStore.Images.Media.getBitmap(getContentResolver (), uri);
					final Bitmap finalBitmap = br;
					// Views are only changed on the UI thread, so the decoded bitmap is passed
					// back to it.
					runOnUiThread (new Runnable () {
						@Override
						public void run() {
							byte[] chunk = finalBitmap.getNinePatchChunk ();
							// Frames are set only if the bitmap carries a valid nine-patch chunk;
							// otherwise the four frames keep their old backgrounds.
							if (NinePatch.isNinePatchChunk (chunk)){
								// Each frame gets its own NinePatchDrawable, all built from the
								// same bitmap and chunk.
								image_kuang_001.setBackgroundDrawable (new NinePatchDrawable (getResources (), finalBitmap, chunk,Sinxisdjiasfda.NinePatchChunk.deserialize (chunk).mPaddings, null));
								image_kuang_002.setBackgroundDrawable (new NinePatchDrawable (getResources (), finalBitmap, chunk,Sinxisdjiasfda.NinePatchChunk.deserialize (chunk).mPaddings, null));
								image_kuang_003.setBackgroundDrawable (new NinePatchDrawable (getResources (), finalBitmap, chunk,Sinxisdjiasfda.NinePatchChunk.deserialize (chunk).mPaddings, null));
								image_kuang_004.setBackgroundDrawable (new NinePatchDrawable (getResources (), finalBitmap, chunk,Sinxisdjiasfda.NinePatchChunk.deserialize (chunk).mPaddings, null));
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start ();

	}
}
