package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for a phone (a device that can't be had here): it starts the stub server, launches the
 * app under Robolectric as Android's launcher does, runs the main looper in real time, follows the
 * app's activities, and lets a person, a file of steps or a test use the app by commands.
 * run() reads one command a line from standard input and prints the screen after each (see HELP);
 * tests call boot() and the methods below. It is the host's part only: no job's logic lives here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Phone {

    static final String HELP = "commands: tap X | long X | type ID|- TEXT | action ID | row LIST N [VIEW]"
            + " | pull ID down|up | answer TEXT | back | wait MS | grant | refuse | location LAT LNG"
            + " | picture PATH | launch | screen | quit   (type - TEXT: the focused or only text field)";
    // stack frames of threads that are on the network or doing the app's background work
    static final String[] BUSY = {"com.android.volley", "sun.net.www.protocol.http", "stub.StubServer",
            "sun.net.httpserver.ServerImpl$Exchange", "com.obvabex", "com.ralrovo", "com.bumptech.glide"};
    static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    static final long QUIET_MS = 400, SETTLE_MS = 15000;

    /** An activity on the back stack and how it was started. */
    static class Entry {
        ActivityController<? extends Activity> c;
        Activity a, caller;
        Intent intent;
        int code;
        boolean resumed;
    }

    final List<Entry> stack = new ArrayList<>();
    final Set<View> decors = Collections.newSetFromMap(new IdentityHashMap<>());
    final List<Intent> sent = new ArrayList<>();
    final Map<String, String> sms = new java.util.LinkedHashMap<>();   // typed phone numbers: last code seen
    Intent permissionIntent;
    Activity permissionCaller;
    Application app;
    int port, toastsSeen, sentSeen;
    long lastIdle;

    /** Starts a fresh stub server, points the app's JVM at it (http and https) and launches the app. */
    public static Phone boot() {
        Phone p = new Phone();
        p.port = (Integer) server("start", 0);
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(p.port));
        }
        // the device trusts the stub server's certificate (a constant: inlined, StubServer stays outside the sandbox)
        System.setProperty("javax.net.ssl.trustStore", (String) server("keystore"));
        System.setProperty("javax.net.ssl.trustStorePassword", StubServer.STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        p.launch();
        return p;
    }

    // the server lives in the real class loader, outside the sandbox's faked clock
    static Object server(String method, Object... args) {
        try {
            Class<?> c = ClassLoader.getSystemClassLoader().loadClass("stub.StubServer");
            for (java.lang.reflect.Method m : c.getMethods()) {
                if (m.getName().equals(method)) {
                    return m.invoke(null, args);
                }
            }
            throw new NoSuchMethodException(method);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last SMS code the stub server sent to phone, or null. */
    public static String smsCode(String phone) {
        return (String) server("smsCode", phone);
    }

    public static void stopServer() {
        server("stop");
    }

    // the launcher's start: MAIN/LAUNCHER activity of the app's package, in a new task
    void launch() {
        app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no launcher activity in " + app.getPackageName());
        }
        intent.setClassName(app.getPackageName(), found.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        start(intent, -1);
        lastIdle = System.currentTimeMillis();   // the app's clock starts once it is up
        settle();
    }

    /** The launcher icon tapped again once the app has closed: same process, its stored data kept. */
    public void relaunch() {
        if (current() != null) {
            throw new IllegalStateException("the app is still open");
        }
        launch();
    }

    /** The foreground activity, or null once the app has closed. */
    public Activity current() {
        Entry e = top();
        return e == null ? null : e.a;
    }

    Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    // ---------------------------------------------------------------- time and navigation

    /** Runs the main looper in real time until it, the network and the screen stay quiet. */
    public void settle() {
        long begin = System.currentTimeMillis(), quiet = begin;
        String last = null;
        while (System.currentTimeMillis() - begin < SETTLE_MS) {
            step();
            long now = System.currentTimeMillis();
            String s = render(false);
            if (!shadowOf(Looper.getMainLooper()).isIdle() || busy() || !s.equals(last)) {
                quiet = now;
                last = s;
            } else if (now - quiet >= QUIET_MS) {
                return;
            }
            sleep(20);
        }
    }

    /** Lets ms of real time pass with the looper running, then settles. */
    public void waitMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            step();
            sleep(20);
        }
        settle();
    }

    // advances the looper by the real time passed since the last step, then follows activities
    void step() {
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Math.max(0, now - lastIdle), TimeUnit.MILLISECONDS);
        lastIdle = now;
        navigate();
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    boolean busy() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey() == Thread.currentThread() || t.getKey().getState() != Thread.State.RUNNABLE) {
                continue;
            }
            for (StackTraceElement f : t.getValue()) {
                for (String b : BUSY) {
                    if (f.getClassName().startsWith(b)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // starts what the app asked for (oldest first), then closes finished activities
    void navigate() {
        List<Intent> intents = new ArrayList<>();
        List<Integer> codes = new ArrayList<>();
        for (ShadowActivity.IntentForResult r; (r = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
            intents.add(0, r.intent);
            codes.add(0, r.requestCode);
        }
        shadowOf(app).clearNextStartedActivities();
        for (int i = 0; i < intents.size(); i++) {
            start(intents.get(i), codes.get(i));
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i < stack.size() && stack.get(i).a.isFinishing()) {
                close(i);
            }
        }
    }

    void start(Intent intent, int code) {
        if (PERMISSIONS.equals(intent.getAction())) {
            permissionIntent = intent;   // the system's permission dialog: grant or refuse answers it
            permissionCaller = current();
            return;
        }
        ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
        if (ri == null || !app.getPackageName().equals(ri.activityInfo.packageName)) {
            sent.add(intent);   // to outside the app: shown on the screen
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(ri.activityInfo.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // CLEAR_TASK finishes the whole stack, CLEAR_TOP the earlier instance and all above it
        boolean clear = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        boolean above = false;
        for (Entry e : stack) {
            above |= (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && e.a.getClass() == cls;
            if (clear || above) {
                e.a.finish();
            }
        }
        Entry below = top();
        if (below != null && below.resumed) {
            below.c.pause();
        }
        Entry e = new Entry();
        e.c = Robolectric.buildActivity(cls, intent);
        e.caller = below == null ? null : below.a;
        e.intent = intent;
        e.code = code;
        stack.add(e);
        e.c.setup();
        e.a = e.c.get();
        e.resumed = true;
        decors.add(e.a.getWindow().getDecorView());
        if (below != null && below.resumed) {
            below.c.stop();
            below.resumed = false;
        }
    }

    // a finished activity goes; the one below comes back and gets its result
    void close(int i) {
        Entry e = stack.remove(i);
        if (e.resumed) {
            e.c.pause();
        }
        Entry b = top();
        boolean back = i == stack.size() && b != null && !b.a.isFinishing() && !b.resumed;
        if (back) {
            b.c.restart();
        }
        if (e.code >= 0 && e.caller != null && !e.caller.isDestroyed()) {
            shadowOf(e.caller).receiveResult(e.intent, shadowOf(e.a).getResultCode(), shadowOf(e.a).getResultIntent());
        }
        if (back) {
            b.c.resume();
            b.resumed = true;
        }
        if (e.resumed) {
            e.c.stop();
        }
        e.c.destroy();
    }

    // ---------------------------------------------------------------- the screen

    /** The screen as text (new toasts and sent intents are shown once). */
    public String screen() {
        return render(true);
    }

    String render(boolean consume) {
        StringBuilder sb = new StringBuilder();
        Activity a = current();
        sb.append(a == null ? "app closed" : "activity " + a.getClass().getName()).append('\n');
        List<View> roots = windows();
        for (View root : roots) {
            if (!decors.contains(root)) {
                sb.append(windowName(root)).append('\n');
                print(root, 1, sb);
            }
        }
        int toasts = shadowOf(app).getShownToasts().size();
        if (toasts > toastsSeen) {
            sb.append("toast \"").append(toast()).append("\"\n");
        }
        for (int i = sentSeen; i < sent.size(); i++) {
            sb.append("sent ").append(describe(sent.get(i))).append('\n');
        }
        for (Map.Entry<String, String> m : sms.entrySet()) {
            String code = smsCode(m.getKey());
            if (code != null && !code.equals(m.getValue())) {
                sb.append("sms to ").append(m.getKey()).append(": ").append(code).append('\n');
                if (consume) {
                    m.setValue(code);
                }
            }
        }
        String[] perms = pendingPermissions();
        if (perms != null) {
            sb.append("permission request ").append(String.join(" ", perms)).append('\n');
        }
        if (a != null && roots.contains(a.getWindow().getDecorView())) {
            print(a.getWindow().getDecorView(), 1, sb);
        }
        if (consume) {
            toastsSeen = toasts;
            sentSeen = sent.size();
        }
        return sb.toString();
    }

    /** Text of the latest toast, or null. */
    public String toast() {
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    /** The latest intent the app sent out of itself, or null. */
    public Intent sent() {
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    static String describe(Intent i) {
        StringBuilder sb = new StringBuilder(String.valueOf(i.getAction()));
        sb.append(i.getData() == null ? "" : " data=" + i.getData()).append(i.getType() == null ? "" : " type=" + i.getType())
                .append(i.getComponent() == null ? "" : " to=" + i.getComponent().flattenToShortString());
        Bundle x = i.getExtras();
        for (String k : x == null ? Collections.<String>emptySet() : x.keySet()) {
            sb.append(' ').append(k).append('=').append(x.get(k));
        }
        return sb.toString();
    }

    // the showing windows of the foreground activity, bottom first: its own and its dialogs/popups
    List<View> windows() {
        List<View> out = new ArrayList<>();
        Activity a = current();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            if (a == null || root.getVisibility() != View.VISIBLE || !root.isAttachedToWindow()
                    || lp instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) lp).type == WindowManager.LayoutParams.TYPE_TOAST) {
                continue;
            }
            Activity owner = activityOf(root.getContext());
            if (decors.contains(root) ? root == a.getWindow().getDecorView() : owner == null || owner == a) {
                layout(root);
                out.add(root);
            }
        }
        return out;
    }

    static Dialog dialogOf(View root) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow().peekDecorView() == root) {
                return d;
            }
        }
        return null;
    }

    static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    static String windowName(View root) {
        Dialog d = dialogOf(root);
        return d == null ? "popup" : "dialog " + name(d.getClass());
    }

    static String name(Class<?> c) {
        while (c.getSimpleName().isEmpty()) {
            c = c.getSuperclass();
        }
        return c.getSimpleName();
    }

    // lays out a window whose layout is pending (rows of lists exist only after layout)
    void layout(View root) {
        if (root.isLayoutRequested() || root.getWidth() == 0) {
            DisplayMetrics dm = app.getResources().getDisplayMetrics();
            int w = root.getWidth() > 0 ? root.getWidth() : dm.widthPixels;
            int h = root.getHeight() > 0 ? root.getHeight() : dm.heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
    }

    /** Walks the visible views; list children are reported as rows. */
    interface Visitor {
        boolean view(View v, int depth);

        void row(int position, int depth);
    }

    static void visit(View v, int depth, Visitor f) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (f.view(v, depth)) {
            depth++;
        }
        if (!(v instanceof ViewGroup) || v instanceof NumberPicker) {
            return;
        }
        ViewGroup g = (ViewGroup) v;
        boolean list = g instanceof RecyclerView || g instanceof AdapterView;
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            // pages of a pager (or anything else) scrolled out sideways are not on the screen
            if (g.getWidth() > 0 && c.getWidth() > 0 && (c.getRight() <= g.getScrollX() || c.getLeft() >= g.getScrollX() + g.getWidth())) {
                continue;
            }
            if (list) {
                f.row(position(g, c), depth);
                visit(c, depth + 1, f);
            } else {
                visit(c, depth, f);
            }
        }
    }

    static int position(ViewGroup list, View row) {
        return list instanceof RecyclerView ? ((RecyclerView) list).getChildAdapterPosition(row)
                : ((AdapterView<?>) list).getPositionForView(row);
    }

    static void print(View root, int depth, StringBuilder sb) {
        visit(root, depth, new Visitor() {
            public boolean view(View v, int d) {
                String id = idName(v), text = text(v);
                if (id == null && text == null) {
                    return false;
                }
                indent(sb, d).append(id == null ? "-" : id).append(' ').append(name(v.getClass()));
                if (text != null) {
                    sb.append(' ').append(text);
                }
                if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
                    sb.append(" rows=").append(((RecyclerView) v).getAdapter().getItemCount());
                } else if (v instanceof AdapterView) {
                    sb.append(" rows=").append(((AdapterView<?>) v).getCount());
                }
                if (!v.isEnabled()) {
                    sb.append(" disabled");
                }
                if (v.isSelected()) {
                    sb.append(" selected");
                }
                sb.append('\n');
                return true;
            }

            public void row(int position, int d) {
                indent(sb, d).append("row ").append(position).append('\n');
            }
        });
    }

    static StringBuilder indent(StringBuilder sb, int depth) {
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        return sb;
    }

    static String idName(View v) {
        int id = v.getId();
        if (id == View.NO_ID || (id >>> 24) == 0) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String text(View v) {
        if (v instanceof NumberPicker) {   // a wheel: its value, then its choices
            String[] all = ((NumberPicker) v).getDisplayedValues();
            return all == null ? null : quote(all[((NumberPicker) v).getValue()]) + " of " + String.join("|", all);
        }
        if (v instanceof CompoundButton) {
            CharSequence t = ((CompoundButton) v).getText();
            return (((CompoundButton) v).isChecked() ? "[x]" : "[ ]") + (t.length() > 0 ? " " + quote(t) : "");
        }
        if (v instanceof EditText) {
            CharSequence hint = ((EditText) v).getHint();
            return quote(((EditText) v).getText()) + (hint != null && hint.length() > 0 ? " [" + hint + "]" : "");
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            return quote(((TextView) v).getText());
        }
        CharSequence d = v.getContentDescription();
        return d != null && d.length() > 0 && !(v instanceof TextView) ? quote(d) : null;
    }

    static String quote(CharSequence s) {
        return "\"" + s.toString().replace("\n", "\\n") + "\"";
    }

    // ---------------------------------------------------------------- finding views

    /** The visible view with this id name, else this text (or hint, or description), else containing it. */
    public View view(String key) {
        View v = find(key);
        if (v == null) {
            throw new IllegalStateException("no view " + key + " on the top window");
        }
        return v;
    }

    View find(String key) {
        List<View> roots = windows();
        return roots.isEmpty() ? null : find(roots.get(roots.size() - 1), key);
    }

    // taps reach the topmost window only (a dialog or popup covers the activity)
    static View find(View root, String key) {
        List<View> all = visible(root);
        for (int mode = 0; mode < 3; mode++) {
            for (View v : all) {
                for (String s : mode == 0 ? new String[]{idName(v)} : texts(v)) {
                    if (s != null && (mode == 2 ? s.contains(key) : s.equals(key))) {
                        return v;
                    }
                }
            }
        }
        return null;
    }

    // every visible view under root, in drawing order
    static List<View> visible(View root) {
        List<View> all = new ArrayList<>();
        visit(root, 0, new Visitor() {
            public boolean view(View v, int d) {
                all.add(v);
                return false;
            }

            public void row(int position, int d) {
            }
        });
        return all;
    }

    static String[] texts(View v) {
        CharSequence d = v.getContentDescription();
        String desc = d == null ? null : d.toString();
        if (v instanceof TextView) {
            CharSequence h = ((TextView) v).getHint();
            return new String[]{((TextView) v).getText().toString(), h == null ? null : h.toString(), desc};
        }
        return new String[]{desc};
    }

    // ---------------------------------------------------------------- commands

    /** Taps the view by id name or text: the touch goes to it or its nearest clickable parent. */
    public void tap(String idOrText) {
        click(view(idOrText), false);
        settle();
    }

    public void longPress(String idOrText) {
        click(view(idOrText), true);
        settle();
    }

    static void click(View v, boolean lng) {
        for (View u = v; u != null; u = u.getParent() instanceof View ? (View) u.getParent() : null) {
            if (lng ? u.isLongClickable() : u.isClickable() || u.hasOnClickListeners()) {
                if (u.isEnabled()) {
                    if (lng) {
                        u.performLongClick();
                    } else {
                        u.performClick();
                    }
                }
                return;
            }
            if (u.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) u.getParent();
                int pos = list.getPositionForView(u);
                if (!lng) {
                    list.performItemClick(u, pos, list.getItemIdAtPosition(pos));
                } else if (list.getOnItemLongClickListener() != null) {
                    list.getOnItemLongClickListener().onItemLongClick(list, u, pos, list.getItemIdAtPosition(pos));
                }
                return;
            }
            if (u.getParent() instanceof RecyclerView) {
                return;   // a row nobody listens to
            }
        }
        if (!lng) {   // nothing up the chain takes clicks: a finger lands on its middle (a pager's page)
            int[] at = new int[2];
            v.getLocationInWindow(at);
            long t = SystemClock.uptimeMillis();
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent e = MotionEvent.obtain(t, t + 50, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0);
                v.getRootView().dispatchTouchEvent(e);
                e.recycle();
            }
        }
    }

    /** Types text into a field (replacing what it held), as a keyboard would; id "-": the focused or only one. */
    public void type(String id, String text) {
        View found = id.equals("-") ? field() : view(id);
        if (!(found instanceof EditText)) {
            throw new IllegalStateException(id + " is not a text field");
        }
        EditText v = (EditText) found;
        v.requestFocus();
        v.setText(text);
        if (text.matches("1\\d{10}")) {
            sms.putIfAbsent(text, null);   // this phone's SMS codes will show on the screen
        }
        v.setSelection(v.getText().length());
        settle();
    }

    // the top window's focused text field, else its only visible one
    View field() {
        List<View> roots = windows(), fields = new ArrayList<>();
        View root = roots.get(roots.size() - 1), focus = root.findFocus();
        if (focus instanceof EditText) {
            return focus;
        }
        for (View v : visible(root)) {
            if (v instanceof EditText) {
                fields.add(v);
            }
        }
        if (fields.size() != 1) {
            throw new IllegalStateException("no focused or only text field on the top window");
        }
        return fields.get(0);
    }

    /** Presses the keyboard's action key (search, done...) of a field, as its imeOptions say. */
    public void action(String id) {
        TextView v = (TextView) view(id);
        int a = v.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        v.onEditorAction(a == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : a);
        settle();
    }

    /** Taps row n of a list (scrolled into view), or the view with id name viewId inside it. */
    public void tapRow(String listId, int n, String viewId) {
        View list = view(listId);
        View row;
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(n);
            layout(list.getRootView());
            RecyclerView.ViewHolder h = ((RecyclerView) list).findViewHolderForAdapterPosition(n);
            row = h == null ? null : h.itemView;
        } else if (list instanceof AdapterView) {
            ((AdapterView<?>) list).setSelection(n);
            layout(list.getRootView());
            row = ((AdapterView<?>) list).getChildAt(n - ((AdapterView<?>) list).getFirstVisiblePosition());
        } else {
            throw new IllegalStateException(listId + " is not a list");
        }
        if (row == null) {
            throw new IllegalStateException("no row " + n + " in " + listId);
        }
        if (viewId != null) {
            View v = find(row, viewId);
            if (v == null) {
                throw new IllegalStateException("no view " + viewId + " in row " + n);
            }
            click(v, false);
        } else if (list instanceof AdapterView) {
            ((AdapterView<?>) list).performItemClick(row, n, ((AdapterView<?>) list).getItemIdAtPosition(n));
        } else {
            row.performClick();
        }
        settle();
    }

    /** Drags a finger down (refresh) or up (load more) across the swipe layout, or the one holding the view. */
    public void pull(String id, boolean down) {
        View v = view(id);
        while (!name(v.getClass()).contains("SwipeToLoadLayout") && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        // first a fling to the top (or the end) of the list it holds, as a person does before pulling
        View list = ((ViewGroup) v).getChildAt(0);
        if (list instanceof RecyclerView && ((RecyclerView) list).getAdapter() != null) {
            int n = ((RecyclerView) list).getAdapter().getItemCount();
            ((RecyclerView) list).scrollToPosition(down || n == 0 ? 0 : n - 1);
        } else if (list instanceof AdapterView) {
            ((AdapterView<?>) list).setSelection(down ? 0 : ((AdapterView<?>) list).getCount() - 1);
        }
        layout(v.getRootView());
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float d = app.getResources().getDisplayMetrics().density;
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() * (down ? 0.25f : 0.75f);
        float[] moves = {0, 10 * d, 60 * d, 150 * d, 150 * d};
        long t0 = SystemClock.uptimeMillis();
        for (int i = 0; i < moves.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == moves.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent ev = MotionEvent.obtain(t0, t0 + i * 20, action, x, y + (down ? moves[i] : -moves[i]), 0);
            v.getRootView().dispatchTouchEvent(ev);
            ev.recycle();
        }
        settle();
    }

    /** Answers the dialog or popup on top by a button's or a list item's text. */
    public void answer(String text) {
        List<View> roots = windows();
        View top = roots.isEmpty() ? null : roots.get(roots.size() - 1);
        if (top == null || decors.contains(top)) {
            throw new IllegalStateException("no dialog or popup showing");
        }
        View v = find(top, text);
        if (v == null && turn(top, text)) {
            settle();
            return;
        }
        if (v == null) {
            throw new IllegalStateException("no " + text + " in the " + windowName(top));
        }
        click(v, false);
        settle();
    }

    // turns the wheel that offers the text to it, and tells the wheel's listener as a turn does
    static boolean turn(View root, String text) {
        if (root instanceof NumberPicker) {
            NumberPicker wheel = (NumberPicker) root;
            int from = wheel.getValue(), to = wheel.getDisplayedValues() == null ? -1
                    : Arrays.asList(wheel.getDisplayedValues()).indexOf(text);
            if (to >= 0) {
                wheel.setValue(to);
                NumberPicker.OnValueChangeListener l = shadowOf(wheel).getOnValueChangeListener();
                if (l != null) {
                    l.onValueChange(wheel, from, to);
                }
                return true;
            }
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (turn(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Presses the back key: to the dialog or popup on top, else to the activity. */
    public void back() {
        List<View> roots = windows();
        if (!roots.isEmpty()) {
            View top = roots.get(roots.size() - 1);
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                long now = SystemClock.uptimeMillis();
                top.dispatchKeyEvent(new KeyEvent(now, now, action, KeyEvent.KEYCODE_BACK, 0));
            }
        }
        settle();
    }

    String[] pendingPermissions() {
        return permissionIntent == null || permissionCaller != current() ? null
                : permissionIntent.getStringArrayExtra(NAMES);
    }

    /** Grants or refuses the foreground activity's pending permission request, as the system's dialog. */
    public void permission(boolean grant) {
        String[] perms = pendingPermissions();
        if (perms == null) {
            throw new IllegalStateException("no permission request pending");
        }
        int[] results = new int[perms.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(app).grantPermissions(perms);
        } else {
            shadowOf(app).denyPermissions(perms);
        }
        Intent request = permissionIntent;
        permissionIntent = null;
        shadowOf(permissionCaller).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(NAMES, perms).putExtra(RESULTS, results));
        settle();
    }

    /** Sets the device's location: last known and a fix for the GPS and network providers. */
    public void location(double lat, double lng) {
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location l = new Location(p);
            l.setLatitude(lat);
            l.setLongitude(lng);
            l.setAccuracy(10);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            lm.setProviderEnabled(p, true);
            lm.setLastKnownLocation(p, l);
            lm.simulateLocation(l);
        }
        settle();
    }

    /** Puts an image file into the device's pictures folder. */
    public void picture(String path) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File src = new File(path);
        try {
            Files.copy(src.toPath(), new File(dir, src.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    /** Runs one command line; false if it is not a command. */
    public boolean command(String line) {
        String[] w = line.trim().split("\\s+", 2);
        String rest = w.length > 1 ? w[1] : "";
        String[] args = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        switch (w[0]) {
            case "tap": tap(rest); break;
            case "long": longPress(rest); break;
            case "type": type(args[0], rest.substring(args[0].length()).trim()); break;
            case "action": action(rest); break;
            case "row": tapRow(args[0], Integer.parseInt(args[1]), args.length > 2 ? args[2] : null); break;
            case "pull": pull(args[0], !args[1].equals("up")); break;
            case "answer": answer(rest); break;
            case "back": back(); break;
            case "wait": waitMs(Long.parseLong(args[0])); break;
            case "grant": permission(true); break;
            case "refuse": permission(false); break;
            case "location": location(Double.parseDouble(args[0]), Double.parseDouble(args[1])); break;
            case "picture": picture(rest); break;
            case "launch": relaunch(); break;
            case "screen": settle(); break;
            default: return false;
        }
        return true;
    }

    /** The phone itself: commands from standard input, the screen after each, until EOF or quit. */
    @Test
    public void run() throws Exception {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String l; (l = in.readLine()) != null; ) {
                    lines.add(l);
                }
            } catch (java.io.IOException ignored) {
            }
            lines.add("quit");
        });
        reader.setDaemon(true);
        Phone p = boot();
        System.out.println("phone: stub server on 127.0.0.1:" + p.port + "; " + HELP);
        reader.start();
        try {
            while (true) {
                String line = lines.poll(20, TimeUnit.MILLISECONDS);
                line = line == null ? null : line.trim();
                if (line != null && !line.isEmpty() && !line.startsWith("#")) {
                    System.out.println("> " + line);
                }
                if ("quit".equals(line)) {
                    break;
                }
                try {
                    if (line == null || line.isEmpty() || line.startsWith("#")) {
                        p.step();   // the looper keeps running while nobody types
                    } else if (p.command(line)) {
                        System.out.print(p.screen());
                    } else {
                        System.out.println(HELP);
                    }
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                    if (!e.getStackTrace()[0].getClassName().equals(Phone.class.getName())) {
                        e.printStackTrace();   // the app's own failure
                    }
                }
                System.out.flush();
            }
        } finally {
            stopServer();
        }
    }
}
