/*
 * Callbacks an image destination receives for load start, success, failure and clear, plus size
 * callbacks and the Request bound to it; lifecycle events come through LifecycleListener.
 */
package image;

import android.graphics.drawable.Drawable;

import lifecycle.LifecycleListener;

import request.Request;

import transition.Transition;

public interface ImageTarget<R> extends LifecycleListener{

    void onResourceReady(R resource, Transition<? super R> transition);

    void addSizeCallback(SizeCallback cb);

    void removeSizeCallback(SizeCallback cb);

    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void setRequest(Request request);

    Request getRequest();

    void onLoadCleared(Drawable placeholder);
}
