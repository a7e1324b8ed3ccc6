package com.vivo.hybrid.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.hybrid.main.aidl.IHybridClient;
import com.vivo.hybrid.main.aidl.IHybridServer;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the hybrid platform app's main service (another program, not part of this project), for a run
 * or test to bind through Robolectric. It keeps the registered clients and answers each request of a registered
 * client with code 0, handing back the request's JSON as the request's id and as the message; it launches nothing.
 * A request from a client that never registered gets -1 and no callback.
 */
public class HybridMainService extends Service {

    private final Map<String, IHybridClient> clients = new HashMap<>();

    private final IHybridServer.Stub binder = new IHybridServer.Stub() {
        @Override
        public int registerClient(String clientId, IHybridClient client, int sdkVersion) {
            synchronized (clients) {
                clients.put(clientId, client);
            }
            return 0;
        }

        @Override
        public int execute(String clientId, String requestJson) throws RemoteException {
            IHybridClient client;
            synchronized (clients) {
                client = clients.get(clientId);
            }
            if (client == null) {
                return -1;
            }
            client.callback(requestJson, 0, requestJson);
            return 0;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
