/*
 * Declares the calls the shop module makes to its server; each method stands for one request and,
 * apart from getArea, hands the reply back as a String. The constants give the module name and the
 * action names, and as interface fields they are implicitly public static final. Every method
 * declares ApiException, so each call site must catch or rethrow it. The interface holds no state
 * and imposes no order of calls.
 */
package com.quareto.sociax.api;

import com.quareto.sociax.t4.gson.OrderData;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.util.HashMap;
import java.util.List;

public interface ApiShop {
	/**
	 * The module name that goes with the action constants below; as a compile-time constant it is
	 * copied into code that uses it, so changing it needs those users recompiled.
	 */
	String MOD_NAME = "Vshop";
	String GET_SHOP_HOME = "getGoodsListNew";//商品流
	String GET_SHOP_HOME_NEW="getGoodsList";//云商圈首页，只能分类，搜索
	String GET_SHOP_DETAILS = "getGoodsDetail";//商品详情
	String GET_SHOP_CATEGORY = "getCategory";//商品分类
	String GET_SHOP_AREA = "getAreaForAndroid";//地区
	String GET_SHOP_ADDCARTITEM = "addCartItem";//加入购物车
	String GET_SHOP_MEMBERADDRESSLIST = "getMemberAddressList";//地址列表
	String GET_SHOP_RECOMMEND = "getShopRecommend";//获取分享页面的商品
	
	/**
	 * Holds the same action string as GET_USER_AVAIL, so both constants name one action; editing
	 * one leaves the other unchanged.
	 */
	String GET_SHOP_ORDER = "getCouponUserAvail";//获取默认优惠卷
	String POST_SHOP_MEMBERADDRESSDEFAULT = "setDefaultMemberAddress";//设置默认地址
	String POST_SHOP_MEMBERADDRESSDELETE = "deleteMemberAddress";//删除地址
	String POST_SHOP_MEMBERADDRESSNEW = "saveMemberAddress";//保存修改的地址
	String POST_SHOP_CONFIRMTOORDERNEW = "confirmToOrderNew";//保存生成订单
	String POST_SHOP_ORDERSIGN = "getOrderSign";//获取支付宝参数
	String GET_SHOP_SALE = "changeSaleStatus";//上架下架
	String GET_SHOP_SIMILAR = "getMemberOrderBrief";//获取同类商品
	
	String GET_CART_GOODSCOUNT = "getCartGoodsCount";//获取加入购物车商品数量
	String GET_SELLER_ORDERLIST = "getSellerOrderList";//商家管理-商家订单列表
	String GET_USER_AVAIL = "getCouponUserAvail";
	String GET_SHOP_ACCOUNTLOG = "getAccountLogDetail";//商家管理-获取余额明细列表
	String GET_SHOPPING_CART="getCart";//买家管理-购物车列表
	String GET_SELLER_WITHDRAW="handleSellerWithdraw";//商家管理--提交提现申请
	String GET_REFUND="dealWithRefound";//商家管理--退款/退货操作
	String GET_ORDER_STATUS="setOrderStatus";//商家管理--确认订单
	/**
	 * Differs from GET_USER_AVAIL only in its action string.
	 */
	String GET_USER_AVAIL_NO = "getCouponUserExpire";//买家优惠卷列表
	String GET_MEMBER_FAVPRITELIST_ = "getMemberFavoriteList";
	String GET_ORDER_LIST = "getMemberOrderList";
	String GET_FAVOR_AND_FOLLOW = "getUserFavorAndFollow"; //获取商家余额和关注人数
	String GET_SHOPPING_COLLECT_ = "addMemberFavorite";
	String GET_SELLER_MONEY = "getSellerMoney";
	String GET_ORDER_ASSEND = "setOrderAsSend";
	String SELLER_CLAUSE = "sellerSetSoldClause";
	String GET_CLAUSE = "sellerGetSoldClause";
	String GET_DROP_ORDER = "sellerDropOrder";
	String GET_DELGOODS = "delGoods";
	/**
	 * The only method here with a void return, so the caller gets no reply value and learns of
	 * failure only through ApiException.
	 */
	public void getArea() throws ApiException;

	public String getShopCategory() throws ApiException;

	/**
	 * 搜索商品、分类筛选
	 */
	public String getHomeShop(int cid, String keyword, int limit, String order, String map, int latitude, int longitude) throws ApiException;
	//云商圈首页，只能分类，搜索
	public String getHomeShopNew(int type,String keyword,int page,int sort,int sellerSortField,int sellerSortName,int status,int cid,String areaNo,int latitude)throws ApiException;
	/**
	 * Takes the goods id as an int, as changeSaleStatus does, while getSimilarGoods and
	 * getdelGoods take it as a String, so callers convert to match.
	 */
	public String getShopDetail(int goods_id) throws ApiException;

	public String getCartItem(int goods_id, String attr, int num, String uid, String remark) throws ApiException;

	public String getMemberAddressList() throws ApiException;

	public String getDefaultMemberAddress(String aid) throws ApiException;

	public String getDeleteMemberAddress(String aid) throws ApiException;

	/**
	 * The address fields travel as a map of String keys to String values; this signature does not
	 * fix which keys must be present.
	 */
	public String getMemberAddress(HashMap<String, String> data) throws ApiException;

	public String getCouponUserAvail() throws ApiException;

	/**
	 * detail is a list of OrderData entries sent together with the token, order type, ucid and
	 * cid.
	 */
	public String getConfirmToOrderNew(String token, int type, List<OrderData> detail, String ucid, int cid) throws ApiException;

	/**
	 * Every payment parameter, the price included, is a String, so the caller formats the amount
	 * before calling.
	 */
	public String getOrderSign(String order_id, String price, String subject, String pay_wx_code, String address, String rolendPhone, String username) throws ApiException;

	public String changeSaleStatus(int goods_id, int status) throws ApiException;

	public String getShopRecommend(int size) throws ApiException;

	public String getSimilarGoods(String goods_id) throws ApiException;

	/**
	 * Takes no uid or token, unlike the seller and member list calls further down.
	 */
	public String getCartGoodsCount() throws ApiException;

	//获取商品全部订单
	public String getSellerOrderList(String status,String type, String page, String uid, String token) throws ApiException;

	public String getCouponUserAvailNo() throws ApiException;

	public String getMemberFavoriteList(String uid,String token) throws ApiException;

	/**
	 * isAll is an int, while the other filters are Strings.
	 */
	public String getMemberOrderList(int isAll, String type, String isWait, String uid,String token,String goods_id) throws ApiException;

	public String getUserFavorAndFollow(String uid,String token)throws ApiException;

	String getAccountLogDetail(String uid)throws ApiException;
	
	String getCart() throws ApiException;
	
	String getSellerWithdraw(String client_uid,String amount,String is_auth, String withdr_info,String token) throws ApiException;
	
	String getDealWithRefound(int is_cn, String refund, String status,String uid, String token, String order_id, String goods_id)throws ApiException;

	/**
	 * status is an int here, whereas getSellerOrderList and getSellerMoney take their status as a
	 * String.
	 */
	String getOrderStatus(String order_id, int status,String client_uid ,String token)throws ApiException;
	
	public String getMemberFavorite(String uid,String token)throws ApiException;

	public String getSellerMoney(String status,String uid)throws ApiException;
	
	public String getkuaidi(String orderNumber , String shipperCode)throws ApiException;
	
	public String getOrderAsSend(String uid, String express_name, String express_no)throws ApiException;
	
	/**
	 * All four clause settings are passed as Strings, including the yes or no style flags.
	 */
	public String getSetSoldClause(String sold_clause , String accept_goods , String is_accept_payafter, String is_accept_frafter)throws ApiException;
	
	public String gellerDropOrder(String orderId)throws ApiException;
	
	public String getSetGetSoldClause() throws ApiException;
	public String getdelGoods(String goodsid) throws ApiException;
}
