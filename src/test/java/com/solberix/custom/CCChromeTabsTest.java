/*
 * Checks that CCChromeTabs.loadURL opens a link as a styled Custom Tab: a VIEW intent for the link
 * with the primary toolbar colour, a close icon, the page title shown and an exit animation, while
 * the calling activity's status bar takes the primary dark colour.
 */
package com.solberix.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cometchat.solberix.com.cometchatcore.R;

@RunWith(RobolectricTestRunner.class)
public class CCChromeTabsTest {

    @Test
    public void opensTheLinkInAStyledCustomTab() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new CCChromeTabs(activity).loadURL("https://chat.example.com/help");

        // peek leaves the intent queued, so getNextStartedActivity below still returns it;
        // non-null options mean the tab was started with an options bundle.
        assertNotNull(shadowOf(activity).peekNextStartedActivityForResult().options);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://chat.example.com/help"), intent.getData());
        assertEquals(activity.getResources().getColor(R.color.cc_color_primary), intent.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
        assertNotNull(intent.getParcelableExtra(CustomTabsIntent.EXTRA_CLOSE_BUTTON_ICON));
        // The -1 default makes a missing extra fail rather than match.
        assertEquals(CustomTabsIntent.SHOW_PAGE_TITLE, intent.getIntExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE, -1));
        assertTrue(intent.hasExtra(CustomTabsIntent.EXTRA_EXIT_ANIMATION_BUNDLE));
        assertEquals(activity.getResources().getColor(R.color.cc_color_primary_dark), activity.getWindow().getStatusBarColor());
    }
}
