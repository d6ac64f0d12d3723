/*
 * Lets Retrofit interface methods return ResultCall: get accepts only that raw return type, builds
 * an RxJava adapter for its type argument, and adapt wraps the Observable that adapter produces in
 * a new ResultCall. Any other return type gets null, which leaves it to the next factory Retrofit
 * has.
 */
package retrofit2.adapter.rxjava;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.net.server.call.ResultCall;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import rx.Observable;

/**
 * Adapts AqshApi methods that return ResultCall&lt;T&gt;: the call becomes an rx Observable of the
 * body (as RxJavaCallAdapterFactory.create() makes it) wrapped in a ResultCall.
 */
public final class RxJavaCallAdapterFactory1 extends CallAdapter.Factory {

    public static RxJavaCallAdapterFactory1 create() {
        return new RxJavaCallAdapterFactory1();
    }

    private RxJavaCallAdapterFactory1() {
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != ResultCall.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("ResultCall return type must be parameterized as ResultCall<Foo>");
        }
        // The arguments after the type mean no scheduler, synchronous execution, not Result mode,
        // body mode (the parsed body is emitted), and neither Single nor Completable, so adapt
        // yields an Observable. For ResultCall<Foo> the response type is Foo, and for ResultCall<?
        // extends Foo> it is also Foo.
        final RxJavaCallAdapter<Object> rxAdapter = new RxJavaCallAdapter<>(
                getParameterUpperBound(0, (ParameterizedType) returnType), null, false, false, true, false, false);
        return new CallAdapter<Object, ResultCall<Object>>() {
            @Override
            public Type responseType() {
                return rxAdapter.responseType();
            }

            @SuppressWarnings("unchecked")
            @Override
            public ResultCall<Object> adapt(Call<Object> call) {
                return new ResultCall<>((Observable<Object>) rxAdapter.adapt(call));
            }
        };
    }
}
