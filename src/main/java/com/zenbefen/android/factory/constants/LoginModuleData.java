/*
 * String constants naming login and registration settings: most are attrs/ paths, while
 * oauth_secrete is a plain key without that prefix. The strings are key names only, not the values
 * they select.
 */
package com.zenbefen.android.factory.constants;

public class LoginModuleData {
    // 填写注册协议
    public static final String showLoginRules = "attrs/showLoginRules";

    //oauth描述段
    public final static String oauth_secrete = "android_authsdkinfo";
    //注册密码加密私钥
    public final static String register_aes_private_key = "attrs/register_aes_private_key";
    //密码加密私钥
    public final static String aes_private_key = "attrs/aes_private_key";

    public static final String shouldNoReplacement = "attrs/shouldNoReplacement";
    //导航右边按钮的颜色
    public static final String nav_right_btn_color = "attrs/nav_right_btn_color";
    // 输入用户名提示语
    public static final String loginUserNamePlaceholder = "attrs/loginUserNamePlaceholder";
    // 输入密码提示语
    public static final String loginPasswordPlaceholder = "attrs/loginPasswordPlaceholder";

    //登录是否强制绑定手机（第三方登录）
    public static final String mustBindPhoneToLogin="attrs/mustBindPhoneToLogin";
}
