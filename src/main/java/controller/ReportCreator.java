package controller;

import org.apache.poi.ss.usermodel.Workbook;

/**
 * レポート帳票Excelを作成するクラスのインタフェース
 */
public interface ReportCreator {

    /**
     * レポート帳票を作成する
     *
     * @return 作成したワークブック
     */
    Workbook create();
}
