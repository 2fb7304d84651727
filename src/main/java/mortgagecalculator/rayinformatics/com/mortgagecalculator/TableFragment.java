/*
 * Builds a month-by-month amortisation table from the years, principal and monthly rate the
 * activity passes as arguments. It then posts the summed principal, the summed interest and their
 * total as a MessageChart. onCreateView converts the years to months and queues the work on the
 * main looper, so addView runs after the layout is inflated and view is set. addView fills five
 * parallel lists, one entry per month, and then inflates one row per entry into the table layout.
 * The fragment also receives Message events while started, and only prints them.
 */
package mortgagecalculator.rayinformatics.com.mortgagecalculator;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A simple {@link Fragment} subclass.
 */
public class TableFragment extends Fragment {
    public View view;
    public int period;
    public double principal, rate;
    ArrayList<Double> principal_amounts = new ArrayList<>();
    ArrayList<Double> interest_amounts = new ArrayList<>();
    ArrayList<Double> total_amounts = new ArrayList<>();
    ArrayList<Double> balance_amounts = new ArrayList<>();
    /**
     * These are parallel lists indexed by month: entry i of each one describes the same payment.
     */
    ArrayList<Integer> periods = new ArrayList<>();
    Context context = getContext();
    /**
     * Totals summed in addView and posted for the chart.
     */
    double total_interest_amount = 0.00, total_principal_amount = 0.00, total_principal_interest = 0.00;
    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread after the current
     * work, including onCreateView, has finished.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public TableFragment() {
        // Required empty public constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        period = bundle.getInt("Periods", 0);
        // Years times 12 gives months. A missing key gives 0 months, and then no rows.
        period = period * 12;
        principal = bundle.getDouble("Principal", 0);
        rate = bundle.getDouble("Rate", 0);

        // Posted to the main looper so the table is built after the view is inflated
        Runnable r = new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AsyncTaskRunner runner = new AsyncTaskRunner();
                        runner.execute();
                        // addView runs in the same posted runnable, on the main thread, without
                        // waiting for the background task.
                        addView();
                    }
                });
            }
        };
        // run() is called directly, so only the inner post is deferred, and the AsyncTask is
        // started on the main thread as execute requires.
        r.run();
        System.out.println("This is it bitch!!" + period);
        view = inflater.inflate(R.layout.fragment_table, container, false);

        return view;
    }

    public class AsyncTaskRunner extends AsyncTask<String, String, String> {



        @Override
        protected String doInBackground(String... params) {
            // Computes the monthly payment on a background thread and prints it; the returned
            // string is empty.
            System.out.println(calculate(period, principal, rate));

            return "";
        }


    }

    /**
     * Annuity payment for a monthly rate and a number of months; a rate of 0 splits the principal
     * evenly over the months.
     */
    public double calculate(int period, double principal, double rate) {
        double p = principal;
        if (rate == 0) {
            return p / period;
        }
        // With a rate of 0.005 and 360 months, (1.005)^360 ≈ 6.0226, so a principal of 100000
        // gives about 599.55 a month.
        return (p * rate * (Math.pow(1 + rate, period)) / (Math.pow(1 + rate, period) - 1));
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so onMessage gets only events posted while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void addView(){
        // The balance starts at the full principal, and every row uses the same payment.
        double balance_monthly_amount = principal;
        double amount_monthly = calculate(period, principal, rate);
        double interest_amount, principal_amount;
        // Listed and summed anew each time the view is made again.
        total_interest_amount = total_principal_amount = 0.00;
        periods.clear();
        interest_amounts.clear();
        principal_amounts.clear();
        total_amounts.clear();
        balance_amounts.clear();
        // view is the layout inflated in onCreateView. The posted runnable ensures it is set
        // before this runs.
        RelativeLayout fragmentLayout = view.findViewById(R.id.table_fragment);
        TableLayout tableLayout = fragmentLayout.findViewById(R.id.tableLayout);
        for (int i = 0; i < period; i++){
            periods.add(i);
            // Each month's interest is the opening balance times the monthly rate, and the rest of
            // the payment repays principal. At 100000 and 0.005, month 0 has 500 interest and
            // 99.55 principal, leaving 99900.45.
            interest_amount = (balance_monthly_amount * rate);
            interest_amounts.add(interest_amount);
            total_interest_amount += interest_amount;
            principal_amount = (amount_monthly - interest_amount);
            total_principal_amount += principal_amount;
            principal_amounts.add(principal_amount);
            total_amounts.add(amount_monthly);
            // The balance is recorded before the payment, so each row shows its opening balance.
            balance_amounts.add(balance_monthly_amount);
            balance_monthly_amount -= principal_amount;


        }

        // Inside the body, the TextView named period hides the field. The loop bound is read in
        // the header, where it still means the month count.
        for(int i = 0; i < period; i++){
            // Rows are added to the table inflated with this view, so a new view never holds rows
            // from an earlier one.
            TableRow tableRow = (TableRow) TableRow.inflate(getActivity(), R.layout.row_layout_table, null);
            TextView period = tableRow.findViewById(R.id.payment_sort_text);
            TextView total = tableRow.findViewById(R.id.payment);
            TextView interestAmount = tableRow.findViewById(R.id.interest_price);
            TextView principalAmount = tableRow.findViewById(R.id.principal_price);
            TextView balanceAmount = tableRow.findViewById(R.id.balance_value);

            // "#.##" drops trailing zeros, so month 0 shows as "0" and 599.5505 shows as "599.55".
            DecimalFormat df = new DecimalFormat("#.##");
            period.setText(df.format(periods.get(i)));
            total.setText(df.format(total_amounts.get(i)));
            interestAmount.setText(df.format(interest_amounts.get(i)));
            principalAmount.setText(df.format(principal_amounts.get(i)));
            balanceAmount.setText(df.format(balance_amounts.get(i)));
            tableLayout.addView(tableRow);
        }

        // Summed principal plus interest equals payment times months, for example about 599.55 ×
        // 360 ≈ 215838.
        total_principal_interest = total_interest_amount + total_principal_amount;

        // The activity stores these for the chart tab. With zero months both loops are skipped and
        // all three totals posted are 0.
        EventBus.getDefault().post(new MessageChart(total_principal_amount, total_interest_amount, total_principal_interest));
    }
    @Override
    public void onAttach(Context context){
        super.onAttach(context);

    }

    @Subscribe
    public void onMessage(Message event){
        // Receiving a Message only prints the term; the table is not rebuilt when the calculator
        // posts new inputs.
        System.out.println("This is it(Table Fragment) " + event.period);
    }


}
