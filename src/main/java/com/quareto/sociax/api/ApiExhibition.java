package com.quareto.sociax.api;

import com.quareto.sociax.thinksnsbase.exception.ApiException;

/**
 * ApiExhibition contains exhibition's api variable and exhibition's api method
 */

public interface ApiExhibition {
    /**
     * prefix
     */
    String MOD_NAME = "Exhibition";

    /**
     * Exhibition home page data
     */
    String GET_FIRST_PAGE = "getFirstPage";
    /**
     * Get exhibition hall video list
     */
    String GET_COMMON_LIST = "getList";

    /**
     * gets the level two classification method
     */
   String GET_COMMON_CATEGORY = "getCommonCategory";

    /**
     * GET_COMMON_ONE and GET_ONE_ITEM differ only by the Item suffix; both matching methods take
     * video_id.
     */
    String GET_COMMON_ONE = "getOne";

    String GET_ONE_ITEM = "getOneItem";

    /**
     * The value is upRequest, and the matching method takes bsike_id as spelled.
     */
    String GET_REQUEST = "upRequest";
    /**
     * Same value as ApiPublic.ADMIRE_PAY, under a different MOD_NAME.
     */
    String GET_FORDONATE = "signForDonate";

    /**
     * @return
     * @throws ApiException
     */
    String getFirstPage() throws ApiException;

    /**
     * @param page
     * @param type
     * @param flag
     * @return
     * @throws ApiException
     */
    String getList(int page, int type, int flag) throws ApiException;

   String getCommonCategory() throws ApiException;

    String getOne(int video_id) throws ApiException;

    String getOneItem(int video_id) throws ApiException;

    String upRequest(String bsike_id, String truename) throws ApiException;

    /**
     * money and type are Strings, so no numeric check happens here.
     */
    String signForDonate(String user_id, String money, String type, String sdk) throws ApiException;
}
