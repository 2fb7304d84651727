/*
 * Carries a term in years, a principal and a monthly fractional rate from the calculator to the
 * activity.
 */
package mortgagecalculator.rayinformatics.com.mortgagecalculator;

public class Message {
    public Integer period = 0;
    public double principal = 0.00;
    public double rate = 0.00;

    public Message(Integer period, double principal, double rate){
        this.period = period;
        this.principal = principal;
        this.rate = rate;
    }
}
