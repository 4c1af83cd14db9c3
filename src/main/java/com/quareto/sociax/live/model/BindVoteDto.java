/*
 * Carries one String code, which is null until setCode stores a value.
 */
package com.quareto.sociax.live.model;

public class BindVoteDto {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
