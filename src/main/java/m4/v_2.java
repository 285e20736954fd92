/*
 * Passes a fresh RetryTransformer to e; c applies it after u_2.
 */
package m4;

import app.network.api.RetryTransformer;

public final class v_2 {
    // 为请求套上 RetryTransformer
    public static p8.e_2 a(final p8.e_2 observable) {
        return observable.e(new RetryTransformer());
    }
}
