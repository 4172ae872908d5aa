package app.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static EventBus getDefault() {
        // Both accessors return the same default EventBus.
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
