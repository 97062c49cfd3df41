// Stand-in for the push servers (the hosted comet service and a self-hosted WebSync server), which
// can't be had here: an in-process hub of channels. A listener subscribes a channel; a message
// published to the channel reaches each of its listeners, on the publisher's thread.
package push;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelHub {
    public interface Listener {
        void onMessage(JSONObject message);
    }

    private static final Map<String, List<Listener>> channels = new HashMap<>();

    public static synchronized void subscribe(String channel, Listener listener) {
        List<Listener> listeners = channels.get(channel);
        if (listeners == null) {
            listeners = new ArrayList<>();
            channels.put(channel, listeners);
        }
        listeners.add(listener);
    }

    public static void publish(String channel, JSONObject message) {
        List<Listener> listeners;
        synchronized (ChannelHub.class) {
            listeners = channels.containsKey(channel) ? new ArrayList<>(channels.get(channel)) : new ArrayList<Listener>();
        }
        for (Listener listener : listeners) {
            listener.onMessage(message);
        }
    }
}
