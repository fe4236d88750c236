/*
 * Animates a progress bar and its numeric label from one value to another and opens the Task
 * screen when the end value is reached.
 */
package Fragment_driver;

import android.content.Context;
import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressAnimation extends Animation {

    private Context context;
    private ProgressBar  progressBar;
    private TextView textView;
    private float from;
    private float to;


    public ProgressAnimation(Context context,TextView textView,ProgressBar progressBar,float from,float to){
        this.context=context;
        this.textView=textView;
        this.progressBar=progressBar;
        this.from=from;
        this.to=to;


    }


    @Override
    protected void applyTransformation(float interpolatedTime,Transformation t){
        super.applyTransformation(interpolatedTime,t);
        // Linear interpolation: with from 0 and to 100, interpolatedTime 0.25 gives 25, shown
        // truncated to an int.
        float value=from+(to-from)*interpolatedTime;
        progressBar.setProgress((int) value);
        textView.setText(String.valueOf((int) value));
        // Exact float match, which normally happens at interpolatedTime 1.
        if(value==to){

            Intent intent = new Intent(context, Task.class);
            context.startActivity(intent);
        }
    }

}
