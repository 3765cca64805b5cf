/*
 * Declares Retrofit HTTP contracts for the platform-user service, grouped into nested interfaces
 * by resource, with one method per endpoint. Retrofit builds each implementation from the
 * annotations: @GET, @POST or @PUT picks the verb, @Body is serialized by the configured
 * converter, and @QueryMap entries become query parameters. Every method returns an RxJava
 * Observable of BaseModel wrapping the typed payload, so nothing is sent until a caller
 * subscribes, and each new subscription sends the request again. Paths hold the [api_version] text
 * verbatim and no annotation here replaces it. The interfaces keep no state.
 */
package com.valdaren.api.apiserver

import com.valdaren.api.entity.AuthTokenVO
import com.valdaren.api.entity.BindBankCardApplyDTO
import com.valdaren.api.entity.BindBankCardApplyOutVO
import com.valdaren.api.entity.BindBankCardConfirmDTO
import com.valdaren.api.entity.BindPhoneDTO
import com.valdaren.api.entity.BindPushVO
import com.valdaren.api.entity.CheckLoginMiniProgramDTO
import com.valdaren.api.entity.EditPasswordDTO
import com.valdaren.api.entity.LoginVO
import com.valdaren.api.entity.LogoutDTO
import com.valdaren.api.entity.MyDistributionOwnerVO
import com.valdaren.api.entity.NetProtocolContractDTO
import com.valdaren.api.entity.NetProtocolContractVO
import com.valdaren.api.entity.PageList
import com.valdaren.api.entity.PhoneVerifyDTO
import com.valdaren.api.entity.ReceiveRewardVO
import com.valdaren.api.entity.RegisterDTO
import com.valdaren.api.entity.ResetPasswordDTO
import com.valdaren.api.entity.ThirdLoginVO
import com.valdaren.api.entity.UpdateUserDTO
import com.valdaren.api.entity.UserBaseInfoAggregationVO
import com.valdaren.api.entity.UserBaseInfoVO
import com.valdaren.api.entity.UserIncomingStatusAndInfoVO
import com.valdaren.api.entity.UserSimpleVO
import com.valdaren.api.entity.UserWithdrawInfoVO
import com.valdaren.api.entity.VerifiedDTO
import com.valdaren.api.entity.VerifyCodeLoginDTO
import com.valdaren.api.entity.WxJsapiSignature
import com.valdaren.network.http.model.BaseModel

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface PlatformUserApiServer {

   /**
    * The only input is the query map, so it must carry every parameter the server expects; by
    * default Retrofit turns each value into text with toString.
    */
   interface WxMpsServer {


       /**
        * 签名
        */
       @GET("platform-user/[api_version]/pb/wx-mps/action/jsapi-signature")
       fun jsapiSignature(@QueryMap params: Map<String, Any>): Observable<BaseModel<WxJsapiSignature>>
   }

   /**
    * app2CheckLoginMiniprogram and thirdUserBindingPhone both yield ThirdLoginVO, so one handler
    * can treat either result. The two web auth callbacks are plain GETs carrying only query
    * parameters and report a Boolean inside BaseModel. unReceiveReward takes no arguments, so
    * nothing in its call selects a user.
    */
   interface UserThirdLoginsServer {


       /**
        * 校验第三方登录
        */
       @POST("platform-user/[api_version]/pb/user-third-logins/action/app2CheckLoginMiniprogram")
       fun app2CheckLoginMiniprogram(@Body checkLoginMiniProgramDTO: CheckLoginMiniProgramDTO): Observable<BaseModel<ThirdLoginVO>>


       /**
        * 绑定手机号
        */
       @POST("platform-user/[api_version]/pt/user-third-logins/action/thirdUserBindingPhone")
       fun thirdUserBindingPhone(@Body phoneVerifyDTO: PhoneVerifyDTO): Observable<BaseModel<ThirdLoginVO>>


       /**
        * 返回当前用户可领取奖励信息
        */
       @GET("platform-user/[api_version]/pt/user-third-logins/action/unReceiveReward")
       fun unReceiveReward(): Observable<BaseModel<ReceiveRewardVO>>


       /**
        * 微信认证授权回调
        */
       @GET("platform-user/[api_version]/pb/user-third-logins/action/wxWebAuthCallback")
       fun wxWebAuthCallback(@QueryMap params: Map<String, Any>): Observable<BaseModel<Boolean>>


       /**
        * 支付宝认证授权回调
        */
       @GET("platform-user/[api_version]/pb/user-third-logins/action/zfbWebAuthCallback")
       fun zfbWebAuthCallback(@QueryMap params: Map<String, Any>): Observable<BaseModel<Boolean>>
   }

   /**
    * Takes no input; like every method here, a network failure or non-2xx response arrives as
    * onError on the Observable, not as a false value.
    */
   interface HealthsServer {


       /**
        * 健康检查
        */
       @GET("platform-user/[api_version]/pb/healths/action/check")
       fun check(): Observable<BaseModel<Boolean>>
   }

   /**
    * The info lookups take no parameters, while getUserSimpleVOByInviteCode and
    * myDistributionOwners take a query map. myDistributionOwners is the only paged call, wrapping
    * results in PageList, so any paging values go into its map. updateForApp is a PUT, and
    * changing the verb changes how the server routes it.
    */
   interface UserBaseInfosServer {


       /**
        * 设置极光推送方关联
        */
       @POST("platform-user/[api_version]/pt/user-base-infos/action/bindJpushId")
       fun bindJpushId(@Body bindPushVO: BindPushVO): Observable<BaseModel<Boolean>>


       /**
        * 获取用户基础信息
        */
       @GET("platform-user/[api_version]/pt/user-base-infos/action/getUserBaseInfoForApp")
       fun getUserBaseInfoForApp(): Observable<BaseModel<UserBaseInfoVO>>


       /**
        * 根据邀请码获取用户信息
        */
       @GET("platform-user/[api_version]/pb/user-base-infos/action/getUserSimpleVOByInviteCode")
       fun getUserSimpleVOByInviteCode(@QueryMap params: Map<String, Any>): Observable<BaseModel<UserSimpleVO>>


       /**
        * 我的邀请列表
        */
       @GET("platform-user/[api_version]/pt/user-base-infos/action/myDistributionOwners")
       fun myDistributionOwners(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<MyDistributionOwnerVO>>>


       /**
        * 查询用户基础信息聚合数据
        */
       @GET("platform-user/[api_version]/pt/user-base-infos/action/queryUserBaseInfoAggregationVO")
       fun queryUserBaseInfoAggregationVO(): Observable<BaseModel<UserBaseInfoAggregationVO>>


       /**
        * 修改用户资料
        */
       @PUT("platform-user/[api_version]/pt/user-base-infos/action/updateForApp")
       fun updateForApp(@Body updateUserDTO: UpdateUserDTO): Observable<BaseModel<Boolean>>
   }

   /**
    * loginByVerifyCode and registerOrLoginByPhone both return LoginVO, so one login handler can
    * serve both. setPayPassword is a PUT while resetPayPassword is a POST, and each verb must stay
    * as declared. getPayPwdFlag delivers its flag as a Double, not a Boolean, so callers compare a
    * number.
    */
   interface UserAccountsServer {


       /**
        * 根据当前用户,判断是否存在支付密码
        */
       @GET("platform-user/[api_version]/pt/user-accounts/action/getPayPwdFlag")
       fun getPayPwdFlag(): Observable<BaseModel<Double>>


       /**
        * 验证码登录
        */
       @POST("platform-user/[api_version]/pb/user-accounts/action/loginByVerifyCode")
       fun loginByVerifyCode(@Body verifyCodeLoginDTO: VerifyCodeLoginDTO): Observable<BaseModel<LoginVO>>


       /**
        * 退出登录
        */
       @POST("platform-user/[api_version]/pt/user-accounts/action/logout")
       fun logout(@Body logoutDTO: LogoutDTO): Observable<BaseModel<Boolean>>


       /**
        * 使用手机号注册或登录
        */
       @POST("platform-user/[api_version]/pb/user-accounts/action/registerOrLoginByPhone")
       fun registerOrLoginByPhone(@Body registerDTO: RegisterDTO): Observable<BaseModel<LoginVO>>


       /**
        * 重置支付密码
        */
       @POST("platform-user/[api_version]/pt/user-accounts/action/resetPayPassword")
       fun resetPayPassword(@Body resetPasswordDTO: ResetPasswordDTO): Observable<BaseModel<Boolean>>


       /**
        * 设置支付密码
        */
       @PUT("platform-user/[api_version]/pt/user-accounts/action/setPayPassword")
       fun setPayPassword(@Body editPasswordDTO: EditPasswordDTO): Observable<BaseModel<Boolean>>
   }

   /**
    * The path segment getUserIncomingStautsAndInfoVOByUserId is matched by the server exactly as
    * written, so its spelling must not be altered.
    */
   interface UserIncomingProcessServer {


       /**
        * 根据当前登录用户ID查询用户开户状态以及客户信息
        */
       @GET("platform-user/[api_version]/pt/user-incoming-process/action/getUserIncomingStautsAndInfoVOByUserId")
       fun getUserIncomingStautsAndInfoVOByUserId(): Observable<BaseModel<UserIncomingStatusAndInfoVO>>
   }

   /**
    * refreshToken posts an AuthTokenVO and gets an AuthTokenVO back; both fields are nullable, so
    * a caller must check the returned token before using it.
    */
   interface AuthServer {


       /**
        * 刷新Token
        */
       @POST("platform-user/[api_version]/pb/auth/action/refreshToken")
       fun refreshToken(@Body authTokenVO: AuthTokenVO): Observable<BaseModel<AuthTokenVO>>
   }

   /**
    * Card binding uses two POSTs: bindBankCardApply returns BindBankCardApplyOutVO, while
    * bindBankCardConfirm takes its own DTO and reports only a Boolean. getUserWithdrawInfos
    * returns a plain List, not a PageList, so all entries arrive in one response.
    */
   interface UserWithdrawInfosServer {


       /**
        * 绑定银行卡申请
        */
       @POST("platform-user/[api_version]/pt/user-withdraw-infos/action/bindBankCardApply")
       fun bindBankCardApply(@Body bindBankCardApplyDTO: BindBankCardApplyDTO): Observable<BaseModel<BindBankCardApplyOutVO>>


       /**
        * 绑定银行卡确认
        */
       @POST("platform-user/[api_version]/pt/user-withdraw-infos/action/bindBankCardConfirm")
       fun bindBankCardConfirm(@Body bindBankCardConfirmDTO: BindBankCardConfirmDTO): Observable<BaseModel<Boolean>>


       /**
        * 查询用户下收款列表
        */
       @GET("platform-user/[api_version]/pt/user-withdraw-infos/action/getUserWithdrawInfos")
       fun getUserWithdrawInfos(): Observable<BaseModel<List<UserWithdrawInfoVO>>>


       /**
        * 绑定手机号--获取短信验证码
        */
       @POST("platform-user/[api_version]/pt/user-withdraw-infos/action/getVerifyCode")
       fun getVerifyCode(@Body bindPhoneDTO: BindPhoneDTO): Observable<BaseModel<Boolean>>


       /**
        * 网络协议合同查询接口
        */
       @POST("platform-user/[api_version]/pt/user-withdraw-infos/action/isNetProtocolContract")
       fun isNetProtocolContract(@Body netProtocolContractDTO: NetProtocolContractDTO): Observable<BaseModel<NetProtocolContractVO>>


       /**
        * 用户实名认证
        */
       @POST("platform-user/[api_version]/pt/user-withdraw-infos/action/userVerified")
       fun userVerified(@Body verifiedDTO: VerifiedDTO): Observable<BaseModel<Boolean>>
   }

}
