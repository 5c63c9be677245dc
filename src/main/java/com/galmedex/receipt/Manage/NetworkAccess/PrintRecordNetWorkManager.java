package com.galmedex.receipt.Manage.NetworkAccess;

import com.galmedex.receipt.Utils.Cons;

/**
 * The API services on the print record server at Cons.base_url_print_record, read when first built.
 */
public class PrintRecordNetWorkManager extends RetrofitServiceManager {
    private static PrintRecordNetWorkManager instance;

    private PrintRecordNetWorkManager() {
        super(Cons.base_url_print_record);
    }

    public static synchronized PrintRecordNetWorkManager getInstance() {
        if (instance == null) {
            instance = new PrintRecordNetWorkManager();
        }
        return instance;
    }
}
