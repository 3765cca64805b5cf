package ydk.navigation.page;

import android.os.Bundle;

/**
 * The page of an {@link RNModalProxy}: an RN page in a translucent window over the activity below. It
 * closes when its modal is dismissed; when it closes itself, its modal is no longer showing.
 */
public class RNModalActivity extends RNPageActivity {
    private RNModalProxy modal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modal = RNModalProxy.attach(this, getIntent().getStringExtra(COMPONENT));
        // dismissed before its page came up
        if (modal == null) finish();
    }

    @Override
    protected void onDestroy() {
        if (modal != null) modal.closed();
        super.onDestroy();
    }
}
