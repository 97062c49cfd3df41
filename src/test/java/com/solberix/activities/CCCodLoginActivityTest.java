/*
 * Robolectric tests that drive CCCodLoginActivity through its WebView. start() installs JsonPhp
 * settings parsed from JSON and launches the activity with the login page in its "Url" extra.
 * pageFinished() fakes the WebViewClient callback after a test has planted cc_data or cc_guest
 * cookies on the done page, and result() reads the "BASE_DATA" extra the activity finished with.
 * Together they show which cookie values end the login, when the guest prompt appears, and how the
 * normal and popup layouts are styled.
 */
package com.solberix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solberix.jsonphp.JsonPhp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import cometchat.solberix.com.cometchatcore.R;

@RunWith(RobolectricTestRunner.class)
public class CCCodLoginActivityTest {
    private static final String LOGIN_URL = "https://chat.example.com/cod/login.php";
    private static final String DONE_URL = "https://chat.example.com/cod/done.php";

    private CCCodLoginActivity activity;
    private WebView webView;
    private ShadowWebView shadowWeb;

    @Before
    public void setUp() {
        // JsonPhp and CookieManager are process-wide singletons, so both are reset before each
        // test to keep settings and cookies from leaking between tests.
        JsonPhp.setInstance(null);
        CookieManager.getInstance().removeAllCookies(null);
    }

    private void start(String settingsJson) {
        // "{}" yields settings without mobileConfig, which these tests treat as guest login off
        // and no popup layout.
        JsonPhp.setInstance(new Gson().fromJson(settingsJson, JsonPhp.class));
        Intent intent = new Intent().putExtra("Url", LOGIN_URL);
        // setup() runs the activity through create, start and resume, so its views and WebView
        // clients exist when the test reads them.
        ActivityController<CCCodLoginActivity> controller = Robolectric.buildActivity(CCCodLoginActivity.class, intent).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webViewCodLogin);
        shadowWeb = shadowOf(webView);
    }

    private void pageFinished(String url) {
        shadowWeb.getWebViewClient().onPageFinished(webView, url);
    }

    private String result() {
        Intent data = shadowOf(activity).getResultIntent();
        return data == null ? null : data.getStringExtra("BASE_DATA");
    }

    private AlertDialog guestDialog() {
        // Latest dialog shown in this Robolectric environment, or null if none; the cast expects
        // the guest prompt to be an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void loadsTheLoginPageWithoutCacheAndShowsProgress() {
        start("{}");
        assertEquals(LOGIN_URL, shadowWeb.getLastLoadedUrl());
        assertEquals("no-cache", shadowWeb.getLastAdditionalHttpHeaders().get("Pragma"));
        assertEquals("no-cache", shadowWeb.getLastAdditionalHttpHeaders().get("Cache-Control"));
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        View progress = activity.findViewById(R.id.progressBarWebView);
        // Any progress under 100 keeps the bar shown, and 100 hides it.
        shadowWeb.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowWeb.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void userDataCookieFinishesWithItAndClearsCookies() {
        start("{}");
        // A cc_data cookie on the page just finished is taken as the logged-in user's data.
        CookieManager.getInstance().setCookie(DONE_URL, "cc_data=user-basedata");
        pageFinished(DONE_URL);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("user-basedata", result());
        // After reading, the activity clears its cookies, so the done page has none left.
        assertNull(CookieManager.getInstance().getCookie(DONE_URL));
    }

    @Test
    public void guestAcceptedFinishesWithGuestData() {
        // guestLogin "1" is what lets a cc_guest cookie bring up the guest prompt.
        start("{\"mobileConfig\":{\"guestLogin\":\"1\"}}");
        CookieManager.getInstance().setCookie(DONE_URL, "cc_guest=guest-basedata");
        pageFinished(DONE_URL);

        AlertDialog dialog = guestDialog();
        assertEquals(activity.getString(R.string.cc_lang_continue_as_guest),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the click handler runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals("guest-basedata", result());
    }

    @Test
    public void guestDeclinedPollsUntilUserData() {
        start("{\"mobileConfig\":{\"guestLogin\":\"1\"}}");
        CookieManager.getInstance().setCookie(DONE_URL, "cc_guest=guest-basedata");
        pageFinished(DONE_URL);
        guestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining keeps the activity open and waiting for real user data.
        assertFalse(activity.isFinishing());

        CookieManager.getInstance().setCookie(DONE_URL, "cc_data=user-basedata");
        // The user cookie appears only after the prompt, and one second of looper time is enough
        // for the activity's repeated check to find it and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        assertEquals("user-basedata", result());
    }

    @Test
    public void guestDataIsIgnoredWhenGuestLoginIsOffAndNullOrEmptyCountsAsNone() {
        // With guestLogin "0" the cc_guest cookie is ignored, and cc_data "null" counts as no
        // data.
        start("{\"mobileConfig\":{\"guestLogin\":\"0\"}}");
        CookieManager.getInstance().setCookie(DONE_URL, "cc_guest=guest-basedata");
        CookieManager.getInstance().setCookie(DONE_URL, "cc_data=null");
        pageFinished(DONE_URL);
        // Three seconds of idling still neither prompts nor finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());

        // A fresh activity with guest login on; the cookie jar is emptied so only the cookies set
        // below apply.
        start("{\"mobileConfig\":{\"guestLogin\":\"1\"}}");
        CookieManager.getInstance().removeAllCookies(null);
        // "NULL" in capitals also counts as no guest data, so that match ignores case.
        CookieManager.getInstance().setCookie(DONE_URL, "cc_guest=NULL");
        pageFinished(DONE_URL);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());

        // Empty values for both cookies count as none as well.
        CookieManager.getInstance().setCookie(DONE_URL, "cc_guest=");
        CookieManager.getInstance().setCookie(DONE_URL, "cc_data=");
        pageFinished(DONE_URL);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAndUpCancel() {
        start("{}");
        // Back and the toolbar's home item both end the activity with RESULT_CANCELED.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        start("{}");
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void popupViewIsSmallerDimmedAndTinted() {
        start("{}");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Normal layout: the toolbar takes cc_color_primary and the status bar
        // cc_color_primary_dark.
        int primary = activity.getResources().getColor(R.color.cc_color_primary);
        assertEquals(primary, ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(activity.getResources().getColor(R.color.cc_color_primary_dark), activity.getWindow().getStatusBarColor());

        // isPopupView "1" switches to a window narrower than the screen with the background
        // dimmed; the check accepts any width between zero and the screen width.
        start("{\"mobileConfig\":{\"isPopupView\":\"1\"}}");
        toolbar = activity.findViewById(R.id.toolbar);
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        assertTrue(window.width > 0 && window.width < screenWidth);
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);
        // In popup mode the toolbar is tinted through a colour filter rather than a plain
        // background colour, and its navigation icon becomes the cancel drawable.
        assertNotNull(toolbar.getBackground().getColorFilter());
        assertEquals(R.drawable.cc_ic_action_cancel, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
    }
}
