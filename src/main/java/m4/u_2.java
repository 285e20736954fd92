/*
 * Passes a fresh ResponseTransformer to the given value's e and returns the result.
 */
package m4;

import app.network.api.ResponseTransformer;

public final class u_2 {
    // 为请求套上 ResponseTransformer
    public static p8.e_2 a(final p8.e_2 observable) {
        return observable.e(new ResponseTransformer());
    }
}
