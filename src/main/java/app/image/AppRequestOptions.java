/*
 * Subclasses Glide's RequestOptions so that every option call hands back an object whose runtime
 * class is AppRequestOptions. Each override passes its arguments unchanged to the superclass
 * method and casts the result. Validation, and whether a call changes this object or a copy, stay
 * with RequestOptions. The overrides declare i3.a_2 as their return type, so callers that need the
 * subclass type must cast again or use applyOptions. A failed cast would surface at the call site
 * as a ClassCastException.
 */
package app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestOptions;

/**
 * 覆盖各选项方法，使返回值为本类型。
 */
public final class AppRequestOptions extends RequestOptions {
    /**
     * This is the only method here typed to return AppRequestOptions. It goes through the same
     * superclass apply as the override below, so both merge the given options in the same way.
     */
    public AppRequestOptions applyOptions(i3.a_2<?> options) {
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public i3.a_2 apply(i3.a_2 options) {
        return (AppRequestOptions) super.apply(options);
    }

    /**
     * Once auto-clone is on, later option calls are applied to a copy rather than to this object.
     * That is why every override casts whatever super returns instead of returning this.
     */
    @Override
    public i3.a_2 autoClone() {
        return (AppRequestOptions) super.autoClone();
    }

    @Override
    public i3.a_2 centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    @Override
    public i3.a_2 centerInside() {
        return (AppRequestOptions) super.centerInside();
    }

    @Override
    public i3.a_2 circleCrop() {
        return (AppRequestOptions) super.circleCrop();
    }

    /**
     * The superclass builds its copy through Object.clone, which keeps the runtime class, so the
     * cast to AppRequestOptions holds.
     */
    @Override
    public i3.a_2 clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public i3.a_2 decode(Class resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @Override
    public i3.a_2 disallowHardwareConfig() {
        return (AppRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    public i3.a_2 diskCacheStrategy(r2.k_2 strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public i3.a_2 dontAnimate() {
        return (AppRequestOptions) super.dontAnimate();
    }

    @Override
    public i3.a_2 dontTransform() {
        return (AppRequestOptions) super.dontTransform();
    }

    @Override
    public i3.a_2 downsample(z2.k_2 strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    @Override
    public i3.a_2 encodeFormat(Bitmap.CompressFormat format) {
        return (AppRequestOptions) super.encodeFormat(format);
    }

    @Override
    public i3.a_2 encodeQuality(int quality) {
        return (AppRequestOptions) super.encodeQuality(quality);
    }

    @Override
    public i3.a_2 error(Drawable drawable) {
        return (AppRequestOptions) super.error(drawable);
    }

    @Override
    public i3.a_2 fallback(Drawable drawable) {
        return (AppRequestOptions) super.fallback(drawable);
    }

    @Override
    public i3.a_2 fitCenter() {
        return (AppRequestOptions) super.fitCenter();
    }

    @Override
    public i3.a_2 format(com.bumptech.glide.load.b_2 format) {
        return (AppRequestOptions) super.format(format);
    }

    /**
     * The time is forwarded unchanged and Glide reads it as microseconds, so frame(1_000_000) asks
     * for the video frame near the one-second mark.
     */
    @Override
    public i3.a_2 frame(long frameTime) {
        return (AppRequestOptions) super.frame(frameTime);
    }

    /**
     * After lock, the superclass rejects further option calls on this object unless auto-clone is
     * enabled; this override adds no checks of its own.
     */
    @Override
    public i3.a_2 lock() {
        return (AppRequestOptions) super.lock();
    }

    @Override
    public i3.a_2 onlyRetrieveFromCache(boolean flag) {
        return (AppRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    /**
     * Unlike the plain crop calls, the optional variants do not make the superclass fail a load
     * whose resource type has no matching transformation.
     */
    @Override
    public i3.a_2 optionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public i3.a_2 optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @Override
    public i3.a_2 optionalCircleCrop() {
        return (AppRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public i3.a_2 optionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    @Override
    public i3.a_2 optionalTransform(p2.i_2 transformation) {
        return (AppRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    public i3.a_2 override(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public i3.a_2 placeholder(Drawable drawable) {
        return (AppRequestOptions) super.placeholder(drawable);
    }

    @Override
    public i3.a_2 priority(com.bumptech.glide.g_2 priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public i3.a_2 set(p2.e_2 option, Object value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    public i3.a_2 signature(p2.c_2 signature) {
        return (AppRequestOptions) super.signature(signature);
    }

    /**
     * The superclass rejects multipliers outside 0 to 1 with an IllegalArgumentException, so 1.5
     * throws here.
     */
    @Override
    public i3.a_2 sizeMultiplier(float multiplier) {
        return (AppRequestOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    public i3.a_2 skipMemoryCache(boolean skip) {
        return (AppRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public i3.a_2 theme(Resources.Theme theme) {
        return (AppRequestOptions) super.theme(theme);
    }

    @Override
    public i3.a_2 timeout(int timeoutMs) {
        return (AppRequestOptions) super.timeout(timeoutMs);
    }

    @Override
    public i3.a_2 transform(p2.i_2 transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    @Override
    @Deprecated
    @SafeVarargs
    public final i3.a_2 transforms(p2.i_2... transformations) {
        return (AppRequestOptions) super.transforms(transformations);
    }

    @Override
    public i3.a_2 useAnimationPool(boolean flag) {
        return (AppRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    public i3.a_2 useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (AppRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public i3.a_2 error(int resourceId) {
        return (AppRequestOptions) super.error(resourceId);
    }

    @Override
    public i3.a_2 fallback(int resourceId) {
        return (AppRequestOptions) super.fallback(resourceId);
    }

    @Override
    public i3.a_2 optionalTransform(Class resourceClass, p2.i_2 transformation) {
        return (AppRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    /**
     * A single size stands for both width and height, so override(64) requests a 64 by 64 image.
     */
    @Override
    public i3.a_2 override(int size) {
        return (AppRequestOptions) super.override(size);
    }

    @Override
    public i3.a_2 placeholder(int resourceId) {
        return (AppRequestOptions) super.placeholder(resourceId);
    }

    @Override
    @SafeVarargs
    public final i3.a_2 transform(p2.i_2... transformations) {
        return (AppRequestOptions) super.transform(transformations);
    }

    @Override
    public i3.a_2 transform(Class resourceClass, p2.i_2 transformation) {
        return (AppRequestOptions) super.transform(resourceClass, transformation);
    }
}
