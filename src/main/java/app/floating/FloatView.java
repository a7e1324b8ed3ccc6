/*
 * Shows a draggable floating icon in its own window through WindowManager and keeps it against a
 * side edge of the screen. Touches go through dispatchTouchEvent: a press cancels pending hide
 * tasks and pulls the icon fully on screen, a move past the slop drags the window within clamped
 * bounds, and a release after a drag animates the window to the nearer side edge and queues a hide
 * five seconds later. Hiding moves the window half off screen and tilts the icon. Timer tasks run
 * off the UI thread and post their work back through UiThread. initFloat must run before any
 * method that reads mFloatLayoutParams.
 */
package app.floating;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.bridge.sdk.SdkCore;
import app.device.DeviceUtils;
import app.popup.PopupHelper;
import app.storage.kv.NativeLogger;
import app.storage.kv.UiThread;
import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class FloatView extends RelativeLayout {
    public WindowManager mWindowManager;
    public WindowManager.LayoutParams mFloatLayoutParams;
    private ImageView mFloatIcon;
    // float size
    private final static int DEFAULT_FLOAT_SIZE = 150;
    /**
     * Pixel margin on every side of the icon inside this layout, so the window's measured size is
     * the icon size plus 30 on each axis.
     */
    private final static int FLOAT_ICON_MARGIN = 15;
    /**
     * Horizontal start value: -1 means the left edge, 1 means the right edge, any other positive
     * value is a literal x, and anything else falls back to 0.
     */
    private int mFloatDirectionX = -1;
    /**
     * Vertical start value read by getFloatPosition: 1 and -1 mean fractions of the screen height,
     * 0 means the middle, other positive values are a literal y.
     */
    private int mFloatDirectionY = 1;
    private static final String KEY_FLOAT_DIRECTION = StringDecoder.decode(new byte[]{}, 10);
    public int mScreenWidth;
    public int mScreenHeight;
    public int mWidth;
    public int mHeight;
    // 是否拖动事件
    private boolean isDrag = false;
    /**
     * Pixels of movement on either axis before a press counts as a drag.
     */
    private int mTouchSlop = 5;
    private int mStartX;
    private int mStartY;

    /**
     * Raw x of the last touch. It stays -1 until the first touch, and while it is -1 isRightFloat
     * uses the window x instead.
     */
    private float xInScreen = -1;
    /**
     * Touch offset inside the view at press time. A drag subtracts it from the raw position so the
     * icon stays under the finger.
     */
    public float yInView;
    private float xInView;

    /**
     * Becomes true on the first frame of the edge-snap animation and is cleared on every down and
     * move; the delayed hide task only hides while it is true.
     */
    private boolean isWelt = true;


    private int mWeltMoveDistance = 0;
    private int mStatusBarHeight;

    private static final String TAG = StringDecoder.decode(new byte[]{}, 153);

    public FloatView(Context context) {
        this(context, null);
    }

    public FloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // getStatusBarHeight returns 0 when the resource is missing, so 100 px is used instead.
        mStatusBarHeight = getStatusBarHeight();
        if (mStatusBarHeight <= 0) {
            mStatusBarHeight = 100;
        }
        Pair screenSize = DeviceUtils.getPhysicalScreenSize(context);
        mScreenWidth = (Integer) screenSize.first;
        mScreenHeight = (Integer) screenSize.second;
        // In landscape with a full-screen host activity, the status bar height is added to the
        // width. For example, 2200 px becomes 2300 px with a 100 px bar; the right-edge formulas
        // subtract it again.
        if (isHiddenStatusBar(SdkCore.getInstance().getActivity()) && isLandscape()) {
            mScreenWidth += mStatusBarHeight;
        }
        NativeLogger.log(StringDecoderAlt.decode(new byte[]{}, 30),
                StringDecoder.decode(new byte[]{}, 122) + mScreenWidth + StringDecoder.decode(new byte[]{}, 149)
                        + mScreenHeight + StringDecoder.decode(new byte[]{}, 29) + mStatusBarHeight);
        //  获取WindowManager
        mWindowManager = (WindowManager) getContext().getSystemService(StringDecoder.decode(new byte[]{}, 235));
        setClickable(true);
        mFloatIcon = new ImageView(context);
        mFloatIcon.setImageResource(ResourceIdUtils.getDrawableId(SdkCore.getInstance().getContext(),
                StringDecoder.decode(new byte[]{}, 167)));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN);
        addView(mFloatIcon, layoutParams);
    }

    // 拖动逻辑
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Handled in dispatch rather than onTouchEvent so this view sees every event before its
        // child. The event is still passed to super at the end, so clicks keep working.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Resetting isMove lets hiddenFloat run again later. Clearing isWelt means a hide
                // can only follow a new snap animation.
                isMove = false;
                isWelt = false;
                mStartX = (int) event.getRawX();
                mStartY = (int) event.getRawY();
                yInView = event.getY();
                xInView = event.getX();
                xInScreen = event.getRawX();
                NativeLogger.log(StringDecoder.decode(new byte[]{}, 53),
                        StringDecoder.decode(new byte[]{}, 237) + event.getRawX()
                                + StringDecoder.decode(new byte[]{}, 118) + event.getRawY()
                                + StringDecoder.decode(new byte[]{}, 219) + event.getX()
                                + StringDecoder.decode(new byte[]{}, 39) + event.getY());
                // 按下时取消待执行的隐藏任务并恢复图标
                clearHiddenQeque();
                restFloatStatus();
                break;
            case MotionEvent.ACTION_MOVE:
                isWelt = false;
                int deltaX = (int) event.getRawX() - mStartX;
                int deltaY = (int) event.getRawY() - mStartY;
                // 超过滑动阈值才算拖动
                if (Math.abs(deltaX) > mTouchSlop || Math.abs(deltaY) > mTouchSlop) {
                    // Once set, isDrag stays true for the rest of the gesture, even if the finger
                    // comes back within the slop.
                    isDrag = true;
                    isMove = true;
                    FloatMenuManager.dismissPopWindow();
                }

                NativeLogger.log(StringDecoder.decode(new byte[]{}, 213),
                        StringDecoder.decode(new byte[]{}, 238) + isDrag
                                + StringDecoderAlt.decode(new byte[]{}, 159) + event.getRawX()
                                + StringDecoder.decode(new byte[]{}, 6) + event.getRawY()
                                + StringDecoderAlt.decode(new byte[]{}, 227) + event.getX()
                                + StringDecoder.decode(new byte[]{}, 229) + event.getY());
                // layoutUpDate does nothing until isDrag is set, so before the slop is passed the
                // unchanged params are applied again.
                layoutUpDate(event);
                updateViewLayout(mFloatLayoutParams);
                xInScreen = event.getRawX();
                // The down handler already popped the icon out through restFloatStatus, so a
                // moving icon is never in the hidden state.
                mHidden = false;
                break;
            case MotionEvent.ACTION_UP:
                isMove = false;
                xInScreen = event.getRawX();
                // Only a real drag snaps to an edge. A tap leaves the window where popFloat placed
                // it on the down event.
                if (isDrag) {
                    // 松手后贴边
                    startAnim();
                    isDrag = false;
                }
                NativeLogger.log(StringDecoderAlt.decode(new byte[]{}, 89),
                        StringDecoderAlt.decode(new byte[]{}, 73) + event.getRawX()
                                + StringDecoder.decode(new byte[]{}, 165) + event.getRawY()
                                + StringDecoderAlt.decode(new byte[]{}, 22) + event.getX()
                                + StringDecoder.decode(new byte[]{}, 36) + event.getY());
                // Every release queues a hide in 5000 ms. It only acts if isWelt is true, so after
                // a plain tap with no snap animation the icon stays shown.
                TimerTask task = genHiddenTask1();
                mHiddenTaskQeque.add(task);
                mTimer.schedule(task, 5000);
                break;
        }

        // 事件始终交给父类继续分发，子 view 仍可收到点击
        return super.dispatchTouchEvent(event);
    }

    /**
     * The queue is static, so this cancels pending hide tasks queued by any instance. cancel does
     * not stop a task whose run has already begun.
     */
    private static void clearHiddenQeque() {
        if (mHiddenTaskQeque.isEmpty()) {
            return;
        }
        for (TimerTask timerTask : mHiddenTaskQeque) {
            if (timerTask != null) {
                timerTask.cancel();
            }
        }
        mHiddenTaskQeque.clear();
    }

    /**
     * Shared by all instances and filled from touch handling and hiddenFloat2. Tasks that have
     * fired stay in the queue until the next clear.
     */
    private static ConcurrentLinkedQueue<TimerTask> mHiddenTaskQeque = new ConcurrentLinkedQueue<TimerTask>();

    /**
     * Runs on the Timer thread, reads isWelt and mHidden there, and posts hiddenFloat to the UI
     * thread only when the icon is snapped and not yet hidden.
     */
    private TimerTask genHiddenTask1() {
        return new TimerTask() {
            @Override
            public void run() {
                NativeLogger.log(StringDecoderAlt.decode(new byte[]{}, 136),
                        StringDecoderAlt.decode(new byte[]{}, 143));
                NativeLogger.log(StringDecoderAlt.decode(new byte[]{}, 111),
                        StringDecoderAlt.decode(new byte[]{}, 182) + isWelt
                                + StringDecoderAlt.decode(new byte[]{}, 176) + isRightFloat()
                                + StringDecoderAlt.decode(new byte[]{}, 50) + mHidden);

                if (isWelt && !mHidden) {
                    // 要在ui线程做
                    UiThread.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hiddenFloat();
                        }
                    });
                }

            }
        };
    }

    /**
     * Same as genHiddenTask1 without the isWelt and mHidden check; hiddenFloat's own guard still
     * applies.
     */
    private TimerTask genHiddenTask2() {
        return new TimerTask() {
            @Override
            public void run() {
                NativeLogger.log(StringDecoderAlt.decode(new byte[]{}, 93),
                        StringDecoder.decode(new byte[]{}, 94));
                UiThread.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hiddenFloat();
                    }
                });

            }
        };
    }

    /**
     * @method 获取状态栏的高度
     */
    private int getStatusBarHeight() {
        // Stays 0 when the identifier lookup returns no id; the constructor replaces 0 with 100.
        int result = 0;
        // 获取状态栏高度的资源id
        int resourceId = getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 129),
                StringDecoder.decode(new byte[]{}, 136), StringDecoderAlt.decode(new byte[]{}, 239));
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Cached window content size. It is 0 until the first layout pass, so right-edge positions
        // computed before then equal the full screen width.
        mWidth = getWidth();
        mHeight = getHeight();
    }

    /**
     * Builds the window params and adds this view as a window. Not focusable keeps key input with
     * the app, not touch modal lets outside touches reach windows behind, and no-limits allows the
     * negative x used when hidden. The window type and format are passed as raw ints.
     */
    public void initFloat(int lpWidth, int lpHeight) {
        // 悬浮球所在地区域
        mFloatLayoutParams = new WindowManager.LayoutParams(lpWidth, lpHeight, 1000,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, 1);

        // Start|top gravity makes x and y offsets from the top-left corner, which every position
        // formula here assumes.
        mFloatLayoutParams.gravity = Gravity.START | Gravity.TOP;

        Pair<Integer, Integer> position = getFloatPosition();
        mFloatLayoutParams.x = position.first;
        mFloatLayoutParams.y = position.second;

        //  添加mFloatLayout
        mWindowManager.addView(this, mFloatLayoutParams);

        // Posted so it runs after the window is added. The view is placed but stays invisible
        // until firstShowFloat.
        post(new Runnable() {
            @Override
            public void run() {
                NativeLogger.log(StringDecoder.decode(new byte[]{}, 87),
                        StringDecoder.decode(new byte[]{}, 246));
                // 刚开始不显示，先把位置放好
                setVisibility(View.INVISIBLE);
            }
        });

    }


    private boolean isHiddenStatusBar(Activity activity) {
        // A missing activity counts as a visible status bar.
        if (activity == null) {
            return false;
        }

        View decorView = activity.getWindow().getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // 全屏标志位表示状态栏已隐藏
        if ((systemUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN) {
            return true;
        } else {
            return false;
        }
    }

    private void restFloatStatus() {
        // Undoes the hidden look (alpha and tilt) around the icon centre, then popFloat brings the
        // window back to its edge.
        mFloatIcon.setAlpha(1.0f);

        // 原点
        mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2.0f);
        mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2.0f);
        mFloatIcon.setRotation(0);

        NativeLogger.log(StringDecoder.decode(new byte[]{}, 17),
                StringDecoderAlt.decode(new byte[]{}, 252) + mHidden + StringDecoder.decode(new byte[]{}, 239) +
                        isRightFloat()

        );
        popFloat();

    }

    private void startAnim() {
        ValueAnimator animator;
        // The nearer edge is chosen from the window's left x. With width 1080 and x 600 the icon
        // goes right, to 1080 minus mWidth; with x 400 it goes to 0.
        if (mFloatLayoutParams.x < mScreenWidth / 2) {
            mWeltMoveDistance = 0;

            NativeLogger.log(StringDecoder.decode(new byte[]{}, 118),
                    StringDecoder.decode(new byte[]{}, 21) + mWeltMoveDistance);
            animator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        } else {
            if (isLandscape()) {
                // In landscape the status bar height is subtracted, matching the width enlargement
                // made in the constructor.
                mWeltMoveDistance = mScreenWidth - mWidth - mStatusBarHeight;
            } else {
                mWeltMoveDistance = mScreenWidth - mWidth;
            }

            NativeLogger.log(StringDecoderAlt.decode(new byte[]{}, 117),
                    StringDecoder.decode(new byte[]{}, 214) + mWeltMoveDistance);
            animator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        }

        // For 200 ms, each frame writes the animated x into the params and pushes a layout update.
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Setting this on the first frame is what lets the 5-second hide task act after a
                // drag.
                isWelt = true;
                mFloatLayoutParams.x = (Integer) animation.getAnimatedValue();
                updateViewLayout(mFloatLayoutParams);
            }
        });
        animator.start();
    }

    /**
     * Computes the initial position from the direction fields. For a 2000 px tall portrait screen:
     * Y 1 gives 200, Y -1 gives 1800, and Y 0 gives 1000. In landscape, Y 1 adds the status bar
     * height and Y -1 uses 80% instead of 90%.
     */
    public Pair<Integer, Integer> getFloatPosition() {
        NativeLogger.log(StringDecoderAlt.decode(new byte[]{}, 172),
                StringDecoderAlt.decode(new byte[]{}, 45) + mFloatDirectionX + StringDecoder.decode(new byte[]{}, 77)
                        + mFloatDirectionY);

        int x = 0;
        int y = 0;
        if (mFloatDirectionX == -1) {
            x = 0;
        } else if (mFloatDirectionX == 1) {
            x = mScreenWidth - mWidth;
        } else if (mFloatDirectionX > 0) {
            x = mFloatDirectionX;
        } else {
            x = 0;
        }


        if (mFloatDirectionY == 1) {
            y = (int) (0.1 * mScreenHeight);
            if (isLandscape()) {
                y = y + mStatusBarHeight;
            }
        } else if (mFloatDirectionY == -1) {
            y = (int) (0.9 * mScreenHeight);
            if (isLandscape()) {
                y = (int) (0.8 * mScreenHeight);
            }
        } else if (mFloatDirectionY == 0) {
            y = (int) (0.5 * mScreenHeight);
        } else if (mFloatDirectionY <= 0) {
            y = (int) (0.1 * mScreenHeight);
        } else {
            y = mFloatDirectionY;
        }

        NativeLogger.log(StringDecoder.decode(new byte[]{}, 49),
                StringDecoderAlt.decode(new byte[]{}, 5) + x + StringDecoderAlt.decode(new byte[]{}, 168) + y);
        return new Pair<>(x, y);
    }

    /**
     * True while a gesture is past the slop. hiddenFloat refuses to run while it is set.
     */
    private boolean isMove = false;

    public boolean isHidden() {
        return mHidden;
    }

    //默认是false
    private boolean mHidden = false;
    /**
     * One Timer thread per instance runs all scheduled hide tasks.
     */
    private Timer mTimer = new Timer();

    // 隐藏：图标移出半个身子并旋转
    private void hiddenFloat() {
        NativeLogger.log(StringDecoder.decode(new byte[]{}, 86),
                StringDecoderAlt.decode(new byte[]{}, 215) + isMove + StringDecoderAlt.decode(new byte[]{}, 195)
                        + mHidden);
        // Returns early during a drag, and when already hidden, so repeated timers cannot shift
        // the window twice.
        if (isMove || mHidden) {
            return;
        }

        NativeLogger.log(StringDecoderAlt.decode(new byte[]{}, 125),
                StringDecoder.decode(new byte[]{}, 129) + mWidth + StringDecoder.decode(new byte[]{}, 132)
                        + mWidth / 2);

        // 隐藏pop menu
        FloatMenuManager.dismissPopWindow();
        mFloatIcon.setAlpha(0.8f);

        // Set before moving the window, so a second queued call returns at the guard.
        mHidden = true;
        if (isRightFloat()) {
            mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2.0f);
            mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2.0f);
            mFloatIcon.setRotation(-45);
            if (isLandscape()) {
                // Leaves half the window on screen. For portrait width 1080 and mWidth 180, x
                // becomes 990.
                mFloatLayoutParams.x = mScreenWidth - mWidth / 2 - mStatusBarHeight;
            } else {
                mFloatLayoutParams.x = mScreenWidth - mWidth / 2;
            }

            NativeLogger.log(StringDecoder.decode(new byte[]{}, 22),
                    StringDecoder.decode(new byte[]{}, 159) + mFloatLayoutParams.x +
                            StringDecoderAlt.decode(new byte[]{}, 25)
                            + mFloatLayoutParams.y

            );
            updateViewLayout(mFloatLayoutParams);
        } else {
            mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2.0f);
            mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2.0f);
            mFloatIcon.setRotation(45);
            // With mWidth 180 this gives x -90. The no-limits flag set in initFloat is what allows
            // a negative window x.
            mFloatLayoutParams.x = -(mWidth / 2);
            NativeLogger.log(StringDecoder.decode(new byte[]{}, 41),
                    StringDecoderAlt.decode(new byte[]{}, 167)
                            + mFloatLayoutParams.x
                            + StringDecoderAlt.decode(new byte[]{}, 91)
                            + mFloatLayoutParams.y

            );
            updateViewLayout(mFloatLayoutParams);
        }
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    /**
     * @method 更新图标状态
     */
    public void firstShowFloat() {
        // Shows the window, swaps in the displayed icon image, and recomputes the position from
        // the direction fields. loadFloatInitPosition must run before this for a saved position to
        // apply.
        setVisibility(VISIBLE);
        setClickable(true);
        mFloatIcon.setImageResource(ResourceIdUtils.getDrawableId(SdkCore.getInstance().getContext(),
                StringDecoderAlt.decode(new byte[]{}, 121)));

        Pair<Integer, Integer> position = getFloatPosition();
        mFloatLayoutParams.x = position.first;
        mFloatLayoutParams.y = position.second;
        updateViewLayout(mFloatLayoutParams);
    }


    private void updateViewLayout(final WindowManager.LayoutParams layoutParams) {
        // Timer tasks and animator callbacks call this, so the window update is always posted to
        // the UI thread. The params object is shared, so edits made before the post runs are
        // included.
        UiThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWindowManager.updateViewLayout(FloatView.this, layoutParams);
            }
        });
    }

    /**
     * 处理拖动用
     */
    private void layoutUpDate(MotionEvent event) {
        // Positions only change after the slop is exceeded.
        if (!isDrag) {
            return;
        }

        int left = (int) (event.getRawX() - xInView);
        int top = (int) (event.getRawY() - yInView);

        // Bounds keep room for the popup menu. For example, height 2000, mHeight 180 and menu 300
        // give max_top 1720; the portrait minTop is 100 + 75 = 175.
        int max_top = mScreenHeight - mHeight - (FloatMenuManager.getPopMenuHeight() / 3);
        int max_left = mScreenWidth - mWidth;

        int minTop;
        if (isLandscape()) {
            minTop = mStatusBarHeight;
            NativeLogger.log(StringDecoderAlt.decode(new byte[]{}, 111),
                    StringDecoder.decode(new byte[]{}, 244) + top + StringDecoder.decode(new byte[]{}, 160) + left +
                            StringDecoderAlt.decode(new byte[]{}, 79)
                            + minTop + StringDecoderAlt.decode(new byte[]{}, 103) + max_top
            );

        } else {
            minTop = mStatusBarHeight + (FloatMenuManager.getPopMenuHeight() / 4);
            NativeLogger.log(StringDecoder.decode(new byte[]{}, 164),
                    StringDecoder.decode(new byte[]{}, 154) + top + StringDecoderAlt.decode(new byte[]{}, 82) + left +
                            StringDecoderAlt.decode(new byte[]{}, 46)
                            + minTop + StringDecoderAlt.decode(new byte[]{}, 15) + max_top
            );
        }

        if (top <= minTop / 1) {
            top = minTop;
        } else if (top >= max_top) {
            top = max_top;
        }

        // x is clamped to [0, screen width - mWidth], so dragging never reaches the half-off
        // hidden position.
        if (left < 0) {
            left = 0;
        } else if (left > max_left) {
            left = max_left;
        }


        mFloatLayoutParams.x = left;
        mFloatLayoutParams.y = top;
    }


    public void loadFloatInitPosition() {
        // Reads a stored string, requires a marker substring, splits it, and parses the first two
        // parts as the direction values. An empty string, more than two parts, or non-numeric text
        // keeps the defaults.
        String recoverPointStr = PopupHelper.getButtonCount().getString(StringDecoder.decode(new byte[]{}, 66));
        if (TextUtils.isEmpty(recoverPointStr)) {
            return;
        }
        if (!recoverPointStr.contains(StringDecoder.decode(new byte[]{}, 239))) {
            return;
        }
        String[] tmp = recoverPointStr.split(StringDecoderAlt.decode(new byte[]{}, 108));
        if (tmp == null || tmp.length > 2) {
            return;
        }
        // A string that splits into one part throws on tmp[1]; the catch keeps the defaults.
        try {
            Integer x = Integer.valueOf(tmp[0]);
            Integer y = Integer.valueOf(tmp[1]);

            NativeLogger.log(StringDecoder.decode(new byte[]{}, 86),
                    StringDecoderAlt.decode(new byte[]{}, 175) + x + StringDecoder.decode(new byte[]{}, 72) + y);
            mFloatDirectionX = x;
            mFloatDirectionY = y;

        } catch (Exception e) {
            // 格式不对时保持默认位置
        }
    }

    public boolean isRightFloat() {
        // Prefers the finger's last raw x over the window x. Before any touch it compares the
        // window x with half the screen width.
        if (xInScreen != -1) {
            if (xInScreen > mScreenWidth / 2) {
                return true;
            }
        } else if (mFloatLayoutParams.x > mScreenWidth / 2) {
            return true;
        }
        return false;
    }

    public void hiddenFloat2(long delay) {
        // Schedules an unconditional hide after delay ms. The next touch down cancels it through
        // clearHiddenQeque.
        TimerTask task = genHiddenTask2();
        mHiddenTaskQeque.add(task);
        mTimer.schedule(task, delay);
    }


    /**
     * Brings the window fully on screen at its side. On the right, a hidden window or one left of
     * the edge goes to width - mWidth. Landscape then subtracts the bar height: width 2300, mWidth
     * 180 and bar 100 give 2020. On the left, x becomes 0.
     */
    private void popFloat() {

        if (isRightFloat()) {
            if (mHidden) {
                mHidden = false;
                mFloatLayoutParams.x = mScreenWidth - mWidth;
            } else if (mFloatLayoutParams.x < mScreenWidth - mWidth) {
                mFloatLayoutParams.x = mScreenWidth - mWidth;
            }
            if (isLandscape()) {
                mFloatLayoutParams.x = mFloatLayoutParams.x - mStatusBarHeight;
            }
        } else {
            if (mHidden) {
                mHidden = false;
                mFloatLayoutParams.x = 0;
            } else if (mFloatLayoutParams.x > 0) {
                mFloatLayoutParams.x = 0;
            }
        }

        NativeLogger.log(StringDecoder.decode(new byte[]{}, 235),
                StringDecoder.decode(new byte[]{}, 1) + mFloatLayoutParams.x

        );
        updateViewLayout(mFloatLayoutParams);
    }



    /**
     * Returns the configured start values, which may be literal coordinates loaded by
     * loadFloatInitPosition.
     */
    public int getFloatDirectionX() {
        return mFloatDirectionX;
    }


    public int getFloatDirectionY() {
        return mFloatDirectionY;
    }
}
