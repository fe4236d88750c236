/*
 * The home screen. Most buttons swap a new fragment into the container through show. The settings
 * button opens the Setting screen instead, and the tasks button runs a progress animation on the
 * task bar.
 */
package in.dranotra.driver;

import Fragment_driver.My_biddings_driver;
import Fragment_driver.Open_pending_bid_driver;
import Fragment_driver.ProgressAnimation;

import Fragments.Dashboard_company;
import Fragments.Fixed_bids;
import Fragments.Profile;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The home screen after login: one button for each of the driver's screens, shown in one container.
 */
public class Lorry_driver_login_after extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lorry_driver_login_after);
        findViewById(R.id.fixed_bids).setOnClickListener(v -> show(new Fixed_bids()));
        findViewById(R.id.my_biddings).setOnClickListener(v -> show(new My_biddings_driver()));
        findViewById(R.id.open_bids).setOnClickListener(v -> show(new Open_pending_bid_driver()));
        findViewById(R.id.profile).setOnClickListener(v -> show(new Profile()));
        findViewById(R.id.dashboard).setOnClickListener(v -> show(new Dashboard_company()));
        findViewById(R.id.settings).setOnClickListener(v -> startActivity(new Intent(this, Setting.class)));
        findViewById(R.id.tasks).setOnClickListener(v -> {
            ProgressBar bar = findViewById(R.id.task_progress);
            // Passes the number view, the bar, and the values 0 and 100 to the animation;
            // setDuration is in milliseconds, so it runs for one second.
            ProgressAnimation progress = new ProgressAnimation(this, findViewById(R.id.task_progress_number), bar, 0, 100);
            progress.setDuration(1000);
            bar.startAnimation(progress);
        });
        // Runs only on first creation: after a restore, the fragment manager brings back the
        // fragment that was shown, and adding Fixed_bids again would replace it.
        if (savedInstanceState == null) {
            show(new Fixed_bids());
        }
    }

    private void show(Fragment fragment) {
        // replace removes whatever fragment the container holds. Nothing is added to the back
        // stack, so Back leaves the activity instead of stepping through earlier tabs.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
