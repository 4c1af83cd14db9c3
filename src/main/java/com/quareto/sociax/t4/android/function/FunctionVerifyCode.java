/*
 * Sends a phone verification code and locks the send button while it works. send disables the
 * button, calls sendCode or sendUnregisterCode on a new thread, and posts the parsed reply to the
 * main looper. A null or failed reply re-enables the button; status 1 starts a 60-second countdown
 * that shows the remaining seconds and then restores the label. checkPhoneNumbe is separate and is
 * not called by send.
 */
package com.quareto.sociax.t4.android.function;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quareto.sociax.api.Api;

import org.json.JSONObject;

/**
 * 手机验证码：checkPhoneNumbe 检查手机号，getRegisterVerif / sendUnregisterCaptcha 请服务器把验证码发到这个号码。
 * 发送成功后“获取验证码”按钮倒数 60 秒，期间不可再点；服务器的 msg 以 Toast 提示。
 */
public class FunctionVerifyCode {
	private Context context;
	private EditText ed_code;
	private TextView tv_send;
	private String phone;

	public FunctionVerifyCode(Context context, EditText ed_code, TextView tv_send, String phone) {
		this.context = context;
		this.ed_code = ed_code;
		this.tv_send = tv_send;
		this.phone = phone;
	}

	/** 11 位、以 1 开头的手机号才算对，否则提示 */
	public boolean checkPhoneNumbe() {
		// Needs exactly 11 digits with a leading 1: "12345678901" passes, a 10-digit number fails,
		// and null fails without throwing.
		if (phone != null && phone.matches("1\\d{10}")) {
			return true;
		}
		Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
		return false;
	}

	/** 注册、找回密码、提现时的验证码 */
	public void getRegisterVerif() {
		send(false);
	}

	/** 注销账号时的验证码 */
	public void sendUnregisterCaptcha() {
		send(true);
	}

	private void send(final boolean unregister) {
		// Disabled before the request so repeated taps cannot send twice; it is enabled again on
		// failure or when the countdown ends.
		tv_send.setEnabled(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject json = null;
				try {
					json = new JSONObject(unregister ? new Api.Oauth().sendUnregisterCode(phone) : new Api.Oauth().sendCode(phone));
				} catch (Exception e) {
					e.printStackTrace();
				}
				final JSONObject result = json;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (result == null) {
							tv_send.setEnabled(true);
							Toast.makeText(context, "验证码发送失败", Toast.LENGTH_SHORT).show();
							return;
						}
						Toast.makeText(context, result.optString("msg", "验证码发送失败"), Toast.LENGTH_SHORT).show();
						// The server's msg is shown in every case; a status other than 1,
						// including a missing one read as 0, re-enables the button at once.
						if (result.optInt("status") != 1) {
							tv_send.setEnabled(true);
							return;
						}
						ed_code.requestFocus();
						// The original label is kept so onFinish can put it back after the
						// countdown text.
						final CharSequence text = tv_send.getText();
						new CountDownTimer(60000, 1000) {
							@Override
							public void onTick(long millisUntilFinished) {
								// Integer division truncates, so 59,400 ms left shows 59.
								tv_send.setText(millisUntilFinished / 1000 + "秒后重发");
							}

							@Override
							public void onFinish() {
								tv_send.setText(text);
								tv_send.setEnabled(true);
							}
						}.start();
					}
				});
			}
		}).start();
	}
}
