package com.quareto.sociax.api;

import com.quareto.sociax.thinksnsbase.exception.ApiException;

/**
 * Both methods return the response as a String; getDetail takes a company_id as an int.
 */
public interface ApiExpress {
    /**
     * prefix
     */
    String MOD_NAME = "Express";

    /**
     * get company name list
     */
    String GET_COMPANY_LIST = "getCompanyList";

    /**
     * get express detail
     */
    String GET_DETAIL = "getDetail";

    /**
     * get company
     *
     * @return
     * @throws ApiException
     */
    String getCompanyList() throws ApiException;

    /**
     * get detail
     *
     * @param company_id
     * @return
     * @throws ApiException
     */
    String getDetail(int company_id) throws ApiException;

}
