/*
 * Reads the saved UID and, when one is stored, fetches the account and fills the email, password,
 * phone and registration fields and two document images. A button opens the profile editor. The
 * request starts before the views are looked up, but Retrofit delivers callbacks later on the main
 * thread, so the fields are bound by then.
 */
package Fragments;

import Names_and_codes.Names_and_Codes;

import POJO.AccountResponse_list;
import POJO.account_details;

import RetrofitInstance.retrofit_instance;

import SaveDataToServer.getData_From_App_Save_to_server;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import in.dranotra.driver.Profile_edit;
import in.dranotra.driver.R;
import in.dranotra.driver.ToastAnim;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Profile extends Fragment {
    String TAG="Lorry owner";
    String UID;
    ImageView img1,img2;
    TextView start_date, eml, pass,phone;
    View fragment_view;
    Call<AccountResponse_list> myCall;
    getData_From_App_Save_to_server SendData;
    /**
     * The same stored UID as UID, kept separately for building the document image addresses.
     */
    String from_shared_pref_UID;

    AlertDialog mydialog;
    ImageButton edit_profile;
    View view;
    TextView custmer_password;
    List<account_details> mylist;

    AlertDialog ad;
    SharedPreferences sharedPreferences;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstate) {
        fragment_view = inflater.inflate(R.layout.fragment_profile, container, false);
        sharedPreferences = getActivity().getSharedPreferences(Names_and_Codes.Login_credentials, Context.MODE_PRIVATE);
        String uid_api = sharedPreferences.getString("UID", Names_and_Codes.DEFAULT_UID);
        from_shared_pref_UID = uid_api;
        // When no UID is stored, getString returns the default constant itself, so no account
        // request is made and the fields keep their layout text.
        if(uid_api!= Names_and_Codes.DEFAULT_UID){
            UID= uid_api;

            Log.d(TAG, "before UID: "+ this.UID);
            getAccount_details(this.UID);

        }
        start_date = fragment_view.findViewById(R.id.start_date);
        eml = fragment_view.findViewById(R.id.eml);
        pass = fragment_view.findViewById(R.id.pass);
        // Masks the displayed password characters.
        pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
        phone = fragment_view.findViewById(R.id.phone);
        img1 =fragment_view.findViewById(R.id.img1);
        img2 =fragment_view.findViewById(R.id.img2);
        edit_profile=fragment_view.findViewById(R.id.edit_profile);
        edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(),Profile_edit.class));
            }
        });



        return fragment_view;
    }
    /**
     * Shows the blocking loader and requests the account for the given UID. It always returns true
     * because the result arrives in the callback.
     */
    private boolean getAccount_details(String UID) {
        loadDialog();
        Log.d(TAG, "UID: "+ UID);


        SendData = retrofit_instance.getRetrofit().create(getData_From_App_Save_to_server.class);
        myCall =SendData.getUser("",UID);
        myCall.enqueue(new Callback<AccountResponse_list>() {
            @Override
            public void onResponse(Call<AccountResponse_list> call, Response<AccountResponse_list> response) {
                // Dismisses the non-cancelable loader even when the fragment has detached.
                if (getContext() == null) { mydialog.dismiss(); return; }
                if(response.isSuccessful()){

                    if(response.body().getStatuscode()!=0){
                        mylist = response.body().getRegisteredUsers();


                        // Only the first returned record is shown. The start_date field receives
                        // the registered_as value.
                        start_date.setText(mylist.get(0).getRegistered_as());
                        eml.setText(mylist.get(0).getEmail());
                        pass.setText(mylist.get(0).getPassword());
                        phone.setText(mylist.get(0).getPhone());
                        Log.d(TAG, "profile document image 1:"+ Names_and_Codes.customer_doc +"img_front.jpg");
                        // Each image address is the document path, then the UID, then a fixed
                        // front or back file suffix.
                        Picasso.get().load(Names_and_Codes.customer_doc +from_shared_pref_UID + "img_front.jpg").into(img1);
                        Picasso.get().load(Names_and_Codes.customer_doc +from_shared_pref_UID + "img_back.jpg").into(img2);



                    }
                    else{
                        Toast.makeText(getContext(), "fetching error occurred", Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Log.d(TAG, "onResponse: is not success full");
                }
                // Reached for both success and error statuses, so the loader closes on every
                // response path.
                mydialog.dismiss();
            }

            @Override
            public void onFailure(Call<AccountResponse_list> call, Throwable t) {
                if (getContext() == null) { mydialog.dismiss(); return; }
                ToastAnim.makeText(getContext(), "Network Error Check internet!!", Toast.LENGTH_LONG,R.raw.error,R.drawable.fail_shape).show();
                t.printStackTrace();
                mydialog.dismiss();
            }
        });
        return true;

    }


    /**
     * Each call replaces mydialog and the view field. It is not cancelable, so only the request
     * callbacks can close it.
     */
    private void loadDialog(){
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

}
