/*
 * Queues client requests for a bound platform service, sends them over a binder and routes each
 * result back to the caller's callback. All shared state is touched on one worker HandlerThread:
 * submitRequest validates the request, stores its callback, then either sends it at once when
 * connected (state 2) or queues it and starts a bind. When the service connects, a registration
 * request goes first and the pending list is then drained. Binder replies, per-request timeouts
 * and failed binds all end in completeRequest, which hands the callback to the main thread through
 * invokeCallback. initContext must run before sending, since storeCallback, bindHybridService and
 * invokeCallback rely on context and mainHandler.
 */
package com.vivo.hybrid.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import app.logging.TaggedLog;

import com.vivo.hybrid.main.aidl.IHybridClient;
import com.vivo.hybrid.main.aidl.IHybridServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * Manage requests and connection between client and HybridPlatform.
 * <p>Request is encapsulated and put it into a queue.The HybridPlatform is only
 * connect when the queue is not empty.
 */
public class HybridServiceManager {

    // worker thread handler
    private Handler workerHandler;

    /**
     * Created in initContext on the context's main looper; every client callback is posted through
     * it, and while it is null invokeCallback only logs an error.
     */
    private Handler mainHandler;

    /**
     * All requests send.
     */
    private Set<Request> activeRequests = new HashSet<>();

    /**
     * All registered callbacks. The value is removed when the request completes.
     */
    private Map<Request, Hybrid.AbsCallback> callbacks = new HashMap<>();

    /**
     * Requests submitted but not yet sent because the service is not connected
     */
    private List<Request> pendingRequests = new ArrayList<>();

    /**
     * Callbacks stored by string key.
     */
    private Map<String, Hybrid.AbsCallback> callbacksByKey = new HashMap<>();

    /**
     * connection state with HybridPlatform
     */
    private int connectionState = 0; // 0=disconnected, 1=connecting, 2=connected

    // Binder to connect hybrid main service.
    private IHybridServer server;

    /**
     * Built once by generateClientId and reused for registration, execute calls and the bind
     * intent; disconnect does not reset it.
     */
    private String clientId;

    /**
     * Created lazily in bindHybridService and reused across binds; disconnect unbinds it and sets
     * it back to null so the next bind builds a new one.
     */
    private ServiceConnection serviceConnection;

    /**
     * Application context assigned by initContext; disconnect nulls it in its finally block, so
     * the next submitRequest resolves it again.
     */
    private Context context;

    /**
     * Lazily created singleton; getInstance creates it under the class lock.
     */
    private static HybridServiceManager instance;

    /**
     * hybrid main package name
     */
    private static String hybridPackage = "com.vivo.hybrid";

    /**
     * Client id prefix used only when no context is known yet.
     */
    private static String clientNamePrefix = "hybridClient";

    /**
     * Private so that getInstance owns creation; the dedicated HandlerThread's looper serialises
     * every state change made through workerHandler.
     */
    private HybridServiceManager() {
       
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decrypt(new byte[]{}, 82));
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only timeout messages carry a Request in obj; scheduleTimeout sends them with
                // what set to the request id, so removeRequestMessages can cancel them, and a
                // fired one completes the request with -1.
                if (msg.obj instanceof Request) {
                    final Request request = (Request) msg.obj;
                    // request timed out
                    completeRequest(request, -1, null, null);
                }
            }
        };
    }

    /**
     * Empties the active, pending and keyed collections and drops every queued message and
     * runnable on both handlers, which also cancels pending timeouts and the binding-timeout
     * check.
     */
    private void clearState() {
        if (activeRequests != null) {
            activeRequests.clear();
        }
        if (pendingRequests != null) {
            pendingRequests.clear();
        }
        if (callbacksByKey != null) {
            callbacksByKey.clear();
        }
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Registers the client id and a binder stub with the server; returns 0 on success or -8 on
     * RemoteException, which sendRequest then turns into a failed completion.
     */
    private int registerClient() {
        try {
            server.registerClient(generateClientId(), new IHybridClient.Stub() {

                @Override
                public void callback(final String json, final int code,
                        final String result) {
                    // Runs on a binder thread; the request is rebuilt from the echoed JSON and
                    // later looked up in callbacks by equals and hashCode, so the rebuilt Request
                    // must equal the submitted one for its callback to be found.
                    final Request request = Request.fromJsonString(json);
                    if (request == null) {
                        TaggedLog.error(StringDecoderAlt.decode(new byte[]{}, 215),
                                StringDecoder.decrypt(new byte[]{}, 114) + json);
                    } else {
                        // The timeout is cancelled before completion is posted, so a reply and a
                        // timeout cannot both notify the caller.
                        removeRequestMessages(request);
                        workerHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                // Completion is posted to the worker thread because callbacks and
                                // activeRequests are only changed there.
                                completeRequest(request, code, result, null);
                            }
                        });
                    }
                }

                @Override
                public void callbacks(final String json, final int code,
                        final Bundle extras) {

                    // Same flow as callback, but the payload arrives as a Bundle, which
                    // invokeCallback unpacks for the file callback types.
                    final Request request = Request.fromJsonString(json);
                    if (request == null) {
                        TaggedLog.error(StringDecoder.decrypt(new byte[]{}, 155),
                                StringDecoder.decrypt(new byte[]{}, 101) + json);
                    } else {
                        removeRequestMessages(request);
                        workerHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                completeRequest(request, code, null, extras);
                            }
                        });
                    }
                }
            }, 103010);
        } catch (RemoteException e) {
            TaggedLog.exception(StringDecoderAlt.decode(new byte[]{}, 190),
                    StringDecoderAlt.decode(new byte[]{}, 140), e);
            // -8 marks a binder failure, the same code executeRequest uses.
            return -8;
        }
        return 0;
    }

    // Prefers the application context, falling back to the given context.
    private Context resolveAppContext(Context context) {
        Context appContext = context;
        // A null context is returned as null; otherwise the application context is used when
        // available.
        if (appContext != null) {
            appContext = appContext.getApplicationContext();
            if (appContext == null) appContext = context;
        }
        return appContext;
    }

    // Reads the hybrid platform package from the app's meta-data, falling back to the current value
    private String resolvePackageName(Context context) {
        ApplicationInfo info = null;
        try {
            // Queries through this.context but for the caller's package, so initContext assigns
            // this.context before calling this method.
            info = this.context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            TaggedLog.exception(StringDecoderAlt.decode(new byte[]{}, 138),
                    StringDecoderAlt.decode(new byte[]{}, 225), e);
        }

        if (info != null && info
                .metaData != null) {
            String pkgName = info.metaData.getString(StringDecoder.decrypt(new byte[]{},
                    216), null);
            // A missing or empty meta-data value keeps the current hybridPackage.
            if (!TextUtils.isEmpty(pkgName))
                return pkgName;
        }
        return hybridPackage;
    }

    /**
     * 生成客户端ID (clientPkg + uuid)
     */
    private String generateClientId() {
        // A cached id is returned unchanged, so registration, execute calls and the bind intent
        // all share one id for the manager's lifetime.
        if (!TextUtils.isEmpty(clientId)) {
            return clientId;
        }
        // The id is the package name (or the fixed prefix when there is no context), a separator
        // string, then a random UUID.
        if (context != null)
            clientId = context.getPackageName() + StringDecoderAlt.decode(new byte[]{}, 128) + UUID.randomUUID().toString();
        else
            clientId = clientNamePrefix + StringDecoder.decrypt(new byte[]{}, 52) + UUID.randomUUID().toString();
        TaggedLog.info(StringDecoder.decrypt(new byte[]{}, 75),
                StringDecoderAlt.decode(new byte[]{}, 116) + clientId);
        return clientId;
    }

    private void bindHybridService() {
        ServiceConnection connection = serviceConnection;
        if (connection == null) {
            connection = new ServiceConnection() {

                @Override
                public void onServiceConnected(final ComponentName name,
                        final IBinder service) {
                    // Connection callbacks arrive on the main thread, so the work is posted to the
                    // worker thread where all other state is changed.
                    workerHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            connectionState = 2;
                            server = IHybridServer.Stub.asInterface(service);
                            TaggedLog.info(StringDecoder.decrypt(new byte[]{}, 41),
                                    StringDecoder.decrypt(new byte[]{}, 174) + server);

                            // register client and handle pending requests
                            Request request = new Request(StringDecoderAlt.decode(new byte[]{}, 159));
                            // The registration request is sent before the queued ones so the
                            // server knows this client first; executeRequest routes it to
                            // registerClient by its key.
                            request.setClientPkg(context.getPackageName());
                            sendRequest(request);

                            // Queued requests are sent in submission order and the list is then
                            // cleared; sendRequest completes any that fail with their error code.
                            int size = pendingRequests.size();
                            for (int i = 0; i < size; i++) {
                                request = pendingRequests.get(i);
                                sendRequest(request);
                            }
                            pendingRequests.clear();
                        }
                    });
                }

                @Override
                public void onServiceDisconnected(final ComponentName name) {
                    workerHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            TaggedLog.info(StringDecoder.decrypt(new byte[]{}, 69),
                                    StringDecoder.decrypt(new byte[]{}, 254));
                            // Without a server, later sendRequest calls fail with -7; state 0 lets
                            // the next submitRequest start a new bind.
                            server = null;
                            connectionState = 0;
                        }
                    });
                }
            };
            serviceConnection = connection;
        }
        TaggedLog.info(StringDecoder.decrypt(new byte[]{}, 106),
                StringDecoder.decrypt(new byte[]{}, 100) + connectionState);
        // Only the disconnected state starts a bind; state 1 marks an attempt in progress, so
        // further submissions only join pendingRequests.
        if (connectionState == 0) {
            connectionState = 1;
            Intent intent = new Intent(StringDecoderAlt.decode(new byte[]{}, 104));
            intent.setPackage(hybridPackage);

            // pass the client id to the service
            intent.putExtra(StringDecoderAlt.decode(new byte[]{}, 240), generateClientId());
            // BIND_AUTO_CREATE starts the service if it is not running; BIND_IMPORTANT raises its
            // priority while bound.
            final boolean binded = context.bindService(intent,
                    connection,
                    Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
            TaggedLog.info(StringDecoderAlt.decode(new byte[]{}, 102),
                    StringDecoderAlt.decode(new byte[]{}, 79) + binded);
            // A refused bind fails every queued request at once with -2 or -3.
            if (!binded) {
                this.connectionState = 0;
                failPendingRequests();
            } else {
                // binding timeout
                workerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (connectionState == 1) {
                            connectionState = 0;
                            failPendingRequests();
                        }
                    }
                }, 3000L);
            }
        }
    }

    /**
     * Returns 0 once the request is handed to the server, the registerClient result for the
     * registration key, or -8 when the binder call throws.
     */
    private int executeRequest(Request request) {
        TaggedLog.debug(StringDecoderAlt.decode(new byte[]{}, 203),
                StringDecoderAlt.decode(new byte[]{}, 198));
        String key = request.getRequestKey();
        // handle register
        if (StringDecoderAlt.decode(new byte[]{}, 162).equals(key)) {
            return registerClient();
        }

        TaggedLog.debug(StringDecoderAlt.decode(new byte[]{}, 209),
                StringDecoderAlt.decode(new byte[]{}, 96));

        // set request timeout task
        scheduleTimeout(request);

        int code = 0;
        try {
            server.execute(generateClientId(), request.toJsonString());
        } catch (RemoteException e) {
            TaggedLog.exception(StringDecoder.decrypt(new byte[]{}, 197),
                    StringDecoder.decrypt(new byte[]{}, 121), e);
            code = -8;
            // sendRequest completes this request with -8, so its timeout is cancelled to avoid a
            // second completion.
            removeRequestMessages(request);
        }
        return code;
    }

    /**
     * Timeout messages use the request id as their what code.
     */
    private void removeRequestMessages(Request request) {
        workerHandler.removeMessages(request.getId());
    }

    /**
     * Runs only while context is null; after disconnect clears it, the next submission rebuilds
     * the context, the package name and mainHandler.
     */
    private void initContext(Context context) {
        if (this.context == null) {
            this.context = resolveAppContext(context);
            // Updates the static package used by bindHybridService and getPlatformInfo.
            HybridServiceManager.hybridPackage = resolvePackageName(context);
            this.mainHandler = new Handler(this.context.getMainLooper()) {
            };
        }
    }

    private void failPendingRequests() {
        TaggedLog.error(StringDecoder.decrypt(new byte[]{}, 213),
                StringDecoder.decrypt(new byte[]{}, 163));
        HybridPlatformInfo info = HybridServiceManager.getPlatformInfo(context);
        // -3 when the platform package has a version code above 0, otherwise -2.
        int errCode = info.getPkgVersionCode() > 0 ? -3 : -2;
        // completeRequest does not touch pendingRequests, so iterating here and clearing
        // afterwards is consistent.
        for (Request request : this.pendingRequests) {
            completeRequest(request, errCode, null, null);
        }
        this.pendingRequests.clear();
    }

    public static synchronized HybridServiceManager getInstance() {
        if (instance == null) {
            instance = new HybridServiceManager();
        }
        return instance;
    }

    /**
     * Reports installed only when getPlatformInfo read a version code above 0 from the package
     * manager.
     */
    public static boolean isHybridPlatformInstalled(Context context) {
        HybridPlatformInfo info = HybridServiceManager.getPlatformInfo(context);
        return info.getPkgVersionCode() > 0;
    }

    /**
     * The delay is the timeout stored on the request by storeCallback.
     */
    private void scheduleTimeout(final Request request) {
        Message msg = workerHandler.obtainMessage(request.getId());
        msg.obj = request;
        workerHandler.sendMessageDelayed(msg, request.getTimeout());
    }

    /**
     * Disconnect from main service and clear all pending state.
     *
     * @param appContext application context
     */
    public void disconnect(final Context appContext) {
        // Posted to the worker thread, so it runs after any work already queued there.
        workerHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    clearState();
                    // With no context set, the given one is used only to unbind.
                    if (context == null) {
                        if (appContext != null) {
                            context = appContext.getApplicationContext();
                            // getApplicationContext() can return null, fall back to the given context
                            if (context == null) {
                                context = appContext;
                            }
                        }
                    }
                    if (context != null && serviceConnection != null) {
                        TaggedLog.debug(StringDecoderAlt.decode(new byte[]{}, 33),
                                StringDecoderAlt.decode(new byte[]{}, 107));
                        // Unbinding and resetting state, server and connection lets a later
                        // submission bind from scratch.
                        context.unbindService(serviceConnection);
                        serviceConnection = null;
                        connectionState = 0;
                        server = null;
                    } else {
                        TaggedLog.warn(StringDecoderAlt.decode(new byte[]{}, 84),
                                StringDecoderAlt.decode(new byte[]{}, 164));
                    }
                } catch (Exception e) {
                    TaggedLog.exception(StringDecoder.decrypt(new byte[]{}, 4),
                            StringDecoderAlt.decode(new byte[]{}, 128), e);
                }finally {
                    // context is nulled on every path, so the next submitRequest re-runs
                    // initContext.
                    context = null;
                }

            }
        });
    }

    /**
     * Returns the meta-data override only after initContext has run, otherwise the default.
     */
    public static String getHybridPackage() {
        return hybridPackage;
    }

    /**
     * Validation order decides the code: -6 for a null context, -4 for a null request or an empty
     * key, -5 if the request is already in activeRequests.
     */
    public void submitRequest(final Context context, final Request request, final Hybrid.AbsCallback callback,
            final long timeout) {
        workerHandler.post(new Runnable() {

            @Override
            public void run() {
                int checkRet = 0;
                if (context == null) {
                    checkRet = -6;
                } else if (request == null || TextUtils.isEmpty(request.getRequestKey())) {
                    checkRet = -4;
                } else if (activeRequests.contains(request)) {
                    checkRet = -5;
                }
                if (checkRet != 0) {
                    TaggedLog.error(StringDecoderAlt.decode(new byte[]{}, 214),
                            StringDecoder.decrypt(new byte[]{}, 119) + checkRet);
                    // Failures here are posted through mainHandler, so before any initContext they
                    // are only logged.
                    invokeCallback(callback, checkRet, null, null);
                    return;
                }
                // Must precede storeCallback, which reads context to stamp the client package.
                initContext(context);
                // to stack callback for being called when request return
                storeCallback(request, callback, timeout);
                // if connected, send request immediately
                if (connectionState == 2) {
                    // Connected: sent now; any error is completed inside sendRequest.
                    sendRequest(request);
                } else {
                    // add to pending request queue
                    pendingRequests.add(request);
                    // pending before binding succeed
                    bindHybridService();
                }
            }
        });
    }

    /**
     * Uses -7 when no server binder is held; any nonzero code is completed here, so callers need
     * not handle errors themselves.
     */
    private void sendRequest(Request request) {
        TaggedLog.info(StringDecoderAlt.decode(new byte[]{}, 6),
                StringDecoder.decrypt(new byte[]{}, 25) + request);
        // Request execute immediately if binder service is accessible.
        int errorCode;
        if (server == null) {
            errorCode = -7;
            TaggedLog.error(StringDecoderAlt.decode(new byte[]{}, 35),
                    StringDecoderAlt.decode(new byte[]{}, 103) + server);
        } else {
            errorCode = executeRequest(request);
        }
        // handle error if any
        if (errorCode != 0) {
            completeRequest(request, errorCode, null, null);
        }
    }

    /**
     * Looks up hybridPackage, so the result depends on whether initContext has already applied the
     * meta-data override; lookup failures are logged and leave info untouched.
     */
    public static HybridPlatformInfo getPlatformInfo(Context context) {
        HybridPlatformInfo info = new HybridPlatformInfo();
        PackageInfo pi = null;
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                pi = pm.getPackageInfo(hybridPackage, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                TaggedLog.exception(StringDecoder.decrypt(new byte[]{}, 28),
                        StringDecoder.decrypt(new byte[]{}, 39), e);
            } catch(RuntimeException e) {
                TaggedLog.exception(StringDecoderAlt.decode(new byte[]{}, 141),
                        StringDecoderAlt.decode(new byte[]{}, 37), e);

            }
        } else {
            TaggedLog.error(StringDecoder.decrypt(new byte[]{}, 218),
                    StringDecoder.decrypt(new byte[]{}, 68));
        }
        if (pi != null) {
            info.setPkgVersionName(pi.versionName);
            info.setPkgVersionCode(pi.versionCode);
            if (pi.applicationInfo.metaData != null) {
                Object platformVersionCode = pi.applicationInfo.metaData.get(StringDecoder.decrypt(new byte[]{}, 228));
                Object platformVersionName = pi.applicationInfo.metaData.get(StringDecoderAlt.decode(new byte[]{}, 235));
                if (platformVersionCode != null) {
                    // The value is parsed from its string form, so integer and string meta-data
                    // both work, while a non-numeric string throws NumberFormatException.
                    info.setPlatformVersionCode(Integer.valueOf(platformVersionCode.toString()));
                }
                if (platformVersionName != null) {
                    info.setPlatformVersionName(platformVersionName.toString());
                }
            }
        } else {
            TaggedLog.error(StringDecoderAlt.decode(new byte[]{}, 136),
                    StringDecoderAlt.decode(new byte[]{}, 83));
        }
        return info;
    }

    // Complete Request and notify to the client.
    private void completeRequest(Request request, int errorCode,
            String result, Bundle extras) {
        Hybrid.AbsCallback callback;
        // for -600 the callback stays registered
        if (errorCode == -600){
            callback = callbacks.get(request);
        }else{
            callback = callbacks.remove(request);
            activeRequests.remove(request);
        }

        TaggedLog.info(StringDecoder.decrypt(new byte[]{}, 14),
                StringDecoderAlt.decode(new byte[]{}, 237) + request
                        + StringDecoderAlt.decode(new byte[]{}, 37) + errorCode
                        + StringDecoderAlt.decode(new byte[]{}, 171) + callback);

        // Requests submitted without a callback are only logged here.
        if (callback != null) {
            invokeCallback(callback, errorCode, result, extras);
        }
    }

    /**
     * Posts to the main thread so client code never runs on the worker or binder threads; the
     * callback's subtype decides how result and extras are passed on.
     */
    private void invokeCallback(final Hybrid.AbsCallback callback, final int errorCode,
            final String result, final Bundle extras) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback == null) {
                        TaggedLog.warn(StringDecoder.decrypt(new byte[]{}, 155),
                                StringDecoder.decrypt(new byte[]{}, 225));
                        return;
                    }
                    // A callback of none of the three handled subtypes receives nothing.
                    if (callback instanceof Hybrid.Callback) {
                        ((Hybrid.Callback) callback).callback(errorCode, result);
                    } else if (callback instanceof Hybrid.SingleFileCallback) {
                        // Missing extras still notify the file callback, with null type and
                        // descriptor.
                        if (extras != null) {
                            ParcelFileDescriptor pfd = extras
                                    .getParcelable(StringDecoderAlt.decode(new byte[]{}, 194));
                            String type = extras
                                    .getString(StringDecoderAlt.decode(new byte[]{}, 144));
                            ((Hybrid.SingleFileCallback) callback).callback(errorCode, type, pfd);
                        } else {
                            ((Hybrid.SingleFileCallback) callback).callback(errorCode, null, null);
                        }
                    } else if (callback instanceof Hybrid.MultiFilesCallback) {
                        if (extras != null) {
                            Parcelable[] array = extras
                                    .getParcelableArray(StringDecoder.decrypt(new byte[]{}, 159));
                            if (array != null) {
                                // Elements are cast one by one because the Parcelable[] returned
                                // by the Bundle cannot be cast to ParcelFileDescriptor[] as a
                                // whole.
                                ParcelFileDescriptor[] pfds = new ParcelFileDescriptor[array.length];
                                for (int i = 0; i < array.length; i++) {
                                    pfds[i] = (ParcelFileDescriptor) array[i];
                                }
                                ((Hybrid.MultiFilesCallback) callback).callback(errorCode, pfds);
                            } else {
                                ((Hybrid.MultiFilesCallback) callback).callback(errorCode, null);
                            }
                        } else {
                            ((Hybrid.MultiFilesCallback) callback).callback(errorCode, null);
                        }
                    }
                }
            });
        } else {
            TaggedLog.error(StringDecoderAlt.decode(new byte[]{}, 83),
                    StringDecoder.decrypt(new byte[]{}, 135));
        }
    }

    /**
     * Stamps the client package and timeout on the request before it is sent, since
     * scheduleTimeout reads the timeout; a null callback leaves the request unregistered.
     */
    private void storeCallback(Request request, Hybrid.AbsCallback callback, long timeout) {
        request.setClientPkg(context.getPackageName());
        request.setTimeout(timeout);
        if (callback != null) {
            callbacks.put(request, callback);
            TaggedLog.debug(StringDecoderAlt.decode(new byte[]{}, 212),
                    StringDecoder.decrypt(new byte[]{}, 151) + request.getRequestKey());
        } else {
            TaggedLog.debug(StringDecoder.decrypt(new byte[]{}, 75),
                    StringDecoder.decrypt(new byte[]{}, 26));
        }
    }

    /**
     * True only for a non-null string that starts with one of five fixed prefixes; null returns
     * false.
     */
    public static boolean isHybridUri(String uri) {
        return uri != null && (
                uri.startsWith(StringDecoderAlt.decode(new byte[]{}, 13)) ||
                uri.startsWith(StringDecoder.decrypt(new byte[]{}, 94)) ||
                uri.startsWith(StringDecoder.decrypt(new byte[]{}, 23)) ||
                uri.startsWith(StringDecoderAlt.decode(new byte[]{}, 186)) ||
                uri.startsWith(StringDecoderAlt.decode(new byte[]{}, 128)));
    }

}
