package ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.adsdk.ads.api.nativead.layout.AdLayoutConfig;
import com.adsdk.ads.api.view.AdHostView;
import app.plugin.lifecycle.PluginInfo;

import java.util.List;

/**
 * One native ad item. NativeAdWrapper forwards almost every call to a delegate of this type. The
 * exceptions are setInteractionListener, which it keeps for itself, and reset, which it ignores. A
 * delegate that is also a Listener has its events routed to the wrapper's listeners.
 */
public interface PayParams extends PluginInfo {
    /**
     * 获取广告类型
     */
    void setEcpm(int ecpm);

    int getAdType();

    /**
     * 获取原始的ecpm信息
     */
    int getEcpm();

    /**
     * 获取该对象下的标签
     */
    List<String> getTags();

    /**
     * 上报广告展示
     */
    void reportShow();

    /**
     * 回收广告资源
     */
    void destroy();

    /**
     * 获取广告描述
     */
    String getDesc();

    /**
     * 获取图标广告地址
     */
    String getIconUrl();

    /**
     * 获取广告图地址
     */
    String getImgUrl();

    /**
     * 获取广告标题
     */
    String getTitle();

    /**
     * 上报广告点击
     */
    void reportClick();

    /**
     * 该广告是否是视频广告
     */
    boolean isVideo();

    /**
     * 设置广告交互监听器
     *
     * @param listener 广告交互监听器
     */
    void setInteractionListener(AdInteractionListener listener);

    /**
     * 对于视频广告可用，继续已经暂停的视频
     */
    void resume();

    /**
     * 设置是否静音广告，仅用于视频广告
     * @param isMuted      是否为静音广告
     */
    void setMuted(boolean isMuted);

    /**
     * 将广告与容器绑定，并注册视频播放监听器
     * @param slot   广告样式配置
     * @param container     广告对应的容器
     * @param videoListener 广告的视频播放监听
     */
    void bindAd(AdSlot2 slot, AdHostView container, VideoAdListener videoListener);

    /**
     * 将原生模板与广告相结合，注册监听器
     * @param context    上下文
     * @param adLayout   广告元素布局
     * @param layoutParams  位置布局
     * @param clickables     监听元素集合
     */
    void bindLayout(Context context, AdLayoutConfig adLayout, FrameLayout.LayoutParams layoutParams, List<View> clickables);

    /**
     * 重置该广告
     * @deprecated 减少使用该功能
     */
    @Deprecated
    void reset();

    /**
     * 获取视频时长
     */
    int getDuration();
}
