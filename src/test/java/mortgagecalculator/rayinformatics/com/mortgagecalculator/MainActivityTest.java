package mortgagecalculator.rayinformatics.com.mortgagecalculator;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void monthlyPayment() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((EditText) activity.findViewById(R.id.principal_value)).setText("100000");
        ((EditText) activity.findViewById(R.id.interest_rate)).setText("6");
        ((EditText) activity.findViewById(R.id.years)).setText("30");
        assertEquals("599.55", ((TextView) activity.findViewById(R.id.payment)).getText().toString());
    }
}
