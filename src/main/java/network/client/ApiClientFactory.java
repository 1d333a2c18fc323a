/*
 * Provides one shared Retrofit instance that uses the base URL from AppConstants and a Gson
 * converter.
 */
package network.client;

import com.mobile.tgc.Classes.AppConstants;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

public class ApiClientFactory {

    private static Retrofit client;

    public static Retrofit getClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(40, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);

        OkHttpClient httpClient = builder.build();


        // Only the first call builds the Retrofit instance, so the 40-second connect, 20-second
        // write and 30-second read timeouts of that first OkHttp client are the ones used
        // afterwards.
        if (client == null) {
            client = new Retrofit.Builder()
                    .baseUrl(AppConstants.baseUrl)
                    .client(httpClient)
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build();
        }
        return client;
    }
}
