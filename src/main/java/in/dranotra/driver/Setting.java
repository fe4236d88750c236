/*
 * Lets the user pick the app language from a three-item dialog, saves the choice under "My_Lang"
 * in the private "Settings" preferences, and applies it to the resources. onCreate reapplies any
 * saved language through loadLocale before it inflates the layout. A pick calls setLocale and then
 * recreate, so the activity rebuilds with the new configuration.
 */
package in.dranotra.driver;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class Setting extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, or the layout's strings would be resolved in the
        // old locale.
        loadLocale();
        setContentView(R.layout.activity_setting);
        TextView changelanguage = findViewById(R.id.changelanguage);
        changelanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showchangeLanguageDialog();
            }
        });
    }

    private void showchangeLanguageDialog() {
        final String[] listItems = {"اردو", "English","বাংলা"};
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle("Choose Language.....");
        // With -1 no item starts checked. which is an index into listItems, so 0, 1 and 2 map to
        // the codes ur, en and bn below.
        mBuilder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    //code when user select urdu
                    setLocale("ur");
                    recreate();
                } else if (which == 1) {
                    //code when user select english
                    setLocale("en");
                    recreate();
                }
                else if(which==2){
                    setLocale("bn");
                    recreate();
                }
                else {
                    Toast.makeText(Setting.this, "Not found!!!", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        AlertDialog mDialog = mBuilder.create();
        mDialog.show();
    }

    private void setLocale(String lang) {
        Locale locale=new Locale(lang);
        // Sets both the JVM default locale and the base context's resource configuration, so code
        // that reads either source sees the same language.
        Locale.setDefault(locale);
        Configuration configuration=new Configuration();
        configuration.locale=locale;
        getBaseContext().getResources().updateConfiguration(configuration,getBaseContext().getResources().getDisplayMetrics() );

        // Stores the code so that loadLocale can apply it again on the next create; apply writes
        // in the background.
        SharedPreferences.Editor editor=getSharedPreferences("Settings",MODE_PRIVATE).edit();
        editor.putString("My_Lang",lang);
        editor.apply();
    }
    //load language saved in shared prefrences
    public void loadLocale() {
        SharedPreferences prefs=getSharedPreferences("Settings", MODE_PRIVATE);
        String language=prefs.getString("My_Lang","");
        // An empty string means no language has been chosen yet, so the system locale stays in
        // effect.
        if(!language.isEmpty()){
            setLocale(language);
        }
    }
}
