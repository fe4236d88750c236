/*
 * Gson model for the get_user reply: a status code and the list of account_details records.
 */
package POJO;

import java.util.List;

public class AccountResponse_list {
    private int statuscode;
    private List<account_details> registeredUsers;

    public int getStatuscode() {
        return statuscode;
    }

    public List<account_details> getRegisteredUsers() {
        return registeredUsers;
    }
}
