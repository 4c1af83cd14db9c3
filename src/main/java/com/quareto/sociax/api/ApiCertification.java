package com.quareto.sociax.api;

import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.util.List;

/**
 * MOD_NAME UserVerify is the same value as ApiPublic.MOD_USER_NAME.
 */
public interface ApiCertification {
    /**
     * prefix
     */
    String MOD_NAME = "UserVerify";

    /**
     * get certification state
     */
    String GET_CERTIFICATION_STATE = "getVerifyState";

    /**
     * get certification classification
     */
    String GET_CERTIFICATION_CLASSIFICATION = "getUserGroup";

    /**
     * submit certification data
     */
    String GET_CERTIFICATION_SUBMIT = "doAuthenticate";
    /**
     * A second submit action, doVerifyBase, separate from GET_CERTIFICATION_SUBMIT's
     * doAuthenticate.
     */
    String BASE_SUBMIT = "doVerifyBase";

    /**
     * get certification state
     *
     * @param uid
     * @param token
     * @return
     * @throws ApiException
     */
    String getCertificationState(String uid, String token) throws ApiException;

    /**
     * get certification submit
     *
     * @param infoList
     * @return
     * @throws ApiException
     */
    String getCertificationSubmit(List<String> infoList) throws ApiException;
}
