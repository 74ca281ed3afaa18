/*
 * Wraps the AndroidX activity-result permission request in RxJava. requestEach checks each
 * permission and registers a one-shot result callback under a fresh key for the missing ones. It
 * then launches the system dialog and emits one Permission per name when the callback arrives.
 * request folds those into a single all-granted answer, and the work starts anew on every
 * subscription.
 */
package mx.solmera.ss.utils;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

import timber.log.Timber;

/**
 * Runtime permission requests of a FragmentActivity as Observables. Permissions already granted
 * answer at once; the others are asked for in the system dialog when the Observable is
 * subscribed, and the answer comes when the user replies. Subscribe on the main thread, after the
 * activity's onCreate has started. Requests made before the activity is recreated get no answer.
 */
public class RxPermissions {

    /**
     * Shared by all instances, so each registration gets its own key in the activity's result
     * registry.
     */
    private static final AtomicInteger nextRequestKey = new AtomicInteger();

    private final FragmentActivity activity;
    private boolean logging;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    /**
     * Emits one value, true when every permission is granted, then completes.
     */
    public Observable<Boolean> request(String... permissions) {
        // With no permissions passed the list is empty, and the answer is true.
        return requestEach(permissions).toList().map(results -> {
            for (Permission permission : results) {
                if (!permission.granted) {
                    return false;
                }
            }
            return true;
        }).toObservable();
    }

    /**
     * Emits one Permission per requested permission, in the order given, then completes.
     */
    public Observable<Permission> requestEach(String... permissions) {
        // The body runs once per subscription, so each subscriber checks again and may launch its
        // own request.
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    missing.add(permission);
                }
            }
            // Nothing needs asking, so the answer comes from the current state without touching
            // the registry.
            if (missing.isEmpty()) {
                for (String permission : permissions) {
                    log("granted already: " + permission);
                    emitter.onNext(new Permission(permission, true));
                }
                emitter.onComplete();
                return;
            }
            // The one-element array lets the callback reach its own launcher, which a lambda
            // cannot capture before it is assigned.
            final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = activity.getActivityResultRegistry().register(
                    "RxPermissions#" + nextRequestKey.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        // This form of register is not tied to a lifecycle, so the callback
                        // unregisters itself. Otherwise every request would leave a registration
                        // behind.
                        launcher[0].unregister();
                        for (String permission : permissions) {
                            // Asked permissions take the dialog's answer, and a missing entry, as
                            // when the dialog is dismissed, counts as denied. Permissions that
                            // were not asked are checked again. Results follow the order passed
                            // in, and a name passed twice is emitted twice.
                            boolean granted = missing.contains(permission)
                                    ? Boolean.TRUE.equals(result.get(permission))
                                    : isGranted(permission);
                            log((granted ? "granted: " : "denied: ") + permission);
                            emitter.onNext(new Permission(permission, granted));
                        }
                        emitter.onComplete();
                    });
            log("requesting " + missing);
            launcher[0].launch(missing.toArray(new String[0]));
        });
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void log(String message) {
        if (logging) {
            Timber.d("RxPermissions " + message);
        }
    }

    /**
     * The answer for one permission.
     */
    public static class Permission {
        public final String name;
        public final boolean granted;

        public Permission(String name, boolean granted) {
            this.name = name;
            this.granted = granted;
        }

        @Override
        public String toString() {
            return "Permission{name='" + name + "', granted=" + granted + '}';
        }
    }
}
