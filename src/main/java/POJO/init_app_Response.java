package POJO;

// The notification call's reply; the app only checks that the call succeeded.
public class init_app_Response {
    private int statuscode;
}
