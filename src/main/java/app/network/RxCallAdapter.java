/*
 * Adapts a Retrofit Call into the RxJava type its flags request. adapt builds a CallObservable of
 * responses, then wraps them as ResponseObservable values when isResult is set, or maps them to
 * bodies when only isBody is set, applies subscribeOn when a scheduler was given, and finally
 * converts the stream, checking isFlowable before isSingle, isMaybe and isCompletable. With no
 * conversion flag set the Observable is returned as is.
 */
package app.network;

import java.lang.reflect.Type;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.internal.operators.flowable.FlowableFromObservable;
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureDrop;
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureError;
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureLatest;
import io.reactivex.internal.operators.observable.ObservableIgnoreElementsCompletable;
import io.reactivex.internal.operators.observable.ObservableSingleMaybe;
import io.reactivex.internal.operators.observable.ObservableSingleSingle;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;

public final class RxCallAdapter implements CallAdapter<Object> {
  /**
   * The type Retrofit reports to its converters when decoding the response body.
   */
  public final Type responseType;
  private final Scheduler scheduler;
  public final boolean isResult;
  public final boolean isBody;
  public final boolean isFlowable;
  public final boolean isSingle;
  public final boolean isMaybe;
  public final boolean isCompletable;

  public RxCallAdapter(Type responseType, Scheduler scheduler, boolean isResult,
                boolean isBody, boolean isFlowable, boolean isSingle, boolean isMaybe,
                boolean isCompletable) {
    this.responseType = responseType;
    this.scheduler = scheduler;
    this.isResult = isResult;
    this.isBody = isBody;
    this.isFlowable = isFlowable;
    this.isSingle = isSingle;
    this.isMaybe = isMaybe;
    this.isCompletable = isCompletable;
  }

  @Override public Type responseType() {
    return responseType;
  }

  @Override public <R> Object adapt(Call<R> call) {
    Observable<Response<R>> responseObservable = new CallObservable<>(call);

    Observable<?> observable;
    if (isResult) {
      observable = new ResponseObservable<R>(responseObservable);

    } else if (isBody) {
      observable = new BodyObservable<R>(responseObservable);
    } else {
      observable = responseObservable;
    }
    if (scheduler != null) {
      observable = observable.subscribeOn(scheduler);
    }
    if (isFlowable) {
      // The strategy is fixed at LATEST, so only that case runs: a slow subscriber gets the newest
      // item and misses earlier ones.
      BackpressureStrategy strategy = BackpressureStrategy.LATEST;
      Flowable<?> flowable = new FlowableFromObservable<>(observable);
      switch (strategy) {
        case MISSING:
          return flowable;
        case DROP:
          return new FlowableOnBackpressureDrop<>(flowable);
        case LATEST:
          return new FlowableOnBackpressureLatest<>(flowable);
        case ERROR:
          return new FlowableOnBackpressureError<>(flowable);
        default:
          return flowable.onBackpressureBuffer();
      }
    }
    if (isSingle) {
      // With no default item, an empty stream ends in NoSuchElementException and more than one
      // item in IllegalArgumentException.
      return new ObservableSingleSingle<>(observable, null);
    }
    if (isMaybe) {
      // An empty stream completes the Maybe without a value.
      return new ObservableSingleMaybe<>(observable);
    }
    if (isCompletable) {
      // Items are discarded and only completion or error passes through.
      return new ObservableIgnoreElementsCompletable<>(observable);
    }
    return observable;
  }
}
