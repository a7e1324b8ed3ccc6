/*
 * Keeps an in-memory set of downloads in step with the downloads content provider, and starts,
 * pauses and schedules them. Content changes, start commands and client messages all go through
 * scheduleUpdate, which queues a tick on a background handler thread. Each tick runs
 * updateDownloads while holding the lock on the shared download map. updateDownloads matches
 * cursor rows against the map, caps how many UI-driven downloads stay active, starts ready work on
 * a shared executor, refreshes the notification and sets an alarm for the next action. When a tick
 * leaves work pending, a re-check is queued five minutes later; otherwise the service stops itself
 * when started, or tells bound clients it is idle.
 */
package com.vivo.ic.dm;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.config.NetworkStateChecker;
import com.vivo.ic.dm.impl.DownloadNotification;
import com.vivo.ic.dm.network.DownloadRecordHelper;
import com.vivo.ic.dm.thread.DownloadExecutor;
import com.vivo.ic.dm.util.DownloadUtils;
import com.vivo.ic.dm.util.PendingIntentFlags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * Runs either started or bound, chosen by GlobalConfigManager.isShowServiceNoti(): onBind throws
 * when it is false and onStartCommand throws when it is true.
 */
public class DownloadService extends Service {

  /**
   * Public what-codes for bound clients: clients send MSG_UPDATE to the messenger handler, and the
   * service replies with MSG_CHECK_IDLE once a tick finds nothing left to do.
   */
  public static final int MSG_UPDATE = 1;

  public static final int MSG_CHECK_IDLE = 2;

  /**
   * Private codes for the internal handler thread; they reuse the values 1 and 2 but never reach
   * the client messenger, so they don't collide with the public codes.
   */
  private static final int MSG_TICK = 1;

  private static final int MSG_STOP_CHECK = 2;

  private static final int ARG_NONE = 0;

  /**
   * Marker stored in startId while bound; handlerCallback reads it back from arg1 and then
   * notifies clients instead of calling stopSelfResult.
   */
  private static final int NO_START_ID = -1;

  /**
   * Fetched in the constructor, so every instance submits downloads to the same shared pool.
   */
  private final ExecutorService executor;

  private AlarmManager alarmManager;
  private DownloadNotification notification;
  private DownloadsObserver contentObserver;
  private HandlerThread handlerThread;
  private Handler handler;

  /**
   * Latest start id, copied into arg1 of each message when it is queued; volatile because the main
   * thread writes it and any thread calling scheduleUpdate reads it.
   */
  private volatile int startId = 0;

  private static final String LOG_TAG = Constants.PRE_TAG + StringDecoderAlt.decode(new byte[]{}, 161);

  /**
   * Shared by all instances and keyed by download row id; the handler thread changes it only while
   * holding its lock.
   */
  @SuppressLint("UseSparseArrays") private final static HashMap<Long, DownloadInfo> downloadInfoMap
      = new HashMap<Long, DownloadInfo>();

  /**
   * Downloads currently driven from the UI, in the order they were first seen; that order decides
   * which of them fit under the concurrency cap.
   */
  private final static List<DownloadInfo> uiDownloadList = new ArrayList<DownloadInfo>();

  public static final String actionName = StringDecoderAlt.decode(new byte[]{}, 218);

  /**
   * Maps each binding's own messenger to the reply messenger its client registered, so a dead
   * binding removes only its own entry.
   */
  private Map<Messenger, Messenger> clientMessengers = new ConcurrentHashMap<>();

  public DownloadService(){
    super();
    executor = DownloadExecutor.getInstance().getExecutor();
  }

  @Override public IBinder onBind(Intent intent) {
    if (!GlobalConfigManager.getInstance().isShowServiceNoti()) {
      throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, 157));
    }
    VLog.v(LOG_TAG, StringDecoder.decode(new byte[]{}, 224));
    // bound mode: clients are released through their messengers instead of stopSelfResult
    startId = NO_START_ID;
    return createBinder();
  }

  @Override public void onCreate() {
    super.onCreate();
    VLog.d(LOG_TAG, StringDecoderAlt.decode(new byte[]{}, 47));
    alarmManager = (AlarmManager) getSystemService(StringDecoder.decode(new byte[]{}, 52));
    notification = GlobalConfigManager.getInstance().getNotifier();
    VLog.d(LOG_TAG, StringDecoder.decode(new byte[]{}, 216) + notification);
    contentObserver = new DownloadsObserver();
    try {
      // notifyForDescendants is true, so changes to individual rows under the URI also trigger
      // updates; a failed registration is ignored, and updates then come only from start commands
      // and client messages.
      getContentResolver().registerContentObserver(Downloads.Impl.CONTENT_URI, true, contentObserver);
    } catch (Exception ignore) {}
    handlerThread = new HandlerThread(LOG_TAG + StringDecoder.decode(new byte[]{}, 48));
    handlerThread.start();
    // All updates run on this dedicated thread through handlerCallback, which keeps cursor work
    // off the main thread.
    handler = new Handler(handlerThread.getLooper(), handlerCallback);
    NetworkStateChecker.getInstance().startIfIdle(getApplicationContext());
    NetworkStateChecker.getAltInstance().startIfIdle(getApplicationContext());
  }

  @Override public void onDestroy() {
    try {
      getContentResolver().unregisterContentObserver(contentObserver);
    } catch (Exception unused) {
    }
    // Pending ticks and idle checks are dropped before the thread quits, so none of them runs
    // against a destroyed service.
    handler.removeCallbacksAndMessages(null);
    handlerThread.quit();
    clientMessengers.clear();
    VLog.v(LOG_TAG, StringDecoder.decode(new byte[]{}, 94));
    DownloadRecordHelper.release();
    super.onDestroy();
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    if (GlobalConfigManager.getInstance().isShowServiceNoti()) {
      throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, 91));
    }
    // Stored before scheduling so the queued tick carries this id; stopSelfResult later succeeds
    // only if no newer start arrived in the meantime.
    this.startId = startId;
    scheduleUpdate();
    return START_NOT_STICKY;
  }

  /**
   * Returns true when another check should be scheduled: the cursor was null, a row was modified
   * locally, or a UI download is still active.
   */
  private boolean updateDownloads() {
    long now = System.currentTimeMillis();
    boolean mustScheduleUpdate = false;
    // Starts with every known id; each row seen removes its own id, so whatever remains afterwards
    // was deleted from the provider.
    final ArrayList<Long> idsNoLongerInDatabase = new ArrayList<>(downloadInfoMap.keySet());
    Cursor cursor = null;
    final ContentResolver resolver = getContentResolver();
    final List<DownloadInfo> downloads = new ArrayList<>();
    try {
      cursor = resolver.query(Downloads.Impl.CONTENT_URI,
          null, null, null, StringDecoder.decode(new byte[]{}, 248));
      if (cursor == null) {
        VLog.i(LOG_TAG, StringDecoderAlt.decode(new byte[]{}, 37));
        return true;
      }
      DownloadInfo.Reader reader = new DownloadInfo.Reader(resolver, cursor);
      int idColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 233));

      while (cursor.moveToNext()) {
        final long id = cursor.getLong(idColumn);
        // id is a long, so it is boxed and List.remove(Object) removes the matching value; an int
        // here would remove by index instead.
        idsNoLongerInDatabase.remove(id);
        DownloadInfo downloadInfo = downloadInfoMap.get(id);
        if (downloadInfo != null ) {
          int oldStatus = downloadInfo.getStatus();
          // A locally modified entry keeps its own state, takes only the control column from the
          // row, and then writes itself back, so the row doesn't overwrite its changes.
          if(downloadInfo.isModify()) {
            int control = cursor.getInt(
                cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 151)));
            downloadInfo.setControl(control);
            downloadInfo.checkSelf();
            VLog.d(LOG_TAG, StringDecoderAlt.decode(new byte[]{}, 206) + downloadInfo
                + StringDecoderAlt.decode(new byte[]{}, 242));
            downloadInfo.writeToDatabase(StringDecoder.decode(new byte[]{}, 82) + downloadInfo
                + StringDecoder.decode(new byte[]{}, 233));
            mustScheduleUpdate = true;
          }else {
            updateDownloadFromDatabase(reader, downloadInfo);
            downloadInfo.checkSelf();
          }
          // Status is compared across the refresh so the notifier hears only about real
          // transitions.
          if (oldStatus != downloadInfo.getStatus()) {
            DownloadNotifier2.getInstance().onStatusChanged(downloadInfo);
          }
        } else {
          downloadInfo = createNewDownload(reader);
        }
        updateUiList(downloadInfo);
        downloads.add(downloadInfo);
      }
    } catch (Exception ex) {
      VLog.w(LOG_TAG, StringDecoder.decode(new byte[]{}, 21), ex);
      if (ex instanceof SQLiteBlobTooBigException) {
        // the table can no longer be read, so all rows are dropped
        DownloadUtils.closeQuietly(cursor);
        // Set to null after closing so the finally block doesn't close the same cursor again.
        cursor = null;
        try {
          resolver.delete(Downloads.Impl.CONTENT_URI, null, null);
        } catch (Exception deleteException) {
          deleteException.printStackTrace();
        }
      }
    } finally {
      DownloadUtils.closeQuietly(cursor);
    }
    // Runs after the cursor is closed, so stale entries are removed even when the query threw part
    // way through.
    for (Long id : idsNoLongerInDatabase) {
      removeDownload(id);
    }

    // only the first allowed number of UI downloads stay active
    int maxConcurrentDownload = GlobalConfigManager.getInstance().getConcurrentDownloadsAllowed();
    Set<DownloadInfo> toPause = new HashSet<>();
    // Example with a cap of 2 and list [A, B, C], all downloading by UI: A and B stay, and C at
    // index 2 is paused. An entry no longer downloading by UI is paused whatever its index.
    for (int i = 0, count = uiDownloadList.size(); i < count; i++) {
      DownloadInfo _info = uiDownloadList.get(i);
      if (_info == null) continue;
      boolean downloadingByUI = _info.isDownloadingByUI();
      if (downloadingByUI) mustScheduleUpdate = true;
      if (!downloadingByUI) {
        toPause.add(_info);
      } else {
        if (i >= maxConcurrentDownload) {
          toPause.add(_info);
        }
      }
    }
    uiDownloadList.removeAll(toPause);
    VLog.d(LOG_TAG, StringDecoderAlt.decode(new byte[]{}, 19) + uiDownloadList
        + StringDecoderAlt.decode(new byte[]{}, 67) + toPause);
    // Kept entries at status 190 move to 192 and are persisted; the next loop does the reverse, so
    // a download that lost its slot goes back from 192 to 190.
    for (DownloadInfo info : uiDownloadList) {
      if (info.getStatus() == 190) {
        info.setStatus(192);
        info.writeToDatabase(StringDecoder.decode(new byte[]{}, 4));
        VLog.d(LOG_TAG, info.getTitle() + StringDecoderAlt.decode(new byte[]{}, 23));
        DownloadNotifier2.getInstance().onStatusChanged(info);
      }
    }

    for (DownloadInfo _info : toPause) {
      if (_info.getStatus() == 192) {
        _info.setStatus(190);
        _info.writeToDatabase(StringDecoder.decode(new byte[]{}, 79));
        VLog.d(LOG_TAG, _info.getTitle() + StringDecoderAlt.decode(new byte[]{}, 122));
        DownloadNotifier2.getInstance().onStatusChanged(_info);
      }
    }
    // Smallest delay returned by nextActionMillis across all rows; Long.MAX_VALUE means no row
    // asked for a wake-up.
    long wakeUp = Long.MAX_VALUE;
    for (DownloadInfo info : downloads) {
      if (info == null) continue;
      info.monitorStartTime();
      // A download is told that active slots remain only if it is still in the UI list.
      boolean activeDownloadsLeft = uiDownloadList.contains(info);
      boolean started = info.startDownloadIfReady(executor, activeDownloadsLeft);
      info.startScanIfReady(getApplicationContext());
      wakeUp = Math.min(info.nextActionMillis(now), wakeUp);
      if (started) {
        VLog.d(LOG_TAG, StringDecoder.decode(new byte[]{}, 224) + info.getTitle());
      }
    }
    if (notification != null) {
      try {
        notification.updateWith(downloadInfoMap.values());
      } catch (Exception e){
        VLog.w(LOG_TAG, StringDecoderAlt.decode(new byte[]{}, 194), e);
      }
    }
    // wakeUp is a delay, so the alarm fires at now + wakeUp; for example, now = 1000 with a delay
    // of 30000 fires at 31000. Zero, negative values and the MAX_VALUE sentinel set no alarm.
    if (wakeUp > 0 && wakeUp < Long.MAX_VALUE) {
      VLog.d(LOG_TAG, StringDecoderAlt.decode(new byte[]{}, 69) + wakeUp
          + StringDecoderAlt.decode(new byte[]{}, 232));
      Intent intent = new Intent(StringDecoderAlt.decode(new byte[]{}, 132));
      intent.setClass(this, DownloadReceiver.class);
      PendingIntent pending = PendingIntent.getBroadcast(this, 0, intent,
          PendingIntentFlags.withImmutableFlag(PendingIntent.FLAG_ONE_SHOT));
      alarmManager.set(AlarmManager.RTC_WAKEUP, now + wakeUp, pending);
    }
    return mustScheduleUpdate;
  }

  /**
   * Handles both MSG_TICK and MSG_STOP_CHECK: each runs a full update under the map lock, then
   * either re-arms the idle check or releases the service.
   */
  private Handler.Callback handlerCallback = new Handler.Callback() {
    @Override public boolean handleMessage(Message msg) {
      android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
      // arg1 holds the start id captured when the message was queued, or NO_START_ID while bound.
      final int arg = msg.arg1;
      boolean scheduleLater;
      synchronized (downloadInfoMap) {
        scheduleLater = runUpdate(DownloadService.this);
      }
      // An idle check also logs the stacks of threads whose names start with a fixed prefix,
      // followed by the update result.
      if (msg.what == MSG_STOP_CHECK) {
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
          if (entry.getKey().getName().startsWith(StringDecoder.decode(new byte[]{}, 38))) {
            VLog.w(LOG_TAG, StringDecoderAlt.decode(new byte[]{}, 16) + entry.getKey().toString()
                + StringDecoderAlt.decode(new byte[]{}, 92) + Arrays.toString(entry.getValue()));
          }
        }
        VLog.w(LOG_TAG, StringDecoder.decode(new byte[]{}, 51) + scheduleLater
            + StringDecoderAlt.decode(new byte[]{}, 89));
      }
      if (scheduleLater) {
        runIdleCheck(DownloadService.this);
      } else if (arg == NO_START_ID) {
        VLog.v(LOG_TAG, StringDecoderAlt.decode(new byte[]{}, 55));
        for (Messenger clientMessenger : clientMessengers.keySet()) {
          Message hostMsg = new Message();
          hostMsg.what = MSG_CHECK_IDLE;
          try {
            Messenger messenger = clientMessengers.get(clientMessenger);
            if (messenger != null) {
              messenger.send(hostMsg);
            }
          } catch (RemoteException e) {
            e.printStackTrace();
          }
        }
        clientMessengers.clear();
      } else if (stopSelfResult(arg)) {
        VLog.v(LOG_TAG, StringDecoder.decode(new byte[]{}, 139));
        try {
          getContentResolver().unregisterContentObserver(contentObserver);
        } catch (Exception unused) {
        }
        handlerThread.quit();
      }
      return true;
    }
  };

  /**
   * Turns each change under the downloads URI into a tick; scheduleUpdate merges bursts of
   * changes.
   */
  public class DownloadsObserver extends ContentObserver {

    public DownloadsObserver() {
      // new Handler() binds to the looper of the constructing thread, which is the main thread
      // because onCreate builds the observer.
      super(new Handler());
    }

    @Override public void onChange(boolean selfChange) {
      scheduleUpdate();
    }
  }

  private static boolean runUpdate(DownloadService service) {
    return service.updateDownloads();
  }

  private static void runIdleCheck(DownloadService service) {
    service.scheduleIdleCheck();
  }

  private IBinder createBinder() {
    // Client messages are handled on the main looper, while the update itself still runs on the
    // handler thread through scheduleUpdate.
    ServiceHandler serviceHandler = new ServiceHandler(Looper.getMainLooper());
    Messenger messenger = new Messenger(serviceHandler);
    // The handler keeps its own messenger so it can use it as the key in clientMessengers.
    serviceHandler.setClientMessenger(messenger);
    IBinder binder = messenger.getBinder();
    try {
      // When the binder dies, the recipient removes this binding's entry; a failure to link is
      // only printed.
      binder.linkToDeath(new DeathRecipientListener(messenger), 0);
    } catch (RemoteException e) {
      e.printStackTrace();
    } return messenger.getBinder();
  }

  /**
   * Removing a pending MSG_STOP_CHECK first keeps at most one in the queue and restarts its
   * five-minute (300000 ms) delay.
   */
  private void scheduleIdleCheck() {
    if (handler != null) {
      // just update once
      handler.removeMessages(MSG_STOP_CHECK);
      handler.sendMessageDelayed(handler.obtainMessage(MSG_STOP_CHECK, startId, NO_START_ID), 5 * 60 * 1000L);
    }
  }

  public void scheduleUpdate() {
    if (handler != null) {
      // Removing the queued tick first merges bursts of calls into one update that carries the
      // current startId.
      handler.removeMessages(MSG_TICK);
      handler.obtainMessage(MSG_TICK, startId, NO_START_ID).sendToTarget();
    }
  }

  /**
   * Adds without duplicates, so an entry keeps the position where it first joined; leaving UI mode
   * removes it.
   */
  private void updateUiList(DownloadInfo info) {
    boolean downloadingByUI = info.isDownloadingByUI();
    if (downloadingByUI) {
      if (!uiDownloadList.contains(info)) {
        uiDownloadList.add(info);
      }
    } else {
      VLog.d(LOG_TAG, StringDecoder.decode(new byte[]{}, 232) + downloadingByUI);
      uiDownloadList.remove(info);
    }
  }

  /**
   * Reads the shared map; returns true only for a known download at status 192.
   */
  public static boolean isDownloadWaiting(long downloadId) {
    DownloadInfo downloadInfo = downloadInfoMap.get(downloadId);
    return downloadInfo != null && downloadInfo.getStatus() == 192;
  }

  private void updateDownloadFromDatabase(DownloadInfo.Reader reader, DownloadInfo info) {
    reader.updateFromDatabase(info);
  }

  private DownloadInfo createNewDownload(DownloadInfo.Reader reader) {
    DownloadInfo info = reader.newDownloadInfo(this);
    downloadInfoMap.put(info.getId(), info);
    VLog.d(LOG_TAG, StringDecoder.decode(new byte[]{}, 177) + info.getId());
    return info;
  }

  private void removeDownload(long id) {
    VLog.d(LOG_TAG, StringDecoder.decode(new byte[]{}, 1) + id);
    DownloadInfo downloadInfo = downloadInfoMap.get(id);
    if (downloadInfo != null) {
      // A removed download at status 192 is set to 490 on the object before it leaves both
      // collections.
      if (downloadInfo.getStatus() == 192) {
        downloadInfo.setStatus(490);
      }
      downloadInfoMap.remove(downloadInfo.getId());
      uiDownloadList.remove(downloadInfo);
    }
  }

  public class ServiceHandler extends Handler {

    private Messenger clientMessenger;

    public ServiceHandler(Looper looper) {
      super(looper);
    }

    public void setClientMessenger(Messenger messenger) {
      this.clientMessenger = messenger;
    }

    /**
     * MSG_UPDATE with replyTo registers or replaces this binding's reply messenger; without
     * replyTo it only triggers an update. Other codes go straight to the default handler.
     */
    @Override public void handleMessage(Message msg) {
      if (msg.what == MSG_UPDATE) {
          if (msg.replyTo != null) {
            clientMessengers.put(clientMessenger, msg.replyTo);
            VLog.d(LOG_TAG, StringDecoderAlt.decode(new byte[]{}, 137) + clientMessenger
                + StringDecoderAlt.decode(new byte[]{}, 145) + msg.replyTo
                + StringDecoderAlt.decode(new byte[]{}, 13) + clientMessengers.size());
          } else {
            VLog.d(LOG_TAG, StringDecoder.decode(new byte[]{}, 136));
          }
        scheduleUpdate();
      }
      super.handleMessage(msg);
    }
  }

  public class DeathRecipientListener implements IBinder.DeathRecipient {

    private Messenger messenger;

    public DeathRecipientListener(Messenger messenger) {
      this.messenger = messenger;
    }

    /**
     * Removes only this binding's entry; other clients stay registered.
     */
    @Override public void binderDied() {
      Messenger oldMessenger = clientMessengers.remove(messenger);
      VLog.i(LOG_TAG, StringDecoderAlt.decode(new byte[]{}, 109) + oldMessenger);
    }
  }
}
