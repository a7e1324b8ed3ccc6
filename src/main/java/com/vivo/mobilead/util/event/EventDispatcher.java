/*
 * Routes broadcast events to listeners grouped by string key, such as an ad session id. Callers
 * add listeners per key, then ensureRegistered registers one ActionReceiver on the AdManager
 * context, and each received intent becomes an EventMessage handed to every listener under its
 * key. While SdkIdProvider reports paused, the last event per key is cached instead and replayed
 * on resume. When the last key goes, release unregisters the receiver, clears state and drops the
 * singleton, so the next getInstance builds a fresh dispatcher.
 */
package com.vivo.mobilead.util.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.activity.SdkIdProvider;
import com.vivo.mobilead.manager.AdManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec2.StringDecoderAlt;

public class EventDispatcher {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built object; release
     * sets it back to null.
     */
    private static volatile EventDispatcher instance;


    /**
     * Acts as a 0/1 flag: registerReceiver only proceeds from 0 and raises it to 1, and release
     * only proceeds from 1 and lowers it. So the receiver is registered at most once between
     * releases.
     */
    private final AtomicInteger pendingCount = new AtomicInteger(0);
    private ActionReceiver receiver;

    /**
     * Maps each key to its listeners; the lists are CopyOnWriteArrayList, so dispatch loops can
     * run while listeners are added or removed.
     */
    private Map<String, List<EventListener>> listeners;
    /**
     * Holds the last event per key received while paused; it is created on the first paused event
     * and emptied by resume replay and by release.
     */
    private Map<String, EventMessage> cache;


    private EventDispatcher() {
        listeners = new ConcurrentHashMap<>();
    }


    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }


    /**
     * Uses an identity check (==), not equals; returns false for an empty key, a null listener or
     * an unknown key.
     */
    public boolean hasListener(String key, EventListener listener) {
        if (!TextUtils.isEmpty(key) && listener != null) {

            if (listeners == null) return false;

            List<EventListener> value = listeners.get(key);

            if (value != null && value.size() > 0) {
                for (EventListener item : value) {
                    if (item == listener) return true;
                }
            }
        }
        return false;
    }


    /**
     * Creates the key's list on the first add. Duplicates are not filtered here, so callers such
     * as PendingHelper.registerListener check hasListener first. Adding does not register the
     * receiver; call ensureRegistered afterwards.
     */
    public void addListener(String key, EventListener listener) {
        if (!TextUtils.isEmpty(key) && listener != null) {
            if (listeners != null) {
                if (!listeners.containsKey(key)) {
                    List<EventListener> eventListeners = new CopyOnWriteArrayList<>();
                    eventListeners.add(listener);
                    listeners.put(key, eventListeners);
                } else {
                    List<EventListener> eventListeners = listeners.get(key);
                    if (eventListeners != null) {
                        eventListeners.add(listener);
                    }
                }
            }
        }
    }

    /**
     * Drops every listener under the key at once; if no key remains, release tears down the
     * receiver and the singleton.
     */
    public void removeListener(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (listeners != null && listeners.containsKey(key)) {
                listeners.remove(key);
                if (listeners.size() == 0) {
                    release();
                }
            }
        }
    }


    /**
     * Registers the receiver only when the key already has listeners, so addListener must come
     * first.
     */
    public void ensureRegistered(String key) {

        if (!TextUtils.isEmpty(key)) {
            if (listeners != null && listeners.containsKey(key)) {
                registerReceiver();
            }
        }

    }

    private void registerReceiver() {

        // Already registered, so a second registration on the same context is skipped.
        if (pendingCount.get() == 1) return;

        pendingCount.incrementAndGet();

        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoderAlt.decode(new byte[]{}, 129));

        // The receiver and its dispatch listener are built once and reused when registering again.
        if (receiver == null) {
            receiver = new ActionReceiver(new EventListener() {
                @Override
                public void onEvent(EventMessage event) {
                    if (listeners == null || event == null) return;
                    if (TextUtils.isEmpty(event.getKey())) return;

                    // 遍历所有listener
                    for (Map.Entry<String, List<EventListener>> entry : listeners.entrySet()) {
                        if (entry != null && event.getKey().equals(entry.getKey())) {
                            // 广播回调
                            if (!SdkIdProvider.getInstance().isPaused()) {
                                if (entry.getValue() != null && entry.getValue().size() > 0) {
                                    for (EventListener item : entry.getValue()) {
                                        if (item != null) {
                                            item.onEvent(event);
                                        }
                                    }
                                }
                            } else {
                                // While paused, only the newest event per key is kept. If types 1,
                                // 2, then 3 arrive for a key, the cache ends up holding type 3.
                                if (cache == null) {
                                    cache = new ConcurrentHashMap<>();
                                }
                                cache.put(event.getKey(), event);
                            }
                        }
                    }

                }
            });
        }

        Context context = AdManager.getInstance().getContext();
        if (context != null) {
            // API 26 and up use the registerReceiver overload that takes a flags argument.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(receiver, filter, 2);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }
        // On resume, each cached event whose key still has listeners is replayed and its cache
        // entry removed; cached keys with no listeners stay cached.
        SdkIdProvider.getInstance().setListener(new SdkIdProvider.ActivityListener() {

            @Override
            public void onResumed() {

                if (cache == null) return;

                for (Map.Entry<String, EventMessage> entry : cache.entrySet()) {
                    if (entry != null && !TextUtils.isEmpty(entry.getKey()) && listeners != null && listeners.get(entry.getKey()) != null && listeners.get(entry.getKey()).size() > 0) {
                        for (EventListener item : listeners.get(entry.getKey())) {
                            EventMessage value = entry.getValue();
                            String key = entry.getKey();
                            // key 说明存在监听器，则需要主动分发给监听器
                            if (item != null && value != null && !TextUtils.isEmpty(key)) {

                                // 按缓存事件类型补发之前的事件，再下发缓存事件本身
                                switch (value.getType()) {
                                    // Replay fills in the earlier steps, so a cached type 3
                                    // reaches the listener as 1, 2, then 3. Any other type is not
                                    // delivered, but its entry is still removed below.
                                    case 1:
                                        item.onEvent(value);
                                        break;
                                    case 2:
                                        item.onEvent(new EventMessage(1, value.getKey()));
                                        item.onEvent(value);
                                        break;
                                    case 3:
                                        item.onEvent(new EventMessage(1, value.getKey()));
                                        item.onEvent(new EventMessage(2, value.getKey()));
                                        item.onEvent(value);
                                        break;
                                }

                                // 移除 key 对应的缓存事件，不再关心是否有监听器
                                if (cache != null) {
                                    cache.remove(key);
                                }

                            }
                        }
                    }
                }

            }

            @Override
            public void onPaused() {
            }
        });

    }


    /**
     * Removes the listener from every key. A key whose list becomes empty is dropped, and dropping
     * the last key triggers release.
     */
    public void removeListenerFromAll(EventListener listener) {
        if (listener != null) {
            if (listeners != null && listeners.size() > 0) {
                for (Map.Entry<String, List<EventListener>> entry : listeners.entrySet()) {
                    if (entry != null) {
                        List<EventListener> value = entry.getValue();
                        if (value != null && value.size() > 0) {
                            if (value.contains(listener)) {
                                value.remove(listener);
                                if (value.size() == 0) {
                                    listeners.remove(entry.getKey());
                                    if (listeners.size() == 0) {
                                        release();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless registered (count 1). It unregisters the receiver from the AdManager
     * context, clears cached events and listeners, and nulls the singleton so later getInstance
     * calls start over.
     */
    private void release() {

        if (pendingCount.get() == 0) return;

        pendingCount.decrementAndGet();

        if (receiver != null) {
            Context context = AdManager.getInstance().getContext();
            if (context != null) {
                context.unregisterReceiver(receiver);
            }
        }

        if (cache != null) {
            cache.clear();
        }

        instance = null;

        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * Forwards broadcasts whose action equals a StringDecoderAlt-decoded string to its listener,
     * as an EventMessage built from the intent extras; other actions are ignored.
     */
    public static class ActionReceiver extends BroadcastReceiver {

        private EventListener listener;

        public ActionReceiver(EventListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // 回调
                if (StringDecoderAlt.decode(new byte[]{}, 255).equals(action)) {
                    if (listener != null) {
                        EventMessage event = new EventMessage(intent);
                        listener.onEvent(event);
                    }
                }

            }
        }
    }


}
