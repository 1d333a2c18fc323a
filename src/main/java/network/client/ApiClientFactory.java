package network.client;

import com.mobile.tgc.Classes.AppConstants;

import h.x;

import java.util.concurrent.TimeUnit;

import l.m;

public class ApiClientFactory {

    private static m client;

    /**
     * The Retrofit instance is created on the first call only. Later calls return it unchanged,
     * whatever AppConstants.baseUrl holds then.
     */
    public static m getClient() {

        x.b_2 builder = new x.b_2();

        builder.c(40, TimeUnit.SECONDS);
        builder.e(20, TimeUnit.SECONDS);
        builder.d(30, TimeUnit.SECONDS);

        x httpClient = builder.a();


        if (client == null) {
            client = new m.b_2()
                    .b(AppConstants.baseUrl)
                    .f(httpClient)
                    .a(l.p.a.a_2.d())
                    .d();
        }
        return client;
    }
}
