/*
 * Builds a pie chart of three fixed monthly values with percentage labels, colours and an
 * animation, then returns the inflated layout as the fragment's view.
 */
package Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import in.dranotra.driver.R;

import java.util.ArrayList;
import java.util.List;

public class Dashboard_company extends Fragment {
    View fragment_view;
    PieChart pieChart;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstate)
    {
        fragment_view = inflater.inflate(R.layout.fragment_dashboard_company,container,false);
        pieChart = fragment_view.findViewById(R.id.pie);
        // Percentage mode shows each slice as a share of the sum: 50 + 30 + 50 = 130, so Jan and
        // Mar show about 38.5% each and Feb about 23.1%.
        pieChart.setUsePercentValues(true);
        Description description = new Description();
        description.setText("Reports");
        pieChart.setDescription(description);



        // The 50% hole is wider than the 25% transparent circle, so that ring is hidden inside the
        // hole.
        pieChart.setHoleRadius(50f);
        pieChart.setTransparentCircleRadius(25f);

        List<PieEntry> pieEntryList =new ArrayList<>();
        pieEntryList.add(new PieEntry(50f,"Jan"));
        pieEntryList.add(new PieEntry(30f,"Feb"));
        pieEntryList.add(new PieEntry(50f,"Mar"));


        PieDataSet pieDataSet = new PieDataSet(pieEntryList,"MONTHS");
        PieData pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);
        // Colours go on the data set that the PieData already holds, so they still apply when the
        // chart draws after setData.
        pieDataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);


        // Both axes animate over 1000 ms each.
        pieChart.animateXY(1000,1000);




        return fragment_view;
    }
}
