/*
 * Runs the app under Robolectric as one JUnit test: it creates the manifest's content providers,
 * picks the activity to start from system properties, and fakes the device's memory and storage
 * with the host's numbers. It then starts and idles the activity, prints the visible texts by
 * walking the view tree, draws the decor view into a PNG, and lists every activity the app asked
 * to start. The intent extras and the faked stats are set before buildActivity, so they are in
 * place when the activity is created.
 */
package com.ralbelio.cleanmasternew;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not a test: boots the Application, then the launcher activity (or
 * -Dlaunch.activity=class with -Dlaunch.extras="key=type:value;..." as a notification, alarm or
 * shortcut opens it; types int, long, bool, str, enum:Class$Enum.NAME), idles the main looper,
 * prints the visible texts and writes the window to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CleanMasterApp.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Android creates the manifest's content providers as the process starts; Robolectric
        // doesn't.
        for (ProviderInfo provider : context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            // A provider class that can't be loaded makes Class.forName throw
            // ClassNotFoundException, which ends the run.
            @SuppressWarnings("unchecked")
            Class<? extends ContentProvider> providerClass = (Class<? extends ContentProvider>) Class.forName(provider.name);
            // Passing the ProviderInfo gives each provider the authority from its manifest entry.
            Robolectric.buildContentProvider(providerClass).create(provider);
        }
        // An empty property means the package's launcher activity.
        String name = System.getProperty("launch.activity", "");
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name);
        // Extras must be on the intent before buildActivity, which hands this intent to the
        // activity.
        addExtras(intent, System.getProperty("launch.extras", ""));
        reportMachineMemoryAndStorage(context);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() drives the activity through create, start, post-create, resume and becoming
        // visible.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Runs the messages queued during startup, such as posted runnables, before the window is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + cls.getName() + (activity.isFinishing() ? " (it finished itself: nothing shows)" : ""));
        printTexts(root);
        // A view that was never laid out has width or height 0, and createBitmap rejects a zero
        // size, hence the minimum of 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target does not exist,
        // FileOutputStream throws FileNotFoundException.
        File out = new File("target/launch.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Window written to " + out.getAbsolutePath());
        Intent next;
        // Each call removes one intent the app passed to startActivity, so the loop ends once the
        // queue is empty.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("It then started " + next);
        }
    }

    /**
     * The emulated device reports this machine's RAM (from /proc/meminfo) and disk.
     */
    private static void reportMachineMemoryAndStorage(Context context) throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Values are in kB: "MemTotal: 16318480 kB" splits into [MemTotal:, 16318480, kB], and
        // 16318480 * 1024 gives 16710123520 bytes. On a host without /proc/meminfo the read throws
        // and the run stops.
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            String[] parts = line.split("\\s+");
            if (parts[0].equals("MemTotal:")) {
                memory.totalMem = Long.parseLong(parts[1]) * 1024;
            } else if (parts[0].equals("MemAvailable:")) {
                memory.availMem = Long.parseLong(parts[1]) * 1024;
            }
        }
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        File disk = new File("/");
        // Counts are in 4096-byte blocks, e.g. a 500000000000-byte disk gives 122070312 blocks. An
        // int holds up to 2^31 blocks, which is 8 TiB at this block size.
        long block = 4096;
        // Registered for the external storage directory, so a StatFs on that path reports the host
        // root's sizes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), (int) (disk.getTotalSpace() / block),
                (int) (disk.getFreeSpace() / block), (int) (disk.getUsableSpace() / block));
    }

    /**
     * Each ';'-separated entry is key=type:value: "count=int:3" gives key count, type int and
     * value 3. Only the first '=' and the first ':' split, so the value may contain ':'. Empty
     * entries, such as one after a trailing ';', are skipped. An entry without '=' or ':' makes
     * indexOf return -1, and substring then throws.
     */
    private static void addExtras(Intent intent, String extras) throws Exception {
        for (String extra : extras.split(";")) {
            if (extra.isEmpty()) {
                continue;
            }
            String key = extra.substring(0, extra.indexOf('='));
            String typed = extra.substring(extra.indexOf('=') + 1);
            String type = typed.substring(0, typed.indexOf(':'));
            String value = typed.substring(typed.indexOf(':') + 1);
            switch (type) {
                case "int": intent.putExtra(key, Integer.parseInt(value)); break;
                case "long": intent.putExtra(key, Long.parseLong(value)); break;
                case "bool": intent.putExtra(key, Boolean.parseBoolean(value)); break;
                case "enum":
                    // Splits at the last dot: "pkg.Outer$Mode.FAST" gives class pkg.Outer$Mode and
                    // constant FAST. A nested enum needs the $ form for Class.forName.
                    int dot = value.lastIndexOf('.');
                    @SuppressWarnings({"unchecked", "rawtypes"})
                    Serializable constant = Enum.valueOf((Class) Class.forName(value.substring(0, dot)), value.substring(dot + 1));
                    intent.putExtra(key, constant);
                    break;
                // Covers str and any unknown type, which is stored as the raw string.
                default: intent.putExtra(key, value);
            }
        }
    }

    /**
     * Walks the tree depth-first and prints the text of every non-empty TextView, which includes
     * buttons. A hidden or fully clipped view is skipped along with its whole subtree.
     */
    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
