/*
 * Holds role-based access data read from JSON, with each field filled from its annotated key, and
 * keeps one shared instance in a static field. setInstance stores it, getInstance may first ask
 * PreferenceHelper to load stored data, and the getters return the deserialized values.
 */
package rolebase;

import com.google.gson.annotations.SerializedName;
import com.solberix.helpers.PreferenceHelper;
import com.solberix.utils.Logger;

public class Rolebase {
    @SerializedName("disabledcc")
    private String disabledcc;
    @SerializedName("disabledweb")
    private String disabledweb;
    @SerializedName("disabledmobileapp")
    private String disabledmobileapp;
    @SerializedName("disableddesktop")
    private String disableddesktop;
    @SerializedName("plugins")
    private Plugins plugins;
    @SerializedName("extensions")
    private Extensions extensions;

    @SerializedName("role")
    private String userRole;
    @SerializedName("modules")
    private Modules modules;

    private static Rolebase rolebase;

    public static void setInstance(Rolebase readValue) {
        rolebase = readValue;
    }

    public static Rolebase getInstance() {
        // Loading is tried only while no instance is set and the stored flag reads "1". The result
        // stays null unless that call or an earlier setInstance assigned the field.
        if(rolebase == null && PreferenceHelper.get("IS_ROLEBASE_DATA_PRESENT").equals("1")){
            PreferenceHelper.initializeRolebaseData();
        }
        return rolebase;
    }

    public Extensions getExtensions() {
        return extensions;
    }

    public String getDisableddesktop() {
        return disableddesktop;
    }

    public Plugins getPlugins() {
        return plugins;
    }

    public String getDisabledmobileapp() {
        return disabledmobileapp;
    }

    public String getDisabledweb() {
        return disabledweb;
    }

    public String getDisabledcc() {
        return disabledcc;
    }

    public Modules getModules() {
        // Logs the modules at error level on every call before returning them.
        Logger.error("TAG", "getModules: " + modules);
        return modules;
    }

    public String getUserRole() {
        return userRole;
    }
}
