/*
 * Declares only an empty nested DurationBean, with no fields or accessors.
 */
package com.quareto.sociax.live.model;

public class MiaoshaEditDto {

    public static class DurationBean {
    }
}
