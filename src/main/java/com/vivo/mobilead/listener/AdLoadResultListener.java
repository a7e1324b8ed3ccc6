package com.vivo.mobilead.listener;

import com.vivo.mobilead.util.AdLoadParams;

/** Told what one ad request came to: success or error, and the ads it brought. */
public interface AdLoadResultListener {
    void onResult(AdLoadParams params);
}
