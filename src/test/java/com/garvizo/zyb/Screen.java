package com.garvizo.zyb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.providers.calendar.CalendarProvider;
import com.garvizo.util.LocationUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import backend.Backend;

/**
 * Drives the app as a user would, for the tests and the run command: starts an activity, taps and types into
 * views by id name, presses back, lets the main looper and the network settle, and follows the activities that
 * the app starts and finishes (results included). Intents for other apps (camera, dialer, browser, picker) are
 * kept in {@link #outside} instead of being started.
 */
public class Screen {

    private static Backend backend;
    /** RxJava work scheduled and not yet finished (the app's ServiceApi calls run on RxJava's io threads). */
    private static final java.util.concurrent.atomic.AtomicInteger rxWork = new java.util.concurrent.atomic.AtomicInteger();


    /** The server stand-in, started once per class loader; its store survives until reset. */
    public static synchronized Backend backend() {
        if (backend == null) {
            try {
                backend = new Backend().start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return backend;
    }

    /**
     * The host's parts of the device, which Robolectric resets for every test: the platform's position is the one
     * of the zyb.location.* settings, and the calendar is a stand-in provider that stores the events.
     */
    public static void host() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, LocationUtil.standInLocation());
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
    }

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent request;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent request, int requestCode) {
            this.controller = controller;
            this.request = request;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Entry> stack = new ArrayDeque<>();
    /** Intents that leave the app (no component in this app), in order. */
    public final List<Intent> outside = new ArrayList<>();
    private ShadowActivity.IntentForResult lastOutside;

    /** Starts an activity the way the launcher or another screen would, and settles. */
    public static Screen start(Class<? extends Activity> cls, Intent intent) {
        backend();
        io.reactivex.plugins.RxJavaPlugins.setScheduleHandler(run -> {
            rxWork.incrementAndGet();
            return () -> {
                try {
                    run.run();
                } finally {
                    rxWork.decrementAndGet();
                }
            };
        });
        Screen s = new Screen();
        s.launch(intent == null ? new Intent() : intent, cls, -1);
        return s.settle();
    }

    public static Screen start(Class<? extends Activity> cls) {
        return start(cls, null);
    }

    /** The activity on top. */
    public Activity activity() {
        return stack.peek().controller.get();
    }

    /** Finds a view by its id name ("mobile", or "android:button1") in the top dialog, else the activity. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(String idName) {
        int id = id(idName);
        for (View root : roots()) {
            View v = root.findViewById(id);
            if (v != null) {
                return (T) v;
            }
        }
        throw new AssertionError("no view " + idName + " on " + activity().getClass().getSimpleName() + "\n" + texts());
    }

    private int id(String idName) {
        boolean system = idName.startsWith("android:");
        String name = system ? idName.substring(8) : idName;
        int id = activity().getResources().getIdentifier(name, "id", system ? "android" : activity().getPackageName());
        if (id == 0) {
            throw new AssertionError("no id " + idName);
        }
        return id;
    }

    /** The visible windows, top first: the latest popup window, shown dialogs (newest first), then the activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView());
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (showing(dialogs.get(i))) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        roots.add(activity().getWindow().getDecorView());
        return roots;
    }

    /** A dialog on screen: shown, and not left behind by a screen that has closed (Android removes those). */
    private static boolean showing(Dialog dialog) {
        android.content.Context c = dialog.getContext();
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return dialog.isShowing() && dialog.getWindow() != null
                && !(c instanceof Activity && (((Activity) c).isFinishing() || ((Activity) c).isDestroyed()));
    }

    /** True when the app's last screen has closed. */
    public boolean closed() {
        return stack.isEmpty();
    }

    public Screen tap(String idName) {
        View v = view(idName);
        if (!v.performClick() && !v.callOnClick() && !(v instanceof android.widget.CompoundButton)) {
            throw new AssertionError(idName + " did not take the click");
        }
        return settle();
    }

    /** Taps the visible view showing exactly this text (or its nearest clickable parent). */
    public Screen tapText(String text) {
        for (View root : roots()) {
            View v = find(root, t -> t instanceof TextView && text.contentEquals(((TextView) t).getText()));
            while (v != null && !v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            if (v != null) {
                v.performClick();
                return settle();
            }
        }
        throw new AssertionError("no text " + text + "\n" + texts());
    }

    /** The first visible view that matches, depth first. */
    private static View find(View v, java.util.function.Predicate<View> match) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks row position of a list (ListView, GridView...), or chooses it in a Spinner. */
    public Screen tapItem(String listIdName, int position) {
        AdapterView<?> list = view(listIdName);
        if (list instanceof AbsSpinner) {
            list.setSelection(position);
        } else {
            list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        }
        return settle();
    }

    /**
     * Answers the open date picker with this day and confirms it (确定): the platform's or the app's DatePicker, or
     * the year, month and day wheels of the time picker, moved as a swipe would.
     */
    public Screen date(LocalDate day) {
        for (View root : roots()) {
            android.widget.DatePicker platform = (android.widget.DatePicker) find(root, android.widget.DatePicker.class::isInstance);
            com.garvizo.zyb.view.DatePicker app = (com.garvizo.zyb.view.DatePicker) find(root, com.garvizo.zyb.view.DatePicker.class::isInstance);
            if (platform != null) {
                platform.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            } else if (app != null) {
                app.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            } else if (root.findViewWithTag("day") instanceof NumberPicker) {
                int[] values = {day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth()};
                String[] tags = {"year", "month", "day"};
                for (int i = 0; i < 3; i++) {
                    NumberPicker p = root.findViewWithTag(tags[i]);
                    int old = p.getValue();
                    p.setValue(values[i]);
                    shadowOf(p).getOnValueChangeListener().onValueChange(p, old, values[i]);
                }
            } else {
                continue;
            }
            return tapText("确定");
        }
        throw new AssertionError("no date picker open\n" + texts());
    }

    public Screen type(String idName, String text) {
        TextView v = view(idName);
        v.setText(text);
        return settle();
    }

    public Screen back() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (showing(dialogs.get(i))) {
                dialogs.get(i).onBackPressed();
                return settle();
            }
        }
        activity().onBackPressed();
        return settle();
    }

    /**
     * Answers the last intent that left the app (a camera, a picker...) with this result, as that app would: a
     * camera or crop given a file to write (EXTRA_OUTPUT) writes the answer's picture there.
     */
    public Screen answer(int resultCode, Intent data) {
        android.net.Uri output = lastOutside.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        if (output != null && "file".equals(output.getScheme()) && data != null && data.getData() != null) {
            try (java.io.InputStream in = activity().getContentResolver().openInputStream(data.getData());
                 java.io.OutputStream out = new java.io.FileOutputStream(output.getPath())) {
                in.transferTo(out);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(activity()).receiveResult(lastOutside.intent, resultCode, data);
        return settle();
    }

    /** Lets the app's clock run on by millis, so that what the app posted for later runs, then settles. */
    public Screen later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        return settle();
    }

    /** Runs the main looper until the app is idle, the stand-in has been quiet for a while and no screen changes. */
    public Screen settle() {
        long start = System.currentTimeMillis();
        long end = start + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean moved = navigate();
            // at least 100 ms, so that a request that the app's own threads are about to send gets there first
            if (!moved && callsDone() && rxWork.get() == 0 && backend().isQuiet(150) && System.currentTimeMillis() - start >= 100
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                return this;
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("the app did not settle");
    }

    /** True when none of the app's Retrofit clients has a call queued or running. */
    private static boolean callsDone() {
        for (String url : new String[]{HelperApplication.serverUrl(), System.getProperty("zyb.server.bridge"),
                System.getProperty("zyb.server.wechat")}) {
            okhttp3.Dispatcher d = ((okhttp3.OkHttpClient) HelperApplication.retrofit(url).callFactory()).dispatcher();
            if (d.runningCallsCount() + d.queuedCallsCount() > 0) {
                return false;
            }
        }
        return true;
    }

    /** Starts what the top activity started, and closes what finished; true when anything changed. */
    private boolean navigate() {
        boolean moved = false;
        while (!stack.isEmpty()) {
            ShadowActivity top = shadowOf(activity());
            ShadowActivity.IntentForResult next = top.getNextStartedActivityForResult();
            if (next != null) {
                start(next);
                moved = true;
            } else if (activity().isFinishing()) {
                finishTop();
                moved = true;
            } else {
                return moved;
            }
        }
        return moved;
    }

    private void start(ShadowActivity.IntentForResult next) {
        Intent intent = next.intent;
        if (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(activity().getPackageName())) {
            outside.add(intent);
            lastOutside = next;
            return;
        }
        int requestCode = next.requestCode;
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                stack.pop().controller.pause().stop().destroy();
            }
        } else if (singleTaskOrClearTop(cls, flags) && inStack(cls)) {
            while (stack.peek().controller.get().getClass() != cls) {
                stack.pop().controller.pause().stop().destroy();
            }
            stack.peek().controller.newIntent(intent).resume();
            return;
        }
        launch(intent, cls, requestCode);
    }

    private void launch(Intent intent, Class<? extends Activity> cls, int requestCode) {
        if (!stack.isEmpty()) {
            stack.peek().controller.pause().stop();
        }
        stack.push(new Entry(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode));
    }

    private void finishTop() {
        Entry child = stack.pop();
        Activity done = child.controller.get();
        child.controller.pause().stop().destroy();
        if (stack.isEmpty()) {
            return;
        }
        if (child.requestCode >= 0) {
            shadowOf(activity()).receiveResult(child.request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        }
        stack.peek().controller.restart().resume();
    }

    private boolean inStack(Class<?> cls) {
        for (Entry e : stack) {
            if (e.controller.get().getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    private boolean singleTaskOrClearTop(Class<?> cls, int flags) {
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            return true;
        }
        try {
            ActivityInfo info = activity().getPackageManager().getActivityInfo(
                    new android.content.ComponentName(activity(), cls), 0);
            return info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The texts of the visible windows, top first, one per line. */
    public String texts() {
        StringBuilder sb = new StringBuilder();
        for (View root : roots()) {
            dump(root, sb);
        }
        return sb.toString();
    }

    private static void dump(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
