/*
 * Collects a name, phone number and password for a new account, and passes them to OTP_auth only
 * after the server reports that the phone is not registered. onCreate first shows a chooser that
 * cannot be cancelled; its three buttons set user_type. Save stays hidden until the terms box is
 * ticked, and two phrases of the agreement sentence open web pages in dialogs. On Save the phone
 * is length-checked and prefixed with '+' and the spinner's country code, then checkIfUserExists
 * shows a loader and starts OTP_auth on status 6210. The loader and the policy dialogs share the
 * field mydialog, so each callback dismisses whichever dialog was stored there last.
 */
package in.dranotra.driver;

import Names_and_codes.Names_and_Codes;

import POJO.After_data_save_response_from_server;
import POJO.CountryDeta;
import POJO.LoginUserResponse;
import POJO.OTP_Response;

import RetrofitInstance.retrofit_instance;

import SaveDataToServer.getData_From_App_Save_to_server;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUp extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private String TAG = "Signup class";
    private static final String ALPHA_NUMERIC_STRING = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    EditText OTP;
    Button Save;
    RelativeLayout loginAct;
    FirebaseAuth mAuth;
    String contactNo, codeSent;
    PhoneAuthCredential phoneAuthCredential;
    EditText phone;
    TextInputEditText names, password;
    Spinner spinner;
    /**
     * OTP_generated is filled in onCreate as a four-digit string and later sent by
     * send_new_otp_and_verify.
     */
    String UserPassword, UserPhone, UserNames, UserEmail, registered_as, id1, OTP_generated;
    String token_generated = null;
    private static List<String> list_user_type;
    String user_type;
    String otp_generated;
    private String verificationid;
    private FirebaseUser firebaseUser;

    CheckBox termsCheckBox;
    View view;

    TextView termsText;
    /**
     * Holds whichever dialog was opened last: the loader or a policy page. The network callbacks
     * dismiss whatever it holds.
     */
    AlertDialog mydialog;
    private static String UID;


    //Sending data  to server section
    getData_From_App_Save_to_server SendData;
    PinEntryEditText txt_pin_entry;
    String val_otp;

    Button save;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        password = findViewById(R.id.password);
        phone = findViewById(R.id.phone);
        names = findViewById(R.id.names);
        Save = findViewById(R.id.save);
        spinner = findViewById(R.id.spinnerCountry);
        termsText = findViewById(R.id.checkBox);
        termsCheckBox = findViewById(R.id.cbsk);
        // The spinner's positions also index CountryDeta.countryAreaCodes when Save is pressed, so
        // the two arrays must stay in the same order and have the same length.
        spinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, CountryDeta.countryNames));
        loginAct = findViewById(R.id.login_act);
        // The chooser cannot be cancelled, so the user has to press one of its buttons, which sets
        // user_type before the form is used.
        show_chooser_Dialog();

        // The span offsets below are character indices into this exact text: 13 to 30 covers
        // "Terms of Services" and 35 to 49 covers "Privecy Policy", with the end index excluded.
        // Any change to the wording means both ranges must be recounted.
        SpannableString SpannedWord = new SpannableString("I agree with Terms of Services and Privecy Policy.");
        // Save stays hidden until the terms checkbox listener makes it visible.
        Save.setVisibility(View.GONE);
        ///// word highlight of 'Terms of services' and 'Privecy policy'
        termsCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (termsCheckBox.isChecked()) {
                    Save.setVisibility(View.VISIBLE);
                } else {
                    Save.setVisibility(View.GONE);
                }
            }


        });
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                loadPrivacyPolicyDialog();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }

        };
        SpannedWord.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                loadTermsOfServiceDialog();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }
        }, 13, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedWord.setSpan(clickableSpan, 35, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsText.setText(SpannedWord);
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick
        // methods.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());

        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPassword = password.getText().toString().trim();
                UserPhone = phone.getText().toString().trim();
                UserNames = names.getText().toString().trim();
                registered_as = user_type;

                /**get data from the selected option on spinner*/
                String countrycode = CountryDeta.countryAreaCodes[spinner.getSelectedItemPosition()];
                // Only length is checked here: any trimmed input of ten or more characters passes.
                if (UserPhone.isEmpty() || UserPhone.length() < 10) {
                    phone.setError("Valid number is required");
                    phone.requestFocus();
                } else {
                    // A char plus a String concatenates as text. For example, code "91" with phone
                    // "9876543210" gives "+919876543210".
                    String UserPhoneI = '+' + countrycode + UserPhone;
                    Intent intent = new Intent(SignUp.this, OTP_auth.class);
                    // "phonenumber" carries the full international number, while "UserPhone"
                    // carries the number as typed.
                    intent.putExtra("phonenumber", UserPhoneI);
                    intent.putExtra("UserPassword", UserPassword);
                    intent.putExtra("UserPhone", UserPhone);
                    intent.putExtra("UserNames", UserNames);
                    intent.putExtra("registered_as", registered_as);
                    // The intent is not started here; checkIfUserExists starts it only if the
                    // server accepts the phone.
                    checkIfUserExists(intent);

                }

            }
        });

        loginAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAuth = FirebaseAuth.getInstance();
        // nextInt(10000) gives 0 to 9999, and %04d pads it to four digits, so 42 becomes "0042".
        OTP_generated = String.format("%04d", new SecureRandom().nextInt(10000));
        Log.d(TAG, "onCreate: OTP GENERATED");

    }

    private void loadDialog() {
        // Keeps the loader in mydialog so the network callbacks can dismiss it.
        mydialog = loadDialog(this);
    }

    // The loader shown while a request runs; OTP_auth shows it too.
    static AlertDialog loadDialog(Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_loader_network_operations, null);
        builder.setView(view);
        AlertDialog mydialog = builder.create();
        // Asks for bottom-left placement with zero offsets.
        WindowManager.LayoutParams wlp = mydialog.getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        wlp.x = 0;   //x position
        wlp.y = 0;   //y position
        // Since the loader cannot be cancelled, back presses and outside taps leave it up, so
        // every callback path has to dismiss it.
        mydialog.setCancelable(false);
        mydialog.show();
        return mydialog;
    }

    private void show_chooser_Dialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_chooser, null);
        builder.setView(view);
        // This local mydialog hides the field, so the button listeners below dismiss the chooser
        // itself and leave the field untouched.
        AlertDialog mydialog = builder.create();
        WindowManager.LayoutParams wlp = mydialog.getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        wlp.x = 0;   //x position
        wlp.y = 0;   //y position

        /**initializing the elements of chosser*/
        Button custo, drive, ownr;
        custo = view.findViewById(R.id.custo);
        drive = view.findViewById(R.id.drive);
        ownr = view.findViewById(R.id.ownr);
        custo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each button stores the label that is later sent to OTP_auth as "registered_as".
                user_type = "Customer";
                mydialog.dismiss();
            }
        });
        drive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user_type = "Lorry Driver";
                mydialog.dismiss();
            }
        });
        ownr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user_type = "Lorry Owner";
                mydialog.dismiss();
            }
        });

        mydialog.setCancelable(false);
        mydialog.show();

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Sends the phone and OTP_generated to the server and reports the result in a toast. It does
     * not show the loader itself, but dismisses mydialog on every path, so a dialog must already
     * be stored there.
     */
    void send_new_otp_and_verify(String user_phone) {

        SendData = retrofit_instance.getRetrofit().create(getData_From_App_Save_to_server.class);
        // parseInt drops leading zeros, so "0042" goes out as 42.
        Call<LoginUserResponse> call = SendData.sotp(user_phone, Integer.parseInt(OTP_generated));

        call.enqueue(new Callback<LoginUserResponse>() {
            @Override
            public void onResponse(Call<LoginUserResponse> call, Response<LoginUserResponse> response) {

                if (response.isSuccessful()) {
                    ToastAnim.makeText(SignUp.this, "OTP SENT!!", Toast.LENGTH_LONG, R.raw.smile, R.drawable.success_shape).show();
                    mydialog.dismiss();
                } else {
                    ToastAnim.makeText(SignUp.this, "OTP FAILED!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
                    mydialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<LoginUserResponse> call, Throwable t) {
                ToastAnim.makeText(SignUp.this, "Unknown error please check your internet connection!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
                t.printStackTrace();
                mydialog.dismiss();
            }
        });
    }

    // Opens the phone check only once the server says that the phone is free.
    private void checkIfUserExists(Intent otpScreen) {
        // The loader goes up first, and each of the four response paths below takes it down again.
        loadDialog();
        SendData = retrofit_instance.getRetrofit().create(getData_From_App_Save_to_server.class);
        Call<LoginUserResponse> call = SendData.CheckIfUserExists(UserPhone, UserEmail);
        call.enqueue(new Callback<LoginUserResponse>() {
            @Override
            public void onResponse(Call<LoginUserResponse> call, Response<LoginUserResponse> response) {
                if (response.isSuccessful()) {
                    int statuscode = response.body().getStatuscode();
                    Log.d("Server Response", "onResponse: " + response.body().getProgress());

                    // Going by the log messages, 6200 means the phone is already registered and
                    // 6210 means it is free. Any other code shows a generic failure.
                    if (statuscode == 6200) {
                        Log.d(TAG, "onResponse: user already exists");
                        mydialog.dismiss();
                        ToastAnim.makeText(SignUp.this, "User already exists !!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();

                    } else if (statuscode == 6210) {
                        Log.d(TAG, "onResponse: good to sign up");
                        mydialog.dismiss();
                        // Opens OTP_auth with the extras gathered when Save was pressed.
                        startActivity(otpScreen);


                    } else {
                        Log.d(TAG, "onResponse: some error happened while checking user exists in db r not");
                        mydialog.dismiss();

                        ToastAnim.makeText(SignUp.this, "FAILED!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
                    }
                }//--------------------if block end
                else {
                    // This branch handles a response outside the successful HTTP range, as opposed
                    // to onFailure, which handles a call that never got a response.
                    ToastAnim.makeText(SignUp.this, "Check your internet!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
                    mydialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<LoginUserResponse> call, Throwable t) {
                ToastAnim.makeText(SignUp.this, "Unknown error please check your internet connection!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
                t.printStackTrace();
                mydialog.dismiss();
            }
        });
    }

    private boolean isValidMail(String email) {
        // The whole string must match the Android email pattern, not just part of it.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private boolean isValidMobile(String phone) {
        // Uses the Android phone pattern, which also accepts spacing and punctuation characters.
        return Patterns.PHONE.matcher(phone).matches();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Asks the server to send an OTP to UserPhone. Status 1 counts as sent and any other status as
     * an error.
     */
    private void send_OTP_SNS() {
        loadDialog();
        SendData = retrofit_instance.getRetrofit().create(getData_From_App_Save_to_server.class);
        Call<OTP_Response> call = SendData.send_OTP(UserPhone);
        call.enqueue(new Callback<OTP_Response>() {
            @Override
            public void onResponse(Call<OTP_Response> call, Response<OTP_Response> response) {
                if (response.isSuccessful()) {
                    int statuscode = response.body().getStatuscode();

                    Log.d("Server Response", "onResponse: " + response.body().getStatuscode());
                    if (statuscode == 1) {
                        ToastAnim.makeText(SignUp.this, "OTP Sent successfully!!", Toast.LENGTH_LONG, R.raw.smile, R.drawable.success_shape).show();

                    } else {
                        ToastAnim.makeText(SignUp.this, "SNS error happened while sending OTP!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
                    }
                } else {
                    ToastAnim.makeText(SignUp.this, "Response not successfull!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
                }
                // Placed after the branches so that every onResponse path takes the loader down
                // exactly once.
                mydialog.dismiss();
            }

            @Override
            public void onFailure(Call<OTP_Response> call, Throwable t) {
                ToastAnim.makeText(SignUp.this, "Unknown error please check your internet connection!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
                t.printStackTrace();
                mydialog.dismiss();
            }
        });
    }


    private void detail_info() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext(), R.style.mydialog);
        view = getLayoutInflater().inflate(R.layout.dialog_viewpager, null);
        TextView conName = view.findViewById(R.id.con_name);


        WebView wv1 = view.findViewById(R.id.webview);
        wv1.setWebViewClient(new WebViewClient());
        wv1.loadUrl("http://driverapp.example/privacy-policy/");

        TextView start = view.findViewById(R.id.start_point);
        TextView end = view.findViewById(R.id.end_point);
        TextView start_date = view.findViewById(R.id.start_bid);
        TextView total_distance = view.findViewById(R.id.total_distance);

        builder.setView(view);
    }

    /**
     * Replaces both the view and mydialog fields, so a callback that runs while this dialog is
     * open dismisses this dialog instead of the loader.
     */
    private void loadPrivacyPolicyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        view = getLayoutInflater().inflate(R.layout.dialog_viewpager, null);
        builder.setView(view);
        mydialog = builder.create();
        WebView wv1 = view.findViewById(R.id.webview);
        // A WebViewClient keeps page navigation inside the dialog's WebView instead of handing it
        // to an outside browser.
        wv1.setWebViewClient(new WebViewClient());
        wv1.loadUrl("http://driverapp.example/privacy-policy/");


        mydialog.show();

    }

    /**
     * Works like loadPrivacyPolicyDialog but loads the terms page, and it also overwrites
     * mydialog.
     */
    private void loadTermsOfServiceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        view = getLayoutInflater().inflate(R.layout.dialog_viewpager, null);
        builder.setView(view);
        mydialog = builder.create();
        WebView wv1 = view.findViewById(R.id.webview);
        wv1.setWebViewClient(new WebViewClient());
        wv1.loadUrl("http://driverapp.example/terms-of-service/");
        mydialog.show();
    }


}
