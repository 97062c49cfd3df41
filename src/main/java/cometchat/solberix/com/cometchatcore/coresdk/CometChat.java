package cometchat.solberix.com.cometchatcore.coresdk;

import android.content.Context;

import com.solberix.helpers.PreferenceHelper;
import com.solberix.pojos.CCSettingMapper;
import com.solberix.utils.Logger;

/**
 * The SDK's entry point.
 */
public class CometChat {
    private static final String TAG = CometChat.class.getSimpleName();
    private static final String MAPPERS_PACKAGE = "com.solberix.mappers.";

    /** Whether one-to-one messages are shown as HTML (smileys become emoji). */
    public static boolean useHTML;

    private static CometChat cometChat;

    private CometChat() {
    }

    public static CometChat getInstance(Context context) {
        if (cometChat == null) {
            cometChat = new CometChat();
        }
        PreferenceHelper.initialize(context.getApplicationContext());
        return cometChat;
    }

    /**
     * Answers a setting from the mapper named after its SettingType, by the method named after its
     * SettingSubType. Gives null when that mapper has no such setting.
     */
    public Object getCCSetting(CCSettingMapper mapper) {
        try {
            Class<?> mapperClass = Class.forName(MAPPERS_PACKAGE + mapper.getSettingType().name());
            return mapperClass.getMethod(mapper.getSettingSubType().name()).invoke(mapperClass.newInstance());
        } catch (Exception e) { // not ReflectiveOperationException: Android has it only from API 19
            Logger.error(TAG, "getCCSetting: no setting " + mapper.getSettingType() + "." + mapper.getSettingSubType());
            return null;
        }
    }
}
