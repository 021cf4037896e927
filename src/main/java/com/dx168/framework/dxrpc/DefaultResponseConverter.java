/*
 * Turns a response string into a value of the requested Type: the string itself, a JSONObject, a
 * JSONArray, or a Gson-parsed object. An empty or "null" body is first replaced by an empty JSON
 * array or object, matching the target. A null type, or a type whose runtime class has one of the
 * two checked names, falls back to `defaultType` (String unless set otherwise). Any failure in
 * parsing is rethrown as ConvertException.
 */
package com.dx168.framework.dxrpc;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class DefaultResponseConverter implements ResponseConverter {
    private Class<?> defaultType;

    public DefaultResponseConverter() {
        this(String.class);
    }

    public DefaultResponseConverter(Class<?> defaultType) {
        this.defaultType = defaultType;
    }

    @Override
    public Object convert(Type type, String resonseString) throws ConvertException {
        //针对用户没有返回响应体、返回空字符串或者null的处理
        if (TextUtils.isEmpty(resonseString) || "null".equals(resonseString)) {
            //JSONArray.class或者是实现Collection接口类型，返回空消息体
            if (type == JSONArray.class || isCollectionType(type)) {
                // For example, an empty body requested as `List<User>` becomes "[]", while one
                // requested as User becomes "{}".
                resonseString = NBSJSONArrayInstrumentation.toString(new JSONArray());
            } else {
                resonseString = NBSJSONObjectInstrumentation.toString(new JSONObject());
            }
        }

        try {

            // Types are matched by the name of their runtime class; the second name is checked
            // only for types that are not a Class.
            if (type == null
                    || "org.apache.harmony.luni.lang.reflect.ImplForVariable".equals(type.getClass().getName())
                    || (!(type instanceof Class) && "com.google.gson.internal.$Gson$Types$ParameterizedTypeImpl".equals(type.getClass().getName()))) {
                type = defaultType;
            }


            if (type == String.class) {
                return resonseString;
            } else if (type == JSONObject.class) {
                return NBSJSONObjectInstrumentation.init(resonseString);
            } else if (type == JSONArray.class) {
                return NBSJSONArrayInstrumentation.init(resonseString);
            } else {
                // Every other type goes to Gson through JsonUtils, which on API 23+ skips final
                // fields.
                return JsonUtils.jsonToObject(resonseString, type);
            }
        } catch (Throwable e) {
            // Every throwable, including JSON syntax errors, reaches the caller as
            // ConvertException.
            throw new ConvertException(e);
        }
    }

    @Override
    public Object convert(TypeContainer typeContainer, String resonseString) throws ConvertException {
        // The target is the first generic argument declared by the container's concrete class.
        Type firstGenericType = ReflectionUtil.getGenericFirstType(typeContainer.getClass());
        return convert(firstGenericType, resonseString);
    }

    /**
     * Reports whether a Class, or the raw type of a ParameterizedType, can be assigned to
     * Collection; for example `List<String>` yields List, which is true on the first check.
     */
    private boolean isCollectionType(Type genericType) {
        Class<?> rawType = null;
        if (genericType instanceof Class) {
            rawType = (Class<?>) genericType;
            //List<String>之类的类型
        } else if (genericType instanceof ParameterizedType) {
            Type actualType = ((ParameterizedType) genericType).getRawType();
            if (actualType instanceof Class) {
                rawType = (Class<?>) ((ParameterizedType) genericType).getRawType();
            }
        }
        if (rawType != null) {
            // Stops at Object, or at null, which is the superclass of an interface; other type
            // kinds return false.
            while (rawType != null && rawType != Object.class) {
                if (Collection.class.isAssignableFrom(rawType)) {
                    return true;
                }
                rawType = rawType.getSuperclass();
            }
        }
        return false;
    }
}
