/*
 * Carries one transaction row entirely as text, including its date and amount. GalveTro's
 * transaction command prints the id, date, payer, payee and amount of each object returned for an
 * integer id.
 */
package EVTAZO;

public class TransactionDTO {
    private String Transaction_Id;
    private String  Transaction_date;
    private String  Customer_payer;
    private String  Customer_payed;
    /**
     * Amount is kept as a String, so it prints exactly as it was set, and no arithmetic is done on
     * it here.
     */
    private String Amount;

    public String getTransaction_Id() {
        return Transaction_Id;
    }

    public void setTransaction_Id(String Transaction_Id) {
        this.Transaction_Id = Transaction_Id;
    }

    public String getTransaction_date() {
        return Transaction_date;
    }

    public void setTransaction_date(String Transaction_date) {
        this.Transaction_date = Transaction_date;
    }

    public String getCustomer_payer() {
        return Customer_payer;
    }

    public void setCustomer_payer(String Customer_payer) {
        this.Customer_payer = Customer_payer;
    }

    public String getCustomer_payed() {
        return Customer_payed;
    }

    public void setCustomer_payed(String Customer_payed) {
        this.Customer_payed = Customer_payed;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }
    
}
