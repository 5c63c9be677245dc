/*
 * Builds the query parameters for a translation request, signs them, and returns whatever
 * HttpGet.get yields for the endpoint and that map.
 */
package com.galmedex.receipt.Utils.baidutranslateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 这是调用百度翻译API的一个带翻译结果的调用方法
 */

public class TransApi {
    private static final String TRANS_API_HOST =
            "http://api.fanyi.baidu.com/api/trans/vip/translate?";
    private String appid = "YOUR_APP_ID";
    private String securityKey = "YOUR_SECURITY_KEY";

    public String getTransResult(String query, String from, String to) {
        Map<String, String> params = buildParams(query, from, to);
        return HttpGet.get(TRANS_API_HOST, params);
    }

    private Map<String, String> buildParams(String query, String from, String to) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("q", query);
        params.put("from", from);
        params.put("to", to);

        params.put("appid", appid);

        // 盐值（当前时间戳）
        String salt = String.valueOf(System.currentTimeMillis());
        // The salt is the current time in milliseconds, so calls made in different milliseconds
        // get different signatures.
        params.put("salt", salt);

        // 签名
        String src = appid + query + salt + securityKey; // 签名前的原文
        // The sign is MD5.md5 of appid, query, salt and key joined in that order, using the same
        // salt that was put in the map.
        params.put("sign", MD5.md5(src));

        return params;
    }

}
