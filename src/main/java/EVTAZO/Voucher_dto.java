/*
 * Describes a group of vouchers by owner id, provider, provider id, value and count. GalveTro's
 * vouchers command prints these five fields, tab-separated, for each entry from
 * CustomerProfile.GetVoucher.
 */
package EVTAZO;

public class Voucher_dto {
    private int id_owner;
    private String Provider;
    private String  Provider_id;
    /**
     * Value and provider id are text; owner id and count are ints that stay 0 under the
     * no-argument constructor.
     */
    private String value;
    private int count;

    public Voucher_dto() {
    }

    /**
     * The argument order matches the order GalveTro prints, from owner id through count.
     */
    public Voucher_dto(int id_owner, String Provider, String Provider_id, String value, int count) {
        this.id_owner = id_owner;
        this.Provider = Provider;
        this.Provider_id = Provider_id;
        this.value = value;
        this.count = count;
    }

    public String getProvider_id() {
        return Provider_id;
    }

    public void setProvider_id(String Provider_id) {
        this.Provider_id = Provider_id;
    }

  
    
    public int getId_owner() {
        return id_owner;
    }

    public void setId_owner(int id_owner) {
        this.id_owner = id_owner;
    }

    public String getProvider() {
        return Provider;
    }

    public void setProvider(String Provider) {
        this.Provider = Provider;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
    
}
