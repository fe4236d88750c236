/*
 * Builds one Retrofit client lazily and hands the same instance to every caller. The client
 * converts replies with Gson and posts its callbacks through the main thread's Handler.
 */
package RetrofitInstance;

import Names_and_codes.Names_and_Codes;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class retrofit_instance {
    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            // Callbacks run on the main thread, where the screens update their views.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(Names_and_Codes.BASE_URL)
                    .callbackExecutor(mainHandler::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // Later calls skip the build and return the client that was built first.
        return retrofit;
    }
}
