package cometchat.solberix.com.cometchatcore.coresdk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * Window and toolbar styling shared by the SDK's screens.
 */
public class CCUIHelper {
    private static final float POPUP_WIDTH = 0.9f;
    private static final float POPUP_HEIGHT = 0.8f;
    private static final float POPUP_DIM = 0.6f;

    /**
     * Colours the status bar where the platform has one (Lollipop and later).
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Shows the activity as a centred window smaller than the screen, with the screen dimmed
     * behind it. The toolbar gets a plain background for the caller to tint.
     */
    public static void convertActivityToPopUpView(Activity activity, RelativeLayout container, Toolbar toolbar) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Window window = activity.getWindow();
        window.setLayout((int) (metrics.widthPixels * POPUP_WIDTH), (int) (metrics.heightPixels * POPUP_HEIGHT));
        window.setGravity(Gravity.CENTER);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = POPUP_DIM;
        window.setAttributes(params);
        container.setBackgroundColor(Color.WHITE);
        toolbar.setBackground(new ColorDrawable(Color.WHITE));
    }
}
