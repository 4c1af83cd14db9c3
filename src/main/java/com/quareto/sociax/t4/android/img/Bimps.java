/*
 * A second static list of selected paths, independent of Bimp.address.
 */
package com.quareto.sociax.t4.android.img;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景图发布时已选图片的本地路径（与 Bimp 分开的另一组）。
 */
public class Bimps {
	public static ArrayList<String> address = new ArrayList<String>();
}
