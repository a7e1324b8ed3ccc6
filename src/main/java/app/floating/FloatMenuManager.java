/*
 * Puts a draggable floating ball over the game's activity and anchors a PopupWindow menu beside
 * it. showFloat polls every five seconds for the running activity. Once that activity's class name
 * matches the name resolved from PopupHelper, showFloatView builds the ball, wires its drag and
 * click handling, inflates the menu and shows it once invisibly so it can be measured. Shared
 * static state ties the handlers together: the offsets, the popup, the showing flag and a queue of
 * pending dismiss TimerTasks. Each time the menu opens, schedule queues a task that closes it
 * after five seconds and hides the ball. Which menu buttons appear depends on channel detection by
 * class presence, the music setting and a notice parameter.
 */
package app.floating;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.customize.views.TipHelper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.bridge.NativeBridge;
import app.bridge.sdk.SdkCore;
import app.device.DeviceUtils;
import app.bridge2.CallbackHub;
import app.codec2.ByteStringDecoder;
import app.codec2.StringDecoder;
import app.popup.PopupHelper;
import app.storage.kv.NativeLogger;
import app.storage.kv.UiThread;

/**
 * 工作逻辑： 1、有 FloatView 和 PopWindow 2、Pop 的位置点根据 FloatView 来的；
 * 3、点击 Float 出来的 Pop 关闭后，FloatView 也需要隐藏
 */

public class FloatMenuManager {
    /**
     * showFloat increments mInitTimes before this check, so only counts 1 to 9 schedule an attempt
     * and the tenth call returns at once.
     */
    private static final int MAX_INIT_TIMES = 10;// showFloat 最大重试次数

    /**
     * Holds the activity's android.R.id.content view; showFloatView posts setup onto it, and
     * initShowForSize anchors the measuring show to it.
     */
    private static View mContentView;

    private static FloatView mFloatView;
    private static PopupWindow mUnionPopWindow;
    private static View mUnionDialogView;
    private static View mBtnAgreement;// 协议

    private static View mBtnEmail;// 邮箱
    private static View mBtnMoreGame;// 更多游戏
    private static View mBtnPrivacy;// 隐私
    private static View mBtnMusic;// 音乐
    private static View mBtnNotice;// 公告

    private static ImageView mMusicImg;
    private static ImageView mAgreeImg;
    private static ImageView mPrivacyImg;
    private static ImageView mEmailImg;
    private static ImageView mMoreGameImg;
    private static ImageView mNotiveImg;

    private static TextView mAgreeTxt;
    private static TextView mPrivacyTxt;
    private static TextView mEmailTxt;
    private static TextView mMoreGameTxt;
    private static TextView mNotiveTxt;
    private static TextView mMusicTxt;

    /**
     * Set from the popup's isShowing on every drag move and cleared by dismissPopWindow; the
     * ball's click handler reads it to choose between closing and opening the menu.
     */
    private static boolean isShowingPopMenu = false;
    /**
     * Offsets passed to showAsDropDown relative to the ball; initDefaultXy sets both, and each
     * ball click recomputes only the X offset.
     */
    private static int mFloatXOff = 0;
    private static int mFloatYOff = 0;
    /**
     * Raised by initPopMenuVisible for each optional item it reveals; adjustMenuViewSize reads it
     * to shrink icons and text.
     */
    private static int mVisibleCnt = 2;// 可见的菜单项个数，初始为2

    /**
     * Converted to pixels by dip2px in initShowForSize and used for both width and height of the
     * ball.
     */
    public static int mFlotViewSize = 55;// 小球的直径（dp）
    /**
     * Added directly to pixel widths without dip2px, so the gap is 10 pixels rather than 10 dp.
     */
    private static final int mFlotViewSpace = 10;// 小球与弹框之间的间距，用于弹框偏移量计算

    /**
     * Guards showFloatView so the ball and menu are built once; it is set only after the content
     * view is found.
     */
    private static boolean showed = false;

    // 待执行的弹框消失任务，可通过 clearPopWindowDismissQeque 统一取消
    private static ConcurrentLinkedQueue<TimerTask> mPopWindowDismissQeque = new ConcurrentLinkedQueue<>();

    /**
     * Each menu opening queues a dismiss that fires 5000 ms later unless a click clears it first.
     */
    public static final long POP_WINDOW_DISMISS_TIME = 5 * 1000;
    public static final long FLOAT_VIEW_HIDDEN_TIME = 1 * 1000;
    /**
     * The ball first appears 3000 ms after setup, and firstShow opens the menu at 3000 + 1000 =
     * 4000 ms.
     */
    public static final long FIRST_SHOW_TIME = 3 * 1000;

    /**
     * One Timer thread runs every dismiss task, so those tasks execute off the UI thread.
     */
    private static Timer mTimer = new Timer();

    private static final String TAG = StringDecoder.decode(new byte[]{}, 22);

    /**
     * Runs on the Timer thread: dismissPopWindow posts its work to the UI thread, while
     * hiddenFloat2 is called directly with a 1000 ms delay.
     */
    private static TimerTask genDismissTask() {
        return new TimerTask() {
            @Override
            public void run() {
                FloatMenuManager.dismissPopWindow();
                mFloatView.hiddenFloat2(FLOAT_VIEW_HIDDEN_TIME);
            }
        };
    }

    /**
     * Counts ACTION_MOVE events rather than distance. After 10 moves since the last DOWN, isMoved
     * becomes true and stays true until the next DOWN. onTouch then returns true, which consumes
     * the following events, including the UP, so the ball's click does not fire. With only 9 moves
     * it returns false and the tap still counts as a click.
     */
    public static class DragTouchListener implements View.OnTouchListener {
        public boolean isMoved = false;// not drag
        /**
         * Despite its name, this is a count of move events within the current gesture.
         */
        public int touchSlop = 0;// 抖动
        public final int MIN_TOUCH_SLOP = 10;// 默认的最短触发距离

        /**
         * Only the enclosing class creates this listener.
         */
        private DragTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    touchSlop++;
                    if (touchSlop >= MIN_TOUCH_SLOP) {// 抖动大于阈值
                        isMoved = true;// moved
                    }// end
                    // Refreshes the shared flag while dragging so the click handler sees the
                    // popup's real state.
                    isShowingPopMenu = mUnionPopWindow.isShowing();

                    NativeLogger.log(StringDecoder.decode(new byte[]{}, 64),
                            ByteStringDecoder.decode(new byte[]{}, 50) + isShowingPopMenu);
                    break;
                case MotionEvent.ACTION_UP:
                    NativeLogger.log(ByteStringDecoder.decode(new byte[]{}, 0),
                            StringDecoder.decode(new byte[]{}, 23) + isShowingPopMenu);
                    break;

                case MotionEvent.ACTION_DOWN:
                    // Resets the move count at the start of each gesture, so one long drag does
                    // not mark later taps as drags.
                    isMoved = false;
                    touchSlop = 0;
                    NativeLogger.log(StringDecoder.decode(new byte[]{}, 29),
                            ByteStringDecoder.decode(new byte[]{}, 125) + isShowingPopMenu);
                    break;
            }
            // True consumes the event so the view's own click handling is skipped.
            return isMoved;
        }
    }

    /**
     * Returns true only if Class.forName can load the name; any Throwable, including linkage
     * errors, counts as absent.
     */
    private static boolean checkClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    private static int mCurrentChannel = 0;

    /**
     * Tests five class names in a fixed order, and the first one found gives 1001 to 1005. A
     * positive result is cached in mCurrentChannel. The -1 result is not cached, so later calls
     * probe again.
     */
    private static int checkChannel() {
        if (mCurrentChannel > 0) {
            return mCurrentChannel;
        }
        if (checkClass(StringDecoder.decode(new byte[]{}, 52))) {

            mCurrentChannel = 1001;
            return mCurrentChannel;
        }

        if (checkClass(ByteStringDecoder.decode(new byte[]{}, 78))) {

            mCurrentChannel = 1002;
            return mCurrentChannel;
        }

        if (checkClass(ByteStringDecoder.decode(new byte[]{}, 212))) {

            mCurrentChannel = 1003;
            return mCurrentChannel;
        }

        if (checkClass(ByteStringDecoder.decode(new byte[]{}, 112))) {

            mCurrentChannel = 1004;
            return mCurrentChannel;
        }

        if (checkClass(ByteStringDecoder.decode(new byte[]{}, 150))) {

            mCurrentChannel = 1005;
            return mCurrentChannel;
        }
        return -1;
    }

    private static int mInitTimes = 0;

    /**
     * Each call schedules one check 5000 ms later. Only the non-game branch calls showFloat again,
     * so a missing or finishing activity ends the polling.
     */
    public static void showFloat() {
        mInitTimes++;
        if (mInitTimes >= MAX_INIT_TIMES) {
            return;
        }// end
        UiThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                Pair<Boolean, Activity> p = getRunningActivity();
                // No retry is scheduled here.
                if (!p.first) {
                    return;
                }// end

                final Activity runningAct = p.second;

                // A different activity is in front, so another check is queued; each one also
                // counts toward MAX_INIT_TIMES.
                if (!checkGameActivity(runningAct)) {
                    NativeLogger.log(ByteStringDecoder.decode(new byte[]{}, 56),
                            StringDecoder.decode(new byte[]{}, 57));
                    showFloat();// retry
                } else {
                    showFloatView(runningAct);
                }// end
            }
        }, 5000);
    }

    /**
     * Compares the activity's fully qualified class name with PopupHelper's positive label after
     * NativeBridge resolves it, using exact, case-sensitive equality.
     */
    private static boolean checkGameActivity(Activity activity) {
        final String currentActName = activity.getClass().getName();

        final String protoGamAct = PopupHelper.getButtonCount().getPositiveLabel();
        final String resolvedGamAct = NativeBridge.getInstance().resolve(protoGamAct);
        NativeLogger.log(ByteStringDecoder.decode(new byte[]{}, 101),
                ByteStringDecoder.decode(new byte[]{}, 171) + currentActName
                + ByteStringDecoder.decode(new byte[]{}, 112) + protoGamAct
                + ByteStringDecoder.decode(new byte[]{}, 132) + resolvedGamAct);

        return currentActName.equals(resolvedGamAct);
    }// end

    /**
     * If the content view is null, returns without setting showed, so a later call can try again.
     * Inside the posted runnable, initPopWindow must run before initShowForSize, because the
     * latter shows and hides the popup and view created there.
     */
    public static void showFloatView(final Activity activity) {
        if (showed) {
            return;
        }// end

        mContentView = activity.findViewById(android.R.id.content);
        if (mContentView == null) {
            return;
        }// end
        showed = true;
        mContentView.post(new Runnable() {
            @Override
            public void run() {
                NativeLogger.log(StringDecoder.decode(new byte[]{}, 246),
                        StringDecoder.decode(new byte[]{}, 201) + activity.getClass().getName());
                // 小球
                mFloatView = new FloatView(activity);
                // Places the ball before listeners and sizes are set; the ball stays hidden until
                // firstShowFloat runs.
                mFloatView.loadFloatInitPosition();

                mFloatView.setOnTouchListener(new DragTouchListener());// 拖动
                initFloatViewOnClick();
                initPopWindow();
                initShowForSize();

                // 3 秒后显示小球
                UiThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFloatView.firstShowFloat();
                    }
                }, FIRST_SHOW_TIME);

            }
        });
    }

    /**
     * Prefers the current activity and falls back to the paused one. Returns (false, null) if
     * neither exists or the chosen one is finishing or destroyed, otherwise (true, activity).
     */
    private static Pair<Boolean, Activity> getRunningActivity() {
        Activity activity = SdkCore.getInstance().getCurrentActivity();
        if (activity == null) {
            NativeLogger.log(ByteStringDecoder.decode(new byte[]{}, 209),
                    StringDecoder.decode(new byte[]{}, 38));

            // check the paused activity
            activity = SdkCore.getInstance().getPausedActivity();
            if (activity == null) {
                NativeLogger.log(StringDecoder.decode(new byte[]{}, 85),
                        ByteStringDecoder.decode(new byte[]{}, 244));
                return new Pair<>(false, null);
            }// end
        }// end
        if (activity.isFinishing()) {
            NativeLogger.log(ByteStringDecoder.decode(new byte[]{}, 188),
                    StringDecoder.decode(new byte[]{}, 170));
            return new Pair<>(false, null);
        }// end

        // Activity.isDestroyed exists only from API 17, so older devices skip this check.
        if (Build.VERSION.SDK_INT >= 17) {
            if (activity.isDestroyed()) {
                NativeLogger.log(ByteStringDecoder.decode(new byte[]{}, 120),
                        ByteStringDecoder.decode(new byte[]{}, 229));
                return new Pair<>(false, null);
            }// end
        }// end

        if (Build.VERSION.SDK_INT >= 17) {
            if (activity.isDestroyed()) {
                NativeLogger.log(StringDecoder.decode(new byte[]{}, 109),
                        StringDecoder.decode(new byte[]{}, 52));
                return new Pair<>(false, null);
            }// end
        }// end

        return new Pair<>(true, activity);
    }// end


    /**
     * Resolves the menu layout by name through ResourceIdUtils and builds a wrap-content popup
     * around it. The final false makes the popup non-focusable, so key input stays with the game.
     * This method also schedules firstShow.
     */
    private static void initPopWindow() {
        Context context = SdkCore.getInstance().getContext();
        int layoutId = ResourceIdUtils.getLayoutId(context, StringDecoder.decode(new byte[]{}, 166));

        mUnionDialogView = LayoutInflater.from(context).inflate(layoutId, null, false);
        mUnionPopWindow = new PopupWindow(mUnionDialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Outside touches must be delivered for the interceptor below to receive ACTION_OUTSIDE.
        mUnionPopWindow.setOutsideTouchable(true);
        // 透明背景
        mUnionPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mUnionPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initView(mUnionDialogView);

        // Posted so initDefaultXy reads the menu's width and height after the view has been laid
        // out, rather than the zero values it has before layout.
        mUnionDialogView.post(new Runnable() {
            @Override
            public void run() {
                initDefaultXy();
            }
        });

        // 点击弹框外部时，延时关闭弹框并隐藏小球
        mUnionPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes the outside touch and acts 200 ms later. When the delayed runnable
                // runs, it rechecks that the ball is visible and the menu still showing, since a
                // click or timer may have closed it meanwhile.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    NativeLogger.log(ByteStringDecoder.decode(new byte[]{}, 207),
                            ByteStringDecoder.decode(new byte[]{}, 62));
                    UiThread.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            NativeLogger.log(ByteStringDecoder.decode(new byte[]{}, 247),
                                    StringDecoder.decode(new byte[]{}, 154));
                            if (!mFloatView.isHidden() && mUnionPopWindow.isShowing()) {
                                dismissPopWindow();
                                // Hides the ball after 50 ms, faster than the 1000 ms used by the
                                // click and timer paths.
                                mFloatView.hiddenFloat2(50);
                            }
                        }
                    }, 200);
                    return true;
                }
                return false;
            }
        });
        // The first automatic menu opening is queued 4000 ms from here.
        firstShow();
    }

    /**
     * showAsDropDown places the popup below the ball, so -mHeight lifts it to the ball's top and
     * the second term centres it vertically. Example with a 300x200 menu and a 150x150 ball: on
     * the right side, X = -(300+10) = -310, which puts the menu to the left of the ball. On the
     * left side, X = 150+10 = 160. Y = -150 + -(200-150)/2 = -175. Integer division truncates, so
     * a 51-pixel difference gives -25.
     */
    private static void initDefaultXy() {
        if (mFloatView.isRightFloat()) {
            NativeLogger.log(StringDecoder.decode(new byte[]{}, 97),
                    StringDecoder.decode(new byte[]{}, 198));
            mFloatXOff = -(mUnionDialogView.getWidth() + mFlotViewSpace);
        } else {
            NativeLogger.log(StringDecoder.decode(new byte[]{}, 141),
                    ByteStringDecoder.decode(new byte[]{}, 150));
            mFloatXOff = mFloatView.mWidth + mFlotViewSpace;
        }// end
        mFloatYOff = -mFloatView.mHeight + -(mUnionDialogView.getHeight() - mFloatView.getHeight()) / 2;

        NativeLogger.log(StringDecoder.decode(new byte[]{}, 244),
                ByteStringDecoder.decode(new byte[]{}, 31) + mFloatXOff
                + StringDecoder.decode(new byte[]{}, 64) + mFloatYOff
                + StringDecoder.decode(new byte[]{}, 61) + mFloatView.mWidth
                + StringDecoder.decode(new byte[]{}, 34) + mFloatView.mHeight
                + ByteStringDecoder.decode(new byte[]{}, 232) + mUnionDialogView.getWidth()
                + StringDecoder.decode(new byte[]{}, 158) + mUnionDialogView.getHeight()
                + ByteStringDecoder.decode(new byte[]{}, 78) + mFloatView.isRightFloat());
    }

    /**
     * Toggles the menu. Pending dismiss tasks are cancelled first, so an open menu is not closed
     * twice and a new one gets a full five seconds.
     */
    private static void initFloatViewOnClick() {
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeLogger.log(ByteStringDecoder.decode(new byte[]{}, 127),
                        StringDecoder.decode(new byte[]{}, 108) + isShowingPopMenu);

                clearPopWindowDismissQeque();// 清除消失计时器
                // Closing path: hides the ball after 1000 ms and returns without queueing a new
                // dismiss.
                if (isShowingPopMenu) {
                    dismissPopWindow();
                    mFloatView.hiddenFloat2(FLOAT_VIEW_HIDDEN_TIME);
                    return;
                }// end

                clearPopWindowDismissQeque();// 清除消失计时器

                // left or right float
                if (mFloatView.isRightFloat()) {
                    mFloatXOff = -(mUnionDialogView.getWidth() + mFlotViewSpace);
                    NativeLogger.log(ByteStringDecoder.decode(new byte[]{}, 32),
                            ByteStringDecoder.decode(new byte[]{}, 136) + mFloatXOff
                            + StringDecoder.decode(new byte[]{}, 100) + mFloatYOff);

                    // A hidden ball never opens the menu, though a dismiss task is still queued
                    // below.
                    if (!mFloatView.isHidden()) {
                        popMenu(mFloatXOff, mFloatYOff);
                    }
                } else {
                    mFloatXOff = mFloatView.mWidth + mFlotViewSpace;
                    NativeLogger.log(ByteStringDecoder.decode(new byte[]{}, 124),
                            StringDecoder.decode(new byte[]{}, 222) + mFloatXOff
                            + StringDecoder.decode(new byte[]{}, 66) + mFloatYOff);

                    if (!mFloatView.isHidden()) {
                        popMenu(mFloatXOff, mFloatYOff);
                    }// end
                }// end
                // Queues the five-second auto-dismiss for the menu just opened.
                schedule();
            }
        });
    }

    /**
     * Sizes the ball as a square of mFlotViewSize dp. For example, at density 3, 55 dp becomes 165
     * px.
     */
    private static void initShowForSize() {
        int viewSize = dip2px(SdkCore.getInstance().getContext(), mFlotViewSize);
        mFloatView.initFloat(viewSize, viewSize);
        mFloatView.setClickable(false);
        // Half the screen height, used as the drop-down offset for the hidden measuring show.
        int y = mFloatView.mScreenHeight / 2;

        /**
         * 先不可见地显示一次弹框以初始化其宽高，1.5 秒后再关闭
         */
        mUnionPopWindow.showAsDropDown(mContentView, 0, y);

        // INVISIBLE, unlike GONE, keeps the view in layout, so it still gets a real measured size
        // while nothing is seen.
        mUnionDialogView.setVisibility(View.INVISIBLE);

        UiThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissPopWindow();
            }
        }, 1500);
    }

    /**
     * Opens the menu 4000 ms after initPopWindow if the ball is visible by then. A dismiss task is
     * queued either way, so the ball is hidden five seconds later even when no menu opened.
     */
    private static void firstShow() {
        UiThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mFloatView.isHidden()) {
                    NativeLogger.log(ByteStringDecoder.decode(new byte[]{}, 146),
                            ByteStringDecoder.decode(new byte[]{}, 220) + mFloatXOff
                            + ByteStringDecoder.decode(new byte[]{}, 222) + mFloatYOff);

                    // 显示menu
                    popMenu(mFloatXOff, mFloatYOff);
                }// end

                schedule();
            }
        }, FIRST_SHOW_TIME + 1000);
    }

    /**
     * 弹出浮点菜单，
     *
     * @param x 相对于控件的横坐标偏移
     * @param y 相对于控件的纵坐标偏移
     */
    private static void popMenu(int x, int y) {
        // Undoes the INVISIBLE set in initShowForSize, which is still in effect on the first real
        // opening.
        mUnionDialogView.setVisibility(View.VISIBLE);

        int drawableId = ResourceIdUtils.getDrawableId(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 78));

        mUnionDialogView.setBackgroundResource(drawableId);

        // When DeviceUtils.isAndroid7 returns true, this method shows nothing and only the
        // visibility and background above change.
        if (!DeviceUtils.isAndroid7()) {
            mUnionPopWindow.showAsDropDown(mFloatView, x, y);
            // Repositions the window against the ball using the menu's measured size right after
            // showing it.
            mUnionPopWindow.update(mFloatView, x, y, mUnionDialogView.getWidth(), mUnionDialogView.getHeight());

            NativeLogger.log(StringDecoder.decode(new byte[]{}, 77),
                    StringDecoder.decode(new byte[]{}, 213) + x
                    + ByteStringDecoder.decode(new byte[]{}, 41) + y
                    + ByteStringDecoder.decode(new byte[]{}, 241) + mUnionDialogView.getWidth()
                    + ByteStringDecoder.decode(new byte[]{}, 145) + mUnionDialogView.getHeight());
        }
    }

    /**
     * Posts to the UI thread so Timer-thread callers can use it. The flag is cleared only when a
     * window was actually showing.
     */
    public static void dismissPopWindow() {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                if (mUnionPopWindow.isShowing()) {
                    mUnionPopWindow.dismiss();
                    // 标记当前菜单已关闭
                    isShowingPopMenu = false;
                }// end
            }
        });
    }

    /**
     * Returns 0 until the menu view has been laid out.
     */
    public static int getPopMenuWidth() {
        return mUnionDialogView.getWidth();
    }

    public static int getPopMenuHeight() {
        return mUnionDialogView.getHeight();
    }

    /**
     * Adds a new task without cancelling earlier ones; the ball and music handlers call
     * clearPopWindowDismissQeque first, so at most one of their tasks is pending.
     */
    private static void schedule() {
        final TimerTask task = genDismissTask();
        mPopWindowDismissQeque.add(task);
        mTimer.schedule(task, POP_WINDOW_DISMISS_TIME);
    }

    /**
     * Cancels every queued task, including ones that already ran (where cancel has no effect),
     * then empties the queue.
     */
    private static void clearPopWindowDismissQeque() {
        if (mPopWindowDismissQeque.isEmpty()) {
            return;
        }
        for (TimerTask task : mPopWindowDismissQeque) {
            if (task == null) {
                continue;
            }// end
            task.cancel();
        }// end
        mPopWindowDismissQeque.clear();
    }

    /**
     * 布局中的view和委托设置
     *
     * @param view 弹出框的view
     */
    private static void initView(View view) {
        // Every id is looked up by resource name. initPopMenuVisible must run before
        // adjustMenuViewSize, because the sizes depend on the count it computes.
        int btnAgreementId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 219));
        int btnEmailId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 93));
        int btnMoreGameId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 162));
        int btnMusicId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 78));
        int btnPrivacyId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 237));
        int btnNoticeId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 9));


        int musicImgId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 89));
        int agreeImgId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 9));
        int privacyImgId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 9));
        int emailImgId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 132));
        int moreGameImgId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 4));
        int notiveImgId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 164));

        int notiveTxtId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 154));
        int emailTxtId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 101));
        int moreGameTxtId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 37));
        int privacyTxtId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 17));
        int agreeTxtId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 126));
        int musicTxtId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 129));

        mBtnAgreement = view.findViewById(btnAgreementId);

        mBtnEmail = view.findViewById(btnEmailId);
        mBtnMoreGame = view.findViewById(btnMoreGameId);
        mBtnPrivacy = view.findViewById(btnPrivacyId);
        mBtnMusic = view.findViewById(btnMusicId);
        mBtnNotice = view.findViewById(btnNoticeId);

        mMusicImg = (ImageView) view.findViewById(musicImgId);
        mAgreeImg = (ImageView) view.findViewById(agreeImgId);
        mPrivacyImg = (ImageView) view.findViewById(privacyImgId);
        mEmailImg = (ImageView) view.findViewById(emailImgId);
        mMoreGameImg = (ImageView) view.findViewById(moreGameImgId);
        mNotiveImg = (ImageView) view.findViewById(notiveImgId);

        mAgreeTxt = (TextView) view.findViewById(agreeTxtId);
        mPrivacyTxt = (TextView) view.findViewById(privacyTxtId);
        mEmailTxt = (TextView) view.findViewById(emailTxtId);
        mMoreGameTxt = (TextView) view.findViewById(moreGameTxtId);
        mNotiveTxt = (TextView) view.findViewById(notiveTxtId);
        mMusicTxt = (TextView) view.findViewById(musicTxtId);


        initPopMenuVisible();
        adjustMenuViewSize();

        // Closes the menu first so the agreement screen is not covered by it.
        mBtnAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                CallbackHub.getInstance().openUserAgreement();
            }
        });

        // Keeps the menu open by restarting the five-second timer, then lets BgMusicManager toggle
        // music. The callback updates the label and icon to match the new state.
        mBtnMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearPopWindowDismissQeque();
                schedule();
                BgMusicManager.openMusicSw(new BgMusicManager.MusicCallback() {
                    @Override
                    public void onMusic(boolean is_open_music) {
                        if (is_open_music) {
                            mMusicTxt.setText(StringDecoder.decode(new byte[]{}, 6));
                            mMusicImg.setImageResource(ResourceIdUtils.getDrawableId(SdkCore.getInstance().getContext(),
                                    StringDecoder.decode(new byte[]{}, 202)));
                        } else {
                            mMusicTxt.setText(StringDecoder.decode(new byte[]{}, 94));
                            mMusicImg.setImageResource(ResourceIdUtils.getDrawableId(SdkCore.getInstance().getContext(),
                                    StringDecoder.decode(new byte[]{}, 160)));

                        }
                    }
                });
            }
        });

        // Uses the second config value when it is non-empty, otherwise the first, and falls back
        // to a fixed string when both are empty. The result is shown in a tip over the current
        // activity.
        mBtnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                String email = CallbackHub.getInstance().getConfigVigameValue(StringDecoder.decode(new byte[]{}, 177));
                String email1 = CallbackHub.getInstance().getConfigVigameValue(StringDecoder.decode(new byte[]{}, 158));
                if(!TextUtils.isEmpty(email1)){
                    email =  email1;
                }
                if (TextUtils.isEmpty(email)) {
                    email = StringDecoder.decode(new byte[]{}, 86);
                }
                new TipHelper(SdkCore.getInstance().getCurrentActivity()).showTip2(ByteStringDecoder.decode(new byte[]{}, 113), email);
            }
        });
        mBtnMoreGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                CallbackHub.getInstance().openMoreGame();
            }
        });
        mBtnPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                CallbackHub.getInstance().openPrivacyPolicy();
            }
        });

        // Closes the menu, then shows the notice dialog on the current activity.
        mBtnNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                showNoticeDialog(SdkCore.getInstance().getCurrentActivity());
            }
        });
    }

    /**
     * 初始化菜单的可见性
     */
    private static void initPopMenuVisible() {
        // Channel 1001 reveals email and more-games (+2), channel 1002 reveals email only (+1),
        // and other channels add nothing here. Music and notice add one each when enabled.
        // Example: channel 1001 with music and notice gives 2+2+1+1 = 6 visible items.
        int channel = checkChannel();
        if (channel == 1001) {
            mBtnEmail.setVisibility(View.VISIBLE);
            mBtnMoreGame.setVisibility(View.VISIBLE);
            mVisibleCnt += 2;
        } else if (channel == 1002) {
            mVisibleCnt += 1;
            mBtnEmail.setVisibility(View.VISIBLE);
        }// end

        if (BgMusicManager.openBgMusic()) {
            mVisibleCnt += 1;
            mBtnMusic.setVisibility(View.VISIBLE);
        }// end

        if (isShowNotice()) {
            mVisibleCnt += 1;
            mBtnNotice.setVisibility(View.VISIBLE);
        }// end
    }// end

    /**
     * 根据当前显示的菜单数量，适当的调整各个菜单view的大小
     */
    private static void adjustMenuViewSize() {
        // The margin value is used as the icon side in dp. Five or more items give 18 dp icons and
        // size-7 text, four items give 22 and 10, and fewer keep 25 and 12.
        int margin = 25;
        int fontSize = 12;

        if (mVisibleCnt >= 5) {
            margin = 18;
            fontSize = 7;
        } else if (mVisibleCnt >= 4) {
            margin = 22;
            fontSize = 10;
        }


        // The same square size is applied to all six icons, visible or not.
        int size = dip2px(SdkCore.getInstance().getContext(), margin);


        ViewGroup.LayoutParams params = mMusicImg.getLayoutParams();
        params.width = size;
        params.height = size;
        mMusicImg.setLayoutParams(params);

        params = mAgreeImg.getLayoutParams();
        params.width = size;
        params.height = size;
        mAgreeImg.setLayoutParams(params);

        params = mPrivacyImg.getLayoutParams();
        params.width = size;
        params.height = size;
        mPrivacyImg.setLayoutParams(params);

        params = mEmailImg.getLayoutParams();
        params.width = size;
        params.height = size;
        mEmailImg.setLayoutParams(params);

        params = mMoreGameImg.getLayoutParams();
        params.width = size;
        params.height = size;
        mMoreGameImg.setLayoutParams(params);

        params = mNotiveImg.getLayoutParams();
        params.width = size;
        params.height = size;
        mNotiveImg.setLayoutParams(params);

        // Uses the int-argument overload of setTextSize, which takes scaled-pixel units.
        mAgreeTxt.setTextSize(fontSize);
        mPrivacyTxt.setTextSize(fontSize);
        mEmailTxt.setTextSize(fontSize);
        mMoreGameTxt.setTextSize(fontSize);
        mNotiveTxt.setTextSize(fontSize);
        mMusicTxt.setTextSize(fontSize);
    }// end

    /**
     * True only when the PopupHelper parameter is non-empty and equals a fixed string, ignoring
     * case.
     */
    public static boolean isShowNotice() {
        String actionExecuted = PopupHelper.getButtonCount().getParam(StringDecoder.decode(new byte[]{}, 218));
        return !TextUtils.isEmpty(actionExecuted) && actionExecuted.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 76));
    }

    //公告弹框
    private static void showNoticeDialog(Activity activity) {
        int styleId = ResourceIdUtils.getStyleId(SdkCore.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 174));
        int btnId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 79));

        int layoutId = ResourceIdUtils.getLayoutId(activity, ByteStringDecoder.decode(new byte[]{}, 104));

        NativeLogger.log(StringDecoder.decode(new byte[]{}, 195),
                ByteStringDecoder.decode(new byte[]{}, 33)+styleId
                + ByteStringDecoder.decode(new byte[]{}, 155)+layoutId
                + ByteStringDecoder.decode(new byte[]{}, 48)+btnId);

        final  Dialog noticeDialog = new Dialog(activity,styleId);

        View contentView = LayoutInflater.from(activity).inflate(layoutId, null);

        TextView btnTxt = (TextView) contentView.findViewById(btnId);
        btnTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(noticeDialog.isShowing()){
                    noticeDialog.dismiss();
                }
            }
        });
        noticeDialog.setContentView(contentView);
        noticeDialog.setCancelable(false);
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();
        // 对话框宽度为屏幕宽度的 90%，高度自适应
        Window window = noticeDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is set through the window attributes after show(). Example: a 1080-pixel-wide
        // screen gives 972 pixels.
        lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel. Example: 55 dp at density 2.75
     * gives 151.25 + 0.5 = 151.75, which becomes 151.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


}
