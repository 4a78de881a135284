/*
 * Holds one rep's name, current balance and customer id. GalveTro's balances command prints them
 * as id, name, balance.
 */
package EVTAZO;

public class RepBalance_dto {
    private String Name; 
    /**
     * This is a double, so a balance set as 250 prints as 250.0.
     */
    private double Current_balance;
    private int id_customer;

    /**
     * Leaves Name null and both numbers at 0 until the setters fill them.
     */
    public RepBalance_dto() {
    }

    public RepBalance_dto(String Name, double Current_balance, int id_customer) {
        this.Name = Name;
        this.Current_balance = Current_balance;
        this.id_customer = id_customer;
    }

  
    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public double getCurrent_balance() {
        return Current_balance;
    }

    public void setCurrent_balance(double Current_balance) {
        this.Current_balance = Current_balance;
    }

    public int getId_customer() {
        return id_customer;
    }

    public void setId_customer(int id_customer) {
        this.id_customer = id_customer;
    }
    
}
