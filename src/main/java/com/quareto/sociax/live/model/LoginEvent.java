package com.quareto.sociax.live.model;

/**
 * 登录成功后发出的事件。
 */
public class LoginEvent {
}
