/*
 * Draws a bar chart of three totals handed over as arguments: the total paid, the principal and
 * the interest. onCreateView reads the totals, and fillTheArrays turns each into a one-entry list.
 * Each list becomes a coloured BarDataSet, and all three go into one BarData shown on the chart.
 * The totals come from the activity, which holds what the table last posted, so they are 0 until a
 * table has posted them.
 */
package mortgagecalculator.rayinformatics.com.mortgagecalculator;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class ChartFragment extends Fragment {
    public View view;
    public LineChart lineChart;
    public BarChart barChart;
    public BarData data;
    public double total_principal, total_interest, total_principal_interest;

    List<Entry> entryList = new ArrayList<>();
    List<BarEntry> barInterest = new ArrayList<>();
    List<BarEntry> barPrincipal = new ArrayList<>();
    List<BarEntry> barInterestPrincipal = new ArrayList<>();

    /**
     * Fills the lists anew, so a view made again on one instance keeps one bar in each set.
     */
    public void fillTheArrays(double total_principal, double total_interest, double total_principal_interest){
        entryList.clear();
        barInterest.clear();
        barPrincipal.clear();
        barInterestPrincipal.clear();

        for (int i = 0; i < 100; i++){
            entryList.add(new Entry(i - 1, i));
        }
        // The bars sit at x = 10, 20 and 30, one per set, so with the bar width of 4 set later
        // they stay apart.
        barInterest.add(new BarEntry(10, (float)total_interest));
        barPrincipal.add(new BarEntry(20, (float)total_principal));
        barInterestPrincipal.add(new BarEntry(30, (float)total_principal_interest));

    }
    public ChartFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The activity sets these arguments before the fragment is shown, and the keys must match
        // those in its chart navigation case.
        Bundle args = getArguments();
        total_principal = args.getDouble("total_principal");
        total_interest = args.getDouble("total_interest");
        total_principal_interest = args.getDouble("total_principal_interest");

        fillTheArrays(total_principal, total_interest, total_principal_interest);
        view = inflater.inflate(R.layout.fragment_chart, container, false);

        barChart = view.findViewById(R.id.barChart);
        barChart.setDrawGridBackground(false);
        barChart.setPinchZoom(true);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        // Each set carries one bar and a legend label. The same colour is used for border, fill
        // and value text so each legend entry matches its bar.
        BarDataSet set1 = new BarDataSet(barInterestPrincipal, "Total Amount");
        int color1 = Color.rgb(255, 123, 0);
        set1.setBarBorderColor(color1);
        set1.setValueTextColor(color1);
        set1.setColor(color1);

        BarDataSet set2 = new BarDataSet(barPrincipal, "Principal Amount");
        int color2 = Color.rgb(0, 187, 255);
        set2.setBarBorderColor(color2);
        set2.setValueTextColor(color2);
        set2.setColor(color2);

        BarDataSet set3 = new BarDataSet(barInterest, "Interest Amount");
        int color3 = Color.rgb(242, 211, 0);
        set3.setBarBorderColor(color3);
        set3.setValueTextColor(color3);
        set3.setColor(color3);

        BarData data = new BarData(set1, set2, set3);
        // Bar width is in x-axis units, so 4 out of the 10-unit spacing leaves a gap between
        // neighbouring bars.
        data.setBarWidth(4.0f);
        barChart.setData(data);

        // setFitBars pads the x-axis by half a bar width at each end so the outer bars are not cut
        // off. invalidate then redraws with the new data.
        barChart.setFitBars(true);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);

        barChart.invalidate();

        return view;
    }

}
