/*
 * Serializable base class for list items; subclasses report whether they are valid and return a
 * userface string.
 */
package com.quareto.sociax.thinksnsbase.bean;

import java.io.Serializable;

/**
 * 列表数据项的基类
 */
public abstract class SociaxItem implements Serializable {

    public abstract boolean checkValid();

    public abstract String getUserface();
}
