/*
 * Mutable holder for one route row with a number, an integer balance, an integer enabled flag,
 * last-balance text and a route id. GalveTro's routes command prints these five values,
 * tab-separated, for each object that CustomerProfile.GetmobinileTheme returns.
 */
package EVTAZO;

public class MobinilThemeDto {
    private int Balance;                /*الرصيد الحالي بالمحفظة الالكترونية*/
    private int Is_Enabaled;            /*حالة المحفظة 0 = not active  -- 1 = active*/
    private String Msisdn;              /*رقم هاتف العميل*/
    private String Last_Balance;        /*تاريخ أخر عملية توزيع للرصيد*/
    private int Route_id;               /*الراوت المستخدم الان*/

    /**
     * Leaves both ints and the route id at 0 and both Strings at null until the setters run.
     */
    public MobinilThemeDto() {
    }

    /**
     * The arguments run balance, enabled flag, number, last-balance text, route id, which differs
     * from the order GalveTro prints: number first, route id last.
     */
    public MobinilThemeDto(int Balance, int Is_Enabaled, String Msisdn, String Last_Balance, int Route_id) {
        this.Balance = Balance;
        this.Is_Enabaled = Is_Enabaled;
        this.Msisdn = Msisdn;
        this.Last_Balance = Last_Balance;
        this.Route_id = Route_id;
    }

    public int getRoute_id() {
        return Route_id;
    }

    public void setRoute_id(int Route_id) {
        this.Route_id = Route_id;
    }

    public int getBalance() {
        return Balance;
    }

    public void setBalance(int Balance) {
        this.Balance = Balance;
    }

    public int getIs_Enabaled() {
        return Is_Enabaled;
    }

    public void setIs_Enabaled(int Is_Enabaled) {
        this.Is_Enabaled = Is_Enabaled;
    }

    public String getMsisdn() {
        return Msisdn;
    }

    public void setMsisdn(String Msisdn) {
        this.Msisdn = Msisdn;
    }

    public String getLast_Balance() {
        return Last_Balance;
    }

    public void setLast_Balance(String Last_Balance) {
        this.Last_Balance = Last_Balance;
    }

}
