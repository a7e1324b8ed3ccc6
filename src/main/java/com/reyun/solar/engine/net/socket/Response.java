package com.reyun.solar.engine.net.socket;

/**
 * Answer of a TCP request; result holds the answer text.
 */
public final class Response {
    public Object result;

    public Response(Object result) {
        this.result = result;
    }
}
