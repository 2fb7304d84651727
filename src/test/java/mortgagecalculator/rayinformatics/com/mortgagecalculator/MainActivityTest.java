/*
 * Drives MainActivity through its views as a user would, with a fresh activity built by setup()
 * before each test. Helpers type into the three loan fields and tap bottom-navigation items by
 * index: 0 is calculator, 1 table and 2 chart, matching the menu titles. They also read the
 * fragment now in R.id.content. The tests check the payment, schedule rows, the totals the
 * activity's public fields hold once the table is shown, chart bars, back navigation, pause and
 * recreation.
 */
package mortgagecalculator.rayinformatics.com.mortgagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The calculator, table, chart and navigation, driven through MainActivity as a user does. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so tests can pause, resume or recreate the same activity. recreate yields a new
     * instance, so activity is reassigned then.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private TextView text(int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * Tests read the payment straight after this with no looper idle, so each setText must update
     * it at once.
     */
    private void type(String principal, String rate, String years) {
        text(R.id.principal_value).setText(principal);
        text(R.id.interest_rate).setText(rate);
        text(R.id.years).setText(years);
    }

    /**
     * Throws NumberFormatException if the field is empty.
     */
    private double number(int id) {
        return Double.parseDouble(text(id).getText().toString());
    }

    /**
     * Idles the main looper so the tapped tab's fragment is in place before shown() or view
     * lookups run.
     */
    private void tap(int item) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.navigation)).getChildAt(0)).getChildAt(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Checks the row count but only the leading cells of row 0, so firstRow may list fewer cells
     * than the row has.
     */
    private void assertTable(int rows, String... firstRow) {
        TableLayout table = (TableLayout) activity.findViewById(R.id.tableLayout);
        assertEquals(rows, table.getChildCount());
        for (int i = 0; i < firstRow.length; i++) {
            assertEquals(firstRow[i], ((TextView) ((ViewGroup) table.getChildAt(0)).getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void startShowsCalculatorAndNavigation() {
        assertTrue(shown() instanceof CalculatorFragment);
        assertEquals("", text(R.id.principal_value).getText().toString());
        assertEquals(View.INVISIBLE, text(R.id.textM).getVisibility());
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.navigation)).getMenu();
        assertEquals("Calculator Table Chart", menu.getItem(0).getTitle() + " " + menu.getItem(1).getTitle() + " " + menu.getItem(2).getTitle());
    }

    @Test
    public void monthlyPaymentIsShownAndPosted() {
        type("100000", "6", "30");
        // Monthly rate 6/12/100 = 0.005 over 360 months gives 100000 × 0.005 / (1 − 1.005^−360) ≈
        // 599.55. The activity keeps the monthly rate but the period in years.
        assertEquals("599.55", text(R.id.payment).getText().toString());
        assertEquals(View.VISIBLE, text(R.id.textM).getVisibility());
        assertEquals(30, activity.period);
        assertEquals(100000, activity.principal, 0);
        assertEquals(0.005, activity.rate, 1e-12);
    }

    @Test
    public void zeroRateSplitsEvenlyAndUnparsableFieldShowsZero() {
        // A zero rate divides evenly: 12000 / (1 × 12) = 1000, shown without decimals.
        type("12000", "0", "1");
        assertEquals("1000", text(R.id.payment).getText().toString());
        assertEquals(1, activity.period);
        // Empty years, zero years and empty principal each leave "0.0" as the payment.
        type("100000", "6", "");
        assertEquals("0.0", text(R.id.payment).getText().toString());
        type("100000", "6", "0");
        assertEquals("0.0", text(R.id.payment).getText().toString());
        type("", "6", "30");
        assertEquals("0.0", text(R.id.payment).getText().toString());
    }

    @Test
    public void tableShowsOneRowAMonthAndPostsTotals() {
        type("100000", "6", "30");
        tap(1);
        // 30 years gives 360 rows. Row 0 shows interest 100000 × 0.005 = 500 and principal 599.55
        // − 500 = 99.55, with the full balance. Total paid ≈ 599.5505 × 360 ≈ 215838.19, of which
        // 115838.19 is interest.
        assertTable(360, "0", "599.55", "500", "99.55", "100000");
        assertEquals(115838.19, activity.total_interest, 0.01);
        assertEquals(100000, activity.total_principal, 0.01);
        assertEquals(215838.19, activity.total_interest_principal, 0.01);
    }

    @Test
    public void tableRowsFollowTheBalance() {
        type("200000", "5.5", "15");
        tap(1);
        TableFragment table = (TableFragment) shown();
        // Each row's interest is its balance times the monthly rate, and balance minus principal
        // is the next row's balance. After row 179 the remainder should be near zero, so that
        // comparison allows 1e-6.
        double rate = 5.5 / 12 / 100;
        for (int i = 0; i < 180; i++) {
            assertEquals(table.balance_amounts.get(i) * rate, table.interest_amounts.get(i), 1e-9);
            double next = table.balance_amounts.get(i) - table.principal_amounts.get(i);
            assertEquals(next, i < 179 ? table.balance_amounts.get(i + 1) : 0, i < 179 ? 1e-9 : 1e-6);
        }
    }

    @Test
    public void chartShowsTheTotalsThatTheTablePosted() {
        type("100000", "6", "30");
        tap(2);
        // Before the table tab has been shown, the totals are still 0, so the chart's bar is 0.
        assertEquals(0, ((ChartFragment) shown()).barInterestPrincipal.get(0).getY(), 0);
        tap(1);
        tap(2);
        ChartFragment chart = (ChartFragment) shown();
        assertEquals(215838.19, chart.barInterestPrincipal.get(0).getY(), 0.1);
        assertEquals(100000, chart.barPrincipal.get(0).getY(), 0.1);
        assertEquals(115838.19, chart.barInterest.get(0).getY(), 0.1);
    }

    @Test
    public void calculatorTabRefillsLastLoanAndBackReturnsWithSameTotals() {
        type("100000", "6", "30");
        tap(1);
        // Returning to the calculator tab refills the fields from the loan the activity last
        // stored.
        tap(0);
        assertEquals(100000, number(R.id.principal_value), 0);
        assertEquals(6, number(R.id.interest_rate), 1e-9);
        assertEquals(30, number(R.id.years), 0);
        assertEquals("599.55", text(R.id.payment).getText().toString());
        // Back pops to the table, which still has 360 rows and a periods list not grown by being
        // shown twice.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof TableFragment);
        assertTable(360, "0", "599.55");
        assertEquals(360, ((TableFragment) shown()).periods.size());
        assertEquals(115838.19, activity.total_interest, 0.01);
        assertEquals(100000, activity.total_principal, 0.01);
        activity.onBackPressed();
        assertTrue(shown() instanceof CalculatorFragment);
    }

    @Test
    public void calculatorFromTheBarKeepsItsValuesInItsArguments() {
        tap(0);
        text(R.id.principal_value).setText("150000");
        // The typed principal must survive pausing, stored in the fragment's arguments under
        // "principalValue".
        controller.pause().resume();
        assertEquals(150000, shown().getArguments().getDouble("principalValue"), 0);
        assertEquals(150000, number(R.id.principal_value), 0);
    }

    @Test
    public void recreationKeepsTheLoanForCalculatorAndTable() {
        type("100000", "6", "30");
        // Recreation must keep the loan fields and payment, and the table must rebuild the same
        // 360-row schedule from them.
        activity = controller.recreate().get();
        assertEquals(100000, number(R.id.principal_value), 0);
        assertEquals(6, number(R.id.interest_rate), 0);
        assertEquals(30, number(R.id.years), 0);
        assertEquals("599.55", text(R.id.payment).getText().toString());
        tap(1);
        assertTable(360, "0", "599.55");
    }
}
