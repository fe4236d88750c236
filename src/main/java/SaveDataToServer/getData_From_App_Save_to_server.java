/*
 * Retrofit interface for the server's endpoints; each method names a PHP script that resolves
 * against the base URL. Every method except send_notification posts its arguments as form fields
 * under the @Field keys. Each method returns a Call that a screen queues with enqueue and then
 * reads as one of the POJO reply types.
 */
package SaveDataToServer;

import POJO.AccountResponse_list;
import POJO.After_data_save_response_from_server;
import POJO.LoginUserResponse;
import POJO.OTP_Response;
import POJO.ServerResponse;
import POJO.init_app_Response;
import POJO.wallet_Response;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface getData_From_App_Save_to_server {

    @FormUrlEncoded
    @POST("create_user.php")
    Call<After_data_save_response_from_server> CreateUser(@Field("password") String password, @Field("phone") String contact_no,
                                                          @Field("registered_as") String registered_as, @Field("email") String mail,
                                                          @Field("interface") String interfc);

    @FormUrlEncoded
    @POST("sotp.php")
    Call<LoginUserResponse> sotp(@Field("phone") String phone, @Field("otp") int otp);

    @FormUrlEncoded
    @POST("check_user_exists.php")
    Call<LoginUserResponse> CheckIfUserExists(@Field("phone") String phone, @Field("email") String email);

    @FormUrlEncoded
    @POST("send_otp.php")
    Call<OTP_Response> send_OTP(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("login.php")
    Call<LoginUserResponse> login(@Field("phone") String phone, @Field("password") String password);

    @FormUrlEncoded
    @POST("load_wallet_money.php")
    Call<wallet_Response> load_wallet_money(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("fetch_fixed_bids.php")
    Call<ServerResponse> fetch_fixed_bids(@Field("token") String token);

    @FormUrlEncoded
    @POST("accept_fixed_bid.php")
    Call<ServerResponse> accept_fixed_bid(@Field("token") String token, @Field("uid") String uid,
                                          @Field("ad_id") String ad_id, @Field("offer_amount") String offer_amount);

    @GET
    Call<init_app_Response> send_notification(@Url String url);

    @FormUrlEncoded
    @POST("get_user.php")
    Call<AccountResponse_list> getUser(@Field("token") String token, @Field("uid") String uid);

    /**
     * Sends the new email and password for the given uid; Profile_edit reads a non-zero status
     * code as success.
     */
    @FormUrlEncoded
    @POST("update_user.php")
    Call<ServerResponse> update_user(@Field("uid") String uid, @Field("email") String email, @Field("password") String password);

    /**
     * The Task screen calls this with the UID stored at login to fetch the rows it lists.
     */
    @FormUrlEncoded
    @POST("fetch_accepted_bid_for_lorry_owner.php")
    Call<ServerResponse> fetch_accepted_bid_for_lorry_owner(@Field("token") String token, @Field("uid") String uid);

    @FormUrlEncoded
    @POST("fetch_bids_on_market_place_by_lorry_owner.php")
    Call<ServerResponse> fetch_bids_on_market_place_by_lorry_owner(@Field("uid") String uid);

    /**
     * Sends driver_uid and uid as two separate fields along with the ad_id.
     */
    @FormUrlEncoded
    @POST("assign_ad_to_driver_self.php")
    Call<ServerResponse> assign_ad_to_driver_self(@Field("driver_uid") String driver_uid, @Field("ad_id") String ad_id,
                                                  @Field("uid") String uid);
}
