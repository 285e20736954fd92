/*
 * Configures Glide through the two hooks it overrides from g3.a_2. Hook a fills three builder
 * fields: a fixed-size object at i, and objects at f and d sized from the values an i_2 works out
 * for this context. Hook b first makes sure one shared client exists in
 * ListenerRegistry.okHttpClient. It then wraps that client in an OkHttpLoaderFactory and swaps the
 * factory in for w2.f_2-to-InputStream loading, calling b() on each factory it displaces.
 */
package com.lanredex.club.util.pic;

import image.CheckRetryListener;
import app.image.ListenerRegistry;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.c_2;
import com.bumptech.glide.h_2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import t2.f_2;
import t2.g_2;
import t2.i_2;

import w2.o_2;
import w2.q_2;

import xa.a0_2;

public class EasyGlideModule extends g3.a_2 {
    @Override
    public void a(Context context, c_2 builder) {
        // 100 * 1024 * 1024 comes to 104,857,600, passed along with the name "Glide".
        builder.i = new f_2(context, "Glide", 100*1024 * 1024);
        i_2.a_2 calMemorySize = new i_2.a_2(context);
        i_2 mCalMemorySize = new i_2(calMemorySize);
        // Field b feeds builder.f and field a feeds builder.d; swapping these two reads would size
        // each slot from the other's value.
        int memorySizeCalculator = mCalMemorySize.b;
        int bitPoolSize = mCalMemorySize.a;
        // Example: a computed 40,000,000 becomes 48,000,000. The int cast drops any fraction, so
        // 33,333,333 gives 39,999,999 rather than 39,999,999.6.
        double SCALE = 1.2;

        // Calculated memory cache and bitmap pool sizes, enlarged by 20%
        builder.f = new g_2((int) (memorySizeCalculator * SCALE));
        builder.d = new s2.i_2((int) (bitPoolSize * SCALE));
    }

    @Override
    public void b(Context context, Glide glide, h_2 registry) {
        // The client is built only while the static field is null and is reused by later calls, so
        // CheckRetryListener goes into one builder once.
        if (ListenerRegistry.okHttpClient == null) {
            a0_2.a_2 clientBuilder = new a0_2.a_2();
            clientBuilder.d.add(CheckRetryListener.INSTANCE);
            ListenerRegistry.okHttpClient = new a0_2(clientBuilder);
        }
        a0_2 client = ListenerRegistry.okHttpClient;
        OkHttpUrlLoader.OkHttpLoaderFactory okHttpFactory = new OkHttpUrlLoader.OkHttpLoaderFactory(client);
        // Replace the registered URL loaders with the OkHttp one and tear down the removed factories
        o_2 loaderRegistry = registry.a;
        // The remove and the add happen under both locks, so other code that takes these locks
        // sees them as one step. The displaced factories' b() runs after the inner lock is
        // released but before the outer one.
        synchronized (loaderRegistry) {
            q_2 loaderFactory = loaderRegistry.a;
            List removed;
            synchronized (loaderFactory) {
                removed = loaderFactory.f(w2.f_2.class, InputStream.class);
                loaderFactory.a(w2.f_2.class, InputStream.class, okHttpFactory);
            }
            // Each removed factory gets b() called once. OkHttpLoaderFactory.b() is empty, so
            // displacing one installed by an earlier call releases nothing.
            for (w2.n_2 factory : (ArrayList<w2.n_2>) removed) {
                factory.b();
            }
            loaderRegistry.b.a.clear();
        }
    }
}
