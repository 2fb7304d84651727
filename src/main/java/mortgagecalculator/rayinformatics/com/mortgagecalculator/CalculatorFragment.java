/*
 * Lets the user type a principal, an annual percentage rate and a term in whole years, and shows
 * the monthly payment, recomputed on every keystroke. One TextWatcher, attached to all three
 * fields in findViewsById, parses them and picks either an even split or the annuity formula. It
 * then posts a Message with the years, principal and monthly rate on the EventBus for the activity
 * to keep. The fragment's arguments act as a store both ways: the activity fills them when it
 * builds the fragment, onCreateView and onResume read them into the fields, and onPause and
 * onDestroy write the current values back. Because the watcher is attached before those reads,
 * filling the fields also triggers a recompute.
 */
package mortgagecalculator.rayinformatics.com.mortgagecalculator;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.greenrobot.eventbus.EventBus;

/**
 * A simple {@link Fragment} subclass.
 */
public class CalculatorFragment extends Fragment {

    View view;
    //Declare all the UI elements that will be needed
    EditText years, principal, interest;
    TextView payment , textMonthly;
    /**
     * These are the last parsed inputs, written by the watcher and read by the methods that save
     * or restore state. interestValue is an annual percentage, for example 6 for six percent.
     */
    public double principalValue, interestValue;
    public int yearsValue;
    public double paymentValue;
    private SharedPreferences preferences;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys match those read in onActivityCreated and those the activity puts into the
        // arguments, so each reader parses what the others wrote.
        outState.putDouble("principalValue", principalValue);
        outState.putDouble("interestValue", interestValue);
        outState.putInt("yearsValue", yearsValue);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This is null on a first creation. It runs after onCreateView, so saved values replace
        // those taken from the arguments, as String.valueOf text such as "6.0" that the watcher
        // parses again.
        if (savedInstanceState != null){
            principalValue = savedInstanceState.getDouble("principalValue");
            interestValue = savedInstanceState.getDouble("interestValue");
            yearsValue = savedInstanceState.getInt("yearsValue");

            principal.setText(String.valueOf(principalValue));
            interest.setText(String.valueOf(interestValue));
            years.setText(String.valueOf(yearsValue));
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Reads back what onPause stored in the arguments, so returning to this same instance
        // shows the last numbers. Only the principal and rate fields are rewritten here.
        Bundle savedInstanceState = getArguments();
        if (savedInstanceState != null){

            principalValue = savedInstanceState.getDouble("principalValue");
            interestValue = savedInstanceState.getDouble("interestValue");
            yearsValue = savedInstanceState.getInt("yearsValue");
            principal.setText(String.valueOf(principalValue));
            interest.setText(String.valueOf(interestValue));

        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Writes into the Bundle returned by getArguments, which is what onResume and onCreateView
        // read. Nothing is written when the fragment was made without arguments, as the first
        // screen made in the activity's onCreate is.
        Bundle savedInstanceState = getArguments();
        if (savedInstanceState != null){
            savedInstanceState.putDouble("principalValue", principalValue);
            savedInstanceState.putDouble("interestValue", interestValue);
            savedInstanceState.putInt("yearsValue", yearsValue);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the onPause write, using the values as they stand when the fragment is
        // destroyed.
        Bundle savedInstanceState = getArguments();
        if (savedInstanceState != null){
            savedInstanceState.putDouble("principalValue", principalValue);
            savedInstanceState.putDouble("interestValue", interestValue);
            savedInstanceState.putInt("yearsValue", yearsValue);
        }
    }

    public CalculatorFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The views must be found, and the watcher attached, before the fields are filled below.
        view = inflater.inflate(R.layout.fragment_calculator, container, false);
        findViewsById();

        Bundle bundle = getArguments();
        // Arguments come from the activity's bottom navigation. The first fragment made in
        // onCreate has none, so its fields start empty. A missing key reads as 0.
        if (bundle != null){
            principalValue = bundle.getDouble("principalValue");
            interestValue = bundle.getDouble("interestValue");
            yearsValue = bundle.getInt("yearsValue");

            // A fixed '.' separator keeps the text parseable by Double.parseDouble in locales that
            // use a comma. "#.##" keeps at most two decimals, so 6.0 becomes "6" and 30 years
            // becomes "30".
            DecimalFormatSymbols dfs = new DecimalFormatSymbols();
            dfs.setDecimalSeparator('.');

            DecimalFormat df = new DecimalFormat("#.##", dfs);

            String dfedInterest = df.format(interestValue);
            String dfedPrincipal = df.format(principalValue);
            String dfedYears = df.format(yearsValue);

            // Each setText fires the watcher. Until all three fields hold numbers the parse fails
            // and the payment shows 0.0; the third call gives the real result.
            principal.setText(dfedPrincipal);
            interest.setText(dfedInterest);
            years.setText(dfedYears);
        }

        return view;
    }
    /**
     * Binds the five views from the inflated layout, so view must already be set. One shared
     * watcher means an edit to any field recomputes from all three.
     */
    public void findViewsById() {
        principal = view.findViewById(R.id.principal_value);
        interest = view.findViewById(R.id.interest_rate);
        years = view.findViewById(R.id.years);
        payment = view.findViewById(R.id.payment);
        textMonthly = view.findViewById(R.id.textM);

        TextWatcher textWatcher = new TextWatcher() {
            public void beforeTextChanged (CharSequence s, int start, int count, int after){}

            public void onTextChanged (CharSequence s, int start, int before, int count){
                // Values are zeroed before parsing. If a field is empty or not a number, whatever
                // was parsed before it is kept and the rest stay 0, and these are what onPause and
                // onSaveInstanceState store.
                yearsValue = 0;
                principalValue = 0.00;
                interestValue = 0.00;
                textMonthly.setVisibility(View.VISIBLE);

                try {
                    principalValue = Double.parseDouble(principal.getText().toString());
                    interestValue = Double.parseDouble(interest.getText().toString());
                    yearsValue = Integer.parseInt(years.getText().toString());
                } catch (NumberFormatException e){
                    payment.setText("0.0");
                    return;
                }
                // Zero years leave no months to divide over, so it shows as an unparsable field does.
                if (yearsValue == 0) {
                    payment.setText("0.0");
                    return;
                }
                // The annuity formula divides by zero at a zero rate, so the principal is simply
                // split evenly over the months, and the inputs are published as calculate does.
                if (interestValue == 0) {
                    paymentValue = principalValue / (yearsValue * 12);
                    EventBus.getDefault().post(new Message(yearsValue, principalValue, 0));
                } else {
                    paymentValue = calculate(yearsValue, principalValue, interestValue);
                }
                // The payment text is only shown and never parsed back, so the default locale's
                // separator is used here. For example, 599.5505 shows as 599.55.
                DecimalFormat df = new DecimalFormat("#.##");

                    payment.setText(df.format(paymentValue));

            }
            public void afterTextChanged(Editable s){}
        };

        principal.addTextChangedListener(textWatcher);
        interest.addTextChangedListener(textWatcher);
        years.addTextChangedListener(textWatcher);
    }
    // Monthly annuity payment; also publishes the inputs with the monthly rate
    private double calculate(int years, double principal, double interestRate){
        double totalAmountMonthly;
        double period, p, i;

        period = years * 12;
        // Converts the annual percent to a monthly fraction: 6 becomes 0.005, and 30 years become
        // 360 months.
        i = ( interestRate / 12 ) / 100;
        p = principal;

        // M = P·i·(1+i)^n / ((1+i)^n − 1). For P = 100000, i = 0.005 and n = 360, (1.005)^360 ≈
        // 6.0226, giving about 599.55 a month.
        totalAmountMonthly = ( p * i * Math.pow((1 + i), period) ) / ( Math.pow((1 + i), period) - 1 );
        // The monthly fraction is published, not the annual percent. The activity multiplies it by
        // 12 and 100 to refill the rate field, and passes it unchanged to the table.
        EventBus.getDefault().post(new Message(years, principal, i));

        return totalAmountMonthly;

    }

}
