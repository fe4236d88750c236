/*
 * Builds a custom Toast from the toast_anim layout. The drawable becomes the root background, the
 * raw resource is decoded into a bitmap for the image, and the text fills the message view.
 * Callers still have to call show on the returned toast.
 */
package in.dranotra.driver;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast whose message sits on the given drawable, beside the image of the given raw resource.
 */
public class ToastAnim {

    public static Toast makeText(Context context, CharSequence text, int duration, int rawRes, int drawableRes) {
        // Inflated with no parent because Toast.setView takes the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_anim, null);
        view.findViewById(R.id.toast_root).setBackgroundResource(drawableRes);
        ImageView image = view.findViewById(R.id.toast_image);
        image.setImageBitmap(BitmapFactory.decodeStream(context.getResources().openRawResource(rawRes)));
        TextView message = view.findViewById(R.id.toast_text);
        message.setText(text);
        Toast toast = new Toast(context);
        // The caller's duration, such as Toast.LENGTH_LONG, is passed through unchanged.
        toast.setDuration(duration);
        toast.setView(view);
        return toast;
    }
}
