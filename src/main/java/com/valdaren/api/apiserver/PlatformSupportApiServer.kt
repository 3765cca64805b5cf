/*
 * Declares Retrofit service contracts for the platform-support backend under the platform-support/
 * prefix: verification codes, manager login and name lookup, paged admin lists, sensitive-word
 * checks, hot search words, file uploads, push messages, Excel export and a health check. As in
 * OrderApiServer, the outer interface only groups nested interfaces, and every method returns a
 * cold RxJava 2 Observable of a BaseModel, so a request is sent once per subscription.
 */
package com.valdaren.api.apiserver

import com.valdaren.api.entity.ExcelExportRecord
import com.valdaren.api.entity.ExcelImportRecord
import com.valdaren.api.entity.ExchangeInfo
import com.valdaren.api.entity.ExpressListVO
import com.valdaren.api.entity.HotStopwords
import com.valdaren.api.entity.HotWords
import com.valdaren.api.entity.IndexIconConfigVO
import com.valdaren.api.entity.ListRequest
import com.valdaren.api.entity.ManagerLoginAuthVO
import com.valdaren.api.entity.ManagerLoginVO
import com.valdaren.api.entity.MqInfo
import com.valdaren.api.entity.NoticeCenter
import com.valdaren.api.entity.PageList
import com.valdaren.api.entity.PushMessage
import com.valdaren.api.entity.QueueInfo
import com.valdaren.api.entity.SearchHotWord
import com.valdaren.api.entity.SensitiveWordVO
import com.valdaren.api.entity.UpgradeInfoVO
import com.valdaren.api.entity.UploadResult
import com.valdaren.api.entity.VerifyCode
import com.valdaren.network.http.model.BaseModel

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.QueryMap

/**
 * Keeps generic parameter types such as Map<String, Any> free of wildcards in the Java signatures
 * that Retrofit reflects on.
 */
@JvmSuppressWildcards
interface PlatformSupportApiServer {


    interface VerifyServer {
        /**
         * Both verify calls return BaseModel<Double> with no nullable markers, unlike most calls
         * here; the markers are erased, so nothing at runtime guarantees the value is present.
         */
        @GET("platform-support/[api_version]/pb/verify/action/getCode")
        fun getCode(@QueryMap params: Map<String, Any>):Observable<BaseModel<Double>>

        @POST("platform-support/[api_version]/pb/verify/action/check")
        fun check(@Body codeDTO: VerifyCode):Observable<BaseModel<Double>>
    }
    interface ManagerUsersServer {
        /**
         * login sits under the pb segment and queryNames under pt, within the same manager-users
         * path.
         */
        @POST("platform-support/[api_version]/pb/manager-users/action/login")
        fun login(@Body loginUser:ManagerLoginVO): Observable<BaseModel<ManagerLoginAuthVO?>?>

        /**
         * Posts the id list itself as the body; the result map is keyed by Long, so if the
         * converter reads JSON, whose object keys are strings, that converter must parse them into
         * Long.
         */
        @POST("platform-support/[api_version]/pt/manager-users/action/query-names")
        fun queryNames(@Body userIds: List<Long>): Observable<BaseModel<Map<Long, String>?>?>
    }
    interface QueueInfosServer {
        /**
         * Page elements are QueueInfo with no nullable marker, unlike the other paged lists here.
         */
        @GET("platform-support/[api_version]/pt/queue-infos/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<QueueInfo>?>?>
    }
    interface NoticeCentersServer {
        @GET("platform-support/[api_version]/pb/notice-centers/action/list")
        fun list(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<NoticeCenter?>?>?>
    }
    interface UpgradesServer {
        /**
         * check sends its parameters as a query while indexIcon takes none; both share the
         * upgrades path and the pb segment.
         */
        @GET("platform-support/[api_version]/pb/upgrades/action/check")
        fun check(@QueryMap params: Map<String, Any>): Observable<BaseModel<UpgradeInfoVO?>?>

        @GET("platform-support/[api_version]/pb/upgrades/action/index-icon")
        fun indexIcon(): Observable<BaseModel<IndexIconConfigVO?>?>
    }
    interface SensitiveWordsServer {
        /**
         * match, check and replace post the same SensitiveWordVO body to three paths and differ
         * only in result type: a Set<String?>, a Boolean? and a String?.
         */
        @POST("platform-support/[api_version]/pt/sensitive-words/action/match")
        fun match(@Body sensitiveWordVO: SensitiveWordVO): Observable<BaseModel<Set<String?>?>?>

        @POST("platform-support/[api_version]/pt/sensitive-words/action/check")
        fun check(@Body sensitiveWordVO: SensitiveWordVO): Observable<BaseModel<Boolean?>?>

        @POST("platform-support/[api_version]/pt/sensitive-words/action/replace")
        fun replace(@Body sensitiveWordVO: SensitiveWordVO): Observable<BaseModel<String?>?>
    }
    interface ExcelExportRecordsServer {
        @GET("platform-support/[api_version]/pt/excel-export-records/action/list-admin")
        fun listAdmin(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<ExcelExportRecord?>?>>
    }
    interface SearchHotWordsServer {
        @GET("platform-support/[api_version]/pb/search-hot-words/action/list")
        fun list(): Observable<BaseModel<List<SearchHotWord?>?>?>

        /**
         * click is a GET, so every subscription sends it again, including on retry.
         */
        @GET("platform-support/[api_version]/pb/search-hot-words/action/click")
        fun click(@QueryMap params: Map<String, Any>): Observable<BaseModel<Boolean?>?>
    }
    interface UploadsServer {
        @Multipart
        @POST("platform-support/[api_version]/pt/uploads/action/upload-audio")
        fun uploadAudio(@Part file: MultipartBody.Part): Observable<BaseModel<UploadResult?>?>

        @Multipart
        @POST("platform-support/[api_version]/pt/uploads/action/upload-image")
        fun uploadImage(@Part file: MultipartBody.Part): Observable<BaseModel<UploadResult?>?>

        @Multipart
        @POST("platform-support/[api_version]/pt/uploads/action/upload-pdf")
        fun uploadPdf(@Part file: MultipartBody.Part): Observable<BaseModel<UploadResult?>?>

        @Multipart
        @POST("platform-support/[api_version]/pt/uploads/action/upload-video")
        fun uploadVideo(@Part file: MultipartBody.Part): Observable<BaseModel<UploadResult?>?>

        @Multipart
        @POST("platform-support/[api_version]/pt/uploads/action/upload-file")
        fun uploadFile(@Part file: MultipartBody.Part): Observable<BaseModel<UploadResult?>?>
    }
    interface PushMessagesServer {
        @GET("platform-support/[api_version]/pt/push-messages/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<PushMessage?>?>>

        /**
         * Sent as PUT with a ListRequest<String> body, returning a Double? rather than the
         * Boolean? of most write calls.
         */
        @PUT("platform-support/[api_version]/pt/push-messages/action/batch-delete")
        fun batchDelete(@Body pushRequest: ListRequest<String> ):Observable<BaseModel<Double?>>
    }
    interface ExchangeInfosServer {
        @GET("platform-support/[api_version]/pt/exchange-infos/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<ExchangeInfo?>?>?>
    }
    interface ExcelExportsServer {
        /**
         * record is non-null here, while OrderApiServer.ExcelExportsServer.export takes a nullable
         * one for its own order/ path.
         */
        @POST("platform-support/[api_version]/pt/excel-exports/action/export")
        fun export(@Body record: ExcelExportRecord): Observable<BaseModel<Boolean?>>
    }
    interface HotWordssServer {
        /**
         * Like the other paged lists here, listPage puts paging and filters only in params; the
         * keys are not fixed by the signature.
         */
        @GET("platform-support/[api_version]/pt/hot-wordss/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<HotWords?>?>?>
    }
    interface MqInfosServer {
        @GET("platform-support/[api_version]/pt/mq-infos/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<MqInfo?>?>?>
    }
    interface ExcelImportRecordsServer {
        /**
         * Same PageList shape as ExcelExportRecordsServer.listAdmin above, but for
         * ExcelImportRecord.
         */
        @GET("platform-support/[api_version]/pt/excel-import-records/action/list-admin")
        fun listAdmin(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<ExcelImportRecord?>?>>
    }
    interface SupportExpressServer {
        /**
         * Returns the same List<ExpressListVO?> type as
         * OrderApiServer.OrderExpressServer.listAdmin, but from the platform-support prefix and a
         * pt path.
         */
        @GET("platform-support/[api_version]/pt/support-express/action/list-admin")
        fun listAdmin(): Observable<BaseModel<List<ExpressListVO?>?>>
    }
    interface HotStopwordssServer {
        @GET("platform-support/[api_version]/pt/hot-stopwordss/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<HotStopwords?>?>>
    }
    interface HealthsServer {
        /**
         * Same action path as OrderApiServer.HealthsServer.check, under the platform-support
         * prefix; it sends no parameters.
         */
        @GET("platform-support/[api_version]/pb/healths/action/check")
        fun check(): Observable<BaseModel<Boolean?>>
    }
}
