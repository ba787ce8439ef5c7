/*
 * Builds one Retrofit client when the class is first loaded and exposes its endpoints as RxJava
 * Observables. The private constructor sets up Gson with custom boolean and date adapters and
 * plugs it into Retrofit with the shared OAuth HTTP client and an RxJava 2 call adapter. It then
 * creates the endpoint proxy that every getter delegates to.
 */
package de.gallenor.veed.api_clients;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.gallenor.veed.entities.company.Industry;
import de.gallenor.veed.entities.helper.gson.BooleanAsIntAdapter;
import de.gallenor.veed.entities.helper.gson.DateDeserializer;
import de.gallenor.veed.entities.search.CareerSearchFilter;
import de.gallenor.veed.entities.search.CompanySearchResult;
import de.gallenor.veed.entities.search.JobsSearchResult;
import de.gallenor.veed.network.StudydriveMockApiInterface;
import de.gallenor.veed.network.adapter.OAuthNetworkAdapter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientMock {

	public static ApiClientMock getInstance()
	{
		return ourInstance;
	}
	
	/**
	 * Created eagerly during class initialization, so every caller of getInstance shares this
	 * single client; an exception in the constructor surfaces as ExceptionInInitializerError.
	 */
	private static final ApiClientMock ourInstance = new ApiClientMock();

	/**
	 * Retrofit requires the base URL to end in a slash so that relative endpoint paths resolve
	 * beneath it.
	 */
	private String apiBaseUrl = "https://mock-api.example/";
	
	private StudydriveMockApiInterface apiInterface;

	private ApiClientMock() 
	{
		// The same adapter is registered for the boxed and the primitive boolean, because Gson
		// matches registered types exactly.
		Gson gson = new GsonBuilder()
						.registerTypeAdapter(Boolean.class, new BooleanAsIntAdapter())
						.registerTypeAdapter(boolean.class, new BooleanAsIntAdapter())
						.registerTypeAdapter(Date.class, new DateDeserializer())
						.create();
	
		// The RxJava 2 call adapter lets interface methods return Observables, and each request
		// runs only when it is subscribed.
		Retrofit apiRetrofit = new Retrofit.Builder()
				.baseUrl(apiBaseUrl)
				.client(OAuthNetworkAdapter.INSTANCE.getHttpClient())
				.addConverterFactory(GsonConverterFactory.create(gson))
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build();
		apiInterface = apiRetrofit.create(StudydriveMockApiInterface.class);
	}

	public Observable<ArrayList<Industry>> getIndustries(){
		return this.apiInterface.getIndustries();
	}

	public Observable<CompanySearchResult> getCompanySearchResult(int page, String searchQuery, CareerSearchFilter searchFilter){
		return this.apiInterface.getCompanySearchResult(page);
	}

	public Observable<JobsSearchResult> getJobSearchResult(int page, String searchQuery, CareerSearchFilter searchFilter){
		return this.apiInterface.getJobSearchResult(page);
	}
}
