// Stand-in for the app's fork of EventBus (with a lowercase isregister): it hands every call on to
// greenrobot EventBus 2.4.0, which calls a subscriber's public onEvent(Object) on the posting
// thread (the app posts only from the main thread).
package com.external.eventbus;

public class EventBus {
    private static final EventBus defaultInstance = new EventBus();
    private final de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();

    public static EventBus getDefault() {
        return defaultInstance;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public boolean isregister(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
