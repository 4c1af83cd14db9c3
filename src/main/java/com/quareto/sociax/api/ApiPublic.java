package com.quareto.sociax.api;

import android.graphics.Bitmap;

import com.quareto.sociax.t4.model.ModelAds;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.FormFile;

import java.io.File;
import java.util.List;

/**
 * Methods return raw Strings except getAds, which returns ListData of ModelAds.
 */
public interface ApiPublic {
    String MOD_NAME = "Public";
    /**
     * Same value as ApiCertification.MOD_NAME.
     */
    String MOD_USER_NAME = "UserVerify";
    /**
     * The value is getRecommendFeeds; getFirstPageWork takes a since_id.
     */
    String WORK_FIRSTPAGE = "getRecommendFeeds";

    String FIRSTPAGE = "getFirstPageData";

    String GET_ADS = "getSlideShow";
    /**
     * The spelling Offiial matches the getOffiialList method; keep both as they stand.
     */
    String SEARCH_OFFIIA = "getOffiialList";
    String SEARCH_ALBUM_LIST = "getAlbumList";
    String SEARCH_ALBUM_DETAILS_LIST = "getAlbumPicList";
    String SEARCH_ALBUM_SCENE_LIST = "getScenePicList";

    String SEARCH_HOME_SHOP_LIST = "getIndexGoods";

    /**
     * start advert list
     */
    String SEARCH_AD_IMAGE = "getActImg";

    /**
     * start advert
     */
    String SEARCH_START = "getStartImg";

    /**
     * recommend brand
     */
    String SEARCH_RECOMMEND = "getSearchPromotion";

    String SEARCH_RULE = "getVerifyRules";

    /**
     * The value is getHotVersion, the same as the getHotVersion method name.
     */
    String SEARCH_VERSION = "getHotVersion";

    /**
     * The value ends in New; the matching method takes followLimit.
     */
    String SEARCH_TOP_USER_LIST = "getTopUserNew";

    /**
     * search picture
     */
    String SEARCH_IMAGE = "uploadImage";

    /**
     * BASE_DATA, SEARCH_RULE and ALL_RULE are all verify-related values placed under this
     * interface.
     */
    String BASE_DATA = "getVerifyBasePageData";


  /**
   * The batch counterpart of SEARCH_IMAGE; see uploadImageBatch.
   */
  String SEARCH_MORE_IMAGE = "uploadImageBatch";

    /**
     * Same value as ApiExhibition.GET_FORDONATE.
     */
    String ADMIRE_PAY = "signForDonate";

    /**
     * search data
     */
    String SEARCH_DATA = "getSearchResult";

    /**
     * find
     */
    String DISCOVER = "discover";

    /**
     * get about us
     */
    String SHOW_ABOUT_US = "showAbout";

    /**
     * The value is getAllVerifyState, distinct from SEARCH_RULE's getVerifyRules.
     */
    String ALL_RULE="getAllVerifyState";



    /**
     * @return
     * @throws ApiException
     */
    ListData<ModelAds> getAds() throws ApiException;

    /**
     * account is an int here, and getSearchResult also takes an int account.
     */
    String getOffiialList(int account) throws ApiException;

    /**
     * cid is an int here, while getSearchResult takes cid as a String.
     */
    String getAlbumList(int cid, int type) throws ApiException;

    /**
     * @param token
     * @param sign_id
     * @param type
     * @return
     * @throws ApiException
     */
    String getAlbumPicList(int token, String sign_id, int type) throws ApiException;

    /**
     * @param scene_name
     * @return
     * @throws ApiException
     */
    String getScenePicList(int scene_name) throws ApiException;

    /**
     * @param category_id
     * @return
     * @throws ApiException
     */
    String getIndexGoods(int category_id) throws ApiException;


    /**
     * @return
     * @throws ApiException
     */
    String getActImg() throws ApiException;

    /**
     * @return
     * @throws ApiException
     */
    String getStartImg() throws ApiException;

    /**
     * @param category_id
     * @return
     * @throws ApiException
     */
    String getSearchPromotion(int category_id) throws ApiException;

    /**
     * @return
     * @throws ApiException
     */
    String getVerifyTips() throws ApiException;


   /**
     * @param page
     * @param cid
     * @param type
     * @param account
     * @return
     * @throws ApiException
     */
    String getSearchResult(int page, String cid, int type, int account) throws ApiException;


    /**
     * work first page
     *
     * @return
     * @throws ApiException
     */
    String getFirstPageWork(int since_id) throws ApiException;

    /**
     * upload search picture
     *
     * @return
     * @throws ApiException
     */
    String uploadImage(List<Bitmap> list, List<File> pathURi) throws ApiException;



  /**
   * Takes a FormFile array, unlike uploadImage, which takes parallel Bitmap and File lists.
   */
  String uploadImageBatch(FormFile[] params) throws ApiException;

    /**
     * first page
     *
     * @return
     * @throws ApiException
     */
    String getFirstPageData() throws ApiException;

    /**
     * All four arguments are Strings, so the order must be kept by the caller.
     */
    String getAdmirePay(String post_id, String donate_time, String donate_id, String sign) throws ApiException;

    /**
     * The method name ends in Us, but the action value is showAbout.
     */
    String showAboutUs() throws ApiException;

    String getHotVersion() throws ApiException;

    /**
     * @param followLimit
     * @return
     * @throws ApiException
     */
    String getTopUserNew(int followLimit) throws ApiException;

}
