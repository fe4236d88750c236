/*
 * Fetches fixed-price bids from the server and lists them, then opens a bottom-anchored detail
 * dialog for a tapped row. The dialog shows the row's fields, runs a per-second countdown to the
 * booking time, and asks the server for the wallet to decide between the post button and a notice.
 * Posting accepts the bid at its estimated fare; on success it opens the post-login activity and
 * notifies the customer. The fetched list is kept in mylist and read by row position in the dialog
 * and in later callbacks. Each network call reuses the same loader field, and the saved UID must
 * be loaded before any request that sends it.
 */
package Fragments;

import Names_and_codes.Names_and_Codes;

import POJO.RegisteredUser;
import POJO.ServerResponse;
import POJO.init_app_Response;
import POJO.wallet_Response;
import POJO.wallet_reponse_items;

import RetrofitInstance.retrofit_instance;

import SaveDataToServer.getData_From_App_Save_to_server;

import adapters.market_place_adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Picasso;

import in.dranotra.driver.Lorry_driver_login_after;
import in.dranotra.driver.R;
import in.dranotra.driver.ToastAnim;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fixed_bids extends Fragment {
    public static String driver_uid;
    String TAG = "Lorry owner";
    AlertDialog detail_dialog;
    Button post_quote;
    public static int instruction_set = -1;
    TextView post_quote_text;
    Double total_distance;
    /**
     * Set by getUid_fromshared. Sent as the driver's id in the wallet and accept requests, and
     * placed in the notification text.
     */
    String from_shared_pref_UID;
    String bk_date;
    String final_date;
    View fragment_view;
    ListView listView;
    View view;
    Call<ServerResponse> myCall;
    getData_From_App_Save_to_server SendData;
    market_place_adapter adapter;
    /**
     * Blocking loader. Each loadDialog call replaces it, so a callback dismisses whichever loader
     * was created last.
     */
    AlertDialog mydialog;
    /**
     * Null until the first fetch with a nonzero status code. The ListView adapter is built on this
     * same list, so a row position indexes it directly.
     */
    List<RegisteredUser> mylist;
    /**
     * The countdown task and its handler are replaced each time a detail dialog opens.
     */
    Runnable runnable;
    Handler handler;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstate) {
        fragment_view = inflater.inflate(R.layout.fragment_fixed_bids, container, false);
        listView = fragment_view.findViewById(R.id.listview);

        // Must run before any wallet or accept request, which send from_shared_pref_UID.
        getUid_fromshared();
        getFixed_bids();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The position matches the mylist index because the adapter was built
                            // from mylist.
                            detail_info(position);
            }
        });
        return fragment_view;

    }

    /**
     * Builds and shows the detail dialog for one row. Position must be a valid index into mylist.
     */
    private void detail_info(int position) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext(), R.style.mydialog);
        view = getLayoutInflater().inflate(R.layout.dialog_detail_marketplace_for_lorryowner_fixedbid, null);
        dialogBuilder.setView(view);


        detail_dialog = dialogBuilder.create();
        // Changes the dialog window's attributes toward the bottom-left corner with zero offsets.
        WindowManager.LayoutParams lp = detail_dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        lp.x = 0;
        lp.y = 0;

        final TextView conName = view.findViewById(R.id.con_name);
        final TextView startPoint = view.findViewById(R.id.start_point);
        final TextView endPoint = view.findViewById(R.id.end_point);

        final TextView startBid = view.findViewById(R.id.start_bid);
        final TextView totalDistance = view.findViewById(R.id.total_distance);
        post_quote_text = view.findViewById(R.id.post_quote_text);
        post_quote = view.findViewById(R.id.post_quote);


        final TextView gtype = view.findViewById(R.id.gtype);
        final TextView totalOffers = view.findViewById(R.id.total_offers);
        final TextView gweight = view.findViewById(R.id.gwte);
        final TextView reqVehicle = view.findViewById(R.id.req_vehicle);
        final TextView insuranceStat = view.findViewById(R.id.insurance_stat);
        final TextView bidAmount = view.findViewById(R.id.bid_amount);
        final TextView gdescrip = view.findViewById(R.id.gdescrip);
        ImageView back = view.findViewById(R.id.back);

        ImageView selectiveVehicleImage = view.findViewById(R.id.selective_vehicle_image);
        final TextView dropCity = view.findViewById(R.id.dropCity);
        final TextView pickupCity = view.findViewById(R.id.pickupCity);
        final TextView distance = view.findViewById(R.id.distance);

        final TextView closingDate =view.findViewById(R.id.closing_date);

        final TextView txtDay = view.findViewById(R.id.dayleft);
        final TextView txtHour =view.findViewById(R.id.hourleft);
        final TextView txtMinute = view.findViewById(R.id.minuteleft);
        final TextView txtSecond =view.findViewById(R.id.secondleft);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detail_dialog.dismiss();
            }
        });
        Button allow_driver_for_quotation = view.findViewById(R.id.allow_driver_for_quotation);
        // This button is hidden in the fixed-bid dialog; only post_quote can act here.
        allow_driver_for_quotation.setVisibility(View.INVISIBLE);
                Log.d(TAG, "detail_info: er bhitr "+ mylist.get(position).getWeight() );
                // Without a booking date, the closing date and countdown fields keep their layout
                // defaults and no handler is started.
                if(mylist.get(position).getBooking_date()!=null){
                    final String newDate=mylist.get(position).getBooking_date();

            // Converts the stored year-month-day 24-hour form into day, short month name, year and
            // a 12-hour time with AM/PM. A parse failure gives null, which sets empty text.
            closingDate.setText(parseDateToddMMyyyy(newDate));
                    handler=new Handler();
                    // Countdown to the booking date, refreshed every second
                    runnable=new Runnable() {
                    @Override
                     public void run() {
                       // The task posts itself again before any other work, so the tick keeps
                       // going even when parsing throws. Once the booking time passes, the early
                       // return freezes the display, but the task still runs every second until
                       // the dialog is dismissed.
                       handler.postDelayed(this, 1000);

                            try {

                                // Parses with the device's default time zone. A fresh formatter is
                                // built on every tick.
                                SimpleDateFormat dfDate_day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date booking = dfDate_day.parse(newDate);
                                Date now = new Date();
                                if(now.after(booking)){
                                   return;
                                }
                                // Splits the remaining milliseconds into whole units, largest
                                // first. For example, 93,784,000 ms gives 1 day (86,400,000), then
                                // 2 hours (7,200,000), then 3 minutes (180,000), then 4 seconds.
                                // The fields show "01", ":02", ":03" and ":04".
                                long diff = booking.getTime() - now.getTime();
                                long days = diff / (24 * 60 * 60 * 1000);
                                diff -= days * (24 * 60 * 60 * 1000);
                                long hours = diff / (60 * 60 * 1000);
                                diff -= hours * (60 * 60 * 1000);
                                long minutes = diff / (60 * 1000);
                                diff -= minutes * (60 * 1000);
                                long seconds = diff / 1000;
                                txtDay.setText("" + String.format("%02d", days));
                                txtHour.setText(":" + String.format("%02d", hours));
                                txtMinute.setText(":" + String.format("%02d", minutes));
                                txtSecond.setText(":" + String.format("%02d", seconds));
                            } catch (Exception e) {
                                 e.printStackTrace();
                             }
                     }
                    };
                    // The first tick comes one second after the dialog is built, so the countdown
                    // fields start with their layout text.
                    handler.postDelayed(runnable, 1000);
                    // The countdown stops with its dialog.
                    detail_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            handler.removeCallbacks(runnable);
                        }
                    });
                }
        // Every field is set inside one try, so an exception on one line leaves the fields after
        // it unset.
        if(mylist!=null) {
            try {
                distance.setText(String.valueOf(mylist.get(position).getDistance()));
                pickupCity.setText(mylist.get(position).getStart_city());
                dropCity.setText(mylist.get(position).getDrop_city());
                // The image address is the stored vehicle-image path, a slash, and the row's image
                // file name.
                Picasso.get().load(Names_and_Codes.vehicle_type_stored_image_path + "/" + mylist.get(position).getVehicle_image()).into(selectiveVehicleImage);
                conName.setText(String.valueOf(mylist.get(position).getId()));
                startPoint.setText(mylist.get(position).getStarting_point());
                endPoint.setText(mylist.get(position).getDrop_point());
                startBid.setText(String.valueOf(mylist.get(position).getBooking_date()));
                gtype.setText(mylist.get(position).getGoods_type());
                totalOffers.setText(mylist.get(position).getTotal_bids());
                gweight.setText(mylist.get(position).getWeight());

                reqVehicle.setText(mylist.get(position).getVehicle_type());
                insuranceStat.setText(mylist.get(position).getInsurance());
                totalDistance.setText(mylist.get(position).getDistance() + " Km");
                gdescrip.setText(mylist.get(position).getGoods_descript());
                // The raw fare is shown first. If it parses as an integer, it is rewritten in
                // normalised form, so "0450" becomes "450". A value like "450.5" throws, the
                // exception is caught, and the raw text stays.
                bidAmount.setText(mylist.get(position).getEstimated_fare());

                if (mylist.get(position).getEstimated_fare() != null) {
                    try {
                        int fare = Integer.parseInt(mylist.get(position).getEstimated_fare());
                        bidAmount.setText(String.valueOf(fare));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }





        // Show the post button only for a non-negative wallet balance on an active account

        SendData = retrofit_instance.getRetrofit().create(getData_From_App_Save_to_server.class);
        // The wallet request starts on each dialog open and finishes asynchronously. Until it
        // answers, post_quote keeps its layout visibility while the dialog may already be on
        // screen.
        Call<wallet_Response> mywallet_call = SendData.load_wallet_money(from_shared_pref_UID);
        mywallet_call.enqueue(new Callback<wallet_Response>() {
            @Override
            public void onResponse(Call<wallet_Response> call, Response<wallet_Response> response) {
                // Skips UI work when the fragment is no longer attached to a context.
                if (getContext() == null) return;
                if (response.isSuccessful()) {

                    // A zero status code is treated as an empty wallet, per the toast text.
                    if (response.body().getStatuscode() != 0) {
                        List<wallet_reponse_items> walletbal = response.body().getWallet_money();


                        // Only the first wallet item is checked. A balance of "0" with account
                        // status 0 shows the button; "-10" shows the notice instead.
                        if (Integer.parseInt(walletbal.get(0).getWallet_bal()) >= 0 && walletbal.get(0).getAccount_status() == 0) {
                            post_quote.setVisibility(View.VISIBLE);

                        } else {
                            post_quote_text.setVisibility(View.VISIBLE);
                        }

                    } else {

                        Toast.makeText(getContext(), "Your wallet is empty", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Log.d(TAG, "onResponse: is not success full");
                }
            }

            @Override
            public void onFailure(Call<wallet_Response> call, Throwable t) {
                if (getContext() == null) return;
                ToastAnim.makeText(getContext(), "Network Stub Error Check internet!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
                t.printStackTrace();
            }
        });
        // Accepts at the row's estimated fare, so the offer sent equals the listed fixed price.
        post_quote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ad_id = mylist.get(position).getAd_id();
                String offer_amount = mylist.get(position).getEstimated_fare();
                accept_fixed_bid(position, ad_id, offer_amount);

            }
        });
        // Shown only after every field, listener and the wallet request have been set up.
        detail_dialog.show();
    }

    /**
     * Shows the loader and fetches the fixed bids. On a nonzero status code it stores the list and
     * builds the adapter. The call is asynchronous and the method always returns true, so the
     * return value says nothing about the result.
     */
    private boolean getFixed_bids() {
        loadDialog();
        Log.d(TAG, "get all products inside this block");


        SendData = retrofit_instance.getRetrofit().create(getData_From_App_Save_to_server.class);
        myCall = SendData.fetch_fixed_bids("");
        myCall.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                // Dismisses the loader even when detached; it is not cancelable, so it must be
                // closed explicitly.
                if (getContext() == null) { mydialog.dismiss(); return; }
                if (response.isSuccessful()) {

                    if (response.body().getStatuscode() != 0) {
                        mylist = response.body().getRegisteredUsers();
                        adapter = new market_place_adapter(getContext(), mylist);
                        listView.setAdapter(adapter);


                    } else {
                        Toast.makeText(getContext(), "No Closed bids found", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Log.d(TAG, "onResponse: is not success full");
                }
                // Runs for both success and error statuses, so the loader closes on every response
                // path.
                mydialog.dismiss();

            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                if (getContext() == null) { mydialog.dismiss(); return; }
                ToastAnim.makeText(getContext(), "Network Stub Error Check internet!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
                t.printStackTrace();

                mydialog.dismiss();

            }
        });
        return true;

    }

    /**
     * Not cancelable, so back presses and outside taps cannot close it; only the request callbacks
     * dismiss it. It also reassigns the shared view field that detail_info uses for its dialog
     * layout.
     */
    private void loadDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        view = getLayoutInflater().inflate(R.layout.dialog_loader_network_operations, null);
        dialogBuilder.setView(view);


        mydialog = dialogBuilder.create();
        WindowManager.LayoutParams lp = mydialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        lp.x = 0;
        lp.y = 0;

        mydialog.setCancelable(false);
        mydialog.show();
    }

    /**
     * Falls back to Names_and_Codes.DEFAULT_UID when no UID is stored.
     */
    void getUid_fromshared() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Names_and_Codes.Login_credentials, Context.MODE_PRIVATE);
        this.from_shared_pref_UID = sharedPreferences.getString("UID", Names_and_Codes.DEFAULT_UID);
    }

    /**
     * Sends the acceptance with the driver's UID, the ad id and the offer amount. On a nonzero
     * status code it opens the post-login activity and then notifies the row's customer. It always
     * returns true because the result arrives later.
     */
    private boolean accept_fixed_bid(int position, String addid, String offer_amount) {
        loadDialog();
        Log.d(TAG, "get all products inside this block");


        SendData = retrofit_instance.getRetrofit().create(getData_From_App_Save_to_server.class);
        myCall = SendData.accept_fixed_bid("", from_shared_pref_UID, addid, offer_amount);
        myCall.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (getContext() == null) { mydialog.dismiss(); return; }
                if (response.isSuccessful()) {

                    if (response.body().getStatuscode() != 0) {
                        Toast.makeText(getContext(), "Successfully posted ", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getContext(),Lorry_driver_login_after.class);
                        getContext().startActivity(intent);
                        // Position still refers to the row opened in the dialog, so mylist must
                        // not have been replaced since then.
                        if(mylist!=null){
                            String customer_uid= mylist.get(position).getCustomer_uid();
                            notify_customer(customer_uid, position);
                        }


                    } else {
                        Toast.makeText(getContext(), "Failed to accept fixed bid", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Log.d(TAG, "onResponse: is not success full");
                }
                mydialog.dismiss();

            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                if (getContext() == null) { mydialog.dismiss(); return; }
                ToastAnim.makeText(getContext(), "Network Stub Error Check internet!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
                t.printStackTrace();

                mydialog.dismiss();

            }
        });
        return true;

    }


    /**
     * Returns null when the text doesn't match the input pattern. The only shown caller passes a
     * non-null value.
     */
    public String parseDateToddMMyyyy(String date) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "dd-MMM-yyyy    h:mm a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date1 = null;
        String str = null;

        try {
            date1 = inputFormat.parse(date);
            str = outputFormat.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Subscribes this device to the topic named by the customer id and, in parallel, asks the
     * server to push a confirmation. The message is built from the customer id, the row's numeric
     * id (getId, not the ad id sent on accept) and the driver's UID. The two async calls are not
     * ordered against each other.
     */
    private void notify_customer(String customerID, int position) {
        if(mylist!=null){
            String ad_id= String.valueOf(mylist.get(position).getId());
            FirebaseMessaging.getInstance().subscribeToTopic(customerID).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {

                    // The subscription outcome is only logged; it does not block the notification
                    // request.
                    if(task.isSuccessful()){
                        Log.d(TAG, "onResponse: the notification driver respo: is success: "+ customerID);
                    }
                    else{
                        Log.d(TAG, "onResponse: the notification driver respo: has failed damn" );
                    }
                }
            });
            Log.d(TAG, "notifiload app initials: uid lorry owner for pickup:: "+ customerID);

            getData_From_App_Save_to_server savedata= retrofit_instance.getRetrofit().create(getData_From_App_Save_to_server.class);
            Call<init_app_Response> notifiload_app=savedata.send_notification("http://www.notify-host.example/admin_panel/core_components/drive/send_notification.php?consumerId="+customerID+"&account_code=90&nTitle=Booking Confirmed &nBody=&nBody= NPL"+ad_id+" has been accepted by "+from_shared_pref_UID);
            notifiload_app.enqueue(new Callback<init_app_Response>() {
                @Override
                public void onResponse(Call<init_app_Response> call, Response<init_app_Response> response) {
                    if (getContext() == null) return;
                    Log.d(TAG, call.request().url().toString());

                    // Only an unsuccessful HTTP status shows a toast; a successful response is
                    // just logged through its request address.
                    if(!response.isSuccessful()){
                        Toast.makeText(getContext(), "Failed to check expire bids", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<init_app_Response> call, Throwable t) {
                    if (getContext() == null) return;
                    ToastAnim.makeText(getContext(), "Network Error Check internet!!", Toast.LENGTH_LONG,R.raw.error,R.drawable.fail_shape).show();
                    t.printStackTrace();

                }
            });


        }

    }

}
