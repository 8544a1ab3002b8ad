package lib.frame.base.common.bus;

/**
 * An event on the RxBus: a tag that names it and an optional value.
 */
public class EventMessage<T> {
    private final String tag;
    private final T data;

    public EventMessage(String tag, T data) {
        this.tag = tag;
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public T getData() {
        return data;
    }
}
