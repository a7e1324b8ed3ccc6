// Stand-in for the VirtualView template engine (com.vivo.advv), which is not part of these sources: a template is not
// rendered; its nodes hold their attributes and show as plain views.
package com.vivo.advv.vaf.virtualview.core;

public class ELIllegalArgumentException extends IllegalArgumentException {
    public ELIllegalArgumentException(String message) {
        super(message);
    }
}
