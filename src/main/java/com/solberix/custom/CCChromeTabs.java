/*
 * Opens a web address in a Chrome Custom Tab styled with the chat UI's colour settings. The
 * constructor keeps the context and the CometChat instance. Each loadURL call reads the primary
 * and primary-dark colours and tints the status bar. It then builds and launches the tab with a
 * back-arrow close icon, the page title shown and slide animations.
 */
package com.solberix.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

import com.solberix.enums.SettingSubType;
import com.solberix.enums.SettingType;
import com.solberix.pojos.CCSettingMapper;

import cometchat.solberix.com.cometchatcore.R;
import cometchat.solberix.com.cometchatcore.coresdk.CCUIHelper;
import cometchat.solberix.com.cometchatcore.coresdk.CometChat;

public class CCChromeTabs {
    private Context mContext;
    private CometChat cometChat;

    public CCChromeTabs(Context context) {
        mContext = context;
        cometChat = CometChat.getInstance(context);
    }

    public void loadURL(String url) {

        // Both settings are cast straight to int, so each must be stored as an Integer colour
        // value.
        int primaryColor = (int) cometChat.getCCSetting(new CCSettingMapper(SettingType.UI_SETTINGS, SettingSubType.COLOR_PRIMARY));
        int colorPrimaryDark = (int) cometChat.getCCSetting(new CCSettingMapper(SettingType.UI_SETTINGS, SettingSubType.COLOR_PRIMARY_DARK));

        // The context given to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        CCUIHelper.setStatusBarColor((Activity)mContext, colorPrimaryDark);
        CustomTabsIntent.Builder tabsBuilder = new CustomTabsIntent.Builder();
        tabsBuilder.setToolbarColor(primaryColor);
        tabsBuilder.setCloseButtonIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.cc_ic_back_arrow));
        tabsBuilder.setShowTitle(true);
        tabsBuilder.setStartAnimations(mContext, R.anim.slide_in_right, R.anim.slide_out_left);
        tabsBuilder.setExitAnimations(mContext, R.anim.slide_in_left, R.anim.slide_out_right);
        CustomTabsIntent tabsIntent = tabsBuilder.build();
        tabsIntent.launchUrl(mContext, Uri.parse(url));
    }
}
