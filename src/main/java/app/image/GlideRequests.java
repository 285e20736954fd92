/*
 * Request manager that hands out GlideRequest builders. as creates one for a target class, and the
 * load overloads start from k and set the model, casting each result to GlideRequest. Default
 * options given to w are brought into the AppRequestOptions type before they reach the parent.
 */
package app.image;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideRequests extends RequestManager {

  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  /**
   * Overrides the parent factory so builders are created as GlideRequest, bound to this manager,
   * the requested class and the stored context.
   */
  @NonNull
  @Override
  public RequestBuilder as(
      @NonNull Class resourceClass) {
    return new GlideRequest<>(glide, this, resourceClass, context);
  }


    /**
     * Builds a GifDrawable request through as and merges the parent's static l options into it
     * with b_5.
     */
    @NonNull
    @Override
    public RequestBuilder l() {
        return (GlideRequest) as(GifDrawable.class).b_5(RequestManager.l);
    }

  @NonNull
  @Override
  public RequestBuilder o() {
    return (GlideRequest) super.o();
  }

  /**
   * Starts from o and sets the model with s on that builder.
   */
  @NonNull
  @Override
  public RequestBuilder n(@Nullable Object model) {
    return (GlideRequest) o().s(model);
  }

  @NonNull
  @Override
  public RequestBuilder load(@Nullable Uri uri) {
    return (GlideRequest) k().load(uri);
  }

  /**
   * Casts k's builder to GlideRequest to reach its v. The String overload does the same, while the
   * Uri and Integer overloads call load on k's builder.
   */
  @NonNull
  @Override
  public RequestBuilder load(@Nullable File file) {
    return (GlideRequest) ((GlideRequest) k()).v(file);
  }

  @NonNull
  @Override
  public RequestBuilder load(@Nullable @DrawableRes @RawRes Integer resourceId) {
    return (GlideRequest) k().load(resourceId);
  }

  @NonNull
  @Override
  public RequestBuilder s(@Nullable Object model) {
    return (GlideRequest) k().s(model);
  }

  @NonNull
  @Override
  public RequestBuilder load(@Nullable String string) {
    return (GlideRequest) ((GlideRequest) k()).v(string);
  }

  /**
   * Options that are already AppRequestOptions pass through unchanged. Any other options are fed
   * into a new AppRequestOptions through applyOptions first.
   */
  @Override
  public void w(@NonNull RequestOptions requestOptions) {
    if (requestOptions instanceof AppRequestOptions) {
      super.w(requestOptions);
    } else {
      super.w(new AppRequestOptions().applyOptions(requestOptions));
    }
  }

 
  @NonNull
  @Override
  public RequestBuilder j() {
    return (GlideRequest)super.j();
  }

  @NonNull
  @Override
  public RequestBuilder k() {
    return (GlideRequest) super.k();
  }

}
