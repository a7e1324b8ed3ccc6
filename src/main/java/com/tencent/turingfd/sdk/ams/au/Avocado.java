/*
 * Routes events from listener into two static queues, each created with 3. Type 2 and 3 events
 * always go to priorityQueue; other events go to primaryQueue only when they pass a time check.
 */
package com.tencent.turingfd.sdk.ams.au;

public class Avocado {
    public static final Gemini<Event> primaryQueue = new Gemini<>(3);
    public static final Gemini<Event> priorityQueue = new Gemini<>(3);
    public static final Event[] emptyEvents = new Event[0];
    public static long lastEventTime = 0;
    public static final Loquat listener = new Loquat() {
        // For a non-priority event with a core, lastEventTime is reset to the wall clock whether
        // the event is kept or not. The event is kept only if its core timestamp differs from the
        // stored time by at least 1000. With lastEventTime 5000, a timestamp of 5600 is dropped
        // and 6000 is kept. Events without a core are dropped.
        public void onEvent(Event event) {
            if (event.type == 2 || event.type == 3) {
                synchronized (priorityQueue) {
                    priorityQueue.add(event);
                }
                return;
            }
            Core core = event.core;
            if (core != null) {
                long abs = Math.abs(core.timestamp - lastEventTime);
                lastEventTime = System.currentTimeMillis();
                if (abs >= 1000) {
                    synchronized (primaryQueue) {
                        primaryQueue.add(event);
                    }
                }
            }
        }
    };
}
