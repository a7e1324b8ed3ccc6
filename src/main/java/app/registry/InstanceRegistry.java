package app.registry;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's singletons: one instance per subclass, made through its no-argument
 * constructor on the first request and handed out on every later one.
 */
public class InstanceRegistry {

    private static final Map<Class<?>, InstanceRegistry> INSTANCES = new HashMap<>();

    public static synchronized InstanceRegistry getInstance(Class<? extends InstanceRegistry> type) {
        InstanceRegistry instance = INSTANCES.get(type);
        if (instance == null) {
            try {
                Constructor<? extends InstanceRegistry> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + type.getName(), e);
            }
            INSTANCES.put(type, instance);
        }
        return instance;
    }
}
