package ydk.navigation.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A React Native page shown as a modal: an {@link RNModalActivity} over the activity that shows it, which
 * pauses while the modal is up and resumes when it closes.
 */
public class RNModalProxy {
    private static final List<RNModalProxy> showing = new ArrayList<>();

    private final Activity activity;
    private final String componentName;
    private final Bundle props;
    private Activity page;

    public RNModalProxy(Activity activity, String componentName, Bundle props) {
        this.activity = activity;
        this.componentName = componentName;
        this.props = props;
    }

    /** The modals on screen, the topmost last. */
    public static List<RNModalProxy> getShowingModals() {
        return showing;
    }

    public void showModal() {
        if (showing.contains(this) || activity.isFinishing()) return;
        showing.add(this);
        activity.startActivity(new Intent(activity, RNModalActivity.class)
                .putExtras(props).putExtra(RNPageActivity.COMPONENT, componentName));
    }

    public void dismissModal() {
        if (!showing.remove(this)) return;
        if (page != null) page.finish();
        page = null;
    }

    /** Gives a modal page its modal: the first showing one of that component that has no page yet. */
    static RNModalProxy attach(RNModalActivity modalPage, String componentName) {
        for (RNModalProxy modal : showing) {
            if (modal.page == null && modal.componentName.equals(componentName)) {
                modal.page = modalPage;
                return modal;
            }
        }
        return null;
    }

    /** Its page has closed (e.g. by the back key). */
    void closed() {
        showing.remove(this);
        page = null;
    }

    public String getComponentName() {
        return componentName;
    }

    public Bundle getProps() {
        return props;
    }
}
