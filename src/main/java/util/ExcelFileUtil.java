package util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.ss.usermodel.Workbook;

/**
 * Excelファイルのユーティリティクラス
 */
public class ExcelFileUtil {

    /**
     * Excelファイル（.xls）の名前かを判定する
     *
     * @param fileName ファイル名
     * @return .xls で終わる場合 true
     */
    public static boolean isExcelFile(String fileName) {
        return fileName != null && fileName.toLowerCase().endsWith(".xls");
    }

    /**
     * ワークブックをファイルに書き出す
     *
     * @param wb ワークブック
     * @param fileName 出力先ファイル名
     */
    public static void write(Workbook wb, String fileName) throws IOException {
        try (OutputStream out = new FileOutputStream(fileName)) {
            wb.write(out);
        }
    }
}
