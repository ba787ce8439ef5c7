/*
 * Creates one Retrofit client for the mock API when the singleton instance is created, and exposes
 * calls on it that return RxJava Observables. Responses are parsed with Gson, which reads booleans
 * sent as ints and uses a custom deserializer for dates. Requests go through OAuthNetworkAdapter's
 * shared HTTP client. Every method forwards to the generated interface, which init assigns before
 * any method can be called.
 */
package de.gallenor.veed.api_clients

import com.google.gson.GsonBuilder
import de.gallenor.veed.entities.company.Industry
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.helper.gson.BooleanAsIntAdapter
import de.gallenor.veed.entities.helper.gson.DateDeserializer
import de.gallenor.veed.entities.newsfeed.DashboardFeed
import de.gallenor.veed.entities.newsfeed.UserFeed
import de.gallenor.veed.entities.search.CareerSearchFilter
import de.gallenor.veed.entities.search.CompanySearchResult
import de.gallenor.veed.network.StudydriveMockApiInterfaceK
import de.gallenor.veed.network.adapter.OAuthNetworkAdapter
import io.reactivex.Observable
import java.util.ArrayList
import java.util.Date
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiClientMockK private constructor() {

  private var apiInterface: StudydriveMockApiInterfaceK?
  private var apiBaseUrl = "https://mock-api.example/"

  init {
    // Registers the adapter for both the primitive and the boxed Boolean type, so fields declared
    // either way are decoded through it.
    val gson = GsonBuilder()
      .registerTypeAdapter(Boolean::class.java, BooleanAsIntAdapter())
      .registerTypeAdapter(Boolean::class.javaObjectType, BooleanAsIntAdapter())
      .registerTypeAdapter(Date::class.java, DateDeserializer())
      .create()

    // The base URL is read only at this point. Changing apiBaseUrl after construction has no
    // effect on requests.
    apiInterface = Retrofit.Builder()
      .baseUrl(apiBaseUrl)
      .client(OAuthNetworkAdapter.httpClient)
      .addConverterFactory(GsonConverterFactory.create(gson))
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .build()
      .create(StudydriveMockApiInterfaceK::class.java)
  }

  fun getIndustries(): Observable<ArrayList<Industry>> {
    return apiInterface!!.getIndustries()
  }

  fun getCompanySearchResult(page: Int, searchQuery: String?, careerSearchFilter: CareerSearchFilter): Observable<CompanySearchResult> {
    return apiInterface!!.getCompanySearchResult(page)
  }


  fun getSuggestedCourses(): Observable<List<Course>> {
    return apiInterface!!.getSuggestedCourses()
  }

  fun getDashboard(): Observable<DashboardFeed> {
    return apiInterface!!.getDashboard()
  }

  fun getTopContributors(): Observable<UserFeed> {
    return apiInterface!!.getTopContributors()
  }

  companion object {
    /**
     * Built eagerly when the companion object is first initialized, so every caller shares the
     * same client.
     */
    val instance: ApiClientMockK = ApiClientMockK()

  }
}
