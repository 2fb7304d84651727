/*
 * Carries the table's summed principal, summed interest and their total to the activity, which
 * passes them to the chart as arguments.
 */
package mortgagecalculator.rayinformatics.com.mortgagecalculator;

public class MessageChart {
    public double total_amount_principal = 0.00;
    public double total_amount_interest = 0.00;
    public double total_principal_interest = 0.00;

    public MessageChart(double total_amount_principal, double total_amount_interest, double total_principal_interest){
        this.total_amount_principal = total_amount_principal;
        this.total_amount_interest = total_amount_interest;
        this.total_principal_interest = total_principal_interest;
    }
}
