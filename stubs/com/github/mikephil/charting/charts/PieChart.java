// Stand-in for MPAndroidChart's PieChart (not served by the registries here): a View that draws
// its entries as slices, with the hole and the description.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private Description description;
    private boolean usePercentValues;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /**
     * Both durations are ignored and the chart just redraws at once, whereas MPAndroidChart
     * animates the slices over them.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing, while MPAndroidChart shows its no-data text.
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
        RectF box = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float total = 0;
        for (PieEntry entry : set.getEntries()) {
            total += entry.getValue();
        }
        float start = -90;
        paint.setTextSize(radius / 8);
        for (int i = 0; i < set.getEntries().size(); i++) {
            PieEntry entry = set.getEntries().get(i);
            float sweep = 360 * entry.getValue() / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(box, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2);
            float labelRadius = radius * (1 + holeRadius / 100) / 2;
            String value = usePercentValues ? Math.round(100 * entry.getValue() / total) + " %" : String.valueOf(entry.getValue());
            paint.setColor(Color.BLACK);
            canvas.drawText(entry.getLabel() + " " + value, cx + labelRadius * (float) Math.cos(middle),
                    cy + labelRadius * (float) Math.sin(middle), paint);
            start += sweep;
        }
        paint.setColor(Color.argb(100, 255, 255, 255));
        canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * holeRadius / 100, paint);
        if (description != null) {
            // The description is drawn at the bottom left here; MPAndroidChart puts it at the
            // bottom right by default.
            paint.setColor(Color.DKGRAY);
            canvas.drawText(description.getText(), 0, getHeight() - paint.getTextSize(), paint);
        }
    }
}
