package app.future.listener;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * 扩展 Future 接口，支持异步结果监听。
 *
 * @param <V> 异步任务结果的类型
 */
public interface ListenableFuture<V> extends Future<V>
{
    public void addListener(Runnable listener, Executor executor);
}
