/*
 * Builds tracking events for a data-lake endpoint and returns them as Retrofit calls that have not
 * run yet. A single instance, created eagerly, sets up Retrofit once with a lenient Gson converter
 * and the HTTP client from NetworkAdapterDataLakeJava. Each track method stamps the current UTC
 * time and reads the self user's id and role from AppDataHolder. It wraps these with its own
 * fields and an event name in a TrackingLake and passes that to the same API interface method.
 */
package de.gallenor.veed.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.gallenor.veed.entities.data_lake.TrackingLake;
import de.gallenor.veed.entities.data_lake.TrackingLakeData;
import de.gallenor.veed.network.NetworkAdapterDataLakeJava;
import de.gallenor.veed.network.StudydriveDataLakeApiInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientDataLakeJava
{
    private static final ApiClientDataLakeJava ourInstance = new ApiClientDataLakeJava();
    /**
     * Read once, when the singleton is built at class load. Field initializers run before the
     * constructor body, so the base URL is already set when Retrofit reads it. Changing the system
     * property after that has no effect.
     */
    private String apiBaseUrl = System.getProperty("veed.tracking.baseUrl", "https://lake.datalake.example/");
    private StudydriveDataLakeApiInterface apiInterface;

    public static ApiClientDataLakeJava getInstance() {
        return ourInstance;
    }

    private ApiClientDataLakeJava()
    {
        // setLenient lets the converter accept JSON that strict parsing would reject.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiBaseUrl)
                .client(NetworkAdapterDataLakeJava.getInstance().getHttpClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        apiInterface = retrofit.create(StudydriveDataLakeApiInterface.class);
    }

    public Call<Void> trackCareerLink(String careerItemUUID, String careerItemName)
    {
        // The quoted '000Z' is literal text, so three zeros and a Z follow the milliseconds. That
        // gives nine fractional digits, of which the last three are always zero. A new formatter
        // is built on every call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'000Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateString = format.format(Calendar.getInstance().getTime());
        // The self user must already be loaded, because getSelfUser() is dereferenced here without
        // a null check.
        TrackingLakeData trackingLakeData = new TrackingLakeData(AppDataHolder.getInstance().getSelfUser().getUserId(), AppDataHolder.getInstance().getSelfUser().getRoleId(), careerItemUUID, careerItemName);
        TrackingLake trackingLake = new TrackingLake(dateString, "CareerClick", trackingLakeData);
        // The returned Call sends nothing until the caller executes or enqueues it.
        return apiInterface.trackingDataLake(trackingLake);
    }

    public Call<Void> trackGroupImpression(int groupId)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'000Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateString = format.format(Calendar.getInstance().getTime());
        // Uses the same timestamp and user fields as trackCareerLink, but this TrackingLakeData
        // constructor takes the group id first, and the event name differs.
        TrackingLakeData trackingLakeData = new TrackingLakeData(groupId, AppDataHolder.getInstance().getSelfUser().getUserId(), AppDataHolder.getInstance().getSelfUser().getRoleId());
        TrackingLake trackingLake = new TrackingLake(dateString, "GroupPageImpression", trackingLakeData);
        return apiInterface.trackingDataLake(trackingLake);
    }

}
