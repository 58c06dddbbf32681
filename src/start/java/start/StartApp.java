/*
 * The start: launches StartActivity under Robolectric as the launcher does, with the setting
 * chessmaster.baseUrl pointed at the backend stand-in on 127.0.0.1, and prints each screen that
 * it reaches (activity, dialog texts, toasts, outside intents, permission requests). Lines on
 * standard input act as the user; "help" lists them.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Backend;
import yh.xx.chessmaster.activity.StartActivity;

/**
 * Runs as a single JUnit test under Robolectric's runner, which provides the Android classes and
 * main looper the app needs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Printed at start and for any unknown command.
     */
    private static final String HELP = "commands: tap <text|id> | type <id> <text> | back | allow | deny | ok (a screen opened for a result answers OK)"
            + " | pull down|up | swipe left|right (across the title bar) | board <column> <row> | wait <seconds> | look | quit";
    /**
     * Controllers in launch order, with the last one as the top screen. report removes those that
     * finish.
     */
    private final List<ActivityController<?>> stack = new ArrayList<>();
    /**
     * Dialogs already printed as open, so each one is printed once when it opens and once when it
     * closes.
     */
    private final Set<Dialog> dialogs = new HashSet<>();
    /**
     * The last permission request printed, which allow and deny answer. Before any request it is
     * null, so those commands throw, and the exception is caught and printed in run.
     */
    private ShadowActivity.PermissionsRequest permissions;
    /**
     * How many toasts have been printed so far.
     */
    private int toasts;

    public static void main(String[] args) {
        // main runs the test itself and exits 0 only if it passed, printing any failure traces
        // first.
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Backend.start's return value is printed so the user can see where the app's requests go.
        System.out.println("backend stand-in at " + Backend.start());
        System.out.println(HELP);
        launch(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        // Gives the first screen time to move on before the first command is read.
        settle(3000);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Reading stops at quit or at the end of standard input.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.trim().isEmpty()) continue;
            System.out.println("> " + line.trim());
            // Limit 2 keeps everything after the command name as one argument, so text typed with
            // type keeps its spaces.
            String[] words = line.trim().split("\\s+", 2);
            String arg = words.length > 1 ? words[1] : "";
            try {
                settle(command(words[0], arg));
            } catch (RuntimeException e) {
                System.out.println("  ! " + e);
            }
        }
    }

    /** Does what the user does and returns how long the app is let run after it, in its time. */
    private long command(String name, String arg) {
        Activity top = top();
        switch (name) {
            case "tap":
                // root prefers a showing dialog, so taps reach the dialog's buttons before the
                // activity behind it.
                find(root(), arg).performClick();
                break;
            case "type":
                // The first word is the id name and the rest is the text. No text clears the
                // field.
                String[] idText = arg.split("\\s+", 2);
                ((EditText) find(root(), idText[0])).setText(idText.length > 1 ? idText[1] : "");
                break;
            case "back":
                top.onBackPressed();
                break;
            case "allow":
            case "deny":
                // Every requested permission gets the same answer.
                int[] results = new int[permissions.requestedPermissions.length];
                Arrays.fill(results, name.equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                // On allow, the permissions are also granted to the application, so later
                // checkSelfPermission calls agree with the answer.
                if (name.equals("allow")) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions.requestedPermissions);
                top.onRequestPermissionsResult(permissions.requestCode, permissions.requestedPermissions, results);
                break;
            case "ok":
                // Takes the next activity that the top screen started for a result and answers it
                // with RESULT_OK and no data.
                ShadowActivity.IntentForResult forResult = shadowOf(top).getNextStartedActivityForResult();
                shadowOf(top).receiveResult(forResult.intent, Activity.RESULT_OK, null);
                break;
            case "pull":
                View refresh = find(top.getWindow().getDecorView(), "refreshLayout");
                // A 300 px drag from the middle of refreshLayout, downward for down and upward for
                // up.
                drag(refresh, refresh.getWidth() / 2f, refresh.getHeight() / 2f, 0, arg.equals("down") ? 300 : -300);
                break;
            case "swipe":
                View content = top.findViewById(android.R.id.content);
                // For a width of 1000, left runs from x 900 to x 100 and right runs from 100 to
                // 900. y stays at 10, near the top edge.
                float from = content.getWidth() * (arg.equals("left") ? 0.9f : 0.1f);
                drag(content, from, 10, content.getWidth() - 2 * from, 0);
                break;
            case "board":
                View board = find(top.getWindow().getDecorView(), "board_view");
                String[] xy = arg.split("\\s+");
                // The board is fitted into its view. For a 900 by 1100 view, cell is min(100, 110)
                // = 100, the first column sits at (900 - 800) / 2 = 50 and the first row at (1100
                // - 900) / 2 = 100. Column 4, row 9 is then touched at 450, 1000.
                float cell = Math.min(board.getWidth() / 9f, board.getHeight() / 10f);
                float bx = (board.getWidth() - 8 * cell) / 2 + Integer.parseInt(xy[0]) * cell;
                float by = (board.getHeight() - 9 * cell) / 2 + Integer.parseInt(xy[1]) * cell;
                // Down and up at the same point make a tap.
                touch(board, MotionEvent.ACTION_DOWN, bx, by);
                touch(board, MotionEvent.ACTION_UP, bx, by);
                break;
            case "wait":
                // Does nothing but let the app run. For example, wait 1.5 runs it for 1500 ms.
                return (long) (Double.parseDouble(arg) * 1000);
            case "look":
                System.out.println("  screen: " + top.getClass().getSimpleName() + texts(top.getWindow().getDecorView()));
                break;
            default:
                System.out.println(HELP);
        }
        // Every other command lets the app run three seconds of its time.
        return 3000;
    }

    /** A finger drag from (x, y) by (dx, dy), in ten moves 10 ms apart, so that it has a speed. */
    private static void drag(View view, float x, float y, float dx, float dy) {
        // Every event shares this down time. Their event times go up 10 ms a step, up to 100 ms at
        // the lift.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Points are evenly spaced, so step 5 is halfway along the drag.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * step, MotionEvent.ACTION_MOVE, x + dx * step / 10, y + dy * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Lets the app run for that long in its time, a little real time a step, reporting as it goes. */
    private void settle(long millis) throws InterruptedException {
        // Looper time moves in 20 ms steps, and 0 runs no step. Each step also sleeps 10 ms of
        // real time so that the app's other threads can move on between steps.
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            report();
            Thread.sleep(10);
        }
    }

    /**
     * Prints what changed since the last step, in this order: toasts, started activities, finished
     * ones, dialogs, and permission requests.
     */
    private void report() {
        // Only the latest toast text can be read, so of two toasts shown in one step only the last
        // is printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Drains the application's started intents. The app's own activities are launched.
        // Permission requests are skipped here because the activity reports them below, and all
        // other intents are printed.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals("yh.xx.chessmaster")) {
                launch(intent);
            } else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                System.out.println("  intent: " + intent.getAction() + " " + intent.getData() + " " + intent.getType());
            }
        }
        // Walking from the top down means a removal at i doesn't shift the entries still to be
        // visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                controller.pause().stop().destroy();
                System.out.println("  finished: " + controller.get().getClass().getSimpleName());
                // Only losing the top brings the screen beneath it back to the front.
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                    printScreen();
                }
            }
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // add and remove return true only on a change, so a dialog that stays open or stays
            // closed prints nothing.
            if (dialog.isShowing() && dialogs.add(dialog)) {
                System.out.println("  dialog:" + texts(dialog.getWindow().getDecorView()));
            } else if (!dialog.isShowing() && dialogs.remove(dialog)) {
                System.out.println("  dialog closed");
            }
        }
        ShadowActivity.PermissionsRequest request = stack.isEmpty() ? null : shadowOf(top()).getLastRequestedPermission();
        // Compared by identity, so the same request is printed once and a newer one replaces it.
        if (request != null && request != permissions) {
            permissions = request;
            System.out.println("  permission request: " + String.join(", ", request.requestedPermissions) + " (allow / deny)");
        }
    }

    private void launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The screen beneath is paused and stopped, as when one activity covers another.
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            // setup takes the new activity through create, start and resume, and makes it visible.
            stack.add(Robolectric.buildActivity(type, intent).setup());
            printScreen();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private void printScreen() {
        System.out.println("  screen: " + top().getClass().getSimpleName() + texts(top().getWindow().getDecorView()));
    }

    private Activity top() {
        // Throws if no activity is left on the stack.
        return stack.get(stack.size() - 1).get();
    }

    /** The top dialog's window when one shows, else the top activity's. */
    private View root() {
        // The newest dialog that is still showing wins, because ShadowDialog also lists dialogs
        // that have been closed.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i).getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    private static List<View> visible(View root) {
        List<View> views = new ArrayList<>();
        // A view counts if it is shown and either has not been laid out yet (width 0) or is partly
        // on screen. Children of a view that fails the test are skipped too.
        if (root.isShown() && (root.getWidth() == 0 || root.getGlobalVisibleRect(new Rect()))) {
            views.add(root);
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views.addAll(visible(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }

    private static String idName(View view) {
        try {
            // An id that doesn't name a resource throws, which gives null here, just as NO_ID
            // does.
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The visible view whose text or id name is the key. */
    private static View find(View root, String key) {
        // The walk is pre-order, so a parent matches before its children. On each view the id name
        // is checked before the text.
        for (View view : visible(root)) {
            if (key.equals(idName(view)) || view instanceof TextView && key.equals(((TextView) view).getText().toString())) return view;
        }
        throw new IllegalArgumentException("nothing visible is called " + key);
    }

    /** The visible texts, an empty field as [id: hint], an image with an id as [id]. */
    private static String texts(View root) {
        StringBuilder out = new StringBuilder();
        for (View view : visible(root)) {
            if (view instanceof EditText) {
                EditText edit = (EditText) view;
                // A field shows its text if it has any, and its hint otherwise.
                out.append(" | [").append(idName(view)).append(": ").append(edit.getText().length() > 0 ? edit.getText() : edit.getHint()).append("]");
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                // Line breaks become spaces, so each screen prints on one line.
                out.append(" | ").append(((TextView) view).getText().toString().replace('\n', ' '));
            } else if (view instanceof ImageView && idName(view) != null) {
                out.append(" | [").append(idName(view)).append("]");
            }
        }
        return out.toString();
    }
}
