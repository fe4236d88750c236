/*
 * Signs the driver in with phone and password. The login button trims both fields and posts them,
 * and the reply decides the next step. Status 1 saves the returned id, token and account code
 * through OTP_auth.save_login_credentials, opens the home screen and closes this one. Status 2
 * marks the password field, and any other status reports that no account has this phone. The
 * sign-up link opens SignUp.
 */
package in.dranotra.driver;

import POJO.LoginUserResponse;

import RetrofitInstance.retrofit_instance;

import SaveDataToServer.getData_From_App_Save_to_server;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends AppCompatActivity {

    /**
     * Kept as fields so the callback can still reach the password field and set an error on it
     * after the reply.
     */
    EditText phone, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.password);
        Button login = findViewById(R.id.login);
        TextView signup = findViewById(R.id.signup_link);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming drops the spaces around the typed values, so " abc " is sent as "abc".
                login(phone.getText().toString().trim(), password.getText().toString().trim());
            }
        });
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, SignUp.class));
            }
        });
    }

    private void login(String user_phone, String user_password) {
        getData_From_App_Save_to_server SendData = retrofit_instance.getRetrofit().create(getData_From_App_Save_to_server.class);
        Call<LoginUserResponse> call = SendData.login(user_phone, user_password);
        call.enqueue(new Callback<LoginUserResponse>() {
            @Override
            public void onResponse(Call<LoginUserResponse> call, Response<LoginUserResponse> response) {
                // A non-2xx HTTP reply reaches onResponse, not onFailure, so it gets its own
                // message here.
                if (!response.isSuccessful()) {
                    ToastAnim.makeText(Login.this, "Check your internet!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
                } else if (response.body().getStatuscode() == 1) {
                    LoginUserResponse user = response.body();
                    // Stores the phone and password the user typed, not values from the reply,
                    // together with the server's id, token and account code.
                    OTP_auth.save_login_credentials(Login.this, user_phone, user_password, user.getId(), user.getToken(), user.getAccount_code());
                    startActivity(new Intent(Login.this, Lorry_driver_login_after.class));
                    // finish takes Login off the back stack, so pressing Back on the home screen
                    // does not return here.
                    finish();
                } else if (response.body().getStatuscode() == 2) {
                    password.setError("Wrong password");
                    ToastAnim.makeText(Login.this, "Wrong password!!", Toast.LENGTH_LONG, R.raw.cry, R.drawable.fail_shape).show();
                } else {
                    ToastAnim.makeText(Login.this, "No account with this phone!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
                }
            }

            @Override
            public void onFailure(Call<LoginUserResponse> call, Throwable t) {
                // Covers calls that never produced a readable reply, such as when there is no
                // network.
                ToastAnim.makeText(Login.this, "Unknown error please check your internet connection!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
                t.printStackTrace();
            }
        });
    }
}
