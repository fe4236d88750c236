/*
 * Loads the logged-in account's accepted bids from the server and lists them, one row per bid,
 * through driver_task_adapter. onCreate reads the UID saved at login and queues the request. The
 * callback runs on the main thread and either sets the adapter or shows a toast.
 */
package Fragment_driver;

import Names_and_codes.Names_and_Codes;

import POJO.ServerResponse;

import RetrofitInstance.retrofit_instance;

import SaveDataToServer.getData_From_App_Save_to_server;

import adapters.driver_task_adapter;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.dranotra.driver.R;
import in.dranotra.driver.ToastAnim;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The driver's tasks: the stored UID's accepted bids, with their countdown and fare range.
 */
public class Task extends AppCompatActivity {

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        listView = findViewById(R.id.listview);
        // When no login has been saved, the DEFAULT_UID text is sent in place of a real UID.
        String uid = getSharedPreferences(Names_and_Codes.Login_credentials, MODE_PRIVATE).getString("UID", Names_and_Codes.DEFAULT_UID);
        getData_From_App_Save_to_server SendData = retrofit_instance.getRetrofit().create(getData_From_App_Save_to_server.class);
        Call<ServerResponse> call = SendData.fetch_accepted_bid_for_lorry_owner("", uid);
        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                // A status code of zero counts as no tasks, and so does any unsuccessful HTTP
                // reply; any other code fills the list.
                if (response.isSuccessful() && response.body().getStatuscode() != 0) {
                    listView.setAdapter(new driver_task_adapter(Task.this, response.body().getRegisteredUsers()));
                } else {
                    Toast.makeText(Task.this, "No task found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // Retrofit calls this when no reply could be read, such as with no connection;
                // HTTP error replies go to onResponse instead.
                ToastAnim.makeText(Task.this, "Network Error Check internet!!", Toast.LENGTH_LONG, R.raw.error, R.drawable.fail_shape).show();
                t.printStackTrace();
            }
        });
    }
}
