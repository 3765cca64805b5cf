package ydk.navigation.react;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import ydk.navigation.Navigation;

/**
 * Opens pages by name, each as a React Native page. Links "scheme://Name?key=value" open page Name
 * with the query as props.
 */
public class NativePageLinker {
    private static final NativePageLinker instance = new NativePageLinker();

    public static NativePageLinker getInstance() {
        return instance;
    }

    public boolean isNativePages(Activity activity, String pageName) {
        return false;
    }

    public void directOpen(Activity activity, String pageName, Bundle props) {
        Navigation.openRNPage(activity, pageName, props);
    }

    public void open(Activity activity, String scheme, Uri uri) {
        if (!scheme.equals(uri.getScheme()) || uri.getHost() == null) return;
        Bundle props = new Bundle();
        for (String key : uri.getQueryParameterNames()) props.putString(key, uri.getQueryParameter(key));
        directOpen(activity, uri.getHost(), props);
    }
}
