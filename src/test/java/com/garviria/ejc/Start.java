package com.garviria.ejc;


import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garviria.ejc.business.AccountKt;
import com.garviria.ejc.model.bean.LoginBody;
import com.garviria.ejc.model.bean.User;
import com.igexin.sdk.PushManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (start.sh runs it): boots EJCApplication as the manifest declares it, launches
 * the launcher Activity (or the screen that the route or URI in -Dstart.route names; a message in
 * -Dstart.push then arrives through the push stand-in), prints the texts on screen and writes a PNG screenshot to the path in
 * -Dstart.png (app/target/start.png by default). With -Dstart.login=user:password a user of the API stand-in signs in
 * first, as the login screen does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The servers come first, because the login and the screen's data are fetched from them.
        StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        // The limit of 2 keeps any further colons in the password. An empty or colon-less value
        // gives one element and skips the login.
        String[] login = System.getProperty("start.login", "").split(":", 2);
        if (login.length == 2) {
            // This waits until the login delivers a user, so the screen opens already signed in.
            Wait.loggedIn(AccountKt.login(User.Companion, new LoginBody(LoginBody.TYPE_USERNAME, login[0], login[1]), true));
        }
        String route = System.getProperty("start.route", "");
        Activity activity = show(route.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()) : routed(app, route));
        String push = System.getProperty("start.push", "");
        if (!push.isEmpty()) {
            PushManager.getInstance().deliver(app, push.getBytes(StandardCharsets.UTF_8));
            // Half a second lets the push's work off the main thread finish; the main looper then
            // runs what it posted.
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
        }
        for (String text : visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("[screen] " + text);
        }
        // A relative path resolves against the working directory.
        File png = new File(System.getProperty("start.png", "target/start.png"));
        screenshot(activity, png);
        System.out.println("[screen] screenshot: " + png.getAbsolutePath());
    }

    /** Opens [route], a path or URI, through ARouter as the app's links do: the screen it names. */
    static Intent routed(Application app, String route) throws InterruptedException {
        // Robolectric does not create the Activity that navigation starts. Its Intent is taken
        // from the started ones and built by show.
        ARouter.getInstance().build(Uri.parse(route)).navigation(app);
        return Wait.nextStarted();
    }

    /** Starts the Activity that [intent] names and lets the main looper run its posts for two seconds, as the data comes in. */
    static Activity show(Intent intent) throws ClassNotFoundException, InterruptedException {
        // The Intent must name its component. An implicit Intent has no component, and
        // getComponent() returns null here.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        // 20 rounds of 100 ms each make the two seconds.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        return controller.get();
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return texts;
        }
        // Empty texts are left out. Texts come depth-first, in the order of the view tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = 1080;
        int height = 1920;
        // A fixed 1080×1920 frame is measured and laid out, so the PNG has the same size whatever
        // the sandbox's display.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // getAbsoluteFile comes first, because a bare file name has no parent and mkdirs would be
        // called on null.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
