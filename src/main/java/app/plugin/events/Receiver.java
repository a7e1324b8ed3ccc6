package app.plugin.events;

/**
 * 事件接收器接口
 */
public interface Receiver {
    
    /**
     * 将事件分发到接收器
     * @param event 事件
     */
    void dispatchTo(AdEvent event);
}
