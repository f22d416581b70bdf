/*
 * Wraps each backend endpoint the app uses in a static method, so screens can start a request with
 * a context, an observer and plain values instead of calling the service interface directly. Every
 * method follows the same path: take the shared service from the ApiRetrofit singleton, call the
 * matching service method with its arguments in positional order, pass the stream through the
 * transformer from RxHelper.observableIO2Main built from the caller's context, and subscribe the
 * given observer. Nothing is returned, so results and errors reach the caller only through that
 * observer. A few methods do extra work before the call: hashing passwords with MD5Utils, reading
 * the stored user id or city from Hawk, joining the current coordinates, or building multipart
 * file parts.
 */
package com.obvotix.sj.net;

import android.content.Context;

import com.example.bean.ProvinceBean;
import com.example.bean.WorkerCategoryBean;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.BaseObserver;
import com.example.lib_net.rx.RxHelper;
import com.example.lib_utils.encode.MD5Utils;
import com.obvotix.sj.main.common.bean.UploadPicBean;
import com.obvotix.sj.main.craft.bean.CraftWorkerBean;
import com.obvotix.sj.main.craft.bean.CraftsmanCardInfoBean;
import com.obvotix.sj.main.craft.bean.MineInformationBean;
import com.obvotix.sj.main.craft.bean.ProjectExperienceBean;
import com.obvotix.sj.main.craft.bean.ProjectExperienceDetailBean;
import com.obvotix.sj.main.craft.bean.RankRuleBean;
import com.obvotix.sj.main.craft.bean.RankUserBean;
import com.obvotix.sj.main.craft.bean.WorkerClassifyBean;
import com.obvotix.sj.main.craft.bean.req.AddProjectRequest;
import com.obvotix.sj.main.craft.request.CraftsmanRequest;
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
import com.obvotix.sj.main.login.bean.WxUserInfoBean;
import com.obvotix.sj.main.map.LocationManager;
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
import com.obvotix.sj.main.mine.bean.request.CertificateAutonymRequest;
import com.obvotix.sj.main.mine.bean.request.CertificateCompanyRequest;
import com.obvotix.sj.main.search.bean.SearchDiscoverBean;
import com.obvotix.sj.main.send.bean.CityBean;
import com.obvotix.sj.main.send.bean.MatchInfoBean;
import com.obvotix.sj.main.send.bean.SceneLabelBean;
import com.obvotix.sj.main.send.bean.req.SettleInReq;
import com.obvotix.sj.net.req.PostRecruitmentReq;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds no fields and no instance state, so every method can be called from anywhere and in any
 * order. The methods depend only on the ApiRetrofit singleton and, in some cases, on values stored
 * in Hawk under the keys "userId" and "city". Those keys must be written before the methods that
 * read them run; otherwise Hawk returns null and the request goes out with a null value in that
 * position.
 */
@SuppressWarnings("all")
public class ApiRequest {

    /**
     * 添加招工信息
     *
     * @param req
     * @param observer
     */
    public static void postRecruitment(Context context, PostRecruitmentReq req, BaseObserver<BaseResponse> observer) {
        // Unpacks the request object getter by getter into the service call's positional
        // parameters. The order here must match the service signature exactly: swapping two String
        // getters would still compile but would send each value under the wrong field. Of the
        // three recruitment calls, only this one passes getEmploymentName, which sits fourth,
        // right after the phone.
        ApiRetrofit.getInstance().getApiService().postRecruitment(req.getAddressInfo(), req.getEmploymentId(), req.getEmploymentPhone(), req.getEmploymentName(), req.getIntroduction(), req.getLatitude(), req.getLongitude(), req.getOs(), req.getProjectPictureUrl(), req.getSmsCode(), req.getTitle(), req.getToken(), req.getUserId(), req.getVersion(), req.getWorkerId(), req.getWorkerName(), req.getAddress(), req.getCityArea(), req.getStatus(), req.getVeryFlag())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * Same flow as postRecruitment, but it calls postRecruitment2 and takes the same request type.
     */
    public static void postRecruitment2(Context context, PostRecruitmentReq req, BaseObserver<BaseResponse> observer) {
        // The argument list is postRecruitment's with getEmploymentName removed; status and the
        // verify flag are still sent as the last two arguments.
        ApiRetrofit.getInstance().getApiService().postRecruitment2(req.getAddressInfo(), req.getEmploymentId(), req.getEmploymentPhone(), req.getIntroduction(), req.getLatitude(), req.getLongitude(), req.getOs(), req.getProjectPictureUrl(), req.getSmsCode(), req.getTitle(), req.getToken(), req.getUserId(), req.getVersion(), req.getWorkerId(), req.getWorkerName(), req.getAddress(), req.getCityArea(), req.getStatus(), req.getVeryFlag())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * Reuses PostRecruitmentReq for the edit call, so callers fill the same object as for posting.
     */
    public static void editRecruitment(Context context, PostRecruitmentReq req, BaseObserver<BaseResponse> observer) {
        // Sends the same leading fields as postRecruitment2 but stops at getCityArea. getStatus
        // and getVeryFlag are never read here, so any values set on the request for them have no
        // effect on this call.
        ApiRetrofit.getInstance().getApiService().editRecruitment(req.getAddressInfo(), req.getEmploymentId(), req.getEmploymentPhone(), req.getIntroduction(), req.getLatitude(), req.getLongitude(), req.getOs(), req.getProjectPictureUrl(), req.getSmsCode(), req.getTitle(), req.getToken(), req.getUserId(), req.getVersion(), req.getWorkerId(), req.getWorkerName(), req.getAddress(), req.getCityArea())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 工种及下级工种
     */
    public static void getWorkerNameAndChild(Context context, BaseObserver<BaseResponse<List<WorkerCategoryBean>>> observer, int id) {
        // The int id is the service method's only argument. The observer must be typed for a list
        // of WorkerCategoryBean, the same element type getWorkerName returns.
        ApiRetrofit.getInstance().getApiService().getWorkerNameAndChild(id)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 注册
     *
     * @param pwd      ：密码
     * @param phone    ：手机号
     * @param smsCode: 验证码
     */
    public static void register(Context context, String pwd, String phone, String smsCode, BaseObserver observer) {
        // The password is passed through MD5Utils.stringToMD5 here, so callers must pass the plain
        // text. Hashing it beforehand would send a hash of a hash. Phone and SMS code go through
        // unchanged, in the order hashed password, phone, code.
        ApiRetrofit.getInstance().getApiService().register(MD5Utils.stringToMD5(pwd), phone, smsCode)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 发送验证码
     *
     * @param phone
     * @param type  1注册 2登录 3修改密码
     */
    public static void sendMsg(Context context, String phone, int type, BaseObserver observer) {
        // The type value is forwarded without a check, so numbers outside the documented set are
        // not rejected before the request.
        ApiRetrofit.getInstance().getApiService().sendMsg(phone, type)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 验证码登录
     */
    public static void login(Context context, String phone, String smsCode, String deviceCode, String deviceType, BaseObserver<BaseResponse<UserInfoBean>> observer) {
        // deviceCode and deviceType are forwarded exactly as given; this method does not fill them
        // in, so the caller has to supply both.
        ApiRetrofit.getInstance().getApiService().login(phone, smsCode, deviceCode, deviceType)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 密码登录
     */
    public static void loginPwd(Context context, String pwd, String phone, BaseObserver<BaseResponse<UserInfoBean>> observer) {
        // Uses the same MD5Utils.stringToMD5 call as register, so a password set through register
        // is sent in the same form here. The hashed password comes first and the phone second, the
        // reverse of login, which starts with the phone.
        ApiRetrofit.getInstance().getApiService().loginPwd(MD5Utils.stringToMD5(pwd), phone)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 微信登录
     */
    public static void wxLogin(Context context, BaseObserver<BaseResponse<UserInfoBean>> observer, WxUserInfoBean bean) {
        // Copies five fields from the WeChat profile bean in the order head image, nickname,
        // openid, unionid, sex. A null bean throws NullPointerException here before any request is
        // built. Null fields inside the bean are passed on as null.
        ApiRetrofit.getInstance().getApiService().wxLogin(bean.getHeadimgurl(), bean.getNickname(), bean.getOpenid(), bean.getUnionid(), bean.getSex())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 微信绑定
     */
    public static void bindWx(Context context, BaseObserver<BaseResponse<UserInfoBean>> observer, WxUserInfoBean bean) {
        // Sends the same five profile fields in the same order as wxLogin; the two methods differ
        // only in which service method receives them.
        ApiRetrofit.getInstance().getApiService().bindWx(bean.getHeadimgurl(), bean.getNickname(), bean.getOpenid(), bean.getUnionid(), bean.getSex())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 修改密码
     */
    public static void modifyPwd(Context context, BaseObserver<BaseResponse> observer, String oldPwd, String newPwd) {
        // The old and new passwords are each hashed separately with MD5Utils.stringToMD5, so both
        // reach the service in the same form that register and loginPwd send.
        ApiRetrofit.getInstance().getApiService().modifyPwd(MD5Utils.stringToMD5(oldPwd), MD5Utils.stringToMD5(newPwd))
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 忘记密码
     */
    public static void forgetPwd(Context context, BaseObserver<BaseResponse> observer, String phone, String newPwd, String smsCode) {
        // Only the new password is hashed. The phone number and SMS code are sent as given, and no
        // old password is involved.
        ApiRetrofit.getInstance().getApiService().forgetPwd(phone, MD5Utils.stringToMD5(newPwd), smsCode)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 上传图片
     */
    public static void upload(Context context, File file, BaseObserver<BaseResponse<UploadPicBean>> observer) {
        // Builds a two-part multipart upload: a text description part and the file part under the
        // field name "file".
        try {
            // OkHttp's file-backed body reads the file when the request is written, not at this
            // line. The file must therefore still exist and be readable when the request is sent.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            // Declared outside the inner try so it stays in scope for the service call below.
            // UTF-8 is a charset every Java platform must support, so the inner catch does not run
            // in practice and body is always assigned.
            MultipartBody.Part body = null;
            try {
                // The filename is URL-encoded as UTF-8 before it becomes the part's filename. For
                // example, "my photo.jpg" is sent as "my+photo.jpg", and non-ASCII characters
                // become percent escapes, so the receiver sees the encoded form.
                body = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName(), "UTF-8"), requestFile);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The description text is the same fixed string on every call, whatever file is passed
            // in.
            String descriptionString = "头像";
            // The description is its own text part and carries the same multipart/form-data media
            // type as the file part.
            RequestBody description =
                    RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);
            // Passes the description part first and the file part second, matching the upload
            // service method's parameter order.
            ApiRetrofit.getInstance().getApiService().upload(description, body)
                    .compose(RxHelper.observableIO2Main(context))
                    .subscribe(observer);
        } catch (Exception e) {

        }
    }

    /**
     * 多图上传
     */
    public static void uploads(Context context, List<String> uploadPic, BaseObserver<BaseResponse<List<UploadPicBean>>> observer) {
        // Collects one part per path and hands the whole list to the service at once, so all files
        // travel in a single request.
        List<MultipartBody.Part> images = new ArrayList<>();
        // A null list throws NullPointerException at size(). An empty list skips the loop and
        // sends a request with no file parts.
        for (int i = 0; i < uploadPic.size(); i++) {
            // Each entry is treated as a filesystem path. The file is not opened here; its body
            // reads the file only when the request is written.
            File file = new File(uploadPic.get(i));
            // Uses the same file-backed body and media type as the single-file upload.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            try {
                // Every part uses the field name "files" (plural, unlike upload's "file"). The
                // receiver therefore gets repeated parts under one name, in the same order as the
                // input list, with each filename URL-encoded as in upload.
                images.add(MultipartBody.Part.createFormData("files", URLEncoder.encode(file.getName(), "UTF-8"), requestFile));
            } catch (UnsupportedEncodingException e) {
                // A path whose name fails to encode is left out, so the part list would be shorter
                // than the input. With UTF-8 that cannot happen on a standard Java platform.
                e.printStackTrace();
            }
        }
        // The list is passed as built; the observer receives one UploadPicBean per returned entry,
        // wrapped in a single BaseResponse.
        ApiRetrofit.getInstance().getApiService().uploads(images)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 首页banner
     */
    public static void getHomePageBanner(Context context, BaseObserver<BaseResponse<List<String>>> observer) {
        // The first argument is always the constant 1. The city is read from Hawk under "city",
        // and Hawk returns null for a key that was never stored, so in that case the banner
        // request is sent with a null city.
        ApiRetrofit.getInstance().getApiService().getHomePageBanner(1, (String) Hawk.get("city"))
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 首页招工列表
     */
    public static void getHomeInviteList(
            Context context,
            BaseObserver<BaseResponse<List<HomeInviteBean>>> observer,
            int pageNum,
            int pageSize,
            int location,
            String workerId,
            String cityName,
            String keyword,
            String cityArea,
            String isCert) {
        // All eight filters are forwarded in the order they are declared, and nothing here
        // supplies defaults. Callers must pass every value, using whatever empty form the service
        // expects for filters they do not use.
        ApiRetrofit.getInstance().getApiService().getHomeInviteList(
                pageNum,
                pageSize,
                location,
                workerId,
                cityName,
                keyword,
                cityArea,
                isCert)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 获取首页主功能菜单列表
     */
    public static void getHomeMenuList(Context context, BaseObserver<BaseResponse<List<HomeClassifyBean>>> observer) {
        // Takes no arguments beyond the context and observer, and sends no city or user value.
        ApiRetrofit.getInstance().getApiService().getHomeMenuList()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 获取首页动态列表
     */
    public static void getDynamicList(Context context, BaseObserver<BaseResponse<List<HomeDynamicBean>>> observer) {
        // Page and size are fixed at 1 and 10, so this method can only ever request the first page
        // of ten; it cannot page further.
        ApiRetrofit.getInstance().getApiService().getDynamicList(1, 10)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 获取动态详情
     */
    public static void getDynamicDetail(Context context, BaseObserver<BaseResponse> observer, String id) {
        // The observer takes a raw BaseResponse, so callers read its payload without a
        // compile-time element type.
        ApiRetrofit.getInstance().getApiService().getDynamicDetail(id)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 获取反馈类型
     */
    public static void getFeedBackType(Context context, BaseObserver<BaseResponse<List<FeedbackTypeBean>>> observer) {
        // Takes no input. The returned FeedbackTypeBean list is where a caller can get a type
        // value to pass to uploadFeedBack.
        ApiRetrofit.getInstance().getApiService().getFeedBackType()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 上传反馈内容
     */
    public static void uploadFeedBack(Context context, BaseObserver<BaseResponse<String>> observer, String content, int type, String contact) {
        // Content, type and contact are sent in that order. Empty content or contact is not
        // checked here.
        ApiRetrofit.getInstance().getApiService().uploadFeedBack(content, type, contact)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 修改昵称
     */
    public static void modifyNick(Context context, BaseObserver<BaseResponse<String>> observer, String nickName) {
        // The new nickname is forwarded as given, with no trimming or length check in this method.
        ApiRetrofit.getInstance().getApiService().modifyNick(nickName)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 获取个人信息
     */
    public static void getUserInfo(Context context, BaseObserver<BaseResponse<UserInfoBean>> observer) {
        // Sends no arguments. getNewestUserInfo is the variant that also sends the current
        // coordinates.
        ApiRetrofit.getInstance().getApiService().getUserInfo()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 获取招工信息详情
     */
    public static void getInviteDetail(
            Context context,
            BaseObserver<BaseResponse<HomeInviteDetailBean>> observer,
            String id) {
        // The id is forwarded as a String, and the result is a HomeInviteDetailBean.
        // getRecruitInfoById fetches the same kind of record into a different bean type.
        ApiRetrofit.getInstance().getApiService().getInviteDetail(id)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 举报
     * ids 被举报id
     * reportType : 1招工 2匠人 3动态 4评论 5用户 6职点
     * userId 举报人
     * cause 原因
     * remark 自定义原因
     */
    public static void report(Context context, BaseObserver<BaseResponse> observer, String ids, String reportType, String cause, String remark) {
        // The reporter id is read from Hawk under "userId" instead of being a parameter, so it is
        // whoever is stored when the call runs. It is null if nothing is stored, and the cast
        // throws ClassCastException if the stored value is not a String.
        String userId = (String) Hawk.get("userId");

        // The stored user id goes third, between reportType and cause. It does not go next to ids,
        // even though both are ids.
        ApiRetrofit.getInstance().getApiService().report(ids, reportType, userId, cause, remark)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 获取举报原因
     */
    public static void getReportType(Context context, BaseObserver<BaseResponse<List<ReportReasonBean>>> observer) {
        // Takes no input. The reasons it returns are what a caller can offer as the cause passed
        // to report.
        ApiRetrofit.getInstance().getApiService().getReportType()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 魅力规则
     */
    public static void getRankRule(Context context, BaseObserver<BaseResponse<RankRuleBean>> observer) {
        // Takes no input, and the result is a single RankRuleBean rather than a list.
        ApiRetrofit.getInstance().getApiService().getRankRule()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 查询用户魅力值
     */
    public static void queryRankValue(Context context, BaseObserver<BaseResponse<RankUserBean>> observer) {
        // Same Hawk lookup as report: the id is read at call time, and it is null if never stored.
        String userId = (String) Hawk.get("userId");

        // Only the stored user's own value can be queried through this method, because it takes no
        // user id from the caller.
        ApiRetrofit.getInstance().getApiService().queryRankValue(userId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 省市列表
     */
    public static void getCityList(Context context, BaseObserver<BaseResponse<List<ProvinceBean>>> observer) {
        // Returns the full province list in one response; this method does not page it.
        ApiRetrofit.getInstance().getApiService().getCityList()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 匠人列表-热门城市
     */
    public static void getHotCityList(Context context, BaseObserver<BaseResponse<List<HotCityBean>>> observer) {
        // Takes no city or location, so every caller gets the same list.
        ApiRetrofit.getInstance().getApiService().getHotCityList()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);

    }

    /**
     * 发布招工，输入招聘信息 匹配
     */
    public static void getInviteInformation(Context context, BaseObserver<BaseResponse<List<InviteInformationBean>>> observer, String workerName, String province_content_address) {
        // Both strings are sent unchanged in the order worker name, then address.
        ApiRetrofit.getInstance().getApiService().getInviteInformation(workerName, province_content_address)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);

    }

    /**
     * 我的钱包
     */
    public static void getMyWallet(Context context, BaseObserver<BaseResponse<MyWalletBean>> observer) {
        // Sends no user id; the wallet request carries only what the service itself attaches.
        ApiRetrofit.getInstance().getApiService().getMyWallet()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 充值选项信息展示
     */
    public static void rechargeInfo(Context context, BaseObserver<BaseResponse<RechargeBean>> observer) {
        // Takes no input, and the result is a single RechargeBean.
        ApiRetrofit.getInstance().getApiService().rechargeInfo()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 充值
     */
    public static void recharge(Context context, BaseObserver<BaseResponse<String>> observer, int amount, int dealType, String userId, String orderNo) {
        // The amount is an int and is forwarded without a range check, so zero or negative values
        // reach the service as given. The order is amount, dealType, userId, orderNo.
        ApiRetrofit.getInstance().getApiService().recharge(amount, dealType, userId, orderNo)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);

    }

    /**
     * 调用微信支付
     *
     * @param amount:总金额
     * @param userId        用户ID
     * @param orderNo    订单名称
     * @param dealType      交易类型:1充值 2提现 3打赏 4支付 5 职点
     */
    public static void wxPay(Context context, BaseObserver<BaseResponse<WxPayInfoBean>> observer, int amount, String userId, String orderNo, int dealType) {
        // The order here is amount, userId, orderNo, dealType, which differs from recharge's
        // amount, dealType, userId, orderNo. Code copied between the two needs its arguments
        // reordered.
        ApiRetrofit.getInstance().getApiService().wxPay(amount, userId, orderNo, dealType)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);

    }

    /**
     * 提现信息
     */
    public static void withdrawInfo(Context context, BaseObserver<BaseResponse<WithdrawBean>> observer) {
        // Takes no input; the result is a single WithdrawBean.
        ApiRetrofit.getInstance().getApiService().withdrawInfo()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);

    }

    /**
     * 红包记录
     */
    public static void getRedpacketRecord(Context context, int pageNum, int pageSize, BaseObserver<BaseResponse<List<RecordModel1>>> observer) {
        // pageNum and pageSize are forwarded as given. This method does not decide whether
        // numbering starts at 0 or 1.
        ApiRetrofit.getInstance().getApiService().getRedpacketRecord(pageNum, pageSize)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);

    }

    /**
     * 收支记录
     */
    public static void getPayIncomeRecord(Context context, int pageNum, int pageSize, BaseObserver<BaseResponse<List<RecordModel2>>> observer) {
        // Pages the same way as getRedpacketRecord, but the result element type is RecordModel2.
        ApiRetrofit.getInstance().getApiService().getPayIncomeRecord(pageNum, pageSize)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);

    }

    /**
     * 我的匠人
     * WorkerId 搜索工种分类
     * location 距离（0-默认 1-离我最近）
     * searchType 搜索类型（1-全部标签 2-本地服务 3-本地百位 4-全部师傅 5-行业大咖）
     * cityName 城市名称
     * searchValue 搜索信息（匠人名称、标签名称）
     * pageNum  第几页
     * pageSize 每页条数
     */
    public static void getCraftsmanList(Context context, BaseObserver<BaseResponse<List<CraftWorkerBean>>> observer, CraftsmanRequest request) {
        // Reads the request in the service's order: page, size, search value, worker id, city,
        // search type, location. This is not the order the comment above lists them in, so any new
        // field must be placed by the service signature.
        ApiRetrofit.getInstance().getApiService().getCraftsmanList(
                request.getPageNum(),
                request.getPageSize(),
                request.getSearchValue(),
                request.getWorkerId(),
                request.getCityName(),
                request.getSearchType(),
                request.getLocation())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * Same request and result types as getCraftsmanList; only the service method differs.
     */
    public static void getCraftsmanList2(Context context, BaseObserver<BaseResponse<List<CraftWorkerBean>>> observer, CraftsmanRequest request) {
        // The arguments are read in exactly the same order as in getCraftsmanList, so a change to
        // one call's field order must be made in both.
        ApiRetrofit.getInstance().getApiService().getCraftsmanList2(
                request.getPageNum(),
                request.getPageSize(),
                request.getSearchValue(),
                request.getWorkerId(),
                request.getCityName(),
                request.getSearchType(),
                request.getLocation())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 检查当前填写的CategoryId的ID,有没有入驻
     */
    public static void querySettleInStatus(Context context, BaseObserver<BaseResponse<String>> observer) {
        // Takes no arguments, so no category id is sent from here. The status comes back as a
        // String for the caller to interpret.
        ApiRetrofit.getInstance().getApiService().querySettleInStatus()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 获取最新个人信息
     */
    public static void getNewestUserInfo(Context context, BaseObserver<BaseResponse<UserInfoBean>> observer) {
        // Joins the two coordinates with a comma into one string, with latitude first. For
        // example, latitude 30.5 and longitude 114.3 become "30.5,114.3". The LocationManager
        // values are read at call time, so the request uses whatever location was last stored
        // there.
        ApiRetrofit.getInstance().getApiService().getNewestUserInfo(LocationManager.getInstance().getLatitude() + "," + LocationManager.getInstance().getLongitude())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 查询是否填完个人信息
     */
    public static void queryCardFinishedStatus(Context context, BaseObserver<BaseResponse<CardFinishBean>> observer) {
        // Takes no input, and the result is a single CardFinishBean.
        ApiRetrofit.getInstance().getApiService().queryCardFinishedStatus()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 获取可选的工种分类名称
     *
     * @param parentId 父级Id，为0表示查询所有一级Id的工种
     */
    public static void queryWorkerClassify(Context context, BaseObserver<BaseResponse<List<WorkerClassifyBean>>> observer, int parentId) {
        // parentId is sent unchanged as an int. Each call returns one level of categories.
        ApiRetrofit.getInstance().getApiService().queryWorkerClassify(parentId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 获取具体的标签
     *
     * @param categoryId 传递自己的分类ID
     */
    public static void querySceneLabel(Context context, BaseObserver<BaseResponse<List<SceneLabelBean>>> observer, String categoryId) {
        // The category id is a String here, while queryWorkerClassify takes an int.
        ApiRetrofit.getInstance().getApiService().querySceneLabel(categoryId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 获取可选的城市
     */
    public static void queryCity(Context context, BaseObserver<BaseResponse<List<CityBean>>> observer) {
        // Takes no input and returns CityBean entries, a different bean from getCityList's
        // ProvinceBean.
        ApiRetrofit.getInstance().getApiService().queryCity()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 入驻申请
     */
    public static void applySettleIn(Context context, BaseObserver<BaseResponse> observer, SettleInReq req) {
        // Thirteen fields are read from SettleInReq in the service's positional order. getLabels,
        // getVeryFlag and getVeryCode are appended at the end, so the earlier positions must not
        // shift when fields are added.
        ApiRetrofit.getInstance().getApiService().applySettleIn(
                req.getCfdataArea(),
                req.getCfdataLabel(),
                req.getCfdataServerIntroduce(),
                req.getImgAr(),
                req.getMaintainState(),
                req.getNickName(),
                req.getUserId(),
                req.getUserPhone(),
                req.getUserPictureUrl(),
                req.getWorkerId(),
                req.getLabels(),
                req.getVeryFlag(),
                req.getVeryCode())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 获取匠人详情
     */
    public static void getCraftsmanInfo(Context context, BaseObserver<BaseResponse<CraftsmanCardInfoBean>> observer, String cfId) {
        // cfId is forwarded as a String. The result is a CraftsmanCardInfoBean, which is not the
        // same bean as the list entries from getCraftsmanList.
        ApiRetrofit.getInstance().getApiService().getCraftsmanInfo(cfId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 刷新卡片
     */
    public static void refreshCard(Context context, BaseObserver<BaseResponse> observer, int id) {
        // The card id is an int here, while most other id parameters in this class are Strings.
        ApiRetrofit.getInstance().getApiService().refreshCard(id)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 添加项目
     */
    public static void addProject(Context context, BaseObserver<BaseResponse> observer, AddProjectRequest req) {
        // Sends six project fields. No project id is sent, which is what separates an add from
        // updateProject.
        ApiRetrofit.getInstance().getApiService().addProject(
                req.getName(),
                req.getStartTime(),
                req.getEndTime(),
                req.getDetails(),
                req.getProjectPictureUrl(),
                req.getProjectArea())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 修改项目
     */
    public static void updateProject(Context context, BaseObserver<BaseResponse> observer, AddProjectRequest req) {
        // Uses the same six fields in the same order as addProject, plus getProjectId appended
        // last. The same AddProjectRequest can therefore drive both calls once its project id is
        // set.
        ApiRetrofit.getInstance().getApiService().updateProject(
                req.getName(),
                req.getStartTime(),
                req.getEndTime(),
                req.getDetails(),
                req.getProjectPictureUrl(),
                req.getProjectArea(),
                req.getProjectId())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 查询项目
     */
    public static void queryProject(Context context, BaseObserver<BaseResponse<List<ProjectExperienceBean>>> observer, String userId) {
        // The user id comes from the caller, not from Hawk, so any user's project list can be
        // requested.
        ApiRetrofit.getInstance().getApiService().queryProject(userId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 查询数据统计信息
     */
    public static void queryDataStatistics(Context context, BaseObserver<BaseResponse<StatisticsBean>> observer) {
        // Takes no input, and the result is a single StatisticsBean.
        ApiRetrofit.getInstance().getApiService().queryDataStatistics()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 收藏管理  收藏匠人
     */
    public static void collectCraftsman(Context context, BaseObserver<BaseResponse> observer, String collectId) {
        // collectId is forwarded unchanged to the craftsman-specific collect endpoint.
        ApiRetrofit.getInstance().getApiService().collectCraftsman(collectId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 收藏管理  收藏信息
     */
    public static void collectInviteInfo(Context context, BaseObserver<BaseResponse> observer, String collectId) {
        // Same shape as collectCraftsman, but it targets the recruitment-info collect endpoint.
        ApiRetrofit.getInstance().getApiService().collectInviteInfo(collectId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 收藏管理，收藏类型固定传10
     * 收藏类型：10-匠人 20-招工信息 60-职点
     */
    public static void loadCollectList(Context context, BaseObserver<BaseResponse<List<CollectBean>>> observer, int pageNum, int pageSize) {
        // The collect type 10 is written into the call, so the page arguments are the only input
        // the caller controls.
        ApiRetrofit.getInstance().getApiService().loadCollectList(10, pageNum, pageSize)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 删除收藏
     */
    public static void delCollect(Context context, BaseObserver<BaseResponse> observer, String collectId, int type) {
        // Both the id and the type come from the caller. Unlike loadCollectList, this method can
        // act on any collect type.
        ApiRetrofit.getInstance().getApiService().delCollect(collectId, type)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 获取消息中心列表
     */
    public static void getMessageCenterList(Context context, int pageNum, int pageSize, BaseObserver<BaseResponse<List<MessageBean>>> observer) {
        // Pages like the record lists; pageNum and pageSize go through as given.
        ApiRetrofit.getInstance().getApiService().getMessageCenterList(pageNum, pageSize)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 获取未读消息数量
     */
    public static void getMessageUnReadNum(Context context, BaseObserver<BaseResponse<String>> observer) {
        // The count arrives as a String, so callers must parse it before comparing or doing
        // arithmetic.
        ApiRetrofit.getInstance().getApiService().getMessageUnReadNum()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 获取指定类型消息列表
     *
     * @param type 消息类型:1招工信息 2匠人入驻 3系统消息
     */
    public static void getMessageDetailList(Context context, BaseObserver<BaseResponse<List<MessageDetailBean>>> observer, int type) {
        // Takes only the type and no paging, so each call returns whatever the service sends for
        // that type.
        ApiRetrofit.getInstance().getApiService().getMessageDetailList(type)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 一键已读
     */
    public static void readAllMessage(Context context, BaseObserver<BaseResponse> observer) {
        // Takes no ids; it acts on all messages in one request.
        ApiRetrofit.getInstance().getApiService().readAllMessage()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 单条已读，及删除某一条消息
     */
    public static void readMessage(Context context, BaseObserver<BaseResponse> observer, String messageId) {
        // Marks a single message through readMessage. Deleting is done by the separate delMessage
        // method.
        ApiRetrofit.getInstance().getApiService().readMessage(messageId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * Has the same signature as readMessage but calls the delMessage service method.
     */
    public static void delMessage(Context context, BaseObserver<BaseResponse> observer, String messageId) {
        // messageId is forwarded unchanged.
        ApiRetrofit.getInstance().getApiService().delMessage(messageId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 查询证书审核状态
     *
     * @param certificateType 证书类型1、实名认证，2、企业认证，3、职业证书。
     */
    public static void queryCertificateStatus(Context context, BaseObserver<BaseResponse<CertificateStatusBean>> observer, int certificateType) {
        // The wrapper is named queryCertificateStatus, but it calls the service method
        // queryCertificate, passing the type through.
        ApiRetrofit.getInstance().getApiService().queryCertificate(certificateType)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 实名认证
     */
    public static void insertCertificateAutonym(Context context, BaseObserver<BaseResponse> observer, CertificateAutonymRequest request) {
        // Sends five fields from the request in order: name, number, front picture, back picture,
        // user id. The user id comes from the request, not from Hawk.
        ApiRetrofit.getInstance().getApiService().insertCertificateAutonym(
                request.getCertificationName(),
                request.getCertificationNumber(),
                request.getCertificationPictureFrontU(),
                request.getCertificationPictureVersoU(),
                request.getUserId())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 认证公司
     */
    public static void insertCertificateCompany(Context context, BaseObserver<BaseResponse> observer, CertificateCompanyRequest request) {
        // Sends five fields in the order license URL, enterprise name, legal name, registration
        // id, user id, again with the user id taken from the request.
        ApiRetrofit.getInstance().getApiService().insertCertificateCompany(
                request.getBusinessLicenseUrl(),
                request.getEnterpriseName(),
                request.getLegalName(),
                request.getRegistrId(),
                request.getUserId())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 职业证书
     */
    public static void insertCertificateVocational(Context context, BaseObserver<BaseResponse> observer, String Url) {
        // Unlike the other two certificate calls, this one reads the user id from Hawk under
        // "userId".
        String userId = (String) Hawk.get("userId");

        // The URL goes first and the stored user id second.
        ApiRetrofit.getInstance().getApiService().insertCertificateVocational(
                Url,
                userId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 我评价的人
     */
    public static void queryMyCommentCraftsman(Context context, int pageNum, int pageSize, BaseObserver<BaseResponse<List<CommentSendBean>>> observer) {
        // Reads the stored user id so that callers only supply paging.
        String userId = (String) Hawk.get("userId");

        // The user id comes before the page arguments in the service call.
        ApiRetrofit.getInstance().getApiService().queryMyCommentCraftsman(userId, pageNum, pageSize)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 谁评价过我
     */
    public static void queryCommentMyList(Context context, int pageNum, int pageSize, BaseObserver<BaseResponse<List<CommentListBean>>> observer, String craftsmanId) {
        // craftsmanId is the last wrapper parameter but the first service argument. The caller
        // chooses whose comments to list.
        ApiRetrofit.getInstance().getApiService().queryCommentMyList(craftsmanId, pageNum, pageSize)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 获取我的邀请码
     */
    public static void getInvitationCode(Context context, BaseObserver<BaseResponse<String>> observer) {
        // The code arrives as a String in the response payload.
        ApiRetrofit.getInstance().getApiService().getInvitationCode()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }


    /**
     * 查看邀请海报
     */
    public static void getInvitePoster(Context context, BaseObserver<BaseResponse<String>> observer) {
        // Also returns a String payload; this method does not load it.
        ApiRetrofit.getInstance().getApiService().getInvitePoster()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 邀请好友列表信息
     */
    public static void getInvitationList(Context context, BaseObserver<BaseResponse<InviteFriendResponse>> observer, int pageNum, int pageSize) {
        // The page arguments follow the observer here, while several other paged methods take them
        // before it.
        ApiRetrofit.getInstance().getApiService().getInvitationList(pageNum, pageSize)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 签到提醒
     *
     * @param type 提醒方式：0-都不提醒  1-短信提醒 2-消息提醒 3-电话提醒
     */
    public static void setSignRemind(Context context, BaseObserver<BaseResponse> observer, int type) {
        // The reminder type is forwarded without a check.
        ApiRetrofit.getInstance().getApiService().setSignRemind(type)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 获取用户签到列表
     */
    public static void getUserSignList(Context context, BaseObserver<BaseResponse> observer) {
        // The observer takes a raw BaseResponse, so the list type is not fixed at compile time.
        ApiRetrofit.getInstance().getApiService().getUserSignList()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 获取用户签到信息(当天日期、当前时间、用户当前签到状态（0-未签到 1-已签到）)
     */
    public static void getSignInformation(Context context, BaseObserver<BaseResponse<SignBean>> observer) {
        // Takes no input, and the result is a single SignBean.
        ApiRetrofit.getInstance().getApiService().getSignInformation()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 搜索任务
     */
    public static void searchJob(Context context, BaseObserver<BaseResponse> observer, String keyword) {
        // The keyword is forwarded unchanged, and the response is untyped.
        ApiRetrofit.getInstance().getApiService().searchJob(keyword)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 申请匠人呼叫量
     */
    public static void addCallCf(Context context, BaseObserver<BaseResponse<String>> observer, String cfdataId) {
        // cfdataId is forwarded as given, and the result is a String.
        ApiRetrofit.getInstance().getApiService().addCallCf(cfdataId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 忘记支付密码-重新获取验证码
     */
    public static void getCode(Context context, BaseObserver<BaseResponse> observer, String userId) {
        // The user id is a parameter here rather than being read from Hawk.
        ApiRetrofit.getInstance().getApiService().getCode(userId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 申请招工呼叫量
     */
    public static void addCallEmp(Context context, BaseObserver<BaseResponse> observer, String employmentId, String phone) {
        // The employment id comes first and the phone second.
        ApiRetrofit.getInstance().getApiService().addCallEmp(employmentId, phone)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 查询职点
     */
    public static void queryCf(Context context, BaseObserver<BaseResponse<List<CommunityBean>>> observer, int pageNum, int type) {
        // The page size is fixed at 10 and passed as the third argument after pageNum and type.
        ApiRetrofit.getInstance().getApiService().queryCf(pageNum, type, 10)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 匠人置顶 此处可选择已认证或未认证的匠人卡片
     *
     * @param type               1匠人置顶 2招工置顶
     * @param cfdataCategoryId   传递多个工种ID，用逗号分隔
     * @param cardId
     * @param province_city_area 传递地址位 (省 . 市 . 县)
     */
    public static void setCardTop(Context context, BaseObserver<BaseResponse> observer, int type, String cfdataCategoryId, String cardId, String province_city_area) {
        // The user id is read from Hawk instead of being passed by the caller.
        String userId = (String) Hawk.get("userId");

        // The stored user id is inserted third, between cfdataCategoryId and cardId, so the
        // service order differs from this method's parameter order.
        ApiRetrofit.getInstance().getApiService().setCardTop(type, cfdataCategoryId, userId, cardId, province_city_area)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 招工置顶
     *
     * @param inviteType       工种编号
     * @param province_city_area 地址编号  以输入的地址位为主，匹配出省市县和街道id '市.县.街道'
     * @param type               权值   招工置顶时: 1:VIP1  2:VIP2  3:VIP3  ;
     *                           悬赏时: 4:悬赏1    5:悬赏2    6:悬赏3    7:悬赏4 ;
     *                           紧急招聘  传递紧急招聘ID
     * @param inviteId           传递招工ID
     * @param topDay             置顶天数   传递已传递过来的天数
     */
    public static void setInviteTop(Context context, BaseObserver<BaseResponse> observer, int type, String inviteType, String province_city_area, String inviteId, String urgentId, int topDay) {
        // The stored user id is read from Hawk at call time.
        String userId = (String) Hawk.get("userId");

        // The order is reshuffled for the service: urgentId, type, inviteType, topDay, userId,
        // area, inviteId. Arguments must be matched to this order, not to the wrapper's parameter
        // order.
        ApiRetrofit.getInstance().getApiService().setInviteTop(urgentId, type, inviteType, topDay, userId, province_city_area, inviteId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 计算招工置顶和悬赏置顶Deno金额
     */
    public static void countInviteBeanAmount(Context context, BaseObserver<BaseResponse<TopCountBean>> observer, String topDay, int type) {
        // topDay is a String here, while setInviteTop takes it as an int.
        ApiRetrofit.getInstance().getApiService().countInviteBeanAmount(topDay, type)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 计算匠人置顶Deno金额
     */
    public static void countCardBeanAmount(Context context, BaseObserver<BaseResponse<Integer>> observer, String topDay, int type) {
        // Takes the same inputs as countInviteBeanAmount, but the result is a bare Integer instead
        // of a TopCountBean.
        ApiRetrofit.getInstance().getApiService().countCardBeanAmount(topDay, type)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 添加评价
     */
    public static void addEvaluate(Context context, BaseObserver<BaseResponse> observer, String cfdataId, String inviteId, int gradePoint, String gradeContent) {
        // Sends the ids, the int grade and the content in that order, without checking the grade's
        // range.
        ApiRetrofit.getInstance().getApiService().addEvaluate(cfdataId, inviteId, gradePoint, gradeContent)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 查找-搜索 ，查找分类，主要通过每个字段传递0或字段1来判断所需数据，字段数与数据列表一一对应：字段1(查找)字段2(招聘)字段3(最火)字段4(聚宝盆)字段5(文章)
     */
    public static void findAJobSearchFound(Context context, BaseObserver<BaseResponse<List<SearchDiscoverBean>>> observer, int type) {
        // type is forwarded unchanged; the payload is a list of SearchDiscoverBean.
        ApiRetrofit.getInstance().getApiService().findAJobSearchFound(type)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 设置支付密码
     */
    public static void setPayPwd(Context context, BaseObserver<BaseResponse> observer, String smsCode, String payPwd) {
        // The pay password is passed unchanged. In this class, only register, loginPwd, modifyPwd
        // and forgetPwd run passwords through MD5Utils.stringToMD5.
        ApiRetrofit.getInstance().getApiService().setPayPwd(smsCode, payPwd)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 修改招工状态
     */
    public static void editRecruitStatus(Context context, BaseObserver<BaseResponse> observer, String Id, int type) {
        // The id and the status type are forwarded in the order given.
        ApiRetrofit.getInstance().getApiService().editRecruitStatus(Id, type)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 取消当前紧急招聘的置顶
     */
    public static void cancelTop(Context context, BaseObserver<BaseResponse> observer, String projectId, int type) {
        // projectId and type are forwarded in the order given.
        ApiRetrofit.getInstance().getApiService().cancelTop(projectId, type)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 查询自己信息
     */
    public static void queryMyInformation(Context context, BaseObserver<BaseResponse<MineInformationBean>> observer, String userId) {
        // The user id comes from the caller, so this can query any id passed in.
        ApiRetrofit.getInstance().getApiService().queryMyInformation(userId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 申请提现
     */
    public static void withdrawal(Context context, BaseObserver<BaseResponse> observer, int amount, String platformOutcomeId) {
        // The wrapper takes amount first, but the service call receives platformOutcomeId first
        // and amount second.
        ApiRetrofit.getInstance().getApiService().withdrawal(platformOutcomeId, amount)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 更换手机号
     */
    public static void modifyPhone(Context context, BaseObserver<BaseResponse> observer, String phone, String smsCode, String oldPhone, String oldSmsCode) {
        // The order is new phone, new code, old phone, old code, the same as the parameters.
        ApiRetrofit.getInstance().getApiService().modifyPhone(phone, smsCode, oldPhone, oldSmsCode)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 绑定手机号
     */
    public static void bindPhone(Context context, BaseObserver<BaseResponse> observer, String phone, String smsCode) {
        // phone and smsCode are forwarded unchanged.
        ApiRetrofit.getInstance().getApiService().bindPhone(phone, smsCode)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 注销账户
     */
    public static void deleteAccount(Context context, BaseObserver<BaseResponse> observer) {
        // The stored user id is read inline from Hawk; if nothing is stored, null is sent.
        ApiRetrofit.getInstance().getApiService().deleteAccount((String) Hawk.get("userId"))
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 排查登录设备名称
     */
    public static void queryLoginRecord(Context context, BaseObserver<BaseResponse<String>> observer) {
        // The result is a String payload.
        ApiRetrofit.getInstance().getApiService().queryLoginRecord()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 修改头像
     */
    public static void modifyPortrait(Context context, BaseObserver<BaseResponse> observer, String url) {
        // Expects a URL string, such as one returned by upload, and does not upload a file itself.
        ApiRetrofit.getInstance().getApiService().modifyPortrait(url)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 更新接活状态
     */
    public static void updateServedStatus(Context context, BaseObserver<BaseResponse> observer, String id, int status) {
        // id and status are forwarded as given.
        ApiRetrofit.getInstance().getApiService().updateServedStatus(id, status)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 更新骚扰状态
     */
    public static void updateHarassStatus(Context context, BaseObserver<BaseResponse> observer, String id) {
        // Only the id is sent; no status value is passed.
        ApiRetrofit.getInstance().getApiService().updateHarassStatus(id)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }


    /**
     * 分享招工，次数+1
     */
    public static void addShareTimes(Context context, BaseObserver<BaseResponse> observer, String id) {
        // The id is forwarded unchanged.
        ApiRetrofit.getInstance().getApiService().addShareTimes(id)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 获取认证信息
     */
    public static void getCertInfo(Context context, BaseObserver<BaseResponse<String>> observer) {
        // Certification info comes back as a String payload.
        ApiRetrofit.getInstance().getApiService().getCertInfo()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 获取发布条数
     */
    public static void getReleaseNum(Context context, BaseObserver<BaseResponse<Integer>> observer) {
        // The count arrives as an Integer, not as a String.
        ApiRetrofit.getInstance().getApiService().getReleaseNum()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 匹配的招工信息
     */
    public static void matchInviteInfo(Context context, BaseObserver<BaseResponse<MatchInfoBean>> observer, String keyword) {
        // The keyword is forwarded unchanged, and the result is a single MatchInfoBean.
        ApiRetrofit.getInstance().getApiService().matchInviteInfo(keyword)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 号码识别检测
     */
    public static void recognitionPhone(Context context, BaseObserver<BaseResponse<List<String>>> observer) {
        // Takes no input and returns a list of Strings.
        ApiRetrofit.getInstance().getApiService().recognitionPhone()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 获取避坑指南
     */
    public static void getAvoidFraudGuid(Context context, BaseObserver<BaseResponse<AvoidFraudBean>> observer, int categoryId) {
        // The category id is an int and is forwarded unchanged.
        ApiRetrofit.getInstance().getApiService().getAvoidFraudGuid(categoryId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 获取招工信息详情
     */
    public static void getRecruitInfoById(Context context, BaseObserver<BaseResponse<InviteListDetailBean>> observer, String recruitId) {
        // Fetches recruitment info into an InviteListDetailBean, unlike getInviteDetail's
        // HomeInviteDetailBean.
        ApiRetrofit.getInstance().getApiService().getRecruitInfoById(recruitId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 查询项目详情
     */
    public static void getProjectInfo(Context context, BaseObserver<BaseResponse<ProjectExperienceDetailBean>> observer, String projectId) {
        // projectId is forwarded as a String.
        ApiRetrofit.getInstance().getApiService().getProjectInfo(projectId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 获取某工种并按最近使用排序
     */
    public static void getWorkerName(Context context, BaseObserver<BaseResponse<List<WorkerCategoryBean>>> observer, int workerId, int requestType) {
        // Both ints are forwarded in the order workerId, requestType.
        ApiRetrofit.getInstance().getApiService().getWorkerName(workerId, requestType)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 签到、看视频次数查询
     */
    public static void getSignAndWatchNum(Context context, BaseObserver<BaseResponse<EarnCraftsStatusBean>> observer) {
        // Takes no input, and the result is a single EarnCraftsStatusBean.
        ApiRetrofit.getInstance().getApiService().getSignAndWatchNum()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 观看视频获取Beans
     */
    public static void watchVideoEarnBeans(Context context, BaseObserver<BaseResponse<String>> observer) {
        // Sends no arguments, and the payload is a String.
        ApiRetrofit.getInstance().getApiService().watchVideoEarnBeans()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * 获取新版本信息
     */
    public static void getNewVersion(Context context, BaseObserver<BaseResponse<AppVersionBean>> observer) {
        // Takes no input; the result is a single AppVersionBean.
        ApiRetrofit.getInstance().getApiService().getNewVersion()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(observer);
    }
}
