/*
 * Gson model used by the login, sotp and check-user calls. Login reads status code 1 as success
 * and 2 as a wrong password, and on success it stores the id, the token and the account code.
 */
package POJO;

public class LoginUserResponse {
    private int statuscode;
    private String progress;
    private String id;
    private String token;
    private int account_code;

    public int getStatuscode() {
        return statuscode;
    }

    public String getProgress() {
        return progress;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public int getAccount_code() {
        return account_code;
    }
}
