package ydk.react;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.google.gson.Gson;

import java.util.List;

/**
 * Converts Java objects for JS.
 */
public class ArgumentsUtils {

    /** Each object becomes a JS object of its fields (via Gson), nested objects and lists included. */
    public static WritableArray toWritableArray(List<?> list) {
        Gson gson = new Gson();
        return Arguments.makeNativeArray(gson.fromJson(gson.toJson(list), List.class));
    }
}
