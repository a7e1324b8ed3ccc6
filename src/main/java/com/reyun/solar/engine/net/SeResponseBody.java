package com.reyun.solar.engine.net;

/**
 * Body text of an answer.
 */
public final class SeResponseBody {

    public final String content;

    public SeResponseBody(String content) {
        this.content = content;
    }

    public String string() {
        return content;
    }
}
