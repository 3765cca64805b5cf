package ydk.core;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import ydk.annotations.YdkConfigNode;
import ydk.annotations.YdkConfigValue;

/**
 * Builds configuration objects: classes marked {@link YdkConfigNode} get each field annotated with
 * {@link YdkConfigValue} filled from the JSON handed to {@link Ydk#setup}. A dotted name ("bugly.appId")
 * walks into nested objects; a key missing from the JSON leaves the field at its default.
 * <p>
 * The system properties {@value #HTTP_BASE_URL_PROPERTY} and {@value #WEB_BASE_URL_PROPERTY}, read when the
 * configuration is loaded, replace "httpBaseUrl" and "webBaseUrl" (to point the app at another backend).
 */
public final class YdkConfigManager {

    public static final String HTTP_BASE_URL_PROPERTY = "ydk.httpBaseUrl";
    public static final String WEB_BASE_URL_PROPERTY = "ydk.webBaseUrl";

    private static final Gson GSON = new Gson();
    private static JsonObject config;

    private YdkConfigManager() {
    }

    static synchronized void load(String json) {
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        override(root, "httpBaseUrl", HTTP_BASE_URL_PROPERTY);
        override(root, "webBaseUrl", WEB_BASE_URL_PROPERTY);
        config = root;
    }

    private static void override(JsonObject root, String key, String property) {
        String value = System.getProperty(property);
        if (value != null && !value.isEmpty()) {
            root.add(key, new JsonPrimitive(value));
        }
    }

    public static synchronized <T> T getConfig(Class<T> clazz) {
        try {
            T node = newInstance(clazz);
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    YdkConfigValue key = field.getAnnotation(YdkConfigValue.class);
                    JsonElement value = key == null ? null : lookup(key.name());
                    if (value != null) {
                        field.setAccessible(true);
                        field.set(node, GSON.fromJson(value, field.getGenericType()));
                    }
                }
            }
            return node;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build config " + clazz.getName(), e);
        }
    }

    private static JsonElement lookup(String name) {
        JsonElement current = config;
        for (String part : name.split("\\.")) {
            if (current == null || !current.isJsonObject()) {
                return null;
            }
            current = current.getAsJsonObject().get(part);
        }
        return current == null || current.isJsonNull() ? null : current;
    }

    /**
     * The no-arg constructor when there is one; otherwise (a Kotlin data class) the shortest constructor,
     * called with placeholders ("" for a String, else null) that the annotated fields then replace.
     */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> clazz) throws ReflectiveOperationException {
        Constructor<?> chosen = null;
        for (Constructor<?> c : clazz.getDeclaredConstructors()) {
            if (!c.isSynthetic() && (chosen == null || c.getParameterCount() < chosen.getParameterCount())) {
                chosen = c;
            }
        }
        Class<?>[] types = chosen.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i] == String.class ? "" : null;
        }
        chosen.setAccessible(true);
        return (T) chosen.newInstance(args);
    }
}
