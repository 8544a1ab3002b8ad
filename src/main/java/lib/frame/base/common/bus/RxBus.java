package lib.frame.base.common.bus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus. Screens subscribe through their base class; anyone posts a tag, with or
 * without a value.
 */
public class RxBus {
    private static final Subject<EventMessage<?>> BUS = PublishSubject.<EventMessage<?>>create().toSerialized();

    public static void post(String tag) {
        post(tag, null);
    }

    public static <T> void post(String tag, T data) {
        BUS.onNext(new EventMessage<>(tag, data));
    }

    public static Observable<EventMessage<?>> toObservable() {
        return BUS;
    }
}
