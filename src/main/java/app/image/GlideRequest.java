/*
 * Typed request builder for Glide. Each builder method forwards to a parent RequestBuilder or
 * BaseRequestOptions method and casts the result to GlideRequest, so a chain such as
 * applyCenterCrop, then applyPlaceholder, then load stays on this class. Instances come from
 * GlideRequests.as, which passes in the Glide instance, the manager, the target class and the
 * context. The apply-prefixed methods return GlideRequest<TranscodeType> for chaining. The
 * overrides keep the parent return types and only narrow the runtime object. Each cast relies on
 * the parent handing back this builder, or a copy of it of the same class.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Extends the raw RequestBuilder, so TranscodeType exists only in this class's own signatures. The
 * casts back to GlideRequest are unchecked against it, and they fail with ClassCastException only
 * if a parent call returns a builder of another class.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder {

  /**
   * Takes the Glide instance, the owning request manager, the class the result is decoded into and
   * a context. GlideRequests.as is where this code creates instances.
   */
  public GlideRequest(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Typed alias of centerCrop that returns GlideRequest<TranscodeType> instead of the parent type,
   * so the next call in a chain needs no cast.
   */
  @NonNull
  public GlideRequest<TranscodeType> applyCenterCrop() {
    return (GlideRequest) super.centerCrop();
  }

  /**
   * Same pattern as applyCenterCrop, for a circular crop through the parent circleCrop.
   */
  @NonNull
  public GlideRequest<TranscodeType> applyCircleCrop() {
    return (GlideRequest) super.circleCrop();
  }

  /**
   * The cast holds as long as the parent copy is made through Object.clone, which keeps the
   * runtime class of this builder.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest) super.clone();
  }

  /**
   * Typed form of diskCacheStrategy, passing the strategy through unchanged.
   */
  @NonNull
  public GlideRequest<TranscodeType> applyDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideRequest) super.diskCacheStrategy(strategy);
  }

  /**
   * Takes a resource id shown when the load fails. The int overload of error further down makes
   * the same parent call but keeps the parent return type.
   */
  @NonNull
  public GlideRequest<TranscodeType> applyError(int resourceId) {
    return (GlideRequest) super.error(resourceId);
  }

  /**
   * Resource id shown while the load is still running.
   */
  @NonNull
  public GlideRequest<TranscodeType> applyPlaceholder(int resourceId) {
    return (GlideRequest) super.placeholder(resourceId);
  }

  /**
   * Varargs form, so applyTransforms(first, second) reaches the parent as an array of two. It
   * returns a raw GlideRequest, unlike the other apply methods.
   */
  @NonNull
  public GlideRequest applyTransforms(@NonNull Transformation... transforms) {
    return (GlideRequest) super.transform(transforms);
  }

  /**
   * Keeps the parent bound, so the transition options must accept TranscodeType or one of its
   * supertypes.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    return (GlideRequest) super.transition(transitionOptions);
  }

  /**
   * Forwards the listener to the parent a and casts. addListener below makes the same parent call
   * with a typed signature.
   */
  @NonNull
  @Override
  public RequestBuilder a(@Nullable RequestListener listener) {
    return (GlideRequest) super.a(listener);
  }

  /**
   * Merges the given options by forwarding to the parent b_5, the same call the b_5 override
   * makes, and returns the builder as BaseRequestOptions.
   */
  @NonNull
  @Override
  public BaseRequestOptions apply(@NonNull BaseRequestOptions options) {
    return (GlideRequest) super.b_5(options);
  }

  @NonNull
  @Override
  public BaseRequestOptions autoClone() {
    return (GlideRequest) super.autoClone();
  }

  @NonNull
  @Override
  public RequestBuilder b_5(@NonNull BaseRequestOptions options) {
    return (GlideRequest) super.b_5(options);
  }

  /**
   * From here on, the overrides keep the parent signatures and only narrow the runtime type by
   * casting the parent result. Callers that want a typed chain without casting use the apply
   * methods above.
   */
  @NonNull
  @Override
  public BaseRequestOptions centerCrop() {
    return (GlideRequest) super.centerCrop();
  }

  @NonNull
  @Override
  public BaseRequestOptions centerInside() {
    return (GlideRequest) super.centerInside();
  }

  @NonNull
  @Override
  public BaseRequestOptions circleCrop() {
    return (GlideRequest) super.circleCrop();
  }

  @NonNull
  @Override
  public BaseRequestOptions decode(@NonNull Class resourceClass) {
    return (GlideRequest) super.decode(resourceClass);
  }

  @NonNull
  @Override
  public BaseRequestOptions disallowHardwareConfig() {
    return (GlideRequest) super.disallowHardwareConfig();
  }

  @NonNull
  @Override
  public BaseRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideRequest) super.diskCacheStrategy(strategy);
  }

  @NonNull
  @Override
  public BaseRequestOptions dontAnimate() {
    return (GlideRequest) super.dontAnimate();
  }

  @NonNull
  @Override
  public BaseRequestOptions dontTransform() {
    return (GlideRequest) super.dontTransform();
  }

  @NonNull
  @Override
  public BaseRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideRequest) super.downsample(strategy);
  }

  @NonNull
  @Override
  public BaseRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
    return (GlideRequest) super.encodeFormat(format);
  }

  @NonNull
  @Override
  public BaseRequestOptions encodeQuality(int quality) {
    return (GlideRequest) super.encodeQuality(quality);
  }

  @NonNull
  @Override
  public BaseRequestOptions error(@Nullable Drawable drawable) {
    return (GlideRequest) super.error(drawable);
  }

  @NonNull
  @Override
  public BaseRequestOptions fallback(@Nullable Drawable drawable) {
    return (GlideRequest) super.fallback(drawable);
  }

  @NonNull
  @Override
  public BaseRequestOptions fitCenter() {
    return (GlideRequest) super.fitCenter();
  }

  @NonNull
  @Override
  public BaseRequestOptions format(@NonNull DecodeFormat format) {
    return (GlideRequest) super.format(format);
  }

  @NonNull
  @Override
  public BaseRequestOptions frame(long frameTimeMicros) {
    return (GlideRequest) super.frame(frameTimeMicros);
  }

  @NonNull
  @Override
  public BaseRequestOptions lock() {
    return (GlideRequest) super.lock();
  }

  /**
   * Typed variant of a. It takes a RequestListener<TranscodeType> and returns
   * GlideRequest<TranscodeType>.
   */
  @NonNull
  public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> listener) {
    return (GlideRequest) super.a(listener);
  }

  @NonNull
  @Override
  public RequestBuilder m(@Nullable RequestListener listener) {
    return (GlideRequest) super.m(listener);
  }

  /**
   * Passes the uri to the inherited v rather than to a parent load, then casts. The File, String
   * and Object overloads below do the same; the Integer overload calls the parent load instead.
   */
  @NonNull
  @Override
  public RequestBuilder load(@Nullable Uri uri) {
    return (GlideRequest) v(uri);
  }

  /**
   * With true, the load is served only from the caches and is not fetched from its source.
   */
  @NonNull
  @Override
  public BaseRequestOptions onlyRetrieveFromCache(boolean flag) {
    return (GlideRequest) super.onlyRetrieveFromCache(flag);
  }

  /**
   * The optional variants apply the transformation only to resource types that have a matching
   * one, instead of failing on the others.
   */
  @NonNull
  @Override
  public BaseRequestOptions optionalCenterCrop() {
    return (GlideRequest) super.optionalCenterCrop();
  }

  @NonNull
  @Override
  public BaseRequestOptions optionalCenterInside() {
    return (GlideRequest) super.optionalCenterInside();
  }

  @NonNull
  @Override
  public BaseRequestOptions optionalCircleCrop() {
    return (GlideRequest) super.optionalCircleCrop();
  }

  @NonNull
  @Override
  public BaseRequestOptions optionalFitCenter() {
    return (GlideRequest) super.optionalFitCenter();
  }

  @NonNull
  @Override
  public BaseRequestOptions optionalTransform(@NonNull Transformation transformation) {
    return (GlideRequest) super.optionalTransform(transformation);
  }

  /**
   * Fixed target width and height in pixels, used instead of the view size. override(int) below
   * passes one value for both.
   */
  @NonNull
  @Override
  public BaseRequestOptions override(int width, int height) {
    return (GlideRequest) super.override(width, height);
  }

  @NonNull
  @Override
  public BaseRequestOptions placeholder(@Nullable Drawable drawable) {
    return (GlideRequest) super.placeholder(drawable);
  }

  @NonNull
  @Override
  public BaseRequestOptions priority(@NonNull Priority priority) {
    return (GlideRequest) super.priority(priority);
  }

  @NonNull
  @Override
  public RequestBuilder load(@Nullable File file) {
    return (GlideRequest) v(file);
  }

  @NonNull
  @Override
  public RequestBuilder load(@Nullable Integer resourceId) {
    return (GlideRequest) super.load(resourceId);
  }

  @NonNull
  @Override
  public RequestBuilder s(@Nullable Object model) {
    return (GlideRequest) v(model);
  }

  @NonNull
  @Override
  public BaseRequestOptions set(@NonNull Option option, @NonNull Object value) {
    return (GlideRequest) super.set(option, value);
  }

  /**
   * The key becomes part of the cache key, so changing it makes cached entries for the same model
   * miss.
   */
  @NonNull
  @Override
  public BaseRequestOptions signature(@NonNull Key key) {
    return (GlideRequest) super.signature(key);
  }

  /**
   * Scales the target size; for example, 0.5 on a 200 by 100 target loads at 100 by 50.
   */
  @NonNull
  @Override
  public BaseRequestOptions sizeMultiplier(float multiplier) {
    return (GlideRequest) super.sizeMultiplier(multiplier);
  }

  @NonNull
  @Override
  public BaseRequestOptions skipMemoryCache(boolean skip) {
    return (GlideRequest) super.skipMemoryCache(skip);
  }

  @NonNull
  @Override
  public BaseRequestOptions theme(@Nullable Resources.Theme theme) {
    return (GlideRequest) super.theme(theme);
  }

  @NonNull
  @Override
  public BaseRequestOptions timeout(int timeoutMs) {
    return (GlideRequest) super.timeout(timeoutMs);
  }

  @NonNull
  @Override
  public BaseRequestOptions transform(@NonNull Transformation transformation) {
    return (GlideRequest) super.transform(transformation);
  }

  @NonNull
  @Override
  @Deprecated
  public BaseRequestOptions transforms(@NonNull Transformation[] transformations) {
    return (GlideRequest) super.transforms(transformations);
  }

  @NonNull
  @Override
  public RequestBuilder load(@Nullable String string) {
    return (GlideRequest) v(string);
  }

  @NonNull
  @Override
  public BaseRequestOptions useAnimationPool(boolean flag) {
    return (GlideRequest) super.useAnimationPool(flag);
  }

  @NonNull
  @Override
  public BaseRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideRequest) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @NonNull
  @Override
  public BaseRequestOptions error(int resourceId) {
    return (GlideRequest) super.error(resourceId);
  }

  @NonNull
  @Override
  public BaseRequestOptions fallback(int resourceId) {
    return (GlideRequest) super.fallback(resourceId);
  }

  @NonNull
  @Override
  public BaseRequestOptions optionalTransform(@NonNull Class resourceClass, @NonNull Transformation transformation) {
    return (GlideRequest) super.optionalTransform(resourceClass, transformation);
  }

  @NonNull
  @Override
  public BaseRequestOptions override(int size) {
    return (GlideRequest) super.override(size);
  }

  @NonNull
  @Override
  public BaseRequestOptions placeholder(int resourceId) {
    return (GlideRequest) super.placeholder(resourceId);
  }

  @NonNull
  @Override
  public BaseRequestOptions transform(@NonNull Transformation[] transformations) {
    return (GlideRequest) super.transform(transformations);
  }

  @NonNull
  @Override
  public BaseRequestOptions transform(@NonNull Class resourceClass, @NonNull Transformation transformation) {
    return (GlideRequest) super.transform(resourceClass, transformation);
  }
}
