// Stand-in for React Native's ReadableArray: a JS array handed to native code (numbers are doubles).
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
    int size();

    boolean isNull(int index);

    boolean getBoolean(int index);

    double getDouble(int index);

    int getInt(int index);

    String getString(int index);

    ReadableArray getArray(int index);

    ReadableMap getMap(int index);

    /** A deep copy: nested maps become HashMaps, arrays ArrayLists. */
    ArrayList<Object> toArrayList();
}
