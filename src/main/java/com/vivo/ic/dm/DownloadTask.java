/*
 * Runs one download from connection to final status. execute checks the network, holds a partial
 * wake lock, and connects while following redirects so the response headers can fix the size, file
 * name and type. It then splits the file into byte-range segments, gives each one to a
 * DownloadThread on the shared executor, and blocks on a CountDownLatch. Workers report through a
 * Handler on this task's own HandlerThread: progress messages persist counters and speed, error
 * messages record a status, and finish messages count the latch down. prepareSegments must run
 * before dispatchSegments and startSegments, because it builds the handler, dispatcher, arrays and
 * latch they use. finishTask then settles status, failure count, records and temp files.
 */
package com.vivo.ic.dm;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.network.DownloadLogger;
import com.vivo.ic.dm.network.DownloadRecordHelper;
import com.vivo.ic.dm.network.HttpDownloadFactory;
import com.vivo.ic.dm.network.IHttpDownload;
import com.vivo.ic.dm.network.NetworkBinder;
import com.vivo.ic.dm.network.NetworkDispatcher;
import com.vivo.ic.dm.config.NetworkStateChecker;
import com.vivo.ic.dm.thread.DownloadExecutor;
import com.vivo.ic.dm.util.DownloadServiceHelper;
import com.vivo.ic.dm.util.DownloadUtils;
import com.vivo.ic.dm.util.FileHashUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * Each instance starts its own HandlerThread in the constructor, and both exit paths of execute
 * quit that looper, so one instance serves one run.
 */
public class DownloadTask {

	private static final String TAG = Constants.PRE_TAG + StringDecoder.decode(new byte[] {},159);
	/**
	 * Status value written into DownloadInfo on success; finishTask and isAllSegmentsComplete
	 * compare against it.
	 */
	private static final int STATUS_SUCCESS = 200;
	/**
	 * Indexed like segments: slot i holds the DownloadThread for segment i, and the slot is filled
	 * only when that segment is launched.
	 */
	private DownloadThread[] workers;
	/**
	 * 下载任务的状态
	 */
	private final DownloadInfo downloadInfo;
	/**
	 * Set through setError from the task thread or from handler messages; finishTask reads it to
	 * pick the final status and message.
	 */
	private Exception error;
	private DownloadLogger logger;
	/**
	 * Smoothed bytes per second, where 0 means no sample yet; finishTask resets it to 0 so the
	 * next run starts a fresh average.
	 */
	private long speed = 0;
	/**
	 * Minimum milliseconds between two persisted progress updates in the handler's progress case.
	 */
	private long progressGapMs;
    /**
     * 1 MiB (1,048,576 bytes); checkResponseHeaders forces a smaller file to TYPE_SINGLE.
     */
    private static final long MIN_SPLIT_BYTES = 1024 * 1024;
	/**
	 * prepareSegments uses a non-default type directly as the thread count and writes the final
	 * thread count back as the type, so TYPE_SINGLE and TYPE_MULTI also mean 1 and 2 threads.
	 */
	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_SINGLE = 1;
	public static final int TYPE_MULTI = 2;
	private NetworkDispatcher dispatcher;
	/**
	 * 是否重置连续失败次数字段
	 */
	private boolean failCountReset = false;
	/**
	 * Built by initHandler on handlerThread's looper and null until prepareSegments runs; workers
	 * and the dispatcher post to it.
	 */
	private Handler handler;
	private final Context context;
	private DownloadNotifier2 notifier;
	private HandlerThread handlerThread;
	/**
	 * Sized to threadCount; counted down once for each segment that finishes (message 1) or is
	 * already complete at launch, so await returns only when every slot is accounted for.
	 */
	private CountDownLatch latch;
	public int threadCount;
	/**
	 * First built in prepareSegments, then rebuilt in dispatchSegments with the final threadCount,
	 * because prepareSegments may drop to one thread after building it.
	 */
	private List<DownloadSegment> segments;
	/**
	 * Connection for segment 1, opened in prepareSegments as a check that the server serves a
	 * second range; dispatchSegments hands it to worker 1.
	 */
	private IHttpDownload secondaryDownload;
	/**
	 * Passed to the NetworkDispatcher; true only when config enables detection and the recommended
	 * net type is 0, and updateNetworkState can clear it before the dispatcher is built.
	 */
	private boolean detectNetwork;
	private GlobalConfigManager configManager;
	public DownloadTask(Context context, DownloadInfo info){
		this.context = context;
		this.notifier = DownloadNotifier2.getInstance();
		this.configManager = GlobalConfigManager.getInstance();
		this.downloadInfo = info;
		handlerThread = new HandlerThread(StringDecoder.decode(new byte[] {},79) + info.getId());
		handlerThread.start();
		logger = new DownloadLogger(TAG,info.getId());
		logger.logInfo(StringDecoderAlt.decode(new byte[] {},94));
		progressGapMs = GlobalConfigManager.getInstance().getDownloadProgressGapMs();
		// Read once at construction, so later config changes do not affect this task.
		detectNetwork = GlobalConfigManager.getInstance().isDetect() && info.getRecomNetType() == 0;
	}
	/**
	 * Returns true at once for a single-thread run already marked successful; otherwise a segment
	 * counts as complete only when downloadedBytes equals totalBytes, e.g. a 0..4,999,999 segment
	 * needs exactly 5,000,000 bytes.
	 */
	private boolean isAllSegmentsComplete() {
		if(isSingleThread() && this.downloadInfo.getStatus() == STATUS_SUCCESS){
			return true;
		}
		for (int index = 0; index < segmentArray.length; index++) {
			DownloadSegment worker = segmentArray[index];
			if (worker.downloadedBytes == worker.totalBytes) {
				continue;
			}
			logger.logInfo( StringDecoderAlt.decode(new byte[] {},83));
			return false;
		}
		return true;
	}
	private boolean isSingleThread() {
		return threadCount == 1;
	}
	/**
	 * Launches the segments not flagged dispatchFirst, since dispatchSegments has already launched
	 * the flagged ones; slot i of workers and segmentArray follows list index i.
	 */
	private void startSegments() throws StopRequestException {
		try {
			// The dispatcher is started before any segment is added to it.
			dispatcher.start();
			int tasks = segments.size();
			logger.logInfo(StringDecoder.decode(new byte[] {},206) + tasks);
			for (int i = 0; i < tasks; i++) {
				DownloadSegment segment = segments.get(i);
				if(segment.dispatchFirst){
					continue;
				}
				workers[i] = new DownloadThread(
						context,
						downloadInfo,
						segment,
						handler);
				segmentArray[i] = segment;

				final long currentBytes = segment.startBytes + segment.downloadedBytes;
				final long maxBytes = segment.endBytes;
				// The next byte to fetch lies past endBytes, e.g. start 0, end 99, downloaded 100
				// gives (99 - 100) + 1 = 0, so the range is done; maxBytes > 0 excludes
				// unknown-size segments, whose end is -2.
				final boolean isRangeComplete = (maxBytes - currentBytes) + 1 <= 0 && maxBytes > 0;
				if (isRangeComplete) {
					logger.logDebug( StringDecoderAlt.decode(new byte[] {},236) + segment.toString() + StringDecoder.decode(new byte[] {},66));
					// Counts the latch down for a segment that needs no worker, otherwise await
					// would wait for a finish message that never comes.
					latch.countDown();
					continue;
				}
				// Registered with the dispatcher before the worker runs; the handler's finish case
				// removes it again.
				dispatcher.addSegment(segment);
				logger.logDebug( StringDecoderAlt.decode(new byte[] {},113) + segment.toString());
				DownloadExecutor.getInstance().execute(workers[i]);
			}
		}catch(StopRequestException e){
			throw e;
		}catch(Exception e) {
			int status = 491;
			throw new StopRequestException(status,
					StringDecoderAlt.decode(new byte[] {},55) + e.getLocalizedMessage());
		}
	}
	/**
	 * Total byte count at the previous speed sample.
	 */
	public long lastCurrentBytes;

	/**
	 * Time of the previous progress update in elapsedRealtime milliseconds, starting at 0; the
	 * handler also uses it to throttle updates.
	 */
	private long lastTime;
	/**
	 * 更新进度，循环列表，累加下载值;
	 */
	private void updateCurrentBytes() {
		if(segmentArray != null){
			long progress = 0;
			for (int i = 0; i < segmentArray.length; i++) {
				DownloadSegment segment = segmentArray[i];
				if (segment == null) {
					continue;
				}
				logger.logSegmentDebug(segment.index, StringDecoder.decode(new byte[] {},192) + segment);
				progress += segment.downloadedBytes;
			}
			downloadInfo.setCurrentBytes(progress);
		}
	}
	/**
	 * 更新进度，循环列表，累加下载值;
	 */
	private void updateProgress() {
		if(segmentArray != null){
			long progress = 0;
			DownloadSegment segment = null;
			for (int i = 0; i < segmentArray.length; i++) {
				segment = segmentArray[i];
				if (segment == null) {
					continue;
				}
				logger.logSegmentDebug(segment.index, StringDecoder.decode(new byte[] {},134) + segment);
				DownloadRecordHelper.saveSegment(segment);
				progress += segment.downloadedBytes;
			}
			downloadInfo.setCurrentBytes(progress);
			
			long currentTime = SystemClock.elapsedRealtime();
			long timeInterval = currentTime - lastTime;
			
			// Bytes gained since the last sample scaled to one second, e.g. 500,000 bytes in 500
			// ms gives 1,000,000 B/s.
			long currentSpeed = (progress - lastCurrentBytes) * 1000 / timeInterval;
			if (speed == 0) {
				speed = currentSpeed;
			} else {
				// Weights the new sample by one quarter, e.g. old 600,000 and new 1,000,000 give
				// (1,800,000 + 1,000,000) / 4 = 700,000.
				speed = (speed * 3 + currentSpeed) / 4;
			}
			downloadInfo.setSpeed(speed);
			lastCurrentBytes = progress;
			lastTime = currentTime;
		}
	}

	/**
	 * Blocks the calling thread until every segment is accounted for or a step throws; in all
	 * cases the finally block settles the status and releases resources.
	 */
	public void execute() {
		// updateNetworkState returns true only when NetworkBinder finds no usable network while
		// NetworkStateChecker reports one available; that path writes status 193 and quits the
		// looper without running finishTask.
		if (updateNetworkState(context)) {
			this.downloadInfo.setUnCheckWifiError();
			updateStatus(193, this.downloadInfo.getErrorMsg());
			handlerThread.getLooper().quit();
			return;
		}
		logger.logInfo( StringDecoder.decode(new byte[] {},160) + this.downloadInfo);
		PowerManager.WakeLock wakeLock = null;
		PowerManager powerManager = (PowerManager)context.getSystemService(StringDecoder.decode(new byte[] {},158));
		try {
			checkNetwork();
			// Keeps the CPU awake while this thread waits on the latch; it is released in finally.
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
			wakeLock.acquire();
			notifier.onStart(downloadInfo);
			downloadInfo.setRequestUri(downloadInfo.getUri());
			logger.logInfo( StringDecoder.decode(new byte[] {},204) + downloadInfo.getCurrentBytes());
			// Saved bytes equal to the total means the file was complete but not marked, so the
			// status becomes success and finally still runs finishTask; with an unknown total of
			// -1 any saved bytes count as a resume.
			if(downloadInfo.getCurrentBytes() > 0){//有下载过进度
				if(downloadInfo.getCurrentBytes() == downloadInfo.getTotalBytes()){
					//说明已经下载完毕，只是没有改变状态
					downloadInfo.setStatus(STATUS_SUCCESS);
					return;
				}else{
					downloadInfo.setResume(true);
				}
			}else{
				downloadInfo.setResume(false);
			}
			// Runs before connecting, because resetDownload deletes the segment records that
			// connectWithRedirects reads to decide whether to ask for a partial response.
			this.checkResumeFile(downloadInfo);
			// Order matters: connecting sets the total size that prepareSegments and
			// dispatchSegments split, and its open connection is handed to worker 0.
			IHttpDownload networkHttp = connectWithRedirects(downloadInfo);
			prepareSegments(downloadInfo);
			dispatchSegments(networkHttp,downloadInfo.getTotalBytes());
			downloadInfo.writeToDatabase(StringDecoderAlt.decode(new byte[] {},143));
			startSegments();
			downloadInfo.writeToDatabase(StringDecoderAlt.decode(new byte[] {},169));
			
			logger.logInfo( StringDecoder.decode(new byte[] {},47));
			latch.await();
			logger.logInfo(StringDecoderAlt.decode(new byte[] {},100));
			if(latch.getCount()==0){
				// verifyDownloadedFile throws on a bad file, which lands in the
				// StopRequestException catch; if a segment is short, the segment records are saved
				// so the next run resumes.
				if (isAllSegmentsComplete() && verifyDownloadedFile(downloadInfo)) {
					markSuccess();
					logger.logInfo(StringDecoderAlt.decode(new byte[] {},169));
				} else {
					DownloadRecordHelper.saveSegments(segmentArray);
				}
			}
		}catch(StopRequestException e){
			setError(e);
		}catch (Exception e) {
			logger.logError( StringDecoder.decode(new byte[] {},224), e);
			// A non-StopRequestException is only logged by finishTask, so the 491 set here is the
			// final status.
			downloadInfo.setStatus(491);
			setError(e);
		}finally {
			// finishTask runs before the dispatcher stops and the wake lock is released, so the
			// final status is persisted first.
			finishTask();
			if (dispatcher != null) {
				dispatcher.stop();
			}

			if (wakeLock != null) {
				wakeLock.release();
			}
			handlerThread.getLooper().quit();
			logger.logInfo( StringDecoderAlt.decode(new byte[] {},214) + downloadInfo.getStatus());
		}
	}

	/**
	 * Reads size, type, ETag and file name from a 200/206 response; segment 0's saved byte count
	 * tells a fresh start (0) from a resumed partial response.
	 */
	private void checkResponseHeaders(DownloadInfo info, IHttpDownload request ) throws StopRequestException {
		logger.logDebug(StringDecoderAlt.decode(new byte[] {},142));
		String transferEncoding = request.getHeader( StringDecoder.decode(new byte[] {},13));
		String contentDisposition = request.getHeader(StringDecoder.decode(new byte[] {},115));
		if (info.getMimeType() == null) {
			info.setMimeType(DownloadUtils.normalizeMimeType(request.getHeader(StringDecoder.decode(new byte[] {},32))));
		}
		info.setETag(request.getHeader(StringDecoder.decode(new byte[] {},206)));
		String acceptRanges = request.getHeader(	StringDecoderAlt.decode(new byte[] {},245));
		long contentLength = DownloadUtils.getHeaderAsLong(request, StringDecoderAlt.decode(new byte[] {},21),	-1);
		long currentBytes = DownloadRecordHelper.getSegmentBytes(downloadInfo,
				0);
		if (currentBytes == 0) {
			long oldTotal = downloadInfo.getTotalBytes();
			String redirectUrl = info.getRedirectUrl();
			// A changed size with a redirect URL different from the stored URI switches the URI to
			// that URL and stops with 194, e.g. stored 5,000,000 bytes against 4,800,000 now.
			boolean urlChanged = contentLength > 0 && oldTotal > 0 && contentLength != oldTotal && !TextUtils.isEmpty(redirectUrl) && !info.getUri().equals(redirectUrl);
			if(urlChanged){
				info.setUri(redirectUrl);
				throw new StopRequestException(194,
						StringDecoder.decode(new byte[] {},205) + redirectUrl);
			}
			// When resuming, a size that differs from the stored total fails with 495.
			if (info.isResume()) {
				if (info.getTotalBytes() != contentLength) {
					throw new StopRequestException(495,
							StringDecoderAlt.decode(new byte[] {},210)
									+ contentLength + StringDecoderAlt.decode(new byte[] {},37)
									+ info.getTotalBytes());
				}
			}
			// Also applies to a missing size of -1, which is below the limit.
			if (contentLength < MIN_SPLIT_BYTES) {
				info.setDownloadType(TYPE_SINGLE);
				VLog.i(TAG, StringDecoder.decode(new byte[] {},226) + contentLength + StringDecoderAlt.decode(new byte[] {},119));
			}
			// A known old total that differs from a positive new length fails with 470; the
			// URL-change case above has already thrown by this point.
			if(contentLength >0 && oldTotal > 0 && contentLength != oldTotal){
				throw new StopRequestException(470,
						StringDecoderAlt.decode(new byte[] {},221)
								+ contentLength + StringDecoderAlt.decode(new byte[] {},170)
								+ info.getTotalBytes());
			}
			// May store -1 when the length header is absent, which hasKnownSize treats as unknown.
			info.setTotalBytes(contentLength);
		} else {
			long oldTotal = downloadInfo.getTotalBytes();
			String redirectUrl = info.getRedirectUrl();
			// A resumed response carries only the rest, so saved bytes plus its length must equal
			// the old total, e.g. 2,000,000 + 3,000,000 = 5,000,000 passes.
			boolean urlChanged = contentLength >0 && oldTotal > 0 && currentBytes + contentLength!= oldTotal && !TextUtils.isEmpty(redirectUrl) && !info.getUri().equals(redirectUrl);
			if(urlChanged){
				info.setUri(redirectUrl);
				throw new StopRequestException(194,
						StringDecoderAlt.decode(new byte[] {},75) + redirectUrl);
			}
		}
		if (!TextUtils.isEmpty(acceptRanges)) {
			logger.logInfo(StringDecoderAlt.decode(new byte[] {},230));
			// A value matching this fixed token turns off breakpoint support and forces a single
			// thread.
			if(acceptRanges.equalsIgnoreCase(StringDecoder.decode(new byte[] {},101))){
				logger.logInfo( StringDecoder.decode(new byte[] {},22));
				info.setSupportBreakPoint(false);
				info.setDownloadType(TYPE_SINGLE);
			}
		}
		
		// A zero length with the ranges header present but not matching its token fails with 495.
		final boolean noSizeError = contentLength == 0 && acceptRanges != null && !acceptRanges.equalsIgnoreCase(StringDecoderAlt.decode(new byte[] {},116));
		if (noSizeError) {
			throw new StopRequestException(495,
					StringDecoderAlt.decode(new byte[] {},159));
		}

		// A name is generated only when none is stored yet, from the URI, hint, headers and MIME
		// type; an IOException becomes 492.
		if (TextUtils.isEmpty( info.getFileName())) {
			try {
				info.setFileName(DownloadFileUtils.generateFileName(context, downloadInfo.getUri(),
						downloadInfo.getHint(), transferEncoding,
						contentDisposition, info.getMimeType()));
			} catch (IOException e1) {
				throw new StopRequestException(492,
						StringDecoder.decode(new byte[] {},170) + e1);
			}
		}
		if(info.getTitle() == null){
			info.setTitle(DownloadFileUtils.titleFromFileName(info.getFileName()));
		}
	}
	
	/**
	 * Picks the thread count: the stored type if not default, otherwise the configured core size,
	 * and 1 when the size is unknown or the probe on segment 1 fails.
	 */
	private void prepareSegments(DownloadInfo info) {
		initHandler();
		secondaryDownload = null;
		if (info.getDownloadType() != TYPE_DEFAULT) {
			threadCount = info.getDownloadType();
		} else {
			threadCount = configManager.getCoreSize();
		}
		if (!hasKnownSize()) {
			threadCount = 1;
		}
		segments = createSegments(downloadInfo, threadCount);
		if (threadCount != segments.size()) {
			threadCount = 1;
		}
        // The probe runs only for a fresh multi-thread start; if segments after 0 already have
        // bytes, the connection is not pre-opened.
        if (threadCount > 1 && !hasSecondaryProgress(segments)) {
            try {
				secondaryDownload = openConnection(context, info, segments.get(1));
			} catch (StopRequestException e) {
				e.printStackTrace();
				if (null != secondaryDownload) {
					secondaryDownload.close();
					secondaryDownload = null;
				}
                threadCount = 1;
            }
        }
        // Stores the final thread count as the type, so openSegmentConnection and later runs see
        // TYPE_SINGLE when it fell to 1.
        downloadInfo.setDownloadType(threadCount);
		workers = new DownloadThread[threadCount];
		segmentArray = new DownloadSegment[threadCount];
		// Arrays and latch must be sized here, before dispatchSegments and startSegments fill
		// their slots.
		latch = new CountDownLatch(threadCount);
		logger.logInfo( StringDecoder.decode(new byte[] {},39)
						+ info.getDownloadType() + StringDecoderAlt.decode(new byte[] {},12) + info.isSupportBreakPoint() + StringDecoderAlt.decode(new byte[] {},90) + threadCount);
	}
	/**
	 * Zeroes both counters of every launched segment so that no later sum or save keeps stale
	 * progress.
	 */
	private void resetSegments() {
		if(segmentArray != null){
			for (DownloadSegment segment : segmentArray) {
				if (null != segment) {
					segment.downloadedBytes = 0;
					segment.savedBytes = 0;
				}
			}
		}
	}


	/**
	 * Tries up to 7 requests, closing the previous one each time, and returns the first 200 or 206
	 * response after checkResponseHeaders accepts it; the caller owns the returned connection.
	 */
	private IHttpDownload connectWithRedirects(DownloadInfo info) throws StopRequestException {
		logger.logInfo(StringDecoder.decode(new byte[] {},39) + info.isResume());
		final int MAX_REDIRECTS = 7;
		IHttpDownload request = null;
		long currentBytes = -1;
		// Default kept if an IOException comes before any response, so the resume check in the
		// IOException catch has a value.
		String acceptRanges = StringDecoderAlt.decode(new byte[] {},10);
		try {
			String url = info.getUri();
			for (int redirectionCount = 0; redirectionCount < MAX_REDIRECTS; redirectionCount++) {
				URL obj = new URL(url);
				if(request != null){
					request.close();
				}
				request = HttpDownloadFactory.create();
				request.attachDownloadInfo(context,info, url,
						info.getRecomNetType());
				notifier.onConnect(downloadInfo);
				request.addRequestHeaders();
				currentBytes = DownloadRecordHelper.getSegmentBytes( downloadInfo, 0);
				// Segment 0's saved byte count above 0 adds a header with that offset, asking for
				// the rest of the file.
				if (currentBytes > 0) {
					request.addRequestProperty(
							StringDecoderAlt.decode(new byte[] {},217),
							StringDecoderAlt.decode(new byte[] {},1) + currentBytes + StringDecoderAlt.decode(new byte[] {},31));
				}
				request.sendRequest();
				
				int responseCode = request.getResponseCode();
				acceptRanges = request.getHeader(StringDecoderAlt.decode(new byte[] {},17));
				logger.logInfo( StringDecoderAlt.decode(new byte[] {},43) + responseCode);
				
				DownloadNotifier2.getInstance().onResponse(downloadInfo,request);
				if (responseCode == 200 || responseCode == 206) {
					VLog.i(TAG,StringDecoderAlt.decode(new byte[] {},18) + acceptRanges);
					// Resuming when the server sends no ranges header fails with 2000, which makes
					// finishTask switch to a single thread and wipe progress.
					if(currentBytes > 0 && TextUtils.isEmpty(acceptRanges)){
						throw new StopRequestException(2000, StringDecoder.decode(new byte[] {},225));
					}
					checkResponseHeaders(info,request);
					// Remembers the URL that finally answered, which checkResponseHeaders compares
					// with the URI on later runs.
					info.setRedirectUrl(url);
					logger.logInfo(StringDecoder.decode(new byte[] {},159) + info.getFileName());
					notifier.onConnected( downloadInfo);
					return request;
				}
				// A 503 with fewer than 30 failures goes to applyRetryAfter, which throws 194;
				// with 30 or more it falls to the generic error branch below.
				if (responseCode == 503
						&& downloadInfo.getNumFailed() < 30) {
					applyRetryAfter(info,request);
				}
				if (responseCode == 301
						|| responseCode == 302
						|| responseCode == 303
						|| responseCode == 307) {
					final String newUrl = request.getHeader(StringDecoder.decode(new byte[] {},134));
					if(!TextUtils.isEmpty(newUrl)){
						logger.logInfo(StringDecoderAlt.decode(new byte[] {},163) + responseCode + StringDecoderAlt.decode(new byte[] {},141) + newUrl);
						try {
							url = new URL(obj, newUrl).toString();
						} catch (Exception e) {
							logger.logError(StringDecoderAlt.decode(new byte[] {},181) + newUrl, e);
							throw new StopRequestException(495,
									StringDecoder.decode(new byte[] {},120) + newUrl);
						}
						downloadInfo.setRequestUri(url);
					}else{
						throw new StopRequestException(495,
								StringDecoderAlt.decode(new byte[] {},106));
					}
				}else{
					if(currentBytes > 0 && TextUtils.isEmpty(acceptRanges)){
						throw new StopRequestException(2000, StringDecoderAlt.decode(new byte[] {},245));
					}
					// Any other status is mapped by normalizeStatus, unless it is the
					// resume-without-ranges case.
					throw new StopRequestException(StopRequestException.normalizeStatus(responseCode),
							StringDecoderAlt.decode(new byte[] {},232) + responseCode);
				}
			}

			if(request != null){
				request.close();
				logger.logInfo( StringDecoderAlt.decode(new byte[] {},145));
			}
			// Reached after 7 redirects in a row.
			throw new StopRequestException(497,
					StringDecoder.decode(new byte[] {},150));
		} catch (StopRequestException e) {
			if(request != null){
				request.close();
			}
			throw e;
		} catch (IOException e) {
			if(request != null){
				request.close();
				logger.logInfo( StringDecoderAlt.decode(new byte[] {},168));
			}
			if(currentBytes > 0 && TextUtils.isEmpty(acceptRanges)){
				throw new StopRequestException(2000, StringDecoderAlt.decode(new byte[] {},253));
			}
			// Network IO failures take their status from checkNetworkStatus, so the outcome
			// depends on the current connectivity.
			throw new StopRequestException(StopRequestException.checkNetworkStatus(downloadInfo),
					StringDecoder.decode(new byte[] {},86)
							+ e);
		}
	}
	/**
	 * Clears the resume flag, counters and stored segment records so the next request starts at
	 * byte 0.
	 */
	private void resetDownload(DownloadInfo info) {
		info.setResume(false);
		info.setCurrentBytes(0);
		resetSegments();
		resetCurrentBytes();
		DownloadRecordHelper.deleteRecords(info.getId());
	}
	/**
	 * Only matters when resuming: a missing or zero-length cache file at the actual path resets
	 * the download, and a zero-length file is deleted first.
	 */
	private void checkResumeFile(DownloadInfo info)
			throws StopRequestException {
		logger.logDebug(StringDecoder.decode(new byte[] {},144));
		if (downloadInfo.isResume()) {
			logger.logDebug(StringDecoderAlt.decode(new byte[] {},248) + info.getFileName());
			File file = new File(info.getActualPath());
			if (file.exists()) {
				logger.logDebug(StringDecoder.decode(new byte[] {},179)
						+ info.getFileName());
				long size = file.length();//缓存大小
				if (size <= 0) {
					logger.logDebug(StringDecoderAlt.decode(new byte[] {},74)
							+ info.getFileName());
					file.delete();
					resetDownload(downloadInfo);
				} else {
					logger.logDebug( StringDecoder.decode(new byte[] {},128)
							+ size);
				}
			} else {
				logger.logInfo(StringDecoder.decode(new byte[] {},104));
				resetDownload(downloadInfo);
			}
		}
	}
	
	/**
	 * Parallel to workers; a null slot means that segment was never launched, and progress sums
	 * skip it.
	 */
	private DownloadSegment[] segmentArray;
	/**
	 * Message what 0 means progress, 1 means segment finished and 2 means error, with the
	 * DownloadSegment in obj; all run on handlerThread, so updates to counters and speed happen
	 * one at a time.
	 */
	private void initHandler() {
		handler = new Handler(handlerThread.getLooper()) {
			
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				DownloadSegment segment = (DownloadSegment)msg.obj;
				switch (msg.what) {
				case 0: // progress
					long currentTime = SystemClock.elapsedRealtime();
					// The notify time is recorded even when the update below is skipped.
					downloadInfo.setLastTime(currentTime);//更新上次通知进度时间
					final long deltaMillis = currentTime - lastTime;
					// lastTime changes only in updateProgress, so with a 500 ms gap a message 300
					// ms after the last update is dropped.
					if (deltaMillis < progressGapMs) {
						logger.logSegmentInfo(segment.index, StringDecoderAlt.decode(new byte[] {},131));
						return;
					}
					// Ignores progress after a completed status so it cannot overwrite the final
					// state.
					if(Downloads.Impl.isStatusCompleted(downloadInfo.getStatus())){
						logger.logSegmentInfo(segment.index, StringDecoder.decode(new byte[] {},185));
						return;
					}
					updateProgress();
					failCountReset = true;
					int rows = downloadInfo.writeToDatabase(StringDecoderAlt.decode(new byte[] {},204));//更新进度
					logger.logDebug( StringDecoderAlt.decode(new byte[] {},160)
							+ rows + StringDecoderAlt.decode(new byte[] {},255) + downloadInfo);
					// A write that touched no rows sets status 490 and skips the progress
					// notification.
					if(rows > 0){
						notifier.onProgress(downloadInfo, downloadInfo.getCurrentBytes(), downloadInfo.getTotalBytes(), downloadInfo.getSpeed());
					}else{//返回小于等0的数，证明数据库错误，直接停止
						downloadInfo.setStatus(490);
						downloadInfo.setErrorMsg(StringDecoder.decode(new byte[] {},244));
					}
					break;
				case 2: // error
					// An error code equal to the current status is ignored, so several segments
					// failing the same way record it once.
					if((downloadInfo.getStatus()- segment.errorCode)==0){
						VLog.i(TAG, StringDecoder.decode(new byte[] {},92) + segment.errorCode);
						return;
					}
					downloadInfo.setStatus(segment.errorCode);
					setError(segment.error);
					break;
				case 1: // segment finished
					logger.logSegmentInfo(segment.index, StringDecoderAlt.decode(new byte[] {},11) + downloadInfo);
					// The only place a running worker's segment releases the latch.
					latch.countDown();
                    dispatcher.removeSegment(segment);
					break;
				default:
					break;
				}
			}
		};
         // Rebuilt on every prepareSegments so the dispatcher posts to the current handler.
         dispatcher = new NetworkDispatcher(handler,downloadInfo,detectNetwork);
	}

	/**
	 * Looks only at segments from index 1 on, because segment 0's progress is handled by the first
	 * connection.
	 */
	private boolean hasSecondaryProgress(final List<DownloadSegment> list) {
		int tasks = list.size();
		for (int i = 1; i < tasks; i++) {
			DownloadSegment segment = list.get(i);
			if (segment.downloadedBytes > 0) {
				return true;
			}
		}
		return false;
	}

	private boolean isDownloadFinished(DownloadInfo info) {
		return info.getTotalBytes() == info.getCurrentBytes() && !Downloads.Impl.isStatusError(info.getStatus());
	}
	/**
	 * A total of -1 is the unknown-size marker.
	 */
	private boolean hasKnownSize() {
		logger.logInfo(StringDecoder.decode(new byte[] {},154)
				+ downloadInfo.getTotalBytes());
		if (downloadInfo.getTotalBytes() != -1) {
			return true;
		}
		return false;
	}
	private void markSuccess() {
		logger.logDebug( StringDecoder.decode(new byte[] {},100));
		// Locks the same DownloadInfo monitor as finishTask so status and modification time change
		// together.
		synchronized (downloadInfo) {
			downloadInfo.setStatus(STATUS_SUCCESS);
			downloadInfo.setLastMod(System.currentTimeMillis());
		}
	}
	/**
	 * Always writes to the database, but notifies only when the status actually changed.
	 */
	public void updateStatus(int status, String errorMsg) {
		int oldStatus = downloadInfo.getStatus();
		downloadInfo.setStatus(status);
		downloadInfo.writeToDatabase(errorMsg);
		if(oldStatus != status){
	        notifier.onStatusChanged(downloadInfo);
		}
	}
	/**
	 * Sets recommended net type 2 when both checks pass and 1 when both fail, and clears
	 * detectNetwork unless NetworkBinder finds a usable network while NetworkStateChecker reports
	 * none.
	 */
	private boolean updateNetworkState(Context context) {
		boolean isWifiConnected = NetworkBinder.getInstance().hasUsableNetwork(
				context);
		boolean isNetworkInvalid = NetworkStateChecker.getInstance().isAvailable(context);
		if(isWifiConnected){
			if (isNetworkInvalid) {
				downloadInfo.setRecomNetType(2);
				detectNetwork = false;
			}
		}else{
			detectNetwork = false;
			if(!isNetworkInvalid){
				downloadInfo.setRecomNetType(1);
			}
			return isNetworkInvalid;
		}
		return false;
	}
	/**
	 * Redirect limit for openConnection.
	 */
	private static final int MAX_REDIRECTS = 7;
	/**
	 * Rebuilds segments with the final thread count, reserves storage for the total, and launches
	 * segments flagged dispatchFirst: worker 1 gets the probe connection and worker 0 the already
	 * open main connection.
	 */
	private void dispatchSegments(IHttpDownload existingHttp, long totalbytes) throws StopRequestException {

		IHttpDownload firstWorkerHttp = null;
		try {
			logger.logInfo( StringDecoderAlt.decode(new byte[] {},68) + totalbytes + StringDecoder.decode(new byte[] {},173) + threadCount);
			// Several threads cannot split a non-positive size, so this fails with 491; a single
			// thread may go on with an unknown size.
			if(totalbytes <= 0 && !isSingleThread()){
				logger.logInfo( StringDecoderAlt.decode(new byte[] {},102));
				throw new StopRequestException(491, StringDecoder.decode(new byte[] {},186));
			}
			String path = configManager.getDefaultDownloadPath();
            StorageAllocator.ensureSpace(context, path, totalbytes);
			segments = createSegments(downloadInfo,
					threadCount);
			 int tasks = segments.size();
			 for(int i=0;i<tasks;i++){
				 final DownloadSegment segment = segments.get(i);
				 if(!segment.dispatchFirst){
					 continue;
				 }
				 workers[i] = new DownloadThread(
						 context,
                         downloadInfo,
                         segment,
						 handler);
				 segmentArray[i] = segment;
				 final long currentBytes = segment.startBytes + segment.downloadedBytes;
				 final long maxBytes = segment.endBytes;
				 final boolean isRangeComplete = (maxBytes - currentBytes) + 1 <= 0 && maxBytes > 0;
				 if (isRangeComplete) {
					 logger.logDebug( StringDecoderAlt.decode(new byte[] {},33) + segment.toString() + StringDecoder.decode(new byte[] {},42));
					 latch.countDown();
					 continue;
				 }

				 // A pre-opened connection is handed over only if its segment still has bytes to
				 // fetch.
				 if (i == 1 && null != secondaryDownload) {
					 workers[i].setConnection(secondaryDownload);
				 } else if (null != existingHttp && (i == 0)) {
					 logger.logDebug(StringDecoder.decode(new byte[] {},119) + segment.toString()
							 + StringDecoder.decode(new byte[] {},164) + existingHttp);
					 firstWorkerHttp = existingHttp;
					 workers[i].setConnection(firstWorkerHttp);
				 } else {
					 logger.logDebug(StringDecoder.decode(new byte[] {},38) + segment.toString());
				 }
				 DownloadExecutor.getInstance().execute(workers[i]);
			 }
		}catch(StopRequestException e){
			// Rethrown with the same code and message.
			throw new StopRequestException(e.getStatusCode(),
					e.getMessage());
		}catch(Exception e) {
			int status = 491;
			throw new StopRequestException(status,
					StringDecoderAlt.decode(new byte[] {},236) + e.getLocalizedMessage());
		}finally{
			// Release the HTTP connection if no worker took it over
			if (null == firstWorkerHttp && null != existingHttp) {
				// If worker 0 did not take the main connection, for example because segment 0 was
				// not flagged or was already complete, it is closed here.
				try {
					existingHttp.close();
				} catch (Exception ex) {
					VLog.w(TAG, StringDecoder.decode(new byte[] {},198), ex);
				}
			}
		}
	}
	private void resetCurrentBytes() {
		downloadInfo.setCurrentBytes(0);
	}
	/**
	 * MOBILE fails with 196 and any other non-OK state with 195; both go through finishTask.
	 */
	private void checkNetwork() throws StopRequestException{
		DownloadInfo.NetworkState state = downloadInfo.checkCanUseNetwork();
		if(state != DownloadInfo.NetworkState.OK){
			if(state == DownloadInfo.NetworkState.MOBILE){
				throw new StopRequestException(196,
						StringDecoder.decode(new byte[] {},157) + state.name() + StringDecoder.decode(new byte[] {},157) + downloadInfo.getAllowedNetType());
			}
			
			logger.logWarn(StringDecoderAlt.decode(new byte[] {},127) + state);
			throw new StopRequestException(195,
					StringDecoderAlt.decode(new byte[] {},10) + state.name() +StringDecoderAlt.decode(new byte[] {},240) + downloadInfo.getAllowedNetType());
		}

	}
	/**
	 * Splits the total into count ranges of segmentSize + 1 bytes, with the last taking the rest,
	 * e.g. total 10 with count 3 gives 0..3, 4..7 and 8..9; saved byte counts come from records,
	 * or from the overall current bytes when count is 1.
	 */
	private List<DownloadSegment> createSegments(DownloadInfo info, int count) {
		long totalSize = info.getTotalBytes();
		final long segmentSize = totalSize / count;
		final long[] segmentBytes = DownloadRecordHelper.loadSegmentBytes(info,count);
		if(count == 1){
			segmentBytes[0] = info.getCurrentBytes();
		}
		List<DownloadSegment> segmentList = new ArrayList<DownloadSegment>();
		long cursor = 0;
		for (int i = 0; i < count; i++) {
			DownloadSegment segment = new DownloadSegment();
			segment.downloadId = info.getId();
			segment.index = i;
			segment.startBytes = cursor;
			// With an unknown total of -1 and count 1, the end is -2 and totalBytes -1, which the
			// range-complete checks skip.
			segment.endBytes = (i == count - 1) ? totalSize - 1 : (cursor + segmentSize);
			String requestUrl = info.getRequestUri();
			if(TextUtils.isEmpty(requestUrl) ){
				requestUrl = info.getUri();
			}
			segment.url = requestUrl;
			segment.downloadedBytes = 0;
			segment.totalBytes = segment.endBytes - segment.startBytes + 1;
			segment.canResume = info.isResume();
			segment.downloadedBytes = segmentBytes[i];
			segment.savedBytes = segmentBytes[i];
			segment.netType = info.getRecomNetType();
			segmentList.add(segment);
			cursor += segmentSize + 1;
		}
		// Needs the dispatcher that initHandler created, so this cannot run before
		// prepareSegments.
		dispatcher.setSegments(segmentList);
		return segmentList;
	}

	/**
	 * Under the DownloadInfo lock, turns the stored error into a final status and failure count,
	 * then clears or keeps progress and records by status before writing and notifying.
	 */
	private void finishTask() {
		/**
		 * 对部分状态码的处理
		 */
		synchronized (this.downloadInfo) {
			//完成任务工作，更新下载状态信息
			String errorMsg = null;
			if (this.error == null) {
				logger.logDebug( StringDecoder.decode(new byte[] {},254));
			} else if (this.error instanceof StopRequestException) {
				int finalStatus = ((StopRequestException)this.error).getStatusCode();
				// Status 2000 switches the next run to a single thread, and the reset branch below
				// wipes its progress.
				if(finalStatus == 2000){
					this.downloadInfo.setDownloadType(TYPE_SINGLE);
				}
				errorMsg = this.error.getMessage();
				logger.logDebug( this.downloadInfo.getTitle()+ StringDecoder.decode(new byte[] {},185) + finalStatus + StringDecoder.decode(new byte[] {},181) +errorMsg);
				this.downloadInfo.setStatus(finalStatus);// 并未最终写数据库
				this.downloadInfo.setErrorMsg(errorMsg);
				if (failCountReset) {
					this.downloadInfo.setNumFailed(1);
				} else {
					this.downloadInfo.setNumFailed(this.downloadInfo.getNumFailed() + 1);
				}
				logger.logDebug( StringDecoderAlt.decode(new byte[] {},213)
						+ finalStatus + StringDecoderAlt.decode(new byte[] {},91) + this.downloadInfo.getNumFailed()+StringDecoder.decode(new byte[] {},131) + errorMsg+StringDecoderAlt.decode(new byte[] {},43)+failCountReset);
			} else {
				logger.logDebug( StringDecoderAlt.decode(new byte[] {},254) + this.error.getMessage());
			}
			
			speed = 0;
			downloadInfo.setSpeed(0);
			
			// 部分状态码不应该影响进度
			if (Downloads.Impl.isCancle(downloadInfo.getStatus())
					|| Downloads.Impl.isStatusByReset(this.downloadInfo.getStatus())
					|| this.downloadInfo.getStatus() == 2000) {
				resetSegments();
				resetCurrentBytes();
				DownloadRecordHelper.deleteRecords(this.downloadInfo.getId());
			} else if (Downloads.Impl.isStatusSuccess(this.downloadInfo.getStatus())) {
				updateCurrentBytes();
				DownloadRecordHelper.deleteRecords(this.downloadInfo.getId());
			} else {
				updateCurrentBytes();
			}
			// 容错
			if (this.downloadInfo.getStatus() == STATUS_SUCCESS && !hasKnownSize()) {
				this.downloadInfo.setTotalBytes(this.downloadInfo.getCurrentBytes());
			}
			// 下载完成，状态没变
			if (isDownloadFinished(this.downloadInfo)) {
				this.downloadInfo.setStatus(STATUS_SUCCESS);
			}
			logger.logDebug( StringDecoderAlt.decode(new byte[] {},47)
					+ this.downloadInfo.getStatus() + StringDecoder.decode(new byte[] {},124) + this.downloadInfo.getTotalBytes() + StringDecoderAlt.decode(new byte[] {},3)
					+ this.downloadInfo.getCurrentBytes());
			deleteTempFiles(this.downloadInfo);
			this.downloadInfo.checkSelf();

			synchronized (this.downloadInfo) {
				int rows = this.downloadInfo.writeToDatabase(StringDecoder.decode(new byte[] {},201));
				// A 2000 result sends no progress or status-changed notification.
				if (this.downloadInfo.getStatus() != 2000) {
					this.notifier.onProgress(this.downloadInfo, this.downloadInfo.getCurrentBytes(), this.downloadInfo.getTotalBytes(), speed);
					notifier.onStatusChanged(downloadInfo);
				}
				// A write result of -1 makes the service helper send an action.
				if (rows == -1) {
					DownloadServiceHelper.sendAction(context,
							StringDecoder.decode(new byte[] {},152));
				}
			}
		}
	}

	/**
	 * Deletes both the named file and the actual-path file, but only for reset-class or cancel
	 * statuses and only when a file name exists.
	 */
	private void deleteTempFiles(DownloadInfo info) {
		logger.logInfo(StringDecoderAlt.decode(new byte[] {},63));
		if(info.getFileName() == null){
			return;
		}
		if(!Downloads.Impl.isStatusByReset(info.getStatus()) && !Downloads.Impl.isCancle(info.getStatus())){
			return;
		}
		
		logger.logDebug(StringDecoderAlt.decode(new byte[] {},161)
				+ info.getFileName());
		synchronized (DownloadFileUtils.fileLock) {
			new File(info.getFileName()).delete();
			new File(info.getActualPath()).delete();
		}
	}
	/**
	 * Always throws 194; a numeric header sets the retry delay first, e.g. 10 becomes 30, plus
	 * 0..30 random seconds, times 1000, giving 30,000 to 60,000 ms, and values above 86,400 are
	 * capped.
	 */
	private void applyRetryAfter(DownloadInfo info, IHttpDownload request) throws StopRequestException {
		logger.logDebug( StringDecoder.decode(new byte[] {},198));
		String afterValue = request.getHeader(StringDecoder.decode(new byte[] {},12));
		if (afterValue != null) {
			try {
				logger.logInfo( StringDecoderAlt.decode(new byte[] {},65) + afterValue);
				int after = Integer.parseInt(afterValue);
				if (after < 0) {//非法
					after = 0;
				}else {
					if (after < 30) {//太小，修改为最小
						after = 30;
					} else if (after > 86400) {//太大，修改为最大
						after = 86400;
					}
					after += DownloadFileUtils.random.nextInt(31);//置乱
					after *= 1000;
				}
				info.setRetryAfter(after);
				logger.logInfo(StringDecoderAlt.decode(new byte[] {},107) + after);
			} catch (NumberFormatException ex) {
			}
		}
		throw new StopRequestException(194,
				StringDecoder.decode(new byte[] {},228));
	}

	/**
	 * Only records the exception; finishTask decides what it means.
	 */
	private void setError(Exception e) {
		logger.logError(StringDecoder.decode(new byte[] {},13), e);
		this.error = e;
	}
	/**
	 * Checks that the file exists (492), matches a known total (495) and matches any checksum
	 * (470), then renames it to the file name if that differs; returns true also when there is no
	 * actual path.
	 */
	private boolean verifyDownloadedFile(DownloadInfo info) throws StopRequestException {
		logger.logDebug(StringDecoder.decode(new byte[] {},112));
		if(info.getActualPath() != null){
			File downloadFile = new File(info.getActualPath());
			if ((!downloadFile.exists())) {
				throw new StopRequestException(492,
						StringDecoderAlt.decode(new byte[] {},146));
			}
			if (info.getTotalBytes() != -1 && downloadFile.length() != info.getTotalBytes()) {
				throw new StopRequestException(495,
						StringDecoder.decode(new byte[] {},183));
			}
			
			String checksum = info.getCheckSum();
			if(!TextUtils.isEmpty(checksum)){
				String real = FileHashUtils.computeHash(downloadFile);
				if(!checksum.equals(real)){
					throw new StopRequestException(470,
							StringDecoderAlt.decode(new byte[] {},92));
				}
			}
			
			final String newFileName = info.getFileName();
			if (TextUtils.isEmpty(newFileName)) {
				throw new StopRequestException(492,
						StringDecoderAlt.decode(new byte[] {},144));
			}
			try {
				// Any existing target is deleted and the rename is done under the shared file
				// lock, so other code holding that lock cannot touch the file mid-swap.
				if(!newFileName.equals(info.getActualPath())){
					File newDownloadFile = new File(newFileName);
					synchronized (DownloadFileUtils.fileLock) {
						if (newDownloadFile.exists()) {//目标文件存在，删除重命名
							newDownloadFile.delete();
						}
						downloadFile.renameTo(newDownloadFile);
					}
				}
			} catch (Exception e) {
				throw new StopRequestException(492,
						StringDecoderAlt.decode(new byte[] {},24), e);
			}
		}
		return true;
	}
	/**
	 * Opens one request for a segment; it adds a header value built from currentlyWritten and
	 * endBytes for multi-thread types, or an open-ended one only when bytes exist for single.
	 */
	private static IHttpDownload openSegmentConnection(Context context, DownloadInfo info,
			String realDownloadUrl, DownloadSegment segment) throws StopRequestException {
		IHttpDownload request = HttpDownloadFactory.create();
		request.attachDownloadInfo(context, info,
				realDownloadUrl, segment.netType);
		request.addRequestHeaders();
		request.setRequestProperty(
				StringDecoderAlt.decode(new byte[] {},173),
				StringDecoderAlt.decode(new byte[] {},9));

		// Absolute offset of the next byte, e.g. start 5,000,001 plus 1,000 downloaded gives
		// 5,001,001.
		long currentlyWritten = segment.startBytes + segment.downloadedBytes;
		if (info.getDownloadType() != DownloadTask.TYPE_SINGLE) {
			String headerField = StringDecoder.decode(new byte[] {},124) + currentlyWritten + StringDecoder.decode(new byte[] {},174) + segment.endBytes;
			request.addRequestProperty(  StringDecoder.decode(new byte[] {},78), headerField);
			VLog.i(TAG,StringDecoderAlt.decode(new byte[] {},219)
					+ segment.startBytes + StringDecoder.decode(new byte[] {},136) + segment.endBytes + StringDecoder.decode(new byte[] {},177) + currentlyWritten);
		} else if (currentlyWritten > 0) {
			String headerField = 	StringDecoderAlt.decode(new byte[] {},230) + currentlyWritten
					+ StringDecoderAlt.decode(new byte[] {},63);
			request.addRequestProperty(
					StringDecoder.decode(new byte[] {},154), headerField);
			VLog.i(TAG,StringDecoderAlt.decode(new byte[] {},249) + currentlyWritten + StringDecoder.decode(new byte[] {},89));
		}
		request.sendRequest();
		return request;
	}
	/**
	 * Follows up to 7 redirects for one segment, saving each new target in segment.url, and
	 * returns the first non-redirect response after the range check; the caller must close it.
	 */
	public static IHttpDownload openConnection(Context context, DownloadInfo info,
			DownloadSegment segment) throws StopRequestException {
		// Set the range  in our http URL
		IHttpDownload request = null;
		String realDownloadUrl = segment.url;
		for (int i = 0; i < MAX_REDIRECTS; ++i) {
			URL url;
			try {
				url = new URL(realDownloadUrl);
				// Closes the previous attempt's request before the next one, and the nulling keeps
				// the catch blocks from closing it twice.
				closeDownload(request);
				// the previous connection is closed now, so it is not closed twice on failure
				request = null;
				request = openSegmentConnection(context, info, realDownloadUrl,
						segment);
				final int responseCode = request.getResponseCode();
				VLog.i(TAG, StringDecoderAlt.decode(new byte[] {},218) + responseCode);
				// Redirect code
				if (responseCode == 301
						|| responseCode == 302
						|| responseCode == 303
						|| responseCode == 307) {
					final String newUrl = request.getHeader(StringDecoderAlt.decode(new byte[] {},221));
					if(!TextUtils.isEmpty(newUrl)){
						VLog.i(TAG, StringDecoder.decode(new byte[] {},219)
								+ responseCode + StringDecoderAlt.decode(new byte[] {},185) + newUrl);
						try {
							realDownloadUrl = new URL(url, newUrl).toString();
						} catch (Exception e) {
							String errorMsg = StringDecoder.decode(new byte[] {},28) + newUrl
									+StringDecoder.decode(new byte[] {},180) + realDownloadUrl;
							VLog.e(TAG, errorMsg, e);
							throw new StopRequestException(
									495,
									StringDecoderAlt.decode(new byte[] {},69) + newUrl);
						}
						segment.url = realDownloadUrl;
					}else{
						throw new StopRequestException(
								495,
								StringDecoder.decode(new byte[] {},77));
					}
				} else {
					// For multi-thread types, a content-range header that is empty or does not
					// match the fixed token leads to checking the two headers below; a match fails
					// with 2000.
					if (info.getDownloadType() != TYPE_SINGLE) {
						String contentRange = request
								.getHeader(StringDecoder.decode(new byte[] {},35));
						if (TextUtils.isEmpty(contentRange) || !contentRange.equalsIgnoreCase(StringDecoder.decode(new byte[] {},145))) {
							String range = request
									.getHeader(StringDecoderAlt.decode(new byte[] {},195));
							String contentLength = request
									.getHeader(StringDecoderAlt.decode(new byte[] {},19));
							VLog.i(TAG,StringDecoderAlt.decode(new byte[] {},134)
									+ range + StringDecoderAlt.decode(new byte[] {},192) + contentLength);
							if(!TextUtils.isEmpty(range) && !TextUtils.isEmpty(contentLength)){
								// A non-numeric length throws NumberFormatException, which the
								// Throwable catch rethrows after closing.
								validateContentRange(segment,contentLength, range);
							}else{
								// Missing headers cannot prove the server honoured the segment's
								// range, so this falls back with 2000.
								throw new StopRequestException(2000, StringDecoder.decode(new byte[] {},147));
							}
						}else{
							VLog.i(TAG, StringDecoder.decode(new byte[] {},195));
							throw new StopRequestException(2000, StringDecoder.decode(new byte[] {},167));
						}
					}
					return request;
				}
			} catch (IOException e) {
				closeDownload(request);
				throw new StopRequestException(StopRequestException.checkNetworkStatus(info),
						StringDecoderAlt.decode(new byte[] {},23) + e);
			} catch (Throwable t) {
				closeDownload(request);
				throw t;
			}
		}
		closeDownload(request);
		throw new StopRequestException(497,
				StringDecoderAlt.decode(new byte[] {},62));
	}

	/**
	 * Checks that the reported length is exactly the bytes left in the segment, e.g. next byte
	 * 5,001,001 and end 10,000,000 need 4,999,000, and that the first part of the range header
	 * spells those same bounds; any mismatch fails with 2000.
	 */
	private static void validateContentRange(DownloadSegment segment,
											 String contentLength,final String range) throws StopRequestException {
		long length = Long.parseLong(contentLength);
		//不支持的长度
		long currentlyWritten = segment.startBytes + segment.downloadedBytes;
		long maxBytes = segment.endBytes;
		if (length != ((maxBytes - currentlyWritten) + 1)) {
			throw new StopRequestException(2000,
					StringDecoderAlt.decode(new byte[] {},223)
							+ length);
		}
		String realRange = range.split(StringDecoderAlt.decode(new byte[] {},80))[0];
		String expectedField = StringDecoder.decode(new byte[] {},59)
				+ currentlyWritten
				+ StringDecoderAlt.decode(new byte[] {},174)
				+ maxBytes;
		if(!expectedField.equals(realRange)){
			throw new StopRequestException(2000,
					StringDecoderAlt.decode(new byte[] {},236)
							+ realRange);
		}
	}
	/**
	 * Does nothing for null, so callers may pass a request that was never opened.
	 */
	private static void closeDownload(IHttpDownload httpDownload) {
		if (null != httpDownload) {
			httpDownload.close();
			VLog.e(TAG, StringDecoderAlt.decode(new byte[] {},253));
		}
	}

}
