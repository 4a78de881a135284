/*
 * Plain bean for one pending refund entry, which GalveTro's pending command prints as id,
 * customer, amount, service and date.
 */
package EVTAZO;

public class RefundTransactions_dto {
    /**
     * The fields have package access, so other EVTAZO classes can set them without the setters.
     * The default constructor leaves them null or 0.
     */
    String Pending_Id ;
    int    Customer_Id;
    /**
     * Amount is a double, so it prints in Double.toString form, e.g. 12.5 or 100.0.
     */
    double      Amount;
    int     Service_Id;
    String date;
 
    

    public String getPending_Id() {
        return Pending_Id;
    }

    public void setPending_Id(String Pending_Id) {
        this.Pending_Id = Pending_Id;
    }

    public int getCustomer_Id() {
        return Customer_Id;
    }

    public void setCustomer_Id(int Customer_Id) {
        this.Customer_Id = Customer_Id;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double Amount) {
        this.Amount = Amount;
    }

    public int getService_Id() {
        return Service_Id;
    }

    public void setService_Id(int Service_Id) {
        this.Service_Id = Service_Id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
    
    
}
