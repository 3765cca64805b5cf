package ydk.core.utils;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Map to object conversion.
 */
public class MapUtils {

    /** The map as an instance of the class, by field names; nested maps fill nested objects and JS numbers
     *  (doubles) fill int and long fields. */
    public static <T> T toObject(Map<String, Object> map, Class<T> cls) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(map), cls);
    }
}
