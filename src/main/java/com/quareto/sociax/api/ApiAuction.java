package com.quareto.sociax.api;

import com.quareto.sociax.thinksnsbase.exception.ApiException;

/**
 * ApiAuction contains auction's api variable and auction's api method
 */

public interface ApiAuction {
    /**
     * modules name
     */
    String MOD_NAME = "Auction";

    //--------------------(mod=Auction)----------------------
    String GET_APP_AUCTION_CATEGORY_BRIEF = "getAuctionCategoryBrief";       // fetching single category

    /**
     * Constant name and value both carry ZPC; keep them matched when renaming either.
     */
    String GET_APP_AUCTION_ZPC_CATEGORY = "getZPCategory";

    String GET_APP_AUCTION_LIST = "getAppAuctionList";       // fetching category sub category

    String GET_APP_AUCTION_RECOMMEND_CATEGORY = "getRecommendList";       //  recommend category

    String GET_APP_AUCTION_SEARCH = "searchAuction";

    String GET_APP_AUCTION_RULE = "getAuctionRules";

    String GET_APP_CHANGE_SALE_STATUS = "changeSaleStatus";

    String GET_AUCTION_LIST = "getAuctionList";

    String GET_AUCTION_DETAIL = "getAuctionDetail";

    String GET_AUCTION_CATEGORY_LIST = "getAuctionCategoryList";

    String GET_OPEN_AUCTION_CATEGORY_LIST = "getOpenAuctionCategoryList";

    /**
     * The constant name says category but the value is getAppRecommendList, which differs from
     * GET_APP_AUCTION_RECOMMEND_CATEGORY's getRecommendList.
     */
    String GET_AUCTION_CATEGORY = "getAppRecommendList";

    String GET_AUCTION_ME = "getAuctionMe";

    String GET_AUCTION_LIST_BYUID = "getAuctionListByUid";

    /**
     * The value is confirmToOrderAuction; the constant name does not follow from it.
     */
    String GET_AUCTION_SUCCES = "confirmToOrderAuction";

    String GET_AUCTION_BID = "bid";

    String GET_AUCTION_ORDER = "addDepositOrder";

    String GET_AUCTION_ORDERSIGN = "getAuctionOrderSign";

    String GET_AUCTION_DEPOSIT_SIGN = "getDepositSign";

    String GET_AUCTION_TIME_SELECTION = "getTimeSelection";

    /**
     * These four constants map to actions that change data, unlike the fetch actions above.
     */
    String GET_EDIT_AUCTION = "editAuction";
    String GET_EDIT_AUCTION_CATEGORY = "editAuctionCategory";
    String GET_DEL_AUCTION = "delAuction";
    String GET_DEL_AUCTION_CATEGORY = "delAuctionCategory";

    /**
     * get auction category list
     *
     * @param page
     * @param count
     * @param status
     * @return
     * @throws ApiException
     */
    String getAuctionCategoryList(int page, int count, int status) throws ApiException;

    //getAuctionCategoryBrief
    String getAuctionCategoryBrief(int topCategory) throws ApiException;

    /**
     * get auction category recommend list
     *
     * @param page
     * @param categoryId
     * @return
     * @throws ApiException
     */
    String getZPCategory(int page, int categoryId) throws ApiException;

    /**
     * Argument order differs from getAuctionList: page comes first here, auctionId third. All four
     * are ints, so a swap still compiles.
     */
    String getAppAuctionList(int page, int cid, int auctionId, int typeId) throws ApiException;

    String getRecommendList(int page) throws ApiException;

    /**
     * Obtain auction list
     *
     * @param auctionId
     * @param page
     * @param count
     * @param followLimit
     * @param type
     * @return
     * @throws ApiException
     */
    String getAuctionList(int auctionId, int page, int count, int followLimit, int type) throws ApiException;

    /**
     * Get an auction detail
     *
     * @param auctionId
     * @return
     * @throws ApiException
     */
    String getAuctionDetail(int auctionId) throws ApiException;

    /**
     * Get open auction category list
     *
     * @return
     * @throws ApiException
     */
    String getOpenAuctionCategoryList() throws ApiException;

    /**
     * Get my auction list
     *
     * @param uid
     * @param type
     * @return
     * @throws ApiException
     */
    String getAuctionMe(int uid, int type) throws ApiException;

    /**
     * count comes last, after keyword, unlike getAuctionCategoryList where count follows page.
     */
    String searchAuction(int categoryId, int page, String keyword, int count) throws ApiException;

    /**
     * page comes before uid, the reverse of getAuctionMe's uid-first order.
     */
    String getAuctionListByUid(int page, int uid) throws ApiException;

    /**
     * get auction order sign
     *
     * @param id
     * @param bid
     * @param nonce
     * @param sign
     * @return
     */
    String getAuctionOrderSign(String id, String bid, String nonce, String sign) throws ApiException;

    /**
     * The amount is passed as a String, so no numeric check happens at this signature.
     */
    String getBid(String auction_id, String banlance) throws ApiException;

    String getAuctionRules() throws ApiException;

    /**
     * id is an int here, while getAuctionOrderSign takes its id as a String.
     */
    String getDepositSign(int id, String nonce, String timestamp, String sign) throws ApiException;

    String getTimeSelection() throws ApiException;

    String changeSaleStatus(int id, int status) throws ApiException;

    String getAppAuctionCategory(int id) throws ApiException;

    String getDepositOrder(String auction_id) throws ApiException;

    /**
     * All eight parameters are Strings, so swapping any two still compiles; callers must keep this
     * exact order.
     */
    String getOrderAuction(String id, String deposit, String nonce, String timestamp, String cash_required, String balance_required, String cash, String balance) throws ApiException;

    /**
     * modify and add auction
     *
     * @param id
     * @param title
     * @param classification_id
     * @param images
     * @param product_base_info
     * @param product_description
     * @param starting_price
     * @param minimum_increment
     * @param minimum_deposit
     * @param time_start
     * @param time_end
     * @param mts_corp_img
     * @param designer_link
     * @param hammer_price
     * @param west_coast_time
     * @param summer_time
     * @param is_show
     * @param status
     * @return
     * @throws ApiException
     */
    String getDelAuction(int id, String title, String classification_id, String images, String product_base_info,
                         String product_description, String starting_price, String minimum_increment, String minimum_deposit,
                         String time_start, String time_end, int mts_corp_img, String designer_link, String hammer_price,
                         int west_coast_time, int summer_time, int is_show, int status) throws ApiException;

    /**
     * Same as the overload above plus a trailing discount_price.
     */
    String getDelAuction(int id, String title, String classification_id, String images, String product_base_info,
                         String product_description, String starting_price, String minimum_increment, String minimum_deposit,
                         String time_start, String time_end, int mts_corp_img, String designer_link, String hammer_price,
                         int west_coast_time, int summer_time, int is_show, int status, String discount_price) throws ApiException;

    /**
     * Extends the discount_price overload with a trailing long timestamp and int yes_or_no.
     * Overloads are chosen by argument count, so dropping a trailing value silently picks a
     * shorter one.
     */
    String getDelAuction(int id, String title, String classification_id, String images, String product_base_info,
                         String product_description, String starting_price, String minimum_increment, String minimum_deposit,
                         String time_start, String time_end, int mts_corp_img, String designer_link, String hammer_price,
                         int west_coast_time, int summer_time, int is_show, int status, String discount_price, long timestamp, int yes_or_no
    ) throws ApiException;

    /**
     * Takes only an id, unlike the field-by-field overloads above.
     */
    String getDelAuction(int id) throws ApiException;

    String getDelAuctionCategory(int id) throws ApiException;

    /**
     * title comes before id here, unlike the other id-first methods.
     */
    String editAuctionCategory(String title, int id, String image, int sort, int status, int type) throws ApiException;

}
