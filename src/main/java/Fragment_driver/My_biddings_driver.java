/*
 * Fragment that loads the bids the server lists as accepted for the logged-in UID, shows them in a
 * list, and lets the user confirm a row to assign that ad to the row's driver. onCreateView reads
 * the UID from shared preferences, starts the asynchronous fetch, and registers the click handler.
 * The fetch callback fills mylist and the adapter, and the click handler later indexes mylist by
 * row position. Both requests show a non-cancelable loader first and dismiss it in their
 * callbacks. A successful assignment opens Lorry_driver_login_after.
 */
package Fragment_driver;

import Names_and_codes.Names_and_Codes;

import POJO.RegisteredUser;
import POJO.ServerResponse;

import RetrofitInstance.retrofit_instance;

import SaveDataToServer.getData_From_App_Save_to_server;

import adapters.lorry_owner_my_biddings_on_market_place_adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import in.dranotra.driver.Lorry_driver_login_after;
import in.dranotra.driver.R;
import in.dranotra.driver.ToastAnim;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class My_biddings_driver extends Fragment {
    /**
     * Holds the loader dialog's inflated layout; loadDialog replaces it on every call.
     */
    View view ;
    View fragment_view ;
    ListView listView;

    String TAG ="My_biddings";

    String from_shared_pref_UID;


   lorry_owner_my_biddings_on_market_place_adapter adapter;
   /**
    * Set only by a successful fetch; the click handler reads it by list position, so its order
    * must match the adapter's rows.
    */
   List<RegisteredUser> mylist ;

    /**
     * Service proxy and pending call; each request overwrites both.
     */
    getData_From_App_Save_to_server SendData ;

    Call<ServerResponse>  myCall ;

    /**
     * Current loader dialog; each loadDialog call replaces it, and the callbacks dismiss whichever
     * one is current.
     */
    AlertDialog mydialog ;

    public static int bid_code;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        fragment_view = inflater.inflate(R.layout.fragment_my_biddings, container, false);
        listView = fragment_view.findViewById(R.id.listview);
        // Must run before getMy_bids because the fetch request sends from_shared_pref_UID.
        getUid_fromshared();


        // Returns right after enqueueing; the list is filled later by the callback.
        getMy_bids();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Uses the platform AlertDialog builder, unlike the androidx one used for the
                // loader.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());

                builder.setMessage(" Click 'YES' to confirm ");
                // Cancelable, so back or an outside tap closes it just like "No".
                builder.setCancelable(true);

                builder.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });

                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // The row's ad id and driver uid are passed on; note the method
                                // takes ad id first.
                                assign_this_ad_to_driver(
                                        mylist.get(position).getAd_id(),
                                        mylist.get(position).getDriver_uid());

                            }
                        });

                //Creating dialog box
                android.app.AlertDialog dialog = builder.create();

                dialog.show();

            }
        });

        return fragment_view;
    }

    void getUid_fromshared(){
        // Reads the private credentials file; if "UID" is absent, DEFAULT_UID is used instead.
        SharedPreferences shared_uid_from_auth = getActivity().getSharedPreferences(Names_and_Codes.Login_credentials, Context.MODE_PRIVATE);

        from_shared_pref_UID = shared_uid_from_auth.getString("UID",Names_and_Codes.DEFAULT_UID);

    }

    private boolean getMy_bids() {


        // Shown before the request so the user cannot interact until a callback dismisses it.
        loadDialog();

        Log.d(TAG, "get all products inside this block");




        // Builds a fresh service proxy from the shared Retrofit instance on each call.
        SendData = retrofit_instance.getRetrofit()
                .create(getData_From_App_Save_to_server.class);



        Toast.makeText(getContext(), "okay i am here in else now C", Toast.LENGTH_SHORT).show();


        myCall = SendData.fetch_accepted_bid_for_lorry_owner("",from_shared_pref_UID);




        // Runs asynchronously; Retrofit on Android delivers these callbacks on the main thread.
        myCall.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                // A detached fragment has no context, so only the loader is closed and no UI is
                // touched.
                if (getContext() == null) { mydialog.dismiss(); return; }

                if (response.isSuccessful()) {

                    // Status code 0 means no bids; any other value replaces the list with the
                    // returned users.
                    if (response.body().getStatuscode() != 0 ) {


                        mylist = response.body().getRegisteredUsers();
                        // A new adapter is built for each successful fetch rather than updating
                        // the old one.
                        adapter = new lorry_owner_my_biddings_on_market_place_adapter(getContext(), mylist);
                        listView.setAdapter(adapter);

                    }else{

                        Toast.makeText(getContext(), "No bid found", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    Log.d(TAG, "onResponse: is not success full");
                }

                // Reached on both the success and non-2xx paths, so the loader always closes here.
                mydialog.dismiss();
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                if (getContext() == null) { mydialog.dismiss(); return; }
                // Transport or parsing failure: an animated error toast is shown and the loader
                // closed.
                ToastAnim.makeText(getContext(), "Network Stub Error Check internet!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
                t.printStackTrace();
                mydialog.dismiss();

            }
        });

        return true;


    }

    private void loadDialog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        // Inflated with a null parent because the dialog provides its own window.
        view = getLayoutInflater().inflate(R.layout.dialog_loader_network_operations, null);
        dialog.setView(view);
        mydialog = dialog.create();
        // Places the loader at the bottom-left corner with zero offsets.
        WindowManager.LayoutParams wmlp = mydialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        wmlp.x = 0;   //x position
        wmlp.y = 0;   //y position
        // Back press cannot close the loader; only the request callbacks do.
        mydialog.setCancelable(false);

        mydialog.show();
    }



    private void assign_this_ad_to_driver(String ad_id,String driver_uid) {

        loadDialog();

        Log.d(TAG, "assign_this_ad_to_driver inside this block");

        SendData = retrofit_instance.getRetrofit()
                .create(getData_From_App_Save_to_server.class);



        // Arguments go as driver uid, ad id, then the stored owner UID.
        myCall = SendData.assign_ad_to_driver_self(driver_uid,ad_id,from_shared_pref_UID);

        myCall.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (getContext() == null) { mydialog.dismiss(); return; }

                if (response.isSuccessful()) {

                    // Any nonzero status is treated as success and returns the user to
                    // Lorry_driver_login_after.
                    if (response.body().getStatuscode() != 0 ) {

                        Toast.makeText(getContext(), "Assigned success", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(getContext(), Lorry_driver_login_after.class);
                        startActivity(i);
                    }else{

                        Toast.makeText(getContext(), "Not assigned!!", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // A non-2xx reply is only logged, with no message to the user.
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


    }


}
