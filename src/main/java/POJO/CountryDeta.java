/*
 * Parallel arrays that share each index: index 2 pairs Bangladesh with area code 880.
 */
package POJO;

public class CountryDeta {
    public static final String[] countryNames = {"India", "Pakistan", "Bangladesh"};
    public static final String[] countryAreaCodes = {"91", "92", "880"};
}
