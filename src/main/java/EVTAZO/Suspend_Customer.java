/*
 * Carries one customer's suspension state as text: display name, a flag that reads "0" or "1" in
 * the tests, and a date that stays null while the customer is not suspended.
 */
package EVTAZO;

public class Suspend_Customer {
    private String Name;
    private String Suspend;
    private String Date;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getSuspend() {
        return Suspend;
    }

    public void setSuspend(String Suspend) {
        this.Suspend = Suspend;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

}
