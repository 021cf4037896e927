// Stand-in for bizsocket's rx2.BizSocketRxSupport (bizsocket is not served): implements an
// interface of @Request methods; each call returns an Observable that sends the request when
// subscribed and emits its converted response.
package bizsocket.rx2;

import bizsocket.base.JSONRequestConverter;
import bizsocket.base.JSONResponseConverter;
import bizsocket.core.AbstractBizSocket;
import bizsocket.core.RequestInterceptedException;
import bizsocket.core.ResponseHandler;
import bizsocket.tcp.Packet;
import bizsocket.tcp.Request;

import io.reactivex.Observable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import okio.ByteString;

public class BizSocketRxSupport {
    private final AbstractBizSocket bizSocket;
    private final JSONRequestConverter requestConverter;
    private final JSONResponseConverter responseConverter;

    private BizSocketRxSupport(Builder builder) {
        bizSocket = builder.bizSocket;
        requestConverter = builder.requestConverter;
        responseConverter = builder.responseConverter;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, (proxy, method, args) -> {
            Request request = requestConverter.converter(method, args);
            Type resultType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
            return Observable.create(emitter -> bizSocket.request(request, new ResponseHandler() {
                @Override
                public void sendSuccessMessage(int command, ByteString requestBody, Packet responsePacket) {
                    emitter.onNext(responseConverter.convert(command, requestBody, resultType, responsePacket));
                    emitter.onComplete();
                }

                @Override
                public void sendFailureMessage(int command, Throwable error) {
                    if (error instanceof RequestInterceptedException) {
                        emitter.onComplete();
                    } else {
                        emitter.tryOnError(error);
                    }
                }
            }));
        });
    }

    public static class Builder {
        private AbstractBizSocket bizSocket;
        private JSONRequestConverter requestConverter;
        private JSONResponseConverter responseConverter;

        public Builder bizSocket(AbstractBizSocket bizSocket) {
            this.bizSocket = bizSocket;
            return this;
        }

        public Builder requestConverter(JSONRequestConverter requestConverter) {
            this.requestConverter = requestConverter;
            return this;
        }

        public Builder responseConverter(JSONResponseConverter responseConverter) {
            this.responseConverter = responseConverter;
            return this;
        }

        public BizSocketRxSupport build() {
            return new BizSocketRxSupport(this);
        }
    }
}
