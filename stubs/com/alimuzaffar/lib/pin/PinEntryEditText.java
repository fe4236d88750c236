// Stand-in for the pin-entry library's PinEntryEditText (an AAR): a plain EditText.
package com.alimuzaffar.lib.pin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class PinEntryEditText extends EditText {
    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
