/*
 * Responds to one broadcast action by pausing downloads that are still active, doing this at most
 * once while the class stays loaded. onReceive checks the action, then a static synchronized flag.
 * It sets the flag and starts a background thread, which queries the downloads provider with a
 * decoded selection and one argument. The thread then updates each row that is neither completed
 * nor manually paused. Later broadcasts return early because the flag stays set.
 */
package com.vivo.ic.dm;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.vivo.ic.VLog;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * receive shut down event
 */

public class ShutDownReceiver extends BroadcastReceiver {

  private final static String TAG = Constants.PRE_TAG + StringDecoder.decode(new byte[] {}, 192);

  /**
   * The loop reads columns 0 to 3 by position, as id, status, control and paused reason.
   */
  private static final String[] PROJECTION = new String[] {};

  private static boolean sShutDown = false;

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if(!StringDecoderAlt.decode(new byte[] {}, 151).equals(action)) {
      return;
    }
    if(isShutDown()) {
      return;
    }
    // The flag is set before the thread starts, so later broadcasts stop at the check above.
    setShutDown();
    startCleanupThread(context);
  }

  public static synchronized boolean isShutDown() {
    return sShutDown;
  }

  public static synchronized void setShutDown() {
    sShutDown = true;
  }

  public static void runCleanup(ShutDownReceiver shutDownReceiver, Context context) {
    shutDownReceiver.markDownloadsPaused(context);
  }

  private void markDownloadsPaused(Context context) {
    if(context == null) {
      return;
    }
    final ContentResolver resolver = context.getContentResolver();
    final String selection = StringDecoderAlt.decode(new byte[] {}, 146);

    Cursor cursor = null;
    try {
      cursor = resolver.query(Downloads.Impl.CONTENT_URI, PROJECTION, selection,
           new String[]{String.valueOf(200)}, null);
      // A null or empty cursor ends the method early, and the finally block still closes a
      // non-null cursor.
      if (cursor == null || cursor.getCount() <= 0) {
        return;
      }
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        long downloadId = cursor.getLong(0);
        int status = cursor.getInt(1);
        int control = cursor.getInt(2);
        int pausedReason = cursor.getInt(3);
        VLog.i(TAG, StringDecoder.decode(new byte[] {}, 184) + downloadId
        + StringDecoder.decode(new byte[] {}, 213) + control+ StringDecoder.decode(new byte[] {}, 46) + status + StringDecoder.decode(new byte[] {}, 237) + pausedReason);
        // downloads that are neither finished nor paused by the user get paused for the shutdown
        if (!Downloads.Impl.isStatusCompleted(status) &&
            !Downloads.Impl.isPausedManually(control, pausedReason)) {
          ContentValues values = new ContentValues();
          values.put(StringDecoder.decode(new byte[] {}, 181), 1);
          values.put(StringDecoderAlt.decode(new byte[] {}, 171), 193);
          values.put(StringDecoderAlt.decode(new byte[] {}, 157), 2);
          // Each row is updated through its own URI, built by appending its id to the content URI.
          resolver.update(ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, downloadId),
                      values, null, null);
        }
        cursor.moveToNext();
      }
    } catch (Exception e) {
      // Any failure, from the query or from an update, ends the loop. Rows already updated keep
      // their new values.
      VLog.w(TAG, StringDecoder.decode(new byte[] {}, 97), e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  private void startCleanupThread(final Context context) {
    // The provider work runs off the thread that called onReceive, which returns without waiting
    // for it.
    new Thread() {
      @Override
      public void run() {
        runCleanup(ShutDownReceiver.this, context);
      }
    }.start();
  }
}
