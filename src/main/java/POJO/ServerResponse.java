/*
 * Gson model returned by most bid calls. It holds a status code, which Task and Profile_edit treat
 * as failure when it is 0, and a list of RegisteredUser rows.
 */
package POJO;

import java.util.List;

public class ServerResponse {
    private int statuscode;
    private List<RegisteredUser> registeredUsers;

    public int getStatuscode() {
        return statuscode;
    }

    public List<RegisteredUser> getRegisteredUsers() {
        return registeredUsers;
    }
}
