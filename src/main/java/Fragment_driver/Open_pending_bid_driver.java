/*
 * Fragment that fetches the bids placed on the marketplace for the logged-in UID and lists them.
 * It uses the same layout, adapter and loader-dialog pattern as the accepted-bids screen.
 * onCreateView reads the UID from shared preferences, then starts the asynchronous fetch, whose
 * callback fills the list. Row taps are registered but do nothing.
 */
package Fragment_driver;

import Names_and_codes.Names_and_Codes;

import POJO.RegisteredUser;
import POJO.ServerResponse;

import RetrofitInstance.retrofit_instance;

import SaveDataToServer.getData_From_App_Save_to_server;

import adapters.lorry_owner_my_biddings_on_market_place_adapter;

import android.content.Context;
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

import in.dranotra.driver.R;
import in.dranotra.driver.ToastAnim;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Open_pending_bid_driver extends Fragment {
    View view ;
    View fragment_view ;
    ListView listView;

    /**
     * Same tag as the accepted-bids fragment, so both log under "My_biddings".
     */
    String TAG ="My_biddings";

    String from_shared_pref_UID;


   lorry_owner_my_biddings_on_market_place_adapter adapter;
   List<RegisteredUser> mylist ;

    getData_From_App_Save_to_server SendData ;

    Call<ServerResponse>  myCall ;

    AlertDialog mydialog ;

    public static int bid_code;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        fragment_view = inflater.inflate(R.layout.fragment_my_biddings, container, false);
        listView = fragment_view.findViewById(R.id.listview);
        // Must precede getMy_bids, whose request carries from_shared_pref_UID.
        getUid_fromshared();


        getMy_bids();
        // Empty listener: tapping a row has no effect on this screen.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        return fragment_view;
    }

    void getUid_fromshared(){
        // Falls back to DEFAULT_UID when no "UID" entry is stored.
        SharedPreferences shared_uid_from_auth = getActivity().getSharedPreferences(Names_and_Codes.Login_credentials, Context.MODE_PRIVATE);

        from_shared_pref_UID = shared_uid_from_auth.getString("UID",Names_and_Codes.DEFAULT_UID);

    }

    private boolean getMy_bids() {


        // Non-cancelable loader shown until a callback dismisses it.
        loadDialog();

        Log.d(TAG, "get all products inside this block");




        SendData = retrofit_instance.getRetrofit()
                .create(getData_From_App_Save_to_server.class);



        Toast.makeText(getContext(), "okay i am here in else now C", Toast.LENGTH_SHORT).show();


        // Asks the server for marketplace bids tied to the stored UID.
        myCall = SendData.fetch_bids_on_market_place_by_lorry_owner(from_shared_pref_UID);




        // Asynchronous; Retrofit delivers the result on the main thread.
        myCall.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {

                if (response.isSuccessful()) {

                    // Status 0 means no bids; otherwise the returned users become the list and a
                    // new adapter is set.
                    if (response.body().getStatuscode() != 0 ) {


                        mylist = response.body().getRegisteredUsers();
                        adapter = new lorry_owner_my_biddings_on_market_place_adapter(getContext(), mylist);
                        listView.setAdapter(adapter);

                    }else{

                        Toast.makeText(getContext(), "No bid found", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    Log.d(TAG, "onResponse: is not success full");
                }

                // Closes the loader after both success and non-2xx replies.
                mydialog.dismiss();
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // Network or parsing failure shows an animated error toast before closing the
                // loader.
                ToastAnim.makeText(getContext(), "Network Stub Error Check internet!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
                t.printStackTrace();
                mydialog.dismiss();

            }
        });

        return true;


    }

    private void loadDialog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        view = getLayoutInflater().inflate(R.layout.dialog_loader_network_operations, null);
        dialog.setView(view);
        mydialog = dialog.create();
        // Anchors the loader at the bottom-left with no offset.
        WindowManager.LayoutParams wmlp = mydialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        wmlp.x = 0;   //x position
        wmlp.y = 0;   //y position
        mydialog.setCancelable(false);

        mydialog.show();
    }



    private void assign_this_ad_to_driver(String ad_id,String driver_uid) {

        loadDialog();

        Log.d(TAG, "assign_this_ad_to_driver inside this block");

        SendData = retrofit_instance.getRetrofit()
                .create(getData_From_App_Save_to_server.class);



        // Sends driver uid, ad id and the stored owner UID, in that order.
        myCall = SendData.assign_ad_to_driver_self(driver_uid,ad_id,from_shared_pref_UID);

        myCall.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {

                if (response.isSuccessful()) {

                    // Nonzero status shows a success toast; zero shows a failure toast; neither
                    // changes screens.
                    if (response.body().getStatuscode() != 0 ) {

                        Toast.makeText(getContext(), "Assigning ad to driver success(My_biddings_driver)", Toast.LENGTH_SHORT).show();

                    }else{

                        Toast.makeText(getContext(), "Assigning ad to driver failed(My_biddings_driver)", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    Log.d(TAG, "onResponse: is not success full");
                }

                mydialog.dismiss();
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                ToastAnim.makeText(getContext(), "Network Stub Error Check internet!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
                t.printStackTrace();
                mydialog.dismiss();

            }
        });


    }


}
