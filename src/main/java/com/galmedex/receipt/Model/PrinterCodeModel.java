/*
 * Builds, once at class load, a fixed list of code and value pairs for printer text encodings, and
 * a parallel array of the values. The static block adds thirty entries in order, then copies each
 * entry's codeVaule into codes, so codes[i] and printerCodeModels.get(i) describe the same entry.
 */
package com.galmedex.receipt.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * System encoding of printer encoding
 */

public class PrinterCodeModel {

    private String code;
    private String codeVaule;
    /**
     * Entries added after class load, through initPrinterCodeModel or this public list, are not
     * copied into codes, which the static block fills once.
     */
    public static List<PrinterCodeModel> printerCodeModels = new ArrayList<>();
    public static String[] codes;

    static {
        initPrinterCodeModel("GBK", "GBK");
        initPrinterCodeModel("UTF8", "UTF8");
        initPrinterCodeModel("Unicode", "Unicode");
        initPrinterCodeModel("GB18030", "GB18030");
        // This entry reuses the code UTF8 under the value Arabic, so the code UTF8 appears at
        // indexes 1 and 4 and does not identify one entry.
        initPrinterCodeModel("UTF8", "Arabic");
        initPrinterCodeModel("CP437", "CP437");
        initPrinterCodeModel("CP874", "CP874");
        initPrinterCodeModel("CP737", "CP737");
        initPrinterCodeModel("CP775", "CP775");
        initPrinterCodeModel("CP850", "CP850");
        initPrinterCodeModel("CP852", "CP852");
        initPrinterCodeModel("CP855", "CP855");
        initPrinterCodeModel("CP857", "CP857");
        initPrinterCodeModel("CP858", "CP858");
        initPrinterCodeModel("CP860", "CP860");
        initPrinterCodeModel("CP862", "CP862");
        initPrinterCodeModel("CP863", "CP863");
        initPrinterCodeModel("CP864", "CP864");
        initPrinterCodeModel("CP865", "CP865");
        initPrinterCodeModel("CP866", "CP866");
        initPrinterCodeModel("CP1251", "CP1251");
        initPrinterCodeModel("CP1252", "CP1252");
        initPrinterCodeModel("CP1253", "CP1253");
        initPrinterCodeModel("CP1254", "CP1254");
        initPrinterCodeModel("CP1255", "CP1255");
        initPrinterCodeModel("CP1256", "CP1256");
        initPrinterCodeModel("CP1257", "CP1257");
        initPrinterCodeModel("EUC-KR", "EUC-KR");
        initPrinterCodeModel("CPGREEK", "CPGREEK");
        initPrinterCodeModel("CPHEBREW", "CPHEBREW");

        // Sized after all the calls above, so its length equals the list size at this point,
        // thirty.
        codes = new String[printerCodeModels.size()];
        for (int i = 0; i < printerCodeModels.size(); i++) {
            codes[i] = printerCodeModels.get(i).getCodeVaule();
        }
    }

    /**
     * Package-private helper; each call appends one entry to the end of printerCodeModels.
     */
    static void initPrinterCodeModel(String code, String printerCode) {
        PrinterCodeModel printerCodeModel = new PrinterCodeModel();
        printerCodeModel.setCode(code);
        printerCodeModel.setCodeVaule(printerCode);
        printerCodeModels.add(printerCodeModel);
    }
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeVaule() {
        return codeVaule;
    }

    public void setCodeVaule(String codeVaule) {
        this.codeVaule = codeVaule;
    }

}
