/*
 * Describes one byte range of a download as a mutable record whose public fields are read and
 * written directly. toString joins the retry count, range bounds, byte counters, speed, resume
 * flag, state and running flag into one line of text.
 */
package com.vivo.ic.dm;

import java.io.RandomAccessFile;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * A segment of a downloaded file
 *
 */


public class DownloadSegment {
  public int index;
  public long downloadId;
  public String url;
  public int netType;
  public long savedBytes;
  public boolean dispatchFirst;
  public long startBytes;
  public long endBytes;
  public long speed = 0;
  public long downloadedBytes = 0;
  public long lastDownloadedBytes = 0;
  public String fileName;
  public RandomAccessFile randomAccessFile;
  public int retryCount;
  public int statusCode;
  public int errorCode;
  /**
   * Each new segment starts with state 1 and isRunning false, and speed and the byte counters
   * start at zero.
   */
  public int state = 1;
  public boolean isRunning = false;
  public boolean canResume;
  public Exception error;
  public long totalBytes;

  @Override
  public String toString() {
    // The labels come from decoder calls, and the same decoded label is placed before both
    // canResume and state.
    return StringDecoder.decode(new byte[] {}, 66) +
        retryCount +
        StringDecoder.decode(new byte[] {}, 176) +
        startBytes +
        StringDecoder.decode(new byte[] {}, 130) +
        endBytes +
        StringDecoder.decode(new byte[] {}, 163) +
        downloadedBytes +
        StringDecoderAlt.decode(new byte[] {}, 29) +
        lastDownloadedBytes +
        StringDecoder.decode(new byte[] {}, 123) +
        speed +
        StringDecoderAlt.decode(new byte[] {}, 189) +
        canResume +
        StringDecoderAlt.decode(new byte[] {}, 189) +
        state +
        StringDecoder.decode(new byte[] {}, 95) +
        isRunning +
        "}";
  }
}
