/*
 * Serves as the base for the report creators. It loads an .xls template from the classpath into
 * the shared workbook field, then runs the subclass check on the arguments. Subclasses must set
 * args before calling readWorkBook, because validateArgsData reads it. It also provides helpers
 * that fill template rows, parse the construction date argument, and collect the workers assigned
 * to the current site on a given day.
 */
package controller;

import data.ArgsData;

import entity.Construction;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import logic.EoConstruction;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;

import util.FormatUtil;

/**
 * レポート帳票作成クラスの基底クラス
 */
public abstract class AbstractReportCreator implements ReportCreator {

    /** 引数データ */
    protected ArgsData args;

    /** テンプレートから読み込んだワークブック */
    protected Workbook wb;

    /**
     * クラスパス上のテンプレートファイルを読み込み、引数を判定する
     *
     * @param templateFile テンプレートファイル名
     */
    protected void readWorkBook(String templateFile) {
        // getResourceAsStream returns null rather than throwing when the template is absent, so
        // null is turned into an IllegalStateException. The stream is closed once the workbook has
        // been read.
        try (InputStream in = getClass().getResourceAsStream(templateFile)) {
            if (in == null) {
                throw new IllegalStateException(templateFile + " が見つかりません");
            }
            wb = new HSSFWorkbook(in);
        } catch (IOException e) {
            throw new IllegalStateException(templateFile + " が読み込めません", e);
        }

        // Validation runs as the last step of loading, which happens in each subclass constructor.
        validateArgsData();
    }

    /**
     * 引数に適切な値が設定されているかを判定する
     */
    protected abstract void validateArgsData();

    /**
     * 行のセルを取得する。存在しない場合は作成する
     *
     * @param row 行
     * @param index 列番号
     * @return セル
     */
    protected Cell createOrSelectCell(Row row, int index) {
        Cell cell = row.getCell(index);
        if (cell == null) {
            cell = row.createCell(index);
        }
        return cell;
    }

    /**
     * 工事日（yyyy/MM/dd）を日付にする
     *
     * @return 工事日。未設定か日付として読めない場合は null
     */
    protected Date parseConstructionDate() {
        try {
            // Parsing with a ParsePosition returns null instead of throwing when the text cannot
            // be read as a date. Text after a valid date is ignored, because the end position is
            // never checked.
            return new SimpleDateFormat("yyyy/MM/dd").parse(args.getConstructionDate(), new ParsePosition(0));
        } catch (NullPointerException e) {
            // 工事日が未設定の場合、getConstructionDate は NullPointerException を投げる
            return null;
        }
    }

    /**
     * 当月の割当から、日付に現場（工事ID）へ割り当てられた作業員を抜き出す
     *
     * @param date 日付
     * @return 割当（処理区分、会社、社員の順、同じ社員は1件）
     */
    protected List<Construction> findWorkersOfDate(Date date) {
        // Both this day and each assignment's working date go through the same formatter, so
        // assignments are matched by their formatted day.
        String day = FormatUtil.fomatDateToString(date);
        List<Construction> workers = new ArrayList<Construction>();
        // Starts at 0, so if the first match has employee ID 0 it is treated as a repeat and
        // dropped.
        int lastEmployeeId = 0;
        // Loads the whole month of assignments, keyed by a "yyyy/M" string with no zero padding
        // (month 3 gives ".../3"). Only adjacent repeats are removed: employees 5, 5, 7 give 5, 7,
        // but 5, 7, 5 keeps all three.
        for (Construction c : EoConstruction.findConstructionEmployeesForConstructionList(
                new SimpleDateFormat("yyyy/M").format(date))) {
            // 同じ社員の重複した割当は隣り合うので、直前の社員と同じなら飛ばす
            if (c.getId() == args.getConstructionId()
                    && day.equals(FormatUtil.fomatDateToString(c.getWorkingDate()))
                    && c.getEmployeeId() != lastEmployeeId) {
                workers.add(c);
                lastEmployeeId = c.getEmployeeId();
            }
        }
        return workers;
    }
}
