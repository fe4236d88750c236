/*
 * Shows one accepted bid using strings passed as intent extras. onCreate reads the date, offered
 * amount, offerer, booking amount and ad id once and copies all of them except ad_id into
 * TextViews. start_point receives the date and end_point the offered amount.
 */
package in.dranotra.driver;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Single_Accepted_bid extends AppCompatActivity {
String ad_id,date,offered_amt,book_amt;
String offered_by;
TextView my_pickup_date, end_point,start_point, booking_amount,offered_by_;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single__accepted_bid);
        // getStringExtra returns null for a missing key, and setText then shows empty text.
        date=getIntent().getStringExtra("date");
        offered_amt=getIntent().getStringExtra("offered_amt");
        offered_by=getIntent().getStringExtra("offered_by");
        book_amt=getIntent().getStringExtra("book_amt");
        ad_id=getIntent().getStringExtra("ad_id");
        my_pickup_date=findViewById(R.id.my_pickup_date);
        end_point=findViewById(R.id.end_point);
        start_point=findViewById(R.id.start_point);
        booking_amount=findViewById(R.id.booking_amount);
        offered_by_=findViewById(R.id.offered_by);
        my_pickup_date.setText(date);
        offered_by_.setText(offered_by);
        start_point.setText(date);
        end_point.setText(offered_amt);
        booking_amount.setText(book_amt);


    }
}
