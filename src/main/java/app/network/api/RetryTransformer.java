package app.network.api;

import billing.core.RetryPolicy;

import app.room.model.ApiResponse;

/**
 * 注意Observable的数据类型为Object.
 */
public class RetryTransformer implements p8.h_2<ApiResponse<Object>, Object> {
    @Override
    public yb.a_2 a(p8.e_2 upstream) {
        p8.e_2 mapped = upstream.h(new ResultMapper(this));
        // The error goes through RetryPolicy(2), including server-code errors thrown by
        // ResultMapper.
        RetryPolicy policy = new RetryPolicy(2);
        return new y8.t_2(mapped, policy, false);
    }
}
