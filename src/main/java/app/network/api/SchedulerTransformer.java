package app.network.api;

/**
 * 注意Observable的数据类型为Object.
 */
public class SchedulerTransformer implements p8.h_2<Object, Object> {
    @Override
    public yb.a_2 a(p8.e_2 upstream) {
        // The same scheduler is used for both subscription and delivery.
        p8.o_2 scheduler = j9.a_2.b;
        return upstream
                .p(scheduler)
                .k(scheduler);
    }
}
