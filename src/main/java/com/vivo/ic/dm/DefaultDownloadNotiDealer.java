package com.vivo.ic.dm;

import com.vivo.ic.dm.impl.DownloadNotiDealer;

/**
 * The notification dealer used when the host sets none: notification taps need no handling.
 */
public class DefaultDownloadNotiDealer implements DownloadNotiDealer {
}
