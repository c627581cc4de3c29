package app.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keyed publish-subscribe registry: listeners register under an event type string, and publishing
 * a type calls each listener registered for it with a null data bundle. publish only reaches
 * listeners added to the single static instance held by EventDispatcher. Both subscribe and
 * unsubscribe take the outer map lock before any group lock, which keeps the lock order
 * consistent.
 */
public class EventBus {
    public final HashMap<String, Subscribers> subscribers = new HashMap<>();

    public interface EventListener {
        void onEvent(String eventType, Bundle eventData);
    }

    public static class Subscribers {
        public final List<EventListener> listeners = new ArrayList<>();
    }

    public static class EventDispatcher {
        public static final EventBus bus;

        static {
            bus = new EventBus();
        }

        /**
         * Event types with no group are ignored.
         */
        public static void publish(String eventType) {
            Subscribers subscribers;
            synchronized (bus.subscribers) {
                subscribers = bus.subscribers.get(eventType);
            }
            if (subscribers != null) {
                EventListener[] listeners;
                int count;
                int i = 0;
                // 复制一份监听者，回调时不持有锁
                synchronized (subscribers) {
                    count = subscribers.listeners.size();
                    listeners = new EventListener[count];
                    subscribers.listeners.toArray(listeners);
                }
                while (i < count) {
                    // Listeners run on the caller's thread in registration order; one that throws
                    // stops the rest from being called.
                    listeners[i].onEvent(eventType, null);
                    i++;
                }
            }
        }
    }

    /**
     * Null listeners are ignored, and a listener already in the group is not added a second time.
     */
    public void subscribe(String eventType, EventListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (subscribers) {
            Subscribers group = subscribers.get(eventType);
            if (group == null) {
                group = new Subscribers();
                subscribers.put(eventType, group);
            }
            synchronized (group) {
                if (!group.listeners.contains(listener)) {
                    group.listeners.add(listener);
                }
            }
        }
    }

    /**
     * Removes the listener from every event type and drops any group that is left empty, so
     * publish then finds no entry for that type.
     */
    public void unsubscribe(EventListener listener) {
        synchronized (subscribers) {
            Iterator<Map.Entry<String, Subscribers>> iterator = subscribers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Subscribers> entry = iterator.next();
                Subscribers group = entry.getValue();
                synchronized (group) {
                    group.listeners.remove(listener);
                }
                if (group.listeners.isEmpty()) {
                    iterator.remove();
                }
            }
        }
    }
}
