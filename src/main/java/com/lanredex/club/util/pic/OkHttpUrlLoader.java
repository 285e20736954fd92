/*
 * Supplies the loader that EasyGlideModule registers for w2.f_2 models. The nested factory holds
 * one f_2.a_2 instance and gives it to every loader it creates. Each loader answers a request by
 * pairing the model with a new OkHttpFetcher over that same instance.
 */
package com.lanredex.club.util.pic;

import image.OkHttpFetcher;

import java.io.InputStream;

import w2.m_2;
import w2.n_2;
import w2.q_2;

import xa.f_2;

public class OkHttpUrlLoader implements m_2<w2.f_2, InputStream> {

    public static class OkHttpLoaderFactory implements n_2<w2.f_2, InputStream> {
        public final f_2.a_2 factory;

        public OkHttpLoaderFactory(f_2.a_2 factory) {
            this.factory = factory;
        }

        @Override
        public m_2<w2.f_2, InputStream> a(q_2 unused) {
            return new OkHttpUrlLoader(factory);
        }

        @Override
        public void b() {
        }
    }

    public final f_2.a_2 factory;

    public OkHttpUrlLoader(f_2.a_2 client) {
        this.factory = client;
    }

    /**
     * Width, height and options have no effect on the result.
     */
    @Override
    public m_2.a_2<InputStream> a(w2.f_2 model, int width, int height,
                                                              p2.f_2 options) {
        return new m_2.a_2<>(model, new OkHttpFetcher(factory, model));
    }

    @Override
    public boolean b(w2.f_2 model) {
        return true;
    }
}
