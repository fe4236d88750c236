/*
 * Gson model for one bid or booking row in a ServerResponse list. Gson fills each field by
 * matching a JSON key to the field's name, so renaming a field breaks that mapping. Every value
 * arrives as a String except bid_status, including weight, distance, fares, dates and the bid
 * count, so any arithmetic on them needs parsing first. A key missing from the JSON leaves its
 * String field null. The getters return the stored values unchanged.
 */
package POJO;

public class RegisteredUser {
    private String id;
    /**
     * Identifies the ad this row belongs to; the accept_fixed_bid and assign_ad_to_driver_self
     * calls also take an ad_id.
     */
    private String ad_id;
    /**
     * Carries the customer's UID and the driver's UID as two separate fields.
     */
    private String customer_uid;
    private String driver_uid;
    private String goods_type;
    private String goods_descript;
    private String weight;
    private String starting_point;
    private String drop_point;
    private String start_city;
    private String drop_city;
    private String distance;
    private String booking_date;
    private String vehicle_type;
    private String vehicle_image;
    private String insurance;
    private String estimated_fare;
    private String total_bids;
    /**
     * The name, price and given date on the next three lines form one group of lorry owner values.
     */
    private String lorry_owner_name;
    private String lorry_owner_price;
    private String lorry_owner_given_date;
    private String payment_status;
    private String booking_amount;
    private String completed_on;
    private String name;
    /**
     * Three name and phone pairs, numbered one to three, each read through its own getter.
     */
    private String name_l1;
    private String phone_l1;
    private String name_l2;
    private String phone_l2;
    private String name_l3;
    private String phone_l3;
    /**
     * This is the only int field, so a missing key leaves it at 0 rather than null.
     */
    private int bid_status;

    public String getId() {
        return id;
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getCustomer_uid() {
        return customer_uid;
    }

    public String getDriver_uid() {
        return driver_uid;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public String getGoods_descript() {
        return goods_descript;
    }

    public String getWeight() {
        return weight;
    }

    public String getStarting_point() {
        return starting_point;
    }

    public String getDrop_point() {
        return drop_point;
    }

    public String getStart_city() {
        return start_city;
    }

    public String getDrop_city() {
        return drop_city;
    }

    public String getDistance() {
        return distance;
    }

    public String getBooking_date() {
        return booking_date;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public String getVehicle_image() {
        return vehicle_image;
    }

    public String getInsurance() {
        return insurance;
    }

    public String getEstimated_fare() {
        return estimated_fare;
    }

    public String getTotal_bids() {
        return total_bids;
    }

    public String getLorry_owner_name() {
        return lorry_owner_name;
    }

    public String getLorry_owner_price() {
        return lorry_owner_price;
    }

    public String getLorry_owner_given_date() {
        return lorry_owner_given_date;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public String getBooking_amount() {
        return booking_amount;
    }

    public String getCompleted_on() {
        return completed_on;
    }

    public String getName() {
        return name;
    }

    public String getName_l1() {
        return name_l1;
    }

    public String getPhone_l1() {
        return phone_l1;
    }

    public String getName_l2() {
        return name_l2;
    }

    public String getPhone_l2() {
        return phone_l2;
    }

    public String getName_l3() {
        return name_l3;
    }

    public String getPhone_l3() {
        return phone_l3;
    }

    public int getBid_status() {
        return bid_status;
    }
}
