/*
 * Builds a second Retrofit client for file uploads and API info, on the upload network adapter,
 * with the same Gson setup and base URL property as the seed client. uploadFile wraps the file in
 * a progress-reporting request body and hands it to the interface together with the presigned URL,
 * length, MIME type and MD5. Both methods return unsubscribed Observables, so the caller picks the
 * threads and starts the requests.
 */
package de.gallenor.veed.api_clients

import com.google.gson.GsonBuilder

import de.gallenor.veed.entities.ApiInfo
import de.gallenor.veed.entities.helper.gson.BooleanAsIntAdapter
import de.gallenor.veed.entities.helper.gson.DateDeserializer
import de.gallenor.veed.entities.upload.PresignedUrlData
import de.gallenor.veed.network.ProgressRequestBodyDocumentUpload
import de.gallenor.veed.network.StudydriveApiInterfaceK
import de.gallenor.veed.network.adapter.UploadNetworkAdapter

import io.reactivex.Observable

import java.io.File
import java.util.Date

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiClientUpload {
    private val apiInterface: StudydriveApiInterfaceK
    val apiBaseUrl = System.getProperty("veed.api.baseUrl", "https://gateway.app-backend.example/")

    init {
        val gson = GsonBuilder()
            .registerTypeAdapter(Boolean::class.java, BooleanAsIntAdapter())
            .registerTypeAdapter(Boolean::class.java, BooleanAsIntAdapter())
            .registerTypeAdapter(Date::class.java, DateDeserializer())
            .create()

        val retrofit = Retrofit.Builder()
            .baseUrl(apiBaseUrl)
            .client(UploadNetworkAdapter.httpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        apiInterface = retrofit.create(StudydriveApiInterfaceK::class.java)
    }

    fun uploadFile(
        file: File,
        fileSize: Long,
        md5: String,
        presignedUrl: PresignedUrlData.PresignedUrl,
        generatedId: String,
        mimeType: String,
        uploadProgressCallBack: ProgressRequestBodyDocumentUpload.UploadCallbacks
    ): Observable<Any> {
        // The body reports upload progress through uploadProgressCallBack and is given the
        // caller's fileSize and generatedId.
        val fileBody = ProgressRequestBodyDocumentUpload(file, fileSize, generatedId, mimeType, uploadProgressCallBack)

        // The length argument comes from file.length() on disk, not from the fileSize parameter.
        return apiInterface.uploadFile(presignedUrl.url, file.length(), mimeType, md5, fileBody)
    }

    fun getApiInfo(): Observable<ApiInfo> {
        return apiInterface.getApiInfo()
    }
}
