/*
 * Auction-home carousel. The constructor installs one AdapterGalleryAdsAuction, and each
 * carrouselData call clears and refills it, then passes its real count to showAds for the dots and
 * the timer. A null list shows the error state instead.
 */
package com.quareto.sociax.t4.android.function;

import android.content.Context;
import android.util.AttributeSet;

import com.quareto.sociax.t4.adapter.AdapterGalleryAdsAuction;
import com.quareto.sociax.t4.gson.AuctionHome;

import java.util.List;

/**
 * 拍卖首页的轮播广告：放入拍卖首页的 carousel（只有图片地址，点击不跳转）。
 */
public class FunctionAdvertiseAuction extends FunctionAdvertise {

	private AdapterGalleryAdsAuction adapterGalleryAds;

	public FunctionAdvertiseAuction(Context context, AttributeSet attrs) {
		super(context, attrs);
		adapterGalleryAds = new AdapterGalleryAdsAuction(context);
		setPagerAdapter(adapterGalleryAds);
	}

	public void carrouselData(List<AuctionHome.CarouselBean> ads) {
		if (ads == null) {
			showError();
			return;
		}
		// Clearing before adding keeps ads from an earlier call from piling up.
		adapterGalleryAds.removeDatas();
		adapterGalleryAds.addAds(ads);
		showAds(adapterGalleryAds.getRealCount());
	}
}
