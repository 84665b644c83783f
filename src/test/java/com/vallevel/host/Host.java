package com.vallevel.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of Android for a program run under Robolectric (test-side; used by the start runner
 * AppStart and the screen tests, under {@link HostRunner}). Robolectric creates the manifest's (or the
 * program's) Application; the Host launches the launcher activity and then, between steps, does what the
 * system does: an activity the app starts is created and shown (the one below pauses and stops; a finished
 * one is destroyed, its result goes back to the one that asked and that one resumes), a service the app
 * starts is created and started, a bound service is bound (Robolectric's real binding), and the main
 * looper is idled with the clock running (network callbacks arrive later, so idling is a bounded loop).
 */
public final class Host {

    /** A program: its Application class, launcher activity and the process name Android would give it. */
    public static final class Program {
        public final Class<? extends Application> application;
        public final Class<? extends Activity> launcher;
        public final String process;

        Program(Class<? extends Application> application, Class<? extends Activity> launcher, String process) {
            this.application = application;
            this.launcher = launcher;
            this.process = process;
        }
    }

    /** The programs, by the name -Dprogram= takes (one line each). */
    public static final Map<String, Program> PROGRAMS = new LinkedHashMap<>();
    static {
        PROGRAMS.put("ageco", new Program(com.brisavan.ageco.application.BaseApplication.class,
                com.brisavan.ageco.AgecoLaunchActivity_.class, "com.brisavan.ageco"));
        PROGRAMS.put("service", new Program(com.vallevel.standard.service.core.AppApplication.class,
                com.vallevel.standard.service.activity.MainActivity.class, "com.vallevel.standard.service"));
        PROGRAMS.put("standard", new Program(com.vallevel.core.EQLApplication.class,
                com.vallevel.activity.LaunchActivity_.class, "com.vallevel.standard.activity"));
    }

    public static Program program(String name) {
        Program p = PROGRAMS.get(name);
        if (p == null) throw new IllegalArgumentException("no program " + name + "; known: " + PROGRAMS.keySet());
        return p;
    }

    /** The program whose application class this is, or null. */
    static Program programOf(Class<?> application) {
        for (Program p : PROGRAMS.values()) if (p.application == application) return p;
        return null;
    }

    /** The cloud host the Ageco code names; the JVM's hosts file (-Djdk.net.hosts.file) maps it. */
    public static final String CLOUD_HOST = "www.vallevel.net";
    /** The cloud host the standard app uses until a setting names another (AppConfig.serverHost); mapped the same way. */
    public static final String STANDARD_CLOUD_HOST = "www.courses.example";

    /**
     * Starts the cloud stand-in (stubs/cloud) with fresh seed data on port 80 of the address the JVM's hosts
     * file gives {@link #CLOUD_HOST} (127.0.0.1); when another run holds that port, on a free 127.0.0.x, and the
     * hosts file (a copy under target/) is pointed there. Returns the address.
     */
    public static String startCloud() throws IOException {
        String hosts = System.getProperty("jdk.net.hosts.file");
        for (int i = 1; i < 250; i = i == 1 ? 11 : i + 1) {
            String address = "127.0.0." + i;
            try {
                cloud.CloudServer.start(address, 80);
            } catch (BindException busy) {
                continue;
            }
            if (hosts != null) {
                String text = new String(Files.readAllBytes(Paths.get(hosts)), StandardCharsets.UTF_8);
                Files.write(Paths.get(hosts), text.replaceAll("(?m)^\\S+(\\s+(" + CLOUD_HOST.replace(".", "\\.") + "|" + STANDARD_CLOUD_HOST.replace(".", "\\.") + "))$",
                        address + "$1").getBytes(StandardCharsets.UTF_8));
            }
            return address;
        }
        throw new BindException("no free loopback address for the cloud stand-in");
    }

    public static void stopCloud() {
        cloud.CloudServer.stop();
    }

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Entry> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<Intent> outside = new ArrayList<>();
    private long settleMillis = Long.getLong("settle", 500);
    private int step;

    private Host() {
    }

    /** Launches the program's launcher activity as Android does and lets the start settle. */
    public static Host start(String program) {
        // a service the app binds is created and bound (Robolectric's real binding)
        System.setProperty("robolectric.bindRealServices", "true");
        Host host = new Host();
        // as on a device, the display's frames come at its rate while the clock runs (Robolectric's default moves
        // the clock on by a frame at each frame asked for: an animation that asks for its next frame sooner than
        // that, as nineoldandroids' endless ones do, then never lets the looper go idle)
        ShadowChoreographer.setPaused(true);
        // as on a device, the app's startActivity fails for an activity that no manifest declares; the
        // device's own apps take what they are for: the browser web addresses, the package installer APKs
        shadowOf(host.app).checkActivities(true);
        host.installApp(new ComponentName("com.android.browser", "com.android.browser.View"), null, "http", "https");
        host.installApp(new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.Install"),
                "application/vnd.android.package-archive");
        // the service app asks for these at its start (a system dialog): the user allows them
        if ("service".equals(program))
            shadowOf(host.app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(host.app, program(program).launcher).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        host.launch(launch, -1);
        host.settle();
        host.print("start " + program);
        return host;
    }

    /** An outside app's activity that views what its filter names (the host records what it is sent, as outside()). */
    public void installApp(ComponentName viewer, String type, String... schemes) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) filter.addDataScheme(scheme);
        try {
            if (type != null) filter.addDataType(type);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalArgumentException(e);
        }
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    /** The activity on top (shown). */
    public Activity activity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** A started service the host runs, by class. */
    @SuppressWarnings("unchecked")
    public <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> c = services.get(type.getName());
        return c == null ? null : (T) c.get();
    }

    /** Intents no component of the app answers (an installer, a browser, ...), in the order they came. */
    public List<Intent> outside() {
        return outside;
    }

    /** Runs steps: "type:ID=TEXT;click:ID or text;back;wait:SECONDS" (';' between steps). */
    public Host run(String steps) {
        if (steps == null) return this;
        for (String s : steps.split(";")) {
            s = s.trim();
            if (s.isEmpty()) continue;
            int colon = s.indexOf(':');
            String kind = colon < 0 ? s : s.substring(0, colon), arg = colon < 0 ? "" : s.substring(colon + 1);
            switch (kind) {
                case "type":
                    int eq = arg.indexOf('=');
                    type(arg.substring(0, eq), arg.substring(eq + 1));
                    break;
                case "click":
                    click(arg);
                    break;
                case "back":
                    back();
                    break;
                case "wait":
                    await(Double.parseDouble(arg));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + s);
            }
        }
        return this;
    }

    /** Types text into the field with this id name. */
    public Host type(String id, String text) {
        TextView field = view(id);
        field.requestFocus();
        field.setText(text);
        return after("type " + id + "=" + text);
    }

    /**
     * Clicks the view with this id name, else the view (or its clickable parent) showing this text; a tap inside
     * a list's or grid's cell, where no clickable view of the cell takes it, is that AdapterView's item click.
     */
    public Host click(String idOrText) {
        View v = find(idOrText);
        if (v == null) throw new AssertionError("nothing to click named or reading \"" + idOrText + "\"\n" + screen());
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (!v.isClickable() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        return after("click " + idOrText);
    }

    /** The back key: closes the top dialog, else goes to the top activity. */
    public Host back() {
        Dialog d = topDialog();
        if (d != null) {
            d.onBackPressed();
        } else {
            Activity a = activity();
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        return after("back");
    }

    /** Lets the program run for this many seconds (looper idled, clock running). */
    public Host await(double seconds) {
        loop((long) (seconds * 1000), () -> false);
        return after("wait " + seconds);
    }

    /** Runs until the condition holds or the seconds are over; true when it holds. */
    public boolean until(BooleanSupplier condition, double seconds) {
        boolean held = loop((long) (seconds * 1000), condition);
        print(held ? "until: reached" : "until: timed out");
        return held;
    }

    /** The view with this id name on the top dialog or the top activity; null when there is none. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(String id) {
        int res = idOf(id);
        if (res == 0) return null;
        for (View root : roots()) {
            View v = root.findViewById(res);
            if (v != null) return (T) v;
        }
        return null;
    }

    /** The texts shown, top dialog first. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : roots()) collect(root, out);
        return out;
    }

    /** Whether a shown view reads this text (or contains it). */
    public boolean shows(String text) {
        for (String t : texts()) if (t.contains(text)) return true;
        return false;
    }

    /** The current screen as text: activity, dialog, and each shown view's id name and text. */
    public String screen() {
        StringBuilder b = new StringBuilder();
        Activity a = activity();
        b.append("[screen ").append(step).append("] ").append(a == null ? "(no activity)" : a.getClass().getSimpleName()).append('\n');
        Dialog d = topDialog();
        if (d != null) {
            b.append("  dialog:\n");
            dump(d.getWindow().getDecorView(), b, "    ");
        }
        if (a != null) dump(a.getWindow().getDecorView(), b, "  ");
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) b.append("  toast: ").append(toast).append('\n');
        return b.toString();
    }

    /** Saves the current screen (activity with its top dialog over it) as target/screens/NAME.png (needs @GraphicsMode(NATIVE)). */
    public File png(String name) throws IOException {
        Activity a = activity();
        View root = a.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        root.draw(c);
        Dialog d = topDialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            c.drawColor(0x80000000);
            c.save();
            c.translate(Math.max(0, (w - dv.getWidth()) / 2f), Math.max(0, (h - dv.getHeight()) / 2f));
            dv.draw(c);
            c.restore();
        }
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("saved " + out.getAbsolutePath());
        return out;
    }

    /** Ends the run: activities destroyed, services destroyed. */
    public void stop() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                Activity a = stack.get(i).controller.get();
                if (!a.isDestroyed()) stack.get(i).controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        stack.clear();
        for (ServiceController<? extends Service> s : services.values()) {
            try {
                s.destroy();
            } catch (RuntimeException ignored) {
            }
        }
        services.clear();
        System.clearProperty("robolectric.bindRealServices");
    }

    // ---- the system's part ----

    private Host after(String what) {
        settle();
        print(what);
        return this;
    }

    private void settle() {
        loop(settleMillis, () -> false);
    }

    private boolean loop(long millis, BooleanSupplier done) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pump();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        pump();
        return done.getAsBoolean();
    }

    /** What the system does after the app ran: start what it asked for, end what finished. */
    private void pump() {
        ShadowApplication shadowApp = shadowOf(app);
        for (boolean busy = true; busy; ) {
            busy = false;
            // Robolectric keeps stops and starts in two lists: a stop is taken to come before a start of the same
            // service (stop-then-start restarts it, as the app's service utilities do); the starts are read first, so
            // a start an app thread makes meanwhile is never read without the stop it made before (that start would
            // reach the running service, whose second server start leaves the first one holding the port)
            List<Intent> starts = new ArrayList<>();
            Intent started;
            while ((started = shadowApp.getNextStartedService()) != null) starts.add(started);
            Map<String, Integer> stops = new HashMap<>();
            Intent stopped;
            while ((stopped = shadowApp.getNextStoppedService()) != null) stops.merge(className(stopped, true), 1, Integer::sum);
            for (Intent start : starts) {
                if (stops.merge(String.valueOf(className(start, true)), -1, Integer::sum) >= 0) stopService(className(start, true));
                startService(start);
                busy = true;
            }
            for (Map.Entry<String, Integer> e : stops.entrySet()) if (e.getValue() > 0) stopService(e.getKey());
            // ActivityManager lists the services that run
            List<android.app.ActivityManager.RunningServiceInfo> running = new ArrayList<>();
            for (String name : services.keySet()) {
                android.app.ActivityManager.RunningServiceInfo info = new android.app.ActivityManager.RunningServiceInfo();
                info.service = new ComponentName(app, name);
                running.add(info);
            }
            shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setServices(running);
            ShadowActivity.IntentForResult next;
            while ((next = shadowApp.getNextStartedActivityForResult()) != null) {
                shadowApp.getNextStartedActivity();
                launch(next.intent, next.requestCode);
                busy = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).controller.get();
                if (a.isFinishing() || a.isDestroyed()) {
                    finish(i);
                    busy = true;
                }
            }
            if (busy) shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String className(Intent intent, boolean service) {
        ComponentName c = intent.getComponent();
        if (c != null) return c.getClassName();
        ResolveInfo r = service ? app.getPackageManager().resolveService(intent, 0)
                : app.getPackageManager().resolveActivity(intent, 0);
        if (r == null) return null;
        return service ? r.serviceInfo.name : r.activityInfo.name;
    }

    private void stopService(String name) {
        ServiceController<? extends Service> s = services.remove(name);
        if (s != null) s.destroy();
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        String name = className(intent, true);
        // the app's services, and ACRA's report sender (its library's manifest declares it)
        if (name == null || !name.startsWith("com.") && !name.equals("org.acra.sender.SenderService")) {
            outside.add(intent);
            return;
        }
        ServiceController<? extends Service> s = services.get(name);
        try {
            if (s == null) {
                s = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, s);
            } else {
                s.withIntent(intent);
            }
            s.startCommand(0, services.size());
            System.out.println("[host] service started: " + name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) {
        String name = className(intent, false);
        Class<? extends Activity> type;
        try {
            type = name == null ? null : (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            type = null;
        }
        if (type == null || !name.startsWith("com.")) {
            outside.add(intent);
            System.out.println("[host] started outside the app: " + intent);
            return;
        }
        // SINGLE_TOP: the intent goes to the activity's instance on top (with CLEAR_TOP, once what stands above
        // it is closed) instead of a new one
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        for (int i = stack.size() - 1; (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && i >= 0
                && (clearTop || i == stack.size() - 1); i--) {
            if (stack.get(i).controller.get().getClass() != type) continue;
            for (int j = stack.size() - 1; j > i; j--) stack.get(j).controller.get().finish();
            stack.get(i).controller.newIntent(intent);
            System.out.println("[host] new intent to: " + type.getSimpleName());
            return;
        }
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.controller.get().isFinishing()) below.controller.pause();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0)
            for (Entry e : stack) e.controller.get().finish();
        // CLEAR_TOP: the running instance of that activity and all above it end; a new one is created
        for (int i = 0; (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && i < stack.size(); i++)
            if (stack.get(i).controller.get().getClass() == type)
                for (Entry e : stack.subList(i, stack.size())) e.controller.get().finish();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
        stack.add(new Entry(c, intent, requestCode));
        c.setup();
        if (below != null && !below.controller.get().isDestroyed()) below.controller.stop();
        System.out.println("[host] activity shown: " + type.getSimpleName());
    }

    private void finish(int index) {
        Entry e = stack.remove(index);
        Activity a = e.controller.get();
        boolean top = index == stack.size();
        if (!a.isDestroyed()) {
            if (top) e.controller.pause();
            e.controller.stop().destroy();
        }
        if (top && !stack.isEmpty()) {
            Entry below = stack.get(stack.size() - 1);
            if (e.requestCode >= 0) {
                ShadowActivity result = shadowOf(a);
                shadowOf(below.controller.get()).receiveResult(e.intent, result.getResultCode(), result.getResultIntent());
            }
            below.controller.restart().resume();
        }
    }

    // ---- reading the screen ----

    private int idOf(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        return id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
    }

    /** The last dialog shown over the top activity (a dialog of an activity below it, or of one that ended, is not seen). */
    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) owner = ((ContextWrapper) owner).getBaseContext();
            if (shown.get(i).isShowing() && (!(owner instanceof Activity) || owner == activity())) return shown.get(i);
        }
        return null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog d = topDialog();
        if (d != null) roots.add(d.getWindow().getDecorView());
        if (activity() != null) roots.add(activity().getWindow().getDecorView());
        return roots;
    }

    private View find(String idOrText) {
        View v = view(idOrText);
        if (v != null && v.isShown()) return v;
        for (boolean clickable : new boolean[]{true, false}) {
            for (View root : roots()) {
                View t = withText(root, idOrText, clickable);
                if (t != null) return t;
            }
        }
        return v;
    }

    /** The first shown view reading this text (a clickable one, or one inside a clickable parent, when asked). */
    private static View withText(View v, String text, boolean clickable) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equalsIgnoreCase(text)) {
            View c = v;
            while (clickable && !c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
            if (!clickable || c.isClickable()) return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = withText(((ViewGroup) v).getChildAt(i), text, clickable);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private void dump(View v, StringBuilder b, String indent) {
        if (!v.isShown()) return;
        String id = null;
        if (v.getId() > 0) {
            try {
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
            }
        }
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        boolean field = v instanceof EditText, button = v.isClickable() && !field;
        boolean group = v instanceof ViewGroup || !(v instanceof TextView || v instanceof android.widget.ImageView);
        if (!text.isEmpty() || field || button || (id != null && !group)) {
            b.append(indent).append(v.getClass().getSimpleName());
            if (id != null) b.append(" #").append(id);
            if (field) b.append(" [field]");
            else if (button) b.append(" [button]");
            if (!text.isEmpty()) b.append(" \"").append(text.replace("\n", "\\n")).append('"');
            if (field && text.isEmpty() && ((EditText) v).getHint() != null)
                b.append(" (hint \"").append(((EditText) v).getHint()).append("\")");
            b.append('\n');
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), b, indent);
    }

    private void print(String what) {
        step++;
        System.out.println("-- " + what);
        System.out.print(screen());
    }
}
