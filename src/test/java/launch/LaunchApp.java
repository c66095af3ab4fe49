/*
 * Runs an app in Robolectric outside the suite. main starts a StandInServer, redirects the app's
 * HTTP through the app.http.redirect property and runs this class or LaunchFactory through
 * JUnitCore. Its one test, launch, picks a first screen from system properties, opens it and every
 * activity it starts through open, then prints and draws the open windows through show. idle
 * advances the main looper against real time so that server answers arrive. windows reads
 * WindowManagerGlobal's private view list, and find searches it from the top window down.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The start (README "Start"): the stand-in server, the app's HTTP pointed at it, the program's
 * Application (the manifest's; -Dprogram=factory takes launch.factory.LaunchFactory's) and its
 * launcher activity, or -Dactivity=class (-Dextras=k=v,...) or -Dpath=ARouter path; then the view
 * tree and a screenshot, and again after each tap of -Dtaps="text1|text2". Not a test of the suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    public static void main(String[] args) throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("app.http.redirect", "127.0.0.1:" + server.port());
        System.out.println("Stand-in server on 127.0.0.1:" + server.port());
        // Only program=factory loads LaunchFactory, by name through reflection; any other value
        // runs this class.
        Class<?> runner = "factory".equals(System.getProperty("program"))
                ? Class.forName("launch.factory.LaunchFactory") : LaunchApp.class;
        Result result = JUnitCore.runClasses(runner);
        for (Failure f : result.getFailures()) {
            // An IllegalStateException carries one of launch's own messages (no launcher, activity
            // not found, no matching view), so only the message is printed; any other failure
            // prints its full trace.
            System.err.println(f.getException() instanceof IllegalStateException ? f.getMessage() : f.getTrace());
        }
        server.stop();
        // Exits with 0 only if the run succeeded, otherwise with 1.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The activity whose window is on top; null until open or the fragment branch sets it.
     */
    private Activity current;
    /**
     * Decor views of activities that were left open underneath; show drops them so that only the
     * current screen and its dialogs are drawn.
     */
    private final List<View> behind = new ArrayList<>();
    /**
     * Counts screenshots to give each file a two-digit prefix, so the files sort in step order.
     */
    private int shots;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Lets work posted while the Application started run before any screen opens.
        idle();
        System.out.println("Application: " + app.getClass().getName());
        String path = System.getProperty("path", "");
        Intent intent;
        if (!path.isEmpty()) {
            // A fragment route returns the fragment itself, while an activity route starts it on
            // the app, so its intent is read from the shadow.
            Object target = ARouter.getInstance().build(path).with(extras()).navigation(app);
            idle();
            if (target instanceof Fragment) {
                // A fragment needs a host, so a bare FragmentActivity is built and the fragment is
                // added synchronously to its content view; intent stays null, so nothing more is
                // opened below.
                current = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                ((FragmentActivity) current).getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, (Fragment) target).commitNow();
                idle();
                intent = null;
            } else {
                intent = shadowOf(app).getNextStartedActivity();
                if (intent == null) throw new IllegalStateException("ARouter opens nothing at " + path);
            }
        } else if (!System.getProperty("activity", "").isEmpty()) {
            // The -Dactivity class name is used as given, with the -Dextras bundle.
            intent = new Intent().setClassName(app, System.getProperty("activity")).putExtras(extras());
        } else {
            intent = launcher(app);
            if (intent == null) throw new IllegalStateException("the manifest names no launcher activity");
        }
        if (intent != null) open(intent);
        // Catches an activity that the first screen started while being set up and idled, such as
        // a splash handing on to the main screen.
        Intent first = shadowOf(app).getNextStartedActivity();
        // Only with the default launcher: the first screen is captured, then up to four more idle
        // rounds (about 6 seconds) wait for it to start the next one.
        if (first == null && path.isEmpty() && System.getProperty("activity", "").isEmpty()) {
            show("launcher"); // a first screen that stays a while (the splash's advert) before the next
            for (int i = 0; i < 4 && first == null; i++, idle()) first = shadowOf(app).getNextStartedActivity();
        }
        if (first != null) open(first); // the screen that the first one opens
        show("start");
        String taps = System.getProperty("taps", "");
        // split takes a regex, so the bar is escaped; an empty property gives no taps, since
        // splitting "" would yield one empty text.
        for (String text : taps.isEmpty() ? new String[0] : taps.split("\\|")) {
            View view = find(text);
            if (view == null) throw new IllegalStateException("no view shows \"" + text + "\"");
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            System.out.println("Tap: \"" + text + "\"");
            view.performClick();
            idle();
            // An activity started by the tap is opened on top before the screenshot is taken.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) open(next);
            show("tap " + text);
        }
    }

    /** The extras of -Dextras (k=v,...): a value of digits is an int, any other a string. */
    private static Bundle extras() {
        Bundle extras = new Bundle();
        // A pair with no '=' or one starting with '=' (eq <= 0) is skipped, so an empty property
        // yields an empty bundle.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String value = pair.substring(eq + 1);
            // At most nine digits means parseInt cannot overflow: "id=0042" gives the int 42,
            // while "id=1234567890" stays a string.
            if (value.matches("-?\\d{1,9}")) extras.putInt(pair.substring(0, eq), Integer.parseInt(value));
            else extras.putString(pair.substring(0, eq), value);
        }
        return extras;
    }

        /** The program's launcher activity. */
    protected Intent launcher(Application app) {
        // getLaunchIntentForPackage gives null when the manifest has no launcher activity, which
        // launch turns into its error message.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private void open(Intent intent) throws Exception {
        if (intent.getComponent() == null) { // a system screen (settings, a browser): not the app's
            System.out.println("Asked the system for: " + intent);
            return;
        }
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("activity " + name + " cannot be found: it is not in the build");
        }
        // The previous activity is not finished; its decor view is recorded so that show can leave
        // it out.
        if (current != null) behind.add(current.getWindow().getDecorView());
        // setup runs the activity through create, start, resume and visible, so its views are laid
        // out before show measures and draws them.
        current = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        System.out.println("Started: " + name + "  title=\"" + current.getTitle() + "\"");
    }

    /** Runs the main looper, and for a second and a half more, so that the server's answers come in. */
    private static void idle() throws InterruptedException {
        // Each 50 ms step sleeps in real time and advances the looper's clock by 50 ms, for 1500
        // ms of wall time (about 30 steps). The sleep lets server threads answer, and the clock
        // advance runs delayed posts.
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The root views of the open windows (activity, dialogs, pop-ups), bottom first. */
    @SuppressWarnings("unchecked")
    private static List<View> windows() throws Exception {
        // mViews is private, so it is read by reflection; windows are listed in the order they
        // were added, so the last one is on top.
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> list = new ArrayList<>();
        for (View v : (List<View>) views.get(WindowManagerGlobal.getInstance())) {
            if (v.isShown()) list.add(v);
        }
        return list;
    }

    /** The topmost visible view whose text is the given one (or else contains it). */
    private static View find(String text) throws Exception {
        List<View> roots = windows();
        // An exact pass over every window comes before a containing pass. With "Home", a base
        // screen showing "Home" wins over a top dialog showing "Homepage".
        for (boolean exact : new boolean[]{true, false}) {
            for (int i = roots.size() - 1; i >= 0; i--) {
                View v = find(roots.get(i), text, exact);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static View find(View v, String text, boolean exact) {
        // isShown also checks the ancestors, so a hidden subtree is skipped as a whole.
        if (!v.isShown()) return null;
        if (v instanceof TextView) {
            String t = String.valueOf(((TextView) v).getText());
            if (exact ? t.equals(text) : t.contains(text)) return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are searched last to first, the reverse of drawing order, so a view drawn
            // on top is found first.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = find(g.getChildAt(i), text, exact);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Prints every window's view tree and draws them, one over the other, into a PNG. */
    private void show(String step) throws Exception {
        System.out.println("== " + step);
        List<View> roots = windows();
        if (roots.isEmpty()) return;
        // The base is the current activity's decor view, or the first window when no activity has
        // been opened.
        View base = current != null ? current.getWindow().getDecorView() : roots.get(0);
        roots.removeAll(behind); // the screens left stay open behind this one
        // Moving the base to the front draws it first, under every dialog, and its size sets the
        // bitmap's size.
        roots.remove(base);
        roots.add(0, base);
        // createBitmap rejects a zero width or height, as a view not yet laid out would give, so
        // each side is at least 1.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        for (View root : roots) {
            System.out.println("Window: " + root.getClass().getSimpleName());
            dump(root, 1);
            if (root != base) canvas.drawColor(0x80000000); // the dim behind a dialog
            canvas.save();
            // Every window is centred horizontally, and all but the base are centred vertically: a
            // 900-wide dialog over a 1080-wide base is shifted by 90.
            canvas.translate((bmp.getWidth() - root.getWidth()) / 2f, root == base ? 0 : (bmp.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        // Each run of characters that are neither letters nor digits becomes one underscore, so
        // shot 3 of "tap Log in" is written to 03-tap_Log_in.png under the working directory.
        File png = new File("target/screenshots/" + String.format("%02d", shots++) + "-" + step.replaceAll("[^\\p{L}\\p{N}]+", "_") + ".png");
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath() + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
    }

    private static void dump(View v, int depth) {
        // Both INVISIBLE and GONE views are skipped, together with their children.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(v.getClass().getSimpleName());
        // Only an id with a non-zero top (package) byte is a resource id, so generated ids are not
        // looked up, and a failed lookup just leaves the name out.
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) != 0) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
            }
        }
        if (v instanceof TextView) line.append(" \"").append(((TextView) v).getText()).append('"');
        if (v.isClickable()) line.append(" [tap]");
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
