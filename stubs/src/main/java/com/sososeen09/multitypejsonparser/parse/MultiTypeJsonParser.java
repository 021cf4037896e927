// Stand-in for multi-type-json-parser (com.sososeen09.multitypejsonparser, not served): a Gson that
// reads a field declared as the target class (an interface or base class) into the concrete class
// registered for the value of a type element. The type element is read from the target object
// itself, or from the upper-level object that holds it (always, when forceUseUpperTypeValue is
// set). An upper-level object, or a target without an upper level, whose type value is not
// registered reads as null.
package com.sososeen09.multitypejsonparser.parse;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MultiTypeJsonParser<T> {
    private final String typeElementName;
    private final Class<?> targetClass;
    private final Class<?> upperLevelClass;
    private final boolean forceUseUpperTypeValue;
    private final Map<String, Class<?>> classes;
    private final ThreadLocal<String> upperTypeValue = new ThreadLocal<>();
    private final Gson parseGson;

    private MultiTypeJsonParser(Builder<T> builder) {
        typeElementName = builder.typeElementName;
        targetClass = builder.targetClass;
        upperLevelClass = builder.upperLevelClass;
        forceUseUpperTypeValue = builder.forceUseUpperTypeValue;
        classes = builder.classes;
        parseGson = new GsonBuilder().registerTypeAdapterFactory(new Factory()).create();
    }

    /** The Gson that parses by type. */
    public Gson getParseGson() {
        return parseGson;
    }

    private String typeValue(JsonObject json) {
        JsonElement value = json.get(typeElementName);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private class Factory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
            if (type.getRawType() == targetClass) {
                return (TypeAdapter<R>) new TargetAdapter(gson);
            }
            if (type.getRawType() == upperLevelClass) {
                return new UpperLevelAdapter<>(gson, gson.getDelegateAdapter(this, type));
            }
            return null;
        }
    }

    /** Reads the target into the class registered for its type value. */
    private class TargetAdapter extends TypeAdapter<Object> {
        private final Gson gson;

        TargetAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            JsonElement json = gson.getAdapter(JsonElement.class).read(in);
            if (!json.isJsonObject()) {
                return null;
            }
            String upper = upperTypeValue.get();
            boolean useUpper = upper != null && (forceUseUpperTypeValue || !json.getAsJsonObject().has(typeElementName));
            Class<?> type = classes.get(useUpper ? upper : typeValue(json.getAsJsonObject()));
            return type == null ? null : gson.fromJson(json, type);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void write(JsonWriter out, Object value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                ((TypeAdapter<Object>) gson.getAdapter(value.getClass())).write(out, value);
            }
        }
    }

    /** Reads the upper-level object as usual, handing its type value on to the target inside it. */
    private class UpperLevelAdapter<R> extends TypeAdapter<R> {
        private final Gson gson;
        private final TypeAdapter<R> delegate;

        UpperLevelAdapter(Gson gson, TypeAdapter<R> delegate) {
            this.gson = gson;
            this.delegate = delegate;
        }

        @Override
        public R read(JsonReader in) throws IOException {
            JsonElement json = gson.getAdapter(JsonElement.class).read(in);
            if (!json.isJsonObject()) {
                return null;
            }
            String type = typeValue(json.getAsJsonObject());
            if (!classes.containsKey(type)) {
                return null;
            }
            String outer = upperTypeValue.get();
            upperTypeValue.set(type);
            try {
                return delegate.fromJsonTree(json);
            } finally {
                upperTypeValue.set(outer);
            }
        }

        @Override
        public void write(JsonWriter out, R value) throws IOException {
            delegate.write(out, value);
        }
    }

    public static class Builder<T> {
        private final Map<String, Class<?>> classes = new HashMap<>();
        private String typeElementName;
        private Class<?> targetClass;
        private Class<?> upperLevelClass;
        private boolean forceUseUpperTypeValue;

        /** The JSON element whose value names the concrete class. */
        public Builder<T> registerTypeElementName(String typeElementName) {
            this.typeElementName = typeElementName;
            return this;
        }

        /** The declared type of the fields that are parsed by type. */
        public Builder<T> registerTargetClass(Class<? extends T> targetClass) {
            this.targetClass = targetClass;
            return this;
        }

        /** The class whose objects hold the type element and a target field. */
        public Builder<T> registerTargetUpperLevelClass(Class<?> upperLevelClass) {
            this.upperLevelClass = upperLevelClass;
            return this;
        }

        public Builder<T> forceUseUpperTypeValue(boolean force) {
            this.forceUseUpperTypeValue = force;
            return this;
        }

        public Builder<T> registerTypeElementValueWithClassType(String typeElementValue, Class<? extends T> type) {
            classes.put(typeElementValue, type);
            return this;
        }

        public MultiTypeJsonParser<T> build() {
            return new MultiTypeJsonParser<>(this);
        }
    }
}
