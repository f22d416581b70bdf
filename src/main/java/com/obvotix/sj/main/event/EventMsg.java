/*
 * Carries one app-wide event: an int type chosen from the constants below plus an optional payload
 * object. It is posted through EventBus, and subscribers tell events apart by comparing getType()
 * against these constants, as the wallet and recharge screens do for PAY_SUCCESS.
 */
package com.obvotix.sj.main.event;

public class EventMsg {

    /**
     * Each constant is a distinct type code, but the numbers are not contiguous (10 to 15, 26 to
     * 31 and 42 to 47 are unused). A new code must be checked against every existing value,
     * because two constants sharing a number would trigger each other's subscribers.
     */
    public static final int COLLECT_EDIT =1;
    public static final int COLLECT_CANCEL =2;
    public static final int COLLECT_NO_DATA =3;
    public static final int COLLECT_HAVE_DATA =4;
    public static final int SELECT_WORK_CLASSIFY =5; //选择工作分类
    public static final int SELECT_SEARCH_TYPE =6; //选择搜索类型
    public static final int ADD_PROJECT_SUCCESS =7; //添加项目成功
    public static final int SELECT_CITY =8; //选择城市
    public static final int HOMEPAGE_SELECT_CITY =9; //首页选择城市
    public static final int SELECT_TOP_CITY =17; //顶部选择城市
    public static final int LOCATION_SUCCESS =16; //定位成功
    public static final int HOME_SKIP_CRAFTSMAN =18; //跳转匠人
    public static final int SEARCH_CRAFTSMAN_BY_CONTENT =19; //按内容搜索匠人
    public static final int SEARCH_CRAFTSMAN_BY_WORKID =20; //按工种id搜索匠人
    public static final int OPTIONS_PICKER_ONE =21; //选择器1
    public static final int OPTIONS_PICKER_TWO =22; //选择器2
    public static final int OPTIONS_PICKER_SELECT_CITY =23; //选择器选择城市
    public static final int OPTIONS_PICKER_SELECT_WORK =24; //选择器选择工种
    public static final int SEARCH_ADDRESS =25; //搜索地址
    public static final int SET_TOP_SUCCESS =32; //设置置顶成功
    public static final int CLEAN_MESSAGE =33; //清空消息
    public static final int PAY_SUCCESS =34; //支付成功
    public static final int SET_PAY_PASSWORD_SUCCESS =35; //设置支付密码成功
    public static final int UPDATE_USER_INFO =36; //更新用户信息
    public static final int SEARCH_MY_INVITE_LIST =37; //查询我的邀请列表
    public static final int WX_LOGIN =38; //微信登录
    public static final int SHARE_SUCCESS =39; //分享成功
    public static final int REFRESH_MESSAGE_UNREAD =40;//刷新消息未读数量
    public static final int SELECT_WORKER_TYPE =41;//打工类型
    public static final int SELECT_WORKER_SUCCESS =48;
    public static final int EDIT_BASE_INFO_SUCCESS =49;//编辑基础信息成功
    public static final int MODIFY_INVITE_WORK_SUCCESS =50;//修改邀请成功
    public static final int REPORT_SUCCESS =51;//报名成功
    public static final int ADD_VOCATIONAL_SUCCESS =52;//增加职业技能
    public static final int REGISTER_SUCCESS =53;//注册成功
    public static final int BIND_PHONE__SUCCESS =54;//绑定手机号成功
    public static final int JRRZCG_SUCCESS =55;

    /**
     * Subscribers match this with == against the constants; the constructor accepts any int, so an
     * unknown code simply matches no subscriber.
     */
    private int type;
    /**
     * Untyped payload that may be null; the receiver must know from the type what to cast it to.
     */
    private Object object;

    public EventMsg(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
