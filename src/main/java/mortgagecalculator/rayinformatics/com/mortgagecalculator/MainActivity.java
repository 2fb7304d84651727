/*
 * Hosts the three screens in one content container and switches between them from a bottom
 * navigation bar. While started, it receives through EventBus the last inputs the calculator
 * posted (years, principal, monthly rate) and the last totals the table posted. It hands these to
 * each newly built fragment as arguments. As a result, the calculator reopens with the last
 * numbers typed, the table is built from them, and the chart shows the totals of the last table
 * built. Every switch replaces the container's fragment and goes on the back stack.
 */
package mortgagecalculator.rayinformatics.com.mortgagecalculator;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends AppCompatActivity {

    private TextView mTextMessage;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * This state is shared between screens. rate is the monthly fraction as posted, not the annual
     * percent the user types. All of these stay 0 until a Message arrives.
     */
    public int period;
    public double rate, principal;
    public double total_interest, total_principal, total_interest_principal;

    @Override
    public void onStart(){
        // Before super.onStart(), which lets a restored calculator post its Message.
        EventBus.getDefault().register(this);
        super.onStart();

    }

    @Override
    public void onStop(){
        // Pairs with the register call in onStart, so events posted while the activity is stopped
        // are not received.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onMessage(Message event){
        period = event.period;
        principal = event.principal;
        rate = event.rate;

    }

    @Subscribe
    public void onMessageChart(MessageChart event){
        total_interest = event.total_amount_interest;
        total_principal = event.total_amount_principal;
        total_interest_principal = event.total_principal_interest;
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            // Returning true marks the tapped item as selected. An id not handled here returns
            // false and leaves the selection as it was.
            switch (item.getItemId()) {
                case R.id.navigation_calculator:

                    CalculatorFragment calculatorFragment = new CalculatorFragment();
                    Bundle argsCalculator = new Bundle();
                    argsCalculator.putInt("yearsValue", period);
                    argsCalculator.putDouble("principalValue", principal );
                    // Undoes the calculator's conversion: a monthly 0.005 gives 0.005 × 12 × 100 =
                    // 6, the annual percent the rate field expects.
                    argsCalculator.putDouble("interestValue", ( rate * 12 * 100));
                    calculatorFragment.setArguments(argsCalculator);
                    FragmentTransaction fragmentTransactionCalculator = getSupportFragmentManager().beginTransaction();
                    fragmentTransactionCalculator.replace(R.id.content, calculatorFragment, calculatorFragment.getTag());
                    fragmentTransactionCalculator.addToBackStack(null);
                    fragmentTransactionCalculator.commit();

                    return true;

                case R.id.navigation_table:

                    TableFragment tableFragment = new TableFragment();
                    Bundle args = new Bundle();
                    // Years and the monthly rate go over unchanged; the table multiplies the years
                    // by 12 itself.
                    args.putInt("Periods", period );
                    args.putDouble("Principal", principal );
                    args.putDouble("Rate", rate);
                    tableFragment.setArguments(args);
                    FragmentTransaction fragmentTransactionTable = getSupportFragmentManager().beginTransaction();
                    fragmentTransactionTable.replace(R.id.content, tableFragment, tableFragment.getTag());
                    fragmentTransactionTable.addToBackStack(null);
                    fragmentTransactionTable.commit();

                    return true;

                case R.id.navigation_chart:

                    ChartFragment chartFragment = new ChartFragment();

                    Bundle argsChart = new Bundle();
                    // These keys must match those ChartFragment reads.
                    argsChart.putDouble("total_interest", total_interest);
                    argsChart.putDouble("total_principal", total_principal);
                    argsChart.putDouble("total_principal_interest", total_interest_principal);
                    chartFragment.setArguments(argsChart);


                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.content, chartFragment, chartFragment.getTag());
                    // Each screen goes on the back stack, so Back returns to the screen shown
                    // before.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                    return true;
            }
            return false;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        // Each tap builds a new fragment, filled from whatever values the activity holds at that
        // moment.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //Set the first view on the Activity, unless the fragments were restored
        if (savedInstanceState == null) {
            // The home fragment gets no arguments, so its fields start empty and its payment stays
            // unset until the user types.
            CalculatorFragment home = new CalculatorFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content, home, home.getTag()).commit();
        }
    }

}
