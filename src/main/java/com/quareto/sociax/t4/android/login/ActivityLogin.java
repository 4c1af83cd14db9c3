package com.quareto.sociax.t4.android.login;

/**
 * 登录页。与 ActivityTwoLogin 是同一个页面：各页面以 ActivityLogin 之名打开它。
 */
public class ActivityLogin extends ActivityTwoLogin {
}
