/*
 * Holds slash-separated element paths into a payment message tree rooted at PMT_MSG, as shared
 * string constants. The paths fall into two branches: ExternalSysFields/EMZ_MSG/<code> for fields
 * carried beside the message body, and Document/... for elements in an ISO 20022 customer credit
 * transfer (FIToFICstmrCdtTrf) or customer direct debit (FIToFICstmrDrctDbt) document. Each field
 * name is its path without the PMT_MSG prefix and with slashes turned into underscores, so a path
 * can be found from its field name and back.
 */
package com.ibm.pip.lccommon.constant;

/**
 * @Description: Constants of EMZ MAPPING
 */
public class EmzMappingConstant {

    /**
     * The ExternalSysFields entries differ only in the last segment, the EMZ code that also ends
     * the field name; adding one means keeping that code identical in name and value.
     */
    public static String ExternalSysFields_EMZ_MSG_A1 = "PMT_MSG/ExternalSysFields/EMZ_MSG/A1";
    public static String ExternalSysFields_EMZ_MSG_A2 = "PMT_MSG/ExternalSysFields/EMZ_MSG/A2";
    /**
     * InstdAgt (instructed agent) and InstgAgt (instructing agent) differ by a single letter, so
     * pick the one whose path matches the side of the message being read or written.
     */
    public static String Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId =
            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/InstdAgt/FinInstnId/ClrSysMmbId/MmbId";
    public static String Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId =
            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/InstgAgt/FinInstnId/ClrSysMmbId/MmbId";
    public static String Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm =
            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/InstgAgt/FinInstnId/Nm";
    /**
     * Group-header elements such as CreDtTm sit once per message under GrpHdr, unlike the
     * CdtTrfTxInf paths further down.
     */
    public static String Document_FIToFICstmrCdtTrf_GrpHdr_CreDtTm = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/CreDtTm";
    public static String ExternalSysFields_EMZ_MSG_A7 = "PMT_MSG/ExternalSysFields/EMZ_MSG/A7";
    public static String ExternalSysFields_EMZ_MSG_A8 = "PMT_MSG/ExternalSysFields/EMZ_MSG/A8";
    public static String Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Othr_Id =
            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/InstgAgt/FinInstnId/Othr/Id";
    public static String ExternalSysFields_EMZ_MSG_A10 = "PMT_MSG/ExternalSysFields/EMZ_MSG/A10";
    public static String ExternalSysFields_EMZ_MSG_A11 = "PMT_MSG/ExternalSysFields/EMZ_MSG/A11";
    public static String ExternalSysFields_EMZ_MSG_A12 = "PMT_MSG/ExternalSysFields/EMZ_MSG/A12";
    public static String ExternalSysFields_EMZ_MSG_A13 = "PMT_MSG/ExternalSysFields/EMZ_MSG/A13";
    public static String ExternalSysFields_EMZ_MSG_E1 = "PMT_MSG/ExternalSysFields/EMZ_MSG/E1";
    public static String ExternalSysFields_EMZ_MSG_E2 = "PMT_MSG/ExternalSysFields/EMZ_MSG/E2";
    /**
     * NbOfTxs and the TtlIntrBkSttlmAmt path below are both group-header totals, not
     * per-transaction values.
     */
    public static String Document_FIToFICstmrCdtTrf_GrpHdr_NbOfTxs = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/NbOfTxs";
    public static String ExternalSysFields_EMZ_MSG_E4 = "PMT_MSG/ExternalSysFields/EMZ_MSG/E4";
    public static String ExternalSysFields_EMZ_MSG_E5 = "PMT_MSG/ExternalSysFields/EMZ_MSG/E5";
    public static String ExternalSysFields_EMZ_MSG_E6 = "PMT_MSG/ExternalSysFields/EMZ_MSG/E6";
    public static String ExternalSysFields_EMZ_MSG_E7 = "PMT_MSG/ExternalSysFields/EMZ_MSG/E7";
    public static String ExternalSysFields_EMZ_MSG_E8 = "PMT_MSG/ExternalSysFields/EMZ_MSG/E8";
    /**
     * This group-level total differs from the per-transaction CdtTrfTxInf/IntrBkSttlmAmt path only
     * by its parent, GrpHdr versus CdtTrfTxInf, so the two are easy to swap by mistake.
     */
    public static String Document_FIToFICstmrCdtTrf_GrpHdr_TtlIntrBkSttlmAmt =
            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/TtlIntrBkSttlmAmt";
    /**
     * The lowercase letter suffixes (E9b, E9c, E9d, and C6a, C6b below) are part of the element
     * name and appear unchanged in both the path and the field name.
     */
    public static String ExternalSysFields_EMZ_MSG_E9b = "PMT_MSG/ExternalSysFields/EMZ_MSG/E9b";
    public static String ExternalSysFields_EMZ_MSG_E9c = "PMT_MSG/ExternalSysFields/EMZ_MSG/E9c";
    public static String ExternalSysFields_EMZ_MSG_E9d = "PMT_MSG/ExternalSysFields/EMZ_MSG/E9d";
    public static String ExternalSysFields_EMZ_MSG_E10 = "PMT_MSG/ExternalSysFields/EMZ_MSG/E10";
    public static String ExternalSysFields_EMZ_MSG_C1 = "PMT_MSG/ExternalSysFields/EMZ_MSG/C1";
    public static String ExternalSysFields_EMZ_MSG_C2 = "PMT_MSG/ExternalSysFields/EMZ_MSG/C2";
    /**
     * From here the Document paths point under CdtTrfTxInf, the per-transaction block of the
     * credit transfer, rather than under GrpHdr.
     */
    public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_FinInstnId_ClrSysMmbId_MmbId =
            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/FinInstnId/ClrSysMmbId/MmbId";
    public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id =
            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id";
    /**
     * The instruction id is read from PmtId/InstrId inside the transaction block, not from the
     * group header.
     */
    public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_InstrId =
            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtId/InstrId";
    public static String ExternalSysFields_EMZ_MSG_C6a = "PMT_MSG/ExternalSysFields/EMZ_MSG/C6a";
    public static String ExternalSysFields_EMZ_MSG_C6b = "PMT_MSG/ExternalSysFields/EMZ_MSG/C6b";
    public static String ExternalSysFields_EMZ_MSG_C7 = "PMT_MSG/ExternalSysFields/EMZ_MSG/C7";
    public static String ExternalSysFields_EMZ_MSG_C8 = "PMT_MSG/ExternalSysFields/EMZ_MSG/C8";
    public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_FinInstnId_ClrSysMmbId_MmbId =
            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/FinInstnId/ClrSysMmbId/MmbId";
    public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id =
            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAcct/Id";
    public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt =
            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmAmt";
    public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_Nm =
            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm";
    public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Nm =
            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Nm";
    /**
     * Ustrd is the unstructured remittance text under RmtInf for the credit transfer; its
     * direct-debit counterpart is the last constant in the class.
     */
    public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_RmtInf_Ustrd =
            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/RmtInf/Ustrd";
    /*MT103*/
    public static String ExternalSysFields_EMZ_MSG_C16 = "PMT_MSG/ExternalSysFields/EMZ_MSG/C16";
    /*pacs003*/
    public static String Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId =
            "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/InstdAgt/FinInstnId/ClrSysMmbId/MmbId";
    /**
     * The direct-debit group repeats the credit-transfer group-header paths with
     * FIToFICstmrDrctDbt as the document root, and it has no ExternalSysFields entries of its own.
     */
    public static String Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId =
            "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/InstgAgt/FinInstnId/ClrSysMmbId/MmbId";
    public static String Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_Nm =
            "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/InstgAgt/FinInstnId/Nm";
    public static String Document_FIToFICstmrDrctDbt_GrpHdr_CreDtTm =
            "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/CreDtTm";
    public static String Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_Othr_Id =
            "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/InstgAgt/FinInstnId/Othr/Id";
    public static String Document_FIToFICstmrDrctDbt_GrpHdr_NbOfTxs =
            "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/NbOfTxs";
    public static String Document_FIToFICstmrDrctDbt_GrpHdr_TtlIntrBkSttlmAmt =
            "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/TtlIntrBkSttlmAmt";
    /**
     * Direct-debit transaction paths sit under DrctDbtTxInf, and this group lists the debtor
     * before the creditor, in the reverse order of the credit-transfer group.
     */
    public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Dbtr_FinInstnId_ClrSysMmbId_MmbId =
            "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/Dbtr/FinInstnId/ClrSysMmbId/MmbId";
    public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAcct_Id =
            "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/DbtrAcct/Id";
    public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtId_InstrId =
            "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/PmtId/InstrId";
    public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Cdtr_FinInstnId_ClrSysMmbId_MmbId =
            "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/Cdtr/FinInstnId/ClrSysMmbId/MmbId";
    public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAcct_Id =
            "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/CdtrAcct/Id";
    /**
     * This per-transaction amount pairs with the group-level TtlIntrBkSttlmAmt path of the same
     * document.
     */
    public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrBkSttlmAmt =
            "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/IntrBkSttlmAmt";
    public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Dbtr_Nm =
            "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/Dbtr/Nm";
    public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Cdtr_Nm =
            "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/Cdtr/Nm";
    /**
     * The path segment is RmtInf although the field name ends in RmtIn_Ustrd, so when searching
     * for where this element is used, match on the string value rather than on the field name.
     */
    public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_RmtIn_Ustrd =
            "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/RmtInf/Ustrd";

}
