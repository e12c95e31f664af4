/*
 * Drives phone-number login. On start it does one of three things: takes an encrypted user record
 * from the launching URI, re-authenticates with a saved token, or shows the phone/code input area.
 * Requests go out through mControl, and the matching public callbacks read the reply from
 * mModelMap under key 1. On success the token and phone number are saved to the "user_file"
 * preferences, LoginInfo.user is set and MainActivity is opened. SKIP_TAG records whether the URI
 * path was taken, which changes both what the login button sends and how a failed login is
 * reported.
 */
package com.nordezo.tools.ui.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordezo.tools.R;
import com.nordezo.tools.common.LoginInfo;
import com.nordezo.tools.common.UpGradeInfo;
import com.nordezo.tools.entity.login.LoginByTokenResponse;
import com.nordezo.tools.entity.login.LoginRequest;
import com.nordezo.tools.entity.login.LoginResponse;
import com.nordezo.tools.entity.login.PhoneCodeRequest;
import com.nordezo.tools.entity.login.PhoneCodeResponse;
import com.nordezo.tools.entity.login.SkipUserInfo;
import com.nordezo.tools.entity.login.User;
import com.nordezo.tools.entity.version.CheckVersionResponse;
import com.nordezo.tools.entity.version.VersionInfo;
import com.nordezo.tools.manage.app.AppManager;
import com.nordezo.tools.manage.permission.PermissionManage;
import com.nordezo.tools.manage.upgrade.updater.Updater;
import com.nordezo.tools.manage.upgrade.updater.UpdaterConfig;
import com.nordezo.tools.proxy.control.RequestDataControl;
import com.nordezo.tools.utils.ActivityUtil;
import com.nordezo.tools.utils.AntiHijackingUtil;
import com.nordezo.tools.utils.DESUtils;
import com.nordezo.tools.utils.FileUtil;
import com.nordezo.tools.utils.GsonUtil;
import com.nordezo.tools.utils.L;
import com.nordezo.tools.utils.SharedPreferencesHelp;
import com.nordezo.tools.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Login screen whose input_area_ll stays hidden until a path that needs manual input, or an error,
 * is reached.
 */
public class LoginActivity extends BaseActivity<RequestDataControl> {
	private static final String TAG = "LoginActivity";
	@BindView(R.id.obtainCode)
	TextView obtainCode;
	@BindView(R.id.loninCodeLin)
	LinearLayout loninCodeLin;
	@BindView(R.id.input_area_ll)
	LinearLayout input_area_ll;
	@BindView(R.id.loginPhoneNum)
	EditText loginPhoneNum;
	@BindView(R.id.loginCode)
	EditText loginCode;

	/**
	 * Number used by the latest code or login request; loginCallBack reads it after the reply, so
	 * it is set before mControl.login or skipLogin is called.
	 */
	private String phoneNum;
	private String phoneCode;
	/**
	 * Non-null only after the launching URI carried a "data" parameter; while set, the saved-token
	 * login is not attempted.
	 */
	private SkipUserInfo skipUserInfo = null;
	/**
	 * 0 for manual code login, 1 once setView has shown the URI-supplied number.
	 */
	private int SKIP_TAG = 0;
	/**
	 * Saved phone number for loginByTokenCallBack, since no field is typed on that path.
	 */
	private String currPhoneNum = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		L.d("tag001", "onCreate");
		int intentFlags = getIntent().getFlags();
		// If the intent only brought an existing task to the front, this instance finishes before
		// inflating anything, leaving the screen already running in place.
		if ((intentFlags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);

		// Hidden first so the form does not appear while the token login reply is pending.
		input_area_ll.setVisibility(View.GONE);

		getIntentData();

	}

	private void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			Uri uri = intent.getData();
			if (uri != null) {
				String acionData1 = uri.getQueryParameter("data");
				if (acionData1 != null) {
					// getQueryParameter decodes '+' to a space, so this restores any '+' in the
					// encrypted value before decryption.
					acionData1 = acionData1.replace(" ", "+");
				}
				L.i(TAG, "acionData1=" + acionData1);
				if (acionData1 != null) {
					// 解密方式
					String data = DESUtils.decryptPassword(acionData1);
					L.i(TAG, "data=" + data);
					// The decrypted JSON is parsed and also cached raw under "userInfo"; setView
					// then reads the phone number from skipUserInfo.
					skipUserInfo = GsonUtil.getInstance().fromJson(data, SkipUserInfo.class);
					// 缓存
					SharedPreferencesHelp.getInstance("user_file").putString("userInfo",
							data);
					setView();
				}
			}
		}

		// Token login is tried only when both a token and a phone number are stored; otherwise the
		// form is shown for manual login.
		if (skipUserInfo == null) {
			String token = SharedPreferencesHelp.getInstance("user_file").getString("token");
			String phone = SharedPreferencesHelp.getInstance("user_file")
					.getString("phoneNum");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(phone)) {
				currPhoneNum = phone;
				loginByToken(token);

			} else {
				input_area_ll.setVisibility(View.VISIBLE);
			}

		}
	}

	private void loginByToken(String token) {
		mControl.loginByToken(token);
	}

	/**
	 * Handles the reply to mControl.loginByToken. Code "1" counts as success, and the returned
	 * token replaces the stored one; a null reply or any other code reveals the form instead.
	 */
	public void loginByTokenCallBack() {
		L.i("tag001", "loginByToken");
		L.i(TAG, "====");
		LoginByTokenResponse loginByTokenResponse = (LoginByTokenResponse) mModelMap.get(1);
		if (loginByTokenResponse != null && loginByTokenResponse.getCode().equals("1")) {
			L.i(TAG, "loginByToken=" + loginByTokenResponse.toString());
			// The analytics sign-in ID is the phone number Base64-encoded with DEFAULT flags,
			// which add a trailing line break.
			MobclickAgent.onProfileSignIn(
					android.util.Base64.encodeToString(currPhoneNum.getBytes(), android.util.Base64.DEFAULT));
			L.i(TAG, "0000");
			User user = new User();
			user.setPhoneNum(currPhoneNum);
			user.setRandomKey(loginByTokenResponse.getRandomKey());
			user.setToken(loginByTokenResponse.getToken());
			LoginInfo.user = user;
			SharedPreferencesHelp.getInstance("user_file").putString("token",
					loginByTokenResponse.getToken());
			SharedPreferencesHelp.getInstance("user_file").putString("phoneNum",
					currPhoneNum);
			L.i(TAG, "1111");
			ActivityUtil.Go(LoginActivity.this, MainActivity.class);
			finish();
		} else {
			input_area_ll.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the form with the URI-supplied number blocked from touch editing and the code row
	 * hidden, since the skip login sends no code.
	 */
	private void setView() {
		input_area_ll.setVisibility(View.VISIBLE);
		SKIP_TAG = 1;
		loginPhoneNum.setFocusableInTouchMode(false);
		loginPhoneNum.setText(skipUserInfo.getPhoneNum());
		loninCodeLin.setVisibility(View.GONE);
	}

	/**
	 * 60-second countdown in 1-second ticks that disables the code button. onTick shows whole
	 * seconds left (l=59000 gives 59), and onFinish re-enables the button. It is started before
	 * the request is sent, so it runs even if sending fails.
	 */
	private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
		@Override
		public void onTick(long l) {
			obtainCode.setEnabled(false);
			obtainCode.setText(l / 1000 + "秒后可重发");
			obtainCode.setTextSize(10);

		}

		@Override
		public void onFinish() {
			obtainCode.setEnabled(true);
			obtainCode.setText("获取验证码");

		}
	};

	/**
	 * Returns RESULT_OK with a "msg" extra to the caller, then closes.
	 */
	private void goBack() {
		Intent intent = new Intent();
		intent.putExtra("msg", "错了");
		LoginActivity.this.setResult(RESULT_OK, intent);

		finish();
	}

	/**
	 * Delegates the multi-permission request to PermissionManage.
	 */
	private void requestPermission() {
		PermissionManage.getIntance().requestMultPermission(LoginActivity.this);

	}

	@OnClick({ R.id.login, R.id.obtainCode })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.login:
			// The manual path checks the phone field first, then the code, before showing the
			// loader and sending; the skip path sends the decrypted record without checking input.
			if (SKIP_TAG == 0) {
				phoneNum = loginPhoneNum.getText().toString().trim();
				phoneCode = loginCode.getText().toString().trim();
				if (phoneNum.isEmpty()) {
					ToastUtil.showShort(LoginActivity.this, getString(R.string.hint_1));
				} else if (phoneCode.isEmpty()) {
					ToastUtil.showShort(LoginActivity.this, getString(R.string.hint_2));
				} else {
					showLoading();
					LoginRequest request = new LoginRequest();
					request.setUserNumber(phoneNum);
					request.setCodeNumber(phoneCode);
					mControl.login(request);
				}
			} else {
				phoneNum = skipUserInfo.getPhoneNum();
				mControl.skipLogin(skipUserInfo);
			}
			break;
		case R.id.obtainCode:
			phoneNum = loginPhoneNum.getText().toString().trim();
			// A code is requested only for exactly 11 characters; empty input and wrong-length
			// input show different hints.
			if (!phoneNum.isEmpty()) {
				if (phoneNum.length() == 11) {
					timer.start();
					PhoneCodeRequest phoneCodeRequest = new PhoneCodeRequest();
					phoneCodeRequest.setUserNumber(phoneNum);
					mControl.getPhoneCode(phoneCodeRequest);

				} else {
					ToastUtil.showShort(LoginActivity.this, getString(R.string.hint_6));
				}

			} else {
				ToastUtil.showShort(LoginActivity.this, getString(R.string.hint_1));
			}
			break;
		}
	}

	/**
	 * 获取验证码 回调
	 */
	public void getPhoneCodeCallBack() {
		// Success is code "1"; otherwise the server message is shown, or hint_9 when there is no
		// reply. The countdown keeps running in either case.
		PhoneCodeResponse response = (PhoneCodeResponse) mModelMap.get(1);
		if (response != null && response.getCode().equals("1")) {
			ToastUtil.showShort(LoginActivity.this, "验证码发送成功");
		} else {
			ToastUtil.showShort(LoginActivity.this, response != null ? response.getMsg() : getString(R.string.hint_9));
		}
	}

	/**
	 * login回调 成功或失败 直接在回调中处理
	 */
	public void loginCallBack() {
		// The loader is hidden first because both outcomes end here.
		hideLoading();
		L.i(TAG, "====");
		LoginResponse loginResponse = (LoginResponse) mModelMap.get(1);
		if (loginResponse != null && loginResponse.getCode().equals("1")) {
			L.i(TAG, "loginResponse=" + loginResponse.toString());
			MobclickAgent.onProfileSignIn(
					android.util.Base64.encodeToString(phoneNum.getBytes(), android.util.Base64.DEFAULT));
			L.i(TAG, "0000");
			User user = new User();
			user.setPhoneNum(phoneNum);
			user.setRandomKey(loginResponse.getRandomKey());
			user.setToken(loginResponse.getToken());
			LoginInfo.user = user;
			SharedPreferencesHelp.getInstance("user_file").putString("token",
					loginResponse.getToken());
			SharedPreferencesHelp.getInstance("user_file").putString("phoneNum", phoneNum);
			L.i(TAG, "1111");
			ToastUtil.showShort(LoginActivity.this, "登录成功");
			ActivityUtil.Go(LoginActivity.this, MainActivity.class);
			finish();
		} else {
			// On failure the code field is cleared. Manual login gets a toast so the user can
			// retry, while URI login, which has no editable form, gets a modal dialog that closes
			// the screen.
			loginCode.setText("");
			if (SKIP_TAG == 0) {
				ToastUtil.showShort(LoginActivity.this, loginResponse != null ? loginResponse.getMsg() : getString(R.string.hint_9));
			} else {
				showLoginErrDialog(loginResponse != null ? loginResponse.getMsg() : getString(R.string.hint_9));
			}
		}
	}

	/**
	 * Non-cancelable dialog: the button dismisses it and calls finish, and the dismiss listener
	 * calls finish too, so closing it by any route ends the activity.
	 */
	private void showLoginErrDialog(String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(text);
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
		dialog.show();
	}

	/**
	 * Network failure handler that reveals the form so the user can log in manually;
	 * timeoutException differs only in the hint shown.
	 */
	public void serverErr() {
		hideLoading();
		input_area_ll.setVisibility(View.VISIBLE);
		ToastUtil.showShort(LoginActivity.this, getString(R.string.hint_9));

	}

	public void timeoutException() {
		hideLoading();
		input_area_ll.setVisibility(View.VISIBLE);
		ToastUtil.showShort(LoginActivity.this, getString(R.string.hint_10));
	}

	/**
	 * Builds VersionInfo from the installed package and the "appkey" manifest meta-data, stores it
	 * in UpGradeInfo.versionInfo for showUpgradeDialog's message, then asks mControl for an
	 * update; a NameNotFoundException is only printed.
	 */
	private void checkUpdata() {

		try {
			String appkey = getPackageManager()
					.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("appkey");
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			VersionInfo versionInfo = new VersionInfo();
			versionInfo.setVersionName(packageInfo.versionName);
			versionInfo.setAppKey(appkey);
			versionInfo.setVersionCode(packageInfo.versionCode);
			UpGradeInfo.versionInfo = versionInfo;
			L.i(TAG, "VersionInfo=" + versionInfo.toString());
			mControl.checkUpdata(versionInfo);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A dialog appears only when a reply exists and its download URL is non-empty.
	 */
	public void checkUpdataCallBack() {
		CheckVersionResponse checkVersionResponse = (CheckVersionResponse) mModelMap.get(1);
		if (checkVersionResponse != null) {
			if (!checkVersionResponse.getDownloadUrl().isEmpty()) {
				L.i(TAG, "checkVersionResponse=" + GsonUtil.getInstance().toJson(checkVersionResponse));
				showUpgradeDialog(checkVersionResponse);
			}
		}
	}

	private void showUpgradeDialog(final CheckVersionResponse checkVersionResponse) {
		new AlertDialog.Builder(LoginActivity.this).setTitle(getResources().getString(R.string.title_10))
				.setMessage(getResources().getString(R.string.title_11) + UpGradeInfo.versionInfo.getVersionName()
						+ "\n" + getResources().getString(R.string.title_12)
						+ checkVersionResponse.getVersionName() + "\n\n"
						+ getResources().getString(R.string.title_13) + "\n"
						+ checkVersionResponse.getVersionDescription() + "\n\n"
						+ getResources().getString(R.string.title_14))
				.setPositiveButton(getResources().getString(R.string.btn_text_1),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Accepting passes the reply's URL to Updater, allowing mobile and
								// Wi-Fi networks and media scanning of the result.
								UpdaterConfig config = new UpdaterConfig.Builder(LoginActivity.this)
										.setTitle(getResources().getString(R.string.app_name))
										.setDescription(getString(R.string.system_download_description))
										.setFileUrl(checkVersionResponse.getDownloadUrl()).setCanMediaScanner(true)
										.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
												| DownloadManager.Request.NETWORK_WIFI)
										.build();

								Updater.get().showLog(true).download(config);

							}
						})
				.setNegativeButton(getResources().getString(R.string.btn_text_2),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
				.setCancelable(false).show();
	}

	/**
	 * Queues an APK download with the system DownloadManager. The file at UpGradeInfo.apkFilePath
	 * is deleted first, the download goes to "WIFI/wifi.apk" in public external storage, and the
	 * returned ID is saved under "ID" in the "DownLoad" preferences.
	 */
	public static void download(String downLoadUrl, Context context) {

		DownloadManager mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);// 下载管理器
		Uri uri = Uri.parse(downLoadUrl);
		FileUtil.deleteFil(UpGradeInfo.apkFilePath);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		// 下载文件参数设置
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
				| DownloadManager.Request.NETWORK_WIFI);
		// 设置下载的路径
		request.setDestinationInExternalPublicDir("WIFI", "wifi.apk");
		request.setTitle(context.getResources().getString(R.string.app_name));// 设置下载中通知栏提示的标题
		request.setMimeType("application/vnd.android.package-archive");// 设置mimetype
		request.setNotificationVisibility(
				DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);// 下载中和下载完成后都显示通知栏提示
		request.setVisibleInDownloadsUi(true);
		// 将下载请求加入下载队列
		long downloadId = mDownloadManager.enqueue(request);
		SharedPreferencesHelp.getInstance("DownLoad").putLong("ID", downloadId);
		Toast.makeText(context, context.getResources().getString(R.string.title_15), Toast.LENGTH_LONG).show();
	}

	/**
	 * Time of the last Back key release; starts at 0, so the first Back press always only warns.
	 */
	private long preTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// A press more than 2000 ms after the last release only shows a hint; a press
				// within that window finishes all activities and exits the process. E.g. release
				// at t=0 then press at t=1500 exits, while a press at t=2500 only warns. Both
				// cases return true, so the default Back handling never runs.
				if (System.currentTimeMillis() - preTime > 2000L) {
					Toast.makeText(this.getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();

				} else {
					this.finish();
					AppManager.getAppManager().finishAllActivity();
					System.exit(0);
				}
				return true;
			}
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_UP) {
				// The window is measured from when the key was let go, not from when it was
				// pressed.
				preTime = System.currentTimeMillis();
				return true;
			}
			break;
		default:
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Any single denied permission in this request ends every activity and the process.
		if (requestCode == PermissionManage.REQUEST_CODE) {
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					finish();
					AppManager.getAppManager().finishAllActivity();
					System.exit(0);
					ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this,
							permissions[i]);
				}
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The checks run on a new thread after the screen stops; the warning toast is shown only
		// when none of the three AntiHijackingUtil checks returns true.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 切到后台了
				boolean isApp = AntiHijackingUtil.checkActivity(getApplicationContext());
				// 切到Launcher了
				boolean isHome = AntiHijackingUtil.isHome(getApplicationContext());
				// 切到锁屏了
				boolean isScreen = AntiHijackingUtil.isScreenLocked(getApplicationContext());
				if (!isApp && !isHome && !isScreen) {
					// A Toast needs a Looper on this background thread; loop() then blocks,
					// keeping the thread alive so the toast can be shown.
					Looper.prepare(); // 要给线程加一个Looper
					Toast.makeText(getApplicationContext(), R.string.activity_safe_warning, Toast.LENGTH_LONG).show();
					Looper.loop();
				}
			}
		}).start();
	}
}
