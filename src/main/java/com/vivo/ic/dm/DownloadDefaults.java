/*
 * Holds fixed defaults for the download manager: a debug switch set off, a boxed false, and four
 * strings for tag, path, parent and name, each produced once at class load by a decoder call.
 */
package com.vivo.ic.dm;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 *DownloadManager class default parameter
 */
public final class DownloadDefaults {
  public static final boolean DEBUG = false;
  public static final Boolean FALSE_BOXED = false;

  public static final String DEFAULT_TAG = StringDecoderAlt.decode(new byte[] {}, 164);

  public static final String DEFAULT_PATH = StringDecoder.decode(new byte[] {}, 125);

  public static final String DEFAULT_PARENT = StringDecoder.decode(new byte[] {}, 24);

  public static final String DEFAULT_NAME = StringDecoderAlt.decode(new byte[] {}, 83);
}
