/*
 * Holds the name of the app's C2D_MESSAGE permission as a string constant.
 */
package mortgagecalculator.rayinformatics.com.mortgagecalculator;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="mortgagecalculator.rayinformatics.com.mortgagecalculator.permission.C2D_MESSAGE";
    }
}
