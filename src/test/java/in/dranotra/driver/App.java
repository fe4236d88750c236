package in.dranotra.driver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test helpers: the stub server afresh, the app's own start, and waiting for its replies. */
public final class App {

    /** The app's host as the system sets it up: the stub server afresh, the manifest's providers created. */
    public static void start() throws Exception {
        StubServer.start();
        StubServer.reset();
        android.content.Context context = RuntimeEnvironment.getApplication();
        PackageInfo app = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : app.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /** The launcher activity the manifest names, started as the system starts it. */
    public static Activity launch() throws ClassNotFoundException {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Login as the app starts, with the seeded driver's phone and this password, pressed. */
    public static Activity logIn(String password) throws ClassNotFoundException {
        Activity login = launch();
        assertTrue(login instanceof Login);
        type(login, R.id.phone, "9876543210");
        type(login, R.id.password, password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    /** Runs the main thread until the condition holds, as replies from the server arrive. */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!done.getAsBoolean()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The activity started next from this one, once it is started. */
    public static Intent nextStarted(Activity from) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The message of the latest toast, from its ToastAnim view when it has one. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.toast_text)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
