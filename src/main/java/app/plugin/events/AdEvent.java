package app.plugin.events;

/**
 * One event of an ad plug-in: its type code and the data it carries.
 */
public class AdEvent {
    private final int type;
    private final Object data;

    public AdEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    /** The data if it is a T, else null. */
    public <T> T getData(Class<T> type) {
        return type.isInstance(data) ? type.cast(data) : null;
    }
}
