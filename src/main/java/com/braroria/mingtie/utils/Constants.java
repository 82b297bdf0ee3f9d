/*
 * Shared constants: server endpoint addresses formed by appending controller paths to one base
 * address, an intent extra key for passing a page address, and five integer form codes.
 */
package com.braroria.mingtie.utils;

/**
 * 通用参数用于跳转页面
 */
public class Constants {

    public static final String BASE_URL = "https://203.0.113.10/checkshop/App/";

    public static final String INTENT_VIEW_URL = "view_url";

    /**
     * The codes run consecutively from 5001 to 5005, so a new code must differ from all five to be
     * told apart.
     */
    public static final int FORM_ORGANIZATION = 5001;
    public static final int FORM_ORGANIZATION_MEMBER_SEARCH = 5002;
    public static final int FORM_ACTIVITY = 5003;
    public static final int FORM_ACTIVITY_MEMBER_SEARCH = 5004;
    public static final int FORM_MEMBER = 5005;



    /**
     * 登录接口
     */
    public static final String API_LOGIN = BASE_URL + "LoginController/getLoginFlagByAccountPas.json";

    /**
     * 获取机构名称
     */
    public static final String API_GET_ORG = BASE_URL + "LoginController/getOrgNameByAccount.json";
}
