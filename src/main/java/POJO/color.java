/*
 * Gson model that holds one color string.
 */
package POJO;

public class color {
    private String color;

    public String getColor() {
        return color;
    }
}
