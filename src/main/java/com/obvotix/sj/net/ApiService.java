package com.obvotix.sj.net;

import com.example.bean.ProvinceBean;
import com.example.bean.WorkerCategoryBean;
import com.example.lib_net.BaseResponse;
import com.obvotix.sj.main.common.bean.UploadPicBean;
import com.obvotix.sj.main.craft.bean.CraftWorkerBean;
import com.obvotix.sj.main.craft.bean.CraftsmanCardInfoBean;
import com.obvotix.sj.main.craft.bean.MineInformationBean;
import com.obvotix.sj.main.craft.bean.ProjectExperienceBean;
import com.obvotix.sj.main.craft.bean.ProjectExperienceDetailBean;
import com.obvotix.sj.main.craft.bean.RankRuleBean;
import com.obvotix.sj.main.craft.bean.RankUserBean;
import com.obvotix.sj.main.craft.bean.WorkerClassifyBean;
import com.obvotix.sj.main.expense.bean.MyWalletBean;
import com.obvotix.sj.main.expense.bean.RechargeBean;
import com.obvotix.sj.main.expense.bean.RecordModel1;
import com.obvotix.sj.main.expense.bean.RecordModel2;
import com.obvotix.sj.main.expense.bean.WithdrawBean;
import com.obvotix.sj.main.expense.bean.WxPayInfoBean;
import com.obvotix.sj.main.homepage.bean.AvoidFraudBean;
import com.obvotix.sj.main.homepage.bean.HomeClassifyBean;
import com.obvotix.sj.main.homepage.bean.HomeDynamicBean;
import com.obvotix.sj.main.homepage.bean.HomeInviteBean;
import com.obvotix.sj.main.homepage.bean.HomeInviteDetailBean;
import com.obvotix.sj.main.homepage.bean.HotCityBean;
import com.obvotix.sj.main.homepage.bean.InviteListDetailBean;
import com.obvotix.sj.main.homepage.bean.ReportReasonBean;
import com.obvotix.sj.main.homepage.bean.SignBean;
import com.obvotix.sj.main.login.bean.UserInfoBean;
import com.obvotix.sj.main.message.bean.MessageBean;
import com.obvotix.sj.main.message.bean.MessageDetailBean;
import com.obvotix.sj.main.mine.bean.AppVersionBean;
import com.obvotix.sj.main.mine.bean.CardFinishBean;
import com.obvotix.sj.main.mine.bean.CertificateStatusBean;
import com.obvotix.sj.main.mine.bean.CollectBean;
import com.obvotix.sj.main.mine.bean.CommentListBean;
import com.obvotix.sj.main.mine.bean.CommentSendBean;
import com.obvotix.sj.main.mine.bean.CommunityBean;
import com.obvotix.sj.main.mine.bean.EarnCraftsStatusBean;
import com.obvotix.sj.main.mine.bean.FeedbackTypeBean;
import com.obvotix.sj.main.mine.bean.InviteFriendResponse;
import com.obvotix.sj.main.mine.bean.InviteInformationBean;
import com.obvotix.sj.main.mine.bean.StatisticsBean;
import com.obvotix.sj.main.mine.bean.TopCountBean;
import com.obvotix.sj.main.search.bean.SearchDiscoverBean;
import com.obvotix.sj.main.send.bean.CityBean;
import com.obvotix.sj.main.send.bean.MatchInfoBean;
import com.obvotix.sj.main.send.bean.SceneLabelBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * @description: api
 */
public interface ApiService {
    // ----------------------------------------craft----------------------------------------------
    /**
     * 2.工种筛选
     *
     * @param type 查询类型（1为查询一级目录，2为根据父id查询下级目录），不传默认一级目录
     * @return
     */
    @GET("open/queryWorker")
    Observable<BaseResponse<List<WorkerClassifyBean>>> queryWorkerClassify(@Query("type") int type);

    /**
     * 五.热门城市
     *
     * @return
     */
    @POST("open/homePageSearch/getHotCity")
    Observable<BaseResponse<List<HotCityBean>>> getHotCityList();

    /**
     * 六.行业标签
     *
     * @param workerId 工种id
     * @return
     */
    @GET("open/queryLabel")
    Observable<BaseResponse<List<SceneLabelBean>>> querySceneLabel(@Query("workerId") String workerId);


    /**
     * 一  .工匠查询(新)
     *
     * @param pageNum     此页面号(-1为不搜索)
     * @param pageSize    此页面得数量
     * @param searchValue 标签名称或用户名
     * @param workerId    工种id
     * @param cityName    相关地区
     * @param searchType  查询类型： 1：查询工种标签；2：查询昵称；3：查询派单任务吧工匠
     * @param location    用户坐标
     * @return
     */
    @POST("open/cfdata/findCfData")
    Observable<BaseResponse<List<CraftWorkerBean>>> getCraftsmanList(@Query("pageNum") int pageNum,
                                                                     @Query("pageSize") int pageSize,
                                                                     @Query("searchValue") String searchValue,
                                                                     @Query("workerId") String workerId, @Query("cityName") String cityName,
                                                                     @Query("searchType") int searchType, @Query("location") String location);

    /**
     * 一  .工匠查询(新)
     *
     * @param pageNum     此页面号(-1 为全部)
     * @param pageSize    此页面得数量
     * @param searchValue 标签名称
     * @param workerId    工种id
     * @param cityName    相关地区
     * @param searchType  查询类型  0:普通类型 1：当前是抢单中
     * @return
     */
    @POST("open/cfdata/findCfData")
    Observable<BaseResponse<List<CraftWorkerBean>>> getCraftsmanList2(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                      @Query("searchValue") String searchValue, @Query("workerId") String workerId,
                                                                      @Query("cityName") String cityName, @Query("searchType") int searchType
            , @Query("location") String location
    );

    /**
     * 二  .查看工匠信息
     *
     * @param userId 此工匠的用户id
     * @return
     */
    @GET("open/cfdataInfo")
    Observable<BaseResponse<CraftsmanCardInfoBean>> getCraftsmanInfo(@Query("userId") String userId);

    /**
     * 查询我的信息
     *
     * @param userId 用户id
     * @return
     */
    @GET("open/queryMyInformation")
    Observable<BaseResponse<MineInformationBean>> queryMyInformation(@Query("userId") String userId);

    /**
     * 三  .收藏工匠
     *
     * @param userId 被收藏得工匠用户id
     * @return
     */
    @POST("api/collection/cfDataCollection")
    Observable<BaseResponse> collectCraftsman(@Query("userId") String userId);

    /**
     * 四  .收藏列表
     *
     * @param pageNum  此页num
     * @param pageSize 此页大小
     * @param type     1--- 收藏工匠 2--- 收藏邀请消息
     * @return
     */
    @GET("api/collection/query/recruitment")
    Observable<BaseResponse<List<CollectBean>>> loadCollectList(@Query("pageSize") int pageSize, @Query("pageNum") int pageNum,
                                                                @Query("type") int type);

    /**
     * 删除收藏
     *
     * @param collectIdS 收藏id
     * @param type       收藏类型
     * @return
     */
    @DELETE("api/collection/delete/recruitment")
    Observable<BaseResponse> delCollect(@Query("collectIdS") String collectIdS, @Query("type") int type);

    // --------------------------------------------login----------------------------------------
    /**
     * 一 .手机验证码登录
     *
     * @param phone   手机号
     * @param code    验证码
     * @param version 版本号
     * @param os      操作系统（Android）
     * @return
     */
    @POST("/open/login/phone")
    Observable<BaseResponse<UserInfoBean>> login(@Query("code") String code, @Query("os") String os,
                                                 @Query("phone") String phone, @Query("version") String version);

    /**
     * 发送验证码
     *
     * @param phone 手机号
     * @param type  1:验证码登录 2:注册 3:忘记密码 4:管理
     * @return
     */
    @POST("/open/login/send/msg")
    Observable<BaseResponse> sendMsg(@Query("phone") String phone, @Query("type") int type);

    /**
     * 二 .获取最新的用户信息
     *
     * @param loginLocation 登录地址
     * @return
     */
    @POST("/open/refresh/login")
    Observable<BaseResponse<UserInfoBean>> getNewestUserInfo(@Query("loginLocation") String loginLocation);

    /**
     * 三 .手机号密码注册
     *
     * @param phone    手机号
     * @param password 密码
     * @param vcode    验证码
     * @return
     */
    @FormUrlEncoded
    @POST("/open/register")
    Observable<BaseResponse<UserInfoBean>> register(@Field("password") String password, @Query("phone") String phone, @Query("vcode") String vcode);

    /**
     * 四 .绑定微信
     *
     * @param headimgurl 用户头像
     * @param nickname   用户昵称
     * @param openid     微信开放上的唯一标示
     * @param unionid    微信开放上的唯一标示
     * @param sex        性别
     * @return
     */
    @POST("/api/bind/wx")
    Observable<BaseResponse<UserInfoBean>> bindWx(@Query("headimgurl") String headimgurl,
                                                  @Query("nickname") String nickname, @Query("openid") String openid,
                                                  @Query("unionid") String unionid, @Query("sex") int sex);

    /**
     * 五 .修改手机号
     *
     * @param oldCode  旧手机验证码
     * @param newCode  新手机验证码
     * @param newPhone 新手机号
     * @param oldPhone 旧手机号
     * @return
     */
    @POST("/api/userRelatedSet/updatePhone")
    Observable<BaseResponse> modifyPhone(@Query("newCode") String newCode, @Query("newPhone") String newPhone, @Query("oldCode") String oldCode, @Query("oldPhone") String oldPhone);

    /**
     * 六 .绑定手机
     *
     * @param newCode  手机验证码
     * @param newPhone 新手机号
     * @return
     */
    @POST("/api/userRelatedSet/updatePhone")
    Observable<BaseResponse> bindPhone(@Query("newCode") String newCode, @Query("newPhone") String newPhone);

    /**
     * 七 .用户登录
     *
     * @param password 密码
     * @param phone    手机号
     * @return
     */
    @FormUrlEncoded
    @POST("open/login/ap")
    Observable<BaseResponse<UserInfoBean>> loginPwd(@Field("password") String password, @Query("phone") String phone);

    /**
     * 八 .修改密码
     *
     * @param newPassword 新密码
     * @param oldPassword 旧密码
     * @return
     */
    @FormUrlEncoded
    @POST("/api/userRelatedSet/alterPassword")
    Observable<BaseResponse> modifyPwd(@Field("newPassword") String newPassword, @Field("oldPassword") String oldPassword);


    /**
     * 九 .获取用户信息
     *
     * @return
     */
    @POST("/api/userRelatedSet/showUserInformation")
    Observable<BaseResponse<UserInfoBean>> getUserInfo();


    /**
     * 十 .修改/头像
     *
     * @param userPictureUrl
     * @return
     */
    @POST("/api/userRelatedSet/alterHead")
    Observable<BaseResponse> modifyPortrait(@Query("userPictureUrl") String userPictureUrl);

    /**
     * 十一  .设置/修改昵称
     *
     * @param nickName
     * @return
     */
    @POST("api/userRelatedSet/alterNickName")
    Observable<BaseResponse<String>> modifyNick(@Query("nickName") String nickName);

    /**
     * 十二  .忘记密码
     * @param code 验证码
     * @param newPassword 新密码
     * @param phone 手机号
     * @return
     */
    @FormUrlEncoded
    @POST("/open/userRelatedSet/forgetPassword")
    Observable<BaseResponse>forgetPwd(@Query("code")String code,@Field("newPassword")String newPassword,@Query("phone")String phone);
    // ------------------------------------expense---------------------------------------------
    /**
     * 一 .获取顺豆钱包
     *
     * @return
     */
    @GET("api/userWallet/myWallet")
    Observable<BaseResponse<MyWalletBean>> getMyWallet();

    /**
     * 二 .充值
     *
     * @param money 金额
     * @return
     */
    @POST("api/userWallet/recharge")
    Observable<BaseResponse<String>> recharge(@Query("money") int money,@Query("num") int num, @Query("os") String os, @Query("version") String version);

    /**
     * 三 .充值信息
     *
     * @return
     */
    @POST("api/userWallet/rechargePage")
    Observable<BaseResponse<RechargeBean>> rechargeInfo();

    /**
     * 四  .充值记录（余额）
     *
     * @param pageNum 此页面号
     * @param pageSize 此页面得数量 =0 为查询全部
     * @return
     */
    @GET("api/userWallet/payIncomeRecord")
    Observable<BaseResponse<List<RecordModel2>>> getPayIncomeRecord(@Query("pageNum") int pageNum,
                                                                     @Query("pageSize") int pageSize
    );

    /**
     * 五  .红包记录
     *
     * @param pageNum 此页面号
     * @param pageSize 此页面得数量
     * @return
     */
    @GET("api/userWallet/redAccountDrawRecord")
    Observable<BaseResponse<List<RecordModel1>>> getRedpacketRecord(@Query("pageNum") int pageNum,
                                                                    @Query("pageSize") int pageSize
    );

    /**
     * 六  .提现信息
     *
     * @return
     */
    @POST("api/userWallet/withdrawPage")
    Observable<BaseResponse<WithdrawBean>> withdrawInfo();

    /**
     * 七  .提现
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/api/withdrawal")
    Observable<BaseResponse> withdrawal(@Field("payWord") String payWord, @Query("totalFee") int totalFee);

    /**
     * 八  .微信支付参数
     *
     * @param optType 1：入驻费用；2：顺豆费用；3：发招工单；4：预约实名，
     * @param orderNo 充值传的订单号
     * @param payMoney 支付费用
     * @param payType 支付类型（2微信）
     * @return
     */
    @GET("/api/pay/wx")
    Observable<BaseResponse<WxPayInfoBean>> wxPay(@Query("optType") int optType, @Query("orderNo") String orderNo,
                                                  @Query("payMoney") String payMoney, @Query("payType") int payType);

    /**
     * 九 .设置/修改支付密码（忘记密码没有旧密码）
     *
     * @param code
     * @param payPassword
     * @return
     */
    @FormUrlEncoded
    @POST("api/userRelatedSet/payPassword")
    Observable<BaseResponse> setPayPwd(@Query("code") String code, @Field("payPassword") String payPassword);

    // -------------------------------------------project-------------------------------------------
    /**
     * 一 . 作品经历(新)
     *
     * @param userId 用户id
     * @return
     */
    @GET("api/project/queryMyProject")
    Observable<BaseResponse<List<ProjectExperienceBean>>> queryProject(@Query("userId") String userId);

    /**
     * 三  . 添加作品经历
     *
     * @param name   作品/经历名称
     * @param startTime 开始时间（作品，项目，经历时间）
     * @param endTime   结束时间（作品，项目，经历时间）
     * @param details   详细介绍
     * @param projectPictureUrl      作品/项目
     * @param projectArea  项目在区
     * @return
     */
    @POST("api/project/insertProject")
    Observable<BaseResponse> addProject(@Query("name") String name,
                                        @Query("startTime") String startTime,
                                        @Query("endTime") String endTime,
                                        @Query("details") String details,
                                        @Query("projectPictureUrl") String projectPictureUrl,
                                        @Query("projectArea") String projectArea);

    /**
     * 四  . 修改作品经历
     *
     * @param projectId 作品id
     * @param name      作品/经历名称
     * @param startTime    开始时间（作品，项目，经历时间）
     * @param endTime      结束时间（作品，项目，经历时间）
     * @param details      详细介绍
     * @param projectPictureUrl         作品/项目
     * @param projectArea  项目在区
     * @return
     */
    @POST("/api/project/updateProject")
    Observable<BaseResponse> updateProject(@Query("name") String name, @Query("startTime") String startTime,
                                           @Query("endTime") String endTime, @Query("details") String details, @Query("projectPictureUrl") String projectPictureUrl,
                                           @Query("projectArea") String projectArea, @Query("projectId") String projectId);

    /**
     * 五  . 作品详情
     *
     * @param projectId 作品id
     * @return
     */
    @POST("api/project/projectInfo")
    Observable<BaseResponse<ProjectExperienceDetailBean>> getProjectInfo(@Query("projectId") String projectId);

    // --------------------------------------------qualification----------------------------------
    /**
     * 一 .上传资质认证(职业)
     *
     * @param certificatePicture 资质（职业）图片
     * @param userId             用户id
     * @return
     */
    @POST("api/cer/insertCer")
    Observable<BaseResponse> insertCertificateVocational(@Query("certificatePicture") String certificatePicture,
                                                         @Query("userId") String userId);

    /**
     * 二 .上传资质认证(实名)
     *
     * @param certificationName         名字
     * @param certificationNumber       编号
     * @param certificationPictureFrontU 认证前面照片
     * @param certificationPictureVersoU 认证反面照片
     * @param userId            用户id
     * @return
     */
    @POST("api/cer/insertC")
    Observable<BaseResponse> insertCertificateAutonym(@Query("certificationName") String certificationName,
                                                      @Query("certificationNumber") String certificationNumber,
                                                      @Query("certificationPictureFrontU") String certificationPictureFrontU,
                                                      @Query("certificationPictureVersoU") String certificationPictureVersoU,
                                                      @Query("userId") String userId);

    /**
     * 三 .上传资质认证(营业)
     *
     * @param businessLicenseUrl 营业执照图片
     * @param enterpriseName     企业名称
     * @param legalName          法定名字
     * @param registrId     统一编码
     * @param userId             用户id
     * @return
     */
    @POST("api/cer/insertE")
    Observable<BaseResponse> insertCertificateCompany(@Query("businessLicenseUrl") String businessLicenseUrl,
                                                      @Query("enterpriseName") String enterpriseName,
                                                      @Query("legalName") String legalName,
                                                      @Query("registrId") String registrId,
                                                      @Query("userId") String userId);

    /**
     * 四     .查询用户认证信息
     *
     * @param numStatus 认证id   1:职业资格证，2:实名认证，3:营业执照
     * @return
     */
    @GET("api/cer/queryCertificate")
    Observable<BaseResponse<CertificateStatusBean>> queryCertificate(@Query("numStatus") int numStatus);


    // ----------------------------------community--------------------------------------------------
    /**
     * 一  .评论
     *
     * @param byl                 添加评论填全部id
     * @param callhistoryId       评论对象id
     * @param isViewed            是否查看了通话记录
     * @param evaluateContent     评论内容
     * @return
     */
    @POST("api/addEvaluate")
    Observable<BaseResponse> addEvaluate(@Query("byl") String byl,
                                         @Query("callhistoryId") String callhistoryId,
                                         @Query("isViewed") int isViewed,
                                         @Query("evaluateContent") String evaluateContent);

    /**
     * 二 .查询评论
     * @param userId 被评论工匠用户id
     * @param pageNum 此页面号
     * @param pageSize 此页面得数量
     * @return
     */
    @GET("api/My/Evaluate")
    Observable<BaseResponse<List<CommentSendBean>>> queryMyCommentCraftsman(@Query("userId")String userId,
                                                @Query("pageNum")int pageNum,
                                                 @Query("pageSize")int pageSize
    );

    /**
     * 三 .查看我的所有评论
     * @param userId  我userId
     * @param pageNum 此页面号
     * @param pageSize 此页面得数量
     * @return
     */
    @GET("open/Evaluate/My")
    Observable<BaseResponse<List<CommentListBean>>> queryCommentMyList(@Query("userId")String userId,
                                            @Query("pageNum")int pageNum,
                                            @Query("pageSize")int pageSize
    );

    /**
     * 四  .发起联系
     *
     * @return
     */
    @POST("api/call/addCallEmp")
    Observable<BaseResponse> addCallEmp(@Query("joinId") String joinId, @Query("businessId") String businessId);

    /**
     * 五 .查询联系
     *
     * @param callType 2工匠：4职业证，5顺备-雇主，6雇主-顺备
     * @param pageNum  此页面号
     * @param pageSize 此页面得数量
     * @return
     */
    @POST("api/call/queryCf")
    Observable<BaseResponse<List<CommunityBean>>> queryCf(@Query("callType") int callType,@Query("pageNum") int pageNum,@Query("pageSize") int pageSize);


    /**
     * 六  .是否确认联系
     *
     * @param callHistoryId 联系id
     * @return
     */
    @POST("api/call/updateHarassStatus")
    Observable<BaseResponse> updateHarassStatus(@Query("callHistoryId") String callHistoryId);


    /**
     * 七     .添加聊天记录（联系）
     *
     * @param callHistoryId 对方id
     * @return
     */
    @POST("api/call/addCallCf")
    Observable<BaseResponse<String>> addCallCf(@Query("joinId") String callHistoryId);


    /**
     * 八  .雇主是否接单
     *
     * @param callHistoryId 联系id
     * @param type          0：已经接单（默认）；1:为取消接单
     * @return
     */
    @POST("/api/call/servedCall")
    Observable<BaseResponse> updateServedStatus(@Query("callHistoryId") String callHistoryId, @Query("type") int type);

    // -------------------------------------communal-----------------------------------------------
    /**
     * 一 .地区查询
     *
     * @return
     */
    @GET("open/queryCity")
    Observable<BaseResponse<List<CityBean>>> queryCity();

    /**
     * 二 .地区查询(地址存放专用)
     *
     * @return
     */
    @GET("open/getCityList")
    Observable<BaseResponse<List<ProvinceBean>>> getCityList();

    /**
     * 三  .上传
     *
     * @return
     */
    @Multipart
    @POST("/api/common/upload")
    Observable<BaseResponse<UploadPicBean>> upload(@Part(value = "description") RequestBody description, @Part MultipartBody.Part file);

    @Multipart
    @POST("/api/common/uploads")
    Observable<BaseResponse<List<UploadPicBean>>> uploads(@Part List<MultipartBody.Part> files);

    /**
     * 四  .查询反馈种类
     *
     * @return
     */
    @GET("api/cfDataFeedback/getFeedbackType")
    Observable<BaseResponse<List<FeedbackTypeBean>>> getFeedBackType();


    /**
     * 五  .接受反馈温馨提示
     *
     * @return
     */
    @POST("api/cfDataFeedback/receiveFeedback")
    Observable<BaseResponse<String>> uploadFeedBack(@Query("feedbackContent") String feedbackContent,
                                                    @Query("feedbackType") int feedbackType,
                                                    @Query("feedbackPictureUrl") String feedbackPictureUrl);

    /**
     * 六  .通过微信登录获取手机号
     *
     * @return
     */
    @GET("api/common/qr/code")
    Observable<BaseResponse> getCode(@Query("token") String token);

    /**
     * 七  .获取查看版本号
     *
     * @return
     */
    @GET("/open/statistics/getNewVersion")
    Observable<BaseResponse<AppVersionBean>> getNewVersion();


    /**
     * 八  .取首页itemtype=1查询条件列表
     *
     * @return
     */
    @POST("open/homePage/activity/list")
    Observable<BaseResponse<List<String>>> getHomePageBanner(@Query("type") int type, @Query("city") String city);

    /**
     * 九  .查询上次注册的时间
     *
     * @return
     */
    @GET("/api/queryNewLoginTime")
    Observable<BaseResponse<String>> queryLoginRecord();


    /**
     * 十  .查询该用户是否是签约工匠或是否浏览过工匠
     *
     * @return pandect （总空） checkState(是否签约工匠) lookState(是否看过工匠)
     */
    @POST("/api/userRelatedSet/selectCheckState")
    Observable<BaseResponse<EarnCraftsStatusBean>> getSignAndWatchNum();

    /**
     * 看视频赚顺豆
     *
     * @return
     */
    @POST("/api/userRelatedSet/addShunBean")
    Observable<BaseResponse<String>> watchVideoEarnBeans();

    /**
     * 常用手机号
     *
     * @return
     */
    @GET("api/usual/phone")
    Observable<BaseResponse<List<String>>> recognitionPhone();

    // --------------------------------------message-----------------------------------------------
    /**
     * 一 .消息中心信息列表..
     *
     * @return
     */
    @POST("api/message/allMessage")
    Observable<BaseResponse<List<MessageBean>>> getMessageCenterList(@Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    /**
     * 二 .获取消息详情
     *
     * @param type 1:订单消息 ，2：顺蚁消息，3：工匠预约消息
     * @return
     */
    @POST("api/message/ce")
    Observable<BaseResponse<List<MessageDetailBean>>> getMessageDetailList(@Query("type") int type);

    /**
     * 三 .一键读取整个消息
     *
     * @return
     */
    @POST("api/message/eye")
    Observable<BaseResponse> readAllMessage();


    //    未读消息
    /**
     * 四 .消息未读
     *
     * @return
     */
    @GET("api/message/messageNum")
    Observable<BaseResponse<String>> getMessageUnReadNum();

    /**
     * 五 .已读此消息
     *
     * @param messageId 消息id
     * @return
     */
    @POST("api/message/eyeBy")
    Observable<BaseResponse> readMessage(@Query("messageId") String messageId);

    /**
     * 六 .删除消息
     *
     * @param messageId 消息id
     * @return
     */
    @DELETE("api/message/del")
    Observable<BaseResponse> delMessage(@Query("messageId") String messageId);

    // -----------------------------------------statistics----------------------------------------
    /**
     * 一 .添加分享次数
     *
     * @param userId 被分享人id
     * @return
     */
    @GET("open/statistics/addShareTimes")
    Observable<BaseResponse> addShareTimes(@Query("userId") String userId);


    /**
     * 二 .查询用户翻看 工匠 ，邀请 和和 转发的 次数
     *
     * @return
     */
    @GET("open/statistics/dayNum")
    Observable<BaseResponse<StatisticsBean>> queryDataStatistics();

    // --------------------------------------settleIn----------------------------------------------
    /**
     * 一 .提交认证申请
     *
     * @param cfdataArea          服务区域
     * @param cfdataLabel         服务工种（多个工种逗号分隔）
     * @param cfdataServerIntroduce 服务介绍
     * @param imgAr               传认证图片ID加文件的格式
     * @param maintainState       是否维持年费（0为未维持，1为已维持）
     * @param nickName            昵称
     * @param userId              用户ID   ---手机号
     * @param userPhone           用户的手机号---
     * @param userPictureUrl      用户头像
     * @param workerId            可执行工种id（多个id逗号分隔）
     * @param labels              可执行工种描述
     * @param veryCode            验证码
     * @param veryFlag            是否需要验证码校验
     * @return
     */
    @POST("api/SettleIn")
    Observable<BaseResponse> applySettleIn(@Query("cfdataArea") String cfdataArea, @Query("cfdataLabel") String cfdataLabel,
                                           @Query("cfdataServerIntroduce") String cfdataServerIntroduce, @Query("imgAr") String imgAr,
                                           @Query("maintainState") String maintainState, @Query("nickName") String nickName, @Query("userId") String userId,
                                           @Query("userPhone") String userPhone, @Query("userPictureUrl") String userPictureUrl,
                                           @Query("workerId") String workerId, @Query("labels") String labels,
                                           @Query("veryFlag") int veryFlag, @Query("veryCode") String veryCode);

    /**
     * 二 .查询用户是否入驻
     *
     * @return
     */
    @GET("api/queryMySettleInStatus")
    Observable<BaseResponse<String>> querySettleInStatus();


    /**
     * 三 .更新工匠card
     *
     * @return
     */
    @POST("api/cfDataCardRefresh")
    Observable<BaseResponse> refreshCard(@Query("flag") int flag);


    // --------------------------------------sign-----------------------------------------------
    /**
     * 一 .每日签到
     */
    @POST("api/sing/singIn")
    Observable<BaseResponse> getUserSignList();

    /**
     * 二 .首页签到信息
     * @return
     */
    @GET("api/sing/singInformation")
    Observable<BaseResponse<SignBean>> getSignInformation();

    /**
     * 三 .修改签到提醒
     *
     * @param type 1开2关
     * @return
     */
    @POST("api/sing/remind")
    Observable<BaseResponse> setSignRemind(@Query("type") int type);

    // -------------------------------------invite----------------------------------------
    /**
     * 一 .查询工匠顶置费用
     *
     * @param place 地点
     * @return
     */
    @GET("open/topPlace")
    Observable<BaseResponse<Integer>> countCardBeanAmount(@Query("place") String place, @Query("dayNum")  int dayNum);

    /**
     * 二 .工匠顶置接口
     * @param amount 顺豆数（扣除多少顺豆）
     * @param place 顶置地点（1主页，2分类，3搜索结果）
     * @param userId  用户userId
     * @param topStartTime 开始时间
     * @param topEndTime 结束时间
     * @return
     */
    @POST("api/cfDataTop")
    Observable<BaseResponse> setCardTop(@Query("amount") int amount,
                                        @Query("place") String place,
                                        @Query("userId")String userId,
                                        @Query("topStartTime")String topStartTime,
                                        @Query("topEndTime")String topEndTime

    );

    /**
     * 招工单顶置接口
     * @param employmentId 招工单id
     * @param shunBeanAmount 顺豆数
     * @param place 顶置地点
     * @param topTime 顶置时长
     * @param userId 用户userId
     * @param topStartTime 开始时间
     * @param topEndTime 结束时间
     * @return
     */
    @POST("api/recruit/topSubmit")
    Observable<BaseResponse> setInviteTop(@Query("employmentId") String employmentId,
                                          @Query("shunBeanAmount") int shunBeanAmount,
                                          @Query("place") String place,
                                          @Query("topTime") int topTime,
                                          @Query("userId") String userId,
                                          @Query("topStartTime") String topStartTime,
                                          @Query("topEndTime") String topEndTime);

    /**
     * 三 .取消顶置接口
     *
     * @param id
     * @param type 1：主页 2：分类 3：搜索
     * @return
     */
    @GET("open/cancelTop")
    Observable<BaseResponse> cancelTop(@Query("id") String id, @Query("type") int type);

    // -------------------------------------rank----------------------------------------
    /**
     * 一 .查询规则
     */
    @POST("api/ranking/myRank")
    Observable<BaseResponse<RankRuleBean>> getRankRule();

    /**
     * 二 .查询信息
     */
    @POST("api/ranking/queryValue")
    Observable<BaseResponse<RankUserBean>> queryRankValue(@Query("userId") String userId);

    // ---------------========================招工邀请 | 招工雇主端==========================---------------------------------
    /**
     * 一  .招工单详情
     *
     * @param employmentId 招工单id
     * @return
     */
    @GET("open/recruit/getRecruitmentDetails")
    Observable<BaseResponse<HomeInviteDetailBean>> getInviteDetail(@Query("employmentId") String employmentId);

    /**
     * 二  .查询招工列表
     *
     * @param status     状态值 0.已邀请、1.招工中、2.工作中、3.已结束
     * @param searchName 员工昵称
     * @return
     */
    @GET("api/recruit/recruitInformation")
    Observable<BaseResponse<List<InviteInformationBean>>> getInviteInformation(@Query("status") String status, @Query("searchName") String searchName);

    /**
     * 三  .收藏邀请信息
     *
     * @param employmentId 招工单id
     * @return
     */
    @POST("api/collection/cfDataRecruitmentCollection")
    Observable<BaseResponse> collectInviteInfo(@Query("employmentId") String employmentId);

    /**
     * 四  .编辑招工
     *
     * @param addressInfo          详细地址
     * @param employmentId         招工ID
     * @param employmentPhone      雇主电话
     * @param introduction         用工简介
     * @param latitude             纬度
     * @param longitude            经度
     * @param os                   系统版本
     * @param projectPictureUrl    项目封面，项目图片（多图url逗号隔开）
     * @param smsCode              验证码
     * @param title                招工标题
     * @param token                用户token
     * @param userId               用户Id
     * @param version              版本
     * @param workerId             种类id
     * @param workerName           种类名字
     * @param address              具体地址
     * @param cityArea             城市
     * @return
     */
    @POST("api/recruit/alterRecruitmentInformation")
    Observable<BaseResponse> editRecruitment(@Query("addressInfo") String addressInfo, @Query("employmentId") String employmentId,
                                             @Query("employmentPhone") String employmentPhone,
                                             @Query("introduction") String introduction, @Query("latitude") String latitude,
                                             @Query("longitude") String longitude, @Query("os") String os,
                                             @Query("projectPictureUrl") String projectPictureUrl, @Query("smsCode") String smsCode,
                                             @Query("title") String title, @Query("token") String token,
                                             @Query("userId") String userId, @Query("version") String version,
                                             @Query("workerId") String workerId, @Query("workerName") String workerName,
                                             @Query("address") String address, @Query("cityArea") String cityArea);

    /**
     * 五  .编辑工未开始
     *
     * @param employmentId 招工ID
     * @param statusCode   状态码 20.过期后的修改、30.工作未开始而进行的删除或结束、40.工作中删除工作并通知工人、50.已完成而进行删除
     * @return
     */
    @POST("api/recruit/alterRecruitStatus")
    Observable<BaseResponse> editRecruitStatus(@Query("employmentId") String employmentId, @Query("statusCode") int statusCode);

    /**
     * 六  .查询标签
     *
     * @param type 当前ANDROID：2  IOS：1  ，查询表首位为2时添加工种按钮屏蔽，查询表首位为1时添加工种按钮可用
     * @return
     */
    @GET("open/homePageSearch/findAJobSearchFound")
    Observable<BaseResponse<List<SearchDiscoverBean>>> findAJobSearchFound(@Query("type") int type);

    /**
     * 八  .发布招工
     *
     * @param employmentId      招工id
     * @param os                操作系统
     * @param token             token
     * @param userId            用户userId
     * @param version           版本号
     * @param addressInfo       工作地点---详细地址
     * @param employmentPhone   雇主电话
     * @param employmentName    雇主姓名
     * @param introduction      用工简介
     * @param latitude          纬度
     * @param longitude         经度
     * @param projectPictureUrl 项目封面，图片URL拼接
     * @param smsCode           验证码
     * @param title             招工标题 （小吧）
     * @param workerId          工种ID  ----- 可执行工种id（多个id逗号分隔）
     * @param workerName        工种名字 ------可执行工种描述
     * @param address           省，市，区-----服务区域
     * @param status            状态（1招工中，3已结束）
     * @param veryFlag          是否需要验证校验码（空为不校验，非空为校验）
     * @param cityArea          城市
     * @return
     */
    @POST("/api/recruit/postRecruitment")
    Observable<BaseResponse> postRecruitment(@Query("addressInfo") String addressInfo,
                                             @Query("employmentId") String employmentId,
                                             @Query("employmentPhone") String employmentPhone,
                                             @Query("employmentName") String employmentName,
                                             @Query("introduction") String introduction,
                                             @Query("latitude") String latitude,
                                             @Query("longitude") String longitude,
                                             @Query("os") String os,
                                             @Query("projectPictureUrl") String projectPictureUrl,
                                             @Query("smsCode") String smsCode,
                                             @Query("title") String title,
                                             @Query("token") String token,
                                             @Query("userId") String userId,
                                             @Query("version") String version,
                                             @Query("workerId") String workerId,
                                             @Query("workerName") String workerName,
                                             @Query("address") String address,
                                             @Query("cityArea") String cityArea,
                                             @Query("status") int status,
                                             @Query("veryFlag")String veryFlag
    );

    /**
     * 九  .修改招工
     *
     * @param employmentId      招工id
     * @param os                操作系统
     * @param token             token
     * @param userId            用户userId
     * @param version           版本号
     * @param addressInfo       工作地点---详细地址
     * @param employmentPhone   雇主电话
     * @param introduction      用工简介
     * @param latitude          纬度
     * @param longitude         经度
     * @param projectPictureUrl 项目封面和图片
     * @param smsCode           验证码
     * @param title             招工标题
     * @param workerId          工种ID
     * @param workerName        工种名字
     * @param address           省，市，区
     * @param cityArea          城市
     * @param status            状态（0邀请中）
     * @param veryFlag          是否需要验证
     * @return
     */
    @POST("/api/recruit/alterRecruitmentInformation")
    Observable<BaseResponse> postRecruitment2(@Query("addressInfo") String addressInfo,
                                              @Query("employmentId") String employmentId,
                                              @Query("employmentPhone") String employmentPhone,
                                              @Query("introduction") String introduction,
                                              @Query("latitude") String latitude,
                                              @Query("longitude") String longitude,
                                              @Query("os") String os,
                                              @Query("projectPictureUrl") String projectPictureUrl,
                                              @Query("smsCode") String smsCode,
                                              @Query("title") String title,
                                              @Query("token") String token,
                                              @Query("userId") String userId,
                                              @Query("version") String version,
                                              @Query("workerId") String workerId,
                                              @Query("workerName") String workerName,
                                              @Query("address") String address,
                                              @Query("cityArea") String cityArea,
                                              @Query("status") int status,
                                              @Query("veryFlag") String veryFlag
    );

    /**
     * 十一  .根据招工单的id查询招工单
     *
     * @param empId 招工单id
     * @return
     */
    @POST("api/recruit/selectRecruitInfoById")
    Observable<BaseResponse<InviteListDetailBean>> getRecruitInfoById(@Query("empId") String empId);


    /**
     * 十二 .招工
     *
     * @return
     */
    @GET("open/match")
    Observable<BaseResponse<MatchInfoBean>> matchInviteInfo(@Query("introduce") String introduce);

    /**
     * 十三 .查询剩余
     *
     * @return
     */
    @GET("api/recruit/getNumber")
    Observable<BaseResponse<Integer>> getReleaseNum();

    // ------------------信任选择黑名单============================================
    /**
     * 十四 .首页『招工查询』
     * @param pageNum  页面号
     * @param pageSize 页面容量  (-1为全部)
     * @param searchType 近期查询  0:不是 1：是
     * @param cityName 当前地址
     * @param keyword 搜索名字
     * @param workerId 工种id
     * @param employmentId 上一页招聘单
     * @param navType 类型（1：左上；2：搜索框）
     * @return
     */
    @POST("open/homePageSearch/cacheEmployment")
    Observable<BaseResponse<List<HomeInviteBean>>>getHomeInviteList(@Query("pageNum") int pageNum,
                                                                     @Query("pageSize") int pageSize,
                                                                     @Query("searchType") int searchType,
                                                                     @Query("cityName") String cityName,
                                                                     @Query("keyword") String keyword,
                                                                     @Query("workerId") String workerId,
                                                                     @Query("employmentId") String employmentId,
                                                                     @Query("navType") String navType
    );


    /**
     * 十五 .获取链接
     */
    @GET("/open/recruit/editRecruitStatus")
    Observable<BaseResponse<AvoidFraudBean>> getAvoidFraudGuid(@Query("type")int type);

    /**
     * 十六  .查询列表分类
     */
    @GET("/open/workerCategory/getWorkerNameAndChild")
    Observable<BaseResponse<List<WorkerCategoryBean>>> getWorkerNameAndChild(@Query("workerType")int workerType);

    /**
     * 查询工种名称
     *
     * @param homeType   首页类型
     * @param workerType 工种类型
     * @return
     */
    @GET("/open/home/getWorkerName")
    Observable<BaseResponse<List<WorkerCategoryBean>>> getWorkerName(@Query("homeType") int homeType,
                                                                     @Query("workerType") int workerType);

    /**
     * 十七.首页热门搜索
     * @return
     */
    @GET("open/homePageSearch/recruitmentEntrance")
    Observable<BaseResponse<List<HomeClassifyBean>>>getHomeMenuList();


    /**
     * 十八.查看置顶费用和查看标准
     * @return
     */
    @POST("open/recruit/countShunBeanAmount")
    Observable<BaseResponse<TopCountBean>>countInviteBeanAmount(@Query("place")String place,@Query("topTime")int topTime);

    /**
     * 二十 .举报类型
     */
    @POST("/open/cfDataFeedback/getComplainType")
    Observable<BaseResponse<List<ReportReasonBean>>>getReportType();


    /**
     * 二十一 .举报
     *
     * @param complainContent 投诉内容
     * @param employmentId    招工ID
     * @param userId          用户id
     * @param complainPictureUrl       投诉证据
     * @param complainType    投诉类型

     * @return
     */
    @POST("api/cfDataFeedback/receiveEmploymentComplaints")
    Observable<BaseResponse> report(@Query("complainContent") String complainContent, @Query("employmentId") String employmentId,
                                    @Query("userId") String userId,
                                    @Query("complainPictureUrl") String complainPictureUrl, @Query("complainType") String complainType);



    /**
     * 注销账号
     * @param userId
     * @return
     */
    @GET("/api/delete")
    Observable<BaseResponse>deleteAccount(@Query("userId") String userId);




    /**
     * 二十二.动态类表
     *
     * @param pageNum  此页num
     * @param pageSize 此页面得大小
     * @return
     */

    @POST("open/homePageSearch/getBannerList")
    Observable<BaseResponse<List<HomeDynamicBean>>> getDynamicList(@Query("pageNum") int pageNum,
                                                                  @Query("pageSize") int pageSize);



    /**
     * 二十二.动态详情
     * headImg 头像 sex 昵称 createTime 发表时间 content 动态bo内容 imgSources 动态内容图片list
     *
     * @param posterId 动态内容 id
     * @return
     */

    @POST("open/homePageSearch/getBannerDetail")
    Observable<BaseResponse> getDynamicDetail(@Query("posterId") String posterId);

    /**
     * 二十三. 首页搜索查询
     *
     * @param searchValue 插叙值
     * @return
     */
    @POST("open/infoSearch/infoSearchForJob")
    Observable<BaseResponse> searchJob(@Query("keyword") String searchValue);

    /**
     * 二十四 .微信登陆
     * @param headimgurl    用户头像
     * @param nickname      用户昵称
     * @param openid        微信开放上的唯一标示
     * @param unionid       微信开放上的唯一标示
     * @param sex           性别
     * @return
     */
    @POST("/open/login/wx")
    Observable<BaseResponse<UserInfoBean>>wxLogin(@Query("headimgurl")String headimgurl,@Query("nickname") String nickname,
                                                 @Query("openid")String openid,@Query("unionid")String unionid,
                                                 @Query("sex") int sex
    );


    /**
     * 查询认证注意事项
     */
    @POST("api/getCertInfo")
    Observable<BaseResponse<String>>getCertInfo();


    /**
     * 我的邀请列表
     */
    @GET("api/invitation/MyInvitation")
    Observable<BaseResponse<InviteFriendResponse>> getInvitationList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @POST("api/invitation/code")
    Observable<BaseResponse<String>> getInvitationCode();


    @POST("api/invitation/poster")
    Observable<BaseResponse<String>> getInvitePoster();


    // 查询任务有关========================================================================================================
    @GET("api/finish")
    Observable<BaseResponse<CardFinishBean>> queryCardFinishedStatus();


}
