package com.quareto.sociax.api;

import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.util.List;

/**
 * ApiEvent contains event's api variable
 */

public interface ApiEvent {
    //------------(mod=Event)---------------------------
    String MOD_NAME = "Event";
    /**
     * Constant names here do not always echo their values, so look up by value when tracing an
     * action.
     */
    String GET_COMMENT_LIST = "getCommentList";
    String GET_POST_COMMENT = "postComment";
    /**
     * The value is getVoteInfoForApp, not a plain vote action.
     */
    String GET_EVENT_VOTE = "getVoteInfoForApp";
    String GET_FOR_APP = "voteForApp";
    /**
     * The TWO suffix maps to getVoteCountList.
     */
    String GET_EVENT_VOTE_TWO = "getVoteCountList";
    String GET_EVENT_VOTE_USER_LIST = "getVoteUserList";
    /**
     * Differs from GET_VOTE_INFO_APP: this value starts with get, that one with up.
     */
    String GET_EVENT_VOTE_USER = "getVoteUserInfoForApp";

    String GET_VOTE_TIPS_APP = "getVoteJoinTipsForApp";

    String GET_VOTE_MORE_TIPS = "getVoteMoreTips";
    String GET_VOTE_MORE = "voteMore";

    /**
     * The value names a donate sign, while the constant is GET_SIGN_FOR_APP.
     */
    String GET_SIGN_FOR_APP = "getVoteDonateSignForApp";

    String GET_GOODS_LIST = "getGoodsList";

    /**
     * The action value lacks the get prefix that the getUseVoteWxUserCode method name carries.
     */
    String GET_EVENT_WX = "useVoteWxUserCode";

    /**
     * The GET prefix is kept, but the value is upVoteUserInfoApp, the same as the method name.
     */
    String GET_VOTE_INFO_APP = "upVoteUserInfoApp";

    /**
     * Get event comment list
     *
     * @param max_id
     * @param event_id
     * @param count
     * @return
     * @throws ApiException
     */
    String getCommentList(int max_id, int event_id, int count) throws ApiException;

    /**
     * reply_id is a separate int from event_id; content is the only String.
     */
    String postComment(int event_id, int reply_id, String content) throws ApiException;

    /**
     * @param vote_id
     * @param count_id
     * @param count
     * @return
     * @throws ApiException
     */
    String voteMore(int vote_id, int count_id, int count) throws ApiException;

    /**
     * @return
     * @throws ApiException
     */
    String getVoteMoreTips() throws ApiException;

    /**
     * @param vote_id
     * @param count_id
     * @return
     * @throws ApiException
     */
    String getVoteForApp(int vote_id, int count_id) throws ApiException;

    /**
     * @param vote_id
     * @return
     * @throws ApiException
     */
    String getVoteCountList(int vote_id) throws ApiException;

    /**
     * @param vote_id
     * @return
     * @throws ApiException
     */
    String getVoteUserList(int vote_id) throws ApiException;

    /**
     * @param vote_id
     * @param uid
     * @return
     * @throws ApiException
     */
    String getVoteUserInfo(int vote_id, int uid) throws ApiException;

    /**
     * @return
     * @throws ApiException
     */
    String getVoteJoinTipsForApp() throws ApiException;

    /**
     * @param vote_id
     * @param uid
     * @param vote_cnt
     * @param sdk
     * @return
     * @throws ApiException
     */
    String getVoteDonateSignForApp(int vote_id, int uid, int vote_cnt, String sdk) throws ApiException;

    /**
     * @param page
     * @param size
     * @return
     */
    String getGoodsList(int page, int size) throws ApiException;

    /**
     * @param vote_id
     * @param code
     * @return
     */
    String getUseVoteWxUserCode(int vote_id, String code) throws ApiException;

    /**
     * @param vote_id
     * @return
     */
    String getVoteInfo(int vote_id) throws ApiException;

    /**
     * @param vote_id
     * @param name
     * @param age
     * @param sex
     * @param height
     * @param weight
     * @param phone
     * @param school
     * @param imgs
     * @return
     */
    String upVoteUserInfoApp(int vote_id, String name, int age, int sex, int height, int weight, String phone, String school, List<List<String>> imgs) throws ApiException;

}
