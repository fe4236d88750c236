/*
 * Runs phone sign-up in three steps. First, onCreate asks Firebase to send a code to the number in
 * the phonenumber extra. Next, the verify button builds a credential from the verification id and
 * the typed code. Finally, a successful Firebase sign-in posts the account to create_user.
 * save_login_credentials, which Login also calls, then writes the server's id, token and account
 * code to the Login_credentials preferences. After three seconds the screen opens Approve_driver
 * or Login, depending on that code. codeSent links the first two steps, so the verify button
 * depends on onCodeSent having stored an id first.
 */
package in.dranotra.driver;

import Names_and_codes.Names_and_Codes;

import POJO.After_data_save_response_from_server;

import RetrofitInstance.retrofit_instance;

import SaveDataToServer.getData_From_App_Save_to_server;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Verifies the phone number SignUp passes in, then creates the account with the other extras.
 */
public class OTP_auth extends AppCompatActivity {

    /**
     * Static so that the static save_login_credentials method can log with the same tag.
     */
    private static final String TAG = "OTP_auth class";

    FirebaseAuth mAuth;
    /**
     * Holds the verification id from onCodeSent; getCredential pairs it with the typed code.
     */
    String codeSent;
    /**
     * UserPassword, UserPhone and registered_as are copied from the Intent extras in onCreate and
     * sent to the server after verification.
     */
    String UserPassword, UserPhone, UserEmail, registered_as;
    /**
     * The progress dialog shown while create_user runs; both Retrofit callbacks dismiss it.
     */
    AlertDialog mydialog;
    getData_From_App_Save_to_server SendData;
    PinEntryEditText txt_pin_entry;
    Button save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_auth);
        UserPassword = getIntent().getStringExtra("UserPassword");
        UserPhone = getIntent().getStringExtra("UserPhone");
        registered_as = getIntent().getStringExtra("registered_as");
        txt_pin_entry = findViewById(R.id.txt_pin_entry);
        save = findViewById(R.id.verify);
        mAuth = FirebaseAuth.getInstance();
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifySignUpCode(txt_pin_entry.getText().toString().trim());
            }
        });
        // Firebase gets the separate phonenumber extra, while the server later receives UserPhone.
        getOTP(getIntent().getStringExtra("phonenumber"));
    }

    private void getOTP(String phone) {

        if (phone.isEmpty() && phone.length() < 13) {
            ToastAnim.makeText(OTP_auth.this, "Invalid Phone!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
        } else {
            // Firebase sends the SMS and reports back through the callbacks below; passing this
            // activity binds those callbacks to its lifecycle.
            PhoneAuthProvider.getInstance().verifyPhoneNumber(
                    phone,        // Phone number to verify
                    60,                 // Timeout duration
                    TimeUnit.SECONDS,   // Unit of timeout
                    OTP_auth.this,        // Activity (for callback binding)
                    new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {        // OnVerificationStateChangedCallbacks
                        @Override
                        public void onVerificationCompleted(PhoneAuthCredential credential) {
                            ToastAnim.makeText(OTP_auth.this, "This number is already verified!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
                            Log.d("SignIn", "onVerificationCompleted block Already verified signInWithCredential:success");

                        }

                        @Override
                        public void onVerificationFailed(FirebaseException e) {
                            Log.d("SignIn", "Failed :success");
                            e.printStackTrace();
                        }

                        @Override
                        public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                            super.onCodeSent(verificationId, token);

                            // verifySignUpCode needs this id; a later onCodeSent overwrites it.
                            codeSent = verificationId;
                            Toast.makeText(OTP_auth.this, "Code Sent: " + codeSent, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    private void verifySignUpCode(String code) {
        // An empty code stops here, before any Firebase call is made.
        if (!code.isEmpty()) {
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(codeSent, code);
            signInWithPhoneAuthCredential(credential);
        } else {
            Toast.makeText(this, "Empty Code Field", Toast.LENGTH_SHORT).show();
            ToastAnim.makeText(OTP_auth.this, "Empty Code Field!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
        }
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        // Because the listener is registered with the activity, Firebase drops it once the
        // activity stops.
        mAuth.signInWithCredential(credential).addOnCompleteListener(OTP_auth.this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    Log.d("SignIn", "signInWithCredential:success");
                    Toast.makeText(OTP_auth.this, "Authentication Success", Toast.LENGTH_SHORT).show();
                    ToastAnim.makeText(OTP_auth.this, "Authentication Success!!", Toast.LENGTH_LONG, R.raw.smile, R.drawable.success_shape).show();
                    // This is the only call to SaveDataToServer, so create_user runs only after a
                    // successful Firebase sign-in. The arguments go out as the password, phone,
                    // registered_as, email and interface fields, in that order.
                    SaveDataToServer(UserPassword, UserPhone, registered_as, UserEmail, "");

                } else {
                    Log.w("SIGNIN", "signInWithCredential:failure", task.getException());
                    ToastAnim.makeText(OTP_auth.this, "Authentication failed!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
                    if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                        // The verification code entered was invalid
                    }
                }
            }
        });
    }

    // function to send data to the server
    private void SaveDataToServer(String password, String contact_no, String registeredAs, String mail, String interfc) {
        // The dialog that SignUp.loadDialog returns is kept so that both callbacks can dismiss it.
        mydialog = SignUp.loadDialog(this);
        SendData = retrofit_instance.getRetrofit().create(getData_From_App_Save_to_server.class);
        Call<After_data_save_response_from_server> call = SendData.CreateUser(password, contact_no,
                registeredAs, mail, interfc);
        call.enqueue(new Callback<After_data_save_response_from_server>() {
            @Override
            public void onResponse(Call<After_data_save_response_from_server> call, Response<After_data_save_response_from_server> response) {
                if (response.isSuccessful()) {

                    // Stored in a local that is never reassigned, so the delayed Runnable can
                    // capture it.
                    int account_code = response.body().getAc_code();
                    Log.d(TAG, "writing shared pref now");
                    // generated_token is read as a public field because the reply class has no
                    // getter for it.
                    save_login_credentials(OTP_auth.this, contact_no, password, response.body().getId(), response.body().generated_token, account_code);
                    // Waits 3000 ms before switching screens. The Handler is created on the main
                    // thread, where Retrofit delivers this callback, so the Runnable runs there
                    // too.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Only account code 180 opens Approve_driver; any other value,
                            // including 0 from a missing key, shows a toast and opens Login.
                            if (account_code == 180) {
                                startActivity(new Intent(OTP_auth.this, Approve_driver.class));

                            } else {
                                ToastAnim.makeText(OTP_auth.this, "CONFUSED IN SIGNUP!!", Toast.LENGTH_LONG, R.raw.cry, R.drawable.fail_shape).show();
                                startActivity(new Intent(OTP_auth.this, Login.class));
                            }
                        }
                    }, 3000);
                }
                // Runs for both outcomes, but the delayed screen switch still fires afterwards; an
                // unsuccessful HTTP reply only closes the dialog.
                mydialog.dismiss();
            }

            @Override
            public void onFailure(Call<After_data_save_response_from_server> call, Throwable t) {
                ToastAnim.makeText(OTP_auth.this, "From server Error!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
                t.printStackTrace();
                mydialog.dismiss();
            }
        });
    }


    //----------------------------method to save the login credentials

    public static void save_login_credentials(Context context, String phone, String password, String UID, String token, int account_code) {
        Log.d(TAG, "save_login_credentials: is called");
        // Login_credentials is the same preferences file that Task and Profile_edit later read the
        // UID from.
        SharedPreferences sharedPreferences1 = context.getSharedPreferences(Names_and_Codes.Login_credentials, MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sharedPreferences1.edit();
        // Writes the keys Account_code, phone, password, UID and token; readers must use the same
        // spellings, for example UID in capitals.
        editor1.putInt("Account_code", account_code);
        editor1.putString("phone", phone);
        editor1.putString("password", password);
        editor1.putString("UID", UID);
        editor1.putString("token", token);
        // commit writes synchronously, so the values are stored before the caller starts the next
        // screen.
        editor1.commit();
        Log.d(TAG, "save_login_credentials: " + UID + "Account code: " + account_code + "phone: " + phone + "tokn: " + token);
    }
}
