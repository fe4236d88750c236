/*
 * Gson model for the create_user reply, holding the new id, token and account code that OTP_auth
 * reads.
 */
package POJO;

public class After_data_save_response_from_server {
    private String id;
    public String generated_token;
    private int ac_code;

    public String getId() {
        return id;
    }

    public int getAc_code() {
        return ac_code;
    }
}
