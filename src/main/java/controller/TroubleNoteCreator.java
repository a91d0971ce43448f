/*
 * Builds the trouble record sheet for one construction. create() checks that a construction id is
 * set, registers the DAO container and writes the site name into row 2, column 1. For each trouble
 * note it copies the template sheet's first row from row index 5 and fills the date, content,
 * cause and measures. The sheet at index 1 is removed at the end, so the template has to be the
 * second sheet of the template file.
 */
package controller;

import data.ArgsData;

import entity.TroubleNote;

import java.util.List;

import logic.EoConstruction;
import logic.EoTroubleNote;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.ExcelRowUtil;
import util.FormatUtil;

/**
 * トラブルノート・トラブル記録。工事のトラブル記録を発生日順に1行ずつ出力する
 */
public class TroubleNoteCreator extends AbstractReportCreator {

    /** テンプレートのExcelファイル */
    private static final String TEMPLATE_FILE = "/TroubleNote.xls";
    private static final String SHEET_NAME = "トラブル記録";
    private static final String TEMPLATE_SHEET_NAME = "template";

    /** 明細の開始行 */
    private static final int START_ROW_INDEX = 5;

    public TroubleNoteCreator(ArgsData args) {
        this.args = args;
        super.readWorkBook(TEMPLATE_FILE);
    }

    @Override
    public Workbook create() {
        this.validateArgsData();

        // DAOの準備
        SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));

        Sheet sheet = wb.getSheet(SHEET_NAME);
        Row templateRow = wb.getSheet(TEMPLATE_SHEET_NAME).getRow(0);

        // 現場名
        sheet.getRow(2).getCell(1).setCellValue(
                EoConstruction.getConstruction(args.getConstructionId()).getSiteName());

        // 明細
        List<TroubleNote> notes = EoTroubleNote.findByConstructionId(args.getConstructionId());
        int rowIndex = START_ROW_INDEX;
        for (TroubleNote note : notes) {
            ExcelRowUtil.copyRow(templateRow, sheet, rowIndex);
            // The row at the current index is fetched first and the index then advances, so the
            // next note lands one row lower.
            Row row = sheet.getRow(rowIndex++);
            createOrSelectCell(row, 0).setCellValue(FormatUtil.fomatDateToString(note.getTroubleDate()));
            createOrSelectCell(row, 1).setCellValue(note.getContent());
            createOrSelectCell(row, 2).setCellValue(note.getCause());
            createOrSelectCell(row, 3).setCellValue(note.getMeasures());
        }

        // テンプレートシート削除
        wb.removeSheetAt(1);

        return wb;
    }

    @Override
    protected void validateArgsData() {
        try {
            // 工事IDがない場合は例外スロー
            if (args.getConstructionId() == 0) {
                // The message is printed and the process exits with status 1 instead of returning
                // to create().
                throw new IllegalArgumentException("工事IDが設定されていません");
            }
        } catch (IllegalArgumentException e) {
            System.out.println(e);
            System.exit(1);
        }
    }
}
