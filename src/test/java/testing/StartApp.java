package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import app.home.coroutines.InitRouteCoroutine;
import app.im.chat.UnreadCountsViewModel;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubs.backend.BackendServer;
import stubs.im.ImServer;

/**
 * The README's start (not one of the tests): the backend and IM stand-ins on loopback, then the app as its
 * manifest names it, its Application and launcher activity, under Robolectric. The launcher refuses a build
 * not signed with the release key, so the start goes on behind that check with the route the launcher runs
 * last. Each screen's texts are printed and its picture saved as a PNG under target/start/, drawn in
 * Robolectric's native graphics mode where Robolectric ships it (x86_64; on Arm Linux the PNGs are blank).
 */
@RunWith(StartApp.Runner.class)
public class StartApp {

    public static class Runner extends RobolectricTestRunner {
        static {
            if (System.getProperty("os.arch").matches("amd64|x86_64")) System.setProperty("robolectric.graphicsMode", "NATIVE");
        }

        public Runner(Class<?> testClass) throws org.junit.runners.model.InitializationError {
            super(testClass);
        }
    }

    @Test
    public void start() throws Exception {
        BackendServer backend = TestBackend.start();
        ImServer im = TestBackend.startIm();
        System.out.println("START backend stand-in on 127.0.0.1:" + backend.port() + ", IM stand-in on 127.0.0.1:" + System.getProperty("im.port"));

        // The launcher as the manifest names it, asked for before the package is installed again without activities.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());

        // Installed as a debug build is: signed, but not with the release key.
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        android.content.pm.PackageInfo info = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        info.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(new byte[]{1, 2, 3, 4})};
        info.signingInfo = new android.content.pm.SigningInfo();
        shadowOf(info.signingInfo).setSignatures(info.signatures);
        shadowOf(pm).installPackage(info);

        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        System.out.println("START application " + RuntimeEnvironment.getApplication().getClass().getName() + ", launcher " + launcher.getName());
        org.robolectric.android.controller.ActivityController<? extends Activity> main = Robolectric.buildActivity(launcher, launch);
        try {
            main.setup();
        } catch (Throwable refused) {
            Throwable cause = refused;
            while (cause.getCause() != null) cause = cause.getCause();
            System.out.println("START the launcher refused to start: " + cause);
        }
        show("launcher", main.get().getWindow().getDecorView());

        // Behind the check: the route the launcher runs last, on a host of the app's navigator.
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        new ViewModelProvider(host).get(UnreadCountsViewModel.class).chatTopTab = new MutableLiveData<>(0);
        host.runOnUI(new InitRouteCoroutine(host, null, null));
        for (int i = 0; i < 80 && !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()); i++) idle();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null) show("consent", consent.getWindow().getDecorView());
        if (consent instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) consent).getButton(Dialog.BUTTON_POSITIVE).performClick();
            for (int i = 0; i < 80; i++) idle();
            show("after consent", host.getWindow().getDecorView());
        }
        im.stop();
    }

    private static void idle() throws InterruptedException {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        Thread.sleep(25);
    }

    private static void show(String name, View root) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("START screen \"" + name + "\" shows:" + (texts.length() == 0 ? " (no text)" : texts));
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        File png = new File("target/start/" + name.replace(' ', '-') + ".png");
        png.getParentFile().mkdirs();
        ImageIO.write(image, "png", png);
        System.out.println("START saved " + png.getAbsolutePath());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append("\n  ").append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
