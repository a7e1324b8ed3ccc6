package app.plugin.events;

/**
 * 事件监听器接口
 */
public interface Listener {
    
    /**
     * 将事件分发到监听器
     * @param receiver 事件接收器
     */
    void dispatchEvent(Receiver receiver);
}
