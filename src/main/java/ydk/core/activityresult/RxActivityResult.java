package ydk.core.activityresult;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Starts intents for a result (and asks for permissions) from any activity through {@link HolderActivity},
 * answering with an Observable. {@link #register} tracks the app's activities: the resumed one
 * ({@link #getLiveActivity}) and the open ones, topmost last ({@link #getTopActivity}).
 */
public final class RxActivityResult {
    private static Activity liveActivity;
    private static final List<Activity> activities = new ArrayList<>();

    private RxActivityResult() {
    }

    public static void register(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                if (!(activity instanceof HolderActivity)) activities.add(activity);
            }

            public void onActivityResumed(Activity activity) {
                if (!(activity instanceof HolderActivity)) liveActivity = activity;
            }

            public void onActivityPaused(Activity activity) {
                if (liveActivity == activity) liveActivity = null;
            }

            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }
        });
    }

    /** The resumed activity, or null while none is. */
    public static Activity getLiveActivity() {
        return liveActivity;
    }

    /** The most recently opened activity that is not yet destroyed, or null. */
    public static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static Builder on(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Observable<Result> startIntent(Intent intent) {
            return start(intent, null);
        }

        /** Asks for the permissions; the result code is RESULT_OK when all were granted. */
        public Observable<Result> requestPermissions(String... permissions) {
            return start(null, permissions);
        }

        private Observable<Result> start(Intent intent, String[] permissions) {
            return Observable.create(emitter -> {
                HolderActivity.pendingIntent = intent;
                HolderActivity.pendingPermissions = permissions;
                HolderActivity.pendingOnResult = new OnResult() {
                    @Override
                    public void response(int requestCode, int resultCode, Intent data) {
                        emitter.onNext(new Result(resultCode));
                        emitter.onComplete();
                    }

                    @Override
                    public void error(Throwable e) {
                        emitter.onError(e);
                    }
                };
                activity.startActivity(new Intent(activity, HolderActivity.class));
            });
        }
    }
}
