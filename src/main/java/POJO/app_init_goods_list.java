/*
 * Gson model that holds one material name.
 */
package POJO;

public class app_init_goods_list {
    private String material;

    public String getMaterial() {
        return material;
    }
}
