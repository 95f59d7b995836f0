/*
 * Holds two public static URL string constants for web pages.
 */
package com.tormeren.drinkwater.activity;

public class UrlUtils {
    public static final String PRIVACY_POLICY_URL = "https://links.example/privacy";
    public static final String USER_ARGUMENT_URL = "https://www.baidu.com";
}
