/*
 * Shows a React Native component inside a fragment. getInstance stores the name and props as
 * arguments, onCreateView mounts a root view from them, and onDestroyView unmounts it, so the
 * component lives only as long as the fragment's view. removeTop closes the most recently added
 * fragment of this kind.
 */
package ydk.navigation.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactRootView;

import java.util.List;

import ydk.react.ReactUtils;

/**
 * A React Native page inside a native screen: the component started with the given props.
 */
public class RNPageFragment extends Fragment {
    private ReactRootView reactRootView;

    public static RNPageFragment getInstance(String componentName, Bundle props) {
        RNPageFragment fragment = new RNPageFragment();
        Bundle args = new Bundle();
        args.putString(RNPageActivity.COMPONENT, componentName);
        // Keeping the name and props in the arguments lets the system restore them when it
        // recreates the fragment.
        args.putBundle("props", props);
        fragment.setArguments(args);
        return fragment;
    }

    /** Removes the topmost RN page fragment of the activity; false when it shows none. */
    public static boolean removeTop(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Walks from the end of the manager's list, so the most recently added RN page that is
        // still added is the one removed; other fragment types are skipped.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof RNPageFragment && fragments.get(i).isAdded()) {
                // The commit is asynchronous, so the fragment stays listed until the transaction
                // runs.
                activity.getSupportFragmentManager().beginTransaction().remove(fragments.get(i)).commit();
                return true;
            }
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reactRootView = new ReactRootView(requireContext());
        reactRootView.startReactApplication(ReactUtils.getReactInstanceManager(requireContext()), getComponentName(), getProps());
        return reactRootView;
    }

    @Override
    public void onDestroyView() {
        reactRootView.unmountReactApplication();
        super.onDestroyView();
    }

    public String getComponentName() {
        return requireArguments().getString(RNPageActivity.COMPONENT);
    }

    public Bundle getProps() {
        return requireArguments().getBundle("props");
    }
}
