package in.dranotra.driver;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown to a newly signed-up driver: the account waits for approval.
 */
public class Approve_driver extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_driver);
    }
}
