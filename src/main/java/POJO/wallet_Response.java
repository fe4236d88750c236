/*
 * Gson model for the load_wallet_money reply: a status code and a list of wallet_reponse_items.
 */
package POJO;

import java.util.List;

public class wallet_Response {
    private int statuscode;
    private List<wallet_reponse_items> wallet_money;

    public int getStatuscode() {
        return statuscode;
    }

    public List<wallet_reponse_items> getWallet_money() {
        return wallet_money;
    }
}
