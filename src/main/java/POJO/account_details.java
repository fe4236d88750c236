/*
 * One account record from get_user: how the account registered, plus its email, password and
 * phone, read through plain getters.
 */
package POJO;

public class account_details {
    private String registered_as;
    private String email;
    private String password;
    private String phone;

    public String getRegistered_as() {
        return registered_as;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }
}
