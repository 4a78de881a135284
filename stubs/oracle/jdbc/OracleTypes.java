package oracle.jdbc;

/*
 * Stand-in for the Oracle database (tests and the start only): the driver's type numbers that
 * the main code registers.
 */
public class OracleTypes {

    public static final int CHAR = 1;
    public static final int NUMBER = 2;
    public static final int CURSOR = -10;

}
