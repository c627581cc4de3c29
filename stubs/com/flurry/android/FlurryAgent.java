// Stand-in for Flurry's FlurryAgent (com.flurry.android), not the real library: event logging only.
// No network: logEvent records each event in FlurryAgent.events (name + params) for tests to read;
// tests may clear it with FlurryAgent.events.clear().
package com.flurry.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlurryAgent {
    public static final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    public static void logEvent(String eventId, Map<String, String> parameters) {
        events.add(new Event(eventId, parameters == null ? Collections.emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(parameters))));
    }

    public static class Event {
        public final String name;
        public final Map<String, String> params;

        Event(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }
    }
}
