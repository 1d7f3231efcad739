/*
 * Declares the location API descriptor that its clients are built against. The descriptor is a
 * static ChainNode that pairs the API name with a client builder and an nx1 key. The constructor
 * passes everything unchanged to ApiClient.
 */
package location.callbacks;

import android.content.Context;

import api.ApiClient;
import api.ApiOptions;
import api.ApiSettings;

import builders.ClientBuilder;

import com.google.android.gms.internal.ads.nx1;

import common.ChainNode;

public final class LocationApiClient extends ApiClient {

    public static final ChainNode API;

    static {
        // Created once, when the class initializes, and shared by every client that uses API.
        nx1 key = new nx1();
        API = new ChainNode("LocationServices.API",
                new ClientBuilder(2), key);
    }


    public LocationApiClient(Context context, ChainNode api, ApiOptions settings, ApiSettings listener) {
        super(context, api, settings, listener);
    }
}
