package app.network.api;

/**
 * 注意Observable的数据类型为Object.
 */
public class ResponseTransformer implements p8.h_2<Object, Object> {
    @Override
    public yb.a_2 a(p8.e_2 upstream) {
        // Subscribes on j9.a_2.b, applies the token check, then delivers results on q8.a_2.a().
        return upstream
                .p(j9.a_2.b)
                .h(new TokenExpiryMapper(this))
                .k(q8.a_2.a());
    }
}
