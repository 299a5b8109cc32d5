package com.garvizo.zyb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The run command: starts the server stand-in, then the app under Robolectric from its launcher
 * (or -Drun.activity=com.garvizo.zyb.activity.X with -Drun.extras="name=text,count#=3"), walks the steps in
 * -Drun.steps, separated by ';', in the open popup window and dialogs before the screen: tap:ID, press:ID (a tap
 * while pressed, for views that follow only pressed taps), text:TEXT (taps the view showing it), type:ID=TEXT,
 * smscode:ID (types the last SMS code the stand-in sent), answer:URI (answers the camera or picker the app opened
 * with that file or content Uri), date:YYYY-MM-DD (answers the open date picker with that day), item:LIST=POSITION
 * (taps a row of a list, or chooses it in a Spinner), wait:MS (lets the app's clock run on), back, settle,
 * shot:NAME; then prints the texts on screen and writes target/screenshots/run.png (or -Drun.name).
 * -Drun.user=MOBILE starts with that user of the stand-in logged in. The host's parts (the device's position and
 * calendar) are given as in the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppRunner.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** The server stand-in runs before the application is created, which reads its addresses (as in AppTest). */
    @BeforeClass
    public static void startBackend() {
        Screen.backend();
    }

    @Test
    public void run() throws Exception {
        String name = System.getProperty("run.activity", "");
        Intent intent = new Intent();
        if (name.isEmpty()) {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            name = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg).getComponent().getClassName();
        }
        // a comma starts the next extra only where a name= follows, so a JSON value may hold commas
        for (String extra : System.getProperty("run.extras", "").split(",(?=[\\w#]+=)")) {
            int eq = extra.indexOf('=');
            if (eq > 0 && extra.charAt(eq - 1) == '#') {
                intent.putExtra(extra.substring(0, eq - 1), Integer.parseInt(extra.substring(eq + 1)));
            } else if (eq > 0) {
                intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
            }
        }
        // a user asked for a permission grants it
        android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS);
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
        Screen.host();
        String mobile = System.getProperty("run.user", "");
        if (!mobile.isEmpty()) {
            com.google.gson.JsonObject row = Screen.backend().store.find("users", "mobile", mobile);
            com.garvizo.orm.User user = new com.google.gson.Gson().fromJson(row, com.garvizo.orm.User.class);
            com.garvizo.util.SPUtil.saveObject(null, "my_user", user);
            MainActivity.userID = user.getId();
        }
        Screen screen = Screen.start(Class.forName(name).asSubclass(Activity.class), intent);
        System.out.println("backend: " + Screen.backend().url());
        System.out.println("started " + name);
        for (String step : System.getProperty("run.steps", "").split(";")) {
            step = step.trim();
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            if (step.startsWith("tap:")) {
                screen.tap(arg);
            } else if (step.startsWith("press:")) {
                // as a finger does: the view is pressed while its click runs
                View v = screen.view(arg);
                v.setPressed(true);
                v.performClick();
                v.setPressed(false);
                screen.settle();
            } else if (step.startsWith("text:")) {
                screen.tapText(arg);
            } else if (step.startsWith("type:")) {
                screen.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            } else if (step.startsWith("smscode:")) {
                screen.type(arg, Screen.backend().lastSmsCode());
            } else if (step.startsWith("item:")) {
                screen.tapItem(arg.substring(0, arg.indexOf('=')), Integer.parseInt(arg.substring(arg.indexOf('=') + 1)));
            } else if (step.startsWith("date:")) {
                screen.date(java.time.LocalDate.parse(arg));
            } else if (step.startsWith("wait:")) {
                screen.later(Long.parseLong(arg));
            } else if (step.startsWith("answer:")) {
                screen.answer(Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse(arg)));
            } else if (step.equals("back")) {
                screen.back();
            } else if (step.equals("settle")) {
                screen.settle();
            } else if (step.startsWith("shot:")) {
                shot(screen.activity(), arg);
            } else if (!step.isEmpty()) {
                throw new IllegalArgumentException("unknown step " + step);
            }
            if (screen.closed()) {
                System.out.println("> " + step + "  the app's last screen closed");
                return;
            }
            if (!step.isEmpty()) {
                System.out.println("> " + step + "  [" + screen.activity().getClass().getSimpleName() + "]"
                        + (Screen.toast() != null ? "  toast: " + Screen.toast() : ""));
            }
        }
        System.out.println("== " + screen.activity().getClass().getName());
        System.out.print(screen.texts());
        shot(screen.activity(), System.getProperty("run.name", "run"));
    }

    private static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (OutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
