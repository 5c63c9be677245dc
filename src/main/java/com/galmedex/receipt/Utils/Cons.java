/*
 * Holds app-wide settings as static fields. These cover activity request codes, server base URLs,
 * app identity strings and storage paths under a Receipt folder in the public external storage
 * directory. Most fields are not final, so any code can change them at runtime. The static block
 * runs once, when the class is first loaded, and sets app_name and TELEPHONE from REGISTER_CODE.
 */
package com.galmedex.receipt.Utils;

import android.os.Environment;

public class Cons {
    public static boolean isBlueWifi = false;

    public static int REQUEST_CODE_FROM_CCA = 200;
    public static int REQUEST_CODE_FROM_CITA = 202;
    public static int REQUEST_CODE_FROM_CAIA = 203;
    public static int REQUEST_CODE_FROM_CAIA_G = 204;

    public static int REQUEST_CODE_BLUE_PRINTF_ACTIVI = 205;
    public static int REQUEST_CODE_WIFI_PRINTF_ACTIVI = 206;
    public static int REQUEST_CODE_USER_TEMP_TYPE_ACTIVI = 209;
    public static int REQUEST_CODE_USER_REGISTER_ACTIVI = 210;
    /**
     * This has the same value as REQUEST_CODE_FROM_CCA, so a result handler cannot tell these two
     * apart by request code alone.
     */
    public static int REQUEST_CODE_SCAN = 200;

    /**
     * Both base URLs end in "/" so endpoint paths are appended directly. The system properties
     * printcloud.base_url and printcloud.base_url_print_record point them at another server.
     */
    public static String base_url = System.getProperty("printcloud.base_url", "https://www.printcloud.example/PrintCloud/");
    public static String base_url_print_record = System.getProperty("printcloud.base_url_print_record", "https://www.printcloud.example/Print/");

    public static String cuttentVersion = "";

    public static String application_name = "PrintReceipt";
    public static String MHTReceipt_CODE = "545437";
    public static String ZXMHT_CODE = "545437";
    public static String REGISTER_CODE = ZXMHT_CODE;
    public static String TELEPHONE = "12345678900";

    public final static boolean isDebug = false;

    /**
     * 		所有的资源文件都放在 ROOT 中
     *
     * 		log 	用来记录日志
     * 		printRecord 	打印记录
     * 		template	创建的模板
     */
    public final static String root = Environment.getExternalStoragePublicDirectory("") + "/"+ "Receipt";
    public final static String crash = root + "/Crash/log/";

    public static String judgeData = "2019-03-31";//判断日期
    public final static String printRecord = root +"/printRecord/";
    public final static String template = root + "/template/";
    public final static String local = template + "/local/";//存放本地模板
    public final static String cloud = template + "/cloud/";//存放从云端下载下来的模板
    public final static String temp_image = root + "/tempImage/";
    public final static String temp_file = root +"/tempFile/";

    public static String app_name = "PrintLabel";
    static {
        // Compares references, not text. Identical string literals are interned, so REGISTER_CODE,
        // ZXMHT_CODE and MHTReceipt_CODE are the same object here. This first branch therefore
        // runs and app_name becomes PrintReceipt. The else branch can only run if the two code
        // literals above hold different text.
        if(REGISTER_CODE == MHTReceipt_CODE){
            app_name = "PrintReceipt";
            TELEPHONE = "12345678900";
        }else if(REGISTER_CODE == ZXMHT_CODE){
            app_name = "Receipt";
        }

    }

    public static int threshold = 128;

    public final static String public_key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCj223mMTLjwUAD1quPbew0SIUdwW/QOC/ZzeT3yiH8x24WNSQgGpH5FFdJNKF5cgnfhnR563G1JJSEV7t/UxXgB3hvYlFHZX0lKYP/d5jotXFWmd0XK4AD1CTAFUF8Z5w8KPG/ORKAvPp57HpGehEqgctNQVPDoqgOF5tvjlU6dQIDAQAB";

    /**
     * Both start out null, and this class never assigns them.
     */
    public static byte[] bitmap_58;
    public static byte[] bitmap_80;
}
