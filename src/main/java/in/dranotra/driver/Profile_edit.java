/*
 * Lets the signed-in driver send a new email and password. The save button reads the UID saved at
 * login and posts it, together with the two trimmed fields, to update_user. A successful reply
 * with a non-zero status shows a success toast and closes the screen. Otherwise the screen stays
 * open, so the user can try again.
 */
package in.dranotra.driver;

import Names_and_codes.Names_and_Codes;

import POJO.ServerResponse;

import RetrofitInstance.retrofit_instance;

import SaveDataToServer.getData_From_App_Save_to_server;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the account's email and password on the server, then goes back.
 */
public class Profile_edit extends AppCompatActivity {

    EditText email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Read on each save rather than once, so the latest saved UID is used; without a login,
        // the DEFAULT_UID text is sent.
        String uid = getSharedPreferences(Names_and_Codes.Login_credentials, MODE_PRIVATE).getString("UID", Names_and_Codes.DEFAULT_UID);
        getData_From_App_Save_to_server SendData = retrofit_instance.getRetrofit().create(getData_From_App_Save_to_server.class);
        Call<ServerResponse> call = SendData.update_user(uid, email.getText().toString().trim(), password.getText().toString().trim());
        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                // A status of 0 counts as failure even when HTTP succeeds, the same check the Task
                // screen makes.
                if (response.isSuccessful() && response.body().getStatuscode() != 0) {
                    ToastAnim.makeText(Profile_edit.this, "Profile updated!!", Toast.LENGTH_LONG, R.raw.smile, R.drawable.success_shape).show();
                    // The screen closes and returns to the previous one only after the server
                    // confirms the update.
                    finish();
                } else {
                    ToastAnim.makeText(Profile_edit.this, "Profile not updated!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                ToastAnim.makeText(Profile_edit.this, "Network Error Check internet!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
                t.printStackTrace();
            }
        });
    }
}
