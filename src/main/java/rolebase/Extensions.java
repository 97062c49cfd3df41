package rolebase;

import com.google.gson.annotations.SerializedName;

/**
 * The extensions a role may use: "1" where it may.
 */
public class Extensions {
    @SerializedName("bots")
    private String bots;
    @SerializedName("games")
    private String games;

    public String getBots() {
        return bots;
    }

    public String getGames() {
        return games;
    }
}
