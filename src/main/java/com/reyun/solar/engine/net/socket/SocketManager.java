package com.reyun.solar.engine.net.socket;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * TCP JSON client. Each request opens a connection to host:port, writes the JSON text as one
 * frame (a 4-byte big-endian length, then the UTF-8 bytes), reads one frame back in the same form
 * and closes. Requests run on a background pool; the answer comes through the listener.
 */
public final class SocketManager {

    public static final String TAG = "SolarEngineSDK.SocketManager";

    private static final SocketManager INSTANCE = new SocketManager();

    public final ExecutorService executor = Executors.newCachedThreadPool(r -> new Thread(r, "SE_TCP"));

    private SocketManager() {
    }

    public static SocketManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param keepAlive every caller passes false; each request uses its own connection
     */
    public void send(final String host, final int port, final int timeoutMs, final String json, final boolean keepAlive, final IListener listener) {
        if (Objects.isNull(listener)) {
            return;
        }
        executor.submit(() -> {
            listener.onPreExecute();
            if (Objects.isEmpty(host) || Objects.isEmpty(json)) {
                listener.onError(new CommonError(CommonError.FAILED, "host or request is empty"));
                listener.onFinish();
                return;
            }
            try (Socket socket = new Socket()) {
                listener.onNetworking();
                socket.connect(new InetSocketAddress(host, port), timeoutMs);
                socket.setSoTimeout(timeoutMs);
                byte[] request = json.getBytes(StandardCharsets.UTF_8);
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                out.writeInt(request.length);
                out.write(request);
                out.flush();
                DataInputStream in = new DataInputStream(socket.getInputStream());
                int length = in.readInt();
                byte[] answer = new byte[length];
                in.readFully(answer);
                listener.onProgressChange(length, length);
                listener.onSuccess(new Response(new String(answer, StandardCharsets.UTF_8)));
            } catch (SocketTimeoutException e) {
                listener.onError(new CommonError(CommonError.TIMEOUT, e.toString()));
            } catch (Exception e) {
                Global.getInstance().getLogger().logError(TAG, "tcp request failed", e);
                listener.onError(new CommonError(CommonError.FAILED, e.toString()));
            }
            listener.onFinish();
        });
    }
}
