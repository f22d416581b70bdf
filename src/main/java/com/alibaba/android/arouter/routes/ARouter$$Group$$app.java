/*
 * Registers the activity routes of the "app" group into the router's shared route table, one
 * RouteMeta per path key. Each entry names the destination activity class, a path string, the
 * group name "app", an optional map from extra key to integer type code, a priority of -1 and an
 * extra flag value of Integer.MIN_VALUE. The router hands its route map to loadInto once this
 * group is needed and afterwards resolves navigation by exact map key. Path strings used at call
 * sites must therefore match the keys here character for character.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvotix.sj.main.MainActivity;
import com.obvotix.sj.main.MapActivity;
import com.obvotix.sj.main.craft.activity.AllCommentListActivity;
import com.obvotix.sj.main.craft.activity.CraftsmanCardActivity;
import com.obvotix.sj.main.craft.activity.RankRuleActivity;
import com.obvotix.sj.main.expense.activity.MyWalletActivity;
import com.obvotix.sj.main.expense.activity.PayResultActivity;
import com.obvotix.sj.main.expense.activity.RechargeActivity;
import com.obvotix.sj.main.expense.activity.RecordActivity;
import com.obvotix.sj.main.expense.activity.WithdrawDepositActivity;
import com.obvotix.sj.main.homepage.activity.AvoidFraudActivity;
import com.obvotix.sj.main.homepage.activity.FindWorkActivity;
import com.obvotix.sj.main.homepage.activity.InformationWebViewActivity;
import com.obvotix.sj.main.homepage.activity.InviteWorkDetailActivity;
import com.obvotix.sj.main.homepage.activity.ReportActivity;
import com.obvotix.sj.main.homepage.activity.SelectCityActivity;
import com.obvotix.sj.main.homepage.activity.SignActivity;
import com.obvotix.sj.main.login.ChangePwdActivity;
import com.obvotix.sj.main.login.LoginActivity;
import com.obvotix.sj.main.login.RegisterActivity;
import com.obvotix.sj.main.login.SplashActivity;
import com.obvotix.sj.main.login.WelcomeActivity;
import com.obvotix.sj.main.message.activity.MessageDetailActivity;
import com.obvotix.sj.main.mine.activity.AboutUsActivity;
import com.obvotix.sj.main.mine.activity.AccountSafeActivity;
import com.obvotix.sj.main.mine.activity.AddProjectExperience;
import com.obvotix.sj.main.mine.activity.AutonymCertificateActivity;
import com.obvotix.sj.main.mine.activity.BindPhoneActivity;
import com.obvotix.sj.main.mine.activity.CollectActivity;
import com.obvotix.sj.main.mine.activity.CommentDetailActivity;
import com.obvotix.sj.main.mine.activity.CommentManagerActivity;
import com.obvotix.sj.main.mine.activity.CommentSuccessActivity;
import com.obvotix.sj.main.mine.activity.CommunicateRecordActivity;
import com.obvotix.sj.main.mine.activity.EarnCraftsBeanActivity;
import com.obvotix.sj.main.mine.activity.EditBaseInfoActivity;
import com.obvotix.sj.main.mine.activity.FeedbackActivity;
import com.obvotix.sj.main.mine.activity.InviteCodeActivity;
import com.obvotix.sj.main.mine.activity.InviteFriendsActivity;
import com.obvotix.sj.main.mine.activity.LoginRecordActivity;
import com.obvotix.sj.main.mine.activity.MineCraftsmanCardActivity;
import com.obvotix.sj.main.mine.activity.MineInviteInformationActivity;
import com.obvotix.sj.main.mine.activity.ModifyNickActivity;
import com.obvotix.sj.main.mine.activity.ModifyPhoneActivity;
import com.obvotix.sj.main.mine.activity.ModifyPwdActivity;
import com.obvotix.sj.main.mine.activity.PaySettingActivity;
import com.obvotix.sj.main.mine.activity.PersonInfoActivity;
import com.obvotix.sj.main.mine.activity.ReleaseCommentActivity;
import com.obvotix.sj.main.mine.activity.SetPayPasswordActivity;
import com.obvotix.sj.main.mine.activity.SettingActivity;
import com.obvotix.sj.main.mine.activity.TakeTopActivity;
import com.obvotix.sj.main.mine.activity.TakeTopCityListActivity;
import com.obvotix.sj.main.mine.activity.VocationalCertificateActivity;
import com.obvotix.sj.main.search.activity.SearchWorkAndCraftsmanActivity;
import com.obvotix.sj.main.send.activity.CraftsmenInActivity;
import com.obvotix.sj.main.send.activity.EditRecruitmentActivity;
import com.obvotix.sj.main.send.activity.LocationActivity;
import com.obvotix.sj.main.send.activity.ReleaseRecruitmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no state of its own: every call to loadInto writes the same 57 entries, and all 57 keys
 * are distinct, so the order of the puts does not change the resulting table.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * Fills the caller's map in place instead of returning a new one. Entries already under these
   * keys are replaced by Map.put, and all other entries in the map are kept. A null map fails with
   * NullPointerException on the first put.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The first five keys use mixed case, such as "/app/ChangePwdActivity", while the path
    // argument is lowercase ("/app/changepwdactivity"). Lookup goes by the key, so a caller must
    // use the mixed-case form. The double-brace HashMap is an anonymous subclass whose instance
    // initializer runs the put, giving one extra key, "isForget", with code 0.
    atlas.put("/app/ChangePwdActivity", RouteMeta.build(RouteType.ACTIVITY, ChangePwdActivity.class, "/app/changepwdactivity", "app", new HashMap<String, Integer>() {{put("isForget", 0); }}, -1, -2147483648));
    // A null parameter map means the route declares no typed extras. The trailing -1 and
    // -2147483648 are the priority and extra arguments of RouteMeta.build. -2147483648 is
    // Integer.MIN_VALUE, which has only the sign bit set, and every route in this file passes
    // these same two values.
    atlas.put("/app/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/loginactivity", "app", null, -1, -2147483648));
    // Both extras carry code 8. Because the map is a HashMap, the order of "craftsman_search" and
    // "workJson" is not kept; only the key-to-code pairs matter.
    atlas.put("/app/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/mainactivity", "app", new HashMap<String, Integer>() {{put("craftsman_search", 8); put("workJson", 8); }}, -1, -2147483648));
    atlas.put("/app/RegisterActivity", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/app/registeractivity", "app", null, -1, -2147483648));
    atlas.put("/app/WelcomeActivity", RouteMeta.build(RouteType.ACTIVITY, WelcomeActivity.class, "/app/welcomeactivity", "app", null, -1, -2147483648));
    atlas.put("/app/about_us", RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity.class, "/app/about_us", "app", null, -1, -2147483648));
    atlas.put("/app/account_safe", RouteMeta.build(RouteType.ACTIVITY, AccountSafeActivity.class, "/app/account_safe", "app", null, -1, -2147483648));
    // Each parameter map is built fresh per route, so "project_id" here is independent of any
    // same-named key elsewhere in the table.
    atlas.put("/app/add_experience", RouteMeta.build(RouteType.ACTIVITY, AddProjectExperience.class, "/app/add_experience", "app", new HashMap<String, Integer>() {{put("project_id", 8); }}, -1, -2147483648));
    atlas.put("/app/all_comment", RouteMeta.build(RouteType.ACTIVITY, AllCommentListActivity.class, "/app/all_comment", "app", new HashMap<String, Integer>() {{put("userId", 8); }}, -1, -2147483648));
    // The key "type" with code 3 recurs on several routes (autonym_certificate,
    // find_work_craftsman, mine_invite_information, mine_take_top, mine_take_top_city_list). Each
    // route carries its own copy, so changing the code on one of them does not affect the others.
    atlas.put("/app/autonym_certificate", RouteMeta.build(RouteType.ACTIVITY, AutonymCertificateActivity.class, "/app/autonym_certificate", "app", new HashMap<String, Integer>() {{put("type", 3); }}, -1, -2147483648));
    atlas.put("/app/avoid_fraud", RouteMeta.build(RouteType.ACTIVITY, AvoidFraudActivity.class, "/app/avoid_fraud", "app", null, -1, -2147483648));
    atlas.put("/app/bind_phone", RouteMeta.build(RouteType.ACTIVITY, BindPhoneActivity.class, "/app/bind_phone", "app", null, -1, -2147483648));
    atlas.put("/app/comment_detail", RouteMeta.build(RouteType.ACTIVITY, CommentDetailActivity.class, "/app/comment_detail", "app", new HashMap<String, Integer>() {{put("comment_info", 8); }}, -1, -2147483648));
    atlas.put("/app/comment_manager", RouteMeta.build(RouteType.ACTIVITY, CommentManagerActivity.class, "/app/comment_manager", "app", null, -1, -2147483648));
    atlas.put("/app/comment_success", RouteMeta.build(RouteType.ACTIVITY, CommentSuccessActivity.class, "/app/comment_success", "app", null, -1, -2147483648));
    atlas.put("/app/communicate_record", RouteMeta.build(RouteType.ACTIVITY, CommunicateRecordActivity.class, "/app/communicate_record", "app", null, -1, -2147483648));
    // The map key and the path argument both read "/app/craftman_card", so lookup and the stored
    // path agree; renaming one without the other would split them.
    atlas.put("/app/craftman_card", RouteMeta.build(RouteType.ACTIVITY, CraftsmanCardActivity.class, "/app/craftman_card", "app", new HashMap<String, Integer>() {{put("userId", 8); }}, -1, -2147483648));
    atlas.put("/app/earn_crafts_bean", RouteMeta.build(RouteType.ACTIVITY, EarnCraftsBeanActivity.class, "/app/earn_crafts_bean", "app", null, -1, -2147483648));
    atlas.put("/app/edit_base_info", RouteMeta.build(RouteType.ACTIVITY, EditBaseInfoActivity.class, "/app/edit_base_info", "app", null, -1, -2147483648));
    // The expense_* keys share a prefix but are separate exact-match keys, so
    // "/app/expense_record" does not also resolve "/app/expense_record_recharge".
    atlas.put("/app/expense_my_wallet", RouteMeta.build(RouteType.ACTIVITY, MyWalletActivity.class, "/app/expense_my_wallet", "app", null, -1, -2147483648));
    atlas.put("/app/expense_record", RouteMeta.build(RouteType.ACTIVITY, RecordActivity.class, "/app/expense_record", "app", null, -1, -2147483648));
    atlas.put("/app/expense_record_recharge", RouteMeta.build(RouteType.ACTIVITY, RechargeActivity.class, "/app/expense_record_recharge", "app", null, -1, -2147483648));
    atlas.put("/app/expense_record_withdraw_deposit", RouteMeta.build(RouteType.ACTIVITY, WithdrawDepositActivity.class, "/app/expense_record_withdraw_deposit", "app", null, -1, -2147483648));
    atlas.put("/app/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/app/feedback", "app", null, -1, -2147483648));
    // One route can mix codes. Here "workerId", "navType" and "searchContent" carry 8 while
    // "homeType" carries 3, and the router reads each extra by its own entry.
    atlas.put("/app/find_word", RouteMeta.build(RouteType.ACTIVITY, FindWorkActivity.class, "/app/find_word", "app", new HashMap<String, Integer>() {{put("workerId", 8); put("navType", 8); put("homeType", 3); put("searchContent", 8); }}, -1, -2147483648));
    // The key "/app/find_work_craftsman" resolves to SearchWorkAndCraftsmanActivity. The
    // destination is whatever class is passed, not anything derived from the path text.
    atlas.put("/app/find_work_craftsman", RouteMeta.build(RouteType.ACTIVITY, SearchWorkAndCraftsmanActivity.class, "/app/find_work_craftsman", "app", new HashMap<String, Integer>() {{put("type", 3); }}, -1, -2147483648));
    atlas.put("/app/information_detail", RouteMeta.build(RouteType.ACTIVITY, InformationWebViewActivity.class, "/app/information_detail", "app", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    atlas.put("/app/invite_card", RouteMeta.build(RouteType.ACTIVITY, InviteCodeActivity.class, "/app/invite_card", "app", new HashMap<String, Integer>() {{put("invite_code", 8); }}, -1, -2147483648));
    atlas.put("/app/invite_friends", RouteMeta.build(RouteType.ACTIVITY, InviteFriendsActivity.class, "/app/invite_friends", "app", null, -1, -2147483648));
    atlas.put("/app/invite_work_detail", RouteMeta.build(RouteType.ACTIVITY, InviteWorkDetailActivity.class, "/app/invite_work_detail", "app", new HashMap<String, Integer>() {{put("employmentId", 8); }}, -1, -2147483648));
    atlas.put("/app/location_address", RouteMeta.build(RouteType.ACTIVITY, LocationActivity.class, "/app/location_address", "app", null, -1, -2147483648));
    atlas.put("/app/login_record", RouteMeta.build(RouteType.ACTIVITY, LoginRecordActivity.class, "/app/login_record", "app", null, -1, -2147483648));
    // Declares three extras, "address", "latitude" and "longitude", all with the same code 8.
    atlas.put("/app/look_address", RouteMeta.build(RouteType.ACTIVITY, MapActivity.class, "/app/look_address", "app", new HashMap<String, Integer>() {{put("address", 8); put("latitude", 8); put("longitude", 8); }}, -1, -2147483648));
    atlas.put("/app/message_detail", RouteMeta.build(RouteType.ACTIVITY, MessageDetailActivity.class, "/app/message_detail", "app", new HashMap<String, Integer>() {{put("messageType", 3); }}, -1, -2147483648));
    atlas.put("/app/mine_collect", RouteMeta.build(RouteType.ACTIVITY, CollectActivity.class, "/app/mine_collect", "app", null, -1, -2147483648));
    atlas.put("/app/mine_craftsman_card", RouteMeta.build(RouteType.ACTIVITY, MineCraftsmanCardActivity.class, "/app/mine_craftsman_card", "app", null, -1, -2147483648));
    // Two extras share code 3 ("release_num" and "type"). A HashMap with two entries therefore
    // reaches the router for this path.
    atlas.put("/app/mine_invite_information", RouteMeta.build(RouteType.ACTIVITY, MineInviteInformationActivity.class, "/app/mine_invite_information", "app", new HashMap<String, Integer>() {{put("release_num", 3); put("type", 3); }}, -1, -2147483648));
    atlas.put("/app/mine_take_top", RouteMeta.build(RouteType.ACTIVITY, TakeTopActivity.class, "/app/mine_take_top", "app", new HashMap<String, Integer>() {{put("employmentId", 8); put("type", 3); }}, -1, -2147483648));
    // "list" carries code 8 alongside "type" with code 3. Each key in the map is typed separately.
    atlas.put("/app/mine_take_top_city_list", RouteMeta.build(RouteType.ACTIVITY, TakeTopCityListActivity.class, "/app/mine_take_top_city_list", "app", new HashMap<String, Integer>() {{put("type", 3); put("list", 8); }}, -1, -2147483648));
    atlas.put("/app/modify_nick", RouteMeta.build(RouteType.ACTIVITY, ModifyNickActivity.class, "/app/modify_nick", "app", new HashMap<String, Integer>() {{put("nickname", 8); }}, -1, -2147483648));
    atlas.put("/app/modify_phone", RouteMeta.build(RouteType.ACTIVITY, ModifyPhoneActivity.class, "/app/modify_phone", "app", null, -1, -2147483648));
    atlas.put("/app/modify_pwd", RouteMeta.build(RouteType.ACTIVITY, ModifyPwdActivity.class, "/app/modify_pwd", "app", null, -1, -2147483648));
    atlas.put("/app/pay_setting", RouteMeta.build(RouteType.ACTIVITY, PaySettingActivity.class, "/app/pay_setting", "app", null, -1, -2147483648));
    atlas.put("/app/person_info", RouteMeta.build(RouteType.ACTIVITY, PersonInfoActivity.class, "/app/person_info", "app", null, -1, -2147483648));
    atlas.put("/app/rank_rule", RouteMeta.build(RouteType.ACTIVITY, RankRuleActivity.class, "/app/rank_rule", "app", null, -1, -2147483648));
    atlas.put("/app/release_comment", RouteMeta.build(RouteType.ACTIVITY, ReleaseCommentActivity.class, "/app/release_comment", "app", new HashMap<String, Integer>() {{put("commentInfo", 8); }}, -1, -2147483648));
    // "inviteBean" is the only extra in this file with code 9. It sits next to "employmentId" with
    // code 8, so the two extras of this route are read as different kinds.
    atlas.put("/app/report", RouteMeta.build(RouteType.ACTIVITY, ReportActivity.class, "/app/report", "app", new HashMap<String, Integer>() {{put("inviteBean", 9); put("employmentId", 8); }}, -1, -2147483648));
    atlas.put("/app/select_city", RouteMeta.build(RouteType.ACTIVITY, SelectCityActivity.class, "/app/select_city", "app", null, -1, -2147483648));
    atlas.put("/app/send_craftsmen_in", RouteMeta.build(RouteType.ACTIVITY, CraftsmenInActivity.class, "/app/send_craftsmen_in", "app", null, -1, -2147483648));
    atlas.put("/app/send_edit_recruitment", RouteMeta.build(RouteType.ACTIVITY, EditRecruitmentActivity.class, "/app/send_edit_recruitment", "app", null, -1, -2147483648));
    // "edit" uses code 0, the same code as "isForget" on the ChangePwdActivity route and "modify"
    // on vocational_certificate. "inviteInfo" uses 8.
    atlas.put("/app/send_release_recruitment", RouteMeta.build(RouteType.ACTIVITY, ReleaseRecruitmentActivity.class, "/app/send_release_recruitment", "app", new HashMap<String, Integer>() {{put("inviteInfo", 8); put("edit", 0); }}, -1, -2147483648));
    atlas.put("/app/set_pay_password", RouteMeta.build(RouteType.ACTIVITY, SetPayPasswordActivity.class, "/app/set_pay_password", "app", null, -1, -2147483648));
    atlas.put("/app/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/app/setting", "app", null, -1, -2147483648));
    atlas.put("/app/sign", RouteMeta.build(RouteType.ACTIVITY, SignActivity.class, "/app/sign", "app", null, -1, -2147483648));
    // The splash screen is routed like any other entry: no extras, the same priority and the same
    // extra flag value.
    atlas.put("/app/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/app/splash", "app", null, -1, -2147483648));
    atlas.put("/app/vocational_certificate", RouteMeta.build(RouteType.ACTIVITY, VocationalCertificateActivity.class, "/app/vocational_certificate", "app", new HashMap<String, Integer>() {{put("modify", 0); }}, -1, -2147483648));
    // The key "/app/withdraw_password" resolves to PayResultActivity. As the last put, it
    // completes the 57 entries this method adds to the map.
    atlas.put("/app/withdraw_password", RouteMeta.build(RouteType.ACTIVITY, PayResultActivity.class, "/app/withdraw_password", "app", null, -1, -2147483648));
  }
}
