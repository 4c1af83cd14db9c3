/*
 * Holds five private String fields and declares no methods or constructors.
 */
package com.quareto.sociax.verify.model;

public class ArtistDataBean {

    private String idcard;

    private String sname;
    private String title_s;

    private String realname;
    private String phone;
}
