// The start: runs the app under Robolectric as its host. Not a test (its name matches none of
// surefire's patterns); a person starts the app with
//   mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dscript=taps.txt
// It starts the backend replacement, launches the manifest's launcher activity (or the class named by
// -Dstart.activity), follows each activity the app starts as the system would, runs the script's steps
// (tap, press, type, swipe, back, wait, pick, push) and after each step prints the screen's text and
// writes target/screens/NN-Name.png. Robolectric's WebView loads nothing, so the start stands in for
// the device's web engine as far as a finger needs: it reads the page a WebView shows from its
// server, shows its text and links, and a tap on a link's text goes to the page's WebViewClient.

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import backend.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h533dp-port-hdpi") // a 480x800 px phone
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static final int W = 480;
    private static final int H = 800;
    private static final long STEP_CLOCK = 500; // app time that passes after a tap, type, back or pick
    private static final String EXITED = "the app called System.exit";
    private static final Pattern LINK = Pattern.compile("(?is)<a\\b[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>");
    // The pages read so far by "reloads url": their lines, each {text, link or null}.
    private static final Map<String, List<String[]>> PAGES = new HashMap<>();

    // One activity on the stack, with the intent and request code that started it.
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        boolean resumed = true;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Screen> stack = new ArrayDeque<>(); // top first
    private Application app;
    private Activity last;       // the instrumentation's list of started activities is reached through it
    private Activity pickCaller; // the last system screen started for a result: who asked, with what
    private Intent pickIntent;
    private Toast lastToast;
    private File screens;
    private int shots;

    @Test
    public void run() throws Exception {
        cn.cyvolin.app.Screens.freshDataDirectory();
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        for (File card : base("stubs/device").listFiles((d, n) -> n.endsWith(".vcf"))) {
            phone.Contacts.pick(card); // the phone's contacts
        }
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (asked != null) { // the system grants a targetSdk 19 app its permissions at install
            shadowOf(app).grantPermissions(asked);
        }
        screens = base("target/screens");
        screens.mkdirs();
        for (File f : screens.listFiles((d, n) -> n.endsWith(".png"))) {
            f.delete();
        }
        String name = System.getProperty("start.activity", "").trim();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (name.isEmpty()) {
            List<ResolveInfo> found = app.getPackageManager()
                    .queryIntentActivities(new Intent(launch).setPackage(app.getPackageName()), 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("the manifest has no MAIN/LAUNCHER activity");
            }
            name = found.get(0).activityInfo.name;
        }
        launch.setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String script = System.getProperty("script", "").trim(); // "${script}" when -Dscript is not given
        List<String> lines = script.isEmpty() || script.startsWith("${") ? new ArrayList<String>()
                : Files.readAllLines(base(script).toPath(), StandardCharsets.UTF_8);
        SecurityManager before = System.getSecurityManager();
        try { // FrameApplication.exitApp() calls System.exit; Java 18+ allows this only when told to
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException(EXITED + "(" + status + ")");
                }
            });
        } catch (UnsupportedOperationException e) {
            System.out.println("(no guard against System.exit on this Java: " + e.getMessage() + ")");
        }
        try {
            System.out.println("> start " + name);
            if (!open(launch, -1)) {
                throw new IllegalStateException("the app did not start: " + name);
            }
            settle(0);
            show();
            lines.add(0, "wait " + Long.getLong("start.wait", 5000)); // the splash's delayed handlers
            for (String line : lines) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (stack.isEmpty()) {
                    System.out.println("(the app has closed; the rest of the script is not run)");
                    break;
                }
                System.out.println("> " + line);
                String[] w = line.split("\\s+", 2);
                step(w[0], w.length > 1 ? w[1].trim() : "");
                show();
            }
        } catch (SecurityException e) {
            if (e.getMessage() == null || !e.getMessage().startsWith(EXITED)) {
                throw e;
            }
            System.out.println("(" + e.getMessage() + ": the app has ended)");
        } finally {
            if (System.getSecurityManager() != before) {
                System.setSecurityManager(before);
            }
        }
    }

    private void step(String command, String arg) throws Exception {
        String[] w = arg.split("\\s+", 2);
        boolean touch = command.equals("tap") || command.equals("press");
        View v = touch || command.equals("type") || command.equals("swipe") ? find(w[0], arg, !touch) : null;
        Object[] link; // a link in a web page: {href, its WebView}
        if (command.equals("wait")) {
            settle(Long.parseLong(arg));
            return;
        } else if (command.equals("tap") && v != null) {
            tap(v);
        } else if (command.equals("press") && v != null) {
            press(v);
        } else if (command.equals("tap") && (link = link(windows(top()), arg)) != null) {
            WebView web = (WebView) link[1];
            WebViewClient client = shadowOf(web).getWebViewClient();
            if (client == null || !client.shouldOverrideUrlLoading(web, (String) link[0])) {
                web.loadUrl((String) link[0]);
            }
        } else if (command.equals("type") && v instanceof EditText) {
            // {sms} stands for the code of the last SMS the phone received
            String typed = w.length > 1 ? w[1] : "";
            ((EditText) v).setText(typed.replace("{sms}", String.valueOf(Backend.store().lastSmsCode())));
        } else if (command.equals("swipe") && pager(v) != null) {
            // a finger swiping right to left (n times, quickly: "swipe viewPager 3"): the pager shows a later page
            android.support.v4.view.ViewPager pager = pager(v);
            pager.setCurrentItem(pager.getCurrentItem() + (w.length > 1 ? Integer.parseInt(w[1]) : 1));
        } else if (command.equals("swipe") && v != null) {
            // a finger dragging up over the view: a list pulled up at its end loads more
            long t = android.os.SystemClock.uptimeMillis();
            float x = v.getWidth() / 2f;
            for (int i = 0; i <= 11; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, x, v.getHeight() * (0.9f - Math.min(i, 10) * 0.08f), 0);
                v.dispatchTouchEvent(e);
                e.recycle();
            }
        } else if (touch || command.equals("type") || command.equals("swipe")) {
            System.out.println("  (no " + (touch ? "view '" + arg : "text field '" + w[0])
                    + "' on this screen)");
        } else if (command.equals("back")) {
            back();
        } else if (command.equals("pick")) {
            pick(base(arg));
        } else if (command.equals("push")) {
            push(arg);
        } else {
            System.out.println("  (unknown step; the steps are tap, press, type, swipe, back, wait, pick and push)");
            return;
        }
        settle(STEP_CLOCK);
    }

    // The pager a swipe on v moves: v, or the first pager (made in code, with no id) that v holds
    // outside lists.
    private static android.support.v4.view.ViewPager pager(View v) {
        if (v instanceof android.support.v4.view.ViewPager) {
            return (android.support.v4.view.ViewPager) v;
        }
        android.support.v4.view.ViewPager found = null;
        for (int i = 0; found == null && v instanceof ViewGroup && !(v instanceof AdapterView)
                && i < ((ViewGroup) v).getChildCount(); i++) {
            found = ((ViewGroup) v).getChildAt(i).getVisibility() == View.VISIBLE ? pager(((ViewGroup) v).getChildAt(i)) : null;
        }
        return found;
    }

    // Lets app time pass in steps of 100 ms, each taking as long in real time (the app reads both
    // clocks), then runs the main looper until request threads are done and the screen stays the same.
    private void settle(long clockMs) throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long done = 0;
        long deadline = Long.MAX_VALUE;
        String before = "";
        for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < deadline; ) {
            long d = Math.min(100, clockMs - done);
            Thread.sleep(Math.max(d, 20));
            main.idle();
            boolean moved = follow();
            if (d > 0) {
                main.idleFor(Duration.ofMillis(d));
                done += d;
                follow();
                continue;
            }
            deadline = Math.min(deadline, System.currentTimeMillis() + 10000);
            String now = busy() + "|" + main.isIdle() + "|" + (stack.isEmpty() ? "" : text(top()));
            quiet = !moved && now.equals(before) && now.startsWith("0|true") ? quiet + 1 : 0;
            before = now;
        }
    }

    // Request threads (the app's pool and the image loader's) that are running now.
    private static int busy() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            n += t.getName().contains("pool-") && t.getState() == Thread.State.RUNNABLE ? 1 : 0;
        }
        return n;
    }

    private Activity top() {
        return stack.peek().controller.get();
    }

    // Builds each activity the app started, and closes those that finished, resuming the one below.
    private boolean follow() {
        boolean changed = false;
        if (last != null) {
            List<IntentForResult> started = new ArrayList<>();
            for (IntentForResult r; (r = shadowOf(last).getNextStartedActivityForResult()) != null; ) {
                started.add(0, r); // the list is taken newest first
            }
            while (shadowOf(last).getNextStartedActivity() != null) {
                continue; // the same intents, without their request codes
            }
            for (IntentForResult r : started) {
                changed |= open(r.intent, r.requestCode);
            }
        }
        for (Screen gone = finishing(); gone != null; gone = finishing()) {
            List<Screen> all = new ArrayList<>(stack);
            Screen under = all.indexOf(gone) + 1 < all.size() ? all.get(all.indexOf(gone) + 1) : null;
            stack.remove(gone);
            if (gone.resumed) {
                gone.controller.pause();
            }
            Activity a = gone.controller.get();
            if (under != null && gone.requestCode >= 0) {
                shadowOf(under.controller.get()).receiveResult(gone.intent, shadowOf(a).getResultCode(),
                        shadowOf(a).getResultIntent());
            }
            if (under != null && under == stack.peek() && !under.resumed) {
                under.controller.restart().resume();
                under.resumed = true;
            }
            (gone.resumed ? gone.controller.stop() : gone.controller).destroy();
            changed = true;
        }
        return changed;
    }

    private Screen finishing() {
        for (Screen s : stack) {
            if (s.controller.get().isFinishing()) {
                return s;
            }
        }
        return null;
    }

    // Opens the activity an intent names (or resolves to) in this app; anything else is a system screen.
    private boolean open(Intent intent, int requestCode) {
        ComponentName c = intent.getComponent();
        ResolveInfo r = c == null ? app.getPackageManager().resolveActivity(intent, 0) : null;
        c = r != null ? new ComponentName(r.activityInfo.packageName, r.activityInfo.name) : c;
        if (c == null || !c.getPackageName().equals(app.getPackageName())) {
            if (requestCode >= 0) {
                pickCaller = stack.isEmpty() ? null : top();
                pickIntent = intent;
            }
            System.out.println(requestCode >= 0 ? "  (system screen for a result: " + intent
                    + "; answer it with: pick <file>)" : "  (outside the app: " + intent + ")");
            return false;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException | LinkageError e) {
            System.out.println("  (cannot open " + c.getClassName() + ", not compiled yet: " + e + ")");
            return false;
        }
        Screen kept = singleTask(c) ? find(cls) : null;
        if (kept != null) {
            // brought back as the system does for a singleTask activity: the screens above it close
            // (follow resumes it), and it gets the intent
            for (Screen s : stack) {
                if (s == kept) {
                    break;
                }
                s.controller.get().finish();
            }
            kept.controller.newIntent(intent);
            last = kept.controller.get();
            return true;
        }
        Screen below = stack.peek();
        if (below != null && below.resumed) {
            below.controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        stack.push(new Screen(controller, intent, requestCode));
        last = controller.get();
        if (below != null && below.resumed) {
            below.controller.stop();
            below.resumed = false;
        }
        return true;
    }

    private boolean singleTask(ComponentName c) {
        try {
            return app.getPackageManager().getActivityInfo(c, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private Screen find(Class<? extends Activity> cls) {
        for (Screen s : stack) {
            if (s.controller.get().getClass() == cls) {
                return s;
            }
        }
        return null;
    }

    // An activity's windows, bottom first: its own, then its dialogs and popups that show.
    private static List<View> windows(Activity a) {
        List<View> out = new ArrayList<>();
        View decor = a.getWindow().getDecorView();
        out.add(decor);
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context c = v.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (v != decor && v.isShown() && c == a) {
                out.add(v);
            }
        }
        return out;
    }

    private static String id(View v) {
        try { // framework ids are shown on text views only (a dialog's message, title and buttons)
            return v.getId() <= 0 || !(v instanceof TextView)
                    && "android".equals(v.getResources().getResourcePackageName(v.getId())) ? null
                    : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null; // an id made in code
        }
    }

    private static String label(TextView t) {
        String s = t.getText() == null ? "" : t.getText().toString().replace('\n', ' ').trim();
        return s.isEmpty() && t instanceof EditText && t.getHint() != null ? "(" + t.getHint() + ")" : s;
    }

    // The visible text of an activity's windows: `id: text` for text views, `id [Class]` for others.
    private static String text(Activity a) {
        StringBuilder out = new StringBuilder();
        for (View w : windows(a)) {
            String kind = w.getClass().getSimpleName();
            if (w != a.getWindow().getDecorView()) {
                out.append("  -- ").append(kind.equals("DecorView") ? "dialog" : kind.equals("PopupDecorView")
                        ? "popup" : kind).append(" on top --\n");
            }
            walk(w, out);
        }
        return out.toString();
    }

    private static void walk(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = id(v);
        String s = v instanceof TextView ? label((TextView) v) : null;
        String kind = v.getClass().getSimpleName();
        if (v instanceof android.support.v4.view.ViewPager && ((android.support.v4.view.ViewPager) v).getAdapter() != null) {
            android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) v;
            kind += " " + (pager.getCurrentItem() + 1) + "/" + pager.getAdapter().getCount();
        }
        if (id != null) {
            out.append("  ").append(id).append(s != null ? ": " + s : " [" + kind + "]");
            String url = v instanceof WebView ? ((WebView) v).getUrl() : null;
            out.append(v instanceof WebView ? " " + (url == null && shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null
                    ? "(a page given as data)" : url) : "").append('\n');
        } else if (s != null && !s.isEmpty()) {
            out.append("  \"").append(s).append("\"\n");
        } else if (!kind.equals(v.getClass().getSimpleName())) { // a pager made in code, with no id
            out.append("  [").append(kind).append("]\n");
        }
        for (String[] line : v instanceof WebView ? page((WebView) v) : new ArrayList<String[]>()) {
            out.append(line[1] == null ? "    | " + line[0] : "    [" + line[0] + "] -> " + line[1]).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            walk(((ViewGroup) v).getChildAt(i), out);
        }
    }

    // The lines of the page a WebView shows, read from its server once per url and reload, or of
    // the page it was given as data (loadDataWithBaseURL).
    private static List<String[]> page(WebView web) {
        String url = web.getUrl();
        if (url == null) {
            ShadowWebView.LoadDataWithBaseURL data = shadowOf(web).getLastLoadDataWithBaseURL();
            return data == null ? new ArrayList<String[]>() : lines(data.data, data.baseUrl);
        }
        return PAGES.computeIfAbsent(shadowOf(web).getReloadInvocations() + " " + url, k -> read(url));
    }

    private static List<String[]> read(String url) {
        try (InputStream in = new URL(new URI(url).toASCIIString()).openStream()) {
            return lines(new String(in.readAllBytes(), StandardCharsets.UTF_8), url);
        } catch (Exception e) {
            List<String[]> lines = new ArrayList<>();
            lines.add(new String[] {"(the page can't be read: " + e + ")", null});
            return lines;
        }
    }

    // A page's paragraphs, headings and list items as lines; a link's href resolved against the
    // page's address (kept as it is without one).
    private static List<String[]> lines(String html, String base) {
        List<String[]> lines = new ArrayList<>();
        for (String block : html.replaceAll("(?is)<head.*?</head>", "").split("(?i)</?(?:p|h\\d|li|div|br|tr)\\b[^>]*>")) {
            Matcher a = LINK.matcher(block);
            boolean linked = a.find();
            String text = plain(linked ? a.group(2) : block);
            if (!text.isEmpty()) {
                String href = linked ? plain(a.group(1)) : null;
                lines.add(new String[] {text, href == null || base == null ? href : URI.create(base).resolve(href).toString()});
            }
        }
        return lines;
    }

    private static String plain(String html) {
        return Pattern.compile("&#(\\d+);").matcher(html.replaceAll("<[^>]*>", ""))
                .replaceAll(m -> Matcher.quoteReplacement(new String(Character.toChars(Integer.parseInt(m.group(1))))))
                .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&amp;", "&").replaceAll("\\s+", " ").trim();
    }

    // In the window on top: the link with this text in a page a WebView shows: {href, the WebView}.
    private static Object[] link(List<View> ws, String text) {
        List<WebView> webs = new ArrayList<>();
        webViews(ws.get(ws.size() - 1), webs);
        for (WebView web : webs) {
            for (String[] line : page(web)) {
                if (line[1] != null && line[0].equals(text)) {
                    return new Object[] {line[1], web};
                }
            }
        }
        return null;
    }

    private static void webViews(View v, List<WebView> into) {
        if (v.getVisibility() == View.VISIBLE && v instanceof WebView) {
            into.add((WebView) v);
        }
        for (int i = 0; v.getVisibility() == View.VISIBLE && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            webViews(((ViewGroup) v).getChildAt(i), into);
        }
    }

    // Draws the page each WebView in v shows into its place: text dark, links blue and underlined.
    private static void drawPages(View v, Canvas canvas) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof WebView) { // Robolectric's WebView takes no room: the page gets its parent's
            View room = (View) v.getParent();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(24);
            canvas.save();
            canvas.clipRect(0, 0, room.getWidth(), room.getHeight());
            int y = 36;
            for (String[] line : page((WebView) v)) {
                paint.setColor(line[1] == null ? Color.DKGRAY : Color.BLUE);
                paint.setUnderlineText(line[1] != null);
                for (String rest = line[0]; !rest.isEmpty(); y += 34) {
                    int n = Math.max(1, paint.breakText(rest, true, room.getWidth() - 32, null));
                    canvas.drawText(rest.substring(0, n), 16, y, paint);
                    rest = rest.substring(n);
                }
                y += 10;
            }
            canvas.restore();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View child = ((ViewGroup) v).getChildAt(i);
            canvas.save();
            canvas.translate(child.getLeft() - v.getScrollX(), child.getTop() - v.getScrollY());
            drawPages(child, canvas);
            canvas.restore();
        }
    }

    // Prints the current screen (and a new toast) and writes its PNG.
    private void show() throws Exception {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (stack.isEmpty()) {
            System.out.println("(no activity: the app has closed)");
            return;
        }
        Activity a = top();
        File png = new File(screens, String.format("%02d-%s.png", ++shots, a.getClass().getSimpleName()));
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View v : windows(a)) { // each window measured as the window manager would, then drawn
            boolean own = v == a.getWindow().getDecorView();
            WindowManager.LayoutParams lp = !own && v.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? (WindowManager.LayoutParams) v.getLayoutParams() : new WindowManager.LayoutParams();
            v.measure(spec(lp.width, W), spec(lp.height, H));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            Rect at = new Rect();
            Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.LEFT : lp.gravity, v.getMeasuredWidth(),
                    v.getMeasuredHeight(), new Rect(0, 0, W, H), lp.x, lp.y, at);
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            canvas.save();
            canvas.translate(at.left, at.top);
            v.draw(canvas);
            drawPages(v, canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.print(a.getClass().getName() + "\n" + text(a));
        System.out.println("  (screen: target/screens/" + png.getName() + ")");
    }

    private static int spec(int size, int max) {
        return size >= 0 ? View.MeasureSpec.makeMeasureSpec(Math.min(size, max), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(max, size == ViewGroup.LayoutParams.MATCH_PARENT
                        ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    // In the window on top (a finger can't reach below a dialog): the view with this id name, else
    // (unless idOnly) the text view showing this text exactly, else the one whose text contains it.
    private View find(String id, String text, boolean idOnly) {
        List<View> ws = windows(top());
        View top = ws.get(ws.size() - 1);
        View v = search(top, id, 0);
        for (int how = 1; v == null && !idOnly && how <= 2; how++) {
            v = search(top, text, how);
        }
        return v;
    }

    private static View search(View v, String name, int how) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        String s = v instanceof TextView ? label((TextView) v) : null;
        if (how == 0 ? name.equals(id(v)) : s != null && (how == 1 ? s.equals(name) : s.contains(name))) {
            return v;
        }
        View found = null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = search(((ViewGroup) v).getChildAt(i), name, how);
        }
        return found;
    }

    // Clicks the view or its nearest clickable ancestor; a list row is clicked through its list, a
    // pager through the page it shows.
    private static void tap(View v) {
        for (int i = 0; v instanceof android.support.v4.view.ViewPager && i < ((ViewGroup) v).getChildCount(); i++) {
            View page = ((ViewGroup) v).getChildAt(i);
            if (page.getLeft() <= v.getScrollX() && v.getScrollX() < page.getRight()) {
                v = page;
            }
        }
        for (View t = v; t != null; ) {
            ViewParent p = t.getParent();
            if (t.isClickable() || t.hasOnClickListeners()) {
                t.performClick();
                return;
            } else if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int position = list.getPositionForView(t);
                list.performItemClick(t, position, list.getItemIdAtPosition(position));
                return;
            }
            t = p instanceof View ? (View) p : null;
        }
        v.performClick();
    }

    // Holds a finger on the view or its nearest long-clickable ancestor (a list row: the list's long
    // click on that row); a long press that no listener takes ends as a tap when the finger lifts.
    private static void press(View v) {
        for (View t = v; t != null; t = t.getParent() instanceof View ? (View) t.getParent() : null) {
            if (t.getParent() instanceof AdapterView && ((AdapterView<?>) t.getParent()).getOnItemLongClickListener() != null) {
                AdapterView<?> list = (AdapterView<?>) t.getParent();
                int position = list.getPositionForView(t);
                list.getOnItemLongClickListener().onItemLongClick(list, t, position, list.getItemIdAtPosition(position));
                return;
            } else if (t.isLongClickable()) {
                if (!t.performLongClick()) {
                    t.performClick();
                }
                return;
            }
        }
        System.out.println("  (nothing there answers a long press)");
    }

    // The back key, down and up, to the window on top: a dialog or popup if one shows, else the
    // activity's own (its decor hands keys to the activity, whose onKeyDown or onBackPressed acts).
    private void back() {
        List<View> ws = windows(top());
        View top = ws.get(ws.size() - 1);
        if (top.getKeyDispatcherState() == null) { // not attached: no key tracking
            top().onBackPressed();
            return;
        }
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    // Answers the last system screen started for a result (gallery, camera, contacts) with a file
    // (a vCard for the contacts app).
    private void pick(File file) throws Exception {
        if (pickIntent == null) {
            System.out.println("  (no system screen is waiting for a result)");
            return;
        }
        Uri output = pickIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null && "file".equals(output.getScheme())) { // a camera writes where it is told
            Files.copy(file.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Uri picked = file.getName().endsWith(".vcf") ? phone.Contacts.pick(file) : Uri.fromFile(file); // a contact, or a photo
        shadowOf(pickCaller).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(picked));
        pickIntent = null;
    }

    // The push service delivers a message with these extras (key=value, space-separated) to the
    // app's receiver, as a broadcast, as if the user had tapped its notification.
    private void push(String extras) {
        Map<String, String> map = new HashMap<>();
        for (String kv : extras.split("\\s+")) {
            if (kv.indexOf('=') > 0) {
                map.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
            }
        }
        com.xiaomi.mipush.sdk.MiPushMessage message = new com.xiaomi.mipush.sdk.MiPushMessage();
        message.setExtra(map);
        message.setNotified(true);
        app.sendBroadcast(new Intent(com.xiaomi.mipush.sdk.PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(app.getPackageName()).putExtra(com.xiaomi.mipush.sdk.PushMessageReceiver.EXTRA_MESSAGE, message));
    }

    private static File base(String path) {
        File f = new File(path);
        return f.isAbsolute() ? f : new File(System.getProperty("basedir", System.getProperty("user.dir")), path);
    }
}
