/*
 * Holds the constants the screens share: the server base URL, the name of the preferences file for
 * saved login data, the UID default, and the upload folder URLs.
 */
package Names_and_codes;

public class Names_and_Codes {
    public static final String BASE_URL = "http://driverapp.example/api/";
    public static final String Login_credentials = "Login_credentials";
    /**
     * getString returns this when no UID has been saved.
     */
    public static final String DEFAULT_UID = "default uid";
    public static final String vehicle_type_stored_image_path = "http://driverapp.example/uploads/vehicle_types";
    public static final String customer_doc = "http://driverapp.example/uploads/customer_doc/";
}
