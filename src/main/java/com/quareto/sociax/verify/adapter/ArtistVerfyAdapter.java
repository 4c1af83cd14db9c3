package com.quareto.sociax.verify.adapter;

/**
 * 艺术家认证页声明过的旧适配器；证书列表现由 ArtistVerfyTwoAdapter 显示，这里没有成员。
 */
public class ArtistVerfyAdapter {
}
