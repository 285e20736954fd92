/*
 * Holds only static helpers and keeps no instance state.
 */
package com.lanredex.club.net;

import io.reactivex.Flowable;

/**
 * Rx helpers for the response chain.
 */
public class RxUtil {

    /** Wraps one value as a stream that emits it and completes. */
    public static <T> Flowable<T> unwrap(T value) {
        return Flowable.just(value);
    }
}
