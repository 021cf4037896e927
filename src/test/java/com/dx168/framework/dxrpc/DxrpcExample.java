package com.dx168.framework.dxrpc;

import static com.garviria.ejc.Wait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garviria.ejc.StandIns;
import com.garviria.ejc.utils.ConfigCenter;

import io.reactivex.Observable;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The RPC helper's example (README: mvn -q -B -o test -Dtest=DxrpcExample): a service that BaseAPI
 * makes asks the HTTP API stand-in (base_api in config_center.json) for a community, and a
 * DXObserver takes the answer as a typed bean: the community, or the server's code for one that
 * does not exist (a business failure). A body that does not fit the type and an HTTP error end in
 * onFailure.
 */
@RunWith(RobolectricTestRunner.class)
public class DxrpcExample {

    /**
     * Declared as Response<String>; each observer's type argument decides the bean it gets.
     */
    interface CommunityApi {
        @GET("communities/{id}")
        Observable<Response<String>> community(@Path("id") String id);

        @GET("no-such-path")
        Observable<Response<String>> missing();
    }

    static class Community {
        String id;
        String serviceRank;
    }

    /**
     * ret "0" is success; "404" is a business failure that still arrives as data.
     */
    static class Answer {
        String ret;
        String msg;
        Community info;
    }

    /** Keeps what the observer was handed. */
    static class Kept<T> extends DXObserver<T> {
        T data;
        Throwable failure;

        @Override
        public void onFailure(Throwable e) {
            failure = e;
        }

        @Override
        public void onSuccess(Response<T> response) {
            data = response.getData();
        }
    }

    /**
     * The base URL is base_api from config_center.json.
     */
    private final CommunityApi api = new BaseAPI(ConfigCenter.INSTANCE.getString("base_api")).create(CommunityApi.class);

    @Test
    public void successAndBusinessFailure() throws Exception {
        StandIns.start();
        // The empty braces make an anonymous subclass, so Answer survives erasure in its generic
        // superclass.
        Kept<Answer> found = api.community("1").subscribeWith(new Kept<Answer>() {
        });
        Kept<Answer> unknown = api.community("999").subscribeWith(new Kept<Answer>() {
        });
        // Both answers arrive as data: a business failure reaches onSuccess, not onFailure.
        until(() -> found.data != null && unknown.data != null);
        assertEquals("0", found.data.ret);
        assertEquals("4.9", found.data.info.serviceRank);
        System.out.println("[dxrpc] community 1: service rank " + found.data.info.serviceRank);
        assertEquals("404", unknown.data.ret);
        System.out.println("[dxrpc] community 999: business failure " + unknown.data.ret + " " + unknown.data.msg);
    }

    @Test
    public void unfitBodyAndHttpErrorFail() throws Exception {
        StandIns.start();
        // An object body cannot become a List, so conversion fails with ConvertException.
        Kept<List<Community>> unfit = api.community("1").subscribeWith(new Kept<List<Community>>() {
        });
        Kept<Answer> missing = api.missing().subscribeWith(new Kept<Answer>() {
        });
        until(() -> unfit.failure != null && missing.failure != null);
        assertTrue(unfit.failure instanceof ConvertException);
        // An unknown path answers HTTP 404, which reaches onFailure as HttpException.
        assertEquals(404, ((HttpException) missing.failure).code());
    }
}
