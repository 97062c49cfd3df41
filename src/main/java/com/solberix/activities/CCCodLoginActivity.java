/*
 * Runs a login web page in a WebView and waits for the page to leave base data in its cookies.
 * That data goes back to the calling activity as the "BASE_DATA" extra of an OK result. onCreate
 * loads the URL from the "Url" extra with caching off. The WebViewClient sets a platform cookie
 * when each page starts and runs the cookie poll when it finishes. The poll reschedules itself
 * every second until a guest or user data cookie holds a usable value. Guest data is offered
 * through a yes/no dialog only when guest login is on, and all cookies are wiped once a result is
 * chosen or on back.
 */
package com.solberix.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.solberix.custom.CCWebView;
import com.solberix.enums.SettingSubType;
import com.solberix.enums.SettingType;
import com.solberix.helpers.PreferenceHelper;
import com.solberix.pojos.CCSettingMapper;
import com.solberix.utils.Logger;

import cometchat.solberix.com.cometchatcore.R;
import cometchat.solberix.com.cometchatcore.coresdk.CCUIHelper;
import cometchat.solberix.com.cometchatcore.coresdk.CometChat;

import java.util.HashMap;
import java.util.Map;

public class CCCodLoginActivity extends AppCompatActivity {

	private final static String TAG = CCCodLoginActivity.class.getSimpleName();

	private CCWebView codLoginView;
	private Handler handler;
	private String guestString;
	private boolean isGuestLoginEnabled;
	private CometChat cometChat;

	private ProgressBar pBar;

	private String urlCookie;

	private String codCode = "";
	String pushChannel;

	private boolean reloadDone = false;
	/**
	 * Starts true so the poll looks for guest data first. It turns false when guest login is off,
	 * when the guest dialog is answered, or once a non-empty user data cookie is seen; after that
	 * only user data ends the poll.
	 */
	private boolean checkForGuest = true;

	/* Polls the page cookies until guest or user base data shows up, then returns it as the result. */
	Runnable runnableCCData = new Runnable() {
		@Override
		public void run() {
			// With no cookies for the URL nothing is rescheduled, so polling resumes only at the
			// next onPageFinished.
			if (CookieManager.getInstance().getCookie(urlCookie) != null) {
				String cookies = CookieManager.getInstance().getCookie(urlCookie).trim();
				Logger.error(TAG, "runnableCCData cookies read");
				// A header such as "a=1; cc_data=xyz" splits into entries that are trimmed one by
				// one below.
				String[] cookieEntries = cookies.split(";");
				Logger.error(TAG, "run: codCode: " + codCode);
				String cookieString = null;
				String guestBasedata = null;
				String userBasedata = null;
				for (String cookieEntry : cookieEntries) {
					cookieEntry = cookieEntry.trim();
					Logger.error(TAG, "onCreate: isGuestLoginEnabled: " + isGuestLoginEnabled);
					Logger.error(TAG, "onCreate: checkForGuest: " + checkForGuest);

					// The match is a substring test on the whole entry. Once checkForGuest is
					// false, guest entries fall into the else branch and count only if they also
					// contain "cc_data".
					if (isGuestLoginEnabled && checkForGuest && cookieEntry.contains("cc_guest")) {
						cookieString = cookieEntry.trim();
						Logger.error(TAG, "run: cookieString.contains(cc_guest)" + cookieString.contains("cc_guest"));

						// With limit -1 trailing empty parts are kept, so "cc_guest=abc" gives
						// "abc" and "cc_guest=" gives "", which counts as empty below.
						String[] split = cookieString.split("=", -1);
						guestBasedata = split[1].trim();
						Logger.error(TAG, "run: guestBasedata read");
					} else {
						cookieString = cookieEntry.trim();
						Logger.error(TAG, "run: cookieString.contains(cc_data)" + cookieString.contains("cc_data"));
						if (cookieString.contains("cc_data")) {

							String[] split = cookieString.split("=", -1);
							userBasedata = split[1].trim();
							Logger.error(TAG, "run: userBasedata read");

							if (!TextUtils.isEmpty(userBasedata)) {
								// Seeing user data in this same scan turns the guest branch off,
								// so the user data wins in this pass and in later ones.
								checkForGuest = false;
							}
						}
					}
				}

				Logger.error(TAG, "run: checkForGuest: " + checkForGuest);
				if (checkForGuest) {
					Logger.error(TAG, "run: guestBasedata present: " + !TextUtils.isEmpty(guestBasedata));
					// A literal "null" value counts as absent, just like an empty one.
					if (!TextUtils.isEmpty(guestBasedata) && !guestBasedata.equalsIgnoreCase("null")) {
						// Drops any queued poll so it cannot fire while the dialog waits for an
						// answer.
						handler.removeCallbacks(runnableCCData);
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CCCodLoginActivity.this);

						final String finalGuestBasedata = guestBasedata;
						alertDialogBuilder.setMessage(guestString).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								Logger.error(TAG, "guest basedata accepted");
								Intent resultIntent = new Intent();
								resultIntent.putExtra("BASE_DATA", finalGuestBasedata);
								setResult(Activity.RESULT_OK, resultIntent);
								removeCookies();
								checkForGuest = false;
								finish();
							}

						}).setNegativeButton("No", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Declining reruns the poll at once in user-data mode, where the
								// guest cookie no longer matches.
								checkForGuest = false;
								runnableCCData.run();
							}
						}).setCancelable(false).show();

					} else {
						Logger.error(TAG, "run: check for guest basedata");
						// Guest mode keeps polling every 1000 ms until guest data appears or user
						// data turns checkForGuest off.
						handler.postDelayed(runnableCCData, 1000);

					}
				} else {
					Logger.error(TAG, "run: userBasedata present: " + !TextUtils.isEmpty(userBasedata));
					if (!TextUtils.isEmpty(userBasedata) && !userBasedata.equalsIgnoreCase("null")) {
						Logger.error(TAG, "User basedata received");
						handler.removeCallbacks(runnableCCData);

						Intent resultIntent = new Intent();
						resultIntent.putExtra("BASE_DATA", userBasedata);
						setResult(Activity.RESULT_OK, resultIntent);
						// Clears every WebView cookie, plus the history and cache, before the
						// activity closes.
						removeCookies();
						checkForGuest = false;
						finish();

					} else {
						handler.postDelayed(runnableCCData, 1000);
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cod_login);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		cometChat = CometChat.getInstance(this);
		RelativeLayout container = findViewById(R.id.cc_container);

		// The casts require these settings to hold an int and a boolean; any other type throws
		// here.
		int uiColor = (int) cometChat.getCCSetting(new CCSettingMapper(SettingType.UI_SETTINGS, SettingSubType.COLOR_PRIMARY));
		int uiColorDark = (int) cometChat.getCCSetting(new CCSettingMapper(SettingType.UI_SETTINGS, SettingSubType.COLOR_PRIMARY_DARK));
		boolean isPopup = (boolean) cometChat.getCCSetting(new CCSettingMapper(SettingType.UI_SETTINGS, SettingSubType.IS_POPUPVIEW));

		// Popup mode reshapes the window, and its toolbar keeps its background and only tints it
		// with the primary color.
		if (isPopup) {
			CCUIHelper.convertActivityToPopUpView(this, container, toolbar);
			toolbar.setNavigationIcon(R.drawable.cc_ic_action_cancel);
			toolbar.getBackground().setColorFilter(uiColor, PorterDuff.Mode.SRC_ATOP);

		} else {
			toolbar.setBackgroundColor(uiColor);
		}

		CCUIHelper.setStatusBarColor(this, uiColorDark);

		final Intent intent = getIntent();
		if (intent.hasExtra("Url")) {
			urlCookie = intent.getStringExtra("Url");
		}
		if (PreferenceHelper.contains("COD_ID")) {
			codCode = PreferenceHelper.get("COD_ID");
		}
		pBar = findViewById(R.id.progressBarWebView);
		codLoginView = findViewById(R.id.webViewCodLogin);
		codLoginView.getSettings().setJavaScriptEnabled(true);
		// Remote debugging is turned on only for debuggable builds, and only from KitKat, where
		// this API exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}

		isGuestLoginEnabled = (boolean) cometChat.getCCSetting(new CCSettingMapper(SettingType.LOGIN_SETTINGS, SettingSubType.GUESTLOGIN));

		if (!isGuestLoginEnabled) {
			checkForGuest = false;
		}

		// Created on the main thread, so delayed polls run there too, where the dialog and
		// finish() must be called.
		handler = new Handler();
		try {
			codLoginView.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					final CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(codLoginView.getContext());
					final CookieManager cookieManager = CookieManager.getInstance();
					cookieManager.setAcceptCookie(true);
					// Sets "cc_platform_cod=android" for each page URL as it starts; the sync call
					// flushes cookies to storage on older platforms.
					cookieManager.setCookie(url, "cc_platform_cod=android;");
					cookieSyncManager.sync();
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					// Polling uses the URL that actually finished, so cookies are read for the
					// page reached after any redirects.
					urlCookie = url;
					runnableCCData.run();
				}
			});
			codLoginView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int progress) {
					super.onProgressChanged(view, progress);
					// Shows the bar only while a load is below 100 and hides it again at 100.
					if (progress < 100 && pBar.getVisibility() == ProgressBar.GONE) {
						pBar.setVisibility(ProgressBar.VISIBLE);
					}
					pBar.setProgress(progress);
					if (progress == 100) {
						pBar.setVisibility(ProgressBar.GONE);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The cleared cache, no-cache headers and LOAD_NO_CACHE make the login page load fresh
		// from the network.
		codLoginView.clearCache(true);
		Map<String, String> noCacheHeaders = new HashMap<>(2);
		noCacheHeaders.put("Pragma", "no-cache");
		noCacheHeaders.put("Cache-Control", "no-cache");
		codLoginView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		codLoginView.getSettings().setAppCacheEnabled(false);
		codLoginView.getSettings().setSaveFormData(false);
		// Sends a desktop browser user agent instead of the WebView default.
		String newUA = "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/42.0.2311.152 Safari/537.36";
		codLoginView.getSettings().setUserAgentString(newUA);
		codLoginView.clearHistory();

		codLoginView.loadUrl(urlCookie, noCacheHeaders);

		// Read after loadUrl, but the guest dialog that uses it appears only after a page finishes
		// loading.
		guestString = (String) cometChat.getCCSetting(new CCSettingMapper(SettingType.LANGUAGE, SettingSubType.LANG_CONTINUE_AS_GUEST));

	}

	private void removeCookies() {
		// Posted to the UI thread because WebView and its methods must be touched there, and
		// callers may run elsewhere.
		runOnUiThread(new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				if (codLoginView != null) {
					CookieSyncManager.createInstance(getApplicationContext());
					final CookieManager cookieManager = CookieManager.getInstance();
					// removeAllCookies with a callback exists from Lollipop; older versions use
					// the deprecated synchronous call.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						cookieManager.removeAllCookies(null);
					} else {
						cookieManager.removeAllCookie();
					}
					codLoginView.clearHistory();
					codLoginView.clearCache(true);
					codLoginView.clearMatches();
				}
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops a queued poll when the screen is hidden. Nothing restarts it on return except the
		// next page finish.
		handler.removeCallbacks(runnableCCData);
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity with no result set, so the caller gets RESULT_CANCELED.
		// finishAffinity then closes the rest of the task, or older versions exit the process.
		super.onBackPressed();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			removeCookies();
			finishAffinity();
		} else {
			System.exit(0);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar up arrow takes the same path as back, so it also wipes cookies and
			// closes the task.
			case android.R.id.home:
				onBackPressed();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
