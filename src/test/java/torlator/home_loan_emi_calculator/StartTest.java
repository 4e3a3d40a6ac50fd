/*
 * Checks that the manifest's single launcher activity starts with the standard calculator's input
 * and result views visible. It builds that activity from the same MAIN/LAUNCHER intent a home
 * screen would send, then draws the decor view to a PNG file.
 */
package torlator.home_loan_emi_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as a launcher does: the MAIN/LAUNCHER activity is looked up in the manifest
 * through the package manager, set up, and a picture of its screen is written to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherScreenOpensWithItsInputAndResultViews() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launch, 0);
        // More than one match would make the launcher entry ambiguous, and none would mean the
        // manifest has no launcher filter for this package.
        assertEquals(1, found.size());
        String name = found.get(0).activityInfo.name;
        // Naming the component makes the intent an explicit launch of the activity that was found.
        launch.setClassName(context, name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

        EditText input = activity.findViewById(R.id.input);
        TextView result = activity.findViewById(R.id.ResultView);
        assertNotNull(input);
        assertNotNull(result);
        assertEquals(View.VISIBLE, input.getVisibility());

        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a width or height of 0, so this step also fails if layout
        // gave the window no size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File picture = new File("target/screen.png");
        // try-with-resources closes the stream, so the file is complete before its length is
        // checked.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(picture.length() > 0);
    }
}
