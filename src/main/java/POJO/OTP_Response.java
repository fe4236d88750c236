/*
 * Gson model for the send_otp reply, which carries only a status code.
 */
package POJO;

public class OTP_Response {
    private int statuscode;

    public int getStatuscode() {
        return statuscode;
    }
}
