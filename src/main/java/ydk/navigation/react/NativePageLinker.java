package ydk.navigation.react;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import ydk.navigation.Navigation;

/**
 * Opens pages by name: a native page registered under the name, else the React Native page of that
 * name. Links "scheme://Name?key=value" open page Name with the query as props.
 */
public class NativePageLinker {
    private static final NativePageLinker instance = new NativePageLinker();
    private final Map<String, Class<? extends Activity>> nativePages = new HashMap<>();

    public static NativePageLinker getInstance() {
        return instance;
    }

    public void register(String pageName, Class<? extends Activity> activityClass) {
        nativePages.put(pageName, activityClass);
    }

    public boolean isNativePages(Activity activity, String pageName) {
        return nativePages.containsKey(pageName);
    }

    public void directOpen(Activity activity, String pageName, Bundle props) {
        Class<? extends Activity> page = nativePages.get(pageName);
        if (page == null) {
            Navigation.openRNPage(activity, pageName, props);
            return;
        }
        Intent intent = new Intent(activity, page);
        if (props != null) intent.putExtras(props);
        activity.startActivity(intent);
    }

    public void open(Activity activity, String scheme, Uri uri) {
        if (!scheme.equals(uri.getScheme()) || uri.getHost() == null) return;
        Bundle props = new Bundle();
        for (String key : uri.getQueryParameterNames()) props.putString(key, uri.getQueryParameter(key));
        directOpen(activity, uri.getHost(), props);
    }
}
