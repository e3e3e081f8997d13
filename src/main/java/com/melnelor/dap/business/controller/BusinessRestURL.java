/*
 * Holds the URL path constants that the business controllers are mapped under.
 */
package com.melnelor.dap.business.controller;

public class BusinessRestURL {

    // 版本号
    public static final String V1 = "/dap/business/v1";

    // 业务资源配置
    public static final String BUSINESSRESOURCECONFIG_V1 = V1 + "/businessresourconfig";
}
