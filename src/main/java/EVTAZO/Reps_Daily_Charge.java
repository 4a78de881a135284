/*
 * Holds one rep's row for daily charging: customer ID, display name, daily amount and two integer
 * flags, read and written through plain accessors with no checks.
 */
package EVTAZO;

public class Reps_Daily_Charge {
    private int ID;
    private String Name;
    private double Amount;
    private int Selected;
    /**
     * In DBManagerTest, rep 9, stored with disable_it 1, comes back from getReps with Ability 1.
     */
    private int Ability;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double Amount) {
        this.Amount = Amount;
    }

    public int getSelected() {
        return Selected;
    }

    public void setSelected(int Selected) {
        this.Selected = Selected;
    }

    public int getAbility() {
        return Ability;
    }

    public void setAbility(int Ability) {
        this.Ability = Ability;
    }

}
