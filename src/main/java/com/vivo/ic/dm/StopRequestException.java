/*
 * Carries a download status code together with a message, and can optionally wrap a cause.
 * throwForStatus always throws: it keeps 400–599, maps 300–399 to 493 and maps anything else to
 * 494, so 404 stays 404, 302 becomes 493 and 200 becomes 494. normalizeStatus keeps any code that
 * Downloads.Impl treats as an error, and otherwise applies the same 3xx and fallback mapping.
 * checkNetworkStatus picks a code from the network state and the failure count.
 */
package com.vivo.ic.dm;

import app.codec2.StringDecoder;

/**
 * Exception used internally by the download manager to stop a request with a status code.
 */
public class StopRequestException extends Exception {
  private static final long serialVersionUID = -538399264924068849L;

  private final int statusCode;

  public StopRequestException(int statusCode, String message) {
    super(message);
    this.statusCode = statusCode;
  }

  public StopRequestException(int statusCode, Throwable th) {
    // th must not be null, because its message is read before the cause is set.
    this(statusCode, th.getMessage());
    initCause(th);
  }

  public StopRequestException(int statusCode, String message, Throwable th) {
    this(statusCode, message);
    initCause(th);
  }

  public int getStatusCode() {
    return statusCode;
  }

  public static StopRequestException throwForStatus(int stateCode, String message)
      throws StopRequestException {
    String msg = StringDecoder.decode(new byte[] {}, 74) + stateCode + StringDecoder.decode(new byte[] {}, 55) + message;
    if(stateCode >= 400 && stateCode < 600) {
      throw new StopRequestException(stateCode, msg);
    }
    if(stateCode >= 300 && stateCode < 400) {
      throw new StopRequestException(493, msg);
    }
    throw new StopRequestException(494, msg);
  }
  public static int normalizeStatus(int statusCode) {
    if (Downloads.Impl.isStatusError(statusCode)) {
      return statusCode;
    }
    if (statusCode >= 300 && statusCode < 400) {
      return 493;
    }
    return 494;
  }

  public static int checkNetworkStatus(DownloadInfo info) {
    DownloadInfo.NetworkState sate = info.checkCanUseNetwork();
    if(sate != DownloadInfo.NetworkState.OK) {
      if(sate == DownloadInfo.NetworkState.MOBILE) {
        return 196;
      } else {
        return 195;
      }
    }
    // With fewer than 30 failures (for example 29), the recommended network type is reset to 0 and
    // 194 is returned. From 30 failures on, 495 is returned.
    if (info.getNumFailed() < 30) {
        info.setRecomNetType(0);
        return 194;
    }
    return 495;
  }
}
