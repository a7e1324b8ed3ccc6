// Stand-in for the vivo common web library (com.vivo.ic.webview), which is not part of these sources.
package com.vivo.ic.webview;

/** The page's JS bridge: runs a bridge message and asks the page for the messages it has queued. */
public interface IBridge {
    void execute(String message);

    void fetchJsMsgQueue();
}
