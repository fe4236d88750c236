/*
 * One wallet entry: the balance as a String and the account status as an int.
 */
package POJO;

public class wallet_reponse_items {
    private String wallet_bal;
    private int account_status;

    public String getWallet_bal() {
        return wallet_bal;
    }

    public int getAccount_status() {
        return account_status;
    }
}
