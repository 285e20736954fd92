package app.billing2;

import java.util.Objects;

/**
 * Process-wide event stream. Everything is published on one subject, which is wrapped in i9.c_2
 * unless it already is one.
 */
public class EventBus {

    public final i9.a_2<Object> subject;

    private EventBus() {
        i9.a_2 publishSubject = new i9.b_2();
        i9.a_2 serialized;
        if (publishSubject instanceof i9.c_2) {
            serialized = publishSubject;
        } else {
            serialized = new i9.c_2(publishSubject);
        }
        this.subject = serialized;
    }

    /**
     * Builds a stream for cls from the shared subject.
     */
    public <T> p8.e_2<T> observe(final Class<T> cls) {
        i9.a_2<Object> source = this.subject;
        Objects.requireNonNull(source);
        v8.a_2.b_2 classFilter = new v8.a_2.b_2<>(cls);
        y8.h_2 filtered = new y8.h_2<>(source, classFilter);
        v8.a_2.a_3 castToClass = new v8.a_2.a_3<>(cls);
        return new y8.n_2<>(filtered, castToClass);
    }


    public static class EventBusHolder {
        public static final EventBus instance = new EventBus();
    }
}
