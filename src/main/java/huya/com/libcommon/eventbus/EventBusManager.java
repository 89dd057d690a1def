package huya.com.libcommon.eventbus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.util.AsyncExecutor;
import org.greenrobot.eventbus.util.AsyncExecutor.RunnableEx;

/**
 * 消息总线
 *
 * @see EventBus
 * @see AsyncExecutor
 */
public class EventBusManager {
    private static AsyncExecutor asyncExecutor = null;

    /**
     * Exceptions are printed and swallowed, so callers never learn that registration failed.
     */
    public static void register(Object subscriber) {
        try {
            if (!EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().register(subscriber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unregister(Object subscriber) {
        try {
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike register, nothing here catches exceptions.
     */
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Gets the most recent sticky event for the given type.
     */
    public static <T> T getStickyEvent(Class eventType) {
        // Unchecked cast: a wrong T fails with ClassCastException only where the caller uses the
        // result.
        return (T) EventBus.getDefault().getStickyEvent(eventType);
    }

    /**
     * Removes the sticky event for the given event type.
     *
     * @see #postSticky(Object)
     */
    public static void removeStickyEvent(Class eventType) {
        EventBus.getDefault().removeStickyEvent(eventType);
    }

    /**
     * Removes all sticky events.
     */
    public static void removeAllStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    public static void postIfHasSubscriber(Object event) {
        // event must be non-null, since getClass() is called on it.
        if (EventBus.getDefault().hasSubscriberForEvent(event.getClass())) {
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Runs the given task on the shared async executor, creating it on first use.
     */
    public static synchronized void execute(RunnableEx task) {
        // Created on first call and reused for all later tasks.
        if (asyncExecutor == null) {
            asyncExecutor = AsyncExecutor.create();
        }
        asyncExecutor.execute(task);
    }

    /**
     * Called inside a subscribing method, may be used to "cancel" the delivery of an event. Events are dispatched in a certain order. For example, you can avoid delivering an event to less prioritized subscribers.
     *
     * @param event
     */
    public static void cancelEventDelivery(Object event) {
        EventBus.getDefault().cancelEventDelivery(event);
    }
}
