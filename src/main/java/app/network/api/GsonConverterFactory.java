package app.network.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import xa.h0_2;

import zb.z_2;

/**
 * Hands every response type to GsonResponseBodyConverter, which decrypts the body before Gson
 * parses it.
 */
public final class GsonConverterFactory extends zb.f_2.a_2 {

    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public zb.f_2<h0_2, ?> responseBodyConverter(Type type, Annotation[] annotations, z_2 retrofit) {
        // The adapter is resolved once per declared return type and reused for every response of
        // that type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter, annotations);
    }

}
