/*
 * Starts MainActivity through Robolectric's full lifecycle and fills the three loan fields from
 * system properties. It then clicks the bottom-navigation tabs named in the "tabs" property, in
 * order. Last, it draws the window's decor view into a PNG and prints the file's absolute path. A
 * field whose property is unset keeps whatever the activity put there.
 */
package mortgagecalculator.rayinformatics.com.mortgagecalculator;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does, with Robolectric as the host, and draws its screen into
 * target/screen.png: mvn -q test -Dtest=Launcher [-Dprincipal=100000 -Drate=6 -Dyears=30]
 * [-Dtabs=table,chart].
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        type(activity, R.id.principal_value, "principal");
        type(activity, R.id.interest_rate, "rate");
        type(activity, R.id.years, "years");
        ViewGroup items = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.navigation)).getChildAt(0);
        // An unset or empty property splits to one empty string, which the isEmpty check skips. A
        // name other than calculator, table or chart gives index -1, so getChildAt returns null
        // and performClick throws.
        for (String tab : System.getProperty("tabs", "").split(",")) {
            if (!tab.isEmpty()) {
                items.getChildAt(Arrays.asList("calculator", "table", "chart").indexOf(tab.trim())).performClick();
                // Runs what the click posted to the main looper before the next tab is clicked.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // Flushes pending main-looper work even when no tab was clicked, so the drawn screen is
        // settled.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the PNG matches the emulated screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream fails if
        // target does not exist.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getAbsolutePath());
    }

    private static void type(MainActivity activity, int field, String property) {
        String value = System.getProperty(property);
        if (value != null) {
            ((EditText) activity.findViewById(field)).setText(value);
        }
    }
}
